/*
 * Carries a unit record with an optional id, two time strings and a required unit string. It is
 * parcelled as an id presence flag, the optional id, then the three strings in declaration order,
 * and CREATOR rebuilds it in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Unit(var sid: Int?,
                var updateTime: String?,
                var createTime: String?,
                var unit: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (sid != null) {
            dest.writeInt(1)
            dest.writeInt(sid!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.updateTime)
        dest.writeString(this.createTime)
        dest.writeString(this.unit)
    }

    companion object CREATOR : Parcelable.Creator<Unit> {
        override fun createFromParcel(source: Parcel): Unit {
            var sid: Int? = null
            if (source.readInt() != 0) sid = source.readInt()
            val updateTime: String? = source.readString()
            val createTime: String? = source.readString()
            // unit is non-null in the constructor, so the read asserts non-null; writeToParcel
            // always writes a non-null unit here.
            val unit: String = source.readString()!!
            return Unit(sid, updateTime, createTime, unit)
        }

        override fun newArray(size: Int): Array<Unit?> = arrayOfNulls(size)
    }
}

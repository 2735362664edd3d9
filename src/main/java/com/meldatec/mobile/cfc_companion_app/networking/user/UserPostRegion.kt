/*
 * Packs a region record into an Android Parcel and rebuilds it. It holds two nullable ints around
 * three nullable strings. Strings go through writeString, while each nullable int is preceded by a
 * presence flag so a null can be restored.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserPostRegion(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var region: String?,
    var age: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null sid writes only a 0 flag, with no value. For example, sid = 7 writes 1 then 7,
        // while a null sid writes just 0.
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.updateTime)
        parcel.writeString(this.createTime)
        parcel.writeString(this.region)
        age?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPostRegion> =
            object : Parcelable.Creator<UserPostRegion> {
                // Argument order fixes the read order, which must match the write order: flag and
                // sid, three strings, then flag and age.
                override fun createFromParcel(source: Parcel): UserPostRegion = UserPostRegion(
                    sid = if (source.readInt() != 0) source.readInt() else null,
                    updateTime = source.readString(),
                    createTime = source.readString(),
                    region = source.readString(),
                    age = if (source.readInt() != 0) source.readInt() else null
                )

                override fun newArray(size: Int): Array<UserPostRegion?> =
                    arrayOfNulls(size)
            }
    }
}

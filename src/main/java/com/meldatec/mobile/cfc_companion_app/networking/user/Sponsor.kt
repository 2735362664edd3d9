/*
 * Carries a sponsor's id, full name and email, and flattens them into a Parcel as an id presence
 * flag, the optional id, then two strings. createFromParcel reads them back in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Sponsor(var sid: Int?,
                   var fullname: String?,
                   var email: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (sid != null) {
            dest.writeInt(1)
            dest.writeInt(sid!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.fullname)
        dest.writeString(this.email)
    }

    companion object CREATOR : Parcelable.Creator<Sponsor> {
        override fun createFromParcel(source: Parcel): Sponsor {
            var sid: Int? = null
            // A zero flag leaves sid null without reading another int; otherwise the next int is
            // the id.
            if (source.readInt() != 0) sid = source.readInt()
            val fullname: String? = source.readString()
            val email: String? = source.readString()
            return Sponsor(sid, fullname, email)
        }

        override fun newArray(size: Int): Array<Sponsor?> = arrayOfNulls(size)
    }
}

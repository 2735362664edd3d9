/*
 * Parcelable holder for one nullable href string; PostCaptainLinks writes it after a presence flag
 * of 1 and reads it back through CREATOR.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PostCaptainLinkMember(
    var href: String?
) : Parcelable {
    /**
     * The parcel layout is just that one string, so it needs no flags, and a null href round-trips
     * as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostCaptainLinkMember> {
            override fun createFromParcel(parcel: Parcel): PostCaptainLinkMember {
                return PostCaptainLinkMember(parcel)
            }

            override fun newArray(size: Int): Array<PostCaptainLinkMember?> {
                return arrayOfNulls(size)
            }
        }
    }
}

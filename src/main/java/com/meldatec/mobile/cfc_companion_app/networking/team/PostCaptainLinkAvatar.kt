/*
 * Wraps one nullable href string so it can be passed through an Android Parcel, with the write and
 * the read each handling just that string. PostCaptainLinks embeds it after its own presence flag.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PostCaptainLinkAvatar(
    var href: String?
) : Parcelable {
    /**
     * Reads the single string written by writeToParcel, so a null href comes back as null.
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
        val CREATOR = object : Parcelable.Creator<PostCaptainLinkAvatar> {
            override fun createFromParcel(parcel: Parcel): PostCaptainLinkAvatar {
                return PostCaptainLinkAvatar(parcel)
            }

            override fun newArray(size: Int): Array<PostCaptainLinkAvatar?> {
                return arrayOfNulls(size)
            }
        }
    }
}

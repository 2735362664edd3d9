/*
 * Carries one nullable href string through an Android Parcel as the first entry that
 * PostCaptainLinks writes and reads.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PostCaptainLinkSelf(
    var href: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    /**
     * Writes only the href. The constructor's single readString must stay the only read, so that
     * the enclosing parcel's next flag is read from the right place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostCaptainLinkSelf> {
            override fun createFromParcel(parcel: Parcel): PostCaptainLinkSelf {
                return PostCaptainLinkSelf(parcel)
            }

            override fun newArray(size: Int): Array<PostCaptainLinkSelf?> {
                return arrayOfNulls(size)
            }
        }
    }
}

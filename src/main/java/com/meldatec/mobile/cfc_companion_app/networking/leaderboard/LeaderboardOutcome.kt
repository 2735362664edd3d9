/*
 * Carries a response outcome (message, code, status and developer details) and flattens it into a
 * Parcel field by field. Strings go through writeString and readString, which keep null. The
 * nullable Int status needs its own presence flag because a Parcel int cannot hold null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LeaderboardOutcome(
    var message: String?,
    var code: String?,
    var status: Int?,
    var developerMessage: String?,
    var moreInfo: String?,
    var additionalDetails: String?
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardOutcome> =
            object : Parcelable.Creator<LeaderboardOutcome> {
                override fun createFromParcel(parcel: Parcel) =
                    LeaderboardOutcome(
                        message = parcel.readString(),
                        code = parcel.readString(),
                        status = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        developerMessage = parcel.readString(),
                        moreInfo = parcel.readString(),
                        additionalDetails = parcel.readString()
                    )

                override fun newArray(size: Int): Array<LeaderboardOutcome?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    /**
     * The write order here must match the read order in CREATOR, because swapping two lines would
     * shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(message)
        writeString(code)
        status?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(developerMessage)
        writeString(moreInfo)
        writeString(additionalDetails)
    }
}

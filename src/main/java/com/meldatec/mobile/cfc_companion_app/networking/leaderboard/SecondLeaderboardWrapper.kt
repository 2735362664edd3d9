/*
 * Pairs an optional embedded leaderboard list with its paging data, matching the "_embedded" and
 * "page" JSON keys, and parcels them in that order. The embedded part is preceded by a 1 or 0
 * flag, while the page is always written with its own encoding. The reader checks the flag, reads
 * the embedded body only on 1, and then reads the page.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class SecondLeaderboardWrapper(
    @Json(name = "_embedded")
    val _embedded: ThirdLeaderboardWrapper?,
    @Json(name = "page")
    val page: Page
) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (_embedded != null) {
            dest.writeInt(1)
            _embedded.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Page carries no presence flag here, so it must be non-null when writing.
        page!!.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SecondLeaderboardWrapper> {
            override fun createFromParcel(source: Parcel): SecondLeaderboardWrapper {
                return SecondLeaderboardWrapper(
                    if (source.readInt() != 0) {
                        ThirdLeaderboardWrapper.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }, Page.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<SecondLeaderboardWrapper?> = arrayOfNulls(size)
        }
    }
}

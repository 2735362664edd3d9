/*
 * Wraps a Stats under the JSON key "stats" for Moshi. Parcelling delegates entirely to Stats with
 * no extra data, so a parcelled wrapper has the same bytes as a bare Stats.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class StatsWrapper(
    @Json(name = "stats")
    val stats: Stats,

    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flags argument is passed to Stats as 0 rather than forwarded.
        stats.writeToParcel(parcel,0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatsWrapper> {
        override fun createFromParcel(parcel: Parcel): StatsWrapper {
            // Reads back exactly what writeToParcel wrote, because both sides use the Stats
            // layout.
            return StatsWrapper(Stats.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<StatsWrapper?> {
            return arrayOfNulls(size)
        }
    }
}

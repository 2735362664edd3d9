/*
 * Holds the list of watched teams under the JSON key watchedTeams and parcels it as a count
 * followed by each WatchedTeam record. createFromParcel reads the count and calls the WatchedTeam
 * creator that many times.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class WatchedTeamWrapper (
    @field:Json(name = "watchedTeams")
    val watchedTeams: List<WatchedTeam>
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = watchedTeams
        // The size prefix tells the reader how many records follow; for example, 3 teams write 3
        // and then three int-string-int records.
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object CREATOR : Parcelable.Creator<WatchedTeamWrapper> {
        override fun createFromParcel(parcel: Parcel): WatchedTeamWrapper {
            var list: MutableList<WatchedTeam> = mutableListOf()
            var size = parcel.readInt()
            // Counts down from the prefix, so a prefix of 0 gives an empty list without reading
            // anything more.
            while(size != 0){
                list.add(WatchedTeam.createFromParcel(parcel))
                size--
            }

            return WatchedTeamWrapper(list)
        }

        override fun newArray(size: Int): Array<WatchedTeamWrapper?> {
            return arrayOfNulls(size)
        }
    }
}

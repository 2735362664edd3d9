/*
 * Wraps the teamMembers list from a JSON response. It parcels the list as a count followed by each
 * member written inline. The reader uses that count to rebuild the same number of TeamMember
 * objects.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class TeamMemberWrapper(@Json(name = "teamMembers")val teamMembers: List<TeamMember>): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many members follow; for example, three
        // members write 3 and then three member records.
        parcel.writeInt(teamMembers.size)
        teamMembers.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<TeamMemberWrapper> {
        override fun createFromParcel(parcel: Parcel): TeamMemberWrapper {
            val size = parcel.readInt()
            // The list is presized to the count read, so adding the members needs no regrowth.
            val teamList = ArrayList<TeamMember>(size)
            // 1..size is empty when size is 0, so an empty list round-trips with no member reads.
            for (i in 1..size) {
                teamList.add(TeamMember.CREATOR.createFromParcel(parcel))
            }
            return TeamMemberWrapper(teamList)
        }

        override fun newArray(size: Int): Array<TeamMemberWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberWrapper> = Creator()
    }
}

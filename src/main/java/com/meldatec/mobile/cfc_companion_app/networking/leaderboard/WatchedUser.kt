/*
 * Describes one watched user from leaderboard JSON, with Moshi mapping the "_links" and "totals"
 * keys onto the matching fields, and flattens the user into a Parcel. writeToParcel emits sid,
 * name, teamId, the links object, then the totals list, and Creator reads them back in exactly
 * that order. Nullable parts other than name carry a 1/0 presence flag. Nested AvatarLinkWrapper
 * and Totals objects write themselves into the same parcel, so their layouts are part of this one.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class WatchedUser(
    var sid: Int?,
    var name: String?,
    var teamId: Int?,
    @field:Json(name = "_links")
    val _links: AvatarLinkWrapper?,
    @field:Json(name = "totals")
    val totals: List<Totals>?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WatchedUser> = Creator()
    }

    class Creator : Parcelable.Creator<WatchedUser> {
        override fun createFromParcel(source: Parcel): WatchedUser {
            val sid = if (source.readInt() != 0) { source.readInt() } else null
            // Kotlin evaluates the named arguments in the order written, which here matches the
            // write order; reordering them would misalign every later read.
            return WatchedUser(
                sid = sid,
                name = source.readString(),
                teamId = if (source.readInt() != 0) { source.readInt() } else null,
                _links = if (source.readInt() != 0) { AvatarLinkWrapper.CREATOR.createFromParcel(source) } else null,
                totals = if (source.readInt() != 0) { mutableListOf<Totals>().apply { (0 until source.readInt()).forEach { this.add(Totals.CREATOR.createFromParcel(source)) } } } else null
            )
        }

        override fun newArray(size: Int): Array<WatchedUser?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        with(dest) {
            if (sid != null) {
                writeInt(1)
                writeInt(sid!!)
            } else {
                writeInt(0)
            }
            // name has no separate flag because writeString records a null string itself, and
            // readString returns it as null.
            writeString(name)
            if ((teamId != null)) {
                writeInt(1)
                writeInt(teamId!!)
            } else {
                writeInt(0)
            }
            if (_links != null) {
                writeInt(1)
                _links.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
            if (totals != null) {
                writeInt(1)
                // The size follows the flag so the reader knows how many Totals to read; an empty
                // list writes 1, 0 and comes back as an empty list, not null.
                writeInt(totals.size)
                totals.forEach { it.writeToParcel(dest, 0) }
            } else {
                writeInt(0)
            }
        }
    }
}

/*
 * Wraps leaderboard metadata so it can travel in an Android Parcel. Writing and reading both pass
 * the whole job to the metadata type, so the wrapper adds no bytes of its own.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LeaderboardResponseWrapper(
    var metadata: LeaderboardMetaData
): Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written, so metadata must be set. The reader expects the metadata
        // bytes first.
        metadata.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeaderboardResponseWrapper> {
            override fun createFromParcel(source: Parcel) =
                LeaderboardResponseWrapper(LeaderboardMetaData.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<LeaderboardResponseWrapper?> = arrayOfNulls(size)
        }
    }
}

/*
 * Forms the outer layer of a leaderboard response. It holds the optional SecondLeaderboardWrapper
 * found under the JSON key "leaderboardEntities" and parcels it with a 1/0 presence flag before
 * the nested fields.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class FirstLeaderboardWrapper(
    @Json(name = "leaderboardEntities")
    val leaderboardEntities:SecondLeaderboardWrapper?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(leaderboardEntities != null){
            parcel.writeInt(1)
            // The nested object writes straight into this parcel with no class name, so reading
            // must call SecondLeaderboardWrapper.CREATOR directly, as createFromParcel does.
            leaderboardEntities.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FirstLeaderboardWrapper> {
        override fun createFromParcel(parcel: Parcel): FirstLeaderboardWrapper {
            return FirstLeaderboardWrapper(run {
                if(parcel.readInt() != 0) SecondLeaderboardWrapper.CREATOR.createFromParcel(parcel) else null})
        }

        override fun newArray(size: Int): Array<FirstLeaderboardWrapper?> {
            return arrayOfNulls(size)
        }
    }
}

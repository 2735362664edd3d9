/*
 * Carries a profile update of a weight unit, three nullable Booleans and a user name through an
 * Android Parcel. The strings are written directly. Each Boolean becomes a presence flag, followed
 * by 1 or 0 only when it is not null. CREATOR reads the fields back in the exact order they were
 * written.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserProfileUpdate(
    var weightUnit: String?,
    var shareData: Boolean?,
    var showOnLeaderboard: Boolean?,
    var receiveEmail: Boolean?,
    var userName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.weightUnit)
        // Encoding per Boolean: true writes 1, 1; false writes 1, 0; null writes a single 0.
        shareData?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        showOnLeaderboard?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        receiveEmail?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(this.userName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfileUpdate> =
            object : Parcelable.Creator<UserProfileUpdate> {
                // Named arguments are evaluated top to bottom, so the reads follow the write
                // order: string, three flagged Booleans, then string.
                override fun createFromParcel(source: Parcel): UserProfileUpdate =
                    UserProfileUpdate(
                        weightUnit = source.readString(),
                        shareData = if (source.readInt() != 0) source.readInt() != 0 else null,
                        showOnLeaderboard = if (source.readInt() != 0) source.readInt() != 0 else null,
                        receiveEmail = if (source.readInt() != 0) source.readInt() != 0 else null,
                        userName = source.readString()
                    )

                override fun newArray(size: Int): Array<UserProfileUpdate?> =
                    arrayOfNulls(size)
            }
    }
}

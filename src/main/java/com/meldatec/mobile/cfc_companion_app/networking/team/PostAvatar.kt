package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The captain's avatar in a team update, sent as {"sid": n}.
 */
@Keep
data class PostAvatar(
    var sid: Int?
) : Parcelable {

    // A presence flag (1 = present, 0 = null) precedes the sid.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostAvatar> {
            override fun createFromParcel(parcel: Parcel): PostAvatar {
                return PostAvatar(if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<PostAvatar?> {
                return arrayOfNulls(size)
            }
        }
    }
}

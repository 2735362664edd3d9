/*
 * Wraps one Client taken from the JSON "client" key and parcels it as the Client's own fields with
 * no marker, which lets GetClientWrapper1 read its items back by count alone.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class GetClientWrapper2(
    @field:Json(name = "client") val client: Client
) :
    Parcelable {
    /**
     * parcelableCreator finds Client's Parcelable creator, which reads the fields that
     * client.writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<Client>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        client.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetClientWrapper2> {
        override fun createFromParcel(parcel: Parcel): GetClientWrapper2 {
            return GetClientWrapper2(parcel)
        }

        override fun newArray(size: Int): Array<GetClientWrapper2?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a JSON object whose "domain" key Moshi binds to a DName, and passes it through a Parcel.
 * The parcel form is just the DName's own fields, with no marker or count, so the write below and
 * the read in the secondary constructor must stay matched.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class DomainName(
    @field:Json(name = "domain") val domain: DName
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcelableCreator<DName>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        domain.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DomainName> {
        override fun createFromParcel(parcel: Parcel): DomainName {
            return DomainName(parcel)
        }

        override fun newArray(size: Int): Array<DomainName?> {
            return arrayOfNulls(size)
        }
    }
}

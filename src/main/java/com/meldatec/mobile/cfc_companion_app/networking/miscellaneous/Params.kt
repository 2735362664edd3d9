/*
 * Holds nine nullable string fields (requestor, team, captain, dates, times and title) and makes
 * them Parcelable. The parcel constructor and writeToParcel share one fixed field order, and
 * startDate comes last, after title, in both. CREATOR hands parcel reading to the secondary
 * constructor.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/***
 * Parcelable data model for parameters
 */
@Keep
data class Params (
    var requestor : String?,
    var teamName : String?,
    var captain : String?,
    var date : String?,
    var endDate : String?,
    var startTime : String?,
    var endTime : String?,
    var title : String?,
    var startDate : String?
) : Parcelable {
    /**
     * Each readString fills the next constructor parameter in declaration order, so the ninth
     * string read becomes startDate. A null written by writeString comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the read order above. Any reordering shifts every later value
     * into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestor)
        parcel.writeString(teamName)
        parcel.writeString(captain)
        parcel.writeString(date)
        parcel.writeString(endDate)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(title)
        parcel.writeString(startDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Params> {
            override fun createFromParcel(parcel: Parcel): Params {
                return Params(parcel)
            }

            override fun newArray(size: Int): Array<Params?> {
                return arrayOfNulls(size)
            }
        }
    }
}

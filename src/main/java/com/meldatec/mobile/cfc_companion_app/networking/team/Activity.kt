/*
 * Holds an sid, a full name, a total and a points count, and copies them to and from an Android
 * Parcel. The writer and the Parcel constructor both use the order sid, fullName, total, points,
 * so reordering one without the other mixes the values up.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Activity(
    var sid: Int,
    var fullName: String,
    var total: Int,
    var points: Int
) : Parcelable {
    /**
     * fullName is read with !!, so a parcel holding a null string at that position throws instead
     * of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(fullName)
        parcel.writeInt(total)
        parcel.writeInt(points)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Activity> {
            override fun createFromParcel(parcel: Parcel): Activity {
                return Activity(parcel)
            }

            override fun newArray(size: Int): Array<Activity?> {
                return arrayOfNulls(size)
            }
        }
    }
}

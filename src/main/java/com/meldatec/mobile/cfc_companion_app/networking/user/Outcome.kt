/*
 * Carries a status, a message and an optional numeric code, and flattens them into an Android
 * Parcel so the object can be passed between components. The writer and the reader must keep the
 * same order: status, then message, then the code slot.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Outcome(
    var status: Int,
    var message: String,
    var code: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(message)
        // Presence flag precedes the optional code
        val code = this.code
        // For code = 7 the parcel gets 1 and then 7; for null it gets only 0.
        if (code != null) {
            parcel.writeInt(1)
            parcel.writeInt(code)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Outcome> {
        override fun createFromParcel(parcel: Parcel): Outcome {
            return Outcome(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Outcome?> {
            return arrayOfNulls(size)
        }
    }
}

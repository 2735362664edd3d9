/*
 * Parcelable holder of a goal type's sid, description and minimun, written to a Parcel and read
 * back field by field in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GoalTypeObject(var sid: Int, var description: String, var minimun: Int)
    : Parcelable {


    /**
     * Field order must match writeToParcel: sid, description, minimun.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(description)
        parcel.writeInt(minimun)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android looks up by reflection when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GoalTypeObject> = object : Parcelable.Creator<GoalTypeObject> {
            override fun createFromParcel(source: Parcel): GoalTypeObject {
                return GoalTypeObject(source)
            }

            override fun newArray(size: Int): Array<GoalTypeObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}

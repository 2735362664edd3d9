/*
 * Models a goal whose activity type is optional and whose goal type is required, and parcels it in
 * a fixed order. The nested types write their own fields inline, so the reader has to call their
 * creators at exactly the same points.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Goal(var sid: Int,
                @field:Json(name = "activityType") val activityType: ActivityType?,
                @field:Json(name = "goalType") val goalType: GoalTypeNet,
                var progress: Float,
                var amount: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        // If the flag is 0, the reader yields null and reads no ActivityType fields.
        if (activityType != null) {
            parcel.writeInt(1)
            activityType.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // goalType is never null, so it needs no flag. The reader must finish the activityType
        // block before it reads this.
        goalType.writeToParcel(parcel, 0)
        parcel.writeFloat(progress)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Goal> {
        override fun createFromParcel(parcel: Parcel): Goal {
            // This mirrors writeToParcel step by step: sid, the flag and an optional ActivityType,
            // then GoalTypeNet, progress and amount.
            return Goal(parcel.readInt(),
                    if (parcel.readInt() != 0) ActivityType.CREATOR.createFromParcel(parcel) else null,
                    GoalTypeNet.CREATOR.createFromParcel(parcel),
                    parcel.readFloat(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<Goal?> {
            return arrayOfNulls(size)
        }
    }

}

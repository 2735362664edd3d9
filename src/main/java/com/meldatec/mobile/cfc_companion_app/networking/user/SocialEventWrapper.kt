/*
 * Wraps a list of SocialEvent objects read from JSON under the socialEvents key. It parcels the
 * list as a presence flag, then the list size, then each event's own encoding inline.
 * createFromParcel reads them back in that order through SocialEvent.createFromParcel.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class SocialEventWrapper(@field:Json(name="socialEvents") val socialEvents: MutableList<SocialEvent>?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 then 0, so createFromParcel
        // returns null for the first and an empty list for the second.
        if (socialEvents != null) {
            dest.writeInt(1)
            dest.writeInt(socialEvents.size)
            socialEvents.forEach { event -> event.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SocialEventWrapper> {
        override fun createFromParcel(source: Parcel): SocialEventWrapper {
            var soxialEvents: MutableList<SocialEvent>? = null
            if (source.readInt() != 0) {
                val createSocialEventsSize = source.readInt()
                val createSocialEvents = ArrayList<SocialEvent>(createSocialEventsSize)
                for (i in 0 until createSocialEventsSize) {
                    val createSocialEvent = SocialEvent.createFromParcel(source)
                    createSocialEvents.add(createSocialEvent)
                }
                soxialEvents = createSocialEvents
            }
            return SocialEventWrapper(soxialEvents)
        }

        override fun newArray(size: Int): Array<SocialEventWrapper?> = arrayOfNulls(size)
    }

}

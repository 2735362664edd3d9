/*
 * Holds one social event's fields and flattens them into an Android Parcel, then rebuilds them
 * through CREATOR. The parcel stores no field names, so writeToParcel and createFromParcel must
 * walk the fields in exactly the same order. A nullable Int is written as a 0/1 presence flag,
 * followed by the value only when the flag is 1. Strings are written directly, since Parcel
 * strings can carry null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SocialEvent(var eventId: Int?,
                       var campaignId: Int?,
                       var title: String?,
                       var description: String?,
                       var eventType: String?,
                       var startTime: String?,
                       var endTime: String?,
                       var sendTo: String?,
                       var locationOrLink: String?,
                       var inviteStatus: String?,
                       var status: String?,
                       var totalInvite: Int?,
                       var totalAccept: Int?,
                       var passcode: String?,
                       var totalDismiss: Int?,
                       var createdBy: Int?) : Parcelable {

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: eventId = 42 writes 1 then 42, while eventId = null writes just 0, so the two
        // cases take a different number of ints.
        if (eventId != null) {
            dest.writeInt(1)
            dest.writeInt(eventId!!)
        } else {
            dest.writeInt(0)
        }

        if (campaignId != null) {
            dest.writeInt(1)
            dest.writeInt(campaignId!!)
        } else {
            dest.writeInt(0)
        }

        // Nine strings follow in declaration order from title to status, and createFromParcel
        // reads them back in this same order.
        dest.writeString(this.title)
        dest.writeString(this.description)
        dest.writeString(this.eventType)
        dest.writeString(this.startTime)
        dest.writeString(this.endTime)
        dest.writeString(this.sendTo)
        dest.writeString(this.locationOrLink)
        dest.writeString(this.inviteStatus)
        dest.writeString(this.status)

        if (totalInvite != null) {
            dest.writeInt(1)
            dest.writeInt(totalInvite!!)
        } else {
            dest.writeInt(0)
        }

        if (totalAccept != null) {
            dest.writeInt(1)
            dest.writeInt(totalAccept!!)
        } else {
            dest.writeInt(0)
        }

        // passcode sits between totalAccept and totalDismiss in the stream, matching the read
        // order in createFromParcel.
        dest.writeString(this.passcode)

        if (totalDismiss != null) {
            dest.writeInt(1)
            dest.writeInt(totalDismiss!!)
        } else {
            dest.writeInt(0)
        }

        if (createdBy != null) {
            dest.writeInt(1)
            dest.writeInt(createdBy!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SocialEvent> {
        override fun createFromParcel(source: Parcel): SocialEvent {
            // Reads the flag first, and only a non-zero flag consumes a second int; this mirrors
            // the variable-length write so later fields stay aligned.
            val eventId: Int? = if (source.readInt() != 0) source.readInt() else null
            val campaignId: Int? = if (source.readInt() != 0) source.readInt() else null
            val title: String? = source.readString()
            val description: String? = source.readString()
            val eventType: String? = source.readString()
            val startTime: String? = source.readString()
            val endTime: String? = source.readString()
            val sendTo: String? = source.readString()
            val locationOrLink: String? = source.readString()
            val inviteStatus: String? = source.readString()
            val status: String? = source.readString()
            val totalInvite: Int? = if (source.readInt() != 0) source.readInt() else null
            val totalAccept: Int? = if (source.readInt() != 0) source.readInt() else null
            val passcode: String? = source.readString()
            val totalDismiss: Int? = if (source.readInt() != 0) source.readInt() else null
            val createdBy: Int? = if (source.readInt() != 0) source.readInt() else null

            return SocialEvent(eventId, campaignId, title, description, eventType, startTime, endTime, sendTo,
                    locationOrLink, inviteStatus, status, totalInvite, totalAccept, passcode, totalDismiss,
                    createdBy)
        }

        /**
         * Creates the null-filled array Android needs when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<SocialEvent?> = arrayOfNulls(size)
    }
}

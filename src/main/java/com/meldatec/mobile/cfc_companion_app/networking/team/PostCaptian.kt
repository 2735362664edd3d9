/*
 * Holds a team captain record that Moshi builds from JSON and lets it pass between Android
 * components as a Parcelable. Moshi matches JSON keys to properties by name, and the "avatar" and
 * "_links" keys are mapped explicitly. The nested PostAvatar and PostCaptainLinks values are
 * written and read by their own parcel code. writeToParcel and createFromParcel must handle the
 * fields in the same order and with the same encoding, because a Parcel is read back by position
 * only.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class PostCaptian(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var email: String?,
    var showUserOnLeaderboard: Boolean?,
    var isAnEmployee: Boolean?,
    var numLogins: Int?,
    var lastLogIn: Int?,
    var birthDate: String?,
    var fullname: String?,
    var roleDescriptor: String?,
    @Json(name = "avatar")
    var avatar: PostAvatar?,
    var device: String?,
    var isMeldatecEmployee: Boolean?,
    var region: String?,
    var relationToSponsor: String?,
    var belnovelDevice: String?,
    var acceptedAgeAgreement: Boolean?,
    var acceptedTermsAndConditions: Boolean?,
    var acceptedPrivacyPolicy: Boolean?,
    var iid: String?,
    var utcOffset: String?,
    var rank: Int?,
    @Json(name = "_links")
    var captain: PostCaptainLinks?
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<PostCaptian> {
    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null).
    override fun createFromParcel(parcel: Parcel): PostCaptian {
        // Reads fields in the order writeToParcel wrote them. A flag of 0 means the value was null
        // and no payload follows, so the next read belongs to the next field. Strings need no flag
        // because readString returns null for a string that was written as null.
        return PostCaptian(
            sid = if (parcel.readInt() != 0) parcel.readInt() else null,
            updateTime = parcel.readString(),
            createTime = parcel.readString(),
            email = parcel.readString(),
            showUserOnLeaderboard = if (parcel.readInt() != 0) {parcel.readInt() != 0} else null,
            isAnEmployee = if (parcel.readInt() != 0) {parcel.readInt() != 0} else null,
            numLogins = if (parcel.readInt() != 0) parcel.readInt() else null,
            lastLogIn = if (parcel.readInt() != 0) parcel.readInt() else null,
            birthDate = parcel.readString(),
            fullname = parcel.readString(),
            roleDescriptor = parcel.readString(),
            avatar = if (parcel.readInt() != 0) {PostAvatar.CREATOR.createFromParcel(parcel)} else null,
            device = parcel.readString(),
            isMeldatecEmployee = if (parcel.readInt() != 0) {parcel.readInt() != 0} else null,
            region = parcel.readString(),
            relationToSponsor = parcel.readString(),
            belnovelDevice = parcel.readString(),
            acceptedAgeAgreement = if (parcel.readInt() != 0) {parcel.readInt() != 0} else null,
            acceptedTermsAndConditions = if (parcel.readInt() != 0) {parcel.readInt() != 0} else null,
            acceptedPrivacyPolicy = if (parcel.readInt() != 0) {parcel.readInt() != 0} else null,
            iid = parcel.readString(),
            utcOffset = parcel.readString(),
            rank = if (parcel.readInt() != 0) parcel.readInt() else null,
            captain = if (parcel.readInt() != 0) {PostCaptainLinks.CREATOR.createFromParcel(parcel)} else null
        )
    }

      /**
       * Returns an array of nulls of the requested size for the Parcelable machinery to fill.
       */
      override fun newArray(size: Int): Array<PostCaptian?> {
        return arrayOfNulls<PostCaptian>(size)
      }
  }

    /**
     * Returns 0, so the contents are flagged as holding no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors createFromParcel field for field, so adding or reordering a property requires the
     * same change in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // let returns the Unit from writeInt, which is non-null, so the elvis branch runs only
        // when sid is null. For example, sid = 7 writes 1, 7, and null writes 0.
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(email)
        showUserOnLeaderboard?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isAnEmployee?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        numLogins?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        lastLogIn?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(birthDate)
        parcel.writeString(fullname)
        parcel.writeString(roleDescriptor)
        // The nested object is written with flags 0 rather than the flags passed in.
        avatar?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(device)
        isMeldatecEmployee?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(region)
        parcel.writeString(relationToSponsor)
        parcel.writeString(belnovelDevice)
        acceptedAgeAgreement?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        acceptedTermsAndConditions?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        acceptedPrivacyPolicy?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(iid)
        parcel.writeString(utcOffset)
        rank?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // captain is written last, so it is also the last value createFromParcel reads.
        captain?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

}

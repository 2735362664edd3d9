/*
 * Holds a user's profile and consent settings as a body for updating the user, mapped to JSON by
 * Moshi and also passed between Android components as a Parcelable. Most fields are nullable so a
 * body can carry only some values. The avatar, region and links parts are required, and their JSON
 * keys are fixed by @Json. writeToParcel flattens the fields in constructor order, and
 * Creator.createFromParcel reads them back in exactly that order. Adding, removing or reordering a
 * field means changing both methods in the same way. The companion CREATOR is the entry point
 * Android uses to rebuild the object.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.BelnovelModel
import com.squareup.moshi.Json

@Keep
data class UserUpdateBody(

        var sid: Int?,

        var updateTime: String?,

        var createTime: String?,

        var email: String?,

        var language: String?,

        var receiveEmail: Boolean?,

        var shareData: Boolean?,

        var showUserOnLeaderboard: Boolean?,

        var isAnEmployee: Boolean?,

        var numLogins: Int?,

        var lastLogIn: String?,

        var birthDate: String?,

        var fullname: String?,

        var verified: Boolean?,

        var roleDescriptor: String?,

        var weightUnit: String?,

        @field:Json(name = "avatar")
        val avatar: UserPostAvatar,

        var sponsor: String?,

        var device: String?,

        var isMeldatecEmployee: Boolean?,

        @field:Json(name = "region")
        val region: UserPostRegion,

        var relationToSponsor: String?,

        var belnovelDevice: BelnovelModel?,

        var acceptedAgeAgreement: Boolean?,

        var acceptedTermsAndConditions: Boolean?,

        var acceptedPrivacyPolicy: Boolean?,

        var iid: String?,

        var utcOffset: Int?,

        @field:Json(name = "_links")
        val links: UserPostLinks

) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Nullable Int and Boolean values are written as a presence flag followed by the value, so
     * null, false and 0 stay distinct. For example, sid = 42 writes 1 then 42, and sid = null
     * writes a single 0. Strings need no flag because Parcel.writeString records null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        } else parcel.writeInt(0)
        parcel.writeString(updateTime);
        parcel.writeString(createTime);
        parcel.writeString(email);
        parcel.writeString(language);
        // Booleans go out as ints, so receiveEmail = false writes 1 then 0, while receiveEmail =
        // null writes only 0.
        if (receiveEmail != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((receiveEmail!!))
                        1 else 0)
        } else parcel.writeInt(0);
        if (shareData != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((shareData!!))
                        1 else 0)
        } else parcel.writeInt(0);
        if (showUserOnLeaderboard != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((showUserOnLeaderboard!!))
                        1 else 0)
        } else parcel.writeInt(0);
        if (isAnEmployee != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((isAnEmployee!!))
                        1 else 0)
        } else parcel.writeInt(0);
        if (numLogins != null) {
            parcel.writeInt(1)
            parcel.writeInt(numLogins!!)
        } else parcel.writeInt(0);
        parcel.writeString(lastLogIn);
        parcel.writeString(birthDate);
        parcel.writeString(fullname);
        if (verified != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((verified!!))
                        1 else 0)
        } else parcel.writeInt(0);
        parcel.writeString(roleDescriptor);
        parcel.writeString(weightUnit);
        // avatar is non-null in the constructor, so it is written with no presence flag. The
        // reader calls UserPostAvatar.CREATOR at this same position, and the nested object's own
        // writeToParcel decides its layout.
        avatar.writeToParcel(parcel, 0);
        parcel.writeString(sponsor);
        parcel.writeString(device);
        if (isMeldatecEmployee != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((isMeldatecEmployee!!))
                        1 else 0)
        } else parcel.writeInt(0);
        // region has the same flagless layout as avatar. It must stay between isMeldatecEmployee
        // and relationToSponsor to match the read order.
        region.writeToParcel(parcel, 0);
        parcel.writeString(relationToSponsor);
        // Unlike the other nested values, belnovelDevice may be null, so it carries the same 1/0
        // presence flag as the primitives. Its body follows only after a 1.
        if (belnovelDevice != null) {
            parcel.writeInt(1)
            belnovelDevice?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0);
        // The three acceptance flags are written in age, terms, privacy order, which is the same
        // order the constructor takes them when reading.
        if (acceptedAgeAgreement != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((acceptedAgeAgreement!!))
                        1 else 0)
        } else parcel.writeInt(0);
        if (acceptedTermsAndConditions != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((acceptedTermsAndConditions!!))
                        1 else 0)
        } else parcel.writeInt(0);
        if (acceptedPrivacyPolicy != null) {
            parcel.writeInt(1)
            parcel.writeInt(
                    if ((acceptedPrivacyPolicy!!))
                        1 else 0)
        } else parcel.writeInt(0);
        parcel.writeString(iid);
        if (utcOffset != null) {
            parcel.writeInt(1)
            parcel.writeInt(utcOffset!!)
        } else parcel.writeInt(0);
        // links is written last, and the read side builds it from the final bytes of this object.
        links.writeToParcel(parcel, 0);
    }

    /**
     * Reads the values as constructor arguments, which Kotlin evaluates left to right. Each flag
     * readInt is therefore consumed just before its value. A leading 0 yields sid = null, and the
     * next read is updateTime's string. A 1 is followed by a second readInt for the value itself.
     */
    class Creator : Parcelable.Creator<UserUpdateBody> {
        override fun createFromParcel(parcel: Parcel): UserUpdateBody {
            return UserUpdateBody(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    UserPostAvatar.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    UserPostRegion.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BelnovelModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    UserPostLinks.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size, to be filled in by the caller.
         */
        override fun newArray(size: Int): Array<UserUpdateBody?> {
            return Array<UserUpdateBody?>(size) { null }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserUpdateBody> = Creator()
    }

}

/*
 * A Parcelable record of an avatar's sid, its update and create time strings, payload, visibility
 * and link. writeToParcel writes these six values, and CREATOR rebuilds the object by reading them
 * in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CompleteAvatar(
  var sid: Int,
  var updateTime: String,
  var createTime: String,
  var payload: String,
  var visible: Boolean,
  var link: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(sid)
    parcel.writeString(updateTime)
    parcel.writeString(createTime)
    parcel.writeString(payload)
    // visible is stored as an int, 1 for true and 0 for false, and the reader maps only 0 to
    // false.
    parcel.writeInt(if(visible) 1 else 0)
    parcel.writeString(link)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CompleteAvatar> = object : Parcelable.Creator<CompleteAvatar> {
      override fun createFromParcel(parcel: Parcel): CompleteAvatar {
        return CompleteAvatar(
          parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if(parcel.readInt()==0) false else true,
          parcel.readString()
        )
      }

      override fun newArray(size: Int): Array<CompleteAvatar?> {
        return arrayOfNulls(size)
      }

    }
  }
}

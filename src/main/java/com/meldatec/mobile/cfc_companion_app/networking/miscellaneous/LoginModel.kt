/*
 * A Parcelable result of the login call that holds an id and a domain name.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LoginModel(
  var id: Int,
  var domainName: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(domainName)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LoginModel> = object : Parcelable.Creator<LoginModel> {
      override fun createFromParcel(parcel: Parcel): LoginModel {
        // The reads must follow writeToParcel's order, id first and then domainName, or the values
        // would be misread.
        return LoginModel(parcel.readInt(), parcel.readString())
      }

      override fun newArray(size: Int): Array<LoginModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}

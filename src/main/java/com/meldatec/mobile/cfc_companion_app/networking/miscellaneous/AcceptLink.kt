/*
 * Holds an optional reject value that Moshi reads from the JSON "reject" field, and lets it travel
 * between Android components as a Parcelable. writeToParcel and CREATOR must handle the same
 * values in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AcceptLink(
  @field:Json(name = "reject") val reject : NotifHREF?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A leading int marks presence: 0 means null, and 1 means a NotifHREF follows.
    // createFromParcel checks this flag before it reads the NotifHREF.
    if(reject==null){
      parcel.writeInt(0)
    }
    else{
      parcel.writeInt(1)
      reject.writeToParcel(parcel, 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AcceptLink> = object : Parcelable.Creator<AcceptLink> {
      override fun createFromParcel(parcel: Parcel): AcceptLink {
        return AcceptLink(if (parcel.readInt()==0)null else  parcelableCreator<NotifHREF>().createFromParcel(parcel))
      }

      override fun newArray(size: Int): Array<AcceptLink?> {
        return arrayOfNulls(size)
      }
    }
  }
}

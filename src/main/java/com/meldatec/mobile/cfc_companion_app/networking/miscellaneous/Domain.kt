/*
 * A Parcelable description of a domain: its name, whether email is restricted, and a
 * string-to-string file list. The map is written as a count followed by key and value pairs, and
 * CREATOR rebuilds it in that order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.LinkedHashMap

@Keep
data class Domain(
  var name: String,
  var emailRestricted: Boolean,
  var fileList: Map<String, String>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeInt(if(emailRestricted) 1 else 0)
    // The size goes first so the reader knows how many pairs follow; an empty map writes only 0.
    parcel.writeInt(fileList.size)
    for(entry in fileList.entries){
      parcel.writeString(entry.key)
      parcel.writeString(entry.value)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Domain> = object : Parcelable.Creator<Domain> {
      override fun createFromParcel(parcel: Parcel): Domain {
        val name = parcel.readString()
        val emailRestricted = parcel.readInt()!=0
        val count = parcel.readInt()
        // LinkedHashMap keeps pairs in parcel order, and a repeated key keeps its last value.
        val mutableMap = LinkedHashMap<String, String>(count)
        for(i in 0 until count){
          mutableMap[parcel.readString()] = parcel.readString()
        }
        return Domain(name, emailRestricted, mutableMap)
      }
      override fun newArray(size: Int): Array<Domain?> {
        return arrayOfNulls(size)
      }

    }
  }
}

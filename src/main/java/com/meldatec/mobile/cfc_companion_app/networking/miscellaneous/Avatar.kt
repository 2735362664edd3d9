/*
 * A Parcelable holder for an avatar's sid and an optional visible flag, written and read back in
 * the same field order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Avatar(
  var sid: Int,
  var visible: Boolean?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(sid)
    // The nullable Boolean takes two ints: a presence flag, then 1 or 0 for the value. For
    // example, visible=false writes 1, 0 and reads back as false.
    if(visible==null){
      parcel.writeInt(0)
    }
    else{
      parcel.writeInt(1)
      parcel.writeInt(if (visible==true) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Avatar> = object : Parcelable.Creator<Avatar> {
      override fun createFromParcel(parcel: Parcel): Avatar {
        return Avatar(
          parcel.readInt(),
          if (parcel.readInt()==0)  null else if(parcel.readInt()!=0) true else false
        )
      }

      override fun newArray(size: Int): Array<Avatar?> {
        return arrayOfNulls(size)
      }
    }
  }

}

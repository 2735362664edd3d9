/*
 * Pairs a storage key with a file key and flattens both into a Parcel as two strings, storageKey
 * first.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FileList(
    var storageKey: String,
    var fileKey: String
) :
    Parcelable {
    /**
     * Reads the strings back in write order; the !! throws NullPointerException if a null string
     * is read, which writeToParcel never writes since both fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storageKey)
        parcel.writeString(fileKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileList> {
        override fun createFromParcel(parcel: Parcel): FileList {
            return FileList(parcel)
        }

        override fun newArray(size: Int): Array<FileList?> {
            return arrayOfNulls(size)
        }
    }
}

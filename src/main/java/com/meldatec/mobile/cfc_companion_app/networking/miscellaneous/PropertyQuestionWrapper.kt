/*
 * Holds an optional list of property questions that Moshi fills from the JSON key "properties",
 * and moves it through an Android Parcel. Writing and reading must match exactly. The layout is a
 * 1 or 0 presence flag, then the element count, then each question. Each question is written by
 * its own writeToParcel and read back through PropertyQuestion.CREATOR. This keeps a null list
 * apart from an empty one.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

// =================================================================
// Property Question models
// =================================================================
@Keep
data class PropertyQuestionWrapper(
    @Json(name = "properties")
    val properties: List<PropertyQuestion>?
) : Parcelable {
    // Reads a presence flag, then the element count and each element
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Reading exactly this many elements leaves the parcel positioned just past the last
            // question, where any later read would start.
            val size = parcel.readInt()
            val list = ArrayList<PropertyQuestion>(size)
            repeat(size) {
                list.add(PropertyQuestion.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        }
    ) {
    }

    /**
     * Example: a list of two questions writes 1, 2, then both questions in order. An empty list
     * writes 1, 0, and null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val properties = this.properties
        if (properties != null) {
            parcel.writeInt(1)
            parcel.writeInt(properties.size)
            for (question in properties) {
                question.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropertyQuestionWrapper> {
        override fun createFromParcel(parcel: Parcel): PropertyQuestionWrapper {
            return PropertyQuestionWrapper(parcel)
        }

        override fun newArray(size: Int): Array<PropertyQuestionWrapper?> {
            return arrayOfNulls(size)
        }
    }
}

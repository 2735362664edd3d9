/*
 * Carries paging figures for a leaderboard response and flattens them into a Parcel. Each of the
 * four nullable counts is stored as a flag, 1 when present or 0 when null, followed by the value
 * only when present. The reader consumes them in the same order: size, totalElements, totalPages,
 * number.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Page(var size: Int?, var totalElements: Int?, var totalPages: Int?, var number: Int?) :
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag keeps null apart from 0. For example, Page(20, null, 3, 0) writes 1,20, then 0,
        // then 1,3, then 1,0.
        if (size != null) {
            dest.writeInt(1)
            dest.writeInt(size!!)
        } else {
            dest.writeInt(0)
        }
        if (totalElements != null) {
            dest.writeInt(1)
            dest.writeInt(totalElements!!)
        } else {
            dest.writeInt(0)
        }
        if (totalPages != null) {
            dest.writeInt(1)
            dest.writeInt(totalPages!!)
        } else {
            dest.writeInt(0)
        }
        if (number != null) {
            dest.writeInt(1)
            dest.writeInt(number!!)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Page> {
            override fun createFromParcel(source: Parcel): Page {
                // Kotlin evaluates these arguments left to right, so each flag is read just before
                // its value. Reading 1,20,0,1,3,1,0 restores size 20, totalElements null,
                // totalPages 3 and number 0.
                return Page(if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }, if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                },
                    if (source.readInt() != 0) {
                        source.readInt()
                    } else {
                        null
                    },
                    if (source.readInt() != 0) {
                        source.readInt()
                    } else {
                        null
                    })
            }

            override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
        }
    }
}

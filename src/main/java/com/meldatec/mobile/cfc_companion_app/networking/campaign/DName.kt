/*
 * Parcelable, Keep-annotated holder for one non-null domain name string.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DName(
    val domainName: String
) : Parcelable

/*
 * Holds one client record as Moshi decodes it. regCode, domainName, fileList and segment may be
 * null, while the rest are non-null types. Most fields are var, so they can change after parsing.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Client(
    var sid: Int,
    var name: String,
    var businessId: String,
    var emailsRestricted: Boolean,
    var regCode: Int?,
    var domainName: String?,
    var inviteStatus: String,
    @field:Json(name = "fileList")
    val fileList: List<FileList>?,
    @field:Json(name = "segment")
    val segment: Segment?
) : Parcelable

/*
 * Wraps one nullable link target; NotificationModelLinks uses it for its reject, self and accept
 * links.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class NotifHREF(
    var href: String?
) : Parcelable

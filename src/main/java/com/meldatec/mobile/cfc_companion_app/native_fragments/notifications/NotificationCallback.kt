/*
 * Lets a caller acknowledge one notification, passing a status string alongside the notification
 * model.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel

interface NotificationCallback {
    fun onAcknowledgeNotification(model: NotificationModel, status: String)
}

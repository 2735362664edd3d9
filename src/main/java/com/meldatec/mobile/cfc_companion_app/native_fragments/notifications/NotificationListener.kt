/*
 * Wraps a click lambda so that bound layouts can call onClick with the tapped notification.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel

class NotificationListener (val clickListener: (notification: NotificationModel) -> Unit) {
     fun onClick(notification: NotificationModel) = clickListener(notification)
}

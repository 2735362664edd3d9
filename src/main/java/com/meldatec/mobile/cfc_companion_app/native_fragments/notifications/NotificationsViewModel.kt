/*
 * Holds the notification list for the screen and sends acknowledgements for single notifications.
 * On creation it reads the stored user JSON, converts it with Networking.jsonToUserModel and
 * publishes its notifications without the social-event ones. refreshNotifications later replaces
 * that list without filtering. acknowldegeNotification posts to a link taken from the notification
 * and reports progress through networkStatus. getNotificationTitle turns a notification's content
 * key and params into display text, and both list adapters also call it.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationPostBody
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import timber.log.Timber

class NotificationsViewModel: ViewModel() {

    /**
     * Unknown content keys fall through to the empty string. Missing params print as the text
     * null, so a teamSentInvite note with no params reads "null has invited you to join null".
     */
    fun getNotificationTitle(note: NotificationModel): String {
        Timber.d("The date we receive is ${note?.params?.date}")
        when(note.content) {
            "teamsLocked" -> return "Teams are now locked in!"
            "teamSentInvite" -> return "${note.params?.captain} has invited you to join ${note.params?.teamName}"
            "socialEventUpdateNote" -> return "Your administrator has updated the event ${note.params?.title}"
            "challengeOver" -> return "The challenge is over but you can still log any activity you missed."
            "lockingSoon" -> return "Teams will be locking soon!"
            "socialEventCreateNote" -> return "A new event ${note.params?.title} has been created for challengers on ${note.params?.date}"
            "socialEventCancelNote" -> return "Your administrator has canceled the event ${note.params?.title}"
            "endingSoon" -> return "The challenge comes to an end in 3 days. Try to finish strong! You're almost there!"
            "userRequestedToJoin" -> return "${note.params?.requestor} has requested to join ${note.params?.teamName}"
            "challengeComplete" -> return "The fitness challenge has ended!"
            "challengeStarted" -> return "The challenge has officially started"
        }
        return ""
    }

    /**
     * Holds no value until the first acknowledgement starts.
     */
    private val _networkStatus = MutableLiveData<Int>()
    val networkStatus: LiveData<Int>
        get() = _networkStatus

    private val _notifications = MutableLiveData<List<NotificationModel>>()
    val notifications: LiveData<List<NotificationModel>>
        get() = _notifications

    init {
        Timber.d("We configure the viewMOdel")
        val mutableNotifications = mutableListOf<NotificationModel>()
        val user = CfcAppBase.getSharedPrefsInstance().user
        val model = Networking.jsonToUserModel(user)
        val notifications = model.notifications
        // When the user model has no notification list, the published list is empty rather than
        // null.
        notifications?.let {
            for (notification in notifications) {
                Timber.d("THe content is ${notification.content}")
                // Social event notifications are left out of this list
                if (notification.content != "socialEventCreateNote" &&
                    notification.content != "socialEventUpdateNote" &&
                    notification.content != "socialEventCancelNote") {
                    Timber.d("We are adding ${notification.content}")
                    mutableNotifications.add(notification)
                }
            }
        }
        _notifications.value = mutableNotifications
    }

    /**
     * action must be ACCEPT, REJECT or DISMISS; any other value leaves href empty. The post body
     * always says dismissed, whatever the action.
     */
    fun acknowldegeNotification(notificationToAcknowledge: NotificationModel, action: String) {
        Timber.d("we are making the call to dismiss a notificaiton")

        // Network status: 0 = started, 1 = success, 2 = failure
        val listener = object: UserApiCalls.UserListener {
            override fun onStarted() {
                Timber.d("Started to post event")
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to post event")
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
                Timber.d("Failed to post event")
            }

        }

        val user = CfcAppBase.getSharedPrefsInstance().user
        val model = Networking.jsonToUserModel(user)

        val body = NotificationPostBody(model.sid, "dismissed", notificationToAcknowledge.sid)
        Timber.d("the body we send with notificaiton is $body")
        // toString on a missing link yields the text null, so DISMISS with no self link targets
        // null/acknowledgements.
        val href = when (action) {
            "ACCEPT" -> notificationToAcknowledge._links?.accept?.href.toString()
            "REJECT" -> notificationToAcknowledge._links?.reject?.href.toString()
            "DISMISS" -> notificationToAcknowledge._links?.self?.href.toString() + "/acknowledgements"
            else -> ""
        }

        // The outcome arrives only through the listener, which moves networkStatus through the
        // codes noted above.
        UserApiCalls().processNotificationRequest(href, listener, body)
    }

    /**
     * Replaces the published list with a copy of newNots. The social-event filter applied at
     * creation is not applied here, so a caller who wants it must filter first.
     */
    fun refreshNotifications(newNots: List<NotificationModel>) {
        val mutableNotifications = mutableListOf<NotificationModel>()
        for (notification in newNots) {
            Timber.d("THe content is ${notification.content}")
            Timber.d("We are adding ${notification.content}")
            mutableNotifications.add(notification)
        }
        _notifications.value = mutableNotifications
    }

}

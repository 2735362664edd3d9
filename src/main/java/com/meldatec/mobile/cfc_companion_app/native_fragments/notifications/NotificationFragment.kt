/*
 * Shows the signed-in user's notifications in a bottom sheet, split into two lists: pending ones
 * (null status) and ones whose status is Accepted, dismissed or Rejected. Both lists come from the
 * user JSON kept in shared preferences. Tapping a pending item opens a dialog that sends ACCEPT,
 * REJECT or DISMISS through the view model. The view model's networkStatus LiveData drives a
 * loading dialog. A value of 1 also re-reads the stored user, rebuilds both lists and updates the
 * profile tab badge. configureNotificationAlert uses viewModel, so it must only be called after
 * onCreateView has set it.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import timber.log.Timber
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.NotificationsBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * A bottom sheet dialog fragment, so the screen slides up over the current activity instead of
 * replacing it.
 */
public class NotificationFragment : BottomSheetDialogFragment() {


    /**
     * Assigned in onCreateView; any use before that throws an uninitialized-property exception.
     */
    private lateinit var viewModel: NotificationsViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding : com.meldatec.mobile.cfc_companion_app.binding.NotificationsBinding
    /**
     * Held in a field only so onDestroyView can dismiss the loading dialog that onCreateView
     * creates.
     */
    private var loadingAlert: AlertDialog? = null



    /**
     * Builds and shows the dialog for one tapped notification; when the fragment has no activity,
     * nothing is shown. Each button passes the notification and an action string to
     * acknowldegeNotification, and the dialog closes when a button is pressed.
     */
    public fun configureNotificationAlert(notification: NotificationModel) {

        activity?.let { currentActivity ->

            var builder = androidx.appcompat.app.AlertDialog.Builder(currentActivity, R.style.AlertDialogCFC)
            builder.setTitle(this.viewModel.getNotificationTitle(notification))

            // Membership and team requests can be accepted or rejected; anything else can only be dismissed
            if (notification.notificationType == "MEMBER_REQUEST" || notification.notificationType == "TEAM_REQUEST")
            {
               // Here the positive button carries the Reject action and the negative button
               // carries Accept.
               builder.setPositiveButton( "Reject Request"){p0, p1 ->
                   this.viewModel.acknowldegeNotification(notification, "REJECT")
                }

                    builder.setNegativeButton( "Accept Request") {p0, p1 ->
                        this.viewModel.acknowldegeNotification(notification, "ACCEPT")
                    }
            } else {
                // Any type other than the two request types gets a single button, so such
                // notifications can only be sent as DISMISS.
                builder.setPositiveButton("Dismiss Notification") { p0, p1 ->
                    this.viewModel.acknowldegeNotification(notification, "DISMISS")

                }
            }

            builder.create()
            // show() builds and displays a dialog from the builder on its own.
            builder.show()

        }

    }


    @SuppressLint("ClickableViewAccessibility")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment returns binding.root and the framework
        // attaches it.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false)

        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment exists.
        viewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        var model = CfcAppBase.getSharedPrefsInstance().user

        // The user is stored as a JSON string, so it is parsed into a model before its
        // notifications are read.
        val user = Networking.jsonToUserModel(model)

        val notifications = user.notifications

        var sterilizedNotes = listOf<NotificationModel>()

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so
        // it never touches a dead binding.
        viewModel.notifications.observe(viewLifecycleOwner, { newNotifications ->
            Timber.d("The new notifications are ${newNotifications}")
            sterilizedNotes = newNotifications
        })

        var newMessages = notifications?.filter {
            // A null status marks a notification the user has not yet acted on.
            it.status == null
        }

        var previousMessages = notifications?.filter {
            // Matching is exact and case-sensitive: a status such as "accepted" or "Dismissed"
            // lands in neither list.
            it.status == "Accepted" || it.status == "dismissed" || it.status == "Rejected"
        }

        // A missing notifications list is handled the same as an empty one, showing the
        // empty-state image and text.
        if (newMessages == null || newMessages.isEmpty()) {

            // Pick the empty-state image that matches the current night mode
            val nightModeFlags =
                this.context?.getResources()?.getConfiguration()?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            // If the context is null, nightModeFlags is null, no branch matches and the image
            // keeps its layout default.
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> this.binding.newNotifsEmpty.setImageResource(R.drawable.empty_message_dark)
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> this.binding.newNotifsEmpty.setImageResource(
                    R.drawable.empty_message_light
                )

            }
            this.binding.newNotifsEmpty.setVisibility(View.VISIBLE)
            this.binding.noNewNotifsText.visibility = View.VISIBLE

        } else {
            this.binding.newNotifsEmpty.setVisibility(View.GONE)
            this.binding.noNewNotifsText.visibility = View.GONE
        }

        if (previousMessages == null || previousMessages.isEmpty()) {

            this.binding.noDismissedNotifsText.visibility = View.VISIBLE
            val nightModeFlags =
                this.context?.getResources()?.getConfiguration()?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> this.binding.oldNotifsEmpty.setImageResource(R.drawable.empty_message_dark)
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> this.binding.oldNotifsEmpty.setImageResource(
                    R.drawable.empty_message_light
                )

            }
            this.binding.oldNotifsEmpty.visibility = View.VISIBLE
        } else {
            this.binding.noDismissedNotifsText.visibility = View.GONE
            this.binding.oldNotifsEmpty.visibility = View.GONE
        }

        // Wraps configureNotificationAlert so the adapter can report a tapped item without holding
        // a reference to the fragment.
        val notifyListener = NotificationListener({configureNotificationAlert(it)})
        val newNotificationAdapter =
            NewNotficationListAdapter(notifyListener)
        this.binding.notificationRecycler.adapter = newNotificationAdapter
        // Falls back to an empty list so the adapter never receives null.
        newNotificationAdapter.newNotificationData = newMessages ?: listOf<NotificationModel>()
        // The !! throws if the fragment is not attached to a context.
        this.binding.notificationRecycler.layoutManager = LinearLayoutManager(
            this.context!!, LinearLayoutManager.VERTICAL, false
        )

        val dismissNotificationAdapter = ReadNotificationListAdapter()
        this.binding.archivedNotificationsRecycler.adapter = dismissNotificationAdapter
        dismissNotificationAdapter.dismissedNotificationData =
            previousMessages ?: listOf<NotificationModel>()

        this.binding.archivedNotificationsRecycler.layoutManager = LinearLayoutManager(
            this.context!!, LinearLayoutManager.VERTICAL, false
        )

        // Keep the parent from intercepting scroll gestures meant for the nested lists
        this.binding.archivedNotificationsRecycler.setOnTouchListener(View.OnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // The recycler still handles the event itself. Returning true marks it consumed, so no
            // other touch handling runs for this view.
            v.onTouchEvent(event)
            true
        })


        this.binding.notificationRecycler.setOnTouchListener(View.OnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            true
        })

        // One loading dialog is built here and reused for every status change, rather than
        // creating a new one each time.
        val builder = AlertDialog.Builder(this.context!!)
        val view = layoutInflater.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(view)
        val shownAlert = builder.create()
        loadingAlert = shownAlert

        // Status codes as handled here: 0 shows the loading dialog, 1 hides it and refreshes the
        // screen. Null, -1 and any other value only hide it.
        viewModel.networkStatus.observe(viewLifecycleOwner, { connectionStatus ->

            if (connectionStatus == null || connectionStatus == -1)
                shownAlert.dismiss()
            else if (connectionStatus == 0) {
                shownAlert.show()
            } else if (connectionStatus == 1) {
                shownAlert.dismiss()
                // Re-reads the user from shared preferences instead of reusing the one parsed at
                // creation, so the lists match what is stored now.
                val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
                val notifications = user.notifications
                if (notifications != null)
                    viewModel.refreshNotifications(notifications)
                // Detaching the adapter and layout manager before swapping data, then attaching
                // them again, makes the recycler lay out from scratch. notifyDataSetChanged then
                // redraws every row.
                this.binding.notificationRecycler.adapter = null
                this.binding.notificationRecycler.layoutManager = null
                var refreshNotification =
                    Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).notifications?.filter {
                        it.status == null
                    }
                newNotificationAdapter.newNotificationData = refreshNotification ?: listOf<NotificationModel>()


                this.binding.notificationRecycler.adapter = newNotificationAdapter
                this.binding.notificationRecycler.layoutManager = LinearLayoutManager(
                    this.context!!, LinearLayoutManager.VERTICAL, false
                )
                newNotificationAdapter.notifyDataSetChanged()

                this.binding.archivedNotificationsRecycler.adapter = null
                this.binding.archivedNotificationsRecycler.layoutManager = null
                // Each of these lists parses the stored JSON again, so both come from the same
                // stored data as the badge count below.
                refreshNotification =
                    Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).notifications?.filter {
                        it.status == "Accepted" || it.status == "dismissed" || it.status == "Rejected"
                    }
                dismissNotificationAdapter.dismissedNotificationData =
                    refreshNotification ?: listOf<NotificationModel>()


                this.binding.archivedNotificationsRecycler.adapter = dismissNotificationAdapter
                this.binding.archivedNotificationsRecycler.layoutManager = LinearLayoutManager(
                    this.context!!, LinearLayoutManager.VERTICAL, false
                )
                dismissNotificationAdapter.notifyDataSetChanged()

                val bottomNavigationView =
                    requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                var actualNotifications =
                    Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).notifications?.filter {
                        it.status == null
                    }

                // Counts only pending notifications, and a null list counts as zero. For example,
                // three null-status entries give a badge of 3, and zero removes the badge from the
                // profile item.
                var notificationsCount = actualNotifications?.size ?: 0


                if (notificationsCount > 0) {
                    bottomNavigationView.getOrCreateBadge(R.id.action_profile).setNumber(notificationsCount)
                } else {
                    bottomNavigationView.removeBadge(R.id.action_profile)
                }

                // Unlike the lists above, these empty-state checks read
                // viewModel.notifications.value. If that value is null, both empty states are
                // shown even when the lists have rows.
                val readNotifications = viewModel.notifications.value?.filter {
                    it.status == "Accepted" || it.status == "dismissed" || it.status == "Rejected"
                }

                if (readNotifications == null || readNotifications.isEmpty()) {

                    this.binding.noDismissedNotifsText.visibility = View.VISIBLE
                    // Only visibility changes here; the night-mode image is not chosen again, so
                    // the image set in the initial pass is kept.
                    this.binding.oldNotifsEmpty.visibility = View.VISIBLE
                } else {
                    this.binding.noDismissedNotifsText.visibility = View.GONE
                    this.binding.oldNotifsEmpty.visibility = View.GONE
                }


                val newNotifications = viewModel.notifications.value?.filter {
                    it.status == null
                }

                if (newNotifications == null || newNotifications.isEmpty()) {

                    this.binding.noNewNotifsText.visibility = View.VISIBLE
                    this.binding.newNotifsEmpty.visibility = View.VISIBLE
                } else {
                    this.binding.noNewNotifsText.visibility = View.GONE
                    this.binding.newNotifsEmpty.visibility = View.GONE
                }


            } else
                shownAlert.dismiss()
        })

        return this.binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs a "Notifications" event with an empty bundle each time the fragment is created,
        // which includes re-creation after configuration changes.
        this.firebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        firebaseAnalytics.logEvent("Notifications", bundle)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the loading dialog before its window outlives the view. Clearing the field
        // drops the reference so the dialog can be collected.
        loadingAlert?.dismiss()
        loadingAlert = null


    }

}

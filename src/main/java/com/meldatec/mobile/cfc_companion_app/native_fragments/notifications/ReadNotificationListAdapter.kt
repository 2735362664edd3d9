/*
 * Lists dismissed notifications through data binding. Assigning dismissedNotificationData redraws
 * every row. Each row shows the title built by NotificationsViewModel.getNotificationTitle and an
 * icon chosen from the notification type.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.binding.DismissedNotificationItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel
import timber.log.Timber

class ReadNotificationListAdapter: RecyclerView.Adapter<ReadNotificationListAdapter.ViewHolder>() {

    var dismissedNotificationData = listOf<NotificationModel>()
        set(value) {
            field = value
            Timber.d("The data field is $dismissedNotificationData")
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        Timber.d("The data size is ${dismissedNotificationData.size}")
        return dismissedNotificationData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dismissedNotificationData[position]
        // A new view model is built for each bound row only to reach getNotificationTitle.
        val viewModel = NotificationsViewModel()
        holder.binding.notifTitle.text = viewModel.getNotificationTitle(item)
        // MEMBER_REQUEST and TEAM_REQUEST rows get the platform mail icon; every other type,
        // including null, gets the info icon.
        holder.binding.notificationIcon.setImageResource(
            if (item.notificationType == "MEMBER_REQUEST" ||
                item.notificationType == "TEAM_REQUEST" ) android.R.drawable.ic_dialog_email
            else android.R.drawable.ic_dialog_info
        )


        // bind writes the same title again and then forces the binding to apply at once.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadNotificationListAdapter.ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * The private constructor leaves from as the only factory, and each call inflates a new row
     * binding.
     */
    class ViewHolder private constructor(val binding: DismissedNotificationItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NotificationModel) {
            binding.notifTitle.text = NotificationsViewModel().getNotificationTitle(item)
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup) : ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    DismissedNotificationItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}

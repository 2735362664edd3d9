/*
 * Lists new notifications through data binding. Assigning newNotificationData redraws every row.
 * Each row takes its title text from NotificationsViewModel.getNotificationTitle. The layout also
 * receives the notification and the shared NotificationListener from the constructor as binding
 * variables.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.binding.NotificationItemBindingBase
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel

class NewNotficationListAdapter(val clickListener: NotificationListener): RecyclerView.Adapter<NewNotficationListAdapter.ViewHolder>() {

    var newNotificationData = listOf<NotificationModel>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int  {
        return newNotificationData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = newNotificationData[position]
        holder.bind(item, clickListener)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder.from(parent)
    /**
     * The private constructor makes from the only way to build a holder, so each holder owns a
     * freshly inflated binding.
     */
    class ViewHolder private constructor(val binding: NotificationItemBindingBase): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NotificationModel, clickListener: NotificationListener) {
            binding.notifTitle.text = NotificationsViewModel().getNotificationTitle(item)
            binding.notificationModel = item
            binding.notificationListener = clickListener
            // Applies the bound variables now instead of on the next frame, so a recycled row
            // never briefly shows the previous item.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup) : ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding =
                    NotificationItemBindingBase.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

}

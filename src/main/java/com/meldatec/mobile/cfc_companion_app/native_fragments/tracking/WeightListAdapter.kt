/*
 * Shows a scrolling list of logged weight events, one row per event, each with a sentence giving
 * the weight in the user's unit. Assigning data redraws the list. onCreateViewHolder inflates a
 * row through ViewHolder.from. onBindViewHolder fills the description text, then hands the event
 * and the shared WeightListener to the row's binding so that a tap can report that event.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.binding.ListWeightItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent
import java.util.Locale
import timber.log.Timber

class WeightListAdapter(val clickListener: WeightListener) : RecyclerView.Adapter<WeightListAdapter.ViewHolder>() {

    var data = listOf<WeightEvent>()
        set(value) {
            field = value
            // Redraws every row, so assigning a new list never leaves stale rows on screen, at the
            // cost of no item animations.
            notifyDataSetChanged()
        }

    /**
     * Re-reads the stored user JSON on every bind to get the unit, and toInt drops the fraction,
     * so a value of 180.7 from prepareWeightForFrontend is shown as 180. A null unit prints as the
     * word null.
     */
    private fun setEventDescriptorText(event: WeightEvent): String {
        return "You logged a weight of " + (Networking.prepareWeightForFrontend(event.value).toInt()).toString() + " " +
                Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightUnit?.lowercase(Locale.getDefault())
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = data[position]
        holder.binding.weightDescription.text = setEventDescriptorText(item)

        holder.bind(item, clickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.from(parent)


    class ViewHolder private constructor(val binding: ListWeightItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: WeightEvent,
            clickListener: WeightListener
        ) {
            Timber.d("The event to edit is " + item)
            binding.weightEvent = item
            binding.weightListener = clickListener
            // Applies the new event right away, so a recycled row doesn't briefly show the
            // previous event.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListWeightItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

}

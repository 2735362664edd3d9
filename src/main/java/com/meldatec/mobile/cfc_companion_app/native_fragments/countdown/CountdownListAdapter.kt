/*
 * Feeds a RecyclerView with support topic strings, one data-bound row per topic. Assigning
 * dataCountdown redraws the whole list. Binding a row sets its text, looks up a drawable by a name
 * chosen from the topic, and attaches the shared click listener so taps pass the topic back.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.countdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.databinding.ListCountdownSupportItemBinding
import timber.log.Timber

class CountdownListAdapter(val clickListener: CountdownListener): RecyclerView.Adapter<CountdownListAdapter.ViewHolder>() {
    var dataCountdown = emptyList<String>()
        set(value) {
            // The whole list is refreshed on every assignment, with no item diffing.
            field = value
            Timber.d("The data field is " + dataCountdown)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * Matches the exact English topic text; any other text, such as a translated string, gets
     * support_dumbbell.
     */
    private fun setImageForTopic(topic: String): String {
        val icon: String
        when (topic) {
            "What is the Fitness Challenge" -> {
                icon = "support_family"
            }
            "What can I do now?" -> {
                icon = "support_clock"
            }
            "Incentives and eligibility" -> {
                icon = "support_dollar"
            }
            "How do I earn points?" -> {
                icon = "support_trophy"
            }
            "What counts as activity?" -> {
                icon = "support_dumbbell"
            }
            "How do I earn points from wearable devices?" -> {
                icon = "support_wearable"
            }
            "How do I sync my wearable device?" -> {
                icon = "support_sync"
            }
            "Questions?" -> {
                icon = "support_question"
            }
            else -> icon = "support_dumbbell"
        }
        return icon
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataCountdown[position]

        val res = holder.itemView.context.resources
        holder.binding.supportName.text = item
        holder.binding.supportTopic = item

        val iconName = setImageForTopic(item)

        // Looks up the drawable by name at bind time; a name with no matching drawable yields 0.
        val resourceId = res.getIdentifier(
            iconName,
            "drawable",
            holder.itemView.context.packageName
        )
        holder.binding.countdownIcon.setImageResource(resourceId)
        // Sets the topic and listener on the binding and runs pending bindings at once, so a
        // recycled row never shows the previous topic.
        holder.bind(item, clickListener)
    }

    override fun getItemCount(): Int {
        Timber.d("The data size is " + dataCountdown.size)
        return dataCountdown.size
    }

    /**
     * The private constructor routes creation through from, which inflates the row without
     * attaching it, leaving the RecyclerView to attach it.
     */
    class ViewHolder private constructor(val binding: ListCountdownSupportItemBinding): RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListCountdownSupportItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }

        fun bind(item: String, clickListener: CountdownListener) {
            binding.supportTopic = item
            binding.countdownListener = clickListener
            binding.executePendingBindings()
        }
    }
}

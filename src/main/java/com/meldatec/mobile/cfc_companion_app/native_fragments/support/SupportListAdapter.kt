/*
 * Shows support topic strings as RecyclerView rows backed by data binding. Assigning dataSupport
 * redraws every row. Each row binding receives both the topic text and the shared SupportListener,
 * so a tap can report the row's string back to the fragment.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.support

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.binding.ListSupportItemBinding
import timber.log.Timber

/**
 *
 * This [SupportListAdapter] will display support topics.
 *
 */
class SupportListAdapter(val clickListener: SupportListener) :
    RecyclerView.Adapter<SupportListAdapter.ViewHolder>() {
    /**
     * Replacing the list triggers notifyDataSetChanged, which redraws every row with no diffing,
     * so callers should assign a whole new list rather than edit it in place.
     */
    var dataSupport = listOf<String>()
        set(value) {
            field = value
            Timber.d("The data field is $field")
            notifyDataSetChanged()
        }

    override fun getItemCount() = dataSupport.size.also { Timber.d("The data size is ${it}") }

    /**
     * The row text is set both on activityName directly and through the binding's text variable;
     * bind then sets text again.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataSupport[position]
        holder.binding.activityName.text = item
        holder.binding.text = item
        holder.bind(item, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * The private constructor means holders can only be created through from.
     */
    class ViewHolder private constructor(val binding: ListSupportItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: String,
            clickListener: SupportListener
        ) {
            binding.text = item
            binding.listener = clickListener
            // Applies the binding values at once rather than on the next frame, so a recycled row
            // does not briefly show its previous topic.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListSupportItemBinding
                    .inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}

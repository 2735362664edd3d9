/*
 * Fills a RecyclerView with Event rows. Each row shows a readable activity name, a line with
 * minutes, calories and points, and an icon picked from the event's descriptor name.
 * onCreateViewHolder inflates the data-bound row layout through ViewHolder.from. onBindViewHolder
 * writes the texts and the image directly, then passes the event and the shared EventListener to
 * the layout's binding variables. Assigning data redraws every row.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.ListEventItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.user.Event
import app.logging.Logger
import java.util.Locale

class EventListAdapter(val clickListener: EventListener) : RecyclerView.Adapter<EventListAdapter.ViewHolder>() {

    /**
     * Setting a new list swaps it in whole and calls notifyDataSetChanged, so all visible rows are
     * rebound with no per-item diffing.
     */
    var data = listOf<Event>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        // Underscores become spaces, then the text is lowercased and each word capitalized, so
        // "STRENGTH_TRAINING" shows as "Strength Training".
        holder.binding.activityName.text =
            item.eventDescriptor.name.replace("_", " ").lowercase(Locale.getDefault())
                .capitalizeWords()

        // A descriptor named "SOCIALCONNECT" has no underscore and comes out as the single word
        // "Socialconnect", so it gets this label instead.
        if (holder.binding.activityName.text == "Socialconnect")
            holder.binding.activityName.text = "Socially Connecting"

        holder.binding.activityValue.text = setEventDescriptorText(item)
        Logger.debug("The name of the things i "+item.eventDescriptor.name.replace("_", "", true).lowercase(Locale.getDefault()))

        // The icon key strips underscores instead of turning them into spaces, so
        // "STRENGTH_TRAINING" becomes "strengthtraining". Several wearable and health-source names
        // share the smartwatch icon, and any name not listed falls back to cfc_ribbon_star.
        holder.binding.activityImage.setImageResource(
            when (item.eventDescriptor.name.replace("_","", true).lowercase(Locale.getDefault())) {
                "stretching" -> R.drawable.stretching
                "yoga" -> R.drawable.yoga

                "fitbitintenseactivity", "fitbitmediumactivity","smartwatch",
                "applehealthactivity", "garminactivity", "shealthactivity",
                "fitbitlightactivity", "belnovel" -> R.drawable.smartwatch

                "socialconnect" -> R.drawable.socialconnection
                "volunteer" -> R.drawable.volunteering

                "otherintense" -> R.drawable.otherintense
                "otherlight" -> R.drawable.otherlight

                "weight" -> R.drawable.scale_4x
                "hiking"-> R.drawable.hiking
                "mindfulness" -> R.drawable.mindfulness

                "strengthtraining" -> R.drawable.strengthtraining
                "yardwork" -> R.drawable.yardwork
                "elliptical" -> R.drawable.elliptical

                "walking" -> R.drawable.walking
                "othermoderate" -> R.drawable.othermoderate
                "swimming" -> R.drawable.swimming
                "jogging" -> R.drawable.jogging
                "running" -> R.drawable.running
                "cycling" -> R.drawable.cycling

                "sports" -> R.drawable.sports
                "aerobic" -> R.drawable.aerobics
                "martialarts" -> R.drawable.martialarts

                else -> R.drawable.cfc_ribbon_star
            }
        )

        // This runs after the direct text and image writes. bind hands the event and listener to
        // data binding, and executePendingBindings applies them immediately so a recycled row
        // shows no stale values.
        holder.bind(item, clickListener)
    }
    /**
     * toInt truncates toward zero, so a value of 29.9 shows as "Minutes: 29". Calories are
     * truncated the same way, and points are printed as they are.
     */
    private fun setEventDescriptorText(event: Event): String {
        return "Minutes: ${event.value.toInt()}  Calories: ${event.calories.toInt()} Points: ${event.points}"
    }
    /**
     * Capitalizes the first character of each space-separated piece, so "yard work" becomes "Yard
     * Work". Because the extension is declared inside the adapter, it can only be used here.
     */
    fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.replaceFirstChar { c -> c.titlecase() } }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * The private constructor forces creation through from(), which owns the inflation.
     */
    class ViewHolder private constructor(val binding: ListEventItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Event, clickListener: EventListener) {
            binding.event = item
            binding.eventListener = clickListener
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches rows itself. The parent is
                // still passed so the row gets correct layout params.
                val binding = ListEventItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(
                    binding
                )
            }
        }
    }
}

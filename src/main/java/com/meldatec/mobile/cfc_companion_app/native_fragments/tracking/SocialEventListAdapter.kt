/*
 * Fills a RecyclerView with SocialEvent rows. Each row shows the title, a readable start time and
 * a colored icon. The icon's color comes from the invite status and its shape from whether the
 * event is in person. The start time is parsed from the event's string and rebuilt through the
 * small hour, minute and meridiem helpers. After the direct writes, the event and the
 * SocialEventListener go to the row's data binding.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.ListSocialItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class SocialEventListAdapter(val clickListener: SocialEventListener) :
    RecyclerView.Adapter<SocialEventListAdapter.ViewHolder>() {

    /**
     * Replacing the list rebinds all rows through notifyDataSetChanged.
     */
    var data = listOf<SocialEvent>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.binding.socialEventName.text = item.title

        holder.binding.socialEventLocation.text = setEventDescriptorText(item)

        // "ACCEPT" is green, "DECLINE" is red and no response yet (null) is yellow. "IN_PERSON"
        // uses the location icon and any other type uses the virtual one. An unrecognized non-null
        // status always gets location_yellow, whatever the type.
        holder.binding.eventImage.setImageResource(
            when (item.inviteStatus) {
                "ACCEPT" -> if (item.eventType == "IN_PERSON") R.drawable.location_green else R.drawable.virtual_green
                "DECLINE" -> if (item.eventType == "IN_PERSON") R.drawable.location_red else R.drawable.virtual_red
                null -> if (item.eventType == "IN_PERSON") R.drawable.location_yellow else R.drawable.virtual_yellow
                else -> R.drawable.location_yellow
            }
        )

        holder.bind(item, clickListener)
    }

    /**
     * A missing startTime leaves the location text empty instead of failing.
     */
    private fun setEventDescriptorText(event: SocialEvent): String {
        return event.startTime?.let { setTime(it) } ?: ""
    }

    // Converts a 24-hour value to the 12-hour clock (0 and 12 show as 12)
    private fun returnHours(hours: Int): Int {
        val twelveHour = hours % 12
        return if (twelveHour == 0) 12 else twelveHour
    }

    /**
     * Pads single-digit minutes, so 5 becomes "05". LocalDateTime keeps minutes within 0..59.
     */
    private fun returnMins(mins: Int): String {
        return if (mins < 10) "0" + mins else mins.toString()
    }

    /**
     * Hours 12 through 23 are PM and 0 through 11 are AM.
     */
    private fun returnMeridiem(hours: Int): String {
        return if (hours > 11) "PM" else "AM"
    }

    /**
     * Every "T" is turned into a space so ISO-style input matches the pattern. The input must
     * carry seconds and no fraction or offset. Anything else makes parse throw
     * DateTimeParseException, which is not caught here.
     */
    private fun setTime(date: String): String {
        val dtf: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val time = LocalDateTime
            .parse(
                date.replace("T", " "), dtf
            )
        // The month enum name, such as "MARCH", is lowercased and title-cased in Locale.ROOT, so
        // it reads "March" whatever the device locale. A time of 14:05 becomes "2:05 PM".
        val country = time.month.toString()
        return  "${country.lowercase(Locale.ROOT)
            .replaceFirstChar { it.titlecase(Locale.ROOT) }} ${time.dayOfMonth}, ${time.year} @ ${returnHours(
            time.hour
        )}:${returnMins(time.minute)} ${returnMeridiem(time.hour)}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * As in the other adapter, from() is the only way to build a holder and inflates without
     * attaching.
     */
    class ViewHolder private constructor(val binding: ListSocialItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SocialEvent, clickListener: SocialEventListener) {
            binding.event = item
            binding.listener = clickListener
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListSocialItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(
                    binding
                )
            }
        }
    }
}

/*
 * Draws TrackingViewModel.TimeLineItem entries as a timeline whose labels alternate sides. Even
 * positions put the name and date in the top labels with the upward image. Odd positions use the
 * bottom labels with the downward image. The row views are found once per holder, and assigning
 * data redraws every row.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import java.time.format.TextStyle
import java.util.Locale

class TimelineListAdapter :
    RecyclerView.Adapter<TimelineListAdapter.ViewHolder>() {

    /**
     * A new list triggers a full rebind through notifyDataSetChanged.
     */
    var data = listOf<TrackingViewModel.TimeLineItem>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    /**
     * The lint suppression covers the concatenated date text passed to setText.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
            // Positions 0, 2 and 4 go on top and 1, 3 and 5 below. Each branch blanks the opposite
            // labels because holders are recycled. Without that, a holder that last showed an odd
            // item would keep its bottom text when rebound to an even one.
            if (position.rem(2) == 0) {
                holder.topText.text = item.name
                // The date shows as the full month name in the device locale, a comma, then the
                // day of month.
                holder.topDateText.text =
                    "${item.date.month.getDisplayName(
                        TextStyle.FULL,
                        Locale.getDefault()
                    )}, ${item.date.dayOfMonth}"
                holder.timelineImage.setImageResource(R.drawable.timeline_up2x)
                holder.bottomDateText.text = ""
                holder.bottomText.text = ""
            } else {
                holder.bottomText.text = item.name
                holder.bottomDateText.text =
                    "${item.date.month.getDisplayName(
                        TextStyle.FULL,
                        Locale.getDefault()
                    )}, ${item.date.dayOfMonth}"
                holder.timelineImage.setImageResource(R.drawable.timeline_down2x)
                holder.topDateText.text = ""
                holder.topText.text = ""
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.list_timeline_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The five views are looked up once when the holder is created, so binding doesn't search the
     * view tree on every scroll.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timelineImage: ImageView = itemView.findViewById(R.id.timeline_image)
        val topText: TextView = itemView.findViewById(R.id.top_label)
        val topDateText: TextView = itemView.findViewById(R.id.top_date_label)
        val bottomText: TextView = itemView.findViewById(R.id.bottom_label)
        val bottomDateText: TextView = itemView.findViewById(R.id.bottom_date_label)
    }
}

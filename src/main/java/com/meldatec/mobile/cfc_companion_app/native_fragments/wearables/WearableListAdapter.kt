/*
 * Shows one row per device, with an icon chosen from the device's name and the name as text. Each
 * row's binding receives the device and the shared WearableListener, so a tap reaches the handler
 * the fragment supplied. Setting data logs the new list and redraws every row.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.wearables

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.ListWearableItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import timber.log.Timber

class WearableListAdapter(val clickListener: WearableListener) : RecyclerView.Adapter<WearableListAdapter.ViewHolder>() {

    var data = listOf<BelnovelDevice>()
        set(value) {
            field = value
            Timber.d("value is $value")
            notifyDataSetChanged()
        }

    /**
     * apply returns the size unchanged and only logs it. RecyclerView calls this often, so the log
     * line repeats many times.
     */
    override fun getItemCount() = data.size.apply { Timber.d("The wearable data is $this") }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = data[position]
        // The match below is exact and case sensitive, so a name such as "fitbit" or "Garmin"
        // falls through to the Apple Health icon.
        Timber.d("The wearable names are ${item.name}")

        // Icon for the device's service, Apple Health for any other name
        holder.binding.wearableImage.setImageResource(
            when (item.name) {
                "Fitbit" -> R.drawable.fitbit_icon
                "Garmin Connect" -> R.drawable.garmin_connect
                "MapMyRun" -> R.drawable.map_my_run
                "Under Armour Record" -> R.drawable.under_armour_record
                "MapMyWalk" -> R.drawable.map_my_walk
                "MapMyRide" -> R.drawable.map_my_ride
                "MapMyFitness" -> R.drawable.map_my_fitness
                "MapMyHike" -> R.drawable.map_my_hike
                else -> R.drawable.apple_health
            }
        )

        holder.binding.wearableName.text = item.name

        holder.bind(item, clickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.from(parent)


    class ViewHolder private constructor(val binding: ListWearableItemBinding) : RecyclerView.ViewHolder(binding.root) {

        val wearableImage: ImageView =
            itemView.findViewById(R.id.wearable_image)
        val wearableName: TextView = itemView.findViewById(R.id.wearable_name)

        // Assigns the device and listener to the layout's variables. executePendingBindings
        // applies them at once, so a recycled row doesn't show its previous device for a frame.
        fun bind(
            item: BelnovelDevice,
            clickListener: WearableListener
        ) {
            binding.device = item
            binding.listener = clickListener
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                // The parent is still passed so the row's layout params come out right.
                val binding = ListWearableItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

}

package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.WatchedUser

/**
 * Shows watched users and publishes the tapped row's position through selectedIndex.
 */
class CustomLeaderboardAdapter: RecyclerView.Adapter<CustomLeaderboardAdapter.ViewHolder>() {

    // Properties
    // data for the adapter to use
    var data = listOf<WatchedUser>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Access to the members is only allowed from within the adapter
    private var _selectedIndex = MutableLiveData<Int>().apply {
        // -1 means no row is selected.
        value = -1
    }

    // Backing property
    // this is the data type that is exposed externally
    val selectedIndex: LiveData<Int>
        get() = _selectedIndex


    /**
     * @param parent ViewGroup is the viewGroup that contains this view Holder
     * @param viewType Int is not used
     * @return The ViewHolder that holds the reference to the actual view
     * Inflate an xml layout to the view within the ViewHolder and return it
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_leaderboard_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * @param holder The ViewHolder that holds the views your setting data to
     * @param position Int is the position of the item within the data source that should be displayed
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        // The rank follows list order (position 0 shows "1"), so the order of data decides the
        // ranks shown.
        holder.rank.text = (position + 1).toString()

        // Same avatar lookup as the campaign list.
        showAvatar(holder.avatarImage, item._links?.avatar?.href)

        holder.name.text = item.name
        // Only the first total is shown. Null totals display the text "null", and an empty list
        // throws IndexOutOfBoundsException.
        holder.points.text = item.totals?.get(0)?.points.toString()

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound.
            _selectedIndex.value = position
        }
    }

    /**
     * Clears the selected index
     */

    fun resetData() {
        _selectedIndex.value = -1
    }

    /**
     * Returns the total number of items in the list
     */
    override fun getItemCount() = data.size

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.leaderboardRank)
        val avatarImage: ImageView = itemView.findViewById(R.id.leaderboardAvatarImage)
        val name: TextView = itemView.findViewById(R.id.leaderboardEntryName)
        val points: TextView = itemView.findViewById(R.id.leaderboardPoints)
    }
}

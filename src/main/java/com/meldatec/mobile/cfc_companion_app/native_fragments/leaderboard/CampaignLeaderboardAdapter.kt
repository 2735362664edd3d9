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
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntry
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.Page

/**
 * Shows the avatar an entry's link names. The avatar id is the link's last path segment, parsed as
 * an Int; the image is left empty if the link is missing or that segment is not numeric.
 */
internal fun showAvatar(imageView: ImageView, avatarHref: String?) {
    var avatarImage = avatarHref?.substringAfterLast("/")?.toIntOrNull()
    if (avatarImage != null) {
        // Numbers above 128 are shifted down by 19, e.g. 130 gives avatar130 → avatar111; 128 and
        // below are kept as is.
        avatarImage = if(avatarImage > 128) avatarImage - 19 else avatarImage
        // An unmatched name makes getIdentifier return 0.
        imageView.setImageResource(imageView.context.resources.getIdentifier("avatar${avatarImage}", "drawable", imageView.context.packageName))
    } else {
        imageView.setImageDrawable(null)
    }
}

/**
 * Shows leaderboard entries and publishes the tapped row's position through selectedIndex.
 */
class CampaignLeaderboardAdapter: RecyclerView.Adapter<CampaignLeaderboardAdapter.ViewHolder>() {

    // Properties
    // data for the adapter to use
    var data = listOf<LeaderboardEntry>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Access to the members is only allowed from within the adapter
    private var _page = MutableLiveData<Page>()

    // Backing property
    // this is the data type that is exposed externally
    val page: LiveData<Page>
        get() = _page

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
        // Each row is at least a fifth of the list's height, e.g. a parent of 1000 px gives rows
        // of 200 px or more. If the parent has not been laid out yet, its height of 0 gives no
        // minimum.
        view.minimumHeight = parent.height/5
        return ViewHolder(view)
    }

    /**
     * @param holder The ViewHolder that holds the views your setting data to
     * @param position Int is the position of the item within the data source that should be displayed
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        // The rank comes from the entry itself, not from its position in the list.
        holder.rank.text = item.rank.toString()

        showAvatar(holder.avatarImage, item._links?.avatar?.href)

        holder.name.text = item.name
        holder.points.text = item.points.toString()

        holder.itemView.setOnClickListener {
            // The position is captured at bind time; rebinding the holder replaces this listener.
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

/*
 * Shows a ranked list of watched teams in a RecyclerView and publishes the row the user taps as
 * LiveData. Assigning data redraws the whole list. Each bound row shows its one-based position as
 * its rank, hides the avatar, and shows the team's name and points. Tapping a row stores its
 * position in selectedIndex, where -1 means nothing is selected, both at start and after
 * resetData.
 */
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
import com.meldatec.mobile.cfc_companion_app.networking.team.WatchedTeam

class CustomTeamLeaderboardAdapter: RecyclerView.Adapter<CustomTeamLeaderboardAdapter.ViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, so all visible rows are rebound. Rank follows
     * list order, so the order given is the order shown.
     */
    var data = listOf<WatchedTeam>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only this adapter writes the value; observers see the read-only selectedIndex.
     */
    private var _selectedIndex: MutableLiveData<Int> = MutableLiveData()
    val selectedIndex: LiveData<Int>
        get() = _selectedIndex

    init {
        _selectedIndex.value = -1
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // Rank is the zero-based position plus one, so the item at index 0 shows rank 1.
        holder.rank.text = (position + 1).toString()
        holder.avatarImage.visibility = View.GONE
        holder.name.text = item.name
        holder.points.text = item.points.toString()

        // The lambda keeps the position from bind time, so tapping the third row sets
        // selectedIndex to 2.
        holder.itemView.setOnClickListener {
            _selectedIndex.value = position
        }
    }

    fun resetData(){
        _selectedIndex.value = -1
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val rank: TextView = view.findViewById(R.id.leaderboardRank)
        val avatarImage: ImageView = view.findViewById(R.id.leaderboardAvatarImage)
        val name: TextView = view.findViewById(R.id.leaderboardEntryName)
        val points: TextView = view.findViewById(R.id.leaderboardPoints)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater
            .inflate(R.layout.list_leaderboard_item, parent, false)
        return ViewHolder(
            view
        )
    }
}

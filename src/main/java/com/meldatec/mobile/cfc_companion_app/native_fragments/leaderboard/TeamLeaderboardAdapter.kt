/*
 * Shows leaderboard entries as rows of rank, name and points, and reports which row was tapped.
 * Assigning data redraws the whole list. Each bound row's click writes its position into
 * selectedIndex, which observers read as LiveData. selectedIndex holds -1 when nothing is chosen,
 * both at creation and after resetData.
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
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntry

class TeamLeaderboardAdapter: RecyclerView.Adapter<TeamLeaderboardAdapter.ViewHolder>() {

    /**
     * The initial empty list goes straight into the backing field, so the setter and its
     * notifyDataSetChanged run only on later assignments.
     */
    var data = listOf<LeaderboardEntry>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.rank.text = item.rank.toString()
        // The avatar image is hidden for every row, whatever the entry holds.
        holder.avatarImage.visibility = View.GONE
        holder.name.text = item.name
        holder.points.text = item.points.toString()

        holder.itemView.setOnClickListener {
            _selectedIndex.value = position
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_leaderboard_item, parent, false)
        return ViewHolder(view)    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)  {

        val rank: TextView = view.findViewById(R.id.leaderboardRank)
        val avatarImage: ImageView = view.findViewById(R.id.leaderboardAvatarImage)
        val name: TextView = view.findViewById(R.id.leaderboardEntryName)
        val points: TextView = view.findViewById(R.id.leaderboardPoints)

    }

    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int>
        get() = _selectedIndex

    init {
        _selectedIndex.value = -1
    }

    /**
     * Clears only the selection back to -1; the entries in data stay as they are.
     */
    fun resetData() {
        _selectedIndex.value = -1
    }

}

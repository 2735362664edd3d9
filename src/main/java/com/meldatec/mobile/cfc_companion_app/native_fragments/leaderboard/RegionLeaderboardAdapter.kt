/*
 * Shows a list of leaderboard entries as RecyclerView rows, each with a rank, display name and
 * points. Assigning data swaps the list and redraws every row. onCreateViewHolder inflates the row
 * layout, and ViewHolder caches that row's views so onBindViewHolder can fill them by position.
 * mapNameForDisplay turns region codes in entry names into readable names. selectedIndex is
 * exposed as LiveData starting at -1.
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

class RegionLeaderboardAdapter : RecyclerView.Adapter<RegionLeaderboardAdapter.ViewHolder>() {
    /**
     * The setter calls notifyDataSetChanged, so each assignment rebinds every visible row even
     * when only one entry differs.
     */
    var data = listOf<LeaderboardEntry>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int>
        get() = _selectedIndex

    init {
        // -1 marks no selection, and no other code in this class changes it.
        _selectedIndex.value = -1
    }

    override fun getItemCount() = data.size

    /**
     * Matching is exact and case-sensitive, so "us" becomes "United States" but "US" falls through
     * to else and is shown unchanged.
     */
    fun mapNameForDisplay(codeName: String): String {
        return when (codeName) {
            "ae" -> "United Arab Emirates"
            "be" -> "Belgium"
            "bh" -> "Bahrain"
            "ca" -> "Canada"
            "cn" -> "China"
            "es" -> "Spain"
            "gb" -> "Great Britain"
            "hk" -> "Hong Kong"
            "id" -> "Indonesia"
            "in" -> "India"
            "ke" -> "Kenya"
            "kr" -> "Korea"
            "me" -> "Middle East"
            "my" -> "Malaysia"
            "nz" -> "New Zealand"
            "sg" -> "Singapore"
            "th" -> "Thailand"
            "tr" -> "Turkey"
            "tw" -> "Taiwan"
            "uk" -> "United Kingdom"
            "us" -> "United States"
            "other" -> "Other"
            else -> codeName
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        // Rank is the 1-based list position, so the entry at index 0 shows "1". It follows list
        // order, not points.
        holder.rank.text = (position + 1).toString()
        // A null name yields null text, which TextView displays as empty.
        holder.name.text = item.name?.let { mapNameForDisplay(it) }
        holder.points.text = item.points.toString()
        holder.itemView.setOnClickListener {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.list_leaderboard_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * findViewById runs once per inflated row, and recycled holders reuse these references on
     * every later bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rank: TextView = view.findViewById(R.id.leaderboardRank)
        val avatarImage: ImageView = view.findViewById(R.id.leaderboardAvatarImage)
        val name: TextView = view.findViewById(R.id.leaderboardEntryName)
        val points: TextView = view.findViewById(R.id.leaderboardPoints)
    }
}

/*
 * Lists achievements in a RecyclerView whose rows are built with data binding. setData swaps in a
 * new list and redraws every row. onCreateViewHolder inflates rows through ViewHolder.from.
 * onBindViewHolder first sets the row's badge image from getImageForAchievement, then binds the
 * achievement and the shared click listener to the row's layout.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.AchievementItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement

class AchievementRecyclerViewAdapter(val clickListener: AchievementListener ) : RecyclerView.Adapter<AchievementRecyclerViewAdapter.ViewHolder>() {

    /**
     * @param parent ViewGroup is the viewGroup that contains this view Holder
     * @param viewType Int is not used
     * @return The ViewHolder that holds the reference to the actual view
     * Inflate an xml layout to the view within the ViewHolder and return it
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ViewHolder.from(parent)

    private var data = listOf<Achievement>()

    /**
     * Returns the data for the rows in the list
     */
    fun getData(): List<Achievement> = data

    /**
     * Sets the data for the rows in the list
     */
    fun setData(data: List<Achievement>) {
        this.data = data
        // Without this, rows already on screen would keep showing the old list.
        notifyDataSetChanged()
    }


    /**
     * Returns a drawable id. At progress 100 the badge path loses its "/images/achievements/"
     * prefix and ".svg" suffix and is lowercased. Names containing "goal" are used as they are,
     * and the rest get an "a" prefix. For example, "/images/achievements/Goal_5.svg" becomes
     * "goal_5", and "/images/achievements/7.svg" becomes "a7". The name is then looked up with
     * getIdentifier, which returns 0 when no such drawable exists. Both cases require
     * achievementDescriptor to be non-null, and the unlocked case also requires badge.
     */
    fun getImageForAchievement(ach: Achievement, context: Context) : Int {
        return if (ach.progress == 100) {
            val getImageName = ach.achievementDescriptor?.badge?.replace(".svg", "")?.replace("/images/achievements/", "")?.lowercase()!!
            val nameWithOutGoal = if(getImageName.contains("goal")) {
                getImageName!!
            } else {
                "a" + getImageName!!
            }
                context.resources.getIdentifier(
                    nameWithOutGoal,
                    "drawable",
                    context.packageName
                )
        } else {
            // Any other progress shows a locked badge. A path not listed here falls back to
            // locked_2to5.
            when (ach.achievementDescriptor!!.lockedBadge) {
                "/images/achievements/locked_2-5.svg" -> R.drawable.locked_2to5
                "/images/achievements/locked_6-9.svg" -> R.drawable.locked_6to9
                "/images/achievements/locked_10-17.svg" -> R.drawable.locked_10to17
                "/images/achievements/locked_18-20.svg" -> R.drawable.locked_18to20
                "/images/achievements/locked_21-25.svg" -> R.drawable.locked_21to25
                "/images/achievements/locked_26.svg" -> R.drawable.locked_26
                else -> R.drawable.locked_2to5
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(
        holder: AchievementRecyclerViewAdapter.ViewHolder,
        position: Int
    ) {
        val item = data[position]
        val imageView = holder.binding.achievementImageView
        // The image is set here rather than in the layout binding, because finding it needs a
        // Context.
        imageView.setImageResource(getImageForAchievement(item, imageView.context))
        holder.bind(item, clickListener)
    }


    /**
     * The private constructor makes from the only way to build a holder.
     */
    class ViewHolder private constructor(val binding: AchievementItemBinding): RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView adds the row itself.
                val binding = AchievementItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }

        fun bind(item: Achievement, clickListener: AchievementListener) {
            binding.achievement = item
            binding.listener = clickListener
            // Applies the new item right away, so a recycled row never shows the previous
            // achievement.
            binding.executePendingBindings()
        }
    }
}

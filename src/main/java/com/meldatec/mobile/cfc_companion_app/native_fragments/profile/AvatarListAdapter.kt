package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.binding.ListAvatarItemBinding
import timber.log.Timber

/**
 * Each row's drawable is picked from its position. The string in avatarData only fills the row's
 * avatarName binding.
 */
class AvatarListAdapter: RecyclerView.Adapter<AvatarListAdapter.ViewHolder>() {
    // Position of the selected avatar.
    var selectedAvatar = -1
    /**
     * The avatarData that we want to handle and use for our list
     */
    var avatarData = listOf<String>()
        set(value) {
            field = value
            /**
             * This method redraws our view
             */
            notifyDataSetChanged()
        }
    /**
     * Add a length of our avatarList to the size of our recyclerView.
     */
    override fun getItemCount(): Int {
        return avatarData.size
    }
    override fun onBindViewHolder(holder: AvatarListAdapter.ViewHolder, position: Int) {
        val item = avatarData[position]
        /**
         * We bind the data to our imageView using the databinding we created.
         */
        val resources = holder.itemView.context.resources

        // Drawable numbers start at 1 and skip 52. Position 0 maps to avatar1, 50 to avatar51 and
        // 51 to avatar53.
        var tempAvatar = position + 1
        // We need to jump over the 52 Id
        if (tempAvatar > 51) tempAvatar++

        val resourceId = "avatar"+ tempAvatar
        // getIdentifier returns 0 when the package has no drawable with that name.
        val resId = resources.getIdentifier(resourceId, "drawable", holder.itemView.context.packageName)
        holder.binding.avatarImage.setImageResource(resId)
        // We control the onClick events for handling the avatar choosing.
        holder.itemView.setOnClickListener{
            // The click handler captures this bind's position and tempAvatar.
            selectedAvatar = position
            Timber.d("The selected avatar is "+selectedAvatar)
            // The drawable number is stored, not the position. AvatarFragment.saveEvent later
            // posts this value.
            CfcAppBase.getSharedPrefsInstance().selectedAvatar = tempAvatar
            // All rows are rebound so the previously highlighted row loses its blue background.
            notifyDataSetChanged()
        }
        /***
         * We need to check what uimode our phone is in to set the correct
         * background color when an avatar is not selected.
         * UiMode 16 = default
         * UiMode 32 = nightMode
         */
        if(selectedAvatar == position){
            Timber.d("We have selected an istance")
            //We set the choosen avatar to the correct blue color.
            holder.itemView.setBackgroundColor(Color.parseColor("#188CCC"))
        } else {
            // The mask keeps only the night bits of uiMode. A null result matches no branch and
            // leaves the background as it is.
            val backGroundColor = holder.itemView.context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)

            when(backGroundColor){
                Configuration.UI_MODE_NIGHT_YES -> {
                    //We set the background color to the correct darkmode color.
                    holder.itemView.setBackgroundColor(Color.parseColor("#1C1C1E"))
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    //We set the background color to the correct light color.
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    //We set the background color to the correct light color.
                    holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
        }

        holder.bind(item)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarListAdapter.ViewHolder {
        return AvatarListAdapter.ViewHolder.from(parent)
    }

    /**
     * The private constructor means every holder is created through from().
     */
    class ViewHolder private constructor(val binding: ListAvatarItemBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            binding.avatarName = item
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches item views itself.
                val binding = ListAvatarItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }

    }

}

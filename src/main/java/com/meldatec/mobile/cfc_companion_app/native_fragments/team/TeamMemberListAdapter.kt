package com.meldatec.mobile.cfc_companion_app.native_fragments.team

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.databinding.ListTeamMemberItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember
import timber.log.Timber
import java.util.Locale

/**
 * Binds TeamMember rows. The captain check and the percent text are read from the stored user on
 * every bind, not from the list itself.
 */
class TeamMemberListAdapter(val clickListener: TeamMemberListener) : RecyclerView.Adapter<TeamMemberListAdapter.ViewHolder>() {

    /**
     * Every assignment redraws all rows with no per-item diff, so replacing the list always
     * refreshes everything.
     */
    var datateam = listOf<TeamMember>()
        set(value) {
            field = value
            Timber.d("The data field is " + field)

            notifyDataSetChanged()

        }

    override fun getItemCount(): Int {
        Timber.d("The data size is " + datateam.size)
        return datateam.size
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        /* Get the current item from the data */
        val member = datateam[position]
        val  context = holder.itemView.context
        // capitalize changes only the first character, independent of locale; a null fullname
        // leaves the label with no text.
        holder.binding.nameLabel.text = member.fullname?.replaceFirstChar { it.titlecase(Locale.ROOT) }
        holder.binding.percentLabel.text = setMemberPointsText(member)
        val memberId  = member.sid
        val curentTeamCaptain = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).team?.captain?.sid
        // Only the captain's row gets the crown, and none does when no captain sid is stored.
        // Other rows get 0, which clears the image so a recycled holder doesn't keep a previous
        // row's crown.
        holder.binding.avatarImage.setImageResource(  if (curentTeamCaptain != null && ( memberId == curentTeamCaptain )) R.drawable.crown_icon else 0 )

        /* Getting the member avatars */
        setTeamMemberAvatar(1);

        // Ids above 128 are shifted down by 19 to build the drawable name: 130 gives "avatar111",
        // while 128 stays "avatar128".
        val memberAvatarId  = member.avatar.sid
        /* The regular avatar is -19 of the base set */
        var avatarString = "avatar" + (if (memberAvatarId > 128) memberAvatarId - 19 else memberAvatarId)
        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
        // leaves the view empty.
        val resID =
                holder.itemView.context.resources.getIdentifier(avatarString, "drawable", context.packageName);

        holder.binding.captainsCrownImage.setImageResource(resID)

        /* Draw the layour with data binding */
        holder.bind(member, clickListener)

    }





    /* Create new view holder data type */
    class ViewHolder private constructor(val binding: ListTeamMemberItemBinding): RecyclerView.ViewHolder(binding.root) {

        /* Pass the profile and the listener to the binding file. Binding file will update view */
        fun bind(
            item: TeamMember,
            clickListener: TeamMemberListener){
            binding.member = item
            binding.listener = clickListener
            binding.executePendingBindings()

        }


        companion object {

            /* Inflate the custom view adapter */
            fun from(parent: ViewGroup): TeamMemberListAdapter.ViewHolder {
                /* This will be needed to pass into the inflation of the view we will populate */
                val layoutInflator = LayoutInflater.from((parent.context))
                /* Inflate this view with the desired layout */
                val binding = ListTeamMemberItemBinding.inflate(layoutInflator, parent , false )

                return ViewHolder(binding)
            }

        }

    }

    /* Create new view */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    private fun setTeamMemberAvatar(avatar: Int ): String {
        return "HI :)";
    }

    /**
     * Matches members by fullname, so two members with the same name share percents. A name
     * missing from either map, or null stats, gives 0 for that value; e.g. 40 and 25 yield
     * "Points: 40% Minutes: 25%".
     */
    private fun setMemberPointsText(member: TeamMember): String {
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val teamStats = user.teamStats
        Timber.d("The member we set in the list adapter is " + member)




        /* Setting up the activity and point points of a team */
        var TeamMemberActivityPercent = 0;
        teamStats?.activityPercent?.forEach {

            /* Setting the team members activity percent */
            if (it.key == member.fullname) {
                TeamMemberActivityPercent = it.value.toInt()

            }

        }

        var TeamMemberPointsPercent = 0;

        /* Looping through the point percentages of the team */
        teamStats?.pointPercent?.forEach {
            /* Setting the team members points percent */
            if (it.key == member.fullname) {
                TeamMemberPointsPercent = it.value.toInt()

            }
        }

        return "Points: ${TeamMemberPointsPercent}% Minutes: ${TeamMemberActivityPercent}%";


    }
}

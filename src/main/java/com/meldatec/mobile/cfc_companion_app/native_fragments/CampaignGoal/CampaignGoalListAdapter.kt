/*
 * Shows one row per campaign week, each row built from a CompleteMME in data. Assigning data
 * replaces the list and redraws every row. onCreateViewHolder inflates a row through
 * ViewHolder.from, and onBindViewHolder fills it and then hands the item to ViewHolder.bind, which
 * writes the week, progress and date text a second time and flushes the binding. The progress text
 * comes from configureProgressText, which reads the stored user from shared preferences on each
 * call.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.CampaignGoal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.databinding.ListMmeItemBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.CompleteMME
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalState

class CampaignGoalListAdapter
    : RecyclerView.Adapter<CampaignGoalListAdapter.ViewHolder>() {

    // Setting this swaps the whole list and calls notifyDataSetChanged, so every visible row is
    // rebound with no per-item diff.
    var data = listOf<CompleteMME>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = data.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]


        holder.binding.weekText.text = "Week ${item.weekNumber}"

        timber.log.Timber.d("the progress we pass in is ${configureProgressText(item.progrees?.toInt()?:0)} ")
        holder.binding.progresText.text = configureProgressText(item.progrees?.toInt()?:0)
        // The end date is exclusive, so the last day of the week is shown
        holder.binding.dateText.text = "${item.startDate?.monthValue}/${item.startDate?.dayOfMonth} - ${item.endDate?.minusDays(1)?.monthValue}/${item.endDate?.minusDays(1)?.dayOfMonth}"
        // Only COMPLETED weeks show the completed image, and INCOMPLETE and INPROGRESS weeks hide
        // it.
        holder.binding.completedImage.visibility = if(item.state == GoalState.COMPLETED){
            View.VISIBLE
        } else View.GONE



        // Progress text is hidden only for INCOMPLETE, so a week whose state is null still shows
        // it.
        holder.binding.progresText.visibility = if(item.state != GoalState.INCOMPLETE){
            View.VISIBLE
        } else View.GONE

        timber.log.Timber.d("The progres of this is ${item.progrees}")

        // The bar is always updated, and a null progress counts as 0.
        if(item.progrees != null) {
            holder.binding.progressBar.progress = item.progrees!!.toInt()
        } else {
            holder.binding.progressBar.progress = 0
        }

        // bind sets the week, progress and date text again with the same values and then runs
        // executePendingBindings.
        holder.bind(item)
    }

    // Maps the four step values to a count out of the goal's requiredPerFrequency. For example, 66
    // with 3 required gives "2/3", and any other value, such as 50, is shown as "50%".
    fun configureProgressText(progress : Int) : String{
        val sharedPrefsInstance = CfcAppBase.getSharedPrefsInstance()
        val user = Networking.jsonToUserModel(sharedPrefsInstance.user)

        timber.log.Timber.d("The progress we pass in is  ${progress}")
        return when(progress){
            0 -> "0/${user.campaignGoal?.requiredPerFrequency?.toString()}"
            33 -> "1/${user.campaignGoal?.requiredPerFrequency?.toString()}"
            66 -> "2/${user.campaignGoal?.requiredPerFrequency?.toString()}"
            100 -> "3/${user.campaignGoal?.requiredPerFrequency?.toString()}"
            else -> "${progress}%"
        }
    }



    class ViewHolder private constructor(val binding: ListMmeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(
            item: CompleteMME,
        ) {


            binding.weekText.text = "Week ${item.weekNumber}"

            // Calls configureProgressText through a new adapter instance, so the stored user is
            // parsed again for this row.
            binding.progresText.text = CampaignGoalListAdapter().configureProgressText(item.progrees?.toInt()?:0)


            binding.dateText.text = "${item.startDate?.monthValue}/${item.startDate?.dayOfMonth} - ${item.endDate?.minusDays(
                1
            )?.monthValue}/${item.endDate?.minusDays(
                1
            )?.dayOfMonth}"
            binding.executePendingBindings() // forces binding to run right away


        }


        companion object {
            /**
             * Inflates the row without attaching it to parent, because RecyclerView attaches row
             * views itself.
             */
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListMmeItemBinding.inflate(layoutInflater, parent, false )
                return ViewHolder(binding)
            }
        }
    }

    // Inflate VH
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }





}

/*
 * Shows a bottom sheet for the user's challenge goal. It reads the stored user model from shared
 * preferences to build the reward text and the MME grid, and it mirrors the view model's goal list
 * as either a create button or a goal summary with progress and delete controls. onCreateView must
 * run first, because it sets the binding and viewModel that every other method uses. Goal changes
 * reach the screen through the goals observer and through onCreateGoal, and networkStatus drives a
 * loading dialog and closes the sheet on code 1.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.CampaignGoal

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.GoalBaseBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.CreateGoalFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.GoalCallback
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewFragment
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.Goal
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalMappings
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CampaignGoalFragment : BottomSheetDialogFragment(), GoalCallback {

    private lateinit var binding: GoalBaseBinding
    private lateinit var viewModel: CampaignGoalViewModel
    /**
     * These are set only when the user taps create or link, so reading either one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var goalSheet: CreateGoalFragment
    private lateinit var bottomSheet: WebViewFragment


    /**
     * GoalCallback entry point: it asks the view model to configureGoals, then redraws at once
     * from whatever goals.value holds right now, while the goals observer redraws again when a new
     * list is posted.
     */
    override fun onCreateGoal() {
        viewModel.configureGoals()
        configureGoalUI()
    }

    @SuppressLint("SetTextI18n")
    private fun configureMME() {
        val shared = CfcAppBase.getSharedPrefsInstance()
        val userObj = Networking.jsonToUserModel(shared.user)
        // Without incentive status the link button opens the incentive web view; with it the
        // locked card is hidden and the requirement sentence is built from campaignGoal.
        if (!userObj.incentiveStatus) {
            binding.lockedCard.visibility.let {

            }
            binding.linkButton.setOnClickListener( View.OnClickListener {
                linkMyMeldatec()
            })
        } else {
            binding.lockedCard.visibility = View.GONE
            // Any null campaignGoal field prints as "null". For example, minEventValue 30,
            // requiredPerFrequency 3, frequency "WEEK" and requiredPerCampaign 4 give "... 30
            // <minutes> 3 <times per> week <for> 4 week<s of the challenge>", with the last
            // frequency joined to the suffix with no space.
            binding.challengeGoalText.text = "${resources.getString(R.string.to_earn_your_reward_you_must_log)} ${userObj.campaignGoal?.minEventValue} ${resources.getString(R.string.minutes_of_exercise)} ${userObj.campaignGoal?.requiredPerFrequency} ${resources.getString(R.string.times_per)} ${userObj.campaignGoal?.frequency?.lowercase()} ${resources.getString(R.string.forrr)} ${userObj.campaignGoal?.requiredPerCampaign} ${userObj.campaignGoal?.frequency?.lowercase()}${resources.getString(R.string.s_of_the_challenge)}"
        }
    }

    private fun deleteCurrentGoal() {
        val alertBuilder = AlertDialog.Builder(context, R.style.AlertDialogCFC)

        alertBuilder.setTitle(resources.getString(R.string.delete_current_goal))
        alertBuilder.setMessage(resources.getString(R.string.are_you_sure_you_want_to_delete_your_goal))

        alertBuilder.setPositiveButton(resources.getString(R.string.delete)) { _, _ ->
            timber.log.Timber.d("deleting goal")
            // Deletion runs only on the positive button, and nothing here redraws, so any change
            // to the screen must arrive through the observed goals or networkStatus.
            viewModel.deleteGoal()
        }
        alertBuilder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        alertBuilder.show()
    }

    private fun linkMyMeldatec() {
         val  ft =  requireActivity().supportFragmentManager

         // The user is read again from preferences so that the current incentiveLink is used, and
         // the sheet is shown on the activity's fragment manager rather than this fragment's.
         bottomSheet = WebViewFragment(null, Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).incentiveLink, "MY_MELDATEC_LINK")
         bottomSheet.show(ft, "webViewDetail")
    }

    @SuppressLint("SetTextI18n")
    fun configureGoalUI() {

        // A null or empty list shows only the create button and hides the label, the progress bar
        // and the delete button.
        if (viewModel.goals.value.isNullOrEmpty()) {
             binding.createGoalButton.visibility = View.VISIBLE
             binding.goalDetailLabel.visibility = View.GONE
             binding.goalProgressBar.visibility = View.GONE
             binding.deleteGoalButton.visibility = View.GONE
            return
        } else {
            binding.createGoalButton.visibility = View.GONE
            binding.goalDetailLabel.visibility = View.VISIBLE
            binding.goalProgressBar.visibility = View.VISIBLE
            binding.deleteGoalButton.visibility = View.VISIBLE
            val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            // weightUnit falls back to "lbs" when it is missing, and only the first goal in the
            // list is ever shown.
            val measurement = user.weightUnit?.lowercase() ?: "lbs"
            val goal = viewModel.goals.value!![0]


            // Progress is treated as a fraction, so 0.42 becomes 42, and the change is animated.
            binding.goalProgressBar.setProgress((goal.progress * 100).toInt(), true)
            binding.deleteGoalButton.setImageResource(R.drawable.cfc_trash)
            timber.log.Timber.d("The goal that we have is ${goal.activityType?.name}")
            // An activity name such as "RUNNING_OUTDOOR" becomes "running outdoor", and
            // SOCIALCONNECT is replaced by "Socially Connecting"; a null name stays null.
            var label = goal.activityType?.name?.lowercase()?.replace("_", " ", true)
            if (label.equals("Socialconnect", ignoreCase = true))
                label = "Socially Connecting"
            // The goal type is looked up from its description, and types not matched here leave
            // the label text as it was.
            when (GoalMappings.goalTypeForGoal(goal.goalType.description)) {
                 GoalType.LOSE_WEIGHT -> {
                     // The weight is passed through Networking.prepareWeightForFrontend before it
                     // is printed with the unit.
                     binding.goalDetailLabel.text =
                         "${resources.getString(R.string.i_will_lose)} ${Networking.prepareWeightForFrontend(
                            goal.amount.toDouble()
                        )} $measurement ${resources.getString(R.string.over_the_duration_of_the_challenge)}"
                 }
                 GoalType.ACTIVITY_MINUTES -> {
                     // The amount is divided by 60 so that it is shown in hours.
                     binding.goalDetailLabel.text =
                         "${resources.getString(R.string.i_will_log)} ${(goal.amount)/60} ${resources.getString(R.string.hours_of)} $label ${resources.getString(R.string.over_the_duration_of_the_challenge)}"
                 }
                 GoalType.GAIN_WEIGHT -> {
                     binding.goalDetailLabel.text =
                         "${resources.getString(R.string.i_will_gain)} ${Networking.prepareWeightForFrontend(
                            goal.amount.toDouble()
                        )} $measurement ${resources.getString(R.string.over_the_duration_of_the_challenge)}"
                 }
                 else -> {

                 }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding and view model must exist before configureMME and the observers below, since
        // they all read them.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_campaign_goal, container, false)
        viewModel = ViewModelProvider(this)[CampaignGoalViewModel::class.java]
        configureMME()
        val mmeData = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).mmeGoals
        val adapter = CampaignGoalListAdapter()
        binding.mmeRecycler.adapter = adapter
        // The adapter gets data only when the user has mmeGoals, and the items come from the view
        // model's createCompleteMME rather than from mmeData itself.
        mmeData?.let {
            adapter.data = viewModel.createCompleteMME()
        }
        // The MME items are laid out in three columns.
        binding.mmeRecycler.layoutManager = GridLayoutManager(activity, 3)

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed; a
        // null list is ignored.
        viewModel.goals.observe(
            viewLifecycleOwner,
            Observer<List<Goal>> { goals ->
                goals?.let {
                    configureGoalUI()
                }
            })
        binding.deleteGoalButton.setOnClickListener {
            deleteCurrentGoal()
        }
        binding.createGoalButton.setOnClickListener {
            val  ft =  requireActivity().supportFragmentManager
            goalSheet = CreateGoalFragment()
            // This fragment is registered as the target with request code 1, so the create sheet
            // can find it.
            goalSheet.setTargetFragment(this, 1)
            goalSheet.show(ft, "creategoal")
        }
        val loadingDialog = AlertDialog.Builder(context!!).apply {
            setView(layoutInflater.inflate(R.layout.cfc_loading_alert, null))
        }
        // One dialog instance is created and reused, so the status codes below only show or hide
        // it.
        val shownAlert = loadingDialog.create()
        dismissWithView(shownAlert)
        viewModel.networkStatus.observe(
            viewLifecycleOwner,
            Observer<Int> { int ->
                int?.let {
                    // Code 0 shows the loader; code 1 hides it and closes this sheet; -1, 2, any
                    // other code or null only hide it, and 2 also logs.
                    when (it) {
                        0 -> {
                            shownAlert.show()
                        }
                        -1 -> {
                            shownAlert.dismiss()
                        }
                        1 -> {
                            shownAlert.dismiss()
                            dismiss()

                        }
                        2 -> {
                            shownAlert.dismiss()
                            timber.log.Timber.d("We have an errorooororor at create GOAL")

                        }
                        else -> {
                            shownAlert.dismiss()
                        }
                    }
                } ?: shownAlert.dismiss()
            })
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

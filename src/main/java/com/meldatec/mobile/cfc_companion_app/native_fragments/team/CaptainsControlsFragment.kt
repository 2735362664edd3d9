/*
 * A bottom sheet lets a team member leave their team, and lets the team captain rename the team,
 * toggle member invites or delete the team. Every decision re-parses the stored user JSON from
 * shared preferences through Networking.jsonToUserModel and compares the user's sid with the team
 * captain's sid. Button clicks are forwarded to CaptainsControlsViewModel. That view model's
 * teamName LiveData fills the name field, and its networkStatus LiveData drives a reusable loading
 * alert and closes the sheet. When the sheet is dismissed for any reason, a target fragment that
 * implements CaptainCallback is asked to refresh its team.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.TeamSettingsBindingBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.logging.Logger

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class CaptainsControlsFragment : BottomSheetDialogFragment() {

    private lateinit var binding: TeamSettingsBindingBase
    private lateinit var viewModel: CaptainsControlsViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * A user who is not the captain, including when no captain sid is known, leaves the team. The
     * captain can only delete the team, and the delete request reaches the view model only when
     * the team has at most one member. Otherwise an alert is shown locally and no request is made.
     */
    private fun leaveDeleteTeam()
    {
        val myUserId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val teamCaptainId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).team?.captain?.sid
        if ((teamCaptainId == null) || (myUserId != teamCaptainId))
        {
            firebaseAnalytics.logEvent("Left Team", ParametersBuilder().bundle)
            viewModel.leaveTeam(Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamId!!, Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid)
        }
        else
        {
            firebaseAnalytics.logEvent("Deleted Team", ParametersBuilder().bundle)

            Logger.log("the team count is ${Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamMembers?.size}")
            //check if the count is one (only the captain)
            if (Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamMembers?.size!! > 1)
            {
                val builder1 = AlertDialog.Builder(context)
                builder1.setTitle("Cannot delete team with users on it!")
                builder1.setMessage("Team must be empty to delete it!")
                builder1.setNegativeButton(
                    resources.getString(R.string.ok)
                ) { dialog, pos ->
                    dialog.dismiss()
                }
                builder1.show()
            }
            else
            {
                Logger.log("we are in the deletiong clause where we want to be")
                Logger.log("The user id is ${Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid} and the team id is ${Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamId}")
                viewModel.deleteTeam(Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamId!!)
            }
        }
    }

    /**
     * Sends the typed team name and the current invite switch state to the view model. The save
     * button is only visible to the captain, as set by configureControlsState.
     */
    private fun saveEvent()
    {
        firebaseAnalytics.logEvent("Saved Updated Team Settings", ParametersBuilder().bundle)
        Logger.log("The status of allowInvites is ${binding.allowInviteSwitch.isChecked}")
        viewModel.saveEvent(
            binding.teamNameEditText.text.toString(),
            binding.allowInviteSwitch.isChecked
        )
    }

    /**
     * Reads binding and resources, so it must run after the layout is inflated. Non-captains get
     * leave wording with the settings section and save button hidden. The captain gets delete
     * wording and the settings.
     */
    fun configureControlsState()
    {
        val myUserId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val teamCaptainId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).team?.captain?.sid
        if ((teamCaptainId == null) || (myUserId != teamCaptainId))
        {
            binding.leaveButton.text = resources.getString(R.string.leave)
            binding.membershipOptionsText.text = resources.getString(R.string.leave_team)
            binding.constraintLayout6.visibility = View.GONE
            binding.saveButton.visibility = View.GONE
        }
        else {
            binding.leaveButton.text = resources.getString(R.string.delete)
            binding.membershipOptionsText.text = resources.getString(R.string.delete_team)
            binding.constraintLayout6.visibility = View.VISIBLE
            binding.saveButton.visibility = View.VISIBLE
            val campaignTimer = LocalDateTime.now()
            // A null lock date leaves campaignEndDate null, so nothing extra is hidden. A string
            // that is not an ISO date-time makes parse throw DateTimeParseException.
            val campaignEndDate = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign?.teamLockDate?.let {
                LocalDateTime.parse(
				it,
				DateTimeFormatter.ISO_DATE_TIME
            )
            }
            // The lock date is compared with the device's current local time. After that moment
            // the captain keeps the name field and save button but loses membership options and
            // the invite switch.
            if (campaignEndDate != null && campaignTimer.isAfter(campaignEndDate)) {
                binding.teamMembershipOptionsConstraintLayout.visibility = View.GONE
                binding.allowInviteSwitch.visibility = View.GONE
                binding.teamText2.visibility = View.GONE

            }

        }
    }

    /**
     * Analytics is set up here, before onCreateView wires the click handlers that log events
     * through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("CaptainsControlsViewController", ParametersBuilder().bundle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_captains_controls, container, false
        )
        // Called before the view model is fetched, since it only needs the binding and shared
        // preferences.
        configureControlsState()
        viewModel = ViewModelProvider(this).get(CaptainsControlsViewModel::class.java)
        binding.saveButton.setOnClickListener{
            saveEvent()
        }
        binding.leaveButton.setOnClickListener{
            leaveDeleteTeam()
        }
        binding.cancelButton.setOnClickListener{
            dismiss()
        }
        viewModel.teamName.observe(viewLifecycleOwner, Observer {
            binding.teamNameEditText.setText(it.toString())
        })
        // The switch starts from the stored team's allowMemberInvites flag. The !! throws if the
        // user has no team or the flag is null.
        binding.allowInviteSwitch.isChecked = (Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).team?.allowMemberInvites)!!
        // A single loading alert is built here and reused for every networkStatus update below.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(dialogView)
        val shownAlert = builder.create()
        dismissWithView(shownAlert)

        // Lets layout expressions that use LiveData refresh with this fragment's lifecycle.
        binding.lifecycleOwner = this
        // Status codes: 0 shows the loading alert, 1 closes the sheet, 5 reports a failed team deletion
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer {
            // A value of -1, like any code not listed below, only hides the loading alert.
            if (it == -1) {
                shownAlert.dismiss()
            } else {
                when (it) {
                    0 -> {
                        shownAlert.show()
                    }
                    1 -> {
                        shownAlert.dismiss()
                        dismiss()
                    }
                    // Shows the same message as the local member-count check in leaveDeleteTeam,
                    // but it is triggered by a status reported from the view model.
                    5 -> {
                        shownAlert.dismiss()
                        val builder1 = AlertDialog.Builder(context)
                        builder1.setTitle("Cannot delete team with users on it!")
                        builder1.setMessage("Team must be empty to delete it!")

                        builder1.setNegativeButton(
                            resources.getString(R.string.ok)
                        ) { dialog, pos ->
                            dialog.dismiss()
                        }
                        builder1.show()


                    }
                    else -> {
                        shownAlert.dismiss()
                    }
                }
            }
        })


        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every dismissal, including the cancel button and status 1, so the target refreshes
     * whenever the sheet closes. The safe cast ignores a missing target or one that does not
     * implement CaptainCallback.
     */
    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)

        val fragment: CaptainCallback?
        fragment = getTargetFragment() as? CaptainCallback

        fragment?.onUpdateTeam()
    }


}

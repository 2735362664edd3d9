/*
 * Builds the team screen from the user record stored in shared preferences and from a
 * TeamViewModel scoped to this fragment. configureTeam picks the no-team, locked or team layout,
 * and configureTeamControls then hides the invite and captain buttons once the campaign's team
 * lock date has passed. onCreateView wires click handlers, the member list, the score labels and
 * the pie chart to the ViewModel's LiveData. It also maps numeric network status codes to a
 * loading dialog and result dialogs. Status 1, onResume and onUpdateTeam all run the same refresh:
 * ViewModel table, scorecard and chart, then configureTeam before configureTeamControls, then the
 * toolbar title.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.TeamBase
import com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.CFCTextDialog
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Invite and captain-control dialogs are given this fragment as their target fragment, so their
 * button presses come back to the two dialog listener overrides at the end of the class.
 */
class TeamFragment : Fragment(), CaptainCallback,CFCTextDialog.NoticeDialogListener {

    /**
     * Assigned only in onCreateView, so configureTeam, configureTeamControls and onResume depend
     * on the view having been created first.
     */
    private lateinit var binding: TeamBase
    /**
     * Obtained with ViewModelProvider(this), so it lives as long as this fragment and keeps its
     * LiveData across view re-creation.
     */
    private lateinit var viewModel: TeamViewModel

    /**
     * Set in onCreate, before any click handler or lifecycle method that logs through it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Called from the member dialog's add button with the tapped member's sid; it logs first and
     * then lets the ViewModel make the request.
     */
    fun addTeamMemberToLeaderboard(memberSid: Int) {
        firebaseAnalytics.logEvent("Added User to Custom Leaderboard from Team Member List", ParametersBuilder().bundle)

        viewModel.addToCustomLeaderboard(memberSid)
    }

    /**
     * Receives the raw text of the team name field; empty or blank text is passed on unchanged.
     */
    private fun createTeam(teamName: String) {
        firebaseAnalytics.logEvent("Created New Team", ParametersBuilder().bundle)
        viewModel.createTeam(teamName)
    }

    /**
     * Receives the raw text of the join field; like createTeam, it does no checking here.
     */
    private fun joinTeam(teamName: String) {
        firebaseAnalytics.logEvent("Sent Member invitation", ParametersBuilder().bundle)
        viewModel.joinTeam(teamName)
    }

    /**
     * Opens the captain controls as a dialog on the activity's fragment manager.
     */
    private fun openCaptainsControls() {
        firebaseAnalytics.logEvent("Pressed Edit Team", ParametersBuilder().bundle)

        val fm = requireActivity().supportFragmentManager
        val captControls = CaptainsControlsFragment()
        // Request code 1 separates this dialog from the invite dialog, which uses 0.
        captControls.setTargetFragment(this, 1)

        captControls.show(fm, "capt_control_frag")

    }
    /**
     * Reached only from the member dialog's negative button, which is added only when the current
     * user is the captain and tapped someone else.
     */
    fun transferCaptainStatus(member: TeamMember) {
        firebaseAnalytics.logEvent("Transfered Captain Status", ParametersBuilder().bundle)

        viewModel.transferCaptainStatus(member)

    }

    /**
     * Chooses one of three layouts from the stored user: teamId -1 after the lock date shows only
     * the locked no-team card; teamId -1 before it shows the join and create cards; any other
     * teamId, including null, shows the team cards and both buttons.
     */
    fun configureTeam(){
        Timber.d("WE call configure team")

        val userJson = CfcAppBase.getSharedPrefsInstance().getUser()

        val user = Networking.jsonToUserModel(userJson)
        Timber.d("The team id is ${user.teamId} and the team is ${user.team}")

        // Device local time with no zone, compared directly with the parsed lock date.
        val timeNow = LocalDateTime.now()



        val currentUserJson = CfcAppBase.getSharedPrefsInstance().getUser()

        val tempTeamLockDate = Networking.jsonToUserModel(currentUserJson).campaign?.teamLockDate

        // Precondition: the stored campaign must carry a teamLockDate in ISO local date-time form,
        // because parse throws on null or badly formed text.
        val lockTeamDate = LocalDateTime.parse(tempTeamLockDate, DateTimeFormatter.ISO_DATE_TIME)

        val compJson = CfcAppBase.getSharedPrefsInstance().getUser()

        val comp = Networking.jsonToUserModel(compJson).campaign

        // Nullable; both team-size checks below unwrap it with a non-null assertion.
        val minimumTeamSize = comp?.minTeamSize


        // Shows the team-size warning when the member count is below the campaign minimum, e.g. 2
        // members with a minimum of 3. A user who was never on a team has no member list (0
        // members); the `!!` throws NullPointerException if the campaign has no minimum.
        binding.teamToSmall.visibility = if (user.teamMembers.orEmpty().size < minimumTeamSize!!) View.VISIBLE else View.GONE

        // Only the exact value -1 counts as no team. A null teamId fails the first test and goes
        // to the team layout.
        if (user.teamId != null && user.teamId == -1) {
            //Hide the team controls
        if(timeNow.isAfter(lockTeamDate)) {
            binding.noTeamTopCard.visibility = View.VISIBLE
            binding.noTeamTitle.text = resources.getString(R.string.you_are_not_on_a_team_and_teams_are_now_locked)
            binding.joinTeamCard.visibility = View.GONE
            binding.creatTeamCard.visibility = View.GONE
            binding.teamTopCard.visibility = View.GONE
            binding.teamGraphCard.visibility = View.GONE
            binding.teamMembersCard.visibility = View.GONE
            binding.actionButtonForCaptionsControls.visibility = View.GONE
            binding.actionButtonForTeam.visibility = View.GONE

            binding.actionButtonForCaptionsControls.isEnabled = false
            binding.actionButtonForTeam.isEnabled = false
            Timber.d("Case 1: team memeber count is ${user.teamMembers.orEmpty().size}")

            // Gives the same result as the check above, because the member list and minimum have
            // not changed in between.
            binding.teamToSmall.visibility = if (user.teamMembers.orEmpty().size < minimumTeamSize) View.VISIBLE else View.GONE

        } else {
            // Before the lock a user without a team sees both the join card and the create card,
            // and the action buttons stay hidden and disabled.
            binding.noTeamTopCard.visibility = View.VISIBLE
            binding.joinTeamCard.visibility = View.VISIBLE
            binding.creatTeamCard.visibility = View.VISIBLE
            binding.teamTopCard.visibility = View.GONE
            binding.teamGraphCard.visibility = View.GONE
            binding.teamMembersCard.visibility = View.GONE
            binding.actionButtonForCaptionsControls.visibility = View.GONE
            binding.actionButtonForTeam.visibility = View.GONE

            binding.actionButtonForCaptionsControls.isEnabled = false
            binding.actionButtonForTeam.isEnabled = false

            Timber.d("Case 2: team memeber count is ${user.teamMembers.orEmpty().size}")

            binding.teamToSmall.visibility = if (user.teamMembers.orEmpty().size < minimumTeamSize!!) View.VISIBLE else View.GONE

        }
        } else {
            // The user has a team, so the team cards and both action buttons are shown and enabled
            // here. configureTeamControls narrows the buttons afterwards.
            binding.noTeamTopCard.visibility = View.GONE
            binding.joinTeamCard.visibility = View.GONE
            binding.creatTeamCard.visibility = View.GONE
            binding.teamTopCard.visibility = View.VISIBLE
            binding.teamGraphCard.visibility = View.VISIBLE
            binding.teamMembersCard.visibility = View.VISIBLE
            binding.actionButtonForCaptionsControls.visibility = View.VISIBLE
            binding.actionButtonForTeam.visibility = View.VISIBLE
            binding.actionButtonForCaptionsControls.isEnabled = true
            binding.actionButtonForTeam.isEnabled = true
            // Same handler that onCreateView attaches; setting it again replaces the listener
            // rather than adding a second one.
            binding.actionButtonForCaptionsControls.setOnClickListener{
                openCaptainsControls()
            }

        }
    }

    /**
     * Acts only after the lock date; before it, this method changes nothing. It only hides buttons
     * and never shows them again, so the refresh paths call configureTeam first to restore them.
     */
    fun configureTeamControls(){
        val timeNow = LocalDateTime.now()


        val currentUserJson = CfcAppBase.getSharedPrefsInstance().getUser()

        val tempTeamLockDate = Networking.jsonToUserModel(currentUserJson).campaign?.teamLockDate

        val lockTeamDate = LocalDateTime.parse(tempTeamLockDate, DateTimeFormatter.ISO_DATE_TIME)
        if(timeNow.isAfter(lockTeamDate) ) {
            // After the lock nobody can send invites, so the invite button is hidden for captains
            // and members alike.
            binding.actionButtonForTeam.visibility = View.GONE

            val tempUserJson = CfcAppBase.getSharedPrefsInstance().getUser()
            val currentUserSid = Networking.jsonToUserModel(tempUserJson).sid
            val tempCaptainJson = CfcAppBase.getSharedPrefsInstance().getUser()
            val captainSid = Networking.jsonToUserModel(tempCaptainJson).team?.captain?.sid
            // With no captain recorded, nobody matches, so the captain controls are hidden.
            if (captainSid != null) {
                // Example: current sid 12 and captain sid 40 hides the controls, while sid 40
                // keeps them visible.
                if(currentUserSid != captainSid ) {
                    binding.actionButtonForCaptionsControls.visibility = View.GONE
                }
            } else {
                binding.actionButtonForCaptionsControls.visibility = View.GONE
            }
        }


    }


    /**
     * Runs before onCreateView, so firebaseAnalytics is ready for every handler attached there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        // Clears the just-logged-in flag in shared preferences each time this fragment is created.
        CfcAppBase.getSharedPrefsInstance().setJustLoggedIn(false)


        firebaseAnalytics.logEvent("TeamViewController", ParametersBuilder().bundle)
        firebaseAnalytics.logEvent("Team", ParametersBuilder().bundle)



    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team, container, false)


        // Created here rather than in onCreate, but because the owner is the fragment the same
        // instance is returned on later views.
        viewModel = ViewModelProvider(this).get(TeamViewModel::class.java)

        configureTeamControls()

        configureTeam()

        // Explains the team-size warning in a dialog with one button that only closes it.
        binding.teamToSmall.setOnClickListener{
            firebaseAnalytics.logEvent("Shown Team Size Info", ParametersBuilder().bundle)

            activity?.let {
                val builder = androidx.appcompat.app.AlertDialog.Builder(it, R.style.AlertDialogCFC)
                builder.setTitle(resources.getString(R.string.team_size))
                val currentUserJson = CfcAppBase.getSharedPrefsInstance().getUser()
                // Unlike configureTeam, this falls back to 3 when the campaign has no minimum.
                // With a minimum of 5 the message reads: teams-must-have-at-least text, "5", then
                // the members text.
                builder.setMessage(resources.getString(R.string.teams_must_have_at_least)+ " " +  (Networking.jsonToUserModel(currentUserJson).campaign?.minTeamSize ?: 3).toString()+ " " + resources.getString(R.string.members_to_be_ranked_and_appear_on_leaderboard))
                builder.setPositiveButton(resources.getString(R.string.dismiss_notification)) { _, _ ->

                }

                builder.create()
                builder.show()
            }

        }
        // Sends whatever is typed in the join field when the button is pressed.
        binding.joinTeamButton.setOnClickListener {
            joinTeam(binding.joinTeamInput.text.toString())
        }

        binding.createTeamButton.setOnClickListener{
            createTeam(binding.enterTeamName.text.toString())
        }

        // The title is null when the stored user has no team.
        binding.teamToolbar.title = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).team?.teamName

        // The invite dialog targets this fragment with request code 0; the typed email comes back
        // through onDialogPositiveClick.
        binding.actionButtonForTeam.setOnClickListener {
            val dialog = CFCTextDialog("Enter a user's email to invite them to your team!", "User's Email")

            dialog.setTargetFragment(this, 0)
            dialog.show(requireActivity().supportFragmentManager, "alert")
        }


        // Handler for a tapped member row. Its buttons depend on captain status and on whether the
        // row is the current user. A member tapping someone else gets add and return. The captain
        // tapping someone else gets add, done and transfer captain. Anyone tapping their own row
        // gets only done.
        val myListener = { tappedData: TeamMember ->
            val currentUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
            val alertDialog = activity?.let {
                val builder = androidx.appcompat.app.AlertDialog.Builder(it, R.style.AlertDialogCFC)

                val currentUserSid = currentUser.sid
                val captainSid = currentUser.team?.captain?.sid
                // A null captain sid takes the outer else branch, which gives the same buttons as
                // a non-captain.
                if (captainSid != null) {
                    if(currentUserSid != captainSid ) {
                        if(tappedData.sid != currentUser.sid) {
                            builder.setPositiveButton(resources.getString(R.string.add_to_custom_leaderboard)) { _, _ ->
                                Timber.d("we are adding to personal leaderbaord")
                                addTeamMemberToLeaderboard(tappedData.sid)
                            }


                            builder.setNegativeButton(resources.getString(R.string.return_to_team_page)) { dialong, _ ->
                                Timber.d("HELLLLO")

                            }

                        } else {
                            builder.setNeutralButton(resources.getString(R.string.done)) { _, _ ->  }

                        }

                    } else {
                        // This branch is reached only when the current user is the captain.
                        if(tappedData.sid != currentUser.sid) {
                            builder.setPositiveButton(resources.getString(R.string.add_to_custom_leaderboard)) { _, _ ->

                                addTeamMemberToLeaderboard(tappedData.sid)
                            }



                            builder.setNeutralButton(resources.getString(R.string.done)) { _, _ ->  }
                            builder.setNegativeButton(resources.getString(R.string.transfer_captain_status)) { _, _ ->
                                transferCaptainStatus(tappedData)
                            }
                        } else {
                            builder.setNeutralButton(resources.getString(R.string.done)) { _, _ ->  }

                        }
                    }
                } else {
                    // With no captain recorded, nobody is offered transfer captain.
                    if(tappedData.sid != currentUser.sid) {


                        builder.setPositiveButton(resources.getString(R.string.add_to_custom_leaderboard)) { _, _ ->
                            Timber.d("we are adding to personal leaderbaord")
                            addTeamMemberToLeaderboard(tappedData.sid)
                        }

                        builder.setNegativeButton(resources.getString(R.string.return_to_team_page)) { _, _ ->
                            Timber.d("HELLLLO")
                        }

                    } else {
                        builder.setNeutralButton(resources.getString(R.string.done)) { _, _ ->  }

                    }

                }
                // Custom title showing the member's full name; context!! throws if the fragment is
                // no longer attached.
                val alertTextView = TextView(context!!)
                alertTextView.text = tappedData.fullname.toString()
                alertTextView.setPadding(10, 10, 10, 10)
                alertTextView.gravity = Gravity.CENTER
                alertTextView.textSize = 20.toFloat()
                // Only the night bits of uiMode are compared; black is used for day and undefined,
                // and white for night.
                when (context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                    UI_MODE_NIGHT_NO -> {alertTextView.setTextColor(Color.BLACK) }
                    UI_MODE_NIGHT_YES -> { alertTextView.setTextColor(Color.WHITE) }
                    UI_MODE_NIGHT_UNDEFINED -> { alertTextView.setTextColor(Color.BLACK) }
                }

                // Replaces the standard title, so the name is centred and sized by the TextView
                // above.
                builder.setCustomTitle(alertTextView)

                builder.create()
                // show() is the last expression in the let block, so alertDialog below is the
                // dialog now on screen, and its buttons exist to be resized.
                builder.show()


            }

            val currentUserSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).sid
            val captainSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).team?.captain?.sid

           val button1 =  alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
            button1?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            button1?.layoutParams = button1?.layoutParams

            if(captainSid != null) {
                // Same captain test as above. It widens the buttons each branch added, and
                // getButton for a button that was never set is handled by the safe calls.
                if (currentUserSid != captainSid) {
                    // Reassigning the same layout params after changing the width makes the button
                    // lay out at full width.
                    val button2 =  alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                    button2?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
                    button2?.layoutParams = button2?.layoutParams
                } else {
            // The captain's dialog can have all three buttons, so negative and neutral are both
            // widened.
            val button2 =  alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)


            button2?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            button2?.layoutParams = button2?.layoutParams
            // The neutral button holds done; getButton returns null when it was not added, and the
            // safe calls skip it.
            val button3 =  alertDialog?.getButton(DialogInterface.BUTTON_NEUTRAL)

            button3?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
            button3?.layoutParams = button3?.layoutParams
                }
            } else {
                // No captain: same widening as the non-captain case, negative button only.
                val button2 =  alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                button2?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
                button2?.layoutParams = button2?.layoutParams
            }


        }

        // Each row tap is passed through TeamMemberListener to myListener with that row's
        // TeamMember.
        val adapter = TeamMemberListAdapter( TeamMemberListener(myListener))
        binding.actionButtonForCaptionsControls.setOnClickListener{
            openCaptainsControls()
        }
        // Vertical, non-reversed list; context!! requires the fragment to be attached.
        binding.teamMemberList.layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        binding.teamMemberList.adapter = adapter

        // A null list is ignored, so the adapter keeps the data it last received.
        viewModel.teamMembers.observe(viewLifecycleOwner, Observer { datateam ->
            Timber.d("The data at the fragement is ${datateam}")
            datateam?.let {  datateam ->
                adapter.datateam = datateam
            }
        })

        // A value of 12345 shows as "12,345" because of the US grouping; null shows "-".
        viewModel.minutes.observe(viewLifecycleOwner, Observer { data ->
            Timber.d("The new minutes are ${data}")
            data?.let {
                data?.let {

                    binding.minutesLabel.text = NumberFormat.getNumberInstance(
                        Locale.US).format( it )
                }
            }?: run {
                binding.minutesLabel.text = "-"
            }
        })
        // Rounded to the nearest whole number before formatting, so 1234.6 shows as "1,235". Null
        // shows "-".
        viewModel.averagePoints.observe(viewLifecycleOwner, Observer { data ->
            data?.let {

                binding.pointsLabel.text = NumberFormat.getNumberInstance(
                    Locale.US).format( data?.roundToInt() )
            }?: run {
                binding.pointsLabel.text = "-"
            }
        })
        // -1 shows as "-", null shows as "0", and any other value is shown as is.
        viewModel.rank.observe(viewLifecycleOwner, Observer { data ->
            if(data == -1) {
                binding.rankTextLabel.text = "-"
            } else {
                binding.rankTextLabel.text = (data?: 0).toString()
            }

        })
        // Builds the rank description: with 25 teams it reads rank_of text, "25", team text and a
        // closing parenthesis.
        viewModel.totalTeams.observe(viewLifecycleOwner, Observer {data ->

            binding.rankDesccriptionLabel.text = resources.getString(R.string.rank_of) + " " + data + " " + resources.getString(R.string.team) + ")"
        })

        // Rebuilds the whole pie chart each time the ViewModel posts a new list of entries.
        viewModel.chartDisplayData.observe(viewLifecycleOwner, Observer { data->

            val pieEntries : List<PieEntry> = data
            val pieDataSet = PieDataSet(pieEntries, resources.getString(R.string.team_members))
            // Eleven fixed colours; MPAndroidChart reuses them from the start when there are more
            // slices than colours.
            val MARKER_COLORS = intArrayOf(
                Color.parseColor("#004986"),
                Color.parseColor("#03e0f3"),
                Color.parseColor("#47f9c4"),
                Color.parseColor("#0066a3"),
                Color.parseColor("#64f49e"),
                Color.parseColor("#0084bc"),
                Color.parseColor("#84ec75"),
                Color.parseColor("#00a2d2"),
                Color.parseColor("#a4e348"),
                Color.parseColor("#00c1e4"),
                Color.parseColor("#c4d600")
            )


            pieDataSet.setColors(MARKER_COLORS, 999999999)
            pieDataSet.setSliceSpace(3f)
            // Slice values and entry labels are turned off, so members are told apart only through
            // the legend.
            pieDataSet.setValueFormatter(null)
            pieDataSet.setDrawValues(false)
            val pieData = PieData(pieDataSet)
            binding.teamMemberChart.data = pieData


            binding.teamMemberChart.setDrawEntryLabels(false)


            // Each update replays a 1500 ms animation on the Y axis.
            binding.teamMemberChart.animateY(1500, Easing.EaseInOutQuad)


            // An empty description hides the chart's default description text.
            binding.teamMemberChart.description.setText("")

            binding.teamMemberChart.legend.setWordWrapEnabled(true)
            binding.teamMemberChart.legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
            binding.teamMemberChart.legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
            binding.teamMemberChart.legend.setOrientation(Legend.LegendOrientation.HORIZONTAL)




            // The hole colour is changed only in night mode; in day and undefined modes the chart
            // keeps its default hole.
            when (context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                UI_MODE_NIGHT_NO -> { binding.teamMemberChart.legend.setTextColor(Color.parseColor("#000000"))
                    binding.teamMemberChart.description.setTextColor(Color.parseColor("#000000"))
                }
                UI_MODE_NIGHT_YES -> {
                    binding.teamMemberChart.legend.setTextColor(Color.parseColor("#ffffff"))
                    binding.teamMemberChart.description.setTextColor(Color.parseColor("#ffffff"))
                    binding.teamMemberChart.setHoleColor(Color.parseColor("#1C1C1E"))
                }
                UI_MODE_NIGHT_UNDEFINED -> {
                    binding.teamMemberChart.legend.setTextColor(Color.parseColor("#000000"))
                    binding.teamMemberChart.description.setTextColor(Color.parseColor("#000000"))
                }
            }

            // Forces a redraw so the new data and styling appear.
            binding.teamMemberChart.invalidate()
        })

        binding.actionButtonForCaptionsControls.setOnClickListener{
            openCaptainsControls()
        }

        // Lets binding expressions in the layout follow LiveData through this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this)


        // One loading dialog is built per created view and reused by every status change. Touching
        // outside cannot close it, so it stays until a status other than 0 arrives or the view is
        // destroyed.
        val builder = AlertDialog.Builder(context!!, R.style.AlertDialogCFC)
        val inflater = layoutInflater
        val alrtDialog = inflater.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(alrtDialog)
        val ShownAlert = builder.create()
        ShownAlert.setCanceledOnTouchOutside(false)
        dismissWithView(ShownAlert)
        // Status codes handled: 0 shows the loading dialog; 1 closes it and refreshes everything;
        // 7 reports a failed invite; 9 reports a sent invite; -1, 2 and every other value only
        // close the loading dialog.
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer { data ->
            when(data) {
                0 -> {
                    ///Loading
                    ShownAlert.show()
                }
                1 -> {
                    ShownAlert.dismiss()
                    // Asks the ViewModel to reload member, scorecard and chart data, which then
                    // reach the observers above.
                    viewModel.configureTeamMemeberTable()

                    viewModel.configreTeamScorecard()
                    viewModel.configurePieChart()

                    // The buttons are shown first, so the no-team, lock-date and captain-only
                    // rules below hide them again where they apply.
                    binding.actionButtonForCaptionsControls.visibility = View.VISIBLE
                    binding.actionButtonForTeam.visibility = View.VISIBLE

                    binding.actionButtonForCaptionsControls.isEnabled = true
                    binding.actionButtonForTeam.isEnabled = true

                    // configureTeam must run before configureTeamControls, or the lock-date hiding
                    // would be undone by configureTeam showing the buttons again.
                    configureTeam()
                    configureTeamControls()
                    // Refreshed here because the stored user may now have a different team or team
                    // name.
                    binding.teamToolbar.title = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).team?.teamName

                }

                -1 -> {
                    ShownAlert.dismiss()
                }

                2 -> {
                    ShownAlert.dismiss()

                }

                7 -> {
                    /// Bad add
                    ShownAlert.dismiss()

                    // Error dialog for a failed invite; its single button only closes it.
                    val builder55 = AlertDialog.Builder(getContext(), R.style.AlertDialogCFC)
                    builder55.setTitle("User could not be invited!")
                    builder55.setMessage("We could not add this user to your team. They either don't exist or are already on a team.")
                    val string = resources.getString(R.string.ok)
                    builder55.setNegativeButton(string) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder55.show()
                }
                9 -> {
                    ShownAlert.dismiss()
                    // Confirms the invite; the person is not on the team until they accept it.
                    val builder55 = AlertDialog.Builder(getContext(), R.style.AlertDialogCFC)
                    builder55.setTitle("Team Invite Sent!")
                    builder55.setMessage("Team invite has been sent. They must accept the invite before they will be added to the team.")
                    val string = resources.getString(R.string.ok)
                    builder55.setNegativeButton(string) { dialog, _ ->
                        dialog.dismiss()
                    }

                    builder55.show()
                }

                else -> {
                    ShownAlert.dismiss()
                }
            }
        })



        return binding.root
    }

    /**
     * Cancelling the invite dialog changes nothing.
     */
    override fun onDialogNegativeClick(dialog: DialogFragment) {
        Timber.d("Not much to do here")
    }

    /**
     * The dialog's text is the typed email, passed on unchanged to the ViewModel's invite request.
     */
    override fun onDialogPositiveClick(dialog: CFCTextDialog) {
        Timber.d("The positive dialogue was pressed")

        viewModel.inviteUserToTeam(dialog.text)
    }

    /**
     * Runs after onCreateView, so binding is set; it reruns the full refresh because the stored
     * user may have changed while the screen was hidden.
     */
    override fun onResume() {
        super.onResume()
        viewModel.configureTeamMemeberTable()

        viewModel.configreTeamScorecard()
        viewModel.configurePieChart()

        configureTeam()
        configureTeamControls()
        binding.teamToolbar.title = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).team?.teamName
    }

    /**
     * Same refresh sequence as status 1, without closing the loading dialog or first resetting the
     * buttons.
     */
    override fun onUpdateTeam() {
        Timber.d("we call the update handler for team to refresh")
        viewModel.configureTeamMemeberTable()

        viewModel.configreTeamScorecard()
        viewModel.configurePieChart()
        configureTeam()
        configureTeamControls()
        binding.teamToolbar.title = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).team?.teamName
    }
}

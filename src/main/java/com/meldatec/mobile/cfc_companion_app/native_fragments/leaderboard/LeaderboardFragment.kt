/*
 * Shows several leaderboards in one shared list, a horizontal strip of achievements and a goal
 * panel, all fed by LeaderboardViewModel. onCreateView wires every control. A spinner chooses
 * which of five long-lived adapters the RecyclerView shows and which paging, find-me and add
 * buttons appear, while LiveData observers copy view-model values into those adapters. Row taps
 * arrive through each adapter's selectedIndex and open dialogs that ask the view model to add or
 * remove entries. A networkStatus observer drives a loading dialog and, on status 1, rebuilds the
 * list from the values the view model currently holds.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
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
import com.meldatec.mobile.cfc_companion_app.binding.ListScreenBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.CampaignGoal.CampaignGoalFragment
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalMappings
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalType
import timber.log.Timber
import java.util.Locale

/**
 * onDialogPositiveClick, onDialogNegativeClick, onUpdateLdbd and onCreateGoal are the overrides
 * for the three interfaces. Each of them relies on binding or viewModel, which are only set in
 * onCreateView.
 */
class LeaderboardFragment  : Fragment(), CFCTextDialog.NoticeDialogListener, LeaderboardCallback, GoalCallback {

    /**
     * The adapters are fields of the fragment, not of its view, so their data outlives a destroyed
     * view and is reused when onCreateView runs again. Only one of them is attached to
     * leaderboardRecyclerView at a time.
     */
    private val campaignLdbdAdapter = CampaignLeaderboardAdapter()
    private val teamLdbdAdapter = TeamLeaderboardAdapter()
    private val customLdbdAdapter = CustomLeaderboardAdapter()
    private val customTeamLdbdAdapter = CustomTeamLeaderboardAdapter()


    /**
     * binding and viewModel are assigned in onCreateView; touching them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListScreenBinding
    private lateinit var viewModel: LeaderboardViewModel
    private lateinit var spinner: Spinner
    /**
     * The region adapter is shown at spinner position 4. Unlike the other four, it has no
     * selectedIndex observer and is not passed to resetData.
     */
    private val regionLdbdAdapter = RegionLeaderboardAdapter()
    /**
     * These hold the most recently shown sheets. Each tap creates a new instance and overwrites
     * the field.
     */
    private lateinit var goalSheet : CreateGoalFragment
    private lateinit var bottomSheet: AchievementDetailFragment

    /**
     * These getters return the same instances as the fields; the status-1 handler in onCreateView
     * works through them.
     */
    fun getCampaignLdbdAdapter() : CampaignLeaderboardAdapter{
        return campaignLdbdAdapter
    }

    fun getCustomLdbdAdapter() : CustomLeaderboardAdapter{
        return customLdbdAdapter
    }

    fun getCustomTeamLdbdAdapter() : CustomTeamLeaderboardAdapter{
        return customTeamLdbdAdapter
    }

    fun getRegionLdbdAdapter() : RegionLeaderboardAdapter{
        return regionLdbdAdapter
    }

    fun getTeamLdbdAdapter() : TeamLeaderboardAdapter {
        return teamLdbdAdapter
    }

    /**
     * Asks the view model to reload leaderboards, achievements and goals. The results come back
     * through the LiveData observers set up in onCreateView, not as a return value. The
     * networkStatus handler also calls this for statuses 1 and 2.
     */
    override fun onUpdateLdbd(){
        viewModel.configureLeaderboards()
        viewModel.configureAchievements()
        viewModel.configureGoals()
    }


    /**
     * Reloads goals only; a non-null goals value then reaches configureGoalUI through the goals
     * observer.
     */
    override fun onCreateGoal(){
        viewModel.configureGoals()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each call inflates fresh views, so the observers below are registered against this
        // view's viewLifecycleOwner and stop with it.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_leaderboard,container,false)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance,
        // with its LiveData values, is returned across configuration changes and view recreation.
        viewModel = ViewModelProvider(this).get(LeaderboardViewModel::class.java)

        // The action button is only made visible on spinner positions 2 and 3.
        // addNewUserToLeaderboard picks team or user wording from that same position.
        binding.actionButtonForLdbd.setOnClickListener{
            addNewUserToLeaderboard()
        }

        // Each achievement tap builds a new AchievementDetailFragment for that achievement and
        // shows it on the activity's fragment manager under the tag achievementdetail.
        val clickListener : (Achievement) -> Unit = {achievement ->

            val manager = requireActivity().supportFragmentManager
            bottomSheet = AchievementDetailFragment(achievement)
            bottomSheet.show(manager, "achievementdetail")
        }

        // The achievement adapter is a local, so only the achievements observer below can feed it
        // data.
        val achievementListener = AchievementListener(clickListener)
        val achievementAdapter = AchievementRecyclerViewAdapter(achievementListener)

        // This opens a CreateGoalFragment with this fragment as target and request code 1.
        // configureGoalUI replaces this listener with one that opens the campaign goals when
        // incentives apply.
        binding.createGoalButton.setOnClickListener {
            val manager = requireActivity().supportFragmentManager
            goalSheet = CreateGoalFragment()
            goalSheet.setTargetFragment(this,1)
            goalSheet.show(manager,"creategoal")
        }

        // Paging reads the page number from the first row of the shown adapter. Position 0 pages
        // the campaign list with type 1, and any other position pages the team list with type 2.
        // For example, on page 3 the button requests page 2. On page 0, or with no rows (where
        // null defaults to 0), nothing is requested.
        binding.pageUpButton.setOnClickListener{
            Timber.d("The current page is ${campaignLdbdAdapter.data.firstOrNull()?.page?.number} and total elements are ${campaignLdbdAdapter.data.firstOrNull()?.page?.totalElements}")
            if (binding.leaderboardsSpinner.selectedItemPosition == 0){
                val page = campaignLdbdAdapter.data.firstOrNull()?.page?.number ?: 0
                Timber.d("The page is ${page}")
                if (page > 0) {
                    Timber.d("THe current NOW page is ${page}")
                    viewModel.pageUpOrDown(1, page - 1)
                }
            } else {
                val page = teamLdbdAdapter.data.firstOrNull()?.page?.number ?: 0
                if (page > 0){
                    viewModel.pageUpOrDown(2, page - 1)
                }
            }

        }

        binding.pageDownButton.setOnClickListener{
            if (binding.leaderboardsSpinner.selectedItemPosition == 0){
                val page = campaignLdbdAdapter.data.firstOrNull()?.page?.number ?: 0
                val total = campaignLdbdAdapter.data.firstOrNull()?.page?.totalPages ?: 0
                // Down asks for number + 1 only while number is below the last page (totalPages - 1).
                // For example, page 2 with totalPages 5 requests page 3; page 4 requests nothing.
                if (page < total - 1){
                    viewModel.pageUpOrDown(1, (campaignLdbdAdapter.data.firstOrNull()?.page?.number ?: 0) + 1)
                }
            } else {
                // The team list follows the same rule. With no rows, page and total both default
                // to 0, so 0 < -1 is false and no page is requested.
                val page = teamLdbdAdapter.data.firstOrNull()?.page?.number ?: 0
                val total = teamLdbdAdapter.data.firstOrNull()?.page?.totalPages ?: 0
                if (page < total - 1){
                    viewModel.pageUpOrDown(2, (teamLdbdAdapter.data.firstOrNull()?.page?.number ?: 0) + 1)
                }
            }
        }

        // findMe takes 0 for the campaign list and 1 for any other position, whereas pageUpOrDown
        // takes 1 and 2 for the same two lists.
        binding.findMeButton.setOnClickListener{
            if (binding.leaderboardsSpinner.selectedItemPosition == 0){
                viewModel.findMe(0)
            } else {
                viewModel.findMe(1)
            }
        }

        // The campaign adapter is attached first, matching spinner position 0.
        binding.leaderboardRecyclerView.setAdapter(campaignLdbdAdapter)
        binding.achievementList.setAdapter(achievementAdapter)

        // The achievements scroll horizontally. The leaderboard list is given a
        // LinearLayoutManager in this fragment only by the status-1 handler below.
        binding.achievementList.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )

        spinner = binding.leaderboardsSpinner
        // The user is decoded from the JSON string in shared preferences each time the view is
        // created.
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        // When the lowercased client name differs from one fixed name, or is null, the spinner
        // uses leaderboard_names_array; otherwise it uses leaderboard_names_array_with_region. In
        // both branches each position maps to the same adapter.
        if (user.client?.name?.lowercase() != "meldatec"){
            Timber.d("We are in the NOT meldatec case")
            // The array resource supplies the spinner labels, while spinner_item and
            // spinner_dropdown set the closed and open item layouts.
            ArrayAdapter.createFromResource(
                inflater.context,
                R.array.leaderboard_names_array,
                R.layout.spinner_item
            ).also { adapter ->
                adapter.setDropDownViewResource(R.layout.spinner_dropdown)
                spinner.adapter = adapter
            }
            // Positions 0 and 1 are paged lists with find-me and a page label. Positions 2 and 3
            // are custom lists with the add button and empty-state artwork. Position 4 is the
            // region list, whose header reads Avg Points.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    when (position) {
                        0 -> {
                            binding.leaderboardRecyclerView.adapter = campaignLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.GONE
                            binding.pageDownButton.visibility = View.VISIBLE
                            binding.findMeButton.visibility = View.VISIBLE
                            binding.pageUpButton.visibility = View.VISIBLE
                            binding.leaderboardPageLabel.visibility = View.VISIBLE
                            binding.pointsLabelHeader.text = "Points"
                            // For example, with ranks 21 to 40 of 95 on page 1, up shows, down
                            // shows because 40 differs from 95, and the label reads 21 - 40, then
                            // the of string, then 95. Up is hidden on page 0, and down is hidden
                            // once the last rank equals totalElements. With no rows, null differs
                            // from 0, so up shows; null equals null, so down is hidden.
                            binding.pageUpButton.visibility =
                                if (campaignLdbdAdapter.data.firstOrNull()?.page?.number != 0) View.VISIBLE else View.GONE
                            binding.pageDownButton.visibility =
                                if (campaignLdbdAdapter.data.lastOrNull()?.rank != campaignLdbdAdapter.data.firstOrNull()?.page?.totalElements) View.VISIBLE else View.GONE
                            binding.leaderboardPageLabel.text =
                                "${campaignLdbdAdapter.data.firstOrNull()?.rank} - ${campaignLdbdAdapter.data.lastOrNull()?.rank} ${resources.getString(R.string.of)} ${campaignLdbdAdapter.data.firstOrNull()?.page?.totalElements}"
                            binding.emptyLeaderboardImage.visibility = View.GONE
                        }
                        1 -> {
                            binding.leaderboardRecyclerView.adapter = teamLdbdAdapter
                            binding.pageDownButton.visibility = View.VISIBLE
                            // Down starts visible and the label keeps its previous text unless the
                            // team adapter has rows. In that case both follow the same rank rules
                            // as the campaign list.
                            if (teamLdbdAdapter.itemCount > 0) {
                                binding.pageDownButton.visibility =
                                    if (teamLdbdAdapter.data.lastOrNull()?.rank != teamLdbdAdapter.data.firstOrNull()?.page?.totalElements) View.VISIBLE else View.GONE
                                binding.leaderboardPageLabel.text =
                                    "${teamLdbdAdapter.data.firstOrNull()?.rank} - ${teamLdbdAdapter.data.lastOrNull()?.rank} ${resources.getString(R.string.of)} ${teamLdbdAdapter.data.firstOrNull()?.page?.totalElements}"
                            }
                            // This first assignment is replaced at once by the page-number check
                            // on the next line.
                            binding.pageUpButton.visibility = View.VISIBLE
                            binding.pageUpButton.visibility =
                                if (teamLdbdAdapter.data.firstOrNull()?.page?.number != 0) View.VISIBLE else View.GONE
                            binding.pointsLabelHeader.text = "Points"
                            binding.actionButtonForLdbd.visibility = View.GONE
                            binding.findMeButton.visibility = View.VISIBLE
                            binding.leaderboardPageLabel.visibility = View.VISIBLE
                            binding.emptyLeaderboardImage.visibility = View.GONE
                        }
                        2 -> {
                            // Custom lists are not paged, so paging, find-me and the page label
                            // are hidden and the add button is shown.
                            binding.leaderboardRecyclerView.adapter = customLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.VISIBLE
                            binding.pageDownButton.visibility = View.GONE
                            binding.findMeButton.visibility = View.GONE
                            binding.pageUpButton.visibility = View.GONE
                            binding.pointsLabelHeader.text = "Points"
                            binding.leaderboardPageLabel.visibility = View.GONE
                            // isNullOrEmpty treats a null list and an empty list alike, and both
                            // show the empty-state image.
                            if (!customLdbdAdapter.data.isNullOrEmpty()) {
                                binding.emptyLeaderboardImage.visibility = View.GONE
                            } else {
                                // Empty-state artwork follows the current day/night theme
                                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                                    Configuration.UI_MODE_NIGHT_YES ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message_dark)
                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message)
                                }
                                binding.emptyLeaderboardImage.visibility = View.VISIBLE
                            }
                        }
                        3 -> {
                            binding.leaderboardRecyclerView.adapter = customTeamLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.VISIBLE
                            binding.pageDownButton.visibility = View.GONE
                            binding.findMeButton.visibility = View.GONE
                            binding.pageUpButton.visibility = View.GONE
                            binding.pointsLabelHeader.text = "Points"
                            binding.leaderboardPageLabel.visibility = View.GONE
                            if (!customTeamLdbdAdapter.data.isNullOrEmpty()) {
                                binding.emptyLeaderboardImage.visibility = View.GONE
                            } else {
                                // This uses the same theme check as position 2 and the same
                                // artwork.
                                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                                    Configuration.UI_MODE_NIGHT_YES ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message_dark)
                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message)
                                }
                                binding.emptyLeaderboardImage.visibility = View.VISIBLE
                            }
                        }
                        4 -> {
                            // The region list has no paging or add controls. When it has no rows
                            // it shows the team empty-state artwork in the current theme.
                            binding.leaderboardRecyclerView.adapter = regionLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.GONE
                            binding.pageDownButton.visibility = View.GONE
                            binding.findMeButton.visibility = View.GONE
                            binding.pageUpButton.visibility = View.GONE
                            binding.leaderboardPageLabel.visibility = View.GONE
                            binding.pointsLabelHeader.text = "Avg Points"
                            Timber.d("HEre is the data " + regionLdbdAdapter.data)
                            if (!regionLdbdAdapter.data.isNullOrEmpty()) {
                                binding.emptyLeaderboardImage.visibility = View.GONE
                            } else {
                                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                                    Configuration.UI_MODE_NIGHT_YES ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message_dark)
                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message)
                                }
                                binding.emptyLeaderboardImage.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            // Positions past 4 fall back to the campaign adapter and leave button
                            // visibility as it was.
                            binding.leaderboardRecyclerView.adapter = campaignLdbdAdapter
                        }
                    }
                    // This redraws every row of the newly attached adapter from its current data.
                    binding.leaderboardRecyclerView.adapter?.notifyDataSetChanged()
                }

                // When nothing is selected, the last list and its controls stay as they were.
                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        } else {
            // This branch uses the label array that includes a region entry.
            ArrayAdapter.createFromResource(
                inflater.context,
                R.array.leaderboard_names_array_with_region,
                R.layout.spinner_item
            ).also { adapter ->
                adapter.setDropDownViewResource(R.layout.spinner_dropdown)
                spinner.adapter = adapter
            }
            // This listener mirrors the position-to-adapter mapping above, except that position 3
            // uses the team empty-state artwork.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    when (position) {
                        0 -> {
                            binding.leaderboardRecyclerView.adapter = campaignLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.GONE
                            binding.pageDownButton.visibility = View.VISIBLE
                            binding.findMeButton.visibility = View.VISIBLE
                            binding.pageUpButton.visibility = View.VISIBLE
                            binding.leaderboardPageLabel.visibility = View.VISIBLE
                            binding.pointsLabelHeader.text = "Points"
                            binding.pageUpButton.visibility =
                                if (campaignLdbdAdapter.data.firstOrNull()?.page?.number != 0) View.VISIBLE else View.GONE
                            binding.pageDownButton.visibility =
                                if (campaignLdbdAdapter.data.lastOrNull()?.rank != campaignLdbdAdapter.data.firstOrNull()?.page?.totalElements) View.VISIBLE else View.GONE
                            binding.leaderboardPageLabel.text =
                                "${campaignLdbdAdapter.data.firstOrNull()?.rank} - ${campaignLdbdAdapter.data.lastOrNull()?.rank} ${resources.getString(R.string.of)} ${campaignLdbdAdapter.data.firstOrNull()?.page?.totalElements}"
                            binding.emptyLeaderboardImage.visibility = View.GONE
                        }
                        1 -> {
                            binding.leaderboardRecyclerView.adapter = teamLdbdAdapter
                            binding.pageDownButton.visibility = View.VISIBLE
                            if (teamLdbdAdapter.itemCount > 0) {
                                binding.pageDownButton.visibility =
                                    if (teamLdbdAdapter.data.lastOrNull()?.rank != teamLdbdAdapter.data.firstOrNull()?.page?.totalElements) View.VISIBLE else View.GONE
                                binding.leaderboardPageLabel.text =
                                    "${teamLdbdAdapter.data.firstOrNull()?.rank} - ${teamLdbdAdapter.data.lastOrNull()?.rank} ${resources.getString(R.string.of)} ${teamLdbdAdapter.data.firstOrNull()?.page?.totalElements}"
                            }
                            binding.pageUpButton.visibility = View.VISIBLE
                            binding.pageUpButton.visibility =
                                if (teamLdbdAdapter.data.firstOrNull()?.page?.number != 0) View.VISIBLE else View.GONE
                            binding.pointsLabelHeader.text = "Points"
                            binding.actionButtonForLdbd.visibility = View.GONE
                            binding.findMeButton.visibility = View.VISIBLE
                            binding.leaderboardPageLabel.visibility = View.VISIBLE
                            binding.emptyLeaderboardImage.visibility = View.GONE
                        }
                        2 -> {
                            binding.leaderboardRecyclerView.adapter = customLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.VISIBLE
                            binding.pageDownButton.visibility = View.GONE
                            binding.findMeButton.visibility = View.GONE
                            binding.pageUpButton.visibility = View.GONE
                            binding.pointsLabelHeader.text = "Points"
                            binding.leaderboardPageLabel.visibility = View.GONE
                            if (!customLdbdAdapter.data.isNullOrEmpty()) {
                                binding.emptyLeaderboardImage.visibility = View.GONE
                            } else {
                                // Empty-state artwork follows the current day/night theme
                                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                                    Configuration.UI_MODE_NIGHT_YES ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message_dark)
                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message)
                                }
                                binding.emptyLeaderboardImage.visibility = View.VISIBLE
                            }
                        }
                        3 -> {
                            binding.leaderboardRecyclerView.adapter = customTeamLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.VISIBLE
                            binding.pageDownButton.visibility = View.GONE
                            binding.findMeButton.visibility = View.GONE
                            binding.pageUpButton.visibility = View.GONE
                            binding.pointsLabelHeader.text = "Points"
                            binding.leaderboardPageLabel.visibility = View.GONE
                            if (!customTeamLdbdAdapter.data.isNullOrEmpty()) {
                                binding.emptyLeaderboardImage.visibility = View.GONE
                            } else {
                                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                                    Configuration.UI_MODE_NIGHT_YES ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message_dark)
                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message)
                                }
                                binding.emptyLeaderboardImage.visibility = View.VISIBLE
                            }
                        }
                        4 -> {
                            binding.leaderboardRecyclerView.adapter = regionLdbdAdapter
                            binding.actionButtonForLdbd.visibility = View.GONE
                            binding.pageDownButton.visibility = View.GONE
                            binding.findMeButton.visibility = View.GONE
                            binding.pageUpButton.visibility = View.GONE
                            binding.leaderboardPageLabel.visibility = View.GONE
                            binding.pointsLabelHeader.text = "Avg Points"
                            Timber.d("HEre is the data " + regionLdbdAdapter.data)
                            if (!regionLdbdAdapter.data.isNullOrEmpty()) {
                                binding.emptyLeaderboardImage.visibility = View.GONE
                            } else {
                                when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                                    Configuration.UI_MODE_NIGHT_YES ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message_dark)
                                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                                        binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message)
                                }
                                binding.emptyLeaderboardImage.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            binding.leaderboardRecyclerView.adapter = campaignLdbdAdapter
                        }
                    }
                    binding.leaderboardRecyclerView.adapter?.notifyDataSetChanged()
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        }

        // Null achievement lists are ignored. The title counts only rows whose progress is exactly
        // 100, so a progress of 99 is not counted.
        viewModel.achievements.observe(viewLifecycleOwner, Observer {
            it?.let { list ->
                achievementAdapter.setData(list)
                binding.achievementTitle.text = resources.getString(R.string.achievements) + " (" + list.count{ a -> a.progress == 100} + " " + resources.getString(R.string.out_of) + " " + list.size + ")"
            }
        })
        // Each leaderboard observer ignores null and replaces the adapter's whole data before a
        // full notifyDataSetChanged. An adapter is updated even while another list is on screen,
        // and switching the spinner later shows the stored rows.
        viewModel.challengeLdbd.observe(viewLifecycleOwner, Observer {
            if(it != null){
                campaignLdbdAdapter.data = it
                campaignLdbdAdapter.notifyDataSetChanged()
            }
        })

        viewModel.regionLdbd.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                regionLdbdAdapter.data = it
                regionLdbdAdapter.notifyDataSetChanged()
            }
        })
        viewModel.teamLdbd.observe(viewLifecycleOwner, Observer{
            if (it != null){
                teamLdbdAdapter.data = it
                teamLdbdAdapter.notifyDataSetChanged()
            }
        })

        viewModel.customLdbd.observe(viewLifecycleOwner, Observer{
            if(it != null){
                // customLdbd goes through toList, which hands the adapter a List built from the
                // LiveData's collection instead of the value itself.
                customLdbdAdapter.data = it.toList()
                customLdbdAdapter.notifyDataSetChanged()
            }
        })

        viewModel.customTeamLdbd.observe(viewLifecycleOwner, Observer{
            if (it != null){
                customTeamLdbdAdapter.data = it
                customTeamLdbdAdapter.notifyDataSetChanged()
            }
        })

        // Any non-null goals value, even an empty one, redraws the goal panel. configureGoalUI
        // then reads the value from the view model again.
        viewModel.goals.observe(viewLifecycleOwner, Observer{
            if(it != null){
                configureGoalUI()
            }
        })


        // resetData runs after the observers are registered but before any of them fires, because
        // LiveData only delivers once the view lifecycle is started.
        campaignLdbdAdapter.resetData()
        teamLdbdAdapter.resetData()
        customLdbdAdapter.resetData()
        customTeamLdbdAdapter.resetData()

        // Each adapter reports a tapped row through selectedIndex. Taps on campaign and team rows
        // offer to add that entry to a custom leaderboard, and taps in the two custom lists offer
        // removal. The handlers ignore negative indexes.
        campaignLdbdAdapter.selectedIndex.observe(viewLifecycleOwner, Observer{
            if (it != null){
                addExistingUserToLdbd(it)
            }
        })

        teamLdbdAdapter.selectedIndex.observe(viewLifecycleOwner, Observer{
            if (it != null){
                addExistingTeamToLdbd(it)
            }
        })

        customLdbdAdapter.selectedIndex.observe(viewLifecycleOwner, Observer{
            if (it != null){
                removeFromLdbd(it)
            }
        })

        customTeamLdbdAdapter.selectedIndex.observe(viewLifecycleOwner, Observer{
            if (it != null){
                removeFromLdbd(it)
            }
        })



        // The goal is only deleted after the user confirms in deleteCurrentGoal's dialog.
        binding.deleteGoalButton.setOnClickListener{
            deleteCurrentGoal()
        }

        // The title counts achievements whose progress is exactly 100. With 3 of 8 complete, it
        // reads the achievements string followed by "(3", the out-of string, "8)". A user with no
        // achievements gets "(0", the out-of string, "0)".
        val total = viewModel.achievements.value.orEmpty().size
        val completed = viewModel.achievements.value.orEmpty().count{ it.progress == 100}
        binding.achievementTitle.text = resources.getString(R.string.achievements) + " (" + completed + " " + resources.getString(R.string.out_of) + " " + total + ")"
        val adapter = binding.leaderboardRecyclerView.adapter
        // The loading dialog is built once per view. context!! is used here because onCreateView
        // runs while the fragment is attached.
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
        val inflater2 = layoutInflater
        // The view is inflated with a null parent, so layout params on the root of
        // cfc_loading_alert are not applied.
        val dialogView = inflater2.inflate(R.layout.cfc_loading_alert,null)
        builder.setView(dialogView)
        val alert = builder.create()
        dismissWithView(alert)
        // Touching outside cannot close the loading dialog; the status observer or the view's
        // destruction dismisses it.
        alert.setCanceledOnTouchOutside(false)
        // networkStatus drives the loading dialog. Status 0 shows it and returns early, 1 rebuilds
        // the list, and 2 reloads data. Every value other than 0, including -1 and null, ends by
        // dismissing the dialog.
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer{
            if (it != null && it == -1) {

            } else if (it == 0) {
                // The loading alert stays up until the next status change
                alert.show()
                return@Observer
            } else if (it == 1) {
                Timber.d("NETWORK CHANGE - UPDATING ldbd UI, ${binding.leaderboardRecyclerView.adapter?.itemCount}")
                // The adapter and layout manager are detached first so the list is laid out anew.
                // onUpdateLdbd requests fresh data, which arrives later through the observers,
                // while the code below works with the values the view model holds now.
                binding.leaderboardRecyclerView.adapter = null
                binding.leaderboardRecyclerView.layoutManager = null
                onUpdateLdbd()
                // Positions 0 to 4 are restored here. The empty-state images in this block
                // use the day artwork regardless of theme.
                when (binding.leaderboardsSpinner.selectedItemPosition) {
                    0 -> {
                        // The current campaign value, or an empty list for null, is copied into
                        // the adapter before it is attached. The label and paging buttons then
                        // follow the same rank rules as spinner position 0.
                        getCampaignLdbdAdapter().data = viewModel.challengeLdbd.value.orEmpty()
                        binding.leaderboardRecyclerView.adapter = getCampaignLdbdAdapter()
                        binding.leaderboardPageLabel.text =
                            getCampaignLdbdAdapter().data.firstOrNull()?.rank.toString() + " - " +
                                    getCampaignLdbdAdapter().data.lastOrNull()?.rank.toString() +
                                    " " + resources.getString(R.string.of) + " " + getCampaignLdbdAdapter().data.firstOrNull()?.page?.totalElements;
                        binding.emptyLeaderboardImage.visibility = View.GONE
                        Timber.d("The page is nubmer is ${getCampaignLdbdAdapter().data.firstOrNull()?.page?.number}")
                        binding.pageUpButton.visibility =
                            if (getCampaignLdbdAdapter().data.firstOrNull()?.page?.number != 0) View.VISIBLE else View.GONE
                        binding.pageDownButton.visibility =
                            if (getCampaignLdbdAdapter().data.lastOrNull()?.rank != getCampaignLdbdAdapter().data.firstOrNull()?.page?.totalElements) View.VISIBLE else View.GONE
                    }
                    1 -> {
                        // The team list is restored the same way, but unlike the spinner listener
                        // it recomputes the label and both buttons even when there are no rows.
                        getTeamLdbdAdapter().data = viewModel.teamLdbd.value.orEmpty()
                        binding.leaderboardRecyclerView.adapter = getTeamLdbdAdapter()
                        binding.leaderboardPageLabel.text =
                            getTeamLdbdAdapter().data.firstOrNull()?.rank.toString() + " - " +
                                    getTeamLdbdAdapter().data.lastOrNull()?.rank.toString() +
                                    " " + resources.getString(R.string.of) + " " + getTeamLdbdAdapter().data.firstOrNull()?.page?.totalElements;
                        binding.emptyLeaderboardImage.visibility = View.GONE
                        binding.pageUpButton.visibility =
                            if (getTeamLdbdAdapter().data.firstOrNull()?.page?.number != 0) View.VISIBLE else View.GONE
                        binding.pageDownButton.visibility =
                            if (getTeamLdbdAdapter().data.lastOrNull()?.rank != getTeamLdbdAdapter().data.firstOrNull()?.page?.totalElements) View.VISIBLE else View.GONE
                    }
                    2 -> {
                        binding.leaderboardRecyclerView.adapter = getCustomLdbdAdapter()
                        getCustomLdbdAdapter().data = viewModel.customLdbd.value.orEmpty()
                        // The check is made on the view model's value directly, so null and empty
                        // both show the empty image.
                        if (!viewModel.customLdbd.value.isNullOrEmpty()){
                            binding.emptyLeaderboardImage.visibility = View.GONE
                        } else {
                            binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_leaderboard_message)
                            binding.emptyLeaderboardImage.visibility = View.VISIBLE
                        }
                    }
                    3 -> {
                        binding.leaderboardRecyclerView.adapter = getCustomTeamLdbdAdapter()
                        getCustomTeamLdbdAdapter().data = viewModel.customTeamLdbd.value.orEmpty()
                        if (!viewModel.customTeamLdbd.value.isNullOrEmpty()){
                            binding.emptyLeaderboardImage.visibility = View.GONE
                        } else {
                            binding.emptyLeaderboardImage.setImageResource(R.drawable.empty_team_ldbd_message)
                            binding.emptyLeaderboardImage.visibility = View.VISIBLE
                        }
                    }
                    4 -> {
                        // The region list only gets its data and adapter back; the header and
                        // empty image keep whatever the spinner listener last set.
                        getRegionLdbdAdapter().data = viewModel.regionLdbd.value.orEmpty()
                        binding.leaderboardRecyclerView.adapter = getRegionLdbdAdapter()
                    }
                }
                // A fresh vertical LinearLayoutManager replaces the one cleared above, because a
                // RecyclerView with no layout manager lays out no rows.
                binding.leaderboardRecyclerView.layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
                Timber.d("NETWORK CHANGED - NEW ldbd UI, ${binding.leaderboardRecyclerView.adapter?.itemCount}")
                // The four non-region adapters are notified whether or not they are attached, and
                // then the goal panel is redrawn from the current goals.
                getCustomTeamLdbdAdapter().notifyDataSetChanged()
                getCampaignLdbdAdapter().notifyDataSetChanged()
                getTeamLdbdAdapter().notifyDataSetChanged()
                getCustomLdbdAdapter().notifyDataSetChanged()
                configureGoalUI()
            }else if(it == 2){
                // Status 2 only requests fresh data. The observers update the adapters when it
                // arrives, and the dialog is dismissed just below.
                onUpdateLdbd()
            }
            alert.dismiss()
        })

        // This lets data-binding expressions in the layout observe LiveData. It uses the
        // fragment's own lifecycle rather than viewLifecycleOwner.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Shows CampaignGoalFragment with this fragment as target and request code 578, on
     * fragmentManager, which the non-null assertion requires to be set.
     */
    private fun toCampaignGoals() {
        val dialogFragment = CampaignGoalFragment()
        dialogFragment.setTargetFragment(this, 578)
        val ft = fragmentManager
        dialogFragment.show(ft!!, "campaign_goal_fragment")
    }

    /**
     * Picks one of three goal panels. When incentives are enabled and the region is us, a
     * view-goals button opens the campaign goals. Otherwise the first goal in viewModel.goals is
     * shown with a progress bar and a sentence, and with no goals only the create button shows.
     */
    @SuppressLint("SetTextI18n")
    fun configureGoalUI() {

        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // enableIncentive == true treats a null flag or a null campaign as false.
        if (user.campaign?.enableIncentive == true && user.region.region == "us"){
            binding.createGoalButton.text = resources.getString(R.string.view_your_goals)
            binding.createGoalButton.visibility = View.VISIBLE
            binding.goalDetailLabel.visibility = View.GONE
            binding.goalProgressBar.visibility = View.GONE
            binding.deleteGoalButton.visibility = View.GONE
            binding.createGoalButton.setOnClickListener {
                toCampaignGoals()
            }
        } else {
            val goals = viewModel.goals.value
            if (!goals.isNullOrEmpty()){
                binding.createGoalButton.visibility = View.GONE
                binding.goalDetailLabel.visibility = View.VISIBLE
                binding.goalProgressBar.visibility = View.VISIBLE
                binding.deleteGoalButton.visibility = View.VISIBLE


                    // The weight unit comes from the stored user and is lowercased in the default
                    // locale. A null unit falls back to lbs.
                    val weightUnit = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightUnit
                    val unit = weightUnit?.lowercase(Locale.getDefault()) ?: "lbs"
                // Only the first goal is displayed. The value is read again here, and the
                // non-empty check above is what makes [0] valid.
                val goal = viewModel.goals.value!![0]


                // Progress is treated as a fraction, scaled to percent and truncated, so 0.456
                // becomes 45. The bar animates to that value.
                binding.goalProgressBar.setProgress((goal.progress * 100).toInt(), true)

                binding.deleteGoalButton.setImageResource(R.drawable.cfc_trash)

                // GoalMappings maps the goal type's description to a GoalType. Weight goals pass
                // the amount through prepareWeightForFrontend before the unit is appended.
                when (GoalMappings.goalTypeForGoal(goal.goalType.description)) {
                    GoalType.GAIN_WEIGHT -> {
                            binding.goalDetailLabel.text = resources.getString(R.string.i_will_gain) +" " + Networking.prepareWeightForFrontend(goal.amount.toDouble()) + " " + unit + " " + resources.getString(R.string.over_the_duration_of_the_challenge) + "."
                    }
                    GoalType.LOSE_WEIGHT -> {
                        binding.goalDetailLabel.text = resources.getString(R.string.i_will_lose)+ " " + Networking.prepareWeightForFrontend(goal.amount.toDouble()) + " " + unit + " " + resources.getString(R.string.over_the_duration_of_the_challenge) + "."
                    }
                    GoalType.ACTIVITY_MINUTES -> {
                            // The amount is divided by 60 to give hours, so 120 gives 2. The
                            // activity type name has underscores replaced by spaces and is
                            // lowercased, so WEIGHT_LIFTING becomes weight lifting.
                            binding.goalDetailLabel.text = resources.getString(R.string.i_will_log)+ " " + (goal.amount / 60) + " " + resources.getString(R.string.hours_of) + " " + (goal.activityType?.name?.replace("_"," ")?.lowercase())+ " " + resources.getString(R.string.over_the_duration_of_the_challenge) + "."
                    }
                }
            } else{
                binding.createGoalButton.visibility = View.VISIBLE
                binding.goalDetailLabel.visibility = View.GONE
                binding.goalProgressBar.visibility = View.GONE
                binding.deleteGoalButton.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the tapped campaign row's name and global rank. The positive button asks the view
     * model to add that row's entityId; cancel does nothing else.
     */
    private fun addExistingUserToLdbd(index : Int){
        Timber.d("We are calling to show the leaderboard challenge version with index $index")
        if (index >= 0){
            val builder = AlertDialog.Builder(context, R.style.AlertDialogCFC)
            builder.setTitle("${campaignLdbdAdapter.data[index].name}")
            builder.setMessage(resources.getString(R.string.global_rank) + " " + campaignLdbdAdapter.data[index].rank)
            builder.setPositiveButton(resources.getString(R.string.add_to_custom_leaderboard)){ _, _ ->
                Timber.d("adding user to leaderboard")
                Timber.d("${campaignLdbdAdapter.data[index]}")
                viewModel.addUserToLeaderboard(campaignLdbdAdapter.data[index].entityId)
            }
            builder.setNegativeButton(resources.getString(R.string.cancel)){ _, _ ->
            }
            builder.show()
        }
    }

    /**
     * This is the team version of the dialog above. Here cancel also calls resetSelection before
     * dismissing.
     */
    private fun addExistingTeamToLdbd(index: Int){
        Timber.d("We are calling to show the leaderboard Team version")
        if (index >= 0){
            val builder = AlertDialog.Builder(context, R.style.AlertDialogCFC)
            builder.setTitle("${teamLdbdAdapter.data[index].name}")
            builder.setMessage(resources.getString(R.string.global_rank) + " "+ teamLdbdAdapter.data[index].rank)
            builder.setPositiveButton(resources.getString(R.string.add_to_custom_leaderboard)){ dialog, _ ->
                viewModel.addTeamToLeaderboard(teamLdbdAdapter.data[index].entityId)
            }
            builder.setNegativeButton(resources.getString(R.string.cancel)){ dialog, _ ->
                viewModel.resetSelection()
                dialog.dismiss()
            }
            builder.show()
        }

    }

    /**
     * Removal serves both custom lists. On spinner position 2 the title and the delete call use
     * the user list's row and its sid, and on any other position they use the team list.
     */
    private fun removeFromLdbd(index: Int){
        if(index >= 0){
            val builder = AlertDialog.Builder(context)
            builder.setTitle("${if(binding.leaderboardsSpinner.selectedItemPosition == 2) customLdbdAdapter.data[index].name else customTeamLdbdAdapter.data[index].name}")
            builder.setPositiveButton(resources.getString(R.string.remove_from_leaderboard)){ dialog, _ ->
                if (binding.leaderboardsSpinner.selectedItemPosition == 2) {
                    viewModel.deleteUserFromLeaderboard(customLdbdAdapter.data[index].sid)
                } else {
                    viewModel.deleteTeamFromLeaderboard(customTeamLdbdAdapter.data[index].sid)
                }
            }
            builder.setNegativeButton(resources.getString(R.string.cancel)){ dialog, _ ->
                viewModel.resetSelection()
                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * The text dialog reports here. On position 2 the entered text is checked and added as a user,
     * and on any other position as a team. The add button only appears on positions 2 and 3.
     */
    override fun onDialogPositiveClick(dialog: CFCTextDialog) {
        if(binding.leaderboardsSpinner.selectedItemPosition == 2){
            viewModel.checkAndAddToLeaderboard(dialog.text)
        } else {
            viewModel.checkAndAddToTeamLeaderboard(dialog.text)
        }
    }

    /**
     * A negative click only closes the dialog and requests nothing from the view model.
     */
    override fun onDialogNegativeClick(dialog: DialogFragment) {
        dialog.dismiss()
    }

    /**
     * Builds the text dialog with team wording on position 3 and e-mail wording otherwise. It is
     * targeted at this fragment, which implements CFCTextDialog.NoticeDialogListener.
     */
    private fun addNewUserToLeaderboard(){
        val dialog : CFCTextDialog
        if(binding.leaderboardsSpinner.selectedItemPosition == 3) {
            dialog = CFCTextDialog(
                resources.getString(R.string.custom_team_leaderboard), resources.getString(R.string.team_name_to_track))
        } else {
            dialog = CFCTextDialog(
                resources.getString(R.string.custom_leaderboard), resources.getString(R.string.email_of_user_to_track))
        }
        dialog.setTargetFragment(this, 0)
        dialog.show(requireActivity().supportFragmentManager, "alert")
    }


    /**
     * Asks for confirmation. Only the delete button calls viewModel.deleteGoal, and cancel does
     * nothing.
     */
    private fun deleteCurrentGoal(){
        val builder = AlertDialog.Builder(context, R.style.AlertDialogCFC)
        builder.setTitle(resources.getString(R.string.delete_current_goal))
        builder.setMessage(resources.getString(R.string.are_you_sure_you_want_to_delete_your_goal))
        builder.setPositiveButton(resources.getString(R.string.delete)){ _, _ ->
            Timber.d("deleting goal")
            viewModel.deleteGoal()
        }
        builder.setNegativeButton(resources.getString(R.string.cancel)){ _, _ ->
        }
        builder.show()
    }


    /**
     * Clears the just-logged-in flag in shared preferences each time the fragment is created,
     * before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CfcAppBase.getSharedPrefsInstance().setJustLoggedIn(false)
    }

    companion object
}

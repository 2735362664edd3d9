/*
 * Shows a bottom-sheet form where the user picks one of three goal kinds, enters an integer amount
 * and, for activity goals, picks an activity, then submits the goal over the network. Each toggle
 * calls configureUIForGoalType, which resets the shared form state (goalType, goalAmount) and the
 * widgets to match the chosen kind. A text watcher keeps goalAmount and the per-week label in step
 * with the amount field. Submit runs validateNewGoal, then either shows an error dialog or calls
 * submitGoal with a listener that posts status codes into networkStatus. An observer of
 * networkStatus shows or hides a loading dialog and closes the sheet, and closing it notifies the
 * target fragment if it is a GoalCallback.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.logging.Logger
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.CreateGoalBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.event.EventViewModel
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalType
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * goalType, goalAmount and selectedActivity form the state that validation and submission read.
 * Only configureUIForGoalType and the two input listeners change them, so the toggles and this
 * state stay in agreement.
 */
class CreateGoalFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView. Any method that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CreateGoalBinding
    /**
     * Matches the kind that onCreateView configures first.
     */
    private var goalType: GoalType = GoalType.LOSE_WEIGHT

    /**
     * Read once when the fragment is built, from the user JSON in shared preferences. If
     * weightUnit is null it becomes "LBS". It then appears in the weight hints, labels and the
     * error message.
     */
    private val units: String =
        Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightUnit ?: "LBS"
    /**
     * Starts at -1, but configureUIForGoalType sets it to 0 before the sheet can be submitted.
     * validateNewGoal accepts only values of 2 or more.
     */
    private var goalAmount: Int = -1
    /**
     * Holds the display label picked in the activity dialog. It stays empty until a pick is made,
     * and validateNewGoal rejects activity goals while it is empty.
     */
    private var selectedActivity: String = ""
    /**
     * Written with postValue from the network listener, so posts may come from any thread. The
     * observer receives them on the main thread.
     */
    private var _networkStatus = MutableLiveData<Int>()

    /**
     * Read-only view of _networkStatus for observers.
     */
    val networkStatus: LiveData<Int> get() = _networkStatus

    /**
     * Builds a single-choice dialog listing event names. Picking one fills the activity field and
     * stores the label in selectedActivity.
     */
    @SuppressLint("SetTextI18n")
    private fun alertForActivitySelection(): Dialog {
        //pull activities from events
        val eventViewModel = EventViewModel()
        val events = eventViewModel.eventList.value
        var eventsListForAdapter: MutableList<String> = mutableListOf()
        if (events != null) {
            for(item in events){
                var eventItem = item
                // Only this exact spelling is renamed for display. The submit handler maps
                // "Socially Connecting" back to "SOCIALCONNECT".
                if(eventItem == "Socialconnect"){
                    eventItem = "Socially Connecting"
                }
                eventsListForAdapter.add(eventItem)
            }
        }
        Logger.log("The events are " + events)
        // context!! throws if the fragment is not attached.
        val adapter =
            ArrayAdapter<String>(context!!, R.layout.cfc_singlechoice)
        adapter.addAll(eventsListForAdapter)

        // The dialog needs the host activity. Without one, an IllegalStateException is thrown
        // instead of returning.
        return activity?.let {
            val builder = AlertDialog.Builder(it, R.style.AlertDialogCFC)
            builder.setTitle(resources.getString(R.string.select_activity))
                .setAdapter(adapter
                ) { _, which ->
                    // The 'which' argument contains the index position
                    // of the selected item
                    binding.activitySelectionField.setText(adapter.getItem(which))
                    // Stores the shown label, not a server value. The conversion happens at
                    // submit.
                    selectedActivity = adapter.getItem(which).toString()
                }
            val dialog = builder.create()
            dialog
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * For the given kind, unchecks and recolours the other two toggles, shows or hides the
     * activity widgets, sets the amount hint, clears the amount and highlights the chosen toggle.
     * It then sets goalAmount to 0, sets goalType and writes a label that reads zero. Other
     * GoalType values change nothing.
     */
    @SuppressLint("ResourceAsColor")
    private fun configureUIForGoalType(type: GoalType) {

        when (type) {
            GoalType.LOSE_WEIGHT -> {
                binding.activityToggle.isChecked = false
                // uiMode is masked to its night bits. If the context is gone the result is null,
                // no branch below matches, and those toggles keep their current colours.
                val nightMode: Int? = context?.resources?.configuration?.uiMode?.and(
                    Configuration.UI_MODE_NIGHT_MASK
                )
                when (nightMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.activityToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
                        binding.activityToggle.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.gainWeightToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
                        binding.gainWeightToggle.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        binding.activityToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.activityToggle.setTextColor(Color.parseColor("#000000"))
                        binding.gainWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.gainWeightToggle.setTextColor(Color.parseColor("#000000"))
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.activityToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.activityToggle.setTextColor(Color.parseColor("#000000"))
                        binding.gainWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.gainWeightToggle.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.gainWeightToggle.isChecked = false
                binding.activitySelectionField.visibility = View.GONE
                binding.activityLabel.visibility = View.GONE
                // Weight hints end with the unit in parentheses, e.g. "... (LBS)".
                binding.goalDurationField.hint =
                    resources.getString(R.string.amount_of_weight_to_lose) + " (" + units + ")"
                // Clearing the field fires afterTextChanged with empty text, which resets
                // goalAmount without updating the label. goalAmount is also reset explicitly
                // below.
                binding.goalDurationField.text = null
                // The selected toggle gets the dark colour resource and white text. The unselected
                // toggles were styled above.
                binding.loseWeightToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
                binding.loseWeightToggle.setTextColor(Color.WHITE)
                // Resetting here stops an amount typed for one kind from carrying over to another.
                goalAmount = 0
                goalType = GoalType.LOSE_WEIGHT
                binding.amountPerWeekLabel.text =
                    resources.getString(R.string.i_will_lose) + " " + goalAmount + " " +
                    units + " " + resources.getString(R.string.per_week_of_the_challenge)
            }
            // Only this kind shows the activity picker and label, and its hint has no unit.
            GoalType.ACTIVITY_MINUTES -> {
                binding.loseWeightToggle.isChecked = false
                val nightMode: Int? = context?.resources?.configuration?.uiMode?.and(
                    Configuration.UI_MODE_NIGHT_MASK
                )
                when (nightMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.loseWeightToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
                        binding.loseWeightToggle.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.gainWeightToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
                        binding.gainWeightToggle.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        binding.loseWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.loseWeightToggle.setTextColor(Color.parseColor("#000000"))
                        binding.gainWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.gainWeightToggle.setTextColor(Color.parseColor("#000000"))
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.loseWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.loseWeightToggle.setTextColor(Color.parseColor("#000000"))
                        binding.gainWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.gainWeightToggle.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.gainWeightToggle.isChecked = false
                binding.activitySelectionField.visibility = View.VISIBLE
                binding.activityLabel.visibility = View.VISIBLE
                binding.goalDurationField.hint =
                    resources.getString(R.string.hours_of_activity_to_log)
                binding.goalDurationField.text = null
                binding.activityToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
                binding.activityToggle.setTextColor(Color.WHITE)
                goalAmount = 0
                goalType = GoalType.ACTIVITY_MINUTES
                // Recomputes the label from the campaign dates. The statement after it writes the
                // zero label text again.
                updateAmountPerWeekLabel()
                binding.amountPerWeekLabel.text =
                    resources.getString(R.string.i_will_log) + " " + goalAmount + " " +
                    resources.getString(R.string.hours) + " " +
                    resources.getString(R.string.per_week_of_the_challenge)
            }
            // Mirrors LOSE_WEIGHT, with the gain strings and the gain toggle highlighted.
            GoalType.GAIN_WEIGHT -> {
                binding.activityToggle.isChecked = false
                val nightMode: Int? = context?.resources?.configuration?.uiMode?.and(
                    Configuration.UI_MODE_NIGHT_MASK
                )
                when (nightMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.activityToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
                        binding.activityToggle.setTextColor(Color.parseColor("#FFFFFF"))
                        binding.loseWeightToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
                        binding.loseWeightToggle.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        binding.activityToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.activityToggle.setTextColor(Color.parseColor("#000000"))
                        binding.loseWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.loseWeightToggle.setTextColor(Color.parseColor("#000000"))
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        binding.activityToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.activityToggle.setTextColor(Color.parseColor("#000000"))
                        binding.loseWeightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
                        binding.loseWeightToggle.setTextColor(Color.parseColor("#000000"))
                    }
                }
                binding.loseWeightToggle.isChecked = false
                binding.activitySelectionField.visibility = View.GONE
                binding.activityLabel.visibility = View.GONE
                binding.goalDurationField.hint =
                    resources.getString(R.string.amount_of_weight_to_gain) + " (" + units + ")"
                binding.goalDurationField.text = null
                binding.gainWeightToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
                binding.gainWeightToggle.setTextColor(Color.WHITE)
                goalAmount = 0
                goalType = GoalType.GAIN_WEIGHT
                binding.amountPerWeekLabel.text =
                    resources.getString(R.string.i_will_gain) + " " + goalAmount + " " +
                    units + " " + resources.getString(R.string.per_week_of_the_challenge)
            }
            else -> {}
        }
    }

    /**
     * Builds the validation error dialog. Activity goals get a message about choosing an activity.
     * Weight goals get a message with the unit and a full stop appended.
     */
    internal fun invalidNewGoalAlert(): Dialog {

        val errorString: String
        if (goalType == GoalType.ACTIVITY_MINUTES) {
            errorString = resources.getString(R.string.please_choose_an_activity_and_enter_an_amount_greater_than_2_hours)
        } else {
            errorString =
                resources.getString(R.string.please_enter_an_amount_greater_than_2) +
                units + "."
        }

        return activity?.let {
            // Uses the default dialog theme, unlike the activity picker, which uses
            // R.style.AlertDialogCFC.
            val builder = AlertDialog.Builder(it).setTitle(resources.getString(R.string.error)).setMessage(errorString).create()
            builder
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Divides goalAmount by the number of whole weeks in the stored campaign and writes the
     * result, rounded to two decimals, into the label for the current goal type.
     */
    @SuppressLint("SetTextI18n")
    private fun updateAmountPerWeekLabel() {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss"
        val simpleDateFormat = SimpleDateFormat(pattern)

        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val campaign = user.campaign
        // campaign!! throws a NullPointerException if the stored user has no campaign.
        Logger.log("date is " + campaign!!.startDate)
        Logger.log("date is " + campaign.endDate)
        // Both dates must match the pattern exactly, or parse throws a ParseException.
        val startDate: Date = simpleDateFormat.parse(campaign.startDate)
        val startDateEpoch: Long = startDate.time
        val endDate: Date = simpleDateFormat.parse(campaign.endDate)
        val endDateEpoch: Long = endDate.time
        // Milliseconds are converted to whole days. Integer division drops any part of a day.
        val dayDiff: Long = (endDateEpoch - startDateEpoch) / 1000 / 60 / 60 / 24
        // Partial weeks are dropped, and the result is never below 1. For example, 84 days gives
        // 12 weeks, 5 days gives 0 which becomes 1, and an end date before the start gives a
        // negative value which also becomes 1.
        val weekDiff = (dayDiff / 7).toInt().coerceAtLeast(1)

        // The scale is two places with HALF_EVEN rounding. For example, goalAmount 10 over 12
        // weeks is 0.8333…, which gives 0.83, and 20 over 8 weeks gives 2.50.
        val goalAmountPerWeek = BigDecimal(goalAmount.toDouble() / weekDiff.toDouble()).setScale(2, RoundingMode.HALF_EVEN)
        when (goalType) {
            GoalType.LOSE_WEIGHT -> {
                binding.amountPerWeekLabel.text =
                    resources.getString(R.string.i_will_lose) + " " + goalAmountPerWeek + " " +
                    units + " " + resources.getString(R.string.per_week_of_the_challenge)
            }
            GoalType.GAIN_WEIGHT -> {
                binding.amountPerWeekLabel.text =
                    resources.getString(R.string.i_will_gain) + " " + goalAmountPerWeek + " " +
                    units + " " + resources.getString(R.string.per_week_of_the_challenge)
            }
            GoalType.ACTIVITY_MINUTES -> {
                binding.amountPerWeekLabel.text =
                    resources.getString(R.string.i_will_log) + " " + goalAmountPerWeek + " " +
                    resources.getString(R.string.hours) + " " +
                    resources.getString(R.string.per_week_of_the_challenge)
            }
            else -> {}
        }
    }

    /**
     * Every weight goal needs at least 2. An activity goal also needs a chosen activity. Any other
     * goal type fails validation.
     */
    internal fun validateNewGoal(): Boolean {

        if (goalType == GoalType.GAIN_WEIGHT) {
            return (goalAmount >= 2)
        } else if (goalType == GoalType.LOSE_WEIGHT) {
            return (goalAmount >= 2);
        } else if (goalType == GoalType.ACTIVITY_MINUTES) {
            return (selectedActivity.isNotEmpty() && goalAmount >= 2);
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_create_goal,
            container,
            false
        )

        binding.activitySelectionField.setOnKeyListener(null)

        // Each listener reacts only when its toggle becomes checked. When configureUIForGoalType
        // unchecks the other toggles, their listeners fire with isChecked false and do nothing, so
        // the calls do not recurse.
        binding.activityToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                configureUIForGoalType(GoalType.ACTIVITY_MINUTES)
            }
        }
        binding.loseWeightToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                configureUIForGoalType(GoalType.LOSE_WEIGHT)
            }
        }
        binding.gainWeightToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                configureUIForGoalType(GoalType.GAIN_WEIGHT)
            }
        }
        // A new picker dialog is built on each tap, so the event list is read again every time.
        binding.activitySelectionField.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val dialog = alertForActivitySelection()
                    dialog.show()
                }
            }
        )
        binding.submitButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Focus is cleared before goalAmount is read.
                    binding.goalDurationField.clearFocus()
                    if (validateNewGoal()) {
                        // Each callback posts a status code: onStarted posts 0, onSuccess posts 1
                        // and onFailure posts 2. The observer in this method acts on those codes.
                        val listener: UserApiCalls.UserListener = object: UserApiCalls.UserListener {

                            override fun onSuccess() {
                                Logger.log("Succeeded to save new goal")
                                _networkStatus.postValue(1)
                            }

                            override fun onFailure(status: Int, errorMessage: String) {
                                Logger.log("Failed to save new goal")
                                // 2 marks failure. The observer closes only the loading dialog,
                                // leaving this sheet open.
                                _networkStatus.postValue(2)
                            }

                            override fun onStarted() {
                                Logger.log("Started save new goal")
                                _networkStatus.postValue(0)
                            }

                        }
                        // A new caller is created for each submission.
                        val apiCaller: UserApiCalls = UserApiCalls()

                        // replace spaces with underscores
                        val selectedActivityUpdated = selectedActivity.uppercase().replace(" ", "_", true)
                        val activityToSend = if(selectedActivityUpdated == "SOCIALLY_CONNECTING") "SOCIALCONNECT" else selectedActivityUpdated

                        Logger.log("The goal data we send in is goal type: " + goalType + " goal amount: " + goalAmount + " seleccted activity: " + activityToSend)
                        // goalAmount is sent as the raw integer the user typed, not the per-week
                        // value.
                        apiCaller.submitGoal(goalType, goalAmount, activityToSend, listener)
                    } else {
                        val alert = invalidNewGoalAlert()
                        alert.show()
                    }
                }
            }
        )

        // Only afterTextChanged does any work. The other two callbacks are required by
        // TextWatcher.
        binding.goalDurationField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // empty method body
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // empty method body
            }

            // Runs for user typing and also for the clear done by configureUIForGoalType.
            override fun afterTextChanged(text: Editable?) {
                if (text.toString() != "") {
                    // Empty text resets goalAmount to 0 without updating the label. Each other
                    // edit updates goalAmount and the per-week label at once.
                    goalAmount = text.toString().toInt()
                    updateAmountPerWeekLabel()
                } else {
                    goalAmount = 0
                }
            }
        })

        //Initial setup
        configureUIForGoalType(GoalType.LOSE_WEIGHT)

        //show loading
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
        // The loading dialog is built once per view and reused for every status change.
        val inflater2 = layoutInflater
        val mView = inflater2.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(mView)
        val shownAlert = builder.create()
        dismissWithView(shownAlert)

        // 0 shows the loading dialog, and -1 and 2 (failure) only hide it. Any other value hides it
        // and dismisses this sheet, which in turn triggers onDismiss.
        networkStatus.observe(viewLifecycleOwner, Observer { networkStatus ->
            when (networkStatus) {
                0 -> {
                    shownAlert.show()
                }
                -1, 2 -> {
                    shownAlert.dismiss()
                }
                else -> {
                    shownAlert.dismiss()
                    // Success (1) ends here. Dismissing the sheet also triggers onDismiss below.
                    this.dismiss()

                }
            }
        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every dismissal of the sheet, whether from a successful submit or from the user
     * closing it. So the callback does not by itself mean a goal was saved.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The safe cast yields null when there is no target fragment or it is not a GoalCallback,
        // and then nothing is notified.
        val parent = targetFragment as? GoalCallback
        parent?.onCreateGoal()
    }

    companion object
}

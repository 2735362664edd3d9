/*
 * Presents a bottom sheet that records either an activity entry in minutes or a weight entry for a
 * day, or edits one existing entry of either kind. onCreateView reads the entry from the arguments
 * and picks a mode. With no entry it wires the activity/weight toggles, the date picker and a
 * spinner fed from viewModel.eventList; with an Event or a WeightEvent it fills and locks the form
 * through configureEditEvent or configureEditWeight. selectedDate and editId are the state shared
 * between those setup paths and saveEvent, which validates the value field and hands it to
 * EventViewModel. The view model's networkStatus then drives the loading dialog and closes the
 * sheet, and onDismiss notifies the target fragment through EventCallback.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.event

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.EventBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.EventCallback
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.Event
import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class EventFragment() : BottomSheetDialogFragment() {
  // Kept in the arguments, so the sheet the system recreates after a rotation shows the same entry.
  constructor(eventToEdit: Event?, weigthEventToEdit: WeightEvent?) : this() {
    // Both Event and WeightEvent go in as Parcelable values and either may be null; onCreateView
    // decides the mode from which of the two is present.
    arguments = bundleOf("eventToEdit" to eventToEdit, "weigthEventToEdit" to weigthEventToEdit)
  }
  /**
   * The getters re-read the arguments on every access, so requireArguments throws
   * IllegalStateException if the sheet was made with the empty constructor and no arguments were
   * ever set.
   */
  private val eventToEdit: Event? get() = requireArguments().getParcelable("eventToEdit")
  private val weigthEventToEdit: WeightEvent? get() = requireArguments().getParcelable("weigthEventToEdit")

  private lateinit var viewModel: EventViewModel
  private lateinit var binding: EventBinding
  /**
   * Starts as the moment the fragment was created, so a new entry saved without touching the date
   * picker uses that moment; both edit modes overwrite it with the stored timestamp.
   */
  var selectedDate = LocalDateTime.now()
  var duration: Int = 0

  private lateinit var firebaseAnalytics: FirebaseAnalytics

  /**
   * Set to the entry's sid by both edit setups and passed unchanged as the third argument of
   * viewModel.saveEvent.
   */
  var editId: Int = -1 // -1 when not editing an existing event

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate, which runs before onCreateView wires the save button, so the lateinit field
    // is ready when saveEvent logs to it.
    firebaseAnalytics = Firebase.analytics
    firebaseAnalytics.logEvent("EventViewController") {}
  }

  @SuppressLint("SimpleDateFormat", "SetTextI18n")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // attachToRoot is false because the dialog fragment itself places the returned root view in
    // the sheet.
    binding = DataBindingUtil.inflate(
        inflater, R.layout.fragment_event, container, false)

    binding.errorLabel.setVisibility(View.GONE)
    // Scoping the provider to this fragment gives one EventViewModel that lives as long as the
    // fragment and outlasts rotations of its views.
    viewModel = ViewModelProvider(this)
        .get(EventViewModel::class.java)

    // The edit modes depend on this listener; the new-entry branch below installs an equivalent
    // one.
    binding.saveButton.setOnClickListener({
      saveEvent()
    })

    // One loading dialog is built per view creation and reused for every request; context!! throws
    // if the fragment is not attached at this point.
    val builder = AlertDialog.Builder(this.context!!)
    val inflater: LayoutInflater = this.layoutInflater
    val dialogView = inflater.inflate(R.layout.cfc_loading_alert, null)
    builder.setView(dialogView)
    val alertDialog = builder.create()
    alertDialog.setCanceledOnTouchOutside(false)
    dismissWithView(alertDialog)

    // Delete what is currently in the field.
    binding.eventDurationField.setText(null)

    // Observe our viewmodel for updates that would invoke a network request
    // 0: request running, 1: saved, 2: daily limit reached, anything else hides the loading alert
    viewModel.networkStatus.observe(viewLifecycleOwner, Observer { event ->
      when (event) {
        0 -> {
          alertDialog.show()
        }
        // Closing the sheet here also runs onDismiss, which is how the calling fragment learns
        // that a save went through.
        1 -> {
          alertDialog.dismiss()
          this.dismiss()
        }
        // The message follows the tab that is active now: toggleIndex 0 gives the minutes-limit
        // string, any other value the weight text, and the sheet stays open so the user can change
        // the entry.
        2 -> {
          alertDialog.dismiss()
          var msg = if (viewModel.toggleIndex.value == 0) {
            resources.getString(R.string.ecxeeded_max_daily_minutes_allowed)
          } else {
            "You can only log your weight once per day! You can edit your weight from the weight log"
          }
          binding.errorLabel.setText(msg)
          binding.errorLabel.setVisibility(View.VISIBLE)
        }
        else -> {
          alertDialog.dismiss()
        }
      }
    })

    // Mode choice, traced: no entry gives new-entry mode, an Event alone gives activity editing,
    // and a WeightEvent, with or without an Event, falls to the last branch and gives weight
    // editing.
    if (eventToEdit == null && weigthEventToEdit == null) {
      viewModel.configureEditMode(false)
      binding.deleteButton.setEnabled(false)
      binding.deleteButton.setVisibility(View.GONE)
      binding.dateButton.setOnClickListener {
        // A new picker is built on every tap of the date button, so listeners never pile up on one
        // picker instance.
        val picker: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        picker.setTheme(R.style.ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen)
        val datePicker = picker.build()
        val today = Calendar.getInstance()
        datePicker?.addOnNegativeButtonClickListener(View.OnClickListener {
          Timber.d("Negative is pressed we should dismiss")
        })
        datePicker?.addOnPositiveButtonClickListener(object :
            MaterialPickerOnPositiveButtonClickListener<Long?> {
          override fun onPositiveButtonClick(
            selection: Long?
          ) {
            // Both the formatter and the calendar stay in UTC so the button shows the day that was
            // picked; formatted in a zone five hours behind UTC, the same midnight-UTC value would
            // read as 19:00 of the previous day.
            val sdf2 = SimpleDateFormat("MM/dd/yyyy")
            sdf2.timeZone = TimeZone.getTimeZone("UTC")
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // MaterialDatePicker reports the chosen day as milliseconds at UTC midnight. The
            // calendar stays in UTC, so the result is that day at midnight and becomes
            // selectedDate, which saveEvent compares against now.
            calendar.timeInMillis = selection as Long
            selectedDate = LocalDateTime.ofInstant(
                calendar.toInstant(),
                calendar.timeZone.toZoneId()
            )
            binding.dateButton.setText(sdf2.format(calendar.time))
          }
        })
        datePicker?.show(this.fragmentManager!!, datePicker.toString())
      }
      // The starting label is today in the device's zone, matching selectedDate, which stays at
      // the creation moment until a day is picked.
      val sdf = SimpleDateFormat("MM/dd/yyyy")
      val today = Calendar.getInstance()
      binding.dateButton.setText(sdf.format(today.time))

      binding.saveButton.setOnClickListener({
        saveEvent()
      })

      // Index 0 is the activity tab and 1 the weight tab, the same values the toggleIndex observer
      // and saveEvent test.
      binding.activityToggle.setOnClickListener({
        activitySelected(0)
      })

      binding.weightToggle.setOnClickListener({
        activitySelected(1)

      })

      viewModel.logDate.observe(viewLifecycleOwner, Observer {
      })

      viewModel.eventList.observe(viewLifecycleOwner, Observer {
      })

      // Each branch styles the chosen toggle with a dark blue color and white text, gives the
      // other toggle colors for the current night mode, and loads a placeholder picture by
      // drawable name.
      viewModel.toggleIndex.observe(viewLifecycleOwner, Observer {

        // Weightswitch
        if (it == 1) {
          // The mask keeps only the night-mode bits of uiMode; if the context is gone the value is
          // null, no when branch matches, and the unselected toggle and the picture keep their old
          // look.
          var currentNightMode = this.context?.getResources()?.getConfiguration()?.uiMode?.and(
              Configuration.UI_MODE_NIGHT_MASK
          )
          when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
              binding.activityToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
              binding.activityToggle.setTextColor(Color.parseColor("#FFFFFF"))
              var resName = "empty_weight_dark"
              // getIdentifier looks the drawable up by name at runtime and returns 0 when no
              // drawable of that name exists.
              val resId: Int = this.context!!.resources.getIdentifier(
                  resName,
                  "drawable",
                  this.context!!.packageName
              )
              binding.eventImage.setImageResource(resId)
            }
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
              binding.activityToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
              binding.activityToggle.setTextColor(Color.parseColor("#000000"))
              var resName = "empty_weight_light"
              val resId: Int = this.context!!.resources.getIdentifier(
                  resName,
                  "drawable",
                  this.context!!.packageName
              )
              binding.eventImage.setImageResource(resId)
            }
          }
          binding.weightToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
          binding.weightToggle.setTextColor(Color.WHITE)
          binding.activityTypeLabel.setVisibility(View.GONE)
          binding.eventSpinner.setVisibility(View.GONE)
          // Clearing the field on every switch keeps a number typed for one kind from being saved
          // as the other kind.
          binding.eventDurationField.setText(null)
          binding.errorLabel.setText(null)

          // The value label shows only the user's weight unit, read from the stored user JSON
          // through Networking.jsonToUserModel.
          val prefs: AppPreferences = CfcAppBase.getSharedPrefsInstance()
          val userJson = prefs.user
          val userModel = Networking.jsonToUserModel(userJson)
          binding.valueInputField.setText(userModel.weightUnit.toString())
        } else if (it == 0) {
          binding.activityToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
          binding.activityToggle.setTextColor(Color.WHITE)
          var currentNightMode = this.context?.getResources()?.getConfiguration()?.uiMode?.and(
              Configuration.UI_MODE_NIGHT_MASK
          )
          when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
              binding.weightToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
              binding.weightToggle.setTextColor(Color.parseColor("#FFFFFF"))
              var resName = "empty_activity_dark"
              val resId: Int = this.context!!.resources.getIdentifier(
                  resName,
                  "drawable",
                  this.context!!.packageName
              )
              binding.eventImage.setImageResource(resId)
            }
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
              binding.weightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
              binding.weightToggle.setTextColor(Color.parseColor("#000000"))
              var resName = "empty_activity_light"
              val resId: Int = this.context!!.resources.getIdentifier(
                  resName,
                  "drawable",
                  this.context!!.packageName
              )
              binding.eventImage.setImageResource(resId)
            }
          }
          binding.activityTypeLabel.setVisibility(View.VISIBLE)
          binding.eventSpinner.setVisibility(View.VISIBLE)
          binding.eventDurationField.setText(null)
          // Switching back restores the minutes label that the weight tab replaced with the unit.
          binding.valueInputField.setText(resources.getString(R.string.duration_minutes))
          binding.errorLabel.setText(null)
        } else {
          // For any other index the activity toggle is shown as chosen and the weight toggle's
          // colors are reset, without touching the fields or the picture.
          binding.activityToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
          binding.activityToggle.setTextColor(Color.WHITE)
          binding.weightToggle.setBackgroundColor(-1)
          binding.weightToggle.setTextColor(-16777216)
        }
      })

      viewModel.showActivitySpinner.observe(viewLifecycleOwner, Observer {
        binding.eventSpinner.setVisibility(
            if (it) View.VISIBLE
            else View.GONE
        )
      })

      // The test is on the first character and is case-sensitive: a name like "Otherlight" shows
      // the title field, while "other…" or a one-letter "O" hides it.
      viewModel.selectedActivity.observe(viewLifecycleOwner, Observer {
        // Only the "Other" activities can have an optional title
        if (it.name.length > 1) {
          val firstLetter = it.name.substring(0, 1)
          if (firstLetter == "O") {
            binding.optionalTitleField.setVisibility(View.VISIBLE)
            binding.optionalTitleLabel.setVisibility(View.VISIBLE)
          } else {
            binding.optionalTitleLabel.setVisibility(View.GONE)
            binding.optionalTitleField.setVisibility(View.GONE)
          }
        } else {
          binding.optionalTitleLabel.setVisibility(View.GONE)
          binding.optionalTitleField.setVisibility(View.GONE)
        }
      })

      // Any duration the view model publishes overwrites whatever the user typed in the field.
      viewModel.duration.observe(viewLifecycleOwner, Observer {
        binding.eventDurationField.setText(it.toString())
      })

      // Lets expressions in the layout observe LiveData for as long as this fragment is alive.
      binding.setLifecycleOwner(this)

      val spinner: Spinner = binding.eventSpinner
      // The adapter starts empty and is refilled from eventList with one title per list item in
      // the same order, so a spinner position equals the index in eventList and goes straight to
      // setActivity.
      val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter(
          this.context!!, R.layout.spinner_item, arrayListOf()
      )
      spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
      spinner?.adapter = spinnerArrayAdapter
      viewModel.eventList.observe(viewLifecycleOwner, Observer {
        spinnerArrayAdapter.clear()
        var tempArray: MutableList<String> = mutableListOf()
        it?.forEach {
          var title: String = it
          // Only this one name gets a display label; every other name is shown exactly as the list
          // holds it.
          if (title == "Socialconnect") {
            title = "Socially Connecting"
          }
          tempArray.add(title)
        }
        spinnerArrayAdapter.addAll(tempArray)
        spinnerArrayAdapter.notifyDataSetChanged()
      })
      spinner.onItemSelectedListener = object :
          AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
          parent: AdapterView<*>?,
          v: View?,
          position: Int,
          id: Long
        ) {
          setActivity(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
          Timber.d("Not much going on here")
        }
      }
    } else if (eventToEdit != null && weigthEventToEdit == null) {
      // The getter re-reads the arguments, so the !! only restates what the branch condition
      // already checked.
      configureEditEvent(eventToEdit!!)
    } else {
      if (weigthEventToEdit != null) {
        configureEditWeight(weigthEventToEdit!!)
      }
    }
    return binding.root
  }

  // Sets up the views for editing an existing activity event
  @SuppressLint("SetTextI18n")
  fun configureEditEvent(event: Event) {
    // Editing keeps the entry's kind, day and type fixed: both toggles, the date button, the value
    // label and the spinner are disabled, leaving the duration, the optional title and delete
    // active.
    viewModel.configureEditMode(true)
    binding.titleText.setText(resources.getString(R.string.edit_event))
    binding.activityToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
    binding.activityToggle.setTextColor(Color.WHITE)
    binding.activityTypeLabel.setVisibility(View.VISIBLE)
    binding.optionalTitleField.setVisibility(View.GONE)
    binding.optionalTitleLabel.setVisibility(View.GONE)
    binding.eventSpinner.setVisibility(View.VISIBLE)
    binding.valueInputField.setEnabled(false)
    binding.deleteButton.setEnabled(true)
    binding.deleteButton.setVisibility(View.VISIBLE)
    var currentNightMode = this.context?.getResources()?.getConfiguration()?.uiMode?.and(
        Configuration.UI_MODE_NIGHT_MASK
    )
    when (currentNightMode) {
      Configuration.UI_MODE_NIGHT_YES -> {
        binding.weightToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
        binding.weightToggle.setTextColor(Color.parseColor("#FFFFFF"))
        var resName = "empty_activity_dark"
        val resId: Int = this.context!!.resources.getIdentifier(
            resName,
            "drawable",
            this.context!!.packageName
        )
        binding.eventImage.setImageResource(resId)
      }
      Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
        binding.weightToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
        binding.weightToggle.setTextColor(Color.parseColor("#000000"))
        var resName = "empty_activity_light"
        val resId: Int = this.context!!.resources.getIdentifier(
            resName,
            "drawable",
            this.context!!.packageName
        )
        binding.eventImage.setImageResource(resId)
      }
    }
    binding.activityToggle.setEnabled(false)
    binding.weightToggle.setEnabled(false)
    binding.dateButton.setEnabled(false)
    // toInt drops any fractional part of the stored value before it is shown.
    binding.eventDurationField.setText(event.value.toInt().toString())
    // Set up logic for translating the event to the enum value
    var activityName = eventToEdit!!.eventDescriptor.name
    // The edited event keeps its own event type, found by its descriptor name.
    viewModel.dataEventList.value?.firstOrNull { it.name == activityName }?.let { viewModel.setSelectedEvent(it) }
    // eventToEdit is read again from the arguments; the caller in onCreateView passes that same
    // entry as event.
    editId = eventToEdit!!.sid

    val spinner: Spinner = binding.eventSpinner
    // A fresh one-item adapter replaces the spinner's adapter; the edit branch registers no
    // eventList observer, so the spinner only ever shows this entry's type.
    val spinnerArrayAdapter: ArrayAdapter<String> = ArrayAdapter(
        this.context!!, R.layout.spinner_item, arrayListOf()
    )
    spinner.adapter = spinnerArrayAdapter
    // Name to label, for example "STRENGTH_TRAINING" becomes "strength training" and then
    // "Strength training".
    var title: String = event.eventDescriptor.name.replace("_", " ")
        .lowercase(Locale.ROOT)
    var tempArray: List<String> = listOf(title.replaceFirstChar { it.titlecase(Locale.ROOT) })
    spinnerArrayAdapter.clear()
    spinnerArrayAdapter.addAll(tempArray)
    spinnerArrayAdapter.notifyDataSetChanged()
    spinner.isEnabled = false
    // A description of one character keeps the title field hidden; saveEvent still reads the
    // field, so it then sends an empty title.
    if (!event.customDescription.isNullOrEmpty()) {
      if (event.customDescription?.length!! > 1) {
        binding.optionalTitleField.setVisibility(View.VISIBLE)
        binding.optionalTitleLabel.setVisibility(View.VISIBLE)
        binding.optionalTitleField.setText(event.customDescription)
      }
    }
    // SETUP Date discovery
    val timestamp = eventToEdit!!.timestamp
    // The stored timestamp must match yyyy-MM-dd HH:mm:ss once its T is replaced by a space;
    // fractional seconds or a zone suffix make LocalDateTime.parse throw DateTimeParseException.
    val formatter: DateTimeFormatter =
      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    var localDate: LocalDateTime = LocalDateTime.parse(timestamp.replace("T", " "), formatter)
    // selectedDate takes the stored moment so saveEvent's future check and the save use the
    // entry's original time; the date button is disabled, so it cannot change afterwards.
    selectedDate = localDate
    val monthName = localDate.month.getDisplayName(
        TextStyle.FULL_STANDALONE,
        Locale.getDefault()
    )
    // The label is the full month name in the device language followed by day and year, unlike the
    // MM/dd/yyyy label of the new-entry mode.
    binding.dateButton.setText("${localDate.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())} ${localDate.dayOfMonth}, ${localDate.year}")
    // The entry's sid goes to viewModel.deleteEvent; this listener itself does not close the
    // sheet.
    binding.deleteButton.setOnClickListener {
      deleteEvent(eventToEdit!!.sid)
    }
  }

  @SuppressLint("SetTextI18n")
  fun configureEditWeight(
    weigth: WeightEvent
  ) {
    // Mirrors configureEditEvent for a weight entry: the weight toggle is styled as chosen, the
    // activity-only views are hidden, and the toggles and the date are locked.
    viewModel.configureEditMode(true)
    binding.titleText.setText(resources.getString(R.string.edit_weight_event))
    binding.activityToggle.setBackgroundColor(-1)
    binding.activityToggle.setTextColor(-16777216)
    binding.weightToggle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.mycigna_blue_dark))
    binding.weightToggle.setTextColor(Color.WHITE)
    binding.activityTypeLabel.setVisibility(View.GONE)
    binding.optionalTitleField.setVisibility(View.GONE)
    binding.optionalTitleLabel.setVisibility(View.GONE)
    binding.eventSpinner.setVisibility(View.GONE)
    // Clears the error text and passes index 1 to setEventType, the same index the weight toggle
    // sends.
    activitySelected(1)
    var titleText = resources.getString(R.string.weight)
    val prefs: AppPreferences = CfcAppBase.getSharedPrefsInstance()
    val userJson = prefs.user
    val userModel = Networking.jsonToUserModel(userJson)
    // Unlike the new-entry weight tab, which shows the unit alone, the label here is the weight
    // string followed by the unit in parentheses.
    binding.valueInputField.setText(titleText + " (" + userModel.weightUnit + ")")
    var currentNightMode = this.context?.getResources()?.getConfiguration()?.uiMode?.and(
        Configuration.UI_MODE_NIGHT_MASK
    )
    when (currentNightMode) {
      Configuration.UI_MODE_NIGHT_YES -> {
        // When a night mode is known, this block sets the activity toggle's colors again,
        // replacing the values set at the top of this method.
        binding.activityToggle.setBackgroundColor(Color.parseColor("#1C1C1E"))
        binding.activityToggle.setTextColor(Color.parseColor("#FFFFFF"))
        var resName = "empty_weight_dark"
        val resId: Int = this.context!!.resources.getIdentifier(
            resName,
            "drawable",
            this.context!!.packageName
        )
        binding.eventImage.setImageResource(resId)
      }
      Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
        binding.activityToggle.setBackgroundColor(Color.parseColor("#FFFFFF"))
        binding.activityToggle.setTextColor(Color.parseColor("#000000"))
        var resName = "empty_weight_light"
        val resId: Int = this.context!!.resources.getIdentifier(
            resName,
            "drawable",
            this.context!!.packageName
        )
        binding.eventImage.setImageResource(resId)
      }
    }
    binding.activityToggle.setEnabled(false)
    binding.weightToggle.setEnabled(false)
    binding.dateButton.setEnabled(false)
    // The stored weight is converted by Networking.prepareWeightForFrontend and truncated to whole
    // units; saveEvent parses the field with String.toInt, which accepts only whole-number text.
    binding.eventDurationField.setText(
        Networking.prepareWeightForFrontend(weigth.value).toInt()
            .toString()
    )
    // weigthEventToEdit is re-read from the arguments; onCreateView passes that same entry as
    // weigth.
    editId = weigthEventToEdit!!.sid
    binding.deleteButton.setEnabled(true)
    binding.deleteButton.setVisibility(View.VISIBLE)

    // SETUP Date discovery
    val timestamp = weigthEventToEdit!!.timestamp
    val formatter: DateTimeFormatter =
      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    // The same timestamp format rule as in configureEditEvent applies here.
    var localDate: LocalDateTime = LocalDateTime.parse(timestamp.replace("T", " "), formatter)
    selectedDate = localDate
    val monthName = localDate.month.getDisplayName(
        TextStyle.FULL_STANDALONE,
        Locale.getDefault()
    )
    binding.dateButton.setText("${localDate.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())} ${localDate.dayOfMonth}, ${localDate.year}")
    binding.deleteButton.setOnClickListener {
      deleteEvent(weigthEventToEdit!!.sid)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun deleteEvent(eventToDelete: Int) {
    // Hands the entry's sid to the view model, which carries out the delete.
    viewModel.deleteEvent(eventToDelete)
  }

  // Handle save the date
  private fun saveEvent() {
    // Logged on every tap, including taps that then fail validation.
    firebaseAnalytics.logEvent("new_event_created") {}
    // A picked day is stored as 00:00 of that day, so picking tomorrow is after now and shows this
    // error, while today's 00:00 passes.
    if (selectedDate.isAfter(LocalDateTime.now())) {
      binding.errorLabel.setText("Cannot log for a future date")
      binding.errorLabel.setVisibility(View.VISIBLE)
      return
    }
    // checks the index
    binding.errorLabel.setVisibility(View.GONE)
    // Activity path: the duration must be a whole number from 1 to 480; for example, 480 is saved
    // and 481 shows the per-entry limit message.
    if (viewModel.toggleIndex.value == 0) {
      if (binding.eventDurationField.text.toString().isEmpty() ||
          binding.eventDurationField.text.toString() == "0"
      ) {
        binding.errorLabel.setText(resources.getString(R.string.must_enter_duration_greater_than_zero))
        binding.errorLabel.setVisibility(View.VISIBLE)
      } else {
        // This bound applies to one entry; the daily total is reported separately as networkStatus
        // 2.
        if (binding.eventDurationField.text.toString().toInt() > 480) {
          binding.errorLabel.setText(
              resources.getString(R.string.your_entry_cannot_exceed_the_max_daily_minutes_of_480)
          )
          binding.errorLabel.setVisibility(View.VISIBLE)
          return
        } else {
          binding.errorLabel.setText(
              ""
          )
          Timber.d("The title is ${binding.optionalTitleField.getText()}")
          // saveEvent returns right after this call; the loader and the closing of the sheet are
          // driven by the networkStatus observer.
          viewModel.saveEvent(
              binding.eventDurationField.text.toString().toInt(),
              selectedDate, this.editId, (binding.optionalTitleField.getText() ?: "")
                  .toString()
          )
        }
      }
    } else {
      // The weight path reuses the duration field and its empty-or-zero message; the value must
      // parse as a whole number from 24 to 600 inclusive, so 24 and 600 are saved while 23 and 601
      // show the invalid-weight text.
      if (binding.eventDurationField.text.toString().isEmpty() ||
          binding.eventDurationField.text.toString() == "0"
      ) {
        binding.errorLabel.setText(resources.getString(R.string.must_enter_duration_greater_than_zero))
        binding.errorLabel.setVisibility(View.VISIBLE)
      } else if (
          (binding.eventDurationField.text.toString().toInt() <= 600) && (binding.eventDurationField.text.toString().toInt() >= 24)
      ) {
        binding.errorLabel.setText("")
        Timber.d("The title is ${binding.optionalTitleField.getText()}")
        // The weight goes through the same viewModel.saveEvent call as an activity, with the
        // optional title text passed along as well.
        viewModel.saveEvent(
            binding.eventDurationField.text.toString().toInt(),
            selectedDate, this.editId, (binding.optionalTitleField.getText() ?: "")
                .toString()
        )
      } else {
        binding.errorLabel.setText(
            "Oops! This weight is not valid, please try again. Weight should be between 23 lbs and 600 lbs"
        )
        binding.errorLabel.setVisibility(View.VISIBLE)
        return
      }
    }
  }

  /**
   * Runs on every dismissal, whether after a save, a delete or a swipe away, so the target
   * fragment's onSaveEvent is called even when nothing was stored.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    Timber.d("we have hit the callback")
    // With no target fragment, or one that does not implement EventCallback, the as? cast yields
    // null and no callback is made.
    var callback: EventCallback? = (targetFragment as? EventCallback)
    callback?.onSaveEvent()
  }

  private fun setActivity(selection: Int) {
    // The image key is read right after setSeletedActivity, so it reflects whatever the view model
    // holds at that moment.
    viewModel.setSeletedActivity(selection)
    // Normalizing maps several spellings onto one key; for example, "Strength_Training" and
    // "Strength Training" both become "strengthtraining".
    var eventName = viewModel.eventImage.value?.replace("_", "", true)
        ?.replace(" ", "")?.lowercase(Locale.getDefault())
    when (eventName) {
      "strengthtraining" -> {
        binding.eventImage.setImageResource(R.drawable.strengthtraining)
      }
      "martialarts" -> {
        binding.eventImage.setImageResource(R.drawable.martialarts)
      }
      "walking" -> {
        binding.eventImage.setImageResource(R.drawable.walking)
      }
      "hiking" -> {
        binding.eventImage.setImageResource(R.drawable.hiking)
      }
      "jogging" -> {
        binding.eventImage.setImageResource(R.drawable.jogging)
      }
      "running" -> {
        binding.eventImage.setImageResource(R.drawable.running)
      }
      "swimming" -> {
        binding.eventImage.setImageResource(R.drawable.swimming)
      }
      "cycling" -> {
        binding.eventImage.setImageResource(R.drawable.cycling)
      }
      "weight" -> {
        binding.eventImage.setImageResource(R.drawable.scale_4x)
      }
      "aerobic" -> {
        binding.eventImage.setImageResource(R.drawable.aerobics)
      }
      "othermoderate" -> {
        binding.eventImage.setImageResource(R.drawable.othermoderate)
      }
      "otherintense" -> {
        binding.eventImage.setImageResource(R.drawable.otherintense)
      }
      "otherlight" -> {
        binding.eventImage.setImageResource(R.drawable.otherlight)
      }
      "yardwork" -> {
        binding.eventImage.setImageResource(R.drawable.yardwork)
      }
      "volunteering" -> {
        binding.eventImage.setImageResource(R.drawable.volunteering)
      }
      "sports" -> {
        binding.eventImage.setImageResource(R.drawable.sports)
      }
      "elliptical" -> {
        binding.eventImage.setImageResource(R.drawable.elliptical)
      }
      "mindfulness" -> {
        binding.eventImage.setImageResource(R.drawable.mindfulness)
      }
      "stretching" -> {
        binding.eventImage.setImageResource(R.drawable.stretching)
      }
      "socialconnect" -> {
        binding.eventImage.setImageResource(R.drawable.socialconnection)
      }
      "yoga" -> {
        binding.eventImage.setImageResource(R.drawable.yoga)
      }
      "fitbitmediumactivity", "fitbitintenseactivity", "fitbitlightactivity", "shealthactivity" -> {
        // This group and the next four branches all load the same smartwatch drawable.
        binding.eventImage.setImageResource(R.drawable.smartwatch)
      }
      "garminactivity" -> {
        binding.eventImage.setImageResource(R.drawable.smartwatch)
      }
      "smartwatch" -> {
        binding.eventImage.setImageResource(R.drawable.smartwatch)
      }
      "applehealthactivity" -> {
        binding.eventImage.setImageResource(R.drawable.smartwatch)
      }
      "belnovel" -> {
        binding.eventImage.setImageResource(R.drawable.smartwatch)
      }
      else -> {
        // A null key or any name not listed above falls back to this drawable.
        binding.eventImage.setImageResource(R.drawable.cfc_ribbon_star)
      }
    }
  }

  private fun activitySelected(selected: Int) {
    // Only the error text is cleared; the label's visibility stays as it was.
    binding.errorLabel.setText("")
    viewModel.setEventType(selected)
  }
}

/*
 * Holds the state of the event-logging screen and sends its events to the backend. On creation it
 * loads the campaign's event types from the stored user JSON and keeps readable names for the
 * ACTIVITY ones. It also sets today as the log date and starts in activity mode with editing
 * switched on. setEventType switches between activity and weight mode, and setSeletedActivity or
 * setSelectedEvent picks the event type. saveEvent then builds a PostBody and either posts a new
 * event or edits an existing one, depending on isEditing. saveEvent and deleteEvent report
 * progress through networkStatus, which the screen observes.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.EventType
import com.meldatec.mobile.cfc_companion_app.networking.user.PostBody
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import timber.log.Timber

class EventViewModel : ViewModel() {
    private val _logDate = MutableLiveData<LocalDate>()
    val logDate: LiveData<LocalDate>
        get() = _logDate

    private val _dataEventList = MutableLiveData<List<EventType>>()
    val dataEventList: LiveData<List<EventType>>
        get() = _dataEventList

    private val _eventList = MutableLiveData<List<String>>()
    val eventList: LiveData<List<String>>
        get() = _eventList

    private val _toggleIndex = MutableLiveData<Int>()
    val toggleIndex: LiveData<Int>
        get() = _toggleIndex

    private val _showActivitySpinner = MutableLiveData<Boolean>()
    val showActivitySpinner: LiveData<Boolean>
        get() = _showActivitySpinner

    private val _selectedActivity = MutableLiveData<EventType>()
    val selectedActivity: LiveData<EventType>
        get() = _selectedActivity

    private val _eventImage = MutableLiveData<String>()
    val eventImage: LiveData<String>
        get() = _eventImage

    private val _duration = MutableLiveData<Int>()
    val duration: LiveData<Int>
        get() = _duration

    /**
     * The API listeners set this to 0 when a call starts, 1 on success and 2 on failure.
     */
    private var _networkStatus = MutableLiveData<Int>()
    val networkStatus: LiveData<Int>
        get() = _networkStatus

    private val _isEditing = MutableLiveData<Boolean>()
    val isEditing: LiveData<Boolean>
        get() = _isEditing


    init {
        configureActivity()
        // Editing is on from the start, so saveEvent edits an existing event unless
        // configureEditMode(false) is called first.
        _isEditing.value = true

    }

    /**
     * Every switch back to activity mode reloads the lists; the edit mode stays as it is.
     */
    private fun configureActivity() {
        configureDate()
        configureEventList()
        // The image names "activity" and "weight" mark which mode the screen is showing.
        _eventImage.value = "activity"
        _showActivitySpinner.value = true
        // Index 0 marks activity mode; saveEvent checks for 1 to send a weigh-in instead.
        _toggleIndex.value = 0
    }

    private fun configureDate() {

        // Each mode switch resets the log date to today.
        _logDate.value = LocalDate.now()
    }

    private fun configureEventList() {
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        // dataEventList keeps every event type, while eventList names only the ACTIVITY ones, so
        // positions line up only after filtering dataEventList the same way.
        _dataEventList.value = user.campaign?.eventTypes
        val user2 = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        // With no campaign or no event types, the non-null assertion throws, and because this runs
        // from init, creating the ViewModel fails.
        _eventList.value = steralizeList(user2.campaign?.eventTypes!!)
        Timber.d("THe full list of events are ${dataEventList.value}")

    }

    private fun configureWeight() {
        configureDate()
        _eventImage.value = "weight"
        _showActivitySpinner.value = false
        _toggleIndex.value = 1
    }

    // Builds readable names for the ACTIVITY event types
    private fun steralizeList(eventList: List<EventType>): List<String> {
        var toList = mutableListOf<String>()
        for (value in eventList) {
            if (value.archetype == "ACTIVITY") {
                // For example, STRENGTH_TRAINING becomes "strength training" and then "Strength
                // training"; only the first letter of the whole string is raised.
                val steralizeValue = value.name.replace("_", " ", true)
                    .lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
                val newValue = if (steralizeValue == "SocialConnect") {
                    "Socially Connecting"
                } else {
                    value.name.replace("_", " ", true)
                        .lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
                }
                toList.add(newValue)
            }
        }
        Timber.d("The steralized list is $toList")
        return toList
    }

    fun configureEditMode(value: Boolean) {
        _isEditing.value = value
    }

    fun deleteEvent(eventId: Int) {

        // This reports 0, 1 and 2 through networkStatus, the same way as the listener in
        // saveEvent.
        val listener = object : UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.value = 0

                Timber.d("WE START THE: SAVE EVENT CALL ${networkStatus.value}")
            }

            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("WE SUCCEED THE: SAVE EVENT CALL ${networkStatus.value}")

            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
                Timber.d("Failed to post event")
                Timber.d("WE POST THE: SAVE EVENT CALL")
            }
        }

        // An exception thrown by the call is only logged, and networkStatus is not changed here.
        try {
            UserApiCalls().deleteEvent(eventId, listener)
        } catch (e: Exception) {
            Timber.d("Could not get user returning to login to try again $e")
        }
    }

    fun saveEvent(
        duration: Int,
        date: LocalDateTime,
        eventForUpdateId: Int?,
        customDescription: String?
    ) {
        Timber.d(
            "We are logging an event with index of ${toggleIndex.value}, " +
                    "an activity type of ${selectedActivity.value}, and a duration of $duration " +
                    "with a date of $date " +
                    "and a custom  descriptor of $customDescription"
        )

        val listener = object : UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.value = 0

                Timber.d("WE START THE: SAVE EVENT CALL ${networkStatus.value}")
            }

            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("WE SUCCEED THE: SAVE EVENT CALL ${networkStatus.value}")

            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
                Timber.d("Failed to post event")
                Timber.d("WE POST THE: SAVE EVENT CALL")
            }
        }
        val date1 = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val time = DateTimeFormatter.ofPattern("HH:mm:ss")
        val date2 = date1.format(date)
        val time2 = time.format(date)
        Timber.d("the value is ")
        // The date and time are joined with a lowercase t, so 5 March 2021 at 07:30 gives
        // "2021-03-05t07:30:00"; seconds are always written and no zone is added.
        val eventTime = date2 + "t" + time2
        val eventDescriptor =
            mapOf("name" to (selectedActivity.value?.name ?: ""))
        // In activity mode, duration is the value sent; in weight mode it carries the weight
        // instead.
        val value = duration
        val body = PostBody(eventTime, eventDescriptor, value, customDescription = customDescription)
        Timber.d("The body we send in is $body")
        // Weight mode replaces the activity name with WEIGH_IN and sends the weight after
        // prepareWeightForBackend, cut to a whole number by toInt.
        if (toggleIndex.value == 1) {
            body.eventDescriptor = mapOf("name" to ("WEIGH_IN"))
            body.value = Networking.prepareWeightForBackend(duration.toDouble()).toInt()
        }
        Timber.d("WE ARE POSTING A NEW EVENT HERE IS THE ID YO ${isEditing.value}")

        // A null isEditing counts as editing, since only an explicit false posts a new event.
        if (isEditing.value == false) {

            Timber.d("Here is the body that we log " + body.toString())

            try {
                UserApiCalls().postEvent(body, listener)
                Timber.d("We post the thing and its ${Unit}")
            } catch (e: Exception) {
                Timber.d("Could not get user returning to login to try again $e")
            }
        } else {
            Timber.d("Here is the body that we log " + body.toString())

            try {
                // A null eventForUpdateId throws inside the try, so it is only logged and no
                // request is sent.
                UserApiCalls().editEvent(body, listener, eventForUpdateId!!)
                Timber.d("We post the thing and its ${Unit}")
            } catch (e: Exception) {
                Timber.d("Could not get user returning to login to try again $e")
            }

        }


    }

    fun setEventType(selected: Int) {
        // 0 selects activity and 1 selects weight; any other value, such as 2 or -1, falls back to
        // activity mode.
        if (selected == 0) {
            configureActivity()
        } else if (selected == 1) {
            configureWeight()
        } else {
            configureActivity()
        }
    }

    /**
     * The position indexes the ACTIVITY event types, the ones eventList names, in the same order.
     * A position past the list's end throws. The image name is taken from the readable list.
     */
    fun setSeletedActivity(position: Int) {
        val activityTypes = _dataEventList.value?.filter { it.archetype == "ACTIVITY" }
        Timber.d("The selected activity is ${activityTypes?.get(position)}")
        // If the event type list was never loaded, the selection becomes null instead of throwing.
        _selectedActivity.value = activityTypes?.get(position)
        Timber.d("The end value is ${_eventList.value?.get(position)}")
        _eventImage.value = _eventList.value?.get(position)
    }

    fun setSelectedEvent(event: EventType) {
        // This sets the event type directly and leaves eventImage unchanged, unlike
        // setSeletedActivity.
        _selectedActivity.value = event
    }
}

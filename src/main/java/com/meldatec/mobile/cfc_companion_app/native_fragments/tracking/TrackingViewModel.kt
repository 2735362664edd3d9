/*
 * Holds the state of the tracking screen: scorecard totals, the activity, weight and social event
 * lists, the current tab, filter and sort codes with their labels, a campaign timeline and a
 * network status, each exposed as read-only LiveData over a private mutable field. Every list and
 * total is rebuilt from the user stored in shared preferences through Networking.jsonToUserModel,
 * so each filter starts again from the full stored data instead of narrowing the previous result.
 * The init block sets placeholders, applies the Entire Challenge filter and Most Recent sort,
 * fills the scorecard and builds the timeline. filterEvents and configureEventsTableData leave
 * activity events in stored order, so sortEvents has to run after them to restore the chosen
 * order. Because every write goes through LiveData.value, these methods are meant to be called on
 * the main thread.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement
import com.meldatec.mobile.cfc_companion_app.networking.user.Event
import com.meldatec.mobile.cfc_companion_app.networking.user.EventType
import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent
import timber.log.Timber
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

/**
 * Tab, filter and sort choices travel as plain Int codes; each when block in this class ignores a
 * code it has no branch for and leaves the current values untouched.
 */
class TrackingViewModel : ViewModel() {
    /**
     * Starts at -1 in init and is replaced, still inside init, by configureScorecardLabels with
     * the stored total minutes, or 0 when that total is null.
     */
    private val _minutes = MutableLiveData<Int>()
    /**
     * The current number of minutes.
     */
    val minutes: LiveData<Int>
        get() = _minutes

    /**
     * Follows the same -1 then stored-total pattern as _minutes, using totalCalories.
     */
    private val _calories = MutableLiveData<Int>()
    /**
     * The current number of calories.
     */
    val calories: LiveData<Int>
        get() = _calories

    /**
     * Filled from configureUserPoints, which adds up event points and completed achievement
     * points, rather than from a stored total.
     */
    private val _points = MutableLiveData<Int>()
    /**
     * The current number of points.
     */
    val points: LiveData<Int>
        get() = _points

    /**
     * Holds totalWeightLoss.totalWeightLoss; configureScorecardLabels raises any negative result
     * to 0, so once init finishes it is not below 0.
     */
    private val _weight = MutableLiveData<Int>()
    /**
     * The current weight of the user.
     */
    val weight: LiveData<Int>
        get() = _weight

    /**
     * Set once in init to a fixed combined label; no shown method changes it afterwards, while
     * sortingValue and filteringValue track the current choices separately.
     */
    private val _filterText = MutableLiveData<String>()
    /**
     * The current filter text selected by the user.
     */
    val filterText: LiveData<String>
        get() = _filterText

    /**
     * Rewritten by filterEvents, sortEvents and configureEventsTableData. It is null when the
     * stored user has no activity events, and each sort uses a safe call, so a null list stays
     * null.
     */
    private val _events = MutableLiveData<List<Event>?>()
    /**
     * Events pulled from the network that represent activity events.
     */
    val events: LiveData<List<Event>?>
        get() = _events

    /**
     * Narrowed by filterEvents with the same time range as _events, but
     * configureEventsTableData(1) reloads it in full without touching the activity list.
     */
    private val _weightEvents = MutableLiveData<List<WeightEvent>?>()
    /**
     * Events pulled from the network that represent weight events.
     */
    val weightEvents: LiveData<List<WeightEvent>?>
        get() = _weightEvents

    /**
     * Kept in ascending startTime order by each final assignment; only the raw reload that each
     * filterSocialEvents branch makes just before filtering is unsorted.
     */
    private val _socialEvents = MutableLiveData<List<SocialEvent>?>()
    /**
     * Events pulled from the network that represent social events.
     */
    val socialEvents: LiveData<List<SocialEvent>?>
        get() = _socialEvents

    /**
     * Activity event types.
     */
    var activityEvents: List<EventType> = emptyList()

    /**
     * Filtered event types.
     */
    var filteredEvents: List<EventType> = emptyList()

    /**
     * The achievements to display.
     */
    var achievementsToDisplay: List<Achievement> = emptyList()

    /**
     * Set to 0 in init and afterwards only by configureEventsTableData, and only for codes 0, 1
     * and 2.
     */
    private val _activitySelection = MutableLiveData<Int>()
    /**
     * The current selected item from the bottom navigation bar.
     *
     * Options:
     *
     *      0 = Activity
     *      1 = Weight
     *      2 = Social
     */
    val activitySelection: LiveData<Int>
        get() = _activitySelection

    // Timeline Events
    data class TimeLineItem(val date: LocalDate, val name: String)

    /**
     * This holds the campaign milestones that have a date, in date order.
     */
    private val _timeLineEvents = MutableLiveData<List<TimeLineItem>>()
    /**
     * The key dates of the campaign, sorted by date.
     */
    val timeLineEvents: LiveData<List<TimeLineItem>>
        get() = _timeLineEvents


    /**
     * Only completeBelnovelDeviceSearch writes 1; the listener callbacks in refreshBelnovel and
     * unsyncDevice write 0, 2 and 3, and -1 is only the starting value from init.
     */
    private val _networkStatus = MutableLiveData<Int>()
    /**
     * Tells us the current networking status of the ViewModel
     *
     * Options:
     *
     *   -1 = None
     *    0 = Networking
     *    1 = Complete.
     *    2 = Failure
     *    3 = Success
     */
    val networkStatus: LiveData<Int>
        get() = _networkStatus

    /**
     * Marks the device search as done by writing status 1; it starts or stops no network work
     * itself.
     */
    fun completeBelnovelDeviceSearch() {
        _networkStatus.value = 1
    }

    /**
     * Writes status 0, the same value the network listeners post from onStarted, so an observer
     * cannot tell a device search from a running refresh or unsync by this value alone.
     */
    fun startBelnovelDeviceSearch() {
        _networkStatus.value = 0
    }

    /**
     * TrackingObjects
     *
     * Options:
     *
     *  0 = Today Selected
     *  1 = This Week Selected
     *  2 = This Month Selected
     *  3 = Entire Challenge Selected
     *
     */
    private val _selectedFilter = MutableLiveData<Int>()
    /**
     * Set by filterEvents to the code it applied; codes outside 0 to 3 leave it as it was.
     */
    val selectedFilter: LiveData<Int>
        get() = _selectedFilter

    private val _selectedSocialFilter = MutableLiveData<Int>()
    /**
     * Ends as the selectedFilter code passed to filterSocialEvents. Its meaning depends on the
     * state argument: under FUTURE code 1 is Virtual, under PASTANDFUTURE it is Past Events.
     */
    val selectedSocialFilter: LiveData<Int>
        get() = _selectedSocialFilter

    /**
     * Mirrors the last code accepted by sortEvents, starting at 0, which is Most Recent.
     */
    private val _selectedSort = MutableLiveData<Int>()
    /**
     * Tracking the general sort of data/events on screen for user choice.
     */
    val selectedSort: LiveData<Int>
        get() = _selectedSort

    private val _sortingValue = MutableLiveData<String>()
    /**
     * Display label for the current sort, written together with selectedSort in each sortEvents
     * branch.
     */
    val sortingValue: LiveData<String>
        get() = _sortingValue

    private val _filteringValue = MutableLiveData<String>()
    /**
     * Label for the current filter; filterEvents and filterSocialEvents both write here, so it
     * shows whichever of them ran last.
     */
    val filteringValue: LiveData<String>
        get() = _filteringValue

    var selectedFilterIndex = 0
    var selectedSortIndex = 0
    var isFiltering = true
    var isSorting = true

    /**
     * Read once in init from the stored user's weightUnit; no shown method refreshes or converts
     * it.
     */
    private val _weightUnits = MutableLiveData<String>()
    /**
     * The weight unit of the user.
     */
    val weightUnits: LiveData<String>
        get() = _weightUnits

    /**
     * The selected activity event that the user has chosen.
     */
    lateinit var selectedEvent: Event

    /**
     * The selected weight event that the user has chosen.
     */
    lateinit var selectedWeightEvent: WeightEvent

    /**
     * Copied in init from campaign.currentDonation, which may be null when there is no campaign;
     * configureScorecardLabels, also run from init, replaces a null with 0.0.
     */
    private val _currentDonation = MutableLiveData<Double>()
    /**
     * The current cfc donation.
     */
    val currentDonation: LiveData<Double>
        get() = _currentDonation

    /**
     * Copied in init from campaign.communityMinutes; configureScorecardLabels later replaces a
     * null with 0.
     */
    private val _currentCommunityMinutes = MutableLiveData<Int>()
    /**
     * The current cfc community minutes.
     */
    val currentCommunityMinutes: LiveData<Int>
        get() = _currentCommunityMinutes

    var belnovelDevices: List<Map<String, String>> = emptyList()
    var regionObject: Object = "" as Object
    var localsList: List<String> = emptyList()

    var didShowMoreDetails = false
    /**
     *  When the [TrackingViewModel] is first created we load the user data
     *  stored in the shared preferences and configure the tracking section with it.
     */
    init {
        // The order below matters: placeholders first, then filter and sort, then
        // configureEventsTableData, which reloads the activity list in stored order and so needs
        // the second sortEvents call after it.
        Timber.d("TrackingViewModel Created")
        // Initialize the Long Live Data
        _minutes.value = -1
        _calories.value = -1
        _points.value = -1
        _weight.value = -1
        // Matches the defaults chosen below, the Most Recent sort and the Entire Challenge filter.
        _filterText.value = "Sorting: Most Recent • Filtering: Entire Challenge"
        // -1 means no network call or device search has reported anything yet.
        _networkStatus.value = -1

        // Initialize from the User Singleton
        _events.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).activityEvents
        _weightUnits.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightUnit
        // Sorting by startTime compares the strings as text, which matches time order while all
        // start times share one zero-padded layout; Kotlin places null start times first.
        _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents?.sortedBy { it.startTime }
        // May be null when the user has no campaign; configureScorecardLabels replaces that with 0
        // later in this block.
        _currentCommunityMinutes.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign?.communityMinutes
        _currentDonation.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign?.currentDonation

        // Table Configuration
        _selectedFilter.value = 3
        // 0 is the Most Recent sort; the social filter code 0 below is All Upcoming Events in both
        // filter states.
        _selectedSort.value = 0
        _selectedSocialFilter.value = 0
        // Filter code 3 loads the full stored activity and weight lists; the !! cannot fail here
        // because the value was set just above.
        filterEvents(_selectedFilter.value!!)
        Timber.d("We call sort with these values " + _selectedSort.value)
        // Orders the freshly loaded activity events newest first.
        sortEvents(_selectedSort.value!!)

        // Pull the weight events
        _weightEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightEvents
        //Initialize the activity selection
        _activitySelection.value = 0
        //Default filter text
        _filteringValue.value = "Entire Challenge"
        // These labels repeat what filterEvents(3) and sortEvents(0) already wrote above.
        _sortingValue.value = "Most Recent"

        // Configure the table if we need to
        configureScorecardLabels()
        // Reloads the full activity list in stored order and selects the Activity tab, which
        // undoes the sort applied above.
        configureEventsTableData(activitySelection = 0)
        // Re-applies the Most Recent order after that reload.
        sortEvents(_selectedSort.value!!)
        // Timeline data set
        configureTimeLineDataSet()
    }

    /**
     * This function configures the timeline data set.
     */
    private fun configureTimeLineDataSet() {
        // Get the relevant campaign ti manipulate and return to the view.
        val campaign = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign
        // Blank list
        val blankList = mutableListOf<TimeLineItem>()

        // Open Date sub string to remove time
        campaign?.openDate?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "Challenge Open"
            )
        ) }

        // Start Date sub string to remove time
        campaign?.startDate?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "Challenge Start"
            )
        ) }

        // Log Activity BEnd sub string to remove time
        campaign?.activityLogBufferEnd?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "Activity Log End"
            )
        ) }
        // Challenge Inactive sub string to remove time
        campaign?.challengeInactive?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "Challenge Inactive"
            )
        ) }
        // Team Lock sub string to remove time
        campaign?.teamLockDate?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "Team Lock"
            )
        ) }
        // Registration Deadline sub string to remove time
        campaign?.registrationDeadline?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "Registration End"
            )
        ) }
        // End Date sub string to remove time
        campaign?.endDate?.let { blankList.add(
            TimeLineItem(
                date = LocalDate.parse(
                    it.substring(0, 10),
                    DateTimeFormatter.ISO_DATE
                ),
                name = "End Date"
            )
        ) }

        // Sort the timeline
        if (blankList.count() > 1) {
            // sortWith is stable, so milestones on the same day keep the order they were added in:
            // open, start, activity log end, inactive, team lock, registration end, end date. Each
            // date string needs at least ten leading characters in yyyy-MM-dd form, or substring
            // or parse throws before this point.
            blankList.sortWith(compareBy { it.date })
        }

        // An empty list is posted when the user has no campaign or none of its dates are set.
        _timeLineEvents.value = blankList
    }

    /**
     * Count up the total points for the user
     */
    private fun configureUserPoints(): Int {
        // The result is the sum of each activity event's points and the points of every
        // achievement whose progress is exactly 100. Example: a FLAT event worth 10, a per-unit
        // event with 3 points and value 2.5, and one finished achievement worth 50 give 10 + 7 +
        // 50 = 67.
        var total = 0

        // The stored user is read once here and both lists come from that one copy.
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val events = user.activityEvents
        val acheivements = user.achievements

        Timber.d("The total is $total")

        // Counted only for the log line below; it does not affect the total.
        var totalEventCount = 0
        events?.let {
            for (event in it) {
                totalEventCount += 1

                Timber.d("THE TOTAL EVENT COUNT IS $totalEventCount")

                val eventPoints: Int

                Timber.d("The event is $event")

                // Only the exact string FLAT gives a fixed score; any other pointType, including
                // flat in lower case, is treated as points per unit of the event's value.
                if (event.eventDescriptor.pointType == "FLAT") {
                    eventPoints = event.eventDescriptor.points
                } else {
                    val unitPoints = event.eventDescriptor.points
                    val count = event.value

                    // toInt drops the fractional part, so 7.5 becomes 7; this happens per event,
                    // so two events of 7.5 each add 14, not 15.
                    eventPoints = (unitPoints*count).toInt()
                }
                total += eventPoints
            }
            Timber.d("Totla after events is $total")
        }

        acheivements?.let {
            for (achievement in it) {
                // Progress of 99 earns nothing; only a finished achievement adds points.
                if (achievement.progress == 100) {
                    // A missing descriptor or missing point value counts as 0.
                    total += achievement?.achievementDescriptor?.points ?: 0
                    val getPoints = achievement?.achievementDescriptor?.points

                    if (getPoints != null) {
                    }
                }
                Timber.d("Totla after acheivements is $total")
            }
        }

        Timber.d("Totla after end is $total")
        return total
    }

    /**
     * Builds a fresh Calendar on each call, so the event's year is compared with the current year
     * at the moment of the check.
     */
    private fun sameYear(calendar: Calendar) = Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR)

    private fun setFilter(selection: Int) {
        _selectedFilter.value = selection
    }

    private fun setSort(selection: Int) {
        _selectedSort.value = selection
    }

    /**
     * Sorting mechanism for the events that can be referenced
     * post network calls.
     */
    fun sortEvents(selectedSort: Int) {
        // Each branch replaces the list with a newly sorted copy and leaves a null list null.
        // Codes outside 0 to 4 change nothing, neither the list nor the label nor selectedSort.
        when (selectedSort) {
            0 -> {
                // Reverse order.
                _events.value = (_events.value?.sortedBy { it.timestamp })?.reversed()
                Timber.d("the events are " + _events.value)
                _selectedSort.value = 0
                _sortingValue.value = "Most Recent"
            }
            1 -> {
                // Name order is case sensitive, so every name starting with an uppercase letter
                // sorts before names starting with a lowercase one.
                _events.value = _events.value?.sortedBy { it.eventDescriptor.name }
                _selectedSort.value = 1
                _sortingValue.value = "A - Z"
            }
            2 -> {
                // Uses the same name key as A - Z in the opposite direction; ties keep their
                // previous relative order.
                _events.value = _events.value?.sortedByDescending { it.eventDescriptor.name }
                _selectedSort.value = 2
                _sortingValue.value = "Z - A"
            }
            3 -> {
                // The event's value, labelled Duration, sorted largest first.
                _events.value = _events.value?.sortedByDescending { it.value }
                _selectedSort.value = 3
                _sortingValue.value = "Duration"
            }
            4 -> {
                // Largest calorie count first.
                _events.value = _events.value?.sortedByDescending { it.calories }
                _selectedSort.value = 4
                _sortingValue.value = "Calories"
            }
        }
    }

    /**
     * Smart Filtering mechanism to filter events/weights
     * for accurate and expected result for the users.
     */
    fun filterEvents(selectedFilter: Int) {

        // Every branch first reloads the full stored lists, so filters replace each other instead
        // of stacking and any earlier sort is lost; callers have to run sortEvents again to
        // restore it. Codes outside 0 to 3 change nothing.
        when (selectedFilter) {
            0 -> {
                _events.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).activityEvents
                val events = mutableListOf<Event>()
                _events.value?.forEach {
                    val today = LocalDate.now()
                    var timestamp = it.timestamp
                    // Replacing T with a space makes an ISO timestamp fit the yyyy-MM-dd HH:mm:ss
                    // pattern; a timestamp with fractional seconds or a zone offset does not fit
                    // and makes parse throw.
                    timestamp = timestamp.replace("T", " ")
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    // Parsing to LocalDate keeps only the date part, which is compared with
                    // today's date in the device zone; the timestamp itself is not converted
                    // between zones.
                    val eventStart = LocalDate.parse(timestamp, formatter)
                    if (eventStart.isEqual(today)) {
                        events.add(it)
                    }
                }
                _selectedFilter.value = 0
                _events.value = events

                // The weight list is narrowed by the same today rule, so both tabs show only
                // today's entries.
                _weightEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightEvents
                val wevents = mutableListOf<WeightEvent>()
                _weightEvents.value?.forEach {
                    val today = LocalDate.now()
                    var timestamp = it.timestamp
                    timestamp = timestamp.replace("T", " ")
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    val eventStart = LocalDate.parse(timestamp, formatter)
                    if (eventStart.isEqual(today)) {
                        wevents.add(it)
                    }
                }
                _selectedFilter.value = 0
                _weightEvents.value = wevents
                _filteringValue.value = "Today"
            }

            1 -> {
                _events.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).activityEvents
                // Each event's Calendar WEEK_OF_YEAR is matched against the current one; both come
                // from Calendar.getInstance with the default locale, so where a week starts
                // depends on the device locale.
                val currentWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
                val events = mutableListOf<Event>()
                _events.value?.forEach {
                    val calendar = Calendar.getInstance()
                    val ts = it.timestamp
                    // ISO_DATE_TIME reads the T form directly, and the parsed local time is placed
                    // in the system default zone before becoming a Date, so the clock time is not
                    // shifted.
                    val date = Date.from(LocalDateTime.parse(ts, DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault()).toInstant())
                    calendar.time = date
                    // The year check stops a matching week number from another year, such as last
                    // year's week 5, from passing.
                    if (currentWeek == calendar.get(Calendar.WEEK_OF_YEAR) && sameYear(calendar)) {
                        events.add(it)
                    }
                }
                _selectedFilter.value = 1
                _events.value = events
                _weightEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightEvents
                val currentWeekWeight = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
                val wevents = mutableListOf<WeightEvent>()
                _weightEvents.value?.forEach {
                    val calendar = Calendar.getInstance()
                    val ts = it.timestamp
                    val date = Date.from(LocalDateTime.parse(ts, DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault()).toInstant())
                    calendar.time = date
                    if (currentWeekWeight == calendar.get(Calendar.WEEK_OF_YEAR) && sameYear(calendar)) {
                        wevents.add(it)
                    }
                }
                _selectedFilter.value = 1
                _weightEvents.value = wevents
                _filteringValue.value = "This Week"
            }

            2 -> {
                _events.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).activityEvents
                // Calendar.MONTH is zero based, but both sides of the comparison use it, so no
                // adjustment is needed.
                val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
                val events = mutableListOf<Event>()
                _events.value?.forEach {
                    val calendar = Calendar.getInstance()
                    val ts = it.timestamp
                    val date = Date.from(LocalDateTime.parse(ts, DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault()).toInstant())
                    calendar.time = date
                    if (currentMonth == calendar.get(Calendar.MONTH) && sameYear(calendar)) {
                        events.add(it)
                    }
                }
                _selectedFilter.value = 2
                _events.value = events

                _weightEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightEvents
                val currentMonthWeight = Calendar.getInstance().get(Calendar.MONTH)
                val wevents = mutableListOf<WeightEvent>()
                _weightEvents.value?.forEach {
                    val calendar = Calendar.getInstance()
                    val ts = it.timestamp
                    val date = Date.from(LocalDateTime.parse(ts, DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault()).toInstant())
                    calendar.time = date
                    if (currentMonthWeight == calendar.get(Calendar.MONTH) && sameYear(calendar)) {
                        wevents.add(it)
                    }
                }
                _selectedFilter.value = 2
                _weightEvents.value = wevents
                _filteringValue.value = "This Month"
            }

            3 -> {
                // Entire Challenge applies no date rule and loads both full lists in stored order.
                _selectedFilter.value = 3
                _events.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).activityEvents
                _weightEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightEvents
                _filteringValue.value = "Entire Challenge"
            }
        }
    }

    /**
     * The meaning of a code depends on state: PAST accepts only 0, past events; FUTURE maps 0 to 5
     * to all upcoming, virtual, in person, accepted, declined and not yet responded; PASTANDFUTURE
     * puts Past Events at 1 and shifts the rest to 2 to 6. Any other code, and state NONE, changes
     * nothing. Each branch reloads the full stored list, filters it and sorts by startTime.
     */
    fun filterSocialEvents(selectedFilter: Int, state: TrackingFragment.SocialEventsStatus) {
        when (state) {
            TrackingFragment.SocialEventsStatus.PAST -> when (selectedFilter) {
                0 -> {
                    _selectedSocialFilter.value = 0
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val events = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        // Past means the start is not after now, so an event starting at this
                        // exact moment counts as past.
                        if (!eventStart.isAfter(today)) {
                            events.add(it)
                        }
                    }
                    _socialEvents.value = events.sortedBy { event -> event.startTime }
                    _filteringValue.value = "Past Events"
                }
            }
            TrackingFragment.SocialEventsStatus.FUTURE -> when (selectedFilter) {
                0 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        // Strictly after now; the past filters use the negation of this test, so
                        // every event with a readable start falls in exactly one of the two
                        // groups.
                        if (eventStart.isAfter(today)) {
                            matching.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 0
                    _socialEvents.value = matching.sortedBy { event -> event.startTime }
                    _filteringValue.value = "All Upcoming Events"
                }
                1 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        // Matches the exact string VIRTUAL; the type check runs first and the time
                        // check second, so only upcoming virtual events remain.
                        if (it.eventType == "VIRTUAL") {
                            matching.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 1
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 1
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    _filteringValue.value = "Virtual"
                }

                2 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        // Matches the exact string IN_PERSON, then keeps only events still ahead.
                        if (it.eventType == "IN_PERSON") {
                            matching.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 2
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 2
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    _filteringValue.value = "In Person"
                }

                3 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        // Only an inviteStatus of exactly ACCEPT passes, and then only for events
                        // still ahead.
                        if (it.inviteStatus == "ACCEPT") {
                            matching.add(it)
                        }
                    }
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 1
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    // The value left in selectedSocialFilter is 3, the code this branch handles.
                    _selectedSocialFilter.value = 3
                    _filteringValue.value = "Accepted"
                }

                4 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        // Only an inviteStatus of exactly DECLINE passes, and then only for
                        // upcoming events.
                        if (it.inviteStatus == "DECLINE") {
                            matching.add(it)
                        }
                    }
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 1
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    _selectedSocialFilter.value = 4
                    _filteringValue.value = "Declined"
                }

                5 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        // A null inviteStatus is taken as not yet responded.
                        if (it.inviteStatus == null) {
                            matching.add(it)
                        }
                    }
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 1
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    _selectedSocialFilter.value = 5
                    _filteringValue.value = "Not Yet Responded"
                }
            }
            // The same filters as FUTURE, shifted by one code to make room for Past Events at 1.
            TrackingFragment.SocialEventsStatus.PASTANDFUTURE -> when (selectedFilter) {
                0 -> {
                    _selectedSocialFilter.value = 0
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val events = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        // Code 0 here is the same upcoming-only filter as under FUTURE.
                        if (eventStart.isAfter(today)) {
                            events.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 0
                    _socialEvents.value = events.sortedBy { event -> event.startTime }

                    _filteringValue.value = "All Upcoming Events"
                }

                1 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        // Past events by the same not-after-now rule as the PAST state, with no
                        // type or invite check.
                        if (!eventStart.isAfter(today)) {
                            matching.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 1
                    _socialEvents.value = matching.sortedBy { event -> event.startTime }
                    _filteringValue.value = "Past Events"
                }

                2 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        if (it.eventType == "VIRTUAL") {
                            matching.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 2
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    // The value left in selectedSocialFilter is 2, set before the time check.
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    _filteringValue.value = "Virtual"
                }

                3 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        if (it.eventType == "IN_PERSON") {
                            matching.add(it)
                        }
                    }
                    _selectedSocialFilter.value = 3
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    // The value left in selectedSocialFilter is 3, set before the time check.
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    _filteringValue.value = "In Person"
                }

                4 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        if (it.inviteStatus == "ACCEPT") {
                            matching.add(it)
                        }
                    }
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    // Set after the list, so the stored code is 4 for Accepted under this state.
                    _selectedSocialFilter.value = 4
                    _filteringValue.value = "Accepted"
                }

                5 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        if (it.inviteStatus == "DECLINE") {
                            matching.add(it)
                        }
                    }
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime  }
                    // Declined is code 5 under this state, one more than under FUTURE.
                    _selectedSocialFilter.value = 5
                    _filteringValue.value = "Declined"
                }

                6 -> {
                    _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents
                    val matching = mutableListOf<SocialEvent>()
                    _socialEvents.value?.forEach {
                        if (it.inviteStatus == null) {
                            matching.add(it)
                        }
                    }
                    val upcoming = mutableListOf<SocialEvent>()
                    matching.forEach {
                        val today = LocalDateTime.now()
                        var timestamp = it.startTime
                        timestamp = timestamp?.replace("T", " ")
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        val eventStart = LocalDateTime.parse(timestamp, formatter)
                        if (eventStart.isAfter(today)) {
                            upcoming.add(it)
                        }
                    }
                    _socialEvents.value = upcoming.sortedBy { event -> event.startTime }
                    // Not Yet Responded is code 6 under this state, one more than under FUTURE.
                    _selectedSocialFilter.value = 6
                    _filteringValue.value = "Not Yet Responded"
                }
            }
            // No filter is applied and no value changes for NONE.
            TrackingFragment.SocialEventsStatus.NONE -> {}
        }
    }

    /**
     * Configuration for the table data based on the activity selection
     *  (0 = activity, 1 = weight, 2 = social).
     */
    fun configureEventsTableData(activitySelection: Int) {
        // Reloads only the list for the chosen tab, dropping any filter on it while filteringValue
        // keeps its old label; codes other than 0, 1 and 2 change nothing.
        when (activitySelection) {
            0 -> {
                // Activity events come back in stored order; sortEvents must run again to show
                // them sorted.
                _events.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).activityEvents
                _activitySelection.value = 0
            }
            1 -> {
                _weightEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).weightEvents
                _activitySelection.value = 1
            }
            2 -> {
                // Social events are the only list re-sorted here, by startTime ascending.
                _socialEvents.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).socialEvents?.sortedBy { it.startTime }
                _activitySelection.value = 2
            }
        }
    }

    /**
     * Configure the scorecard labels from the user's data.
     */
    fun configureScorecardLabels() {
        // One user copy feeds minutes, calories and weight; community minutes and donation read
        // the stored user again.
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // A missing total shows as 0, replacing the -1 placeholder from init.
        _minutes.value = user.totalMinutes ?: 0

        _calories.value = user.totalCalories ?: 0

        // Points are computed from events and achievements, not read from a stored field.
        _points.value = configureUserPoints()

        _currentCommunityMinutes.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign?.communityMinutes ?: 0

        _currentDonation.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign?.currentDonation ?: 0.0

        // Both the nested object and its field may be null; either case gives 0.
        _weight.value = user.totalWeightLoss?.totalWeightLoss ?: 0

        // Weight loss is not shown as negative: a stored -3 becomes 0.
        if ((_weight.value ?: -1) < 0) {
            _weight.value = 0
        }
    }

    /**
     * Starts a device refresh through UserApiCalls and reports progress only through
     * networkStatus: 0 on start, 3 on success, 2 on failure. The failure status code and message
     * are not kept; only a fixed line is logged.
     */
    fun refreshBelnovel() {
        val listener: UserApiCalls.UserListener = object : UserApiCalls.UserListener {
            override fun onFailure(status: Int, errorMessage: String) {
                // Keep a reference to the status of our network calls
                _networkStatus.value = 2
                Timber.d("Failed to post event")
            }

            override fun onStarted() {
                Timber.d("Started to post event")
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 3
                Timber.d("Succeeded to post event")
            }
        }
        UserApiCalls().refreshBelnovel(listener)
    }

    /**
     * This method unsyncs the Belnovel device of the given user id.
     */
    fun unsyncDevice(userid: Int) {
        // The status values are the same as in refreshBelnovel, so one networkStatus observer
        // covers both calls. A second call made while the first is running overwrites the shared
        // status.
        val listener: UserApiCalls.UserListener = object : UserApiCalls.UserListener {
            override fun onFailure(status: Int, errorMessage: String) {
                // Keep a reference to the status of our network calls
                _networkStatus.value = 2
                Timber.d("Failed to post event")
            }

            override fun onStarted() {
                Timber.d("Started to post event")
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 3
                Timber.d("Succeeded to post event")
            }
        }
        // userid is passed through unchanged; the result reaches observers only as status 0, 2 or
        // 3 in networkStatus.
        UserApiCalls().unSyncBelnovelDevice(userid, listener)
    }

    override fun onCleared() {
        super.onCleared()
    }
}

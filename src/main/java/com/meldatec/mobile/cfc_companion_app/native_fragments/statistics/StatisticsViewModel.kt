/*
 * Builds the data for the statistics screen's charts from the user model stored in shared
 * preferences. Each configure method reads the stored user JSON and parses it with
 * Networking.jsonToUserModel on its own. It then computes a list of chart entries and publishes it
 * to its own MutableLiveData, which is exposed read-only. The init block runs all five methods
 * once, in a fixed order. The activity, calorie, weight and top-three charts publish only when
 * their guard passes, so otherwise their LiveData stays unset; the weekly pie always publishes.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.Event
import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import timber.log.Timber
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class StatisticsViewModel : ViewModel() {
    private val _chartType = MutableLiveData<Int>()
    val chartType: LiveData<Int>
        get() = _chartType

    /**
     * The x value is the day's index counted from the campaign start; the y value is the total
     * activity minutes on that day.
     */
    private val _activityData = MutableLiveData<List<Entry>>()
    val activityData: LiveData<List<Entry>>
        get() = _activityData

    /**
     * The x value is the day index; the y value is a running calorie total, not that day's
     * calories alone.
     */
    private val _calorieData = MutableLiveData<List<Entry>>()
    val calorieData: LiveData<List<Entry>>
        get() = _calorieData

    /**
     * The x value is the event's position in weightEvents, not its date.
     */
    private val _weightData = MutableLiveData<List<Entry>>()
    val weightData: LiveData<List<Entry>>
        get() = _weightData

    /**
     * Holds at most three slices: the most frequent event names with their counts.
     */
    private val _topThreeChartData = MutableLiveData<List<PieEntry>>()
    val topThreeChartData: LiveData<List<PieEntry>>
        get() = _topThreeChartData


    /**
     * Holds one slice per weekday that has at least one activity event.
     */
    private val _activityWeekChartData = MutableLiveData<List<PieEntry>>()
    val activityWeekChartData: LiveData<List<PieEntry>>
        get() = _activityWeekChartData

    /**
     * Each configure call assigns LiveData.value, which must run on the main thread, so this
     * ViewModel has to be constructed there.
     */
    init {
        configureActivityChart()
        configureWeightChart()
        configureCalorieChart()
        configureTopThreeChart()
        configureActivityWeeklyChart()
    }

    private fun configureActivityChart() {

        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
        var userModel =
            Networking.jsonToUserModel(sharedPrefs.user)

        val events = userModel.activityEvents
        // The !! throws if the parsed model has no totalMinutes.
        val campaignMinutes = userModel.totalMinutes!!

        if (campaignMinutes > 0) {

            val formatter = DateTimeFormatter.ISO_DATE_TIME

            // Parsing throws if the campaign or its start date is null or not an ISO date-time.
            // The var is advanced one day at a time below.
            var startDate = LocalDateTime.parse(userModel.campaign?.startDate, formatter)
            val endDate = LocalDateTime.parse(userModel.campaign?.endDate, formatter)

            val todaysEvents = mutableListOf<Event>()


            events?.forEach {
                var lvEvent = formatter.parse(it.timestamp)
                if (lvEvent == LocalDateTime.now()) {
                    todaysEvents.add(it)
                }
            }


            todaysEvents.forEach {
                var bob = it.value
            }


            // Example: a campaign starting 1 March, viewed on 4 March, gives 1, 2 and 3 March at
            // indices 0 to 2. A start date of today or later gives an empty list, so an empty
            // chart is published.
            val dateLine = mutableListOf<LocalDate>()

            // get available dates from the date times from start to now (not inc today)
            while (startDate.toLocalDate().isBefore(LocalDateTime.now().toLocalDate())) {
                val d = startDate.toLocalDate()
                dateLine.add(d)
                startDate = startDate.plusDays(1)
            }


            val chartDate = mutableListOf<Entry>()

            // Every event is re-parsed for every day, so the cost grows as days × events.
            dateLine.forEachIndexed { index, localDate ->
                var dayMinutes = 0.0
                events?.forEach {
                    val eventDate = LocalDateTime.parse(it.timestamp, formatter)
                    if (localDate == eventDate.toLocalDate()) {
                        val minutesToAdd = it.value
                        dayMinutes += minutesToAdd
                    }
                }
                chartDate.add(Entry(index.toFloat(), dayMinutes.toFloat()))
            }

            _activityData.value = chartDate

        }

    }

    private fun configureActivityWeeklyChart() {

        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
        var userModel =
            Networking.jsonToUserModel(sharedPrefs.user)

        val events = userModel.activityEvents

        val chartData = mutableListOf<PieEntry>()

        // Index 0 is Monday and index 6 is Sunday. Counts are taken over all events, whatever
        // their date.
        var currentWeekMap = mutableListOf<Int>(0,0,0,0,0,0,0)
        val dayNames = listOf("Monday","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday")

        events?.forEach{e->

            var date = LocalDateTime.parse(e.timestamp, DateTimeFormatter.ISO_DATE_TIME)
            // DayOfWeek.value runs from 1 (Monday) to 7 (Sunday). For example, a Wednesday event
            // gives 3 - 1 = 2.
            var index = date.dayOfWeek.value - 1

            currentWeekMap[index] = currentWeekMap[index] + 1

        }

        // Days with a zero count are skipped, so the pie has no empty slices.
        currentWeekMap.forEachIndexed() { index, cur ->
            if(cur > 0){
                chartData.add(PieEntry(cur.toFloat(), dayNames[index]))
            }
        }

        _activityWeekChartData.value = chartData

    }

    private fun configureCalorieChart() {


        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
        var userModel =
            Networking.jsonToUserModel(sharedPrefs.user)

        val events = userModel.activityEvents
        val totalMinutes = userModel.totalMinutes!!
        // This total is never reset between days, which is what makes the calorie series
        // cumulative.
        var dateToCheck = 0.0

        if (totalMinutes > 0) {

            val formatter = DateTimeFormatter.ISO_DATE_TIME

            var startDate = LocalDateTime.parse(userModel.campaign?.startDate, formatter)
            val endDate = LocalDateTime.parse(userModel.campaign?.endDate, formatter)

            val todaysEvents = mutableListOf<Event>()

            events?.forEach {
                var lvEvent = formatter.parse(it.timestamp)
                if (lvEvent == LocalDateTime.now()) {
                    todaysEvents.add(it)
                }
            }

            todaysEvents.forEach {
                dateToCheck += it.value
            }


            val dateLine = mutableListOf<LocalDate>()

            // get available dates from the date times from start to now (not inc today)
            while (startDate.toLocalDate().isBefore(LocalDateTime.now().toLocalDate())) {
                val d = startDate.toLocalDate()
                dateLine.add(d)
                startDate = startDate.plusDays(1)
            }

            val chartDate = mutableListOf<Entry>()

            // calories accumulate across the days
            dateLine.forEachIndexed { index, localDate ->
                events?.forEach {
                    val eventDate = LocalDateTime.parse(it.timestamp, formatter)
                    if (localDate == eventDate.toLocalDate()) {
                        val minutesToAdd = it.calories
                        dateToCheck += minutesToAdd
                    }
                }
                chartDate.add(Entry(index.toFloat(), dateToCheck.toFloat()))
            }

            _calorieData.value = chartDate

        }
    }

    private fun configureTopThreeChart() {


        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
        var userModel =
            Networking.jsonToUserModel(sharedPrefs.user)

        val events = userModel.activityEvents
        val maxData = mutableListOf<PieEntry>()

        // The !! throws when activityEvents is null. An empty list skips the chart, leaving
        // topThreeChartData unset.
        if (events!!.size > 0) {

            val eventRecurrences = mutableMapOf<String, Int>()

            // count all the event recurrences per named event
            for (evt in events) {

                var eventName = ""
                var eventCount = 0

                // Any non-empty description is counted under the single key "custom", whatever its
                // descriptor.
                if (!evt.customDescription.isNullOrEmpty()) {
                    eventName = "custom"
                    // Every event with a custom description shares one "custom" counter, which
                    // starts at 1 on its first occurrence.
                    eventCount = if (eventRecurrences["custom"] != null) eventRecurrences["custom"]!! + 1 else 1
                } else {
                    if (eventRecurrences[evt.eventDescriptor.name] != null) {
                        eventName = evt.eventDescriptor.name
                        eventCount = eventRecurrences[eventName]!! + 1
                    } else {
                        eventName = evt.eventDescriptor.name
                        eventCount = 1
                    }
                }

                // Writing the count back each time makes the map hold the final count per name
                // after the loop.
                eventRecurrences[eventName] = eventCount

            }

            // Sorting by count ascending and then reversing gives a descending order. toMap builds
            // an insertion-ordered map, so turning it back into a list keeps that order.
            var dataMap = eventRecurrences.toList()
                .sortedBy { it.second }
                .reversed()
                .toMap()
                .toList()

            // get top three from the event map

            if (dataMap.size < 3) {
                Timber.d("the count is " + dataMap.size)
                for (i in dataMap.indices) {
                    maxData.add(
                        PieEntry(
                            dataMap[i].second.toFloat(),
                            dataMap[i].first.replace("_", " ", true).lowercase().replaceFirstChar { it.uppercase() }
                        )

                    )
                }
            } else {
                // With three or more distinct names, only the first three of the descending list
                // are used.
                for (i in 0..2) {
                    val index = i
                    maxData.add(
                        PieEntry(
                            dataMap[index].second.toFloat(),
                            dataMap[index].first.replace("_", " ", true).lowercase().replaceFirstChar { it.uppercase() }
                        )
                    )
                }
            }

            _topThreeChartData.value = maxData

        }

    }

    private fun configureWeightChart() {

        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
        var userModel =
            Networking.jsonToUserModel(sharedPrefs.user)

        val events = userModel.weightEvents

        // The !! throws when weightEvents is null. An empty list leaves weightData unset.
        if (events!!.size > 0) {


            val formatter = DateTimeFormatter.ISO_DATE_TIME

            var startDate = LocalDateTime.parse(userModel.campaign?.startDate, formatter)
            val endDate = LocalDateTime.parse(userModel.campaign?.endDate, formatter)

            val todaysEvents = mutableListOf<WeightEvent>()



            val chartData = mutableListOf<Entry>()

            // Points are spaced evenly by position, whatever the time between weigh-ins, in the
            // order the list already has.
            events.forEachIndexed { index, weightEvent ->
                var value = weightEvent.value
                chartData.add(Entry(index.toFloat(), value.toFloat()))
            }

            _weightData.value = chartData
        }
    }

    /**
     * Only logs; there is nothing to release.
     */
    override fun onCleared() {
        super.onCleared()
        Timber.i("StatsViewModel cleared")
    }
}

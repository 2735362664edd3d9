/*
 * Holds the campaign goal screen's state, reading the user from shared preferences. On creation it
 * loads the user's goals into goals. createCompleteMME builds one CompleteMME per campaign week:
 * it first creates incomplete placeholders and then replaces any week where an MME goal starts,
 * with configureState turning that goal's progress into a state. deleteGoal sends a delete for the
 * first loaded goal and reports its progress through networkStatus.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.CampaignGoal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.CompleteMME
import com.meldatec.mobile.cfc_companion_app.networking.user.Goal
import com.meldatec.mobile.cfc_companion_app.networking.user.GoalState
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

class CampaignGoalViewModel(

)  : ViewModel(){


    /**
     * Backing fields, which goals and networkStatus expose as read-only.
     */
    private var _goals = MutableLiveData<List<Goal>>()
    private var _networkStatus = MutableLiveData<Int>()

    init {
        // Runs during construction, so goals holds the stored user's goals before any observer
        // attaches.
        configureGoals()
    }

    fun configureGoals(){
        val sharedPrefsInstance = CfcAppBase.getSharedPrefsInstance()
        val user = Networking.jsonToUserModel(sharedPrefsInstance.user)

        _goals.value = user.goals

    }


    fun createCompleteMME() : MutableList<CompleteMME>{
        val sharedPrefsInstance = CfcAppBase.getSharedPrefsInstance()
        val user = Networking.jsonToUserModel(sharedPrefsInstance.user)

        val mmeGoals = user.mmeGoals
        //Date

        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Stored dates have a T between date and time, and replacing it lets the pattern above
        // parse them. A null or differently shaped string makes LocalDate.parse throw.
        val startDateString = user.campaign?.startDate?.replace("T", " ")
        val endDateString = user.campaign?.endDate?.replace("T", " ")

        val startDate = LocalDate.parse(startDateString, formatter)
        val endDate = LocalDate.parse(endDateString, formatter)


        // createDate below converts this back in the same zone, so it holds the same day as
        // startDate.
        val startDateAsDate = Date.from(startDate.atStartOfDay(ZoneId.systemDefault()).toInstant() )

        // Both ends are counted, and integer division drops a partial week. Dates 13 days apart
        // give 14 days and 2 weeks, while dates 19 days apart give 20 days and still 2 weeks.
        var totalDays=  1+ kotlin.math.abs(java.time.temporal.ChronoUnit.DAYS.between(endDate, startDate))
        var weeks = (totalDays/7).toInt()

        timber.log.Timber.d("The number of weeks is " +weeks +" the total days is " +kotlin.math.abs(java.time.temporal.ChronoUnit.DAYS.between(endDate, startDate)) +" the start date is " + startDate + " and the end date is " + endDate )

        // Generate a list of size equal to the number of weeks in the campaign, with a state of incomplete
        val initialCompleteMMEs : MutableList<CompleteMME> = arrayListOf()

        val startLocalDate: LocalDate = LocalDate.now()
        val endLocalDate: LocalDate = LocalDate.now()
        val createDate = startDateAsDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

        var count = 0
        // count is read for the dates before ++count, so week 1 runs from createDate to createDate
        // plus 7. That end is exclusive, matching the minusDays(1) in the adapter.
        for(i in 0 until weeks) {
            timber.log.Timber.d("The count is ${count}")
            val completeMME: CompleteMME =  CompleteMME(null, null, null, null, null)
            val weekBasedInterval = 7

            val oneMMEWeekStart: LocalDate = createDate.plusDays((weekBasedInterval * count).toLong())
            val oneMMEWeekEnd: LocalDate = createDate.plusDays((weekBasedInterval * count + 7).toLong())
            completeMME.weekNumber =  ++count

            //Default state to incomplete
            completeMME.state = GoalState.INCOMPLETE
            completeMME.startDate = oneMMEWeekStart
            completeMME.endDate = oneMMEWeekEnd
            completeMME.progrees = 0

            initialCompleteMMEs.add(completeMME)
        }
        // Goals are matched only by exact start day. A goal starting mid-week or outside the
        // counted weeks leaves the placeholder, and if several goals start on the same day, the
        // last one wins.
        for(i in 0 until weeks) {
            // Replace the week's default entry with the goal that starts on that week
            val weekBasedInterval = 7
            val oneMMEWeekStart: LocalDate = createDate.plusDays((weekBasedInterval * i).toLong())
            val oneMMEWeekEnd: LocalDate = createDate.plusDays((weekBasedInterval * i + 7).toLong())

            if (mmeGoals != null) {
                for (mmeGoalInstance in mmeGoals){
                    val childStartDate = mmeGoalInstance.startDate
                    val createDateChild = childStartDate?.replace("T", " ")
                    val childStartDateAsLocalDate = LocalDate.parse(createDateChild, formatter)

                    if(oneMMEWeekStart == childStartDateAsLocalDate){
                        val completeMME: CompleteMME =  CompleteMME(null, null, null, null, null)

                        completeMME.weekNumber =  i +1
                        // A null progress leaves state null, which the adapter treats as not
                        // INCOMPLETE, so it still shows the progress text.
                        completeMME.state = mmeGoalInstance.progress?.let { configureState(it.toInt()) }
                        completeMME.startDate = oneMMEWeekStart
                        completeMME.endDate = oneMMEWeekEnd
                        completeMME.progrees = mmeGoalInstance.progress
                        initialCompleteMMEs[i] = completeMME
                    }
                }
            }
        }

        return initialCompleteMMEs
    }


    /**
     * Only exactly 0 and 100 map to INCOMPLETE and COMPLETED. Any other value, such as 33 or a
     * negative one, becomes INPROGRESS.
     */
    fun configureState(progress :Int) : GoalState{
        return when(progress){
            0 -> GoalState.INCOMPLETE
            100 -> GoalState.COMPLETED
            else -> GoalState.INPROGRESS

        }

    }

    fun deleteGoal(){
        val userAPI = UserApiCalls()
        // Only the first goal is deleted. An empty or unloaded list sends sid -1.
        val goal = goals.value?.firstOrNull()
        // networkStatus is set to 0 when the request starts, 1 on success and 2 on failure.
        userAPI.deleteGoal(goal?.sid?:-1, object : UserApiCalls.UserListener{
            override fun onStarted() {
                timber.log.Timber.d("Started to delete goal")
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
                timber.log.Timber.d("Succeeded to delete goal")
            }

            // The status code and error text are not kept, and only the failure code 2 is posted.
            override fun onFailure(statusCode: Int, errors: String) {
                _networkStatus.value = 2
                timber.log.Timber.d("Failed to delete goal")
            }

        })
    }

    val goals: LiveData<List<Goal>>
        get() = _goals

    val networkStatus: LiveData<Int>
        get() = _networkStatus
}

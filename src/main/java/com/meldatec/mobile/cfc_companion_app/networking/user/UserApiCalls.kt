/*
 * Wraps the user endpoints of the backend for the app's screens and keeps the signed-in user
 * model, stored as JSON in AppPreferences, up to date. Single-request methods read the stored
 * user's sid and heartbeat values on the calling thread, enqueue one Retrofit call and leave the
 * outcome to a callback object built with the UserListener. Refresh methods launch a coroutine in
 * viewModelScope that chains several suspend requests, merges the answers into the stored model
 * and writes the whole JSON back. Most methods therefore need a user, and many also its campaign,
 * to be stored first, as getUser does. The coroutine methods move the status LiveData through
 * LOADING, sometimes ERROR, and DONE, and load team details through TeamApiCalls.getAllTeamData
 * once a team id other than -1 is known.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.AppConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.UserRegistration
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.Campaign
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApi
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeadboardApi
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntities
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.WatchedUserWrapper
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationPostBody
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApi
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.UpdateTeamPostBody
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber
import java.net.HttpURLConnection

/**
 * Runs the user requests and stores the refreshed user in shared preferences. Callers build it
 * as UserApiCalls(); the services default to the app's Retrofit services.
 */
class UserApiCalls(
    private val userAPI: UserApiService = UserApi.retrofitService,
    private val teamAPI: TeamApiService = TeamApi.retrofitService,
    private val campaignAPI: CampaignApiService = CampaignApi.retrofitService,
    private val leaderboardAPI: LeaderboardApiService = LeadboardApi.retrofitService
) : ViewModel() {

    /**
     * Progress contract between these methods and their callers. The listener-taking coroutine
     * methods call onStarted before any request and then normally one of onSuccess or onFailure;
     * registerUser and joinCampaign do not call onStarted themselves, and the enqueued methods
     * leave the final call to their callback classes. The status passed to onFailure is not always
     * an HTTP code: shown values include -1 for non-HTTP exceptions, 1 for a user with no active
     * campaign, and fixed codes 400, 404 and 444 chosen per method whatever the real cause.
     */
    interface UserListener {
        fun onStarted()
        fun onSuccess()
        fun onFailure(status: Int, errorMessage: String)
    }

    /**
     * Backing field for getStatus. It is mostly set with value, which LiveData allows only on the
     * main thread; inside viewModelScope that holds because its dispatcher is the main one. The
     * assignments made before launch run on the caller's thread, so methods that set it there must
     * be called from the main thread. refreshAfterMyMeldatecOauth uses postValue instead.
     */
    private val _status = MutableLiveData<Networking.ApiStatus>()

    /**
     * Read-only view for observers; only this class changes the value.
     */
    fun getStatus(): LiveData<Networking.ApiStatus> = _status

    /**
     * Resolved once when the ViewModel is created and used by getUser and refreshUserLogin; the
     * other methods fetch the preferences instance again on each call.
     */
    val cfcPrefs: AppPreferences = CfcAppBase.getSharedPrefsInstance()

    //*********************** Get user
    /**
     * Loads the user and its active campaign and stores them. A user without an active campaign is
     * stored with the open campaign it may join (an empty campaign name when there is none) and
     * reported as onFailure(1, "noChallengeCase"); otherwise the user's notifications and the
     * campaign's social events are stored with it, the rest of the user's data is loaded as after
     * an activity, and onSuccess follows once it is stored.
     */
    fun getUser(sid: Int, listener: UserListener) {
        // Set before the coroutine starts, so an observer sees LOADING even before the first
        // request is sent.
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        viewModelScope.launch {
            try {
                val user = userAPI.getUser(sid).user
                // Only the first active campaign is kept; an empty list leaves campaign null,
                // which selects the branch below.
                user.campaign = campaignAPI.getCampaignFor(sid, "active").campaigns.firstOrNull()
                if (user.campaign == null) {
                    // With a null client, openCampaign becomes null too. Otherwise the client's
                    // first open campaign is used, and when there is none a placeholder Campaign
                    // with sid 0, empty strings, zero counts and this client is stored, so
                    // openCampaign is non-null whenever the client is.
                    user.openCampaign = user.client?.let {
                        campaignAPI.getOpenCampaign(it.sid, "open").campaigns.firstOrNull()
                            ?: Campaign(0, null, null, "", "", "", "", "", "", "", 0, 0, "", 0, null, null,
                                null, null, it, null, null, null, null, null, communityMinutes = null)
                    }
                    // The user is saved in this branch as well, with campaign null; later methods
                    // that read the stored user and use campaign!! will throw and report failure
                    // for such a user.
                    cfcPrefs.user = Networking.userModelToJson(user)
                    _status.value = Networking.ApiStatus.DONE
                    // Status becomes DONE rather than ERROR, and the code 1 with the text
                    // noChallengeCase lets the caller tell this expected outcome from real
                    // failures, which carry an HTTP code or -1.
                    listener.onFailure(1, "noChallengeCase")
                    return@launch
                }
                // Both requests need the campaign sid, so they run only after the null check
                // above; the !! cannot throw here because the branch returned when campaign was
                // null.
                user.notifications = userAPI.getNotificationsFor(sid, user.campaign!!.sid).notifications
                user.socialEvents = userAPI.getAllSocialEventsFor(user.campaign!!.sid).socialEvents
                // Saved before the next call because refreshUserAfterActivity takes no model
                // argument: it reads the user and its campaign back from preferences and then
                // overwrites them with the fuller model.
                cfcPrefs.user = Networking.userModelToJson(user)
                // The wrapper ignores the inner onStarted, so the caller sees onStarted once. The
                // inner call sets status to LOADING again and later DONE, and any failure inside
                // it reaches the caller as status 400.
                refreshUserAfterActivity(object : UserListener {
                    override fun onStarted() {}
                    override fun onSuccess() = listener.onSuccess()
                    override fun onFailure(status: Int, errorMessage: String) =
                        listener.onFailure(status, errorMessage)
                })
            } catch (e: Exception) {
                Timber.d("ERROR GETTING USER $e")
                _status.value = Networking.ApiStatus.ERROR
                // An HttpException passes its HTTP status on, for example 401; any other
                // exception, such as a network or parsing error, is reported as -1.
                listener.onFailure((e as? retrofit2.HttpException)?.code() ?: -1, "ERROR")
            }
        }
    }


    //*********************** check Belnovel Sync Status
    fun checkBelnovelStatus(listener: UserListener){
        // Everything before enqueue runs on the calling thread; this method itself never calls
        // onSuccess or onFailure, leaving them to CheckBelnovelStatusCallback, which also receives
        // this instance.
        listener.onStarted()
        // get user SID from local storage
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        // The sid comes from the stored user JSON, so a user must already be saved, for example by
        // getUser.
        val sid = Networking.jsonToUserModel(userJson).sid

        userAPI.checkBelnovelSyncStatus(sid)
            .enqueue(CheckBelnovelStatusCallback(this@UserApiCalls,listener))
    }

    //*********************** Delete event
    fun deleteEvent(eventId: Int,listener: UserListener) {
        listener.onStarted()
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        // The heartbeat flags and the device id are read from preferences at call time and sent
        // with the request, as in the other event and profile updates below.
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceID = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // The event is addressed by the stored user's sid and eventId; DeleteEventCallback
        // receives this instance as well as the listener, unlike DeleteGoalCallback below.
        userAPI.deleteEventFor(sid, eventId, heartBeatActive, heartBeat, deviceID)
            .enqueue(DeleteEventCallback(this@UserApiCalls, listener))

    }

    //*********************** Delete goal
    fun deleteGoal(goalId: Int, listener: UserListener) {
        listener.onStarted()
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        // A goal delete carries no heartbeat or device values, unlike deleteEvent, and its
        // callback gets only the listener.
        userAPI.deleteGoalFor(sid, goalId)
            .enqueue(DeleteGoalCallback(listener))
    }

    //*********************** Edit event
    fun editEvent(body:PostBody, listener: UserListener,eventForUpdate: Int) {
        listener.onStarted()
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceID = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // The event being replaced, eventForUpdate, goes second in the request although it is the
        // last parameter of this method; body carries the new content.
        userAPI.editEventFor(sid, eventForUpdate, heartBeatActive, heartBeat, deviceID, body)
            .enqueue(EditEventCallback(this@UserApiCalls, listener))

    }

    // Fetches the user's Belnovel marketplace devices and blocks until the request has finished
    @Throws(InterruptedException::class)
    fun getBelnovelFor(userId: Int, listener: UserListener): List<BelnovelDevice> {
        // onStarted and the preference reads happen on the caller's thread before the background
        // work starts.
        listener.onStarted()
        val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        val sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        Timber.d("WE ARE MAKING CALL TO VLAIDIC TO SYNC MHMMM")

        var belnovelDeviceList: List<BelnovelDevice> = emptyList()
        var requestError: Exception? = null

        // The job runs in GlobalScope on the default dispatcher, so it is not tied to the
        // ViewModel's lifetime. The two requests run in sequence; the first exception ends the job
        // and is kept in requestError instead of being thrown.
        var belnovelJob = GlobalScope.launch {
            try {

            var belnovel = userAPI.getBelnovel(userId)

            val belnovelMarketplaceDevices = userAPI.getBelnovelMarketplaceDevices(userId)
            // Assigned only when both requests succeed; on any failure the method returns the
            // initial empty list.
            belnovelDeviceList = belnovelMarketplaceDevices.deviceList
            Timber.d("The belnovel device list is $belnovelDeviceList")
            } catch (e: Exception) {
                Timber.d("ERROR GETTING BELNOVEL DEVICES $e")
                requestError = e
            }
        }

        // Blocks the calling thread until both requests finish, so belnovelDeviceList is read only
        // after the coroutine has assigned it.
        runBlocking { belnovelJob.join() }
        // Copied into a local val because a captured var cannot be smart-cast; the check below
        // then treats error as non-null.
        val error = requestError
        if (error != null) {
            // Same mapping as getUser: the HTTP status of an HttpException, otherwise -1. The
            // listener is called on the thread that called this method, after the join.
            listener.onFailure((error as? retrofit2.HttpException)?.code() ?: -1, "ERROR")
        } else {
            listener.onSuccess()
        }
        // On failure this is an empty list, the same as for a user with no devices; only the
        // listener call tells the two apart.
        return belnovelDeviceList
    }

    // Joins the user to the given campaign
    fun joinCampaign(challenge: Campaign, listener: UserListener) {
        val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        val sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        // No onStarted is sent here. The Campaign object is the request body, and
        // JoinCampaignCallback receives only the listener, not this instance.
        var joinCall = userAPI.joinActiveChallenge(sid, challenge).enqueue(JoinCampaignCallback(listener))
    }

    fun postEvent(body: PostBody, listener: UserListener) {
        listener.onStarted()
        val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        // Parsing the stored user runs on the calling thread before the request is enqueued;
        // PostEventCallback receives this instance and the listener.
        val sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        // The heartbeat flags and Belnovel device id are read from shared prefs on every call, so
        // each event carries the current values.
        userAPI.addEventFor(sid, CfcAppBase.getSharedPrefsInstance().heartBeatActive, CfcAppBase.getSharedPrefsInstance().heartBeat, CfcAppBase.getSharedPrefsInstance().belnovelDeviceId, body).enqueue(PostEventCallback(this,listener))
    }

//    Sends a request to the given url to process a notification
    fun processNotificationRequest(url: String, listener: UserListener, body: NotificationPostBody) {
        listener.onStarted()
        var sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        var sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        // The request is aimed at url as given, not built from the user's sid; the current
        // heartbeat flags and device id go with the body as in postEvent.
        userAPI.processNotificationRequest(url, CfcAppBase.getSharedPrefsInstance().heartBeatActive, CfcAppBase.getSharedPrefsInstance().heartBeat, CfcAppBase.getSharedPrefsInstance().belnovelDeviceId, body).enqueue(ProcessNotificationRequestCallback(this, listener))
    }

    // Reloads the user from the server after the MyMeldatec OAuth flow and stores it
    fun refreshAfterMyMeldatecOauth() {
        // postValue is used here, so this method may be called from any thread; the value reaches
        // observers later on the main thread.
        _status.postValue(Networking.ApiStatus.LOADING)

        // Cancelled with the ViewModel, unlike the GlobalScope job in getBelnovelFor.
        viewModelScope.launch {
            val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
            // The stored model, not the server copy, is what gets saved, so locally held data such
            // as the campaign, leaderboards and team details survives this refresh.
            var currentUser = Networking.jsonToUserModel(sharedUserPref.user)
            var sid = currentUser.sid

            try {
                // Only incentiveStatus is taken from the fetched user; none of its other fields
                // are copied.
                val refreshCall = userAPI.getUser(sid)
                val userFromSync = refreshCall.user

                // Only change the incentive status from false to true,
                // never from true to false
                if (userFromSync.incentiveStatus == true)
                    currentUser.incentiveStatus = true

                val userJson = Networking.userModelToJson(currentUser)
                // Saved even when incentiveStatus did not change, which rewrites the same JSON.
                CfcAppBase.getSharedPrefsInstance().user = userJson
            }
            catch (ex:Exception) {
                Timber.d("ERROR REFRESHING USER AFTER OAUTH $ex")
                // ERROR is posted and then DONE at once. Since postValue keeps only the latest
                // pending value until the main thread runs, observers may see DONE alone after a
                // failure.
                _status.postValue(Networking.ApiStatus.ERROR)
            }
            _status.postValue(Networking.ApiStatus.DONE)
        }
    }

    /**
     * Refreshes the data after team activity.
     */
    fun refreshAfterTeamActivity(listener: UserListener) {
        // This assignment runs on the caller's thread and needs the main thread; onStarted follows
        // before the coroutine is launched.
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        // The user model and campaign sid are read inside the try, so an exception here also
        // reaches onFailure and the status updates below.
        viewModelScope.launch {
            try {
            //get the user from the shared prefs
            val model = Networking.jsonToUserModel(
                CfcAppBase.getSharedPrefsInstance().getUser()
            )

            //the user id for the current user
            val userSid: Int = model.sid

            //campaign sid is used
            val campaignSid: Int = model.campaign!!.sid

                //team sid of -1 is used for invalid
                val teamSid = -1

                //we call the server to get the first campaign leaderboard
                val hostTeams =
                    campaignAPI.getSpecificCampaignLeaderboards(
                        campaignSid,
                        1,
                        userSid
                    )

                // Each entry is stamped with the page metadata of its response so the saved rows
                // keep it; page!! throws when a list arrives without page data, which ends the
                // refresh in the catch.
                val page = hostTeams.leaderboardEntities?.page
                val campaignLeaderboard =
                    hostTeams.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignLeaderboard?.forEach {
                    it.page = page!!
                }

                //we call the server to get the second leaderboard, limited to 5 entries
                val hostTeams2 = campaignAPI.getSpecificTeamLeaderboards(
                    campaignSid,
                    2,
                    userSid,
                    5
                )

                val page2 = hostTeams2.leaderboardEntities?.page
                val campaignTeamLeaderboard =
                    hostTeams2.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignTeamLeaderboard?.forEach {
                    it.page = page2!!
                }

                Timber.d("we start the team leadrboard call")
                // Both personal leaderboards are fetched for this user within the campaign and
                // later stored as watched teams and watched users.
                val hostTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(
                    userSid,
                    campaignSid
                )

                Timber.d("we finish the team leadrboard call")
                val userLeaderBoard =
                    leaderboardAPI.getUsersForPersonalLeaderboard(
                        userSid,
                        campaignSid
                    )

                Timber.d("we start the team list call")
                // The result may be null, which the safe calls below handle.
                val hostTeamList =
                    teamAPI.getTeamList(campaignSid, userSid)
                Timber.d("we finish the team list call")

                //we handle the case where the user doesn't have a team
                val teamSid2 =
                    hostTeamList?.teams?.let { team ->
                        team._embedded?.let { embedded ->
                            embedded.teamList?.let { teamList ->
                                if (teamList.isNotEmpty()) {
                                    // Worked cases: a list with team 42 then team 7 gives 42; an
                                    // empty list gives -1; a null wrapper, teams, _embedded or
                                    // teamList falls through to teamSid, also -1. A first team
                                    // with a null sid throws and fails the refresh.
                                    teamList.elementAt(0).sid!!
                                } else -1
                            }
                        }
                    } ?: teamSid

                //once we have the first team in a user's system, we can populate the user model
                model.apply {
                    // Inside apply, bare names refer to the model; this. is needed here only
                    // because local vals with the same names shadow the properties.
                    this.campaignLeaderboard = campaignLeaderboard
                    this.campaignTeamLeaderboard = campaignTeamLeaderboard
                    customTeamLeaderboard = hostTeamLeaderboard.watchedTeams
                    // !! throws when the watched-user response or its list is null, so the refresh
                    // fails and nothing is saved.
                    customUserLeaderboard = userLeaderBoard?.watchedUsers!!
                    teamId = teamSid2
                    // With no team, the model's earlier team stats, members and count stay as
                    // previously stored; only teamId is set to -1.
                    if (teamSid2 != -1) {
                        // A new TeamApiCalls is created for the call and its result is used at
                        // once; minTeamSize may be null and is passed through unchanged.
                        TeamApiCalls().getAllTeamData(
                            teamSid2,
                            userSid,
                            campaignSid,
                            campaign?.minTeamSize
                        ).let {
                            teamStats = it.stats
                            teamScorecardStats = it.scorecardStats
                            teamMembers = it.teamMems
                            team = it.theCompleteTeam
                            teamCount = it.count
                        }
                    }
                }

                //we save the user model
                CfcAppBase.getSharedPrefsInstance()
                    .setUserModel(Networking.userModelToJson(model))

                //we then notify the listener that we are done
                listener.onSuccess()
            } catch (e: Exception) {
                // The model is saved only at the end of the try, so any failure leaves the stored
                // user as it was.
                Timber.d("ERROR REFRESHING USER AFTER TEAM ACTIVITY $e")
                _status.value = Networking.ApiStatus.ERROR
                // Every failure, a missing campaign included, is reported as 404 whatever the real
                // cause.
                listener.onFailure(404, "ERROR")
            }
            // Runs after both success and failure, so ERROR is replaced by DONE straight away.
            _status.value = Networking.ApiStatus.DONE
        }
    }

    /**
     * Besides notifications this refresh also reloads the team list and the team details of the
     * user's first team.
     */
    fun refreshNotifications(listener: UserListener) {
        Timber.d("We are making the call to refresh NOtifications")
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()

        viewModelScope.launch {


            try {
            // These reads happen inside the try, so a stored user without a campaign is reported
            // through onFailure.
            val theUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
            val theUserSid = theUser.sid
            val theCampSid = theUser.campaign!!.sid



                val wrapper = userAPI.getNotificationsFor(
                        theUserSid,
                        theCampSid
                )

                val list = wrapper.notifications


                // The fetched list replaces the stored notifications wholesale.
                theUser.notifications = list

                //Also get the team

               val teamWrapper = teamAPI.getTeamList(theCampSid, theUser.sid)

                Timber.d("The total team list is " +teamWrapper?.teams?._embedded?.teamList)
                Timber.d("The  team list is " +teamWrapper)

                // -1 marks no team, as in the other refreshes.
                var userTeamSid = -1


                // The user's team is the first one in the returned list
                if(teamWrapper?.teams?._embedded?.teamList!=null
                        && !teamWrapper.teams._embedded.teamList.isEmpty()){

                    // The first team in the list is taken; a null sid on it throws and the refresh
                    // fails.
                    userTeamSid = teamWrapper.teams._embedded.teamList[0].sid!!

                    // teamId is written only when a team is found. With an empty list the stored
                    // teamId keeps its old value, unlike refreshUserAfterActivity, which writes
                    // -1.
                    theUser.teamId = userTeamSid



                }


                if(userTeamSid!=-1) {

                    val teamApi = TeamApiCalls()

                    // Team data is loaded for the team found just above, not for the previously
                    // stored teamId.
                    val entireTeamWummy = teamApi.getAllTeamData(userTeamSid, theUserSid, theCampSid, theUser.campaign?.minTeamSize)

                    theUser.teamStats = entireTeamWummy.stats
                    theUser.teamScorecardStats = entireTeamWummy.scorecardStats
                    theUser.teamMembers = entireTeamWummy.teamMems
                    theUser.team = entireTeamWummy.theCompleteTeam
                    theUser.teamCount = entireTeamWummy.count

                }



                Timber.d("WE GET THE NEW NOTIFICATIONS AND THEY ARE " + theUser)
                val asString = Networking.userModelToJson(theUser)
                CfcAppBase.getSharedPrefsInstance().setUser(asString)

                // onSuccess fires after the save, so a listener reading preferences sees the new
                // notifications and team data.
                listener.onSuccess()
            } catch (e: Exception) {
                Timber.d("ERROR REFRESHING USER AFTER PROFILE " + e)

                _status.value = Networking.ApiStatus.ERROR
                // Failures are reported as 404 with a fixed message, whatever the cause.
                listener.onFailure(
                        404,
                        "OH NO"
                )

            }
            _status.value = Networking.ApiStatus.DONE
        }
    }

    /**
     * Refreshes only the two device fields of the stored user from the server copy.
     */
    fun refreshOnlyUser(listener: UserListener) {
        listener.onStarted()


        viewModelScope.launch {


            val theCfcPrefs = CfcAppBase.getSharedPrefsInstance()
            val theUser = Networking.jsonToUserModel(theCfcPrefs.getUser())

            val theUserSid = theUser.sid



            try {
                val wrapper = userAPI.getUser(
                        theUserSid
                )
                val theUserResponse = wrapper.user
                Timber.d("The user obj is " + wrapper)

                // Only these two fields are merged into the stored model; every other stored field
                // is kept.
                theUser.belnovelDevice = theUserResponse.belnovelDevice
                theUser.isBelnovelSynced = theUserResponse.isBelnovelSynced

                Timber.d("WE hvae refreshed and got " + theUser.belnovelDevice)


                val asString = Networking.userModelToJson(theUser)
                CfcAppBase.getSharedPrefsInstance().setUser(asString)

                listener.onSuccess()
            } catch (e: Exception) {

                // Failures report status 444; the status then becomes DONE below.
                listener.onFailure(
                        444,
                        "can't refresh"
                )

            }
            _status.value = Networking.ApiStatus.DONE
        }

    }

    /**
     * This function will refresh the User's data after the user has logged an activity.
     * The [listener] will be notified of the progress of the refresh API calls.
     */
    fun refreshUserAfterActivity(listener : UserListener) {
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        viewModelScope.launch {
            try {
            Timber.d("WE HAVE MADE IT HERE TO REFRESH ACTIVITY")
            // These reads are inside the try, so a missing campaign is reported through the
            // listener.
            val sharedInstance = CfcAppBase.getSharedPrefsInstance()
            val currentUser = sharedInstance.user
            val user = Networking.jsonToUserModel(currentUser)
            val sid = user.sid
            // campaign!! is inside the try, so a stored user without a campaign ends in onFailure
            // with status 400.
            val campaignSid = user.campaign!!.sid
                // The requests run one after another in this order. The first exception stops the
                // chain before anything is written, so preferences hold either the fully updated
                // user or the previous one.
                val totalMinutes = userAPI.getTotalMinutesFor(sid, campaignSid)
                val totalCals = userAPI.getTotalCaloriesFor(sid, campaignSid)
                val totalLosses = userAPI.getTotalWeightLossFor(sid, campaignSid)
                // Both event lists cover only the campaign's start to end dates, passed in the
                // form stored on the campaign.
                val activityEvents = userAPI.getAllEventsFor(
                    sid,
                    "ACTIVITY",
                    user.campaign!!.startDate,
                    user.campaign!!.endDate
                )
                val weightEvents = userAPI.getWeightLoggingEventsFor(
                    sid,
                    "weight",
                    user.campaign!!.startDate,
                    user.campaign!!.endDate
                )
                val achievements = userAPI.getAchievementsFor(sid, campaignSid)
                val donationTotal = campaignAPI.getCampaignDonation(campaignSid)
                val communityMinutes = campaignAPI.getCommunityMinutes(campaignSid)
                val goals = userAPI.getGoalsFor(sid, campaignSid)
                val campaignLeaderboard =
                    campaignAPI.getSpecificCampaignLeaderboards(campaignSid, 1, sid)
                val cLeaderboard = campaignLeaderboard.leaderboardEntities
                val page = cLeaderboard?.page
                val campaignMembers = cLeaderboard?._embedded?.leaderboardEntityList
                // Each row gets the page metadata of its response; page!! throws when rows arrive
                // without it.
                campaignMembers?.forEach { it.page = page!! }
                val campaignTeamLeaderboard =
                    campaignAPI.getSpecificTeamLeaderboards(campaignSid, 2, sid, 5)
                val ctLeaderboard = campaignTeamLeaderboard.leaderboardEntities
                val pageTwo = ctLeaderboard?.page
                val campaignTeams = ctLeaderboard?._embedded?.leaderboardEntityList
                campaignTeams?.forEach { it.page = pageTwo!! }
                val personalTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(sid, campaignSid)
                val personalUserLeaderboard =
                    leaderboardAPI.getUsersForPersonalLeaderboard(sid, campaignSid)
                val teamList = teamAPI.getTeamList(campaignSid, user.sid)
                // -1 means the user is not on a team
                var teamId = -1
                // == true turns the nullable chain into a plain boolean: a null anywhere, or an
                // empty list, keeps teamId at -1, and on true the compiler allows the unsafe calls
                // on the next line.
                if (teamList?.teams?._embedded?.teamList?.isNotEmpty() == true) {
                    teamId = teamList.teams._embedded.teamList[0].sid!!
                }
                // Only campaigns with enableIncentive true fetch goal progress and the campaign
                // goal; false or null skips both and leaves the stored values as they were. get(0)
                // throws on an empty goal list, failing the whole refresh.
                if (user.campaign!!.enableIncentive == true) {
                    val mmeObject = userAPI.getMMEGoalsFor(sid, campaignSid)
                    val campaignGoals = campaignAPI.getCampaignGoals(campaignSid)
                    user.mmeGoals = mmeObject?.campaignGoalProgress
                    user.campaignGoal = campaignGoals?.campaignGoals?.get(0)
                }
                // The !! on achievements, watched users and weight events turns a missing part of
                // a response into an exception handled below; goals and activity events may be
                // stored as null.
                user.achievements = achievements.achievements!!
                user.totalCalories = totalCals.totalcalories
                user.totalMinutes = totalMinutes.totalMinutes
                // The donation total and community minutes are written into the nested campaign
                // object and so are saved with it.
                user.campaign!!.currentDonation = donationTotal.total
                user.campaign!!.communityMinutes = communityMinutes.campaignTotalActivityMinutes
                user.totalWeightLoss = totalLosses
                user.campaignLeaderboard = campaignMembers
                user.campaignTeamLeaderboard = campaignTeams
                user.customTeamLeaderboard = personalTeamLeaderboard.watchedTeams
                user.customUserLeaderboard = personalUserLeaderboard?.watchedUsers!!
                // -1 is written when no team was found, replacing any stored team id; the team
                // detail fields keep their old values in that case.
                user.teamId = teamId
                if (teamId != -1) {
                    val teamModels = TeamApiCalls().getAllTeamData(
                        teamId,
                        sid,
                        campaignSid,
                        user.campaign?.minTeamSize
                    )
                    user.teamStats = teamModels.stats
                    user.teamScorecardStats = teamModels.scorecardStats
                    user.teamMembers = teamModels.teamMems
                    user.team = teamModels.theCompleteTeam
                    user.teamCount = teamModels.count
                }
                user.activityEvents = activityEvents.events
                user.weightEvents = weightEvents.events!!
                user.goals = goals.goals
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(user)
                Timber.d("WE HAVE MADE IT HERE TO REFRESH ACTIVITY COMPLETET")
                listener.onSuccess()
            } catch (e: Exception) {
                Timber.d("ERROR REFRESHING USER AFTER ACTIVITY $e")
                // onFailure is called before the status becomes ERROR, so a listener reading
                // getStatus inside onFailure still sees LOADING.
                listener.onFailure(400, "ERROR")
                _status.value = Networking.ApiStatus.ERROR
            }
            _status.value = Networking.ApiStatus.DONE
        }
    }

    // Reloads the stored user's stats, leaderboards and team data and saves the user back to the preferences
    fun refreshUserAfterWeight() {
        // No listener: callers learn the outcome only through getStatus.
        _status.value = Networking.ApiStatus.LOADING
        viewModelScope.launch {
            var userObj = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            var sid = userObj.sid
            var campaignID = userObj.campaign!!.sid

            try {
                var totalMinsList = userAPI.getTotalMinutesFor(sid, campaignID)
                var calories = userAPI.getTotalCaloriesFor(sid, campaignID)
                var weightLoss = userAPI.getTotalWeightLossFor(sid, campaignID)
                // Only weight events within the campaign's dates are fetched; activity events and
                // goals are not reloaded here.
                var weightEventList = userAPI.getWeightLoggingEventsFor(sid, "weight", userObj.campaign!!.startDate, userObj.campaign!!.endDate)
                var achievements = userAPI.getAchievementsFor(sid, campaignID)

                var campaignLeaderboard: LeaderboardEntities = campaignAPI.getSpecificCampaignLeaderboards(campaignID, 1, sid)
                val campaignPage = campaignLeaderboard.leaderboardEntities?.page
                var campaignIdLeaderboard = campaignLeaderboard.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignIdLeaderboard?.forEach { entry ->
                    entry.page = campaignPage!!
                }

                var campaignTeamLeaderboard: LeaderboardEntities = campaignAPI.getSpecificTeamLeaderboards(campaignID, 2, sid, 5)
                val campaignTeamPage = campaignTeamLeaderboard.leaderboardEntities?.page
                var campaignIdTeamLeaderboard = campaignTeamLeaderboard.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignIdTeamLeaderboard?.forEach { entry ->
                    entry.page = campaignTeamPage!!
                }

                var customTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(sid, campaignID)
                var customUserLeaderboard: WatchedUserWrapper? = leaderboardAPI.getUsersForPersonalLeaderboard(sid, campaignID)
                var listOfTeams = teamAPI.getTeamList(campaignID, sid)
                var teamID = -1
                // A null wrapper, or a null or empty list, keeps teamID at -1; the isNullOrEmpty
                // contract lets the compiler treat teamList as non-null inside the branch.
                if (listOfTeams != null) {
                    val teamList = listOfTeams.teams?._embedded?.teamList
                    if (!teamList.isNullOrEmpty())
                        teamID = teamList[0].sid!!
                }
                // This refresh also reloads the user's marketplace device list and stores it on
                // the model.
                var belnovelDevicesListWrapper = userAPI.getBelnovelMarketplaceDevices(sid)
                userObj.belnovelDeviceLIst = belnovelDevicesListWrapper.deviceList
                userObj.achievements = achievements.achievements!!
                userObj.totalCalories = calories.totalcalories
                userObj.totalMinutes = totalMinsList.totalMinutes
                userObj.totalWeightLoss = weightLoss
                userObj.campaignLeaderboard = campaignIdLeaderboard
                userObj.campaignTeamLeaderboard = campaignIdTeamLeaderboard
                userObj.customTeamLeaderboard = customTeamLeaderboard.watchedTeams
                userObj.customUserLeaderboard = customUserLeaderboard?.watchedUsers!!
                userObj.weightEvents = weightEventList.events!!
                userObj.teamId = teamID
                if (teamID != -1) {
                    val teamModel = TeamApiCalls()
                    val teamLists = teamModel.getAllTeamData(teamID, sid, campaignID, userObj.campaign?.minTeamSize);
                    userObj.teamStats = teamLists.stats
                    userObj.teamScorecardStats = teamLists.scorecardStats
                    userObj.teamMembers = teamLists.teamMems
                    userObj.team = teamLists.theCompleteTeam
                    userObj.teamCount = teamLists.count
                }
                // Saved only when every request above has succeeded.
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(userObj)
            } catch (e: Exception) {
                Timber.d("ERROR REFRESHING USER AFTER WEIGHT " + e)
                // Failures are only logged and shown through status; ERROR is then replaced by
                // DONE below.
                _status.value = Networking.ApiStatus.ERROR
            }
            _status.value = Networking.ApiStatus.DONE

        }

    }

    /**
     * Reloads achievements and both watched leaderboards; all other stored data is left untouched.
     */
    fun refreshUserCustomLeaderboards(listener: UserListener) {
        // Updating the status to loading
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()

        viewModelScope.launch {
            try {
            // Getting user data
            val external = CfcAppBase.getSharedPrefsInstance().user

            // Converting the externally stored JSON data to a usable object
            val userObject = Networking.jsonToUserModel(external)

            val userSid = userObject.sid

            // Throws if the stored user has no campaign; the catch below reports it.
            val campaignSid = userObject.campaign!!.sid

                val personalRootWrapper =
                    userAPI.getAchievementsFor(userSid, campaignSid)

                val watchedTeams =
                    teamAPI.getPersonalTeamLeaderboard(userSid, campaignSid)

                val watchedUsers =
                    leaderboardAPI.getUsersForPersonalLeaderboard(userSid, campaignSid)

                userObject.achievements =
                    personalRootWrapper.achievements!!


                userObject.customTeamLeaderboard =
                    watchedTeams.watchedTeams


                // !! throws when the watched-user response or its list is null, so nothing is
                // saved and the HTTP status or -1 is reported.
                userObject.customUserLeaderboard =
                    watchedUsers?.watchedUsers!!

                // Now that all of the data has been gathered, let's convert the user object back to a json
                // string and store it locally
                val json = Networking.userModelToJson(userObject)
                CfcAppBase.getSharedPrefsInstance().setUser(json)

                listener.onSuccess()

            } catch (e: Exception) {
                Timber.d("ERROR REFRESHING USER AFTER LEADERBOARD CHANGE " + e)
                _status.value = Networking.ApiStatus.ERROR
                listener.onFailure((e as? retrofit2.HttpException)?.code() ?: -1, "ERROR")
            }

            _status.value = Networking.ApiStatus.DONE
        }
    }

  // Refreshes the user's goals: loads the totals, achievements, goals and leaderboards,
  // then saves the updated user.
  fun refreshUserGoals() {
    // No listener: the outcome is visible only through getStatus.
    _status.value = Networking.ApiStatus.LOADING
    viewModelScope.launch {
      val prefs = CfcAppBase.getSharedPrefsInstance()
      val sharedPrefUser = prefs.user
      val user = Networking.jsonToUserModel(sharedPrefUser)
      val userSid = user.sid
      // Here sid is the campaign's sid, while userSid is the user's; the two campaign leaderboard
      // requests below take the campaign first, the other requests the user first.
      val sid = user.campaign!!.sid
      try {
        val totalMinutes = userAPI.getTotalMinutesFor(userSid, sid)
        val userAchievements = userAPI.getAchievementsFor(userSid, sid)
        val goalResult = userAPI.getGoalsFor(userSid, sid)
        val campaignLeaderboards =
          campaignAPI.getSpecificCampaignLeaderboards(sid, 1, userSid)
        val campaignPage = campaignLeaderboards.leaderboardEntities?.page
        val campaignLeaderboardList =
          campaignLeaderboards.leaderboardEntities?._embedded?.leaderboardEntityList
        campaignLeaderboardList?.forEach { it.page = campaignPage!! }
        val campaignTeamLeaderboards =
          campaignAPI.getSpecificTeamLeaderboards(
            sid,
            2,
            userSid,
            5
          )
        val campaignTeamPage = campaignTeamLeaderboards.leaderboardEntities?.page
        val campaignTeamLeaderboardList =
          campaignTeamLeaderboards.leaderboardEntities?._embedded?.leaderboardEntityList
        campaignTeamLeaderboardList?.forEach { it.page = campaignTeamPage!! }
        val watchedTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(userSid, sid)
        val watchedUserLeaderboard = leaderboardAPI.getUsersForPersonalLeaderboard(userSid, sid)

        user.achievements = userAchievements.achievements!!
        user.totalMinutes = totalMinutes.totalMinutes
        // goals!! makes a null goal list fail this refresh, while refreshUserAfterActivity stores
        // a null list.
        user.goals = goalResult.goals!!
        user.campaignLeaderboard = campaignLeaderboardList
        user.campaignTeamLeaderboard = campaignTeamLeaderboardList
        user.customTeamLeaderboard = watchedTeamLeaderboard.watchedTeams
        user.customUserLeaderboard = watchedUserLeaderboard?.watchedUsers!!

        val getStringFromModel = Networking.userModelToJson(user)
        CfcAppBase.getSharedPrefsInstance().user = getStringFromModel
      } catch (e: Exception) {
        Timber.d("ERROR REFRESHING USER AFTER GOAL $e")
        _status.value = Networking.ApiStatus.ERROR
      }
      _status.value = Networking.ApiStatus.DONE
    }
  }

    /**
     * Reloads achievements and all four leaderboards, the same set refreshUserAfterActivity
     * stores, without totals, events or team data.
     */
    fun refreshUserLeaderboards(listener: UserListener) {
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        viewModelScope.launch {
            try {

            val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            val userId = userModel.sid
            val campaignId = userModel.campaign!!.sid


                val achievementResponse = userAPI.getAchievementsFor(userId, campaignId)

                val campaignIndLeaderbaordResponse = campaignAPI.getSpecificCampaignLeaderboards(campaignId , 1, userId )
                val campaignIndLeaderboardEntities = campaignIndLeaderbaordResponse.leaderboardEntities
                val campaignLeaderboardPage = campaignIndLeaderboardEntities?.page
                val campaignIndLeaderboard  = campaignIndLeaderboardEntities?._embedded?.leaderboardEntityList
                // each entry keeps the page of the leaderboard it came from
                campaignIndLeaderboard?.forEach {
                    it.page = campaignLeaderboardPage!!
                }

                // size caps this request at 5 entries.
                val campaignTeamLeaderboardResponse = campaignAPI.getSpecificTeamLeaderboards(campaignId, 2, userId, 5 )
                val campaignTeamLeaderboardEntities = campaignTeamLeaderboardResponse.leaderboardEntities
                val campaignTeamLeaderboardPage = campaignTeamLeaderboardEntities?.page
                val campaignTeamLeaderboard = campaignTeamLeaderboardEntities?._embedded?.leaderboardEntityList
                campaignTeamLeaderboard?.forEach {
                    it.page = campaignTeamLeaderboardPage!!
                }

                // The personal leaderboards take the user id first, the campaign leaderboards
                // above the campaign id first.
                val teamLeaderboardResponse = teamAPI.getPersonalTeamLeaderboard(userId, campaignId)

                val userLeaderboardResponse = leaderboardAPI.getUsersForPersonalLeaderboard(userId, campaignId)

                //REPLACE THESE WITH NEW RESULTS
                userModel.achievements = achievementResponse.achievements!!
                userModel.campaignLeaderboard = campaignIndLeaderboard
                userModel.campaignTeamLeaderboard = campaignTeamLeaderboard
                userModel.customTeamLeaderboard = teamLeaderboardResponse.watchedTeams
                // !! fails the refresh when watched users are missing; the catch then reports the
                // HTTP status or -1.
                userModel.customUserLeaderboard = userLeaderboardResponse?.watchedUsers!!

                //REFRESH USER IN SHARED PREFS WITH NEW VALUES
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(userModel)

                listener.onSuccess()
            }
            catch (e : Exception) {
                Timber.d("ERROR REFRESHING USER AFTER LEADERBOARD CHANGE " + e)
                _status.value = Networking.ApiStatus.ERROR
                listener.onFailure((e as? retrofit2.HttpException)?.code() ?: -1, "ERROR")
            }
            _status.value = Networking.ApiStatus.DONE
        }
    }


    /**
     * Refreshes the user's login so that we continue on with valid session tokens;
     * the outcome is reported to the listener.
     */
    fun refreshUserLogin(listener : UserListener) {

        // No status LiveData updates happen here; the outcome reaches only the listener.
        viewModelScope.launch {

            try{
                listener.onStarted()

                // refreshLogin returns a Call rather than a suspend result; it sends the heartbeat
                // flags and the app instance id from the cached preferences.
                val apiCall = userAPI.refreshLogin( cfcPrefs.getHeartBeatActive(), cfcPrefs.getHeartBeat(), cfcPrefs.appInstanceId )

                // execute blocks until the response arrives, so it is moved to the IO dispatcher
                // to keep the main thread free; the coroutine resumes on the main thread
                // afterward.
                val response = withContext(Dispatchers.IO){
                    apiCall.execute()
                }

                Timber.d("we have made the call and the success state is " + response.isSuccessful +
                        " and the response code is "
                        + response.code() + " and the headers are " + response.headers() )

                // Tokens are stored and onSuccess fires only for a successful response.
                if (!response.isSuccessful) {
                    listener.onFailure(response.code(), "The refresh failed with status ${response.code()}")
                    return@launch
                }
                // Tokens are read from the response only after the success check, so this method
                // leaves the stored tokens alone when the refresh is refused.
                Networking.setSessionTokens(response)

                listener.onSuccess()
            } catch (e : Exception) {
                // unable to refresh user information
                Timber.d("We could not refresh the user: $e")
                // -1 marks a thrown exception, including network errors raised by execute.
                listener.onFailure(-1, "The refresh failed because of $e")
            }
        }
    }

    /*
        Completely updates stored user model data to current model from API.
     */
    fun refreshUserProfile(listener: UserListener) {
        // Initialize call
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        viewModelScope.launch {
            try {
            // Reading the stored user happens inside the error handling below
            val tempUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            val sid = tempUser.sid
            // The stored user must have a campaign. A null one throws here and the catch below
            // reports it.
            val campSid = tempUser.campaign!!.sid
                // Only the seven profile fields copied below are used from this response.
                val response = userAPI.getUser(sid) //returns UserModelWrapper
                val responseTwo =
                    campaignAPI.getSpecificCampaignLeaderboards(campSid, 1, sid)
                // page is assigned without !!, so unlike the other refreshes a missing page does
                // not fail this one.
                val pageLB = responseTwo.leaderboardEntities?.page
                responseTwo.leaderboardEntities?._embedded?.leaderboardEntityList?.forEach {
                    it.page = pageLB
                }
                val responseThree =
                    campaignAPI.getSpecificTeamLeaderboards(campSid, 2, sid, 5)
                val pageTLB = responseThree.leaderboardEntities?.page
                responseThree.leaderboardEntities?._embedded?.leaderboardEntityList?.forEach {
                    it.page = pageTLB
                }
                val responseFour =
                    teamAPI.getPersonalTeamLeaderboard(sid, campSid) //returns WatchedTeamWrapper
                val responseFive =
                    leaderboardAPI.getUsersForPersonalLeaderboard(sid, campSid) //returns WatchedUserWrapper

                // A team id of -1 means the user has no team
                if (tempUser.teamId != -1) {
                    // The stored teamId is used as is; team membership is not reloaded here. A
                    // null teamId passes the -1 check and then throws at !!, failing the refresh.
                    val testTeamApi = TeamApiCalls()
                    val lbData =
                        testTeamApi.getAllTeamData(
                            tempUser.teamId!!,
                            sid, campSid, tempUser.campaign?.minTeamSize
                        )

                    tempUser.teamStats = lbData.stats
                    tempUser.teamScorecardStats = lbData.scorecardStats
                    tempUser.teamMembers = lbData.teamMems
                    tempUser.team = lbData.theCompleteTeam
                    tempUser.teamCount = lbData.count
                }

                // These seven profile fields are copied from the server user; the rest of the
                // stored model keeps its values.
                tempUser.email = response.user.email
                tempUser.receiveEmail = response.user.receiveEmail
                tempUser.shareData = response.user.shareData
                tempUser.fullname = response.user.fullname
                tempUser.showUserOnLeaderboard = response.user.showUserOnLeaderboard
                tempUser.weightUnit = response.user.weightUnit
                tempUser.avatar = response.user.avatar
                tempUser.campaignTeamLeaderboard =
                    responseThree.leaderboardEntities?._embedded?.leaderboardEntityList
                tempUser.campaignLeaderboard =
                    responseTwo.leaderboardEntities?._embedded?.leaderboardEntityList

                tempUser.customTeamLeaderboard = responseFour.watchedTeams
                // A null watched-user wrapper stores null here rather than throwing as in the
                // other refreshes.
                tempUser.customUserLeaderboard = responseFive?.watchedUsers

                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(tempUser)
                listener.onSuccess()
            } catch (e: Exception) {
                Timber.d("ERROR REFRESHING USER AFTER PROFILE $e")
                _status.value = Networking.ApiStatus.ERROR
                listener.onFailure(404, "OH NO")
            }

            _status.value = Networking.ApiStatus.DONE
        }
    }

    /**
     * Reloads only the campaign's social events into the stored user.
     */
    fun refreshUserSocialEvent(listener: UserListener) {
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        viewModelScope.launch {
            try {
            Timber.d("WE HAVE MADE IT HERE TO REFRESH ACTIVITY")
            val userModel =
                Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            // A campaign must be set; without one the catch below reports the failure.
            val campaignId = userModel.campaign!!.sid

                // Social events are fetched by campaign sid alone, without the user's sid.
                val getAllSocialEventsResponse =
                    userAPI.getAllSocialEventsFor(campaignId)

                userModel.socialEvents = getAllSocialEventsResponse.socialEvents

                CfcAppBase.getSharedPrefsInstance()
                    .setUser(Networking.userModelToJson(userModel))

                Timber.d("WE HAVE MADE IT HERE TO REFRESH ACTIVITY COMPLETET")

                listener.onSuccess()

            } catch (e: Exception) {
                Timber.d("ERROR REFRESHING USER AFTER ACTIVITY $e")
                // HTTP_BAD_REQUEST is 400, the same code refreshUserAfterActivity reports on
                // failure.
                listener.onFailure(HttpURLConnection.HTTP_BAD_REQUEST, "ERROR")
                _status.value = Networking.ApiStatus.ERROR
            }
            _status.value = Networking.ApiStatus.DONE
        }
    }

    /**
     * Runs on the calling thread up to enqueue; RefreshBelnovelCallback receives this instance and
     * the listener.
     */
    fun refreshBelnovel(listener: UserListener) {
        listener.onStarted()

        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // The full URL is built here from the configured server base, the stored device's name and
        // its access token, which travels as a query parameter, and is passed whole to the
        // service.
        val buildstring = "${AppConfig.server("https://app.belnovel.com")}/organizations/YOUR_BELNOVEL_ORGANIZATION_ID/refresh/${userModel.belnovelDevice?.deviceName}?user_token=${userModel.belnovelDevice?.accessToken}&format_redirect=json"
        userAPI.refreshBelnovel(buildstring)
            .enqueue(RefreshBelnovelCallback(this, listener))
    }


    /**
     * Sends no onStarted and reads nothing from preferences, so it needs no stored user.
     */
    fun registerUser(regObj: UserRegistration, listener: UserListener) {
        userAPI.registerUser(regObj).enqueue(RegisterUserCallback(listener))
    }


    fun respondToSocialEvent(status: String, socialEventId: Int, listener: UserListener) {
        listener.onStarted()

        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        val userId = userModel.sid
        // The stored user must have a campaign: campaign!! throws here, on the caller's thread and
        // after onStarted, with no catch in this method.
        val campId = userModel.campaign!!.sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeatToday = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDevice = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // Campaign id comes before user id here, followed by the event id, the response status and
        // the current heartbeat and device values.
        userAPI.respondToSocialEvent(
            campId,
            userId,
            socialEventId,
            status,
            heartBeatActive,
            heartBeatToday,
            belnovelDevice
        ).enqueue(RespondToSocialEventCallback(this, listener))
    }

    fun submitGoal(type: GoalType, value: Int, activity: String?, listener: UserListener) {
        listener.onStarted()

        val userModel =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // Activity minute goals are scaled by 60; other goals go through the weight conversion
        var goalValueToSend = value * 60

        // For weight goals the minute value above is replaced: value goes through
        // Networking.prepareWeightForBackend and the result is truncated by toInt, so a result of
        // 2.7 is sent as 2. An ACTIVITY_MINUTES goal of 30 stays 30 * 60 = 1800.
        if (type != GoalType.ACTIVITY_MINUTES) {
            goalValueToSend = Networking.prepareWeightForBackend(value.toDouble()).toInt()
        }

        // These when expressions have no else, so they compile only while they cover every
        // GoalType; a new goal type needs a branch in both.
        val goalTypeSID = when (type) {
            GoalType.LOSE_WEIGHT, GoalType.GAIN_WEIGHT -> 3
            GoalType.ACTIVITY_MINUTES -> 4
        }
        // All three goal types currently share a minimum of 5.
        val goalMinimum: Number = when (type) {
            GoalType.LOSE_WEIGHT, GoalType.GAIN_WEIGHT, GoalType.ACTIVITY_MINUTES -> 5
        }

        // A null `activity` is sent as the empty one that the weight goals use.
        val bodyToSend: MutableMap<String, Any?> = mutableMapOf("goalType" to mapOf<String,Any?>("sid" to goalTypeSID,
            "description" to type.toString(),
            "minimum" to goalMinimum),
            "activityType" to mapOf<String, Any?>("sid" to GoalMappings.sidForActivity(activity.orEmpty()),
                "updateTime" to null,
                "createTime" to null,
                "name" to GoalMappings.nameForActivity(activity.orEmpty()),
                "archetype" to "ACTIVITY",
                "points" to 1,
                "pointType" to "MULTIPLIER",
                "caloriesPerValue" to GoalMappings.caloriesForActivity(activity.orEmpty()),
                "userAccessible" to "true",
                "unit" to mapOf<String,Any?>("sid" to null,
                    "updateTime" to null,
                    "createTime" to null,
                    "unit" to "MINUTES")))
        // A stored user with no campaign still sends the request, with campaignId -1.
        bodyToSend["campaignId"] = userModel.campaign?.sid ?: -1
        // amount is the converted value computed above, not the raw value passed in.
        bodyToSend["amount"] = goalValueToSend
        // The goal is saved for the stored user's sid; SubmitGoalCallback receives only the
        // listener.
        userAPI.saveGoalFor(userModel.sid, bodyToSend).enqueue(SubmitGoalCallback(listener))
    }

    /**
     * Uses the userId passed in rather than the stored user, so no stored user is read.
     */
    fun unSyncBelnovelDevice(userId: Int, listener: UserListener) {
        listener.onStarted()

        userAPI.unsyncBelnovel(userId).enqueue(UnSyncBelnovelDeviceCallback(this, listener))
    }

    /**
     * Like updateProfile, sends the current heartbeat and device values with the body for the
     * stored user's sid.
     */
    fun updateAvatar(body: UpdateAvatarBody, listener: UserListener) {

        listener.onStarted()
        val uSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        userAPI.updateAvatar(uSid, heartBeatActive, heartBeat, belnovelDeviceId, body)
            .enqueue(UpdateAvatarCallback(this, listener))

    }

    fun updateProfile(
        body: UserUpdateBody,
        listener: UserListener
    ) {
        listener.onStarted()


        val uSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId


        // UpdateProfileCallback receives this instance and the listener; this method never calls
        // onSuccess or onFailure itself.
        userAPI.updateUser(uSid, heartBeatActive, heartBeat, belnovelDeviceId, body)
            .enqueue(UpdateProfileCallback(this, listener))

    }

    fun updateProperties(
        body: UpdatePropertiesBody,
        property: Int,
        listener: UserListener
    ) {
        listener.onStarted()


        val uSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // Logs the full body and the property id at debug level.
        Timber.d("The body we send in is $body \n\n\n and the property is $property \n\n\n ")

        // property goes second, after the user sid and ahead of the heartbeat values and the body;
        // UpdatePropertiesCallback gets only the listener.
        userAPI.updatePropertiesForUser(
            uSid,
            property,
            heartBeatActive,
            heartBeat,
            belnovelDeviceId,
            body
        ).enqueue(UpdatePropertiesCallback(listener))

    }

    fun updateTeam(body: UpdateTeamPostBody, listener: UserListener) {
        listener.onStarted()

        // The team comes from the stored user's teamId, which the refresh methods set; teamId!!
        // throws on the caller's thread when it is null, after onStarted.
        val teamId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamId

        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // The update is sent through teamAPI, not userAPI; UpdateTeamCallback receives this
        // instance and the listener.
        teamAPI.updateTeam(teamId!!, heartBeatActive, heartBeat, belnovelDeviceId, body)
            .enqueue(UpdateTeamCallback(this, listener))
    }

}

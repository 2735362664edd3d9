package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApi
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApi
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApi
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * ViewModel that wraps the leaderboard, campaign, team and user Retrofit services. Every public
 * call reports through a LeaderboardListener. onStarted runs synchronously before the request is
 * built, and onSuccess or onFailure follows later from a callback.
 */
class LeaderboardApiCalls : ViewModel() {


    // Status to determine api call success
    private val _status = MutableLiveData<Networking.ApiStatus>()


    // Utility class access
    val cfcPrefs: AppPreferences = CfcAppBase.getSharedPrefsInstance()

    // API instances for various retrofit services
    private val userAPI: UserApiService = UserApi.retrofitService
    private val teamAPI: TeamApiService = TeamApi.retrofitService
    private val campaignAPI: CampaignApiService = CampaignApi.retrofitService
    private val leaderboardAPI: LeaderboardApiService = LeadboardApi.retrofitService



    /**
     * Adds a team to the stored user's custom leaderboard. The campaign sid is read from the user
     * JSON kept in preferences, so a stored user with a campaign is a precondition.
     */
    fun addTeamToCustomLeaderboard(userId : Int, teamId : Int, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid


        // create caller
        val caller = leaderboardAPI.addTeamsToCustomLeaderboard(userId!!, campaignSid!!, teamId)
        // enqueue caller
        caller.enqueue(object : Callback<LeaderboardResponseWrapper> {

            // Response handling
            override fun onResponse(
                call: Call<LeaderboardResponseWrapper>,
                response: Response<LeaderboardResponseWrapper>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                // When response.isSuccessful is false the listener gets status -11 and no refresh is
                // started.
                if (response.isSuccessful) {
                    Timber.d("we are hella successful")
                    // The caller's onSuccess waits until refreshUserCustomLeaderboards succeeds. A
                    // refresh failure is passed on to the listener.
                    object : UserApiCalls.UserListener {
                        override fun onStarted() {
                            Timber.d("Started to refresh")

                        }

                        override fun onSuccess() {

                            listener.onSuccess()
                            // return success back if successful
                        }

                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }
                    }.let { UserApiCalls().refreshUserCustomLeaderboards(it) }


                } else {

                    // if we have a failure notify user
                    listener.onFailure(-11, "error occured")

                    Timber.d("We log an error of ${response.body()?.metadata}")
                }
            }

            // Generic failure
            override fun onFailure(call: Call<LeaderboardResponseWrapper>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }
        })
    }

    /**
     * Adds a single watched user to the custom leaderboard. Success follows the same
     * refresh-then-onSuccess order as addTeamToCustomLeaderboard.
     */
    fun addUserToLeaderboard(userId : Int, watchedUserId : Int, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid

        // create caller
        val map = mapOf("watchedUserSid" to watchedUserId)
        // The argument order differs from addTeamsToCustomLeaderboard. The watched user goes in a
        // map under "watchedUserSid", and the campaign sid comes last.
        val caller = leaderboardAPI.addUsersToCustomLeaderboard(userId!!, map, campaignSid!!)
        // enqueue caller
        caller.enqueue(object : Callback<LeaderboardResponseWrapper> {

            // Response handling
            override fun onResponse(
                call: Call<LeaderboardResponseWrapper>,
                response: Response<LeaderboardResponseWrapper>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                if (response.isSuccessful) {
                    Timber.d("we are hella successful")
                    object : UserApiCalls.UserListener {
                        override fun onStarted() {
                            Timber.d("Started to refresh")

                        }

                        override fun onSuccess() {

                            listener.onSuccess()
                            // return success back if successful
                        }

                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }
                    }.let { UserApiCalls().refreshUserCustomLeaderboards(it) }


                } else {

                    // if we have a failure notify user
                    listener.onFailure(-11, "error occured")

                    Timber.d("We log an error of ${response.body()?.metadata}")
                }
            }

            // Generic failure
            override fun onFailure(call: Call<LeaderboardResponseWrapper>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }
        })
    }

    /**
     * Looks up a team by name. On a match it chains into addTeamToCustomLeaderboard, which calls
     * listener.onStarted a second time on the same listener.
     */
    fun checkTeamForLeaderboardInvite(teamName : String, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid
        // The owner id comes from the stored user rather than a parameter, so the team is added to
        // the stored user's own board.
        val userId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).sid


        // create caller
        val caller = leaderboardAPI.checkTeamToAddToLeaderboard(teamName, teamName, campaignSid!!)
        // enqueue caller
        caller.enqueue(object : Callback<LeaderboardPagedTeamResults> {

            // Response handling
            override fun onResponse(
                call: Call<LeaderboardPagedTeamResults>,
                response: Response<LeaderboardPagedTeamResults>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                Timber.d("body is ${response.body()}")
                // Only the first team in the result list is used, and any further matches are
                // ignored.
                val team = response.body()?.teams?._embedded?.teamList?.firstOrNull()
                // A missing body, a missing list or a missing sid all fall through to status -11,
                // the same code a rejected request gets.
                if (team?.sid != null) {
                    Timber.d("we are hella successful")
                    // The team sid is converted with toInt() because addTeamToCustomLeaderboard
                    // takes an Int team id.
                    team.sid?.let { addTeamToCustomLeaderboard(userId!!, it.toInt(), listener) }
                } else {
                    // if we have a failure notify user
                    listener.onFailure(-11, "error occured")

                }
            }

            // Generic failure
            override fun onFailure(call: Call<LeaderboardPagedTeamResults>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }
        })
    }

    /**
     * Looks up a user by email. On a match it chains into addUserToLeaderboard, so the listener
     * also receives onStarted twice here.
     */
    fun checkUserForLeaderboardInvite(email : String, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid
        val userId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).sid


        // create caller
        val caller = leaderboardAPI.checkUserForLeaderboardInvite(false, campaignSid!!, 8, 0, email, email)
        // enqueue caller
        caller.enqueue(object : Callback<LeaderboardPagedSearchResults> {

            // Response handling
            override fun onResponse(
                call: Call<LeaderboardPagedSearchResults>,
                response: Response<LeaderboardPagedSearchResults>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                Timber.d("body is ${response.body()}")
                // Only the first search hit is used, and its sid becomes the watchedUserId for
                // addUserToLeaderboard.
                val user = response.body()?.pagedSearchResults?._embedded?.partialUserList?.firstOrNull()
                if (user != null) {
                    Timber.d("we are hella successful")
                    addUserToLeaderboard(userId!!, user.sid!!, listener)
                } else {
                    // if we have a failure notify user
                    listener.onFailure(-11, "error occured")

                }
            }

            // Generic failure
            override fun onFailure(call: Call<LeaderboardPagedSearchResults>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }
        })
    }

    /**
     * Removes a team from the custom leaderboard. It uses the same -11 and -44 codes and the same
     * refresh-before-onSuccess order as the add calls.
     */
    fun deleteTeamFromLeaderboard(userId : Int, teamId : Int, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid


        // create caller
        val caller = leaderboardAPI.deleteTeamFromCustomTeamLeaderboard(userId, teamId, campaignSid!!)
        // enqueue caller
        caller.enqueue(object : Callback<LeaderboardResponseWrapper> {

            // Response handling
            override fun onResponse(
                call: Call<LeaderboardResponseWrapper>,
                response: Response<LeaderboardResponseWrapper>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                if (response.isSuccessful) {
                    Timber.d("we are hella successful")
                    object : UserApiCalls.UserListener {
                        override fun onStarted() {
                            Timber.d("Started to refresh")

                        }

                        override fun onSuccess() {

                            listener.onSuccess()
                            // return success back if successful
                        }

                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }
                    }.let { UserApiCalls().refreshUserCustomLeaderboards(it) }


                } else {

                    // if we have a failure notify user
                    listener.onFailure(-11, "error occured")

                    Timber.d("We log an error of ${response.body()?.metadata}")
                }
            }

            // Generic failure
            override fun onFailure(call: Call<LeaderboardResponseWrapper>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }
        })
    }

    /**
     * Loads the leaderboard page that holds the stored user. A leaderboard value of 0 selects the
     * campaign board and refreshes all user leaderboards. Any other value selects the team board
     * and refreshes only the custom ones.
     */
    fun findMe(leaderboard : Int, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid
        // userModel is read before the request is sent to supply the user sid. The callback reads
        // the stored user again, so only one leaderboard field changes on the latest stored copy.
        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())

        // Try to call campaign for a leaderboard track
        val caller: Call<LeaderboardEntities>
        // Each branch picks its own caller and callback, and both are enqueued together at the
        // end, so every branch must assign both.
        val callback: Callback<LeaderboardEntities>
        if (leaderboard == 0) {

            caller = campaignAPI.getCampaignLeaderboardsFindMe(campaignSid!!, 1, userModel.sid)
            callback = object : Callback<LeaderboardEntities> {

                // On response behavior
                override fun onResponse(
                    call: Call<LeaderboardEntities>,
                    response: Response<LeaderboardEntities>
                ) {

                    if (response.isSuccessful) {
                        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
                        userModel.campaignLeaderboard = response.body()?.leaderboardEntities?._embedded?.leaderboardEntityList
                        // The new entries are saved before the refresh starts, so the stored user
                        // already holds them by the time onSuccess fires.
                        CfcAppBase.getSharedPrefsInstance().setUser(Networking.userModelToJson(userModel))
                        // Refresh user to get update to all leaderboards
                        object : UserApiCalls.UserListener {
                            override fun onStarted() {
                                Timber.d("Started to refresh")
                            }

                            override fun onSuccess() {
                                listener.onSuccess()

                            }

                            override fun onFailure(status: Int, errorMessage: String) {
                                Timber.d("Failed to post event")
                                listener.onFailure(status, errorMessage)
                            }
                        }.let { UserApiCalls().refreshUserLeaderboards(it) }
                    } else {
                        // if we have a failure notify user
                        listener.onFailure(-11, "error occured")
                    }

                }

                // On failure behavior
                override fun onFailure(call: Call<LeaderboardEntities>, t: Throwable) {

                    // if there is a failure let listener know
                    listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                    Timber.d("we are a failutre ${t.localizedMessage}")
                    Timber.d("we are a failutre ${t.message}")
                    Timber.d("we are a failutre ${t.cause}")
                    Timber.d("we are a failutre ${t.stackTrace.toString()}")
                }

            }
        } else {
            // Unlike the campaign branch, the team request also passes 5, the same value
            // pageUpOrDown sends with every paged request.
            caller = campaignAPI.getTeamLeaderboardsFindMe(campaignSid!!, 2, userModel.sid, 5)
            callback = object : Callback<LeaderboardEntities> {

                // On response behavior
                override fun onResponse(
                    call: Call<LeaderboardEntities>,
                    response: Response<LeaderboardEntities>
                ) {

                    if (response.isSuccessful) {
                        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
                        userModel.campaignTeamLeaderboard = response.body()?.leaderboardEntities?._embedded?.leaderboardEntityList
                        // Tag every team entry with the page it came from
                        val pageObj = response.body()?.leaderboardEntities?.page
                        userModel.campaignTeamLeaderboard?.forEach { it.page = pageObj }
                        Timber.d("here the fresh new pages ${userModel.campaignTeamLeaderboard}")
                        CfcAppBase.getSharedPrefsInstance().setUser(Networking.userModelToJson(userModel))
                        // Refresh user to get update to custom leaderboards
                        object : UserApiCalls.UserListener {
                            override fun onStarted() {
                                Timber.d("Started to refresh")
                            }

                            override fun onSuccess() {
                                listener.onSuccess()

                            }

                            override fun onFailure(status: Int, errorMessage: String) {
                                Timber.d("Failed to post event")
                                listener.onFailure(status, errorMessage)
                            }
                        }.let { UserApiCalls().refreshUserCustomLeaderboards(it) }
                    } else {
                        // if we have a failure notify user
                        listener.onFailure(-11, "error occured")
                    }

                }

                // On failure behavior
                override fun onFailure(call: Call<LeaderboardEntities>, t: Throwable) {

                    // if there is a failure let listener know
                    listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                    Timber.d("we are a failutre ${t.localizedMessage}")
                    Timber.d("we are a failutre ${t.message}")
                    Timber.d("we are a failutre ${t.cause}")
                    Timber.d("we are a failutre ${t.stackTrace.toString()}")
                }

            }
        }

        // enqueue caller
        caller.enqueue(callback)

    }

    /**
     * Fetches one page of a leaderboard and replaces the matching stored list. A leaderboardId of
     * 1 writes campaignLeaderboard, and any other value writes campaignTeamLeaderboard.
     */
    fun pageUpOrDown(leaderboardId : Int, page : Int, listener: LeaderboardListener) {

        // Let the listener know we are starting
        listener.onStarted()

        // Get user campaign id
        val campaignSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid
        val userId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).sid

        // Try to call campaign for a leaderboard track
            val caller = campaignAPI.getPagedCampaignLeaderboards(campaignSid!!, leaderboardId, page, 5)

        // enqueue caller
        caller.enqueue(object : Callback<LeaderboardEntities> {

            // On response behavior
            override fun onResponse(
                call: Call<LeaderboardEntities>,
                response: Response<LeaderboardEntities>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                Timber.d("body is ${response.body()}")
                val pageObj = response.body()?.leaderboardEntities?.page
                val leaderboardEntries = response.body()?.leaderboardEntities?._embedded?.leaderboardEntityList
                if (!response.isSuccessful || leaderboardEntries == null) {
                    listener.onFailure(-11, "error occured")
                    return
                }
                // Every entry gets the page object, so each stored entry keeps the page it was
                // loaded from.
                for (entry in leaderboardEntries!!) {
                    entry.page = pageObj
                }
                // The stored user is read again after the response, so only the one leaderboard
                // field changes on the latest stored copy.
                val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
                if (leaderboardId == 1) {
                    userModel.campaignLeaderboard = (response.body()?.leaderboardEntities?._embedded?.leaderboardEntityList)
                } else {
                    userModel.campaignTeamLeaderboard = (response.body()?.leaderboardEntities?._embedded?.leaderboardEntityList)
                }
                CfcAppBase.getSharedPrefsInstance().setUser(Networking.userModelToJson(userModel))
                val refresher = object : UserApiCalls.UserListener {
                    override fun onStarted() {
                        Timber.d("Started to refresh")


                    }

                    override fun onSuccess() {
                        listener.onSuccess()

                    }

                    override fun onFailure(status: Int, errorMessage: String) {
                        Timber.d("Failed to post event")

                    }
                }
                // Here onSuccess follows the save directly, without waiting for a user refresh.
                listener.onSuccess()
                Timber.d("we are hella successful")
            }

            // On failure behavior
            override fun onFailure(call: Call<LeaderboardEntities>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }

        })

    }

    /***
     * Allow removal of a user from a users custom leaderboard
     * @param userId : id of owner for leaderboard
     * @param watchedUser : id of user to be removed from leaderboard
     * @param listener : listener call backs to indicate status of the call
     */

    public fun removeUserFromLeaderboard(
        userId: Int,
        watchedUser : Int,
        listener: LeaderboardListener)
    {

        // Let the listener know we are starting
        listener.onStarted()

        val campaignId  = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser()).campaign?.sid

        // Call api to delete user from custom leaderboard
        val caller = leaderboardAPI.deleteUsersFromCustomLeaderboard(userId, watchedUser)


        // Enqueue caller to allow for background processing
        caller.enqueue(object : Callback<LeaderboardResponseWrapper> {
            // Handled the same way as addUserToLeaderboard: -11 when response.isSuccessful is false,
            // otherwise a custom-leaderboard refresh before onSuccess. This delete request carries
            // no campaign sid.
            override fun onResponse(
                call: Call<LeaderboardResponseWrapper>,
                response: Response<LeaderboardResponseWrapper>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                if (response.isSuccessful) {
                    Timber.d("we are hella successful")
                    object : UserApiCalls.UserListener {
                        override fun onStarted() {
                            Timber.d("Started to refresh")


                        }

                        override fun onSuccess() {

                            listener.onSuccess()
                            // return success back if successful
                        }

                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }
                    }.let { UserApiCalls().refreshUserCustomLeaderboards(it) }


                } else {

                    // if we have a failure notify user
                    listener.onFailure(-11, "error occured")

                    Timber.d("We log an error of ${response.body()?.metadata}")
                }
            }

            // Generic failure
            override fun onFailure(call: Call<LeaderboardResponseWrapper>, t: Throwable) {

                // if there is a failure let listener know
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")
            }
        }


        )




    }


    // Base live data item that can be externally observed
    val status: LiveData<Networking.ApiStatus>
        get() = _status

    /***
     *
     * Listener object which will allow for callback of listener state when in UI components
     * onStarted : provide behavior to execute just before transport call starts
     * onSuccess : provide behavior to execute upon successful call
     * onFailure : provide behavior to execute upon unsuccessful call
     */
    interface LeaderboardListener {
        fun onStarted()
        fun onSuccess()
        /**
         * status is -11 when response.isSuccessful is false or a lookup finds no match. It is -44 when the
         * request ends in onFailure with a Throwable. errorMessage is free text.
         */
        fun onFailure(status: Int, errorMessage: String)
    }
}

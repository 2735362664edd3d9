/*
 * A ViewModel that wraps Retrofit calls to the team and leaderboard services. getAllTeamData is a
 * suspend function that runs several team requests one after another and builds a TotalTeam from
 * them. The other methods enqueue Retrofit callbacks and report through a UserListener: onStarted
 * first, then onSuccess or onFailure with -44 for a transport failure and -11 for a rejected or
 * empty response. Each of them reads the signed-in user's JSON from shared preferences. Team
 * creation, leaving and deletion only report success after UserApiCalls.refreshAfterTeamActivity
 * also succeeds.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.Networking.Companion.jsonToUserModel
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.InviteUserObject
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeadboardApi
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardPagedSearchResults
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.PartialUser
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.Avatar
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls.UserListener

import timber.log.Timber

import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Response

/**
 * Holds the two Retrofit services and the loading status. Every method except getAllTeamData
 * returns at once and delivers its result later on the listener it was given.
 */
class TeamApiCalls : ViewModel() {

    /**
     * Team endpoints: stats, members, scorecard, team details, counts, invitations, creation,
     * membership requests, leaving and deleting.
     */
    private val teamAPI = TeamApi.retrofitService
    /**
     * Used only by checkUserForTeamInvite, to look up a user by email before inviting them.
     */
    private val leaderboardAPI = LeadboardApi.retrofitService

    /**
     * Written only at the start of getAllTeamData, where it is set to LOADING. Observers read it
     * through the read-only status property.
     */
    private val _status = MutableLiveData<Networking.ApiStatus>()
    val status: LiveData<Networking.ApiStatus>
        get() = _status

    /**
     * Must run on the main thread, because _status.value is a LiveData setValue.
     */
    suspend fun getAllTeamData(
        teamId: Int,
        userId: Int,
        campaignId: Int,
        minTeamSize: Int?
    ): TotalTeam {
        // Each awaited request either returns or throws. A throw skips the assembly below, and the
        // placeholders are never returned.
        _status.value = Networking.ApiStatus.LOADING
        Timber.d("the team id is $teamId the user id is $userId")
        // Placeholder values, kept when a request of the job fails
        var teamStatistics = Stats(-1, -1, -1, emptyMap(), emptyMap())
        val captain = CompleteCaptain(-1, "", Avatar(-1, false))
        val avatar = Avatar(-1, false)
        var teamScoreyCard: TeamStatsWrapper1 =
            TeamStatsWrapper1(TeamStatsWrapper2(TeamStatsWrapper3(listOf())))
        var teamCount = TeamCountWrapper1(TeamCountWrapper2(TeamCount(0)))
        var teamPals: List<TeamMember> = listOf()
        // A team of -1 stands for "not loaded". It survives only if the run block ends before
        // getTeam, which can only happen by throwing.
        var theWholeThing = CompleteTeam("", captain, -1, false, false, -1.0, -1)

        // The requests run one after another in the caller's coroutine, so a failed one reaches
        // the caller's catch. The scorecard check needs the member list, so getTeamMembers must
        // stay ahead of it.
        run {
            // A null stats body throws here, so the rest of the requests are not made.
            teamStatistics = teamAPI.getTeamStats(teamId)?.stats!!
            // The member list decides whether a scorecard is fetched. It is also copied into the
            // result.
            teamPals = teamAPI.getTeamMembers(teamId).teamMembers

            // minTeamSize must be non-null or this throws. For example, with minTeamSize 3 and 2
            // members the scorecard request is skipped, and the placeholder wrapper with an empty
            // list is used instead.
            if (teamPals.size >= minTeamSize!!) {
                teamScoreyCard = teamAPI.getTeamScorecardStats(
                    campaignId,
                    userId,
                    1
                )
                Timber.d("Teams!!! scorecard are $teamScoreyCard")
            }
            // Replaces the placeholder team with the server's team record.
            theWholeThing = teamAPI.getTeam(teamId).team

            // Requested with the same campaign, user and trailing 1 as the scorecard. Only its
            // page total is read below.
            teamCount = teamAPI.getTeamsCount(campaignId, userId, 1)
        }

        // The scorecard entity list must be reachable through the wrappers, or the !! throws. The
        // member count passed last is the server's totalElements and can be null if any wrapper
        // level is missing.
        var totalTeam = TotalTeam(
            teamId, teamStatistics, teamScoreyCard.leaderboardEntities?._embedded?.leaderboardEntityList!!.toMutableList(),
            teamPals.toMutableList(), theWholeThing, teamCount.leaderboardEntities?.page?.totalElements
        )

        return totalTeam
    }


    /**
     * Sends an invitation from the stored user to baseUser for the stored user's team. This method
     * also serves as the second step of checkUserForTeamInvite.
     */
    fun inviteUserToTeam(baseUser: PartialUser, listener: UserListener) {
        listener.onStarted()
        val user = jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val userId = user.sid
        val teamId = user.teamId
        // Built before the null check. It carries the invitee's sid, then the team, then the
        // inviting user's sid.
        val postBody = InviteUserObject(baseUser.sid, teamId, userId)
        // When the stored user has no team, no request is made and the listener hears nothing
        // after onStarted.
        if (teamId != null) {
            Timber.d("The user Id is $userId and the base user object is $baseUser")

            teamAPI.createTeamInvitationFor(teamId, postBody).enqueue(object :
                retrofit2.Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // Transport failures such as no connection or a timeout arrive here. The
                    // message is the throwable's stack trace, one frame per line.
                    listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")

                    Timber.d("we are a failutre ${t.localizedMessage}")
                    Timber.d("we are a failutre ${t.message}")
                    Timber.d("we are a failutre ${t.cause}")
                    Timber.d("we are a failutre ${t.stackTrace.toString()}")

                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    Timber.d("We have a response of ${response.code()}")
                    Timber.d("We have a response of ${response.isSuccessful}")

                    // Any 2xx status counts as success. The Void body is never read.
                    if (response.isSuccessful) {
                        listener.onSuccess()
                    } else {
                        listener.onFailure(-11, "error occured")
                    }
                }
            })
        }
    }

    /**
     * Creates a team named teamName in the stored user's campaign. On success it refreshes the
     * user data before telling the caller.
     */
    fun createTeam(teamName: String, listener: UserListener) {
        listener.onStarted()
        val user = jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val userId = user.sid
        val campaignId = user.campaign?.sid
        // The three values read from shared preferences are passed with the request alongside the
        // campaign and body. They are reread on every call, so a value stored later is picked up
        // next time.
        val refreshToken = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val xsrfToken = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceToken = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId
        val postBody = CreateTeamPostBody(teamName)
        // Throws before any request if the stored user has no campaign.
        teamAPI.createNewTeam(
            campaignId!!,
            refreshToken,
            xsrfToken,
            deviceToken,
            postBody
        ).enqueue(object :
            retrofit2.Callback<JoinTeamResponseWrapper> {
            override fun onFailure(call: Call<JoinTeamResponseWrapper>, t: Throwable) {
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")

                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")

            }

            override fun onResponse(
                call: Call<JoinTeamResponseWrapper>,
                response: Response<JoinTeamResponseWrapper>
            ) {
                // The caller's onSuccess is delayed until refreshAfterTeamActivity succeeds. If
                // the refresh fails, that failure is passed on to the caller.
                if (response.isSuccessful) {
                    val refreshListener = object : UserListener {
                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }

                        override fun onStarted() {
                            Timber.d("Started to refresh")
                        }

                        override fun onSuccess() {
                            listener.onSuccess()
                        }

                    }
                    // A fresh UserApiCalls instance is used only for this refresh. Its result is
                    // forwarded through refreshListener.
                    UserApiCalls().refreshAfterTeamActivity(refreshListener)
                } else {
                    listener.onFailure(-11, "error occured")
                }
            }
        })
    }

    /**
     * Finds a user by email on the leaderboard search and, if one is found, invites them to the
     * stored user's team.
     */
    fun checkUserForTeamInvite(email: String, listener: UserListener) {
        listener.onStarted()
        val campaignId =
            jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).campaign?.sid
        val cardinalId = jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        // The email is passed in both search positions. The campaign must be present in the stored
        // user, or the !! throws before the request is sent.
        leaderboardAPI.checkUserForLeaderboardInvite(
            false,
            campaignId!!,
            8,
            0,
            email,
            email
        ).enqueue(object : retrofit2.Callback<LeaderboardPagedSearchResults> {
            override fun onFailure(call: Call<LeaderboardPagedSearchResults>, t: Throwable) {
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")

                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")

            }

            override fun onResponse(
                call: Call<LeaderboardPagedSearchResults>,
                response: Response<LeaderboardPagedSearchResults>
            ) {
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                Timber.d("body is ${response.body()}")

                // Only the first search hit is used. A null body, an unsuccessful response or an
                // empty list all end here with -11, since isSuccessful is not checked separately.
                if (response.body()?.pagedSearchResults?._embedded?.partialUserList?.getOrNull(0) != null) {
                    Timber.d("we are hella successful")
                    // The same listener is handed to inviteUserToTeam, so the caller's final
                    // onSuccess or onFailure comes from the invitation request.
                    inviteUserToTeam(
                        response.body()?.pagedSearchResults?._embedded?.partialUserList?.get(0)!!,
                        listener
                    )
                } else {
                    listener.onFailure(-11, "error occured")
                }
            }
        })
    }


    /**
     * A two-step request. First the team is looked up by name in the stored user's campaign, then
     * a membership request is posted to the first team found.
     */
    fun createMemberRequestFor(
        userId: Int,
        teamName: String,
        listener: UserListener
    ) {
        listener.onStarted()
        val user = jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val campaignId = user.campaign?.sid
        val cardinalId = user.sid

        val refreshToken = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val xsrfToken = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceToken = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId
        // The team field starts as -1 and is overwritten with the found team's sid before the body
        // is sent. The stored user's sid fills both user positions.
        val postBody = JoinTeamPostBody(user.sid, -1, user.sid)

        teamAPI.checkExistantTeams(
            campaignId!!,
            teamName, teamName
        ).enqueue(object : retrofit2.Callback<TeamToJoinWrapper1> {
            override fun onFailure(call: Call<TeamToJoinWrapper1>, t: Throwable) {
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")

                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")

            }

            override fun onResponse(
                call: Call<TeamToJoinWrapper1>,
                response: Response<TeamToJoinWrapper1>
            ) {

                if (response.isSuccessful) {

                    // Goes on only when the first listed team has a sid. With no match, the else
                    // below reports -11.
                    if (response.body()?.teams?._embedded?.teamList?.getOrNull(0)?.sid != null) {
                        postBody.team =
                            response.body()?.teams?._embedded?.teamList?.get(0)?.sid!!
                        // This nested call is made only after the lookup succeeds, so its callback
                        // settles the caller's listener.
                        teamAPI.createMemberRequestFor(
                            response.body()?.teams?._embedded?.teamList?.get(0)?.sid!!,
                            refreshToken,
                            xsrfToken,
                            deviceToken,
                            postBody
                        ).enqueue(object :
                            retrofit2.Callback<JoinTeamResponseWrapper> {
                            override fun onFailure(
                                call: Call<JoinTeamResponseWrapper>,
                                t: Throwable
                            ) {
                                // Unlike the outer callbacks, the nested failure reports -44
                                // without extra logging.
                                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")
                            }

                            override fun onResponse(
                                call: Call<JoinTeamResponseWrapper>,
                                response: Response<JoinTeamResponseWrapper>
                            ) {
                                if (response.isSuccessful) {
                                    listener.onSuccess()
                                } else {
                                    listener.onFailure(-11, "error occured")
                                    Timber.d("We log an error of ${response.body()?.metadata}")
                                }
                            }
                        })
                    } else {
                        // The lookup succeeded but returned no team with a sid, for example when
                        // the name matched nothing.
                        listener.onFailure(-11, "errror")
                    }
                } else {
                    listener.onFailure(-11, "error occured")
                    Timber.d("We log an error of ${response.body()}")
                }
            }
        })
    }

    /**
     * Removes the stored user from teamId. The user sid sent comes from shared preferences. On
     * success it refreshes before reporting.
     */
    fun leaveTeam(teamId: Int, userId: Int, listener: UserListener) {
        listener.onStarted()
        val currentUser = jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val refreshToken = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val xsrfToken = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceToken = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // Sends the team id, the stored user's sid and the three stored values read above.
        teamAPI.leaveTeam(
            teamId,
            currentUser,
            refreshToken, xsrfToken, deviceToken
        ).enqueue(object : retrofit2.Callback<EditTeamResponseWrapper> {
            override fun onFailure(call: Call<EditTeamResponseWrapper>, t: Throwable) {
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")

                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")

            }

            override fun onResponse(
                call: Call<EditTeamResponseWrapper>,
                response: Response<EditTeamResponseWrapper>
            ) {
                Timber.d("We have a response of ${response.body()}")
                Timber.d("We have a response of ${response.code()}")
                Timber.d("We have a response of ${response.isSuccessful}")
                Timber.d("We have a response of ${response.body()}")

                // A successful leave is reported only after the refresh finishes. A failed refresh
                // reaches the caller as onFailure with the refresh's own status and message.
                if (response.isSuccessful) {
                    Timber.d("we are hella successful")
                    val refreshListener = object : UserListener {
                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }

                        override fun onStarted() {
                            Timber.d("Started to refresh")
                        }

                        override fun onSuccess() {
                            listener.onSuccess()
                        }

                    }
                    UserApiCalls().refreshAfterTeamActivity(refreshListener)
                } else {
                    listener.onFailure(-11, "error occured")

                    Timber.d("We log an error of ${response.body()?.metadata}")
                }
            }
        })
    }

    /**
     * Deletes teamId with the stored values read above. It follows the same refresh-then-report
     * pattern as leaveTeam.
     */
    fun deleteTeam(teamId: Int, listener: UserListener) {
        listener.onStarted()
        val currentUser = jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val refreshToken = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val xsrfToken = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceToken = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // Only the team id and the three stored values are sent. The currentUser read above is not
        // passed to this request.
        teamAPI.deleteTeam(
            teamId,
            refreshToken, xsrfToken, deviceToken
        ).enqueue(object : retrofit2.Callback<EditTeamResponseWrapper> {
            override fun onFailure(call: Call<EditTeamResponseWrapper>, t: Throwable) {
                listener.onFailure(-44, "The error ${t.stackTrace.joinToString("\n")}")

                Timber.d("we are a failutre ${t.localizedMessage}")
                Timber.d("we are a failutre ${t.message}")
                Timber.d("we are a failutre ${t.cause}")
                Timber.d("we are a failutre ${t.stackTrace.toString()}")

            }

            override fun onResponse(
                call: Call<EditTeamResponseWrapper>,
                response: Response<EditTeamResponseWrapper>
            ) {

                // A rejected delete reports -11 without logging the body. Only a 2xx leads to the
                // refresh.
                if (response.isSuccessful) {
                    val refreshListener = object : UserListener {
                        override fun onFailure(status: Int, errorMessage: String) {
                            Timber.d("Failed to post event")
                            listener.onFailure(status, errorMessage)
                        }

                        override fun onStarted() {
                            Timber.d("Started to refresh")
                        }

                        override fun onSuccess() {
                            listener.onSuccess()
                        }

                    }
                    // As in createTeam and leaveTeam, onSuccess reaches the caller only through
                    // refreshListener, after the user data is refreshed.
                    UserApiCalls().refreshAfterTeamActivity(refreshListener)
                } else {
                    listener.onFailure(-11, "error occured")
                }
            }
        })
    }

}

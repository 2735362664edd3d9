/*
 * Reads the signed-in user from shared preferences to expose the team name, and runs the delete,
 * leave and update-team requests for that team. Each request builds its own anonymous
 * UserListener, and all of their callbacks write into the one shared _networkStatus. An observer
 * therefore sees 0 when a call starts, then a success or failure code. Every write uses postValue,
 * so callbacks may arrive off the main thread, and if several posts land before the observer runs
 * it sees only the latest. Success is 1 everywhere, but failure is 5 for deleteTeam and 2 for
 * leaveTeam and saveEvent.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.team.PostAvatar
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampActivites
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampLinkMyRequest
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampMember
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampMemeberRequest
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampMessages
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampSelf
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampStats
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampaign
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCampaignLinks
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCaptainLinkAvatar
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCaptainLinkMember
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCaptainLinkSelf
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCaptainLinks
import com.meldatec.mobile.cfc_companion_app.networking.team.PostCaptian
import com.meldatec.mobile.cfc_companion_app.networking.team.PostClient
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.team.UpdateTeamPostBody
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import timber.log.Timber

/**
 * Takes no constructor arguments, so the default ViewModelProvider factory can build it.
 */
class CaptainsControlsViewModel(): ViewModel() {

    /* Describes the network status  when the user is deleting or saving a team */

    private var _teamName = MutableLiveData<String>()
    /**
     * The name is set only once, in init, so a rename sent through saveEvent does not change what
     * observers see here.
     */
    val teamName: LiveData<String>
        get() = _teamName

    /**
     * One status is shared by all three requests, so a request started later overwrites the code
     * of an earlier one. It holds no value until the first request starts.
     */
    private  var _networkStatus = MutableLiveData<Int>()
    /**
     * Observers must read 2 and 5 both as failure, because the code depends on which call posted
     * it.
     */
    val networkStatus : LiveData<Int>
        get() = _networkStatus

    init {
        // Parses the cached user JSON on each construction, so the name is whatever was saved
        // last, not a fresh server value.
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        // If the cached user has no team, null is posted and observers receive null.
        _teamName.postValue(user.team?.teamName)
    }



    /**
     * Asks the server to delete the team with this id. The outcome comes only through the
     * listener, which reports failure as 5.
     */
    fun deleteTeam(teamId: Int) {
        var listener = object:  UserApiCalls.UserListener {
            override fun onSuccess() {
                _networkStatus.postValue(1)
            }

            // The server status and message are dropped, so observers learn only that the delete
            // failed.
            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.postValue(5)
            }

            override fun onStarted() {
                _networkStatus.postValue(0)
            }

        }

        // Only exceptions thrown while starting the call land in the catch. That path logs and
        // sets 5, as onFailure does.
        try {
            Timber.d("The team ID we pass in is " + teamId);

            // A new TeamApiCalls is created for each request, and the listener is the only path
            // back to this ViewModel.
            TeamApiCalls().deleteTeam(teamId, listener)
        }
        catch (e: Exception) {
            Timber.d("Could not delete team " + e);
            _networkStatus.postValue(5)
        }




    }

    /**
     * Removes the member userId from team teamId. Both ids are passed through unchanged, and the
     * outcome arrives through the listener.
     */
    fun leaveTeam(teamId: Int, userId: Int) {
        var listener = object:  UserApiCalls.UserListener {
            override fun onSuccess() {
                /* 0: Started
                   1: Success
                   2: Failure
                 */
                _networkStatus.postValue(1)

            }

            // The status and message are ignored, so every server-side failure maps to the same
            // code 2.
            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.postValue(2)
            }

            override fun onStarted() {
                /* 0: Started
                   1: Success
                   2: Failure
                 */
                _networkStatus.postValue(0)
            }

        }

        // Only exceptions thrown while starting the call are caught here, and that path reports
        // failure (2).
        try {
            // When this call returns, the request has only been started; onStarted, onSuccess or
            // onFailure report what happens next.
            TeamApiCalls().leaveTeam(teamId, userId, listener)
        }
        catch (e: Exception) {
            Timber.d("Could not delete team " + e);
            _networkStatus.postValue(2)
        }
    }

    /**
     * Sends a whole team update built from the cached user. Only the team name and the invite flag
     * come from the arguments, so any stale cached value for the other fields is sent back to the
     * server as is.
     */
    fun saveEvent(teamName: String, invitesAllowed: Boolean) {


        // The codes match leaveTeam: 0 on start, 1 on success, 2 on failure.
        var listener = object:  UserApiCalls.UserListener {
            override fun onSuccess() {
                /* 0: Started
                   1: Success
                   2: Failure
                 */
                _networkStatus.postValue(1)

            }

            // As in leaveTeam, the status and message are discarded.
            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.postValue(2)
            }

            override fun onStarted() {
                /* 0: Started
                   1: Success
                   2: Failure
                 */
                _networkStatus.postValue(0)
            }

        }

        // This user supplies every team, captain, client and campaign field below. If campaign or
        // its wearableActivityType is null, a null value is sent.
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        Timber.d("Invted allow is " + invitesAllowed)
        // Throws NullPointerException when the cached user has no team id. This happens before the
        // try block, so the exception reaches the caller and no status is posted.
        val teamId = user.teamId!!

        /* Build post captian stuff */

        val captain = PostCaptian(
            user.team?.captain?.sid,
            null,
            null,
            null,
            user.showUserOnLeaderboard,
            null,
            null,
            null,
            null,
            user.team?.captain?.fullname,
            null,
            PostAvatar(user.team?.captain?.sid),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            PostCaptainLinks(
                PostCaptainLinkSelf("https://app.example/v1/users/" + user.team?.captain?.sid),

                PostCaptainLinkMember("https://app.example/v1/teams/" + user.teamId + "/members/" + user.team?.captain?.sid),

                PostCaptainLinkAvatar("https://app.example/v1/avatar/" + user.sid)
            )
        )



        /* Build post client */

        val client = PostClient(
            user.client?.sid,
            null,
            null,
            user.client?.name,
            user.client?.businessId,
            null,
            user.client?.emailsRestricted,
            null,
            user.client?.inviteStatus,
            null,
            null,
            null
        )


        /* Build post campaign */

        val campaign = PostCampaign(
            user.campaign?.sid,
            null,
            null,
            null,
            null,
            null,
            user.campaign?.maxTeamSize,
            client,
            user.campaign?.campaignName,
            user.campaign?.minTeamSize,
            user.campaign?.enableCharityLeaderboard,
            user.campaign?.useBelnovelService,
            user.campaign?.wearableActivityType?.toString(),
            user.campaign?.donationMultiplier,
            user.campaign?.donationMax,
            null,
            null,
            user.campaign?.enableWeightLogging
        )



        /* Build the links and create a new team object */

        val team = UpdateTeamPostBody(
            teamId,
            null,
            null,
            teamName,
            captain, user.team?.teamSize, user.team?.teamIsSearchable, invitesAllowed, user.team?.averagePoints, user.team?.calories, campaign,
            PostCampaignLinks(
                PostCampLinkMyRequest("https://app.example/v1/teams/" + user.teamId),
                PostCampMemeberRequest("https://app.example/v1/teams/" + user.teamId+ "/memberrequests"),
                PostCampSelf("https://app.example/v1/teams/" + user.teamId+ "/memberrequests"),
                PostCampMessages("https://app.example/v1/teams/" + user.teamId+ "/memberrequests"),
                PostCampMember("https://app.example/v1/teams/" + user.teamId+ "/memberrequests"),
                PostCampActivites("https://app.example/v1/teams/" + user.teamId+ "/memberrequests"),
                PostCampStats("https://app.example/v1/teams/" + user.teamId+ "/memberrequests")
            )
        )

        // As in the other calls, the catch covers only exceptions thrown while starting
        // updateTeam, and reports failure (2) then.
        try {
            // This request goes through UserApiCalls rather than TeamApiCalls, with the same kind
            // of listener.
            UserApiCalls().updateTeam(team, listener)
        }
        catch (e: Exception) {
            Timber.d("Could not get user returning to login to try again " + e);
            // Posts 2 so that a call that fails to start looks to observers the same as a
            // server-side failure.
            _networkStatus.postValue(2)

        }




    }
}

/*
 * Holds the leaderboard screen's state: entry lists, watched users and teams, achievements and
 * goals, each parsed from the user JSON kept in shared preferences, plus a network status and four
 * selection indexes. The init block fills the lists once by calling the three configure methods,
 * which can be called again to re-read the stored user. Each add, delete, check, paging, find-me
 * and goal call builds a listener that writes only networkStatus (0 started, 1 success, 2 failure)
 * and hands it to a new LeaderboardApiCalls or UserApiCalls. None of those callbacks touches the
 * lists. Private mutable fields back read-only LiveData getters, so only this class writes them.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntry
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.WatchedUser
import com.meldatec.mobile.cfc_companion_app.networking.team.WatchedTeam
import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement
import com.meldatec.mobile.cfc_companion_app.networking.user.Goal
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls

import timber.log.Timber

class LeaderboardViewModel : ViewModel() {
    private val _challengeLdbd = MutableLiveData<List<LeaderboardEntry>>()
    private val _regionLdbd = MutableLiveData<List<LeaderboardEntry>>()
    private val _teamLdbd = MutableLiveData<List<LeaderboardEntry>>()
    private val _customLdbd = MutableLiveData<List<WatchedUser>>()
    private val _customTeamLdbd = MutableLiveData<List<WatchedTeam>>()
    private val _achievements = MutableLiveData<List<Achievement>>()
    private val _goals = MutableLiveData<List<Goal>>()
    /**
     * Every request listener in this class writes to this one field, so an observer sees only the
     * latest state and cannot tell which request produced it.
     */
    private val _networkStatus = MutableLiveData<Int>()
    /**
     * The four selection indexes stay unset (null) until resetSelection puts -1 in each, and
     * nothing else in this class writes them.
     */
    private val _campaignSelectedIndex = MutableLiveData<Int>()
    private val _teamSelectedIndex = MutableLiveData<Int>()
    private val _customSelectedIndex = MutableLiveData<Int>()
    private val _customTeamSelectedIndex = MutableLiveData<Int>()

    val challengeLdbd: LiveData<List<LeaderboardEntry>>
        get() = _challengeLdbd
    val regionLdbd: LiveData<List<LeaderboardEntry>>
        get() = _regionLdbd
    val teamLdbd: LiveData<List<LeaderboardEntry>>
        get() = _teamLdbd
    val customLdbd: LiveData<List<WatchedUser>>
        get() = _customLdbd
    val customTeamLdbd: LiveData<List<WatchedTeam>>
        get() = _customTeamLdbd
    val achievements: LiveData<List<Achievement>>
        get() = _achievements
    val goals: LiveData<List<Goal>>
        get() = _goals
    val networkStatus: LiveData<Int>
        get() = _networkStatus
    val campaignSelectedIndex: LiveData<Int>
        get() = _campaignSelectedIndex
    val teamSelectedIndex: LiveData<Int>
        get() = _teamSelectedIndex
    val customSelectedIndex: LiveData<Int>
        get() = _customSelectedIndex
    val customTeamSelectedIndex: LiveData<Int>
        get() = _customTeamSelectedIndex

    /**
     * Runs once per ViewModel instance, so the lists reflect the stored user as it was at creation
     * until a configure method is called again.
     */
    init {
        Timber.i("LeaderboardViewModel created")
        configureAchievements()
        configureLeaderboards()
        configureGoals()
    }

    /**
     * Each configure method reads and parses the stored user JSON on its own, so init parses it
     * three times. Nothing here catches an exception from jsonToUserModel, so one raised during
     * init propagates out of the ViewModel's construction.
     */
    fun configureAchievements() {
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val userObj = Networking.jsonToUserModel(userJson)
        _achievements.value = userObj.achievements
    }

    fun configureGoals() {
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val userObj = Networking.jsonToUserModel(userJson)
        _goals.value = userObj.goals
    }

    fun configureLeaderboards() {
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val userObj = Networking.jsonToUserModel(userJson)
        // Campaign, team and regional lists keep their stored order; only the two custom lists are
        // re-sorted.
        _challengeLdbd.value = userObj.campaignLeaderboard
        _teamLdbd.value = userObj.campaignTeamLeaderboard
        // Sorted in ascending order by the first total's points, so 30, 10, 20 become 10, 20, 30.
        // Entries whose totals or first points are null sort first, and a null list leaves the
        // LiveData null.
        _customLdbd.value = userObj.customUserLeaderboard?.sortedBy { it.totals?.get(0)?.points }
        // Sorted highest first, so 10, 30, 20 become 30, 20, 10. With sortedByDescending, entries
        // with null points go last.
        _customTeamLdbd.value = userObj.customTeamLeaderboard?.sortedByDescending { it.points }
        _regionLdbd.value = userObj.regionalLeaderboard
    }

    /**
     * sid is the user to add, and the current user's sid is read from the stored user JSON and
     * sent with it. A null sid only logs and sends nothing, which leaves networkStatus unchanged.
     */
    fun addUserToLeaderboard(sid: Int?) {
        // get user info
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val currUserSid = Networking.jsonToUserModel(userJson).sid

        // The callbacks assign LiveData.value, which is allowed only on the main thread, so
        // LeaderboardApiCalls has to invoke them there.
        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to add user to ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to add user to ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to add user to ldbd")
            }
        }

        if (sid != null) {
            // The catch only logs an exception thrown while building or starting the request, so
            // networkStatus is not set to 2 in that case. The log line concatenates whatever
            // addUserToLeaderboard returns.
            try {
                var leaderboardApiCalls = LeaderboardApiCalls()
                Timber.d("We post the add ldbd thing and its " + leaderboardApiCalls.addUserToLeaderboard(currUserSid, sid, listener))
                return
            } catch (ex: Exception) {
                Timber.d("Could not get user returning to login to try again " + ex)
            }
        } else {
            Timber.d("yo your sid is null bruh")
        }
    }

    /**
     * Same flow as addUserToLeaderboard, except that sid names a team and the request goes to
     * addTeamToCustomLeaderboard.
     */
    fun addTeamToLeaderboard(sid: Int?) {
        // get user info
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val currUserSid = Networking.jsonToUserModel(userJson).sid

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to add team to ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to add team to ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to add team to ldbd")
            }
        }

        if (sid != null) {
            try {
                var leaderboardApiCalls = LeaderboardApiCalls()
                Timber.d("We do the remove from ldbd thing and its " + leaderboardApiCalls.addTeamToCustomLeaderboard(currUserSid, sid, listener))
                return
            } catch (ex: Exception) {
                Timber.d("Could not get user returning to login to try again " + ex)
            }
        } else {
            Timber.d("yo your sid is null bruh")
        }
    }

    /**
     * Mirrors addUserToLeaderboard but calls removeUserFromLeaderboard. The null check and the
     * catch behave the same way.
     */
    fun deleteUserFromLeaderboard(sid: Int?) {
        // get user info
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val currUserSid = Networking.jsonToUserModel(userJson).sid

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to delete user from ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to delete user from ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to delete user from ldbd")
            }
        }

        if (sid != null) {
            try {
                var leaderboardApiCalls = LeaderboardApiCalls()
                Timber.d("We do the remove from ldbd thing and its " + leaderboardApiCalls.removeUserFromLeaderboard(currUserSid, sid, listener))
                return
            } catch (ex: Exception) {
                Timber.d("Could not get user returning to login to try again " + ex)
            }
        } else {
            Timber.d("yo your sid is null bruh")
        }
    }

    /**
     * Mirrors the other delete, passing the current user's sid and the team sid to
     * deleteTeamFromLeaderboard.
     */
    fun deleteTeamFromLeaderboard(sid: Int?) {
        // get user info
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val currUserSid = Networking.jsonToUserModel(userJson).sid

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to delete team from ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to delete team from ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to delete team from ldbd")
            }
        }

        if (sid != null) {
            try {
                var leaderboardApiCalls = LeaderboardApiCalls()
                Timber.d("We do the remove team from ldbd thing and its " + leaderboardApiCalls.deleteTeamFromLeaderboard(currUserSid, sid, listener))
                return
            } catch (ex: Exception) {
                Timber.d("Could not get user returning to login to try again " + ex)
            }
        } else {
            Timber.d("yo your sid is null bruh")
        }
    }

    /**
     * Takes an email rather than a sid, so there is no null check and no stored-user lookup. There
     * is no try block, so any exception from the call reaches the caller.
     */
    fun checkAndAddToLeaderboard(email: String) {
        // now we check the user based on email
        Timber.d("popping off check and add to leaderboard")

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to check and add user to ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to check and add user to ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to check and add user to ldbd")
            }
        }

        var leaderboardApiCalls = LeaderboardApiCalls()
        Timber.d("We post the check and add ldbd thing and its " + leaderboardApiCalls.checkUserForLeaderboardInvite(email, listener))
    }

    /**
     * Team counterpart of checkAndAddToLeaderboard, keyed by team name. It uses the same status
     * codes and has no exception handling.
     */
    fun checkAndAddToTeamLeaderboard(teamName: String) {
        // now we check the team based on team name
        Timber.d("popping off check and add team to leaderboard")

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to check and add team to ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to check and add team to ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to check and add team to ldbd")
            }
        }

        var leaderboardApiCalls = LeaderboardApiCalls()
        Timber.d("We post the check and add team to ldbd thing and its " + leaderboardApiCalls.checkTeamForLeaderboardInvite(teamName, listener))
    }

    /**
     * ldbdSid selects the leaderboard, and page is passed exactly as given, with no bounds check
     * here. Success only sets networkStatus to 1, and no list in this class is replaced.
     */
    fun pageUpOrDown(ldbdSid: Int, page: Int) {
        Timber.d("popping off page up on leaderboard")

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to page up ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to page up ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to page up ldbd")
            }
        }

        var leaderboardApiCalls = LeaderboardApiCalls()
        Timber.d("We page up ldbd thing and its " + leaderboardApiCalls.pageUpOrDown(ldbdSid, page, listener))
    }

    /**
     * Unlike the other requests, the return value of findMe is not logged.
     */
    fun findMe(ldbdSid: Int) {
        Timber.d("popping off find me on leaderboard")

        val listener = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                Timber.d("Started to find me on ldbd")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to find me on ldbd")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to find me on ldbd")
            }
        }

        var leaderboardApiCalls = LeaderboardApiCalls()
        leaderboardApiCalls.findMe(ldbdSid, listener)
    }

    /**
     * -1 means no selection, the same value the adapter's selectedIndex starts with.
     */
    fun resetSelection() {
        _campaignSelectedIndex.value = -1
        _teamSelectedIndex.value = -1
        _customSelectedIndex.value = -1
        _customTeamSelectedIndex.value = -1
    }

    /**
     * Targets the first goal held in goals, which configureGoals filled from the stored user. On
     * success the listener sets only networkStatus, so the local goal list keeps the deleted goal.
     */
    fun deleteGoal() {
        val listener = object : UserApiCalls.UserListener {
            override fun onStarted() {
                Timber.d("Started to delete goal")
                _networkStatus.value = 0
            }
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to delete goal")
            }
            override fun onFailure(statusCode: Int, response: String) {
                _networkStatus.value = 2
                Timber.d("Failed to delete goal")
            }
        }
        // Falls back to -1 when the goal list is null or empty, or its first goal has no sid. The request is
        // still sent with -1 in that case.
        val goalSid = goals.value?.firstOrNull()?.sid ?: -1
        UserApiCalls().deleteGoal(goalSid, listener)
    }
}

/*
 * Backs the team screen. It parses the stored user JSON from shared preferences and publishes team
 * rank, team count, activity minutes, average points, a ranked member list and per-member pie
 * slices through read-only LiveData views. Each reader parses the stored JSON again rather than
 * keeping a model, so each call shows what preferences hold at that moment. Team actions (captain
 * transfer, creating, joining, leaderboard add, invites) pass an anonymous listener to the API
 * classes. The listener writes a numeric code into the shared networkStatus LiveData: 0 when
 * started, 1 on success and 2 on failure, except invites, which use 9 and 7.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiCalls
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
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember
import com.meldatec.mobile.cfc_companion_app.networking.team.UpdateTeamPostBody
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls

import com.github.mikephil.charting.data.PieEntry

import timber.log.Timber

/**
 * Each backing field is a private MutableLiveData exposed as LiveData through a getter, so only
 * this class can post values and the UI can only observe.
 */
class TeamViewModel : ViewModel() {

    /**
     * Written only by configreTeamScorecard.
     */
    private val _rank = MutableLiveData<Int>()
    val rank: LiveData<Int>
        get() = _rank

    private val _totalTeams = MutableLiveData<Int>()
    val totalTeams: LiveData<Int>
        get() = _totalTeams

    /**
     * Total activity value from teamStats, or null when the stored user has no teamStats.
     */
    private val _minutes = MutableLiveData<Int>()
    val minutes: LiveData<Int>
        get() = _minutes

    private val _averagePoints = MutableLiveData<Double>()
    val averagePoints: LiveData<Double>
        get() = _averagePoints

    /**
     * Holds members whose rank is their list position plus one; during init the last write comes
     * from configureTeamMemeberTable.
     */
    private val _teamMembers = MutableLiveData<List<TeamMember>>()
    val teamMembers: LiveData<List<TeamMember>>
        get() = _teamMembers

    private val _teamMemberChart = MutableLiveData<TeamChartData>()
    val teamMemberChart: LiveData<TeamChartData>
        get() = _teamMemberChart

    /**
     * One PieEntry per team member, in the stored member order, labelled with the member's
     * fullname.
     */
    private val _chartDisplayData = MutableLiveData<List<PieEntry>>()
    val chartDisplayData: LiveData<List<PieEntry>>
        get() = _chartDisplayData

    /**
     * The setup steps run in this order when the ViewModel is created, so all LiveData except
     * teamMemberChart and networkStatus have values before the first observer attaches.
     */
    init {
        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val members = userModel.teamMembers
        Timber.d("the team member ranking stuff $members")
        // Ranks are 1-based by position in the stored list: the first member gets 1 and the third
        // gets 3. The ranks are written into the TeamMember objects themselves.
        members?.forEachIndexed{ index, teamMember -> teamMember.rank = index+1 }
        // The sort key reads the team-level rank LiveData, which is the same for every element,
        // and sortedBy is stable, so the list keeps its parsed order.
        _teamMembers.value = members?.sortedBy { rank.value }
        configurePieChart()
        configreTeamScorecard()
        configureTeamMemeberTable()
        _teamMembers.value?.sortedBy { it.fullname }
        // teamCount comes from another parse of the stored user, and is null if the model has
        // none.
        _totalTeams.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamCount
    }



    fun configreTeamScorecard(){
        // The null-safe chain posts null for a user without a team instead of throwing.
        _averagePoints.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).team?.averagePoints
        // rank is only updated when scorecard stats are present; an empty list means "no rank"
        Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamScorecardStats?.size?.let {
            // With stats whose first entry has rank 4, this posts 4. With an empty list it posts
            // -1.
            _rank.value = if (it>0){
                Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamScorecardStats?.get(0)?.rank
            }else{
                -1
            }
        }
        // Null-safe as well: missing teamStats posts null minutes.
        _minutes.value = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamStats?.totalActivityValue
    }
    /**
     * Builds slices by matching each member's fullname against the keys of teamStats.pointPercent.
     * A label must equal a key exactly, including case, to get any points.
     */
    fun configurePieChart(){
        val myPointsDistroChart = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamStats
        val members = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamMembers
        val data = mutableListOf<PieEntry>()
        var pointChartInt: Int
        // A user who was never on a team has no teamMembers list: the chart is then empty.
        members.orEmpty().forEach {
            // Reset for each member, so a member with no matching key gets a 0 slice instead of
            // the previous member's value.
            pointChartInt = 0
            // Scans every entry, so if several keys matched, the last one would win. For a
            // floating value, toInt() drops the fraction, so 42.7 becomes a 42f slice.
            myPointsDistroChart?.pointPercent?.forEach { (key, points) ->
                if(key == it.fullname){pointChartInt = points.toInt()}
            }
            data.add(PieEntry(pointChartInt.toFloat(), it.fullname))
        }

        // Posted even when empty, which replaces any earlier slices with an empty chart.
        _chartDisplayData.value = data

    }
    /**
     * Parses members from preferences again, so these objects are not the ones ranked in init.
     * Ranks are reassigned the same way, 1-based in stored order.
     */
    fun configureTeamMemeberTable(){
        val sortedList = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamMembers
        sortedList?.forEachIndexed{ index, teamMember -> teamMember.rank = index+1 }
        _teamMembers.value  = sortedList
    }


    /**
     * Parcelable name/points pair. The parcel constructor must read fields in the same order that
     * writeToParcel writes them: name, then points.
     */
    data class TeamChartData(
        var name:String,
        var points:Int): Parcelable {

        /**
         * The !! asserts that a name string is present in the parcel and throws if it was read as
         * null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(points)
        }

        /**
         * 0 declares that the parcel holds no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
           return 0
        }

        /**
         * A companion object named CREATOR gives the class the static CREATOR field that Android
         * looks up to rebuild parceled instances.
         */
        companion object CREATOR : Parcelable.Creator<TeamChartData> {
            override fun createFromParcel(parcel: Parcel): TeamChartData {
                return TeamChartData(parcel)
            }

            override fun newArray(size: Int): Array<TeamChartData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Shared by every action below. Observers see only the last code written by any of them, so
     * requests that overlap overwrite each other's status.
     */
    private val _networkStatus  = MutableLiveData<Int>()
    val networkStatus: LiveData<Int>
        get() = _networkStatus


    /**
     * Sends a full team update with the captain replaced by the given member. Team, campaign and
     * client fields are copied from the stored user, while timestamps and most captain fields are
     * left null.
     */
    fun transferCaptainStatus(member: TeamMember){
        // Callbacks assign value, which LiveData accepts only on the main thread, so the API class
        // must deliver them there.
        val user = object : UserApiCalls.UserListener {
            override fun onStarted() {

                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
            }

        }
        // teamId!!.toInt() runs before the try, so a stored user with no teamId makes this method
        // throw a NullPointerException instead of posting 2.
        val user2 = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)


        // The captain's links and avatar are built from member.sid, and the team links from
        // teamId, so both must be set for the request to name the right resources.
        val postDataBody = UpdateTeamPostBody(
            user2.teamId!!.toInt(),
            updateTime = null,
            createTime = null,
            teamName = user2.team?.teamName,
            captain = PostCaptian(
                sid = member.sid,
                updateTime = null, createTime = null, email = null,
                showUserOnLeaderboard = user2.showUserOnLeaderboard,
                isAnEmployee = null, numLogins = null, lastLogIn = null, birthDate = null,
                fullname = member.fullname,
                roleDescriptor = null,
                avatar = PostAvatar(member.sid),
                device = null, isMeldatecEmployee = null, region = null, relationToSponsor = null,
                belnovelDevice = null, acceptedAgeAgreement = null, acceptedTermsAndConditions = null,
                acceptedPrivacyPolicy = null, iid = null, utcOffset = null, rank = null,
                captain = PostCaptainLinks(
                    self = PostCaptainLinkSelf("https://api.teams.examplev1/users/${member.sid}"),
                    avatar = PostCaptainLinkAvatar("https://api.teams.examplev1/avatar/${member.sid}"),
                    member= PostCaptainLinkMember("https://api.teams.examplev1/teams/${user2.teamId}/members/${member.sid}")
                )
            ),
            teamSize = user2.team?.teamSize,
            teamIsSearchable = user2.team?.teamIsSearchable,
            allowMemberInvites = user2.team?.allowMemberInvites,
            averagePoints = user2.team?.averagePoints,
            calories = user2.team?.calories,
            campaign = PostCampaign(
                user2.campaign?.sid,
                updateTime = null, createTime = null, openDate = null, activityLogBufferEnd = null,
                challengeInactive = null,
                maxTeamSize = user2.campaign?.maxTeamSize,
                client = PostClient(user2.client?.sid,
                    updateTime = null, createTime = null,
                    name = user2.client?.name,
                    businessId = user2.client?.businessId,
                    meldatecClientId = null,
                    emailsRestricted = user2.client?.emailsRestricted,
                    regCode = null,
                    inviteStatus = user2.client?.inviteStatus,
                    fileList = null, segment = null, locked = null
                ),
                campaignName = user2.campaign?.campaignName,
                minTeamSize = user2.campaign?.minTeamSize,
                enableCharityLeaderboard = user2.campaign?.enableCharityLeaderboard,
                useBelnovelService = user2.campaign?.useBelnovelService,
                wearableActivityType = user2.campaign?.wearableActivityType?.toString(),
                donationMultiplier = user2.campaign?.donationMultiplier,
                donationMax = user2.campaign?.donationMax,
                domainName = null, enableIncentive = null,
                enableWeightLogging = user2.campaign?.enableWeightLogging
            ),
            links= PostCampaignLinks(
                myrequests = PostCampLinkMyRequest("https://api.teams.examplev1/teams/${user2.teamId}"),
                self = PostCampSelf("https://api.teams.examplev1/teams/${user2.teamId}/memberrequests"),
                member = PostCampMember("https://api.teams.examplev1/teams/${user2.teamId}/memberrequests"),
                memberrequests = PostCampMemeberRequest("https://api.teams.examplev1/teams/${user2.teamId}/memberrequests"),
                messages = PostCampMessages("https://api.teams.examplev1/teams/${user2.teamId}/memberrequests"),
                membersActivities = PostCampActivites("https://api.teams.examplev1/teams/${user2.teamId}/memberrequests"),
                stats = PostCampStats("https://api.teams.examplev1/teams/${user2.teamId}/memberrequests")
            )

        )
        // Catches only exceptions thrown synchronously by the call. Failures reported later arrive
        // through onFailure with the same code 2.
        try {
            UserApiCalls().updateTeam(postDataBody,user)
        }catch (e: Exception){
            Timber.d("Could not get user returning to login to try again $e")
            _networkStatus.value = 2
        }
    }

    /**
     * Creates a team named teamName and reports progress through the shared 0/1/2 codes.
     */
    fun createTeam(teamName: String){
        val user2 = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val user = object : UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
            }


        }
        try {
            TeamApiCalls().createTeam(teamName,user)
        }catch (e:Exception){
            Timber.d("Could not get user returning to login to try again $e")
            _networkStatus.value = 2
        }

    }

    /**
     * teamOrCaptain is passed through unchanged as the target of a member request made from the
     * current user's sid.
     */
    fun joinTeam(teamOrCaptain: String){
        val user2 = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val user = object : UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
            }


        }
        try {
            TeamApiCalls().createMemberRequestFor(user2.sid,teamOrCaptain,user)
        }catch (e:Exception){
            Timber.d("Could not get user returning to login to try again $e")
            _networkStatus.value = 2
        }
    }
    /**
     * Adds memberSid to the current user's custom leaderboard. It uses LeaderboardListener but
     * posts the same 0/1/2 codes.
     */
    fun addToCustomLeaderboard(memberSid: Int) {
        val user = object : LeaderboardApiCalls.LeaderboardListener {
            override fun onStarted() {
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
            }
        }
        val user2 = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        try {
            LeaderboardApiCalls().addUserToLeaderboard(user2.sid, memberSid, user)
        }catch (e:Exception){
            Timber.d("Could not get user returning to login to try again $e")
            _networkStatus.value = 2
        }
    }
    /**
     * Uses 9 for success and 7 for failure, so observers can tell an invite result apart from the
     * 1/2 results of the other actions.
     */
    fun inviteUserToTeam(userEmail: String) {
        val user = object : UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 9
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 7
            }
        }
        try {
            TeamApiCalls().checkUserForTeamInvite(userEmail,user)
        }catch (e:Exception){
            Timber.d("Could not get user returning to login to try again $e")
            _networkStatus.value = 7
        }
    }

    /**
     * Only delegates to the base class; nothing here cancels requests already started.
     */
    override fun onCleared() {
        super.onCleared()
    }
}

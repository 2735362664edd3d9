/*
 * Holds the signed-in user's profile settings as LiveData for a profile screen and sends edits
 * back to the server. At construction it parses the user JSON cached in shared preferences and
 * fills the avatar id, name, email, units and three preference flags from it. updateUser parses
 * that cache again, merges the caller's edited fields into a full UserUpdateBody and hands it to
 * UserApiCalls, reporting progress through networkStatus. The class never writes the cache itself;
 * the profile values change only when updateUnits or a configure method runs.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatar
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatarLinks
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatarLinksSelf
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostHref
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostLinks
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostRegion
import com.meldatec.mobile.cfc_companion_app.networking.user.UserProfileUpdate
import com.meldatec.mobile.cfc_companion_app.networking.user.UserUpdateBody
import timber.log.Timber

class ProfileViewModel () : ViewModel() {

    /**
     * Backing fields are written only inside this class; screens observe the read-only LiveData
     * views declared below.
     */
    private val _fullName = MutableLiveData<String>()
    private val _email = MutableLiveData<String>()
    private val _units = MutableLiveData<String>()
    /**
     * Filled from the cached user's shareData flag in configurePreferences.
     */
    private val _fullNameLeaderboard = MutableLiveData<Boolean>()
    /**
     * Filled from the cached user's showUserOnLeaderboard flag in configurePreferences.
     */
    private val _showOnCustomLeaderboard = MutableLiveData<Boolean>()

    private val _receiveEmail = MutableLiveData<Boolean>()

    private val _avatarId = MutableLiveData<Int>()

    val fullName: LiveData<String>
        get() = _fullName

    /**
     * Changes only the observed value; updateUser does not read it, because it takes the unit from
     * the weightUnit of its UserProfileUpdate argument.
     */
    fun updateUnits(newUnits: String) {
        _units.value = newUnits
    }

    val fullNameLeaderboard: LiveData<Boolean>
        get() = _fullNameLeaderboard

    val showOnCustomLeaderboard: LiveData<Boolean>
        get() = _showOnCustomLeaderboard


    val receiveEmail: LiveData<Boolean>
        get() = _receiveEmail

    val email: LiveData<String>
        get() = _email

    val units: LiveData<String>
        get() = _units

    val avatarId: LiveData<Int>
        get() = _avatarId

    /**
     * Request state for updateUser: 0 when the call starts, 1 on success, 2 on a reported failure
     * or a thrown exception. It stays unset until the first update.
     */
    private val _networkStatus = MutableLiveData<Int>()

    val networkStatus: LiveData<Int>
        get() = _networkStatus

    /**
     * Both run on construction so observers get the cached profile straight away; each assigns
     * value directly, which LiveData allows only on the main thread.
     */
    init {
        configureAvatar()
        configurePreferences()
    }

    /**
     * Builds the full update body from the cached user plus the edited fields in user, then posts
     * it; the outcome reaches callers only through networkStatus.
     */
    fun updateUser(user: UserProfileUpdate){
        Timber.d("we are making the view model call")

        // Maps each callback to a status code. It assigns value directly, so these callbacks must
        // arrive on the main thread or LiveData throws.
        val listener = object : UserApiCalls.UserListener {

            override fun onStarted() {
                Timber.d("Started to post event")
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to post event")
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
                Timber.d("Failed to post event")

            }

        }

        Timber.d("The update body is ${user}")

        // The server body needs fields the form does not edit, such as sid, email, language, login
        // counts, birth date and region, so they are copied from the cached user JSON.
        val userInfo = CfcAppBase.getSharedPrefsInstance().user
        val userObject = Networking.jsonToUserModel(userInfo)

        // This sid keys every link href built below, so all links point at the same user.
        val sid = userObject.sid

        // Arguments are positional and must follow UserUpdateBody's parameter order. Only
        // receiveEmail, shareData, showOnLeaderboard, userName and weightUnit come from user; the
        // rest come from the cache, timestamps are null and several trailing values are fixed
        // literals. Avatar and region are copied as nested objects with their own timestamps left
        // null.
        val body: UserUpdateBody = UserUpdateBody(
            userObject.sid,
            null,
            null,
            userObject.email,
            userObject.language,
            user.receiveEmail,
            user.shareData,
            user.showOnLeaderboard,
            userObject.isAnEmployee,
            userObject.numLogins,
            userObject.lastLogIn,
            userObject.birthDate,
            user.userName,
            userObject.verified,
            userObject.roleDescriptor,
            user.weightUnit,
            UserPostAvatar(
                sid = userObject.avatar.sid,
                updateTime = null,
                createTime = null,
                payloadType = null,
                visible = userObject.avatar.visible,
                links = UserPostAvatarLinks(self = UserPostAvatarLinksSelf(href = "{https://app-backend.example}v1/avatars/" + userObject.avatar.sid))
            ),
            null,
            null,
            userObject.isMeldatecEmployee,
            UserPostRegion(
                sid = userObject.region.sid,
                updateTime = null,
                createTime = null,
                region = userObject.region.region,
                age = userObject.region.age
            ),
            "SPOUSE",
            null,
            true,
            true,
            true,
            "FCM TOKEN",
            userObject.utcOffset,

            UserPostLinks(
                self = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid"),
                events = UserPostHref("https://app-backend.example" + "v1/users/events/" + "$sid"),
                achievements = UserPostHref("https://app-backend.example" + "v1/users/achievements/" + "$sid"),
                totalActivityValue = UserPostHref("https://app-backend.example" + "v1/users/totalMinutes/" + "$sid"),
                totalminutes = UserPostHref("https://app-backend.example" + "v1/users/totalMinutes/" + "$sid"),
                myrequests = UserPostHref("https://app-backend.example" + "v1/users/individualrequests/" + "$sid"),
                notifications = UserPostHref("https://app-backend.example" + "v1/users/notifications/" + "$sid"),
                teams = UserPostHref("https://app-backend.example" + "v1/users/teams?userFilter=" + "$sid"),
                campaigns = UserPostHref("https://app-backend.example" + "v1/users/campaigns/" + "$sid"),
                joinCampaign = UserPostHref("https://app-backend.example" + "v1/users/campaigns/" + "$sid"),
                openCampaigns = UserPostHref("https://app-backend.example" + "v1/users/campaigns/" + "$sid" + "/?status=open"),
                currentCampaigns = UserPostHref("https://app-backend.example" + "v1/users/campaigns/" + "$sid" + "/?status=active"),
                changeEmail = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/changeEmail"),
                updatepassword = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/passwordUpdate"),
                updateAvatar = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/passwordAvatar"),
                personalLeaderboard = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/personalLeaderboard"),
                personalTeamLeaderboard = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/personalTeamLeaderboard"),
                pendingrequests = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/pendingrequests"),
                totalcalories = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/totalcalories"),
                totalweightloss = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/totalweightloss"),
                activitypercent = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/activitypercent"),
                incentives = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/incentives"),
                goals = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/goals"),
                device = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/device"),
                fcm_devices = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/fcm_devices"),
                belnovel = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/belnovel"),
                unsyncBelnovel = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/unsyncBelnovel"),
                getBelnovelUnsyncUrl = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/getBelnovelUnsyncUrl"),
                getBelnovelMarketplaceDevices = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/getBelnovelMarketplaceDevices"),
                properties = UserPostHref("https://app-backend.example" + "v1/" + "$sid" + "/properties"),
                employeeStatus = UserPostHref("https://app-backend.example" + "v1/" + "$sid" + "/employeeStatus"),
                meldatecOauth = UserPostHref("https://cdn-backend.example/v1/oauth?provider=meldatec"),
                checkBelnovelSyncStatus = UserPostHref("https://app-backend.example" + "v1/users/" + "$sid" + "/checkBelnovelSyncStatus")
            )
        )

        Timber.d("Here is the body that we log $body")


        // Only exceptions thrown while updateProfile is being called land here; a failure parsing
        // the cache or building the body happens before the try and propagates to the caller.
        try {


            Timber.d("we are making the view model call TO POST")

            UserApiCalls().updateProfile(body, listener)

            Timber.d("We post the thing and its ${Unit}")


        } catch (e: Exception) {
            Timber.d("Could not get user returning to login to try again $e")
            // A thrown exception is reported with the same code as a server failure, so observers
            // handle one failure value.
            _networkStatus.value = 2
        }

    }

    /**
     * Parses the cached user again and publishes only its avatar sid as the avatar id.
     */
    fun configureAvatar() {
        val cfcAppInstance = CfcAppBase.getSharedPrefsInstance()
        val userString = cfcAppInstance.user
        val userObject = Networking.jsonToUserModel(userString)
        val avatarID = userObject.avatar.sid

        Timber.d("The avatar id is avatar $avatarID")
        _avatarId.value = avatarID
    }

    /**
     * Copies the cached user's name, email, unit and three flags into the LiveData; calling it
     * again after the cache changes refreshes all six together.
     */
    fun configurePreferences() {
        val cfcAppInstance = CfcAppBase.getSharedPrefsInstance()
        val userString = cfcAppInstance.user
        val userObject = Networking.jsonToUserModel(userString)

        Timber.d("WE CALL CONFIGURE PREFERENCES")

        Timber.d("The prefs are ${userObject.shareData}, and ${userObject.showUserOnLeaderboard}, and ${userObject.showUserOnLeaderboard}")

        _fullName.value = userObject.fullname
        _email.value = userObject.email
        _units.value = userObject.weightUnit
        _fullNameLeaderboard.value = userObject.shareData
        _showOnCustomLeaderboard.value = userObject.showUserOnLeaderboard
        _receiveEmail.value = userObject.receiveEmail

    }
}

/*
 * Holds the avatar picker's request state and posts avatar changes for the stored user.
 * updateAvatar builds a request body and passes it with a listener to UserApiCalls. The listener
 * writes 0 when the call starts, 1 on success and 2 on failure into networkStatus. The fragment
 * observes networkStatus to show or hide its loading dialog and to close after a success.
 * selectedAvatar starts as the stored user's avatar sid and otherwise changes only through
 * setSelection.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.UpdateAvatarBody
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatarLinks
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatarLinksSelf
import timber.log.Timber

class AvatarViewModel: ViewModel() {

    /**
     * Has no value until a post starts, so observers receive nothing before the first call.
     */
    private var _networkStatus: MutableLiveData<Int> = MutableLiveData()
    val networkStatus: LiveData<Int>
        get()= _networkStatus

    private var _selectedAvatar: MutableLiveData<Int> = MutableLiveData()
    val selectedAvatar: LiveData<Int>
        get()= _selectedAvatar

    init {
        // We initialize the viewmodel
        Timber.d("We configure the viewMOdel")
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        _selectedAvatar.value = user.avatar.sid
    }
    /**
     * Handle the setting of the viewModels SelectedImage used for handling imageviews
     */
    fun setSelection(avatarId: Int){
        _selectedAvatar.value = avatarId
    }
    /**
     * Function that builds the avatar body and posts it to the api.
     */
    fun updateAvatar(avatar: Int){
        val listener = object: UserApiCalls.UserListener {
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to post event")
            }

            override fun onStarted() {
                Timber.d("Started to post event")
                _networkStatus.value = 0
            }

            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
                Timber.d("Failed to post event")
            }
        }
        val userId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid;

        // The self link appends the posted id to a fixed base, so id 7 ends in /avatars/7.
        val links = UserPostAvatarLinks(UserPostAvatarLinksSelf("https://fitness-api.example/v1/avatars/"+avatar))
        val data = UpdateAvatarBody(sid = avatar,
            updateTime = null,
            createTime = null,
            payload = "LOCAL_URL",
            visible = true,
            links = links)
        // An exception raised while starting the call is only logged, and this catch writes no
        // status to networkStatus.
        try{
            // Posting values can begin.
            UserApiCalls().updateAvatar(data,listener)
        }catch(e: Exception) {
            Timber.d("Could not get user returning to login to try again "+ e)
        }
    }
}

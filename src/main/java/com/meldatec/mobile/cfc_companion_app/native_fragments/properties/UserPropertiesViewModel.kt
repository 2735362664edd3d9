/*
 * Sends each answered property question to the server and reports progress through networkStatus
 * as 0 (started), 1 (all saved) or 2 (failed). Each updateProperties call builds an
 * UpdatePropertiesBody from the question, with the new value and a self link for the user and
 * question, and hands it to UserApiCalls with its own listener. The pending count and failed flag
 * are shared by the calls of one submit, so observers see 1 only after the last answer succeeds
 * with no failure among them.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyQuestion
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyValue
import com.meldatec.mobile.cfc_companion_app.networking.user.UpdatePropertiesBody
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatarLinks
import com.meldatec.mobile.cfc_companion_app.networking.user.UserPostAvatarLinksSelf
import util.logging.Logger

class UserPropertiesViewModel: ViewModel() {

    private var _networkStatus = MutableLiveData<Int>()
    val networkStatus: LiveData<Int>
        get() = _networkStatus

    // Answers of this submit still waiting for the server, and whether one of them failed: success
    // (1) is posted only once every answer is saved.
    private var pending = 0
    private var failed = false

    init {
        Logger.log("User Options View Model Created")
    }

    /**
     * Pending is raised once here and lowered exactly once, in onSuccess, onFailure or the catch
     * below.
     */
    fun updateProperties(questionForResponse: PropertyQuestion, updatedValue: String){
        // With no call in flight a new submit begins, so an earlier failure no longer counts:
        // three answers give pending 3, and the third success posts 1 unless one of them failed.
        if (pending == 0) failed = false
        pending += 1
        val listener = object: UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.postValue(0)
            }

            override fun onSuccess() {
                pending -= 1
                if (pending == 0 && !failed) _networkStatus.postValue(1)
            }

            override fun onFailure(status: Int, errorMessage: String) {
                pending -= 1
                failed = true
                // Each failure posts 2 right away, even while other answers of the same submit are
                // still pending.
                _networkStatus.postValue(2)
            }
        }

        // A question not answered yet has no userPropertyValue; its answer belongs to the question.
        val propertyValue = PropertyValue(updateTime = null, createTime = null, userId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid, userPropertyId = questionForResponse.userPropertyValue?.userPropertyId ?: questionForResponse.sid, value = updatedValue)

        // The self link is built from the stored user's sid and the question's sid.
        val postAvatarLinksUpdateProps = UserPostAvatarLinksSelf("https://api.service.example/v1/users/" +
                "${Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid}/properties/${questionForResponse.sid}")
        val avatarUpdateProps = UserPostAvatarLinks(postAvatarLinksUpdateProps) // bundle the links into the model

        // The body copies the question's fields unchanged and replaces only its value with
        // propertyValue.
        val updatedPropertyForm = UpdatePropertiesBody(sid = questionForResponse.sid, updateTime = null, createTime = null,
            clientId = questionForResponse.clientId,
            userPropertyRequirement = questionForResponse.userPropertyRequirement, propertyName = questionForResponse.propertyName, userPropertyValue = propertyValue, options = questionForResponse.options,
            links = avatarUpdateProps)

        // Exceptions thrown while making the call are logged and reported as a failure (2).
        try{
            UserApiCalls().updateProperties(updatedPropertyForm, questionForResponse.sid!!, listener)
        }catch (e: Exception){
            Logger.log("Could not submit properties $e")
            pending -= 1
            failed = true
            _networkStatus.postValue(2)
        }

    }
}

/*
 * Sends one answer to a user property question to the server and reports the request's progress as
 * an integer status. updateProperties wraps the answer in a PropertyValue tied to the cached
 * user's sid, places it among the question's own fields in an UpdatePropertiesBody and passes body
 * and question sid to UserApiCalls. The listener sets networkStatus to 0 on start, 1 on success
 * and 2 on failure; a thrown exception also gives 2.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import android.annotation.SuppressLint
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
import timber.log.Timber

class MeldatecUserPropertiesViewModel :

    ViewModel() {

    private val _networkStatus = MutableLiveData<Int>()


    init {
        Timber.d("User Options View Model Created")
    }

    val networkStatus: LiveData<Int>
        get() = _networkStatus


    @SuppressLint("TimberArgCount")
    fun updateProperties(questionForResponse: PropertyQuestion, updatedValue: String){

        val listener = object : UserApiCalls.UserListener {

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

        // The cached user supplies the sid that ties the answer to this user.
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // A question not answered yet has no userPropertyValue; its answer belongs to the question.
        val value: PropertyValue = PropertyValue(
            null,
            null,
            user.sid,
            userPropertyId = questionForResponse.userPropertyValue?.userPropertyId ?: questionForResponse.sid,
            updatedValue
        )

        // The question's fields are passed back unchanged with value in the answer slot and
        // timestamps null. The self href joins the user sid and the question sid, parsing the
        // cached user a second time.
        val body: UpdatePropertiesBody = UpdatePropertiesBody(
            questionForResponse.sid,
            null,
            null,
            questionForResponse.clientId,
            questionForResponse.userPropertyRequirement,
            questionForResponse.propertyName,
            value,
            questionForResponse.options,
            UserPostAvatarLinks(
                self = UserPostAvatarLinksSelf(
                    href ="https://app-backend.example/v1/users/" + Networking.jsonToUserModel(
                        CfcAppBase.getSharedPrefsInstance().user
                    ).sid + "/properties/" + questionForResponse.sid
                )
            )
        )

        Timber.d("The user properties are ${body} and the quesitonForResponse is ${questionForResponse.sid}")
        try {

            UserApiCalls().updateProperties(body, questionForResponse.sid, listener)

        } catch (e: Exception) {
            Timber.d("Could not submit properties $e")
            // Exceptions thrown during the call are reported as 2, the same code as a server
            // failure.
            _networkStatus.value = 2
        }


    }



}

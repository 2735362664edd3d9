package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import i.a.a
import kotlinx.coroutines.launch

class UserApiCalls : ViewModel() {

    val _status = r<Networking.ApiStatus>()



    private val userAPI =
        Networking.getRetrofit().create(UserApiService::class.java)

    private val teamAPI =
            Networking.getRetrofit().create(TeamApiService::class.java)




    interface UserListener {
        fun onStarted()
        fun onSuccess()
        fun onFailure(status: Int, errorMessage: String)

    }

    fun refreshNotifications(listener: UserListener) {
        a.b("We are making the call to refresh NOtifications")
        _status.i(Networking.ApiStatus.LOADING)
        listener.onStarted()

        viewModelScope.launch {


            val theUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser())
            val theUserSid = theUser.sid
            val theCampSid = theUser.campaign!!.sid



            try {
                val wrapper = userAPI.getNotificationsFor(
                        userSid = theUserSid,
                        campaignSid = theCampSid
                )

                val list = wrapper.notifications


                theUser.notifications = list

                //Also get the team

               val teamWrapper = teamAPI.getTeamList(theCampSid, theUser.sid)

                a.b("The total team list is " +teamWrapper?.teams?._embedded?.teamList)
                a.b("The  team list is " +teamWrapper)

                var userTeamSid = -1


                // The user's team is the first one in the returned list
                if(teamWrapper?.teams?._embedded?.teamList!=null
                        && !teamWrapper.teams._embedded.teamList.isEmpty()){

                    userTeamSid = teamWrapper.teams._embedded.teamList[0].sid!!

                    theUser.teamId = userTeamSid



                }


                // -1 means the team list was null or empty, so team fields keep their previously
                // stored values.
                if(userTeamSid!=-1) {

                    val teamApi = TeamApiCalls()

                    val entireTeamWummy = teamApi.getAllTeamData(userTeamSid, theUserSid, theCampSid, theUser.campaign?.minTeamSize)

                    theUser.teamStats = entireTeamWummy.stats
                    theUser.teamScorecardStats = entireTeamWummy.scorecardStats
                    theUser.teamMembers = entireTeamWummy.teamMems
                    theUser.team = entireTeamWummy.theCompleteTeam

                }



                a.b("WE GET THE NEW NOTIFICATIONS AND THEY ARE " + theUser)
                val asString = Networking.userModelToJson(theUser)
                // The user is written back only after every call in the try succeeds; any
                // exception leaves the stored user as it was.
                CfcAppBase.getSharedPrefsInstance().setUser(asString)

                listener.onSuccess()
            } catch (e: Exception) {
                a.b("ERROR REFRESHING USER AFTER PROFILE " + e)

                _status.i(Networking.ApiStatus.ERROR)
                // Every exception is reported with the same fixed code and message, whatever the
                // cause.
                listener.onFailure(
                        404,
                        "OH NO"
                )

            }
            // Runs after both the success and the catch path, so DONE always follows ERROR on
            // failure.
            _status.i(Networking.ApiStatus.DONE)
        }
    }

    /**
     * Unlike refreshNotifications, this never sets LOADING or ERROR; only DONE is set, after
     * either outcome.
     */
    fun refreshOnlyUser(listener: UserListener) {
        listener.onStarted()


        viewModelScope.launch {


            val theCfcPrefs = CfcAppBase.getSharedPrefsInstance()
            val theUser = Networking.jsonToUserModel(theCfcPrefs.getUser())

            val theUserSid = theUser.sid



            try {
                val wrapper = userAPI.getUser(
                        userSid = theUserSid
                )
                val theUserResponse = wrapper.user
                a.b("The user obj is " + wrapper)

                // Only these two fields are taken from the response; every other stored field is
                // kept.
                theUser.belnovelDevice = theUserResponse.belnovelDevice
                theUser.isBelnovelSynced = theUserResponse.isBelnovelSynced

                a.b("WE hvae refreshed and got " + theUser.belnovelDevice)


                val asString = Networking.userModelToJson(theUser)
                CfcAppBase.getSharedPrefsInstance().setUser(asString)

                listener.onSuccess()
            } catch (e: Exception) {

                // Any exception from the request or the save ends here with the fixed 444 code.
                listener.onFailure(
                        444,
                        "can't refresh"
                )

            }
            _status.i(Networking.ApiStatus.DONE)
        }

    }

}

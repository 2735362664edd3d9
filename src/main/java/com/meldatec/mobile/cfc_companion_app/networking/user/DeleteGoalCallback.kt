/*
 * Handles the response of a goal deletion call typed as LeaderboardResponseWrapper. A thrown
 * failure reaches listener as -44, with a message of "The error " followed by one stack frame per
 * line. An unsuccessful response reaches it as -11. A successful response starts
 * refreshUserAfterActivity on a newly built UserApiCalls, since this class holds no calls object,
 * and the refresh's outcome becomes the listener's outcome.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardResponseWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class DeleteGoalCallback(listener: UserApiCalls.UserListener): Callback<LeaderboardResponseWrapper> {
    private val listener = listener

    override fun onFailure(call: Call<LeaderboardResponseWrapper>, t: Throwable) {
        listener.onFailure(-44, "The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage.toString())
        Timber.d("we are a failutre " + t.message.toString())
        Timber.d("we are a failutre " + t.cause.toString())
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(
        call: Call<LeaderboardResponseWrapper>,
        response: Response<LeaderboardResponseWrapper>
    ) {
        // Only the code and success flag are logged before branching, not the body.
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)

        // listener.onSuccess waits for the user refresh. If the refresh fails, listener.onFailure is
        // called.
        if(response.isSuccessful) {

            Timber.d("we are hella successful")

            // refresh the user after the goal was deleted
            UserApiCalls().refreshUserAfterActivity(object : UserApiCalls.UserListener{
                override fun onSuccess() {
                    listener.onSuccess()
                }

                override fun onStarted() {
                    Timber.d("Started to refresh")
                }

                // Status and message pass through unchanged, so listener may see codes other than
                // -11 and -44.
                override fun onFailure(status: Int, errorMessage: String) {
                    Timber.d("Failed to post event")
                    listener.onFailure(status, errorMessage)
                }

            })

        } else {
            listener.onFailure(-11, "error occured")
            // The whole body() value is logged here, not its metadata as in the event callbacks.
            Timber.d("We log an error of " + response.body())
        }

    }

}

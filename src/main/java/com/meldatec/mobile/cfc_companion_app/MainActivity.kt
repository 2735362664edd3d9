/*
 * Hosts the app's main screen. onCreate inflates activity_main through data binding, shows the
 * bottom navigation and looks up the NavHostFragment, while the switchTo methods swap a screen
 * fragment into R.id.root_layout and record the choice in currentFragment. As a LoadingScreenHost,
 * a showLoadingScreen call routes to the countdown screen. When the activity restarts with a
 * stored session that was not just created, onRestart shows a blocking dialog, refreshes the
 * login, then fetches the user and status, and failures along that chain open LoginActivity.
 */
package com.meldatec.mobile.cfc_companion_app

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.binding.MainBottomNavBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.LoadingFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.countdown.CountdownFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.LeaderboardFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.profile.ProfileFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.statistics.StatisticsFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.team.TeamFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.LoadingScreenHost
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.TrackingFragment
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber

class MainActivity : AppCompatActivity(), LoadingScreenHost {

    private lateinit var binding: MainBottomNavBinding

    /**
     * The screen fragments are created once with the activity. The tracking and leaderboard
     * switches place these same instances in the container, while the countdown, profile,
     * statistics and team switches place a new instance each time.
     */
    private val trackingFragment = TrackingFragment()
    private val leaderboardFragment = LeaderboardFragment()
    private val statisticsFragment = StatisticsFragment()
    private val teamFragment = TeamFragment()
    private val profileFragment = ProfileFragment()
    private val loadingFragment = LoadingFragment()
    private val countdownFragment = CountdownFragment()

    private var currentFragment: Fragment = trackingFragment

    fun switchToCountdown() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(currentFragment)

        currentFragment = countdownFragment
        val ft2 = fm.beginTransaction()
        // replace() removes whatever fragment sits in R.id.root_layout and adds the new one.
        // commit() only queues the transaction on the main thread, so the screen changes after
        // this method returns.
        ft2.replace(R.id.root_layout, CountdownFragment())
        ft2.commit()
    }

    /** Before the campaign starts, the tracking screen gives way to the countdown. */
    override fun showLoadingScreen() = switchToCountdown()

    fun switchToLeaderboard() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(currentFragment)

        currentFragment = leaderboardFragment
        val ft2 = fm.beginTransaction()
        // This is the same replace and commit as the countdown switch, but it uses the
        // leaderboardFragment field itself.
        ft2.replace(R.id.root_layout, leaderboardFragment)
        ft2.commit()
    }

    fun switchToProfile() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(currentFragment)

        currentFragment = profileFragment
        val ft2 = fm.beginTransaction()
        ft2.replace(R.id.root_layout, ProfileFragment())
        ft2.commit()
    }

    fun switchToStatistics() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(currentFragment)

        currentFragment = statisticsFragment
        val ft2 = fm.beginTransaction()
        ft2.replace(R.id.root_layout, StatisticsFragment())
        ft2.commit()
    }

    fun switchToTeam() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(currentFragment)

        currentFragment = teamFragment
        val ft2 = fm.beginTransaction()
        ft2.replace(R.id.root_layout, TeamFragment())
        ft2.commit()
    }

    fun switchToTracking() {
        Timber.d("WE CALL SWITCH TO TRACKING")
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.remove(currentFragment)
        currentFragment = trackingFragment
        val ft2 = fm.beginTransaction()
        ft2.replace(R.id.root_layout, trackingFragment)
        ft2.commit()
    }

    /**
     * Back presses are only logged and super is not called, so back never finishes this activity
     * or pops a fragment.
     */
    override fun onBackPressed() {
        Timber.d("You are not allowed this action")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates activity_main and returns its generated binding. The binding is lateinit, so it
        // must be assigned here before anything reads it.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_main
        )
        Firebase.analytics
        // The cast throws if the layout has no fragment with id nav_host_fragment or if that
        // fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        binding.bottomNavigation.visibility = View.VISIBLE


    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        Timber.d("We hit restart and the status is ${CfcAppBase.getSharedPrefsInstance().isSessionLoggedIn} and the just logged in status is ${CfcAppBase.getSharedPrefsInstance().isJustLoggedIn}")
        // The refresh runs only for a stored session that is not flagged as just logged in, so
        // coming back right after a fresh login skips these calls.
        if(CfcAppBase.getSharedPrefsInstance().isSessionLoggedIn && !CfcAppBase.getSharedPrefsInstance().isJustLoggedIn) {
            Timber.d("We ACTUALLY restarting")
            val dialogBuilder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            // The view is inflated with a null parent because the dialog supplies its own
            // container for it.
            val alertView = inflater.inflate(R.layout.cfc_loading_alert, null)
            dialogBuilder.setView(alertView)
            val alertDialog = dialogBuilder.create()
            // Outside taps cannot close the dialog. It is dismissed when the nested user fetch
            // succeeds or when the refresh or the user fetch fails.
            alertDialog.setCanceledOnTouchOutside(false)
            // This is the outer step of a two-step chain. onStarted shows the dialog, onSuccess
            // starts the user fetch, and onFailure dismisses the dialog and opens LoginActivity.
            val refreshListener = object : UserApiCalls.UserListener {

                override fun onFailure(errorCode: Int, message: String) {
                    alertDialog.dismiss()
                    val intent = Intent(this@MainActivity, LoginActivity::class.java)
                    startActivity(intent)
                }

                override fun onStarted() {
                    Timber.d("The call refresh : Started")
                    alertDialog.show()
                }

                override fun onSuccess() {
                    Timber.d("The call refresh: Succeeded")
                    val listener = object : UserApiCalls.UserListener {
                        override fun onSuccess() {
                            Timber.d("Succeeded to get user on refresh")
                            alertDialog.dismiss()
                        }

                        override fun onStarted() {
                            Timber.d("Started to get user on refresh")
                        }

                        override fun onFailure(errorCode: Int, message: String) {
                            Timber.d("The fail message and status is ${errorCode} and the error message is ${message}")
                            Timber.d("Failed to get user on refresh")
                            alertDialog.dismiss()
                            val intent = Intent(this@MainActivity, LoginActivity::class.java)
                            startActivity(intent)
                        }
                    }
                    try {
                        // userSid is parsed with toInt(). A non-numeric or out-of-range sid throws
                        // NumberFormatException before any request, and the catch below treats it
                        // like a fetch failure.
                        UserApiCalls().getUser(
                            CfcAppBase.getSharedPrefsInstance().userSid.toInt(),
                            listener
                        )
                        // This call is issued right after getUser without waiting for its
                        // listener. It is skipped if getUser throws.
                        UserApiCalls().getStatus()

                    } catch (e: Exception) {
                        Timber.d("Could not get user returning to login to try again $e")
                        alertDialog.dismiss()
                        val intent = Intent(this@MainActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }

            }

            // This catch covers exceptions thrown while starting the refresh. Failures passed to
            // refreshListener.onFailure take the dismiss-and-login path instead.
            try {
                UserApiCalls().refreshUserLogin(
                    refreshListener
                )
            } catch (e: Exception) {

                //return to login on exception
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }

    }

}

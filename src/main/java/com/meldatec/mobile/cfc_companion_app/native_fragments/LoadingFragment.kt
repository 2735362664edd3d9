/*
 * Decides where the app goes when it launches: the tutorial, the login screen, or the main screens
 * behind the bottom navigation. onCreate sets up analytics, which must happen before onStart
 * because onStart logs events through it. onStart reads stored flags in a fixed order: first
 * launch, then an active session, then a stored login that needs a token refresh. The refresh path
 * chains two callbacks, refreshing the login and then fetching the user, before it shows the
 * navigation. configureBottomNav rebuilds the navigation menu from the stored user and the
 * campaign start date, and it is called only from onStart.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.MainActivity
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.activities.tutorial.TutorialActivity
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import retrofit2.Retrofit
import timber.log.Timber
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LoadingFragment: Fragment() {


    var retrofit: Retrofit? = null
    /**
     * Holds the instance assigned in onCreate; reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics


    /**
     * Badges the profile item with the number of unread notifications, then installs either the
     * countdown menu or the full menu, each with its own listener that forwards the selection to
     * MainActivity.
     */
    fun configureBottomNav() {


        // requireActivity throws IllegalStateException if the fragment is not attached, so callers
        // must run this only while the fragment is added.
        val navbar = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)


        // The cast throws ClassCastException if the fragment is hosted anywhere other than
        // MainActivity.
        var mainActivity = activity as MainActivity

        val user = CfcAppBase.getSharedPrefsInstance().getUser()
        var userModel = Networking.jsonToUserModel(user)


        // The !! throws if the stored user JSON does not parse to a model; a null notifications
        // list makes the filtered result null, and a notification counts as unread only when its
        // status is null.
        var notifications = userModel!!.notifications?.filter {

            it.status == null

        }

        Timber.d("The HELLA new notifs are $notifications and the count is ${notifications?.size}")
        //check if there are unread notifications
        if (notifications != null && notifications.isNotEmpty()) {

            // The badge is set only when at least one unread notification exists; for example,
            // five notifications with two null statuses show a badge of 2.
            navbar.getOrCreateBadge(R.id.action_profile).setNumber(notifications.size)

        }

        //Now lets change the navbar based on the countdown
        val currentDate = LocalDateTime.now()
        val user1 = CfcAppBase.getSharedPrefsInstance().getUser()
        val userModel1 = Networking.jsonToUserModel(user1)
        // The start date must be an ISO date-time string, or parsing throws
        // DateTimeParseException; a missing campaign or start date falls back to the current time.
        val challengeStartDate = userModel1?.campaign?.startDate?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME) } ?: LocalDateTime.now()

        // A start date later than the current moment selects the countdown menu, with three items;
        // otherwise the full menu is used, with five.
        if (challengeStartDate.isAfter(currentDate)){

            // The menu is cleared first: this setup runs again when the user comes back to this screen.

            navbar.menu.clear()

            navbar.inflateMenu(R.menu.countdown_bottom_navigation_items)


            // Returning true marks the tapped item as selected; the else branch returns false, so
            // unknown items leave the selection unchanged.
            navbar.setOnNavigationItemSelectedListener {


                when (it.itemId) {

                    R.id.action_countdown -> {
                        mainActivity.switchToCountdown()
                        true
                    }

                    R.id.action_team -> {
                        mainActivity.switchToTeam()
                        true
                    }

                    R.id.action_profile -> {

                        mainActivity.switchToProfile()

                        true

                    }

                    else -> false

                }

            }

            Timber.d("we set the correct coutndown we should swtich")
            // Shows the countdown content right away, so the screen matches the countdown menu
            // that was just inflated.
            mainActivity.switchToCountdown()
        } else {
            // The menu is cleared first: this setup runs again when the user comes back to this screen.
            navbar.menu.clear()
            // The full menu replaces the countdown items, so its listener has to handle every item
            // in this set.
            navbar.inflateMenu(R.menu.bottom_navigation_items)


            navbar.setOnNavigationItemSelectedListener {


                when (it.itemId) {

                    R.id.action_scorecard -> {
                        mainActivity.switchToTracking()
                        true
                    }

                    R.id.action_statistics -> {
                        mainActivity.switchToStatistics()
                        true
                    }

                    R.id.action_team -> {
                        mainActivity.switchToTeam()
                        true
                    }

                    R.id.action_leaderboard -> {

                        mainActivity.switchToLeaderboard()

                        true

                    }

                    R.id.action_profile -> {

                        mainActivity.switchToProfile()

                        true

                    }

                    else -> false

                }

            }

        }


    }





    /**
     * Sets up analytics and logs a Loading event with an empty parameter bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("Loading", ParametersBuilder().bundle)

    }

    /**
     * The bottom navigation is hidden while this layout shows; the logged-in branches of onStart
     * make it visible again.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    /**
     * onStart runs each time the fragment becomes visible, so this routing is repeated whenever
     * the user returns to it.
     */
    override fun onStart() {
        super.onStart()


        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()


        val isLoggedIn = sharedPrefs.isLoggedIn

        val isFirstOpen = CfcAppBase.getSharedPrefsInstance().isFirstLaunch

        Timber.d("The first open status is $isFirstOpen and the logged in status is $isLoggedIn")

        // The order matters: a first launch beats every login state, and an active session skips
        // the network refresh even when a stored login also exists.
        if (isFirstOpen) {


            Timber.d("user is first open navigation to tutorial")

            val i = Intent(activity, TutorialActivity::class.java)

            firebaseAnalytics.logEvent("Tutorial", ParametersBuilder().bundle)


            // The tutorial starts on top without finishing the host, so this fragment runs onStart
            // again when the user comes back.
            startActivity(i)

        } else if (CfcAppBase.getSharedPrefsInstance().sessionLoggedIn) {

            val navbar = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)
            navbar.visibility = View.VISIBLE

            configureBottomNav()

            Timber.d("we are in the just logged in cause and can progress easily")

            firebaseAnalytics.logEvent("User logins in through basic auth", ParametersBuilder().bundle)


            // Clears justLoggedIn once the session branch has used it.
            CfcAppBase.getSharedPrefsInstance().justLoggedIn = false

            val mainActivity = activity as MainActivity



            val currentDate = LocalDateTime.now()
            val user1 = CfcAppBase.getSharedPrefsInstance().getUser()
            val userModel1 = Networking.jsonToUserModel(user1)
            val challengeStartDate = userModel1?.campaign?.startDate?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME) } ?: LocalDateTime.now()

            // Both cases go to the tracking destination; when the campaign has not started yet,
            // switchToCountdown is called before and after that navigation.
            if (challengeStartDate.isAfter(currentDate)) {

                mainActivity.switchToCountdown()

                // When the fragment has no view, navigation is skipped without an error.
                view?.let { it1 ->
                    Navigation.findNavController(it1).navigate(R.id.action_loadingFragment_to_trackingFragment)
                }
                mainActivity.switchToCountdown()

            } else {

                view?.let { it1 ->

                    Navigation.findNavController(it1).navigate(R.id.action_loadingFragment_to_trackingFragment)


                }

            }


        } else if (isLoggedIn) {



            // A stored login without an active session refreshes the token first, then fetches the
            // user; only after both succeed are the flags set and the navigation shown.
            firebaseAnalytics.logEvent("User logins in through refresh", ParametersBuilder().bundle)


            //Lets refresh their login and send them to the correct place
            Timber.d("user is logged in but in need of a refresh")
            //Lets check if we need to relogin
            val responseListener = object : UserApiCalls.UserListener {

                // A failed refresh returns to login while the fragment is attached.
                override fun onFailure(status: Int, errorMessage: String) {
                    Timber.d("The call refresh: Failedddd $status")

                    // activity is null once the fragment is detached, and the Intent needs it as a
                    // context, so a late callback does nothing.
                    if (!isAdded) return

                    val i = Intent(activity, LoginActivity::class.java)
                    startActivity(i)
                }

                override fun onStarted() {
                    Timber.d("The call refresh : Started")


                }

                // The refresh succeeded, so the user record is fetched next, with its own listener
                // deciding where to navigate.
                override fun onSuccess() {

                    Timber.d("The call refresh: Succeeded")

                    val responseListener = object : UserApiCalls.UserListener {

                        override fun onFailure(status: Int, errorMessage: String) {

                            Timber.d("The fail message and status is $status and the error message is $errorMessage")

                            // Status 1 leads to the no-challenge screen; any other failure status
                            // sends the user back to login.
                            if (status == 1){




                                view?.let { it1 -> Navigation.findNavController(it1).navigate(R.id.action_loadingFragment_to_noChallengeFragment) }

                            }else{


                                Timber.d("Failed to get user on refresh")

                                if (!isAdded) return

                                val i = Intent(activity, LoginActivity::class.java)
                                startActivity(i)

                            }



                        }

                        override fun onStarted() {


                            Timber.d("Started to get user on refresh")

                        }

                        override fun onSuccess() {


                            Timber.d("Succeeded to get user on refresh")

                            //Lets set the refresh time!!!!
                            CfcAppBase.getSharedPrefsInstance().tokenRefreshTimer = System.currentTimeMillis()

                            // The refresh time was stored before this check, so it is recorded
                            // even if the fragment has already left its activity.
                            if (!isAdded) return

                            val navbar = requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                            navbar.visibility = View.VISIBLE

                            configureBottomNav()


                            // Marking the session as logged in means the next onStart takes the
                            // direct branch and skips the refresh.
                            CfcAppBase.getSharedPrefsInstance().sessionLoggedIn = true

                            CfcAppBase.getSharedPrefsInstance().justLoggedIn = false

                            // This cast throws if the host is not MainActivity.
                            val mainActivity = activity as MainActivity



                            val currentDate = LocalDateTime.now()
                            val user1 = CfcAppBase.getSharedPrefsInstance().getUser()
                            val userModel1 = Networking.jsonToUserModel(user1)
                            val challengeStartDate = userModel1?.campaign?.startDate?.let { LocalDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME) } ?: LocalDateTime.now()

                            if (challengeStartDate.isAfter(currentDate)) {

                                mainActivity.switchToCountdown()

                                view?.let { it1 ->

                                    Navigation.findNavController(it1).navigate(R.id.action_loadingFragment_to_trackingFragment)

                                }
                                mainActivity.switchToCountdown()

                            } else {

                                view?.let { it1 -> Navigation.findNavController(it1).navigate(R.id.action_loadingFragment_to_trackingFragment) }

                            }


                        }
                    }

                    try {

                        val sharedPrefs = CfcAppBase.getSharedPrefsInstance()
                        // toInt throws NumberFormatException on a non-numeric user id, which the
                        // catch below turns into a return to login; getStatus is called without a
                        // listener.
                        UserApiCalls().getUser(sharedPrefs.userSid.toInt(), responseListener)
                        UserApiCalls().getStatus()

                    } catch (e: Exception) {

                        Timber.d("Could not get user returning to login to try again $e")

                        val i = Intent(activity, LoginActivity::class.java)
                        startActivity(i)

                    }





                }
            }

            try {

                Timber.d("we are making the call to refresh")
                // The catch covers only exceptions thrown while starting the call; failures
                // reported later arrive in onFailure of the listener.
                UserApiCalls().refreshUserLogin(responseListener)


            } catch (e: Exception) {


                Timber.d("user refresh failed time for them to login again")


                val i = Intent(activity, LoginActivity::class.java)
                startActivity(i)

            }



        } else {

            //If the user is not logged in, take them to login activity


            Timber.d("user is not logged in")

            // With no session and no stored login, login is the only way forward.
            val i = Intent(activity, LoginActivity::class.java)
            startActivity(i)

        }

    }
}

/*
 * Builds the profile settings screen from the user model stored as JSON in shared preferences, and
 * sends the user's edits to ProfileViewModel. In onCreateView the fragment reads that user once
 * and creates one UserProfileUpdate that every field, spinner and switch listener changes and then
 * sends whole through updateUserProfile. The view model's LiveData fills in the name, email,
 * avatar and switch states, and its networkStatus value shows or hides a loading dialog. The
 * buttons open bottom sheets for web pages, notifications, avatars and support. binding and
 * viewModel are assigned only in onCreateView, and firebaseAnalytics only in onCreate, so the
 * helper methods work only after those calls.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

import timber.log.Timber
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.MainActivity
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.ProfileSettingsBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.notifications.NotificationFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewFragment
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.UserProfileUpdate
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Also acts as the AvatarCallback that the avatar picker calls back through, because changeAvatar
 * sets this fragment as the picker's target.
 */
class ProfileFragment : Fragment(), AvatarCallback {
    private lateinit var viewModel: ProfileViewModel
    private lateinit var notificationSheet: NotificationFragment
    /**
     * Reused by both linkMyMeldatec and toPrivacyPolicy, so it always holds the most recently
     * opened web sheet.
     */
    private lateinit var bottomSheet: WebViewFragment
    private lateinit var binding: ProfileSettingsBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics


    /**
     * Runs after the incentive checks in onCreateView, so a missing incentiveLink hides the button
     * even when the campaign enables incentives.
     */
    private fun configueProfile() {
        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        if (currentUser.incentiveLink == null) {
            // Without a link there is nothing to open, so the button is hidden
            binding.linkMycignaButton.visibility = View.GONE

        }
    }

    private fun configureNotificationBell() {
        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // A notification counts as unread when its status is null. If the user has no notification
        // list at all, the safe call gives null, and isNullOrEmpty treats that the same as an
        // empty list.
        val notifications =
            currentUser.notifications?.filter { n -> n.status == null }

        // Activate the bell when ever there are Unread messages

        if (!notifications.isNullOrEmpty()) {
            // This branch sets only the full drawable and applies no color filter here.
            binding.closeButton.setImageResource(R.drawable.cfc_bell_full)
        } else
        {
            // White tint on the empty bell
            binding.closeButton.setColorFilter(Color.argb(255, 255, 255, 255));
            binding.closeButton.setImageResource(R.drawable.cfc_bell_empty)
        }
    }


    private fun linkMyMeldatec() {
        val fm = requireActivity().supportFragmentManager

        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val incentiveLink = currentUser.incentiveLink

        // The sheet gets whatever incentiveLink the stored user holds at click time, which can be
        // null.
        bottomSheet = WebViewFragment(null,incentiveLink, "MY_MELDATEC_LINK")
        bottomSheet.show(fm, "webViewDetail")


    }

    private fun logout() {

        // Logged first, while the fragment is still attached and before any stored session state
        // is cleared.
        firebaseAnalytics.logEvent("User Logged Out",Bundle())

        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        Timber.d("We still call this")
        // Here we remove the belnovel items
        currentUser.belnovelDevice = null


        // Keep the completed-properties flag across the logout
        val isCompletedProperties = CfcAppBase.getSharedPrefsInstance().isCompletedProperties

        // Clear the stored heart values
        context!!.getSharedPreferences("cfc_app_release", Context.MODE_PRIVATE).let {
                    // Each key is removed with its own edit and apply, so every removal is written
                    // on its own and does not wait for the others.
                    prefs ->
            prefs.edit().remove("HEART_RATE").apply()
            prefs.edit().remove("HEART_RATE_ACTIVE").apply()
            // Clean up the hear beat
            prefs.edit().remove("HEART_BEAT").apply()
            prefs.edit().remove("HEART_BEAT_ACTIVE").apply()
            // We clean up the SID, the DOMAIN and the user Name
            prefs.edit().remove("USER_NAME").apply()
            prefs.edit().remove("USER_SID").apply()
            prefs.edit().remove("DOMAIN_NAME").apply()
        }

        // The steps below must run in this order. The flag read above is written back last, so it
        // survives whatever the logout and first-launch calls change in the stored preferences.
        Timber.d("we finish the call")

        // Mark the user as logged out
        CfcAppBase.getSharedPrefsInstance().loggedOut = true
        (activity as? MainActivity)?.switchToTracking()
        CfcAppBase.getSharedPrefsInstance().sessionLoggedIn = false
        CfcAppBase.getSharedPrefsInstance().markLoggedOut()
        CfcAppBase.getSharedPrefsInstance().markFirstLaunchDone()
        CfcAppBase.getSharedPrefsInstance().isCompletedProperties = isCompletedProperties

        // LoginActivity is started on top of the current activity, and nothing shown here finishes
        // this screen.
        startActivity(Intent(context!!, LoginActivity::class.java))
    }


    private fun toNotifications() {
        val fm = requireActivity().supportFragmentManager

        notificationSheet = NotificationFragment()
        notificationSheet.show(fm, "notification_Sheet")
    }


    private fun toPrivacyPolicy() {

        firebaseAnalytics.logEvent("User Viewed Privacy Policy",Bundle())

        // We pull the information about the privacy policy from the current client
        val fm = requireActivity().supportFragmentManager
        val baseURL = "https://portal.example"

        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val client = currentUser.client

        // Show the first privacy policy file
        for (f in client?.fileList ?: return) {

            if (f.fileKey.contains("privacy", true)) {
                // The URL is the base string joined directly to storageKey, so storageKey must
                // supply any path separator itself.
                bottomSheet = WebViewFragment(null,baseURL + f.storageKey, "PRIVACY_POLICY")
                bottomSheet.show(fm, "webViewDetail")
                break
            }

        }
    }

    private fun changeAvatar() {
        firebaseAnalytics.logEvent("User Updated Avatar",Bundle())
        // Builds the names avatar1 through avatar147 but skips avatar50, which gives 146 entries.
        // For example, the list runs avatar48, avatar49, avatar51.
        var list: MutableList<String> = mutableListOf()
        var counter = 1
        while (counter <= 147) {
            if (counter == 50) {
                counter += 1
                continue
            }
            list.add("avatar$counter")
            counter += 1
        }
        val fm  = requireActivity().supportFragmentManager
        val avatarView = AvatarFragment(list)
        // Here we can set our target fragment to be fragment as well.
        avatarView.setTargetFragment(this,1)
        avatarView.show(fm, "avatar_fragment")
    }

    private fun toSupport() {
        firebaseAnalytics.logEvent("User Visited Support",Bundle())
        val listItems = mutableListOf<String>(getString(R.string.important_dates),getString(R.string.earning_points),getString(R.string.wearables),getString(
            R.string.other))


        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        val client = currentUser.client
        // The order of insertion matters. The invite entry goes in at index 0 first, and then the
        // incentive entry goes in at index 2 of the list as it then stands. With both added the
        // list is invite, important dates, incentive, earning points, wearables, other. Without
        // the invite entry it is important dates, earning points, incentive, wearables, other.
        if (client != null && !client.emailsRestricted)
            listItems.add(0, getString(R.string.invite_fam))
        if (currentUser.campaign?.enableIncentive == true)
            listItems.add(2, getString(R.string.incentive))


        val fm  = requireActivity().supportFragmentManager
        val supportView = SupportFragment(listItems)
        supportView.show(fm, "support_fragment")

    }

    // Set up analytics when the fragment is created

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the just-logged-in flag each time this fragment is created.
        CfcAppBase.getSharedPrefsInstance().justLoggedIn = false
        // Assigned here so that every later logEvent call, including those in click listeners,
        // finds it set.
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("ProfileViewController",Bundle())
    }

    // Sends the profile update to the view model
    internal fun updateUserProfile(user: UserProfileUpdate) {
        // Every call sends the same shared UserProfileUpdate, so each save includes all the
        // changes made so far in this view, not only the latest one.
        viewModel.updateUser(user)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // As soon as we view our fragment we collect the constants
        val currentUser =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        // A single object that all listeners in this view capture and change. It starts from the
        // stored user's values.
        var profileToUpdate = UserProfileUpdate(currentUser.weightUnit,
                currentUser.shareData,
                currentUser.showUserOnLeaderboard,
                currentUser.receiveEmail, currentUser.fullname)

        // This just helps us keep track of the current selection on the spinner
        var currentSelection = currentUser.weightUnit

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        binding.deleteButton.setOnClickListener {
            logout() }

        // Show the linked state on the link button
        if (currentUser.incentiveStatus == true) {
            // A linked user sees a disabled button with a gray background: dark gray in night
            // mode, and light gray in day mode or when the mode is undefined.
            binding.linkMycignaButton.text = "Linked with HealthPortal"
            binding.linkMycignaButton.isEnabled = false
            when (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_YES -> { binding.linkMycignaButton.setBackgroundColor(Color.DKGRAY)}
                Configuration.UI_MODE_NIGHT_NO -> { binding.linkMycignaButton.setBackgroundColor(Color.LTGRAY)}
                Configuration.UI_MODE_NIGHT_UNDEFINED -> { binding.linkMycignaButton.setBackgroundColor(Color.LTGRAY)}
            }
        }

        // Compared with false on purpose. A null campaign or a null enableIncentive leaves the
        // button visible.
        if (currentUser.campaign?.enableIncentive == false) {
            binding.linkMycignaButton.visibility = View.GONE
        }

        binding.linkMycignaButton.setOnClickListener { linkMyMeldatec() }
        binding.saveButton.setOnClickListener { changeAvatar() }
        binding.submitButton.setOnClickListener { toSupport() }
        binding.confirmButton.setOnClickListener { toPrivacyPolicy() }
        binding.closeButton.setOnClickListener { toNotifications() }

        // We have the ability to change our names, but we will not change our Email
        binding.emailField.isEnabled = false

        // Show the avatar drawable for the selected id
        viewModel.avatarId.observe(viewLifecycleOwner, Observer {
            var id = it
            // For example, an id of 130 becomes 111 and loads the drawable named avatar111, while
            // an id of 128 stays 128. getIdentifier returns 0 when no drawable has that name.
            if (it > 128 ) { // Ids above 128 are shifted down by 19
                id -= 19
            }
            binding.iconImage.setImageResource(context!!.resources.getIdentifier("avatar$id", "drawable", context!!.packageName))

        })

        // As soon as we pull everything from the local in Prefs, we Populate the elements as quckly as possible
        configueProfile()

        // We grab the information for the notification Cetner
        configureNotificationBell()

        viewModel.fullName.observe(viewLifecycleOwner, Observer {
            binding.fullNameField.setText(it)
        })

        viewModel.email.observe(viewLifecycleOwner, Observer {
            binding.emailField.setText(it)
        })
//        Save the profile just in case you change it here
        binding.fullNameField.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                Timber.d("We have focus")
            } else
                if (currentUser.fullname != binding.fullNameField.text.toString()) {
                    profileToUpdate.userName = binding.fullNameField.text.toString()
                    firebaseAnalytics.logEvent("User Updated their name",Bundle())
                    if (binding.fullNameField.text.toString() != currentUser.fullname) {
                        updateUserProfile(profileToUpdate)
                    }
                }

        }


        /*
                UNITS SPINNER
         */
        binding.unitsSpinner.apply {
            // The adapter fills the spinner with the entries of the UnitTypes resource array.
            ArrayAdapter.createFromResource(
                context!!,
                R.array.UnitTypes,
                R.layout.spinner_item
            ).also { adapter ->
                adapter.setDropDownViewResource(R.layout.spinner_dropdown)
                binding.unitsSpinner.adapter = adapter
            }
        }

        // Here is our Spinner on on click for the user

        binding.unitsSpinner.isSelected = false


        // Only the exact string "LBS" selects position 0. Any other value, including null, selects
        // position 1. This runs before the listener below is attached.
        if (currentUser.weightUnit == "LBS") {
            binding.unitsSpinner.setSelection(0,true)
        } else
            binding.unitsSpinner.setSelection(1,true)

        binding.unitsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                Timber.d("The position we selected is " + position.toString())
                firebaseAnalytics.logEvent("User Updated Weight Units",Bundle())
                val unit: String
                // Position 0 maps to LBS and position 1 maps to KG. The shared update object takes
                // the new unit before the check against currentSelection, so an early return still
                // leaves the unit in that object for later saves.
                if (position == 0) {
                    Timber.d("We are setting to pounds")
                    unit = "LBS"
                    profileToUpdate.weightUnit = unit
                    if (currentSelection == profileToUpdate.weightUnit) {
                        return
                    }
                }
                else if (position == 1) {
                    Timber.d("We are setting to metic")
                    unit = "KG"
                    profileToUpdate.weightUnit = unit
                    if (currentSelection == profileToUpdate.weightUnit) {
                        return
                    }
                }
                else {
                    return
                }

                // The view model only receives the update when the unit actually changes. It gets
                // both the full profile update and the unit on its own.
                currentSelection = unit
                updateUserProfile(profileToUpdate)
                viewModel.updateUnits(unit)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                Timber.d("Not much going on here")
            }
        }

        /*
                SWITCH for the global leaderboard
         */
        binding.globalLeaderboadSwitch.isChecked = viewModel.fullNameLeaderboard.value!!

        // Each change of the value sets the click listener again
        viewModel.fullNameLeaderboard.observe(viewLifecycleOwner, Observer {
            // This switch writes shareData in the shared update. The listener reads isChecked when
            // the switch is clicked, so it saves the state after the toggle.
            binding.globalLeaderboadSwitch.setOnClickListener {
                // We set this to save it here
                profileToUpdate.shareData = binding.globalLeaderboadSwitch.isChecked
                firebaseAnalytics.logEvent("User Updated Show On Custom Leaderboards",Bundle())
                updateUserProfile(profileToUpdate)
            }
        })

        /*
                SWITCH for custom leaderboards
         */
        binding.customLeaderboardSwitch.isChecked = viewModel.showOnCustomLeaderboard.value!!

        viewModel.showOnCustomLeaderboard.observe(viewLifecycleOwner, Observer {
            binding.customLeaderboardSwitch.setOnClickListener {
                firebaseAnalytics.logEvent("Show Me on Custom Leaderboards",Bundle())
                // Writes showOnLeaderboard and sends the whole shared update.
                profileToUpdate.showOnLeaderboard = binding.customLeaderboardSwitch.isChecked
                updateUserProfile(profileToUpdate)
            }
        })

        /*
            SWITCH TO RECEIVE EMAILS
         */
        binding.receiveEmailSwitch.isChecked = viewModel.receiveEmail.value!!
        viewModel.receiveEmail.observe(viewLifecycleOwner, Observer {
            binding.receiveEmailSwitch.setOnClickListener {
                firebaseAnalytics.logEvent("Receive Notification Emails",Bundle())
                // Writes receiveEmail and sends the whole shared update.
                profileToUpdate.receiveEmail = binding.receiveEmailSwitch.isChecked
                updateUserProfile(profileToUpdate)
            }
        })


        // Lets the layout's data bindings observe LiveData, scoped to the fragment's own
        // lifecycle.
        binding.setLifecycleOwner(this)

        // We setup the dialog for the loader whenever we want to update live data from the Network

        var builder = AlertDialog.Builder(context!!)
        var viewInflated: View = layoutInflater.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(viewInflated)

        val shownAlert: AlertDialog = builder.create()
        // Outside taps do not close the loader; the status observer below or the view's
        // destruction dismisses it.
        shownAlert.setCanceledOnTouchOutside(false)
        // Registers the dialog with the fragment's view, so that the dialog is dismissed when that
        // view is destroyed.
        dismissWithView(shownAlert)


        // An observer on Network status
        viewModel.networkStatus.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // A status of 0 shows the loader. A status of 1 hides it and reloads the preferences
            // into the view model. A status of -1, or any other value, only hides it.
            when(it) {
                -1 -> shownAlert.dismiss()
                0 -> {
                    shownAlert.show()
                }
                1 -> {
                    shownAlert.dismiss()
                    viewModel.configurePreferences()

                }
                else -> shownAlert.dismiss()
            }

        })

            return binding.root
    }

    override fun onSaveAvatar() {
        // Called by the avatar picker after a save, so the avatarId LiveData is reloaded and the
        // observer above redraws the icon.
        viewModel.configureAvatar()
    }

    fun refreshDataAfterAvatarUpdate() {
        // Reloads the stored preferences into the view model, which refreshes the observed fields
        // in the same way as a network status of 1.
        viewModel.configurePreferences()
    }

    companion object


}

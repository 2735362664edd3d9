/*
 * Shows the screen a logged-in user sees, and picks its title and button from the open campaign of
 * the user stored in shared preferences. With no named campaign the button logs the user out and
 * opens the login screen. Otherwise it asks NoChallengeViewModel to join that campaign. The
 * fragment then watches the view model's network status: a loading alert shows while the join
 * runs, and on success it stores the token refresh time and moves to the loading screen.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.NoChallenge

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.JoinChallengeBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import util.logging.Logger

class NoChallengeFragment : Fragment() {


    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: JoinChallengeBinding
    private lateinit var viewModel: NoChallengeViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics




    /**
     * Logs the NoChallenge analytics event once per fragment creation, not once per view creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("NoChallenge") {}
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_no_challenge, container, false)

        // The view model is scoped to this fragment, so it and its status outlive a recreation of
        // the view.
        val viewModelFactory =  ViewModelProvider(this)
            .get(NoChallengeViewModel::class.java)

        viewModel = viewModelFactory


        // A missing open campaign or an empty campaign name counts as the no-challenge case.
        // Only a named open campaign lands in the else branch.
        if(Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).openCampaign?.campaignName.isNullOrEmpty()){
            binding.noChallengeTitle.text = "You have logged in but there are no open challenges"
            Logger.log("we are in the no challenge case")
            binding.joinChallengeButton.text ="Logout"
            // Logout clears the session flags in shared preferences and starts LoginActivity;
            // context!! throws if the fragment is detached when the button is clicked.
            binding.joinChallengeButton.setOnClickListener{

                firebaseAnalytics.logEvent("User Logged Out") {}

                Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).belnovelDevice = null
                CfcAppBase.getSharedPrefsInstance().setSessionLoggedIn(false)
                CfcAppBase.getSharedPrefsInstance().markLoggedOut()
                val intent = Intent(context!!, LoginActivity::class.java)
                startActivity(intent)
            }
        } else {
            Logger.log("we are in the challenge case")
            binding.noChallengeTitle.text = "${Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).openCampaign?.campaignName} is currently underway!"
            binding.joinChallengeButton.text ="Join Challenge"
            binding.joinChallengeButton.setOnClickListener{
                // The stored user is parsed again at click time, so the join uses the campaign
                // saved at that moment; a null campaign makes the click do nothing.
                val openCampaign = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).openCampaign
                if (openCampaign != null) {
                    viewModel.joinCampaign(openCampaign)

                }
            }

        }


        // Replaces the title set above whenever the view model publishes a campaign, and a null
        // campaign gives the no-active-challenges text.
        viewModel.openChampaign.observe(viewLifecycleOwner, Observer
        {
            Logger.log("the new open campaign is $it")
            if(it == null) {
                binding.noChallengeTitle.text ="You are logged in but there are no active challenges"
            } else {
                binding.noChallengeTitle.text ="${it.campaignName} is currently underway"
            }
        })

        // Lets the bound layout observe LiveData, with the fragment as owner.
        binding.lifecycleOwner = this
        //Loading alert shown while the join call is running
        val builder = AlertDialog.Builder(context!!)
        val inflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.cfc_loading_alert, null))
        // One dialog is built per view and reused, so every status change shows or dismisses this
        // same instance.
        val shownAlert = builder.create()
        dismissWithView(shownAlert)


        // -1: error, 0: loading, 1: success, anything else just closes the alert
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer {
            if (it == -1) {

                shownAlert.dismiss()

            } else if (it == 0) {

                shownAlert.show()

            } else if (it == 1) {
                Logger.log("We have a success state on the call the issue lie after this step")
                shownAlert.dismiss()

                // Stores the current time in milliseconds as the token refresh timer before
                // leaving this screen.
                CfcAppBase.getSharedPrefsInstance().setTokenRefreshTimer(System.currentTimeMillis())
                // If the view is already gone, navigation is skipped.
                this.view?.let { it1 -> Navigation.findNavController(it1).navigate(R.id.action_noChallengeFragment_to_loadingFragment) }


            } else {
                shownAlert.dismiss()

            }})


        return binding.root
    }

}

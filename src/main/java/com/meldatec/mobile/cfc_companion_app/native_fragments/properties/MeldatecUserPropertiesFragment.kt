/*
 * Shows a bottom sheet that collects a region and an employee ID, checks them, and sends them as
 * answers to the stored user's options through a view model. onCreateView inflates the layout,
 * fills the region spinner from the user JSON kept in shared prefs, wires the submit and cancel
 * buttons, and observes networkStatus to show or hide a loading dialog. Submitting runs
 * checkFormCompleteness, pairs the answers with the user's options by position, then calls the
 * view model once per option. The sheet closes itself only when networkStatus reaches 1, after
 * recording completion in shared prefs.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.RegistrationBindingBase
import com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.RegionLeaderboardAdapter
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import timber.log.Timber

/**
 * Holds no state across instances; every value is rebuilt from shared prefs when the view is
 * created.
 */
class MeldatecUserPropertiesFragment : BottomSheetDialogFragment() {

    private lateinit var binding: RegistrationBindingBase
    private lateinit var viewModel: MeldatecUserPropertiesViewModel
    /**
     * Answers in a fixed order, region first and employee ID second, because updateProperties
     * pairs entry i with option i.
     */
    private lateinit var listOfResponse: MutableList<String>
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics is set up in onCreate, so the "opened" event fires once per fragment creation,
        // not once per view recreation.
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("Meldatec User Properties") {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A fresh list per view, so answers from an earlier view never carry over.
        listOfResponse = ArrayList()

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_meldatec_user_properties,
            container,
            false
        )

        // Scoped to this fragment, so networkStatus and the update calls belong to this sheet
        // alone.
        viewModel = ViewModelProvider(this).get(MeldatecUserPropertiesViewModel::class.java)

        // Submit does not close the sheet; closing waits for the networkStatus observer to see 1.
        binding.submitButton.setOnClickListener {
            updateProperties()
        }

        binding.cancelButton.setOnClickListener {
            firebaseAnalytics.logEvent("user dismissed meldatec user properties") {}
            this.dismiss()
        }

        // Must run after binding is inflated, since it sets the spinner's adapter and selection.
        configureProperties()

        // Properties alert
        val builder = AlertDialog.Builder(this.context!!)
        val inflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.cfc_loading_alert, null))
        val loadingAlert = builder.create()
        dismissWithView(loadingAlert)

        viewModel.networkStatus.observe(viewLifecycleOwner) {
            // Only 0 shows the loader and only 1 closes the sheet; -1, 2, 3, 4 and any other value
            // just hide the loader and leave the form open for another try.
            when (it) {
                -1 -> {
                    loadingAlert.dismiss()
                }
                0 -> {
                    loadingAlert.show()
                }
                1 -> {
                    // The completion flag is saved before the sheet is dismissed.
                    CfcAppBase.getSharedPrefsInstance().setCompletedProperties(true)
                    loadingAlert.dismiss()
                    this.dismiss()
                }
                2 -> {
                    loadingAlert.dismiss()
                }
                3 -> {
                    loadingAlert.dismiss()
                }
                4 -> {
                    loadingAlert.dismiss()
                }
                else -> {
                    loadingAlert.dismiss()
                }
            }
        }

        return binding.root
    }

    /**
     * Checks run in order and stop at the first failure, which shows exactly one dialog and
     * returns false; true comes back only when every check passes.
     */
    private fun checkFormCompleteness(): Boolean {
        var completeForm = false
        Timber.d("The selected region is " + binding.regionSpinner.selectedItem)
        when {
            (binding.regionSpinner.selectedItem == "United States") -> {
                // The pattern would also match an empty string, but emptiness and length are
                // checked first, so here it only rejects non-digits. Example: "12a456" passes the
                // length check and fails this one.
                val regex = "^[0-9]*$".toRegex()
                if (binding.employeeIDText.text.isEmpty()) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Must complete all fields!")
                    builder.setMessage("You must fill out all the fields to submit this form.")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (binding.employeeIDText.text.length != 6) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Employee id invalid!")
                    builder.setMessage("Please enter a valid 6 character employee Id")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (!regex.matches(binding.employeeIDText.text)) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Employee id invalid!")
                    builder.setMessage("Employee id must only be 6 numeric characters")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (binding.employeeIDRenter.text.isEmpty()) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Must complete all fields!")
                    builder.setMessage("You must fill out all the fields to submit this form.")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (binding.employeeIDText.text.toString() != binding.employeeIDRenter.text.toString()) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Employee Id's must match")
                    builder.setMessage("The id you entered do not match, they must match to submit this form")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (!binding.termsChechBox.isChecked) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Agree to the terms and conditions not completed")
                    builder.setMessage("You must agree to the terms and conditions to submit this form")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()

                } else {
                    completeForm = true
                }
            }
            else -> {
                if (binding.employeeIDText.text.isEmpty()) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Must complete all fields!")
                    builder.setMessage("You must fill out all the fields to submit this form.")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (binding.employeeIDRenter.text.isEmpty()) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Must complete all fields!")
                    builder.setMessage("You must fill out all the fields to submit this form.")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (binding.employeeIDText.text.toString() != binding.employeeIDRenter.text.toString()) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Employee Id's must match")
                    builder.setMessage("The id you entered do not match, they must match to submit this form")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else if (!binding.termsChechBox.isChecked) {
                    val builder =
                        androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
                    builder.setTitle("Agree to the terms and conditions not completed")
                    builder.setMessage("You must agree to the terms and conditions to submit this form")
                    builder.setPositiveButton(
                        getString(R.string.ok_btn_label)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                } else {
                    completeForm = true
                }
            }
        }
        return completeForm
    }

    /**
     * Builds the spinner from the stored user's regionList and preselects the user's current
     * region. The user JSON is parsed twice, once for the current user and once for the list.
     */
    private fun configureProperties() {
        val currentUserModel =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        val regionCodes = Networking.jsonToUserModel(
            CfcAppBase.getSharedPrefsInstance().user
        ).regionList


        // Stays 0 when no entry matches, so the first region is selected by default.
        var initialRegionPos = 0

        val regions: MutableList<String> = emptyList<String>().toMutableList()
        // A null regionList leaves the spinner empty, and selectedItem is then null at submit
        // time.
        regionCodes?.withIndex()?.forEach { region ->
            regions.add(RegionLeaderboardAdapter().mapNameForDisplay(region.value.region.toString()))
            // This is a substring test and the loop does not stop at the first hit, so the last
            // matching entry wins. Example: if entries 0 and 2 both contain the user's region,
            // position 2 is selected.
            if (currentUserModel.region.region?.let { region.value.region?.contains(it) } == true) {
                initialRegionPos = region.index
            }
        }
        val adapter = ArrayAdapter(
            this@MeldatecUserPropertiesFragment.context!!,
            R.layout.spinner_item,
            regions
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown)
        binding.regionSpinner.adapter = adapter
        binding.regionSpinner.setSelection(initialRegionPos)
    }

    /**
     * The completion event is logged before validation, so it also fires when the form is
     * rejected.
     */
    private fun updateProperties() {
        firebaseAnalytics.logEvent("user completed meldatec user properties") {}

        // Pairs of option sid and answer text, built only for this submission.
        val propertyResponses: MutableList<PropertyResponse> = emptyList<PropertyResponse>().toMutableList()
        // The option list comes from a fresh parse of the stored user JSON on every submit.
        val userProperties = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).options

        if (checkFormCompleteness()) {
            listOfResponse.clear()
            // The region is sent as its display text, not as a region code.
            listOfResponse.add(binding.regionSpinner.selectedItem.toString())
            listOfResponse.add(binding.employeeIDText.text.toString())
            // Answer i takes the sid of option i, so the first option gets the region and the
            // second gets the employee ID.
            listOfResponse.withIndex().forEach { response ->
                propertyResponses.add(
                    PropertyResponse(
                        userProperties?.get(response.index)?.sid!!,
                        response.value
                    )
                )
            }

            // Every option gets an update call; an option with no paired answer is sent an empty
            // string. If two answers shared a sid, the later one would win.
            userProperties?.forEach { option ->
                var value = ""
                propertyResponses.forEach { response ->
                    if (response.sid == option.sid) {
                        value = response.value
                    }
                }
                // One view model call per option, and each call can drive networkStatus, which the
                // observer in onCreateView turns into loader and dismiss actions.
                viewModel.updateProperties(option, value)
            }
        }
    }

    /**
     * Only defers to the superclass; no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

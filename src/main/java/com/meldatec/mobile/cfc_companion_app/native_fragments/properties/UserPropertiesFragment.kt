/*
 * Shows the user's property questions in a bottom sheet and submits the answers. On submit,
 * updateProperties reads one answer per recycler row, in the order of the questions stored with
 * the user in shared preferences. It then either warns that a field is empty or sends each answer
 * through UserPropertiesViewModel. The fragment observes the view model's networkStatus: 0 shows a
 * loading dialog, 1 marks the properties as completed and closes the sheet, and any other value
 * only hides the loader.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.properties

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.NotificationOptionsBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyQuestion
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

class UserPropertiesFragment: BottomSheetDialogFragment() {
    private lateinit var viewModel: UserPropertiesViewModel
    private lateinit var binding: NotificationOptionsBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Answers of the current submit, in question order; created in onCreateView, so it exists
     * before any submit click.
     */
    private lateinit var listOfResponse: MutableList<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set here rather than in onCreateView because the cancel listener logs through it.
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("user properties") {}
    }

    /**
     * Position is a child index of the RecyclerView; a drop-down row yields its spinner's selected
     * item as text, any other row the text typed into its EditText.
     */
    private fun getValueAtIndex(position: Int, type: String): String{
        val viewAtPosition = binding.optionsRecyclerView.getChildAt(position)
        return if(type == "drop_down"){
            val spinner = viewAtPosition!!.findViewById<Spinner>(R.id.option_spinner)
            spinner.selectedItem.toString()
        }
        else{
            val response = viewAtPosition!!.findViewById<EditText>(R.id.option_response).text.toString()
            response
        }
    }

    /**
     * Row n is read as the answer to question n of the stored list, so the counter must advance
     * once per question whatever its kind.
     */
    private fun updateProperties(){
        var updateAllProperties = true
        val updatedValues = mutableListOf<PropertyResponse>()
        var counter = 0
        // responses from an earlier submit must not be mixed with this one
        listOfResponse.clear()

        val userProperty: List<PropertyQuestion>? = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).options
        userProperty?.forEach { property ->
            if(property.options!!.count() > 0) {
                listOfResponse.add(getValueAtIndex(counter, "drop_down"))
            }
            else{
                // An empty text answer is not added and blocks the whole submit, but the loop
                // still runs to the end and nothing is sent.
                if(getValueAtIndex(counter, "text").isEmpty()){
                    updateAllProperties = false
                }
                else{
                    listOfResponse.add(getValueAtIndex(counter, "text"))
                }
            }
            counter +=1
        }

        // Here every question added exactly one answer, so response i pairs with question i: with
        // three questions, answers 0, 1 and 2 get the sids of questions 0, 1 and 2.
        if(updateAllProperties){
            firebaseAnalytics.logEvent("user completed properties") {}
            counter = 0
            listOfResponse.forEach { response ->
                val questionId = userProperty!![counter].sid
                updatedValues.add(PropertyResponse(questionId!!, response))
                counter += 1
            }
            // Each question gets one view model call with the value whose sid matches; if two
            // questions share a sid, the later value wins for both.
            userProperty?.forEach { questionForResponse ->
                var response = ""
                updatedValues.forEach { findResponse ->
                    if(findResponse.sid == questionForResponse.sid) {
                        response = findResponse.value
                    }
                }
                viewModel.updateProperties(questionForResponse, response)
            }
        }
        else{
            // Partial answers are dropped, so the next submit starts from an empty list.
            listOfResponse.clear()

            val alertDialogBuilder: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(this.context!!, R.style.AlertDialogCFC)
            alertDialogBuilder.setTitle("Looks like something is missing!")
            alertDialogBuilder.setMessage("You must fill out all the fields to submit this form.")
            alertDialogBuilder.setPositiveButton(
                getString(R.string.ok_btn_label)
            ) { dialog, _ -> dialog.dismiss() }
            alertDialogBuilder.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        listOfResponse = mutableListOf()
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_properties, container, false)
        viewModel = ViewModelProvider(this).get(UserPropertiesViewModel::class.java)
        // Every submit reads the rows again, so a corrected field can be resent after the warning.
        binding.submitButton.setOnClickListener{
            updateProperties()
        }
        binding.cancelButton.setOnClickListener{
            this.dismiss()
            // Logged after dismiss, which only schedules the sheet's removal, so the listener
            // still runs to its end.
            firebaseAnalytics.logEvent("user dimissed properties") {}
        }

        val userPropertiesAdapter = UserPropertiesAdapter()
        binding.optionsRecyclerView.adapter = userPropertiesAdapter
        binding.optionsRecyclerView.layoutManager = LinearLayoutManager(this.context!!, LinearLayoutManager.VERTICAL, false)

        val builder = AlertDialog.Builder(this.context!!)
        val dialogView = layoutInflater.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(dialogView)
        val alertLoadingDialog = builder.create()
        dismissWithView(alertLoadingDialog)

        // Observed with the view's lifecycle, so updates stop when the view is destroyed.
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                0 -> alertLoadingDialog.show()
                1 -> {
                    val prefs = CfcAppBase.getSharedPrefsInstance()
                    // Only status 1, all answers saved, records the properties as completed.
                    prefs.setCompletedProperties(true)
                    alertLoadingDialog.dismiss()
                    this.dismiss()
                }
                2 -> {
                    alertLoadingDialog.dismiss()
                }
                else -> alertLoadingDialog.dismiss()
            }
        })


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a bottom sheet listing support topics and opens detail sheets from it. The topic list
 * comes from the arguments and feeds a SupportListAdapter inside a vertical RecyclerView. Tapping
 * a row logs an analytics event and opens a SupportDetailFragment for that topic string. The
 * cancel button opens a WebViewFragment with a more-support document instead of closing the sheet.
 * Each new sheet is shown on the activity's fragment manager, so it is not a child of this one.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.AvatarListBindingBase
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class SupportFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same topics.
    constructor(topicList: List<String>?) : this() { arguments = Bundle().apply { putStringArrayList("topicList", topicList?.let { ArrayList(it) }) } }
    /**
     * getStringArrayList returns null when the key is missing or was stored as null; onCreateView
     * then fails at its !! on this value.
     */
    private val topicList: List<String>? get() = requireArguments().getStringArrayList("topicList")

    private lateinit var viewModel: SupportViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: AvatarListBindingBase
    /**
     * Replaced on every topic tap, so it only ever refers to the most recently opened detail
     * sheet.
     */
    private lateinit var bottomSheet: SupportDetailFragment
    private lateinit var bottomWebSheet: WebViewFragment

    /**
     * Logs the event first, then shows the document sheet; the event is recorded even if showing
     * the sheet fails.
     */
    private fun toMoreSupport() {

        // ParametersBuilder().bundle sends the event with an empty parameter set.
        firebaseAnalytics.logEvent("user viewed more support", ParametersBuilder().bundle)
        // Uses the activity's manager rather than childFragmentManager, so closing this list does
        // not also remove the opened sheet.
        val supportFragmentManager = requireActivity().supportFragmentManager
        bottomWebSheet = WebViewFragment(
            null,
            "https://portal.example/assets/shared/Support.pdf", "MORE_SUPPORT"
        )
        bottomWebSheet.show(supportFragmentManager, "webViewDetail")

    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics is obtained here so that the event below and the later click events share one
        // instance.
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("support", ParametersBuilder().bundle)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_support,
            container,
            false
        )

        // Although the view is named cancelButton, tapping it opens the more-support document and
        // leaves this sheet on screen.
        binding?.cancelButton?.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View) {
                toMoreSupport()
            }
        })
        viewModel = ViewModelProvider(this).get(SupportViewModel::class.java)
        // Receives the row's topic string unchanged and uses it both in the event name and as the
        // detail sheet's topic.
        val clickListener = SupportListener { supportTopic ->
            firebaseAnalytics.logEvent(
                "user views support topic: $supportTopic",
                ParametersBuilder().bundle
            )
            val supportFragmentManager = requireActivity().supportFragmentManager
            // The string must match one of the localized resource texts that SupportDetailFragment
            // compares against, or the detail sheet shows an empty body.
            bottomSheet = SupportDetailFragment(supportTopic)
            bottomSheet.show(supportFragmentManager, "supportDetailView")
        }
        val adapter = SupportListAdapter(clickListener)
        // The adapter is attached before its data is set; the dataSupport setter notifies it, so
        // the rows appear once the list is assigned.
        binding?.avatarRecycler?.setAdapter(adapter)
        adapter.dataSupport = topicList!!
        // Rows are stacked vertically in list order, not reversed.
        binding!!.avatarRecycler.layoutManager =
            LinearLayoutManager(getContext()!!, RecyclerView.VERTICAL, false)

        return binding!!.getRoot()
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

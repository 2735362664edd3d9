/*
 * A bottom sheet lists the devices passed to it and reports the one the user taps back to its
 * target fragment. The list travels in the arguments bundle and is given to a WearableListAdapter
 * in onCreateView. A tap records the device and dismisses the sheet. onDismiss then calls
 * onDeviceSelected on the target if it implements WebCallBack, so closing the sheet without a tap
 * reports nothing. Opening the sheet and linking a device are each logged to Firebase Analytics.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.wearables

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.WearableOptionsBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.WebCallBack
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class WearableFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same devices.
    constructor(deviceListPass: List<BelnovelDevice>?) : this() { arguments = Bundle().apply { putParcelableArrayList("deviceListPass", deviceListPass?.let { ArrayList(it) }) } }
    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was built
     * without arguments, and the result is null when the constructor got a null list.
     */
    private val deviceListPass: List<BelnovelDevice>? get() = requireArguments().getParcelableArrayList("deviceListPass")

    private lateinit var binding: WearableOptionsBinding
    private lateinit var viewModel: WearableViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var webViewModel: WebViewViewModel? = null
    private var bottomSheet: WebViewFragment? = null
    /**
     * Set only by a row tap and read in onDismiss; it stays null when the sheet is swiped away or
     * cancelled.
     */
    private var deviceSelected: BelnovelDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        // The builder is left empty, so the event is logged with no parameters.
        val bundle = ParametersBuilder().apply {}
        firebaseAnalytics.logEvent("wearables", bundle.bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wearable, container, false)
        viewModel = ViewModelProvider(this).get(WearableViewModel::class.java)

        // The event name embeds the device name, so each device produces a separately named
        // analytics event.
        val clickListener = WearableListener { device ->
            firebaseAnalytics.logEvent("user linked a ${device.name} device", ParametersBuilder().bundle)
            deviceSelected = device
            this.dismiss()
        }

        val adapter = WearableListAdapter(clickListener)
        binding.wearableOptionsRecycler.adapter = adapter

        // The !! throws when the arguments hold no list, for example when the constructor was
        // given null.
        adapter.data = deviceListPass!!

        val manager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        binding.wearableOptionsRecycler.layoutManager = manager


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The safe cast makes the callback a no-op when there is no target fragment or it does not
        // implement WebCallBack.
        val back = targetFragment as? WebCallBack
        deviceSelected?.let { back?.onDeviceSelected(it) }
    }


    companion object {
    }
}

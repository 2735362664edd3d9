package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.AvatarPickerBaseBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * avatarList must be non-null by the time the view is created, because onCreateView unwraps it
 * with !! and throws otherwise.
 */
class AvatarFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same avatars.
    constructor(avatarList: List<String>?) : this() { arguments = Bundle().apply { putStringArrayList("avatarList", avatarList?.let { ArrayList(it) }) } }
    private val avatarList: List<String>? get() = requireArguments().getStringArrayList("avatarList")
    private lateinit var viewModel: AvatarViewModel
    private lateinit var binding: AvatarPickerBaseBinding
    var currentAvatar = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_avatar, container, false)

        binding.saveButton.setOnClickListener {
            saveEvent(currentAvatar)

        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        val user = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
        // The stored user's avatar id is loaded here and stands as the pick (as a drawable number)
        // until a row is tapped, so Save without a pick keeps the current avatar.
        currentAvatar = user.avatar.sid
        CfcAppBase.getSharedPrefsInstance().selectedAvatar = if (currentAvatar > 128) currentAvatar - 19 else currentAvatar
        /**
         * We set up the viewModel to handle a sending all calls to network
         * on the viewModel
         */
        viewModel = ViewModelProvider(this).get(AvatarViewModel::class.java)
        /**
         * Set the adapter that is responsible for handling the avatar click and
         * attaches the listener to the correct image. Ensures the chosen avatar id is
         * stored to the sharedPreferences.
         */
        val adapter = AvatarListAdapter()
        binding.avatarRecycler.adapter = adapter
        adapter.avatarData = avatarList!!
        /**
         * Sets the layoutManager to give us 3 columns in our grid.
         */
        binding.avatarRecycler.layoutManager = GridLayoutManager(activity, 3)
        /**
         * Set up our observers for when we post to the network.
         */
        val builder = AlertDialog.Builder(context!!)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.cfc_loading_alert, null)
        builder.setView(dialogLayout)

        val alert = builder.create()
        dismissWithView(alert)
        // These codes come from AvatarViewModel: 0 means started, 1 success and 2 failure. Any
        // other value only hides the loading dialog. Nothing arrives until the first post starts.
        viewModel.networkStatus.observe(viewLifecycleOwner, Observer {
            when (it) {
                -1 -> {
                    // Idle state dismiss loading
                    alert.dismiss()
                }
                1 -> {
                    // Successful post
                    alert.dismiss()
                    // Closing the sheet here leads to onDismiss, which notifies the target
                    // fragment.
                    this@AvatarFragment.dismiss()
                }
                2 -> {
                    // Failure dismiss loading
                   alert.dismiss()
                }
                0 -> {
                    // Work in progress show loading dialog
                        alert.show() }
                else -> {
                    alert.dismiss()
                }
                //When a new result arrives it will be pushed down to this observer
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Success, cancel and swipe-away all pass through here, so the callback runs even when
        // nothing was saved. If there is no target, or it does not implement AvatarCallback, no
        // call is made.
        val callback: AvatarCallback? = targetFragment as? AvatarCallback
        callback?.onSaveAvatar()
    }

    /**
     * The avatar parameter is unused. The id posted is the one the adapter's click handler wrote
     * to shared preferences (the current avatar until a row is tapped).
     */
    fun saveEvent(avatar : Int){
        var chosenAvatar = CfcAppBase.getSharedPrefsInstance().selectedAvatar
        // Avatar ids above 128 are shifted by 19 before posting
        if(chosenAvatar > 128) {chosenAvatar = chosenAvatar + 19}
        viewModel.updateAvatar(chosenAvatar)
    }
}

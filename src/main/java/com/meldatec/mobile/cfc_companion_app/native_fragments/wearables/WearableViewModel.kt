/*
 * Holds the user's device list as observable LiveData. It is seeded once, when the model is
 * created, from the device list in the user JSON kept in shared preferences, and setDeviceList
 * replaces it. The value is null when the stored user has no device list.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.wearables

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import timber.log.Timber

class WearableViewModel() : ViewModel() {

    private val _devices = MutableLiveData<MutableList<BelnovelDevice>?>()
    val devices: LiveData<MutableList<BelnovelDevice>?>
        get() = _devices

    init {
        _devices.value =
            CfcAppBase.getSharedPrefsInstance().let { Networking.jsonToUserModel(it.user).belnovelDeviceLIst?.toMutableList() }.apply { Timber.d("the devices are $this") }
    }

    fun syncWearableDevice() {

    }

    fun setDeviceList(list: MutableList<BelnovelDevice>) {
        Timber.d("devices list is being SET $list")
        // LiveData's setValue must run on the main thread; a call from a background thread throws.
        _devices.value = list
    }

}

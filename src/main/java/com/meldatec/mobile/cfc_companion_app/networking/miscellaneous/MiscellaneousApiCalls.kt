package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences

import timber.log.Timber

import kotlinx.coroutines.launch

class MiscellaneousApiCalls : ViewModel(){
  private lateinit var retrofitClient : RetrofitNative
  private var cfcPrefs : AppPreferences? = CfcAppBase.getSharedPrefsInstance()

  /**
   * This runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The device and
   * language values come from the app's preferences.
   */
  fun login(auth : String){
    viewModelScope.launch{
      try{
        LoginApi.retrofitService.login(auth, cfcPrefs?.appInstanceId, cfcPrefs?.clientLanguage)
      }catch (e: Exception){
        Timber.d("oh its all gone wrong now :(")
      }

    }
  }
}

package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import h.a0.f_2
import h.a0.i_2
import h.d_2

interface LoginApiService {
  @f_2
  fun login(
    @i_2("Authorization") basicAuth : String,
    @i_2("X-DEVICE-TOKEN") deviceID: String?,
    @i_2("lang") languageCode: String?
  ): d_2<LoginModel>
}

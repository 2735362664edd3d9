package com.meldatec.mobile.cfc_companion_app.network.api;

import com.meldatec.mobile.cfc_companion_app.domain.fcm.FcmIid;
import com.meldatec.mobile.cfc_companion_app.domain.user.LoginResponse;
import com.meldatec.mobile.cfc_companion_app.domain.user.UserBelnovelInfo;
import com.meldatec.mobile.cfc_companion_app.domain.user.BelnovelDevice;

import h.d_2;
import h.a0.f_2;
import h.a0.i_2;
import h.a0.o;
import h.a0.p;
import h.a0.s;

public interface UserApi2 {

    /**
     * LoginRepository passes prefs.getDeviceToken() and prefs.getLanguage() as the second and
     * third headers.
     */
    @f_2("/v1/auth/login/me")
    d_2<LoginResponse> login(@i_2("Authorization") String credentials, @i_2("X-DEVICE-TOKEN") String instanceID, @i_2("lang") String language);

    @o("/v1/auth/refresh")
    d_2<LoginResponse> refreshLogin(@i_2("Authorization") String token, @i_2("X-XSRF-TOKEN") String xsrf, @i_2("X-DEVICE-TOKEN") String deviceToken);

    /**
     * userSid is the profile id that storeSession saves.
     */
    @o("/v1/users/{id}/iid")
    d_2<Void> registerIid(@s("id") String userSid, @h.a0.a FcmIid fcmIid);

    /**
     * Update, delete and read share this path and differ only by the annotation on each method.
     */
    @p("/v1/users/{user}/belnovel")
    d_2<UserBelnovelInfo> updateBelnovelDevice(@s("user") String userSid, @h.a0.a BelnovelDevice belnovelDevice);

    @h.a0.b_2("/v1/users/{user}/belnovel")
    d_2<Void> deleteBelnovelInfo(@s("user") String userSid);

    @f_2("/v1/users/{user}/belnovel")
    d_2<UserBelnovelInfo> getBelnovelInfo(@s("user") String userSid);
}

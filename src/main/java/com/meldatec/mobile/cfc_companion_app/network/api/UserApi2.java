/*
 * Declares the user endpoints: login and refresh with their headers passed per call, push token
 * registration, and get, replace and delete of the Belnovel device linked to a user. Each method
 * returns an unsent Call, so the caller chooses to enqueue or execute it.
 */
package com.meldatec.mobile.cfc_companion_app.network.api;

import com.meldatec.mobile.cfc_companion_app.domain.fcm.FcmIid;
import com.meldatec.mobile.cfc_companion_app.domain.user.LoginResponse;
import com.meldatec.mobile.cfc_companion_app.domain.user.UserBelnovelInfo;
import com.meldatec.mobile.cfc_companion_app.domain.user.BelnovelDevice;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserApi2 {

    /**
     * Authorization is a parameter because LoginRepository reaches this endpoint through the
     * unauthenticated service; there, X-DEVICE-TOKEN and lang come from preferences.
     */
    @GET("/v1/auth/login/me")
    Call<LoginResponse> login(@Header("Authorization") String credentials, @Header("X-DEVICE-TOKEN") String instanceID, @Header("lang") String language);

    /**
     * Takes the token, XSRF value and device token as arguments, so it works on a client that adds
     * none of them.
     */
    @POST("/v1/auth/refresh")
    Call<LoginResponse> refreshLogin(@Header("Authorization") String token, @Header("X-XSRF-TOKEN") String xsrf, @Header("X-DEVICE-TOKEN") String deviceToken);

    /**
     * id is the stored user sid, and the body carries the push token.
     */
    @POST("/v1/users/{id}/iid")
    Call<Void> registerIid(@Path("id") String userSid, @Body FcmIid fcmIid);

    /**
     * PUT, GET and DELETE share one path, keyed by the user sid.
     */
    @PUT("/v1/users/{user}/belnovel")
    Call<UserBelnovelInfo> updateBelnovelDevice(@Path("user") String userSid, @Body BelnovelDevice belnovelDevice);

    @DELETE("/v1/users/{user}/belnovel")
    Call<Void> deleteBelnovelInfo(@Path("user") String userSid);

    @GET("/v1/users/{user}/belnovel")
    Call<UserBelnovelInfo> getBelnovelInfo(@Path("user") String userSid);
}

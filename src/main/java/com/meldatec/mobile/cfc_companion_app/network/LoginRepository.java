/*
 * Signs a user in against the server and keeps the resulting session and push token in app
 * preferences. login2 sends the caller's token through an unauthenticated Retrofit service. On
 * success, storeSession pulls the session values out of the Set-Cookie headers and the user id out
 * of the body, and only then does the caller's onSuccess run. Every failure goes through
 * notifyError. The push token upload uses an authenticated service and the user sid that
 * storeSession saves, so it depends on a stored login.
 */
package com.meldatec.mobile.cfc_companion_app.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.domain.fcm.FcmIid;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.domain.user.LoginResponse;
import com.meldatec.mobile.cfc_companion_app.network.api.UserApi2;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import timber.log.Timber;

public class LoginRepository {

    private final RetrofitProvider retrofitProvider;
    private final AppPreferences prefs;

    public LoginRepository(RetrofitProvider retrofitProvider, AppPreferences prefs) {
        this.retrofitProvider = retrofitProvider;
        this.prefs = prefs;
    }

    /**
     * Builds a fallback ErrorMessage holding the message as both message and error. When there is
     * a response whose JSON error body parses, that body replaces the fallback; if parsing throws
     * IOException, the fallback is kept. Example: an HTTP 401 with an unreadable body yields
     * onError(401, fallback), and a network failure yields onError(600, fallback).
     */
    private void notifyError(LoginCallback callback, String message, Response<LoginResponse> response) {
        ObjectMapper mapper = new ObjectMapper();
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.setMessage(message);
        errorMessage.setError(message);

        if(callback == null) {
            return;
        }
        // 600 marks failures where no response arrived; otherwise the value of response.code() is
        // used.
        int responseCode = 600;
        if(response == null) {
            callback.onError(responseCode, errorMessage);
            return;
        } else {
            try {
                errorMessage = mapper.readValue(response.errorBody().string(), ErrorMessage.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timber.i("Error login : Code ==> " + response.code());
            responseCode = response.code();
        }

        callback.onError(responseCode, errorMessage);
    }

    /**
     * onStarted runs synchronously before the request is queued. The result arrives later on the
     * main thread, through the executor set in RetrofitProvider. The token is passed as the
     * Authorization header by hand because createService adds no auth headers; it goes along with
     * the stored device token and language.
     */
    public void login2(String token, LoginCallback callback) {
        Call<LoginResponse> loginCall = retrofitProvider.createService(UserApi2.class)
                .login(token, prefs.getDeviceToken(), prefs.getLanguage());

        callback.onStarted();
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    Timber.i("Successful login");
                    // Session values are saved before onSuccess, so code started from the callback
                    // finds them in preferences.
                    storeSession(response);

                    // An absent or empty domain name leaves the previously stored one in place.
                    if(response.body() != null && response.body().getProfile() != null && response.body().getProfile().getDomainName() != null && !response.body().getProfile().getDomainName().isEmpty()) {
                        prefs.setDomainName(response.body().getProfile().getDomainName());
                    }

                    prefs.setLastLoginTime(System.currentTimeMillis());
                    callback.onSuccess();
                } else {
                    // HTTP error statuses report the server's code and, when it parses, its JSON
                    // error body.
                    notifyError(callback, CfcAppBase.appContext.getString(R.string.login_error_msg), response);
                    Timber.d("Error login : Code ==> %s", response);

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Passing null makes notifyError skip the body and report its no-response code
                // with the localized fallback message.
                notifyError(callback, CfcAppBase.appContext.getString(R.string.login_error_msg), null);
            }
        });
    }

    /**
     * Uploads only while prefs say the token is not yet registered, so once registration succeeds,
     * later calls send nothing.
     */
    public void registerFcmToken(Context c) {
        uploadFcmToken(FirebaseInstanceId.getInstance().getToken(), c, !prefs.isFcmRegistered());
    }

    /** Uploads Firebase's current token, whether or not one was sent before. */
    public void sendFcmToken(Context c) {
        uploadFcmToken(FirebaseInstanceId.getInstance().getToken(), c, true);
    }

    @SuppressLint("HardwareIds")
    public void uploadFcmToken(String token, Context c, boolean fcmActive) {
        // With fcmActive false, nothing is sent and no preference changes.
        if (fcmActive) {
            UserApi2 userService = retrofitProvider.createAuthenticatedService(UserApi2.class);

            FcmIid iid = new FcmIid();
            iid.setIid(token);

            // The token is saved before the request finishes, so it stays stored even when the
            // upload fails.
            prefs.setFcmToken(token);
            // The path uses the user sid that storeSession saved at login.
            userService.registerIid(prefs.getUserSid(), iid).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    Timber.i("FCM Updated");
                    // Only a 2xx status sets the registered flag, and an HTTP error leaves the
                    // flag as it was. A network failure, handled below, clears it so that
                    // registerFcmToken sends again.
                    if(response.isSuccessful()){
                        prefs.setFcmRegistered(true);
                    }

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Timber.e(t,"FCM Failed : " + t);
                    prefs.setFcmRegistered(false);
                }
            });


        }
    }

    /** Where the pair of the cookie named name ends: at the ';' after it, or at the cookie's end. */
    public static int cookieEnd(String cookie, String name) {
        // Callers first check that the cookie contains name. The search for ';' starts at the
        // name, so a ';' before it is not picked up. Example: cookieEnd("a=1; jwtToken=abc",
        // "jwtToken=") finds no ';' after index 5 and returns 17.
        int end = cookie.indexOf(';', cookie.indexOf(name));
        return end < 0 ? cookie.length() : end;
    }

    /**
     * Each matched cookie's name=value runs to the next ';' or to the cookie's end. Example:
     * "jwtToken=abc; Path=/" or "jwtToken=abc" gives "jwtToken=abc".
     */
    public void storeSession(Response<LoginResponse> response) {
        String jwt = "";
        String xsrf = "";
        String refreshToken = "";
        // Each header matches at most one name, checked in this order. If a name arrives in more
        // than one header, the last one wins.
        for(String cookie : response.headers().values("Set-Cookie")) {
            if(cookie.contains("jwtToken=")){
                jwt = cookie.substring(cookie.indexOf("jwtToken="), cookieEnd(cookie, "jwtToken="));
            } else if(cookie.contains("XSRF-TOKEN=")){
                xsrf = cookie.substring(cookie.indexOf("XSRF-TOKEN="), cookieEnd(cookie, "XSRF-TOKEN="));
            } else if(cookie.contains("refreshToken=")){
                refreshToken = cookie.substring(cookie.indexOf("refreshToken="), cookieEnd(cookie, "refreshToken="));
            }
        }

        // The offsets 9, 13 and 11 are the lengths of "jwtToken=", "refreshToken=" and
        // "XSRF-TOKEN=", so each stored value is only the part after the '='. A missing cookie
        // leaves its preference untouched.
        if(!jwt.isEmpty()){
            String actualJwt = jwt.substring(jwt.indexOf("jwtToken=")+9);
            prefs.setHeartRate(actualJwt);
        }
        if(!refreshToken.isEmpty()){
            String mRefreshToken = refreshToken.substring(refreshToken.indexOf("refreshToken=")+13);
            prefs.setHeartBeatActive(mRefreshToken);
        }
        if(!xsrf.isEmpty()){
            String actualXsrf = xsrf.substring(xsrf.indexOf("XSRF-TOKEN=")+11);
            prefs.setHeartBeat(actualXsrf);
        }
        // The joined pair keeps the names. Example: with only a jwt cookie of abc, it becomes
        // "jwtToken=abc; ;".
        prefs.setHeartRateActive(jwt +"; "+xsrf +";");
        // Requires response.body() and its profile to be non-null.
        prefs.setUserSid(String.valueOf(response.body().getProfile().getId()));
    }

    /**
     * onStarted comes before the request is queued, followed by onSuccess or onError. errorCode is
     * the HTTP status, or 600 when no response came.
     */
    public interface LoginCallback {
        void onStarted();

        void onSuccess();

        void onError(int errorCode, ErrorMessage errorMessage);
    }
}

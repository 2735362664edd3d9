/*
 * Stores the app's session, user, token and setting values in one private SharedPreferences file,
 * with a typed getter for each that has a fixed fallback and a setter that writes it. Every setter
 * opens its own editor, saves with apply and returns this, so calls chain, but each chained call
 * is a separate write. A few setters change the value before storing it, by adding a scheme or a
 * "Bearer " prefix, and the matching getters return that stored form. The last region gives other
 * method names for the same keys, so two names can read or write one stored value.
 */
package com.meldatec.mobile.cfc_companion_app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldatec.mobile.cfc_companion_app.AppConfig;

public class AppPreferences
{
    /**
     * Every getter and setter goes through this one handle, opened on a single file in the
     * constructor.
     */
    private SharedPreferences prefs;

    public AppPreferences(Context context)
    {
        // The file name is fixed and MODE_PRIVATE keeps it to this app, and the platform hands
        // back one cached SharedPreferences per name. So a value set through one AppPreferences
        // instance is seen at once through any other.
        prefs = context.getSharedPreferences( KEY_RELEASE_PREF_FILE, Context.MODE_PRIVATE);
    }

    //region getters
    public String getUser()
    {
        // Returns an empty string, not null, when no user has been stored.
        return prefs.getString(KEY_USER, "");
    }

    public String getUserName()
    {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public String getBelnovelDeviceId()
    {
        return prefs.getString(KEY_BELNOVEL_DEVICE_ID, "");
    }

    public String getHeartBeat()
    {
        return prefs.getString(KEY_HEART_BEAT, "");
    }

    public Integer getTeamId()
    {
        // The -1 fallback is boxed into an Integer, so this never returns null; a caller checks
        // for -1 to tell that no team is stored.
        return prefs.getInt(KEY_TEAM_ID, -1);
    }

    public boolean isLoggedIn()
    {
        // Reads LOGGED_IN, which markLoggedIn and markLoggedOut write. It is a separate key from
        // IS_LOGGED_IN behind isSessionLoggedIn, so setting one flag leaves the other as it was.
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public boolean isFcmTokenSent()
    {
        return prefs.getBoolean(KEY_FCM_TOKEN_SENT, false);
    }

    public boolean isFirstLaunch()
    {
        // Defaults to true, so a fresh install counts as a first launch until markFirstLaunchDone
        // stores false.
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }
    //endregion

    //region setters
    public AppPreferences setUserAgeConsent(int userAge)
    {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value before the write finishes.
        prefs.edit().putInt(KEY_USER_AGE_CONSENT, userAge).apply();
        return this;
    }

    public AppPreferences setBirthDate(String birthDate) { prefs.edit().putString(KEY_BIRTH_DATE, birthDate).apply(); return this; }
    public AppPreferences setClientLanguage(String clientLanguage) { prefs.edit().putString(KEY_CLIENT_LANGUAGE, clientLanguage).apply(); return this; }
    /**
     * Prepends the https scheme, so callers pass only the host. getClientUrl then returns the
     * prefixed value, or AppConfig.DEFAULT_CLIENT_URL when nothing has been stored.
     */
    public AppPreferences setClientUrl(String url) { prefs.edit().putString(KEY_CLIENT_URL, "https://" + url).apply(); return this; }
    public AppPreferences setCompanyName(String companyName) { prefs.edit().putString(KEY_COMPANY_NAME, companyName).apply(); return this;}
    public AppPreferences setCompletedProperties(Boolean isCompleted) { prefs.edit().putBoolean(KEY_COMPLETED_PROPERTIES, isCompleted).apply();return this; }
    public AppPreferences setRefreshTimer(long time) { prefs.edit().putLong(KEY_REFRESH_TIMER, time).apply(); return this;}
    public AppPreferences setEmployeeStatus(Boolean isEmployee) { prefs.edit().putBoolean(KEY_EMPLOYEE_STATUS, isEmployee).apply(); return this;}
    public AppPreferences setFcmToken(String fcmToken) { prefs.edit().putString(KEY_FCM_TOKEN, fcmToken).apply(); return this;}
    public AppPreferences setFromLogout(Boolean value) { prefs.edit().putBoolean(KEY_FROM_LOGOUT_FLAG, value).apply(); return this;}
    public AppPreferences setInvitedStatus(String status) { prefs.edit().putString(KEY_INVITED_STATUS, status).apply(); return this;}
    public AppPreferences setSessionLoggedIn(Boolean value) { prefs.edit().putBoolean(KEY_IS_LOGGED_IN, value).apply(); return this;}
    public AppPreferences setJustLoggedIn(Boolean value) { prefs.edit().putBoolean(KEY_JUST_LOGGED_IN, value).apply(); return this;}
    /**
     * Stores the value behind a "Bearer " prefix: setHeartBeatActive("t1") stores "Bearer t1". The
     * key is not HEART_BEAT, so getHeartBeat and getXsrfToken do not see this value.
     */
    public AppPreferences setHeartBeatActive(String value) { prefs.edit().putString(KEY_HEART_BEAT_ACTIVE, "Bearer " + value).apply(); return this;}
    public AppPreferences setSelectedAvatar(int i) { prefs.edit().putInt(KEY_SELECTED_AVATAR, i).apply(); return this;}
    public AppPreferences setRegionSpinnerSelection(int position) { prefs.edit().putInt(KEY_REGION_SPINNER_SELECTION, position).apply(); return this;}
    /**
     * Unlike setHeartRate just below, this stores the value unchanged.
     */
    public AppPreferences setHeartRateActive(String value) { prefs.edit().putString(KEY_HEART_RATE_ACTIVE, value).apply(); return this; }
    /**
     * Stored with the "Bearer " prefix. After setHeartRate("t1"), getHeartRate, getAuthorization,
     * getAuthToken and getSessionToken all return "Bearer t1", so callers must not add the prefix
     * again.
     */
    public AppPreferences setHeartRate(String value) { prefs.edit().putString(KEY_HEART_RATE, "Bearer " + value).apply(); return this; }

    /**
     * markLoggedOut and markLoggedIn only flip the LOGGED_IN flag; the user, tokens and other keys
     * stay stored.
     */
    public AppPreferences markLoggedOut() { prefs.edit().putBoolean(KEY_LOGGED_IN, false).apply(); return this;}
    public AppPreferences setTokenRefreshTimer(long timer) { prefs.edit().putLong(KEY_TOKEN_REFRESH_TIMER, timer).apply(); return this;}

    public AppPreferences markLoggedIn() { prefs.edit().putBoolean(KEY_LOGGED_IN, true).apply(); return this; }
    public AppPreferences setUser(String user) { prefs.edit().putString(KEY_USER, user).apply(); return this; }
    public AppPreferences markFirstLaunchDone() { prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply(); return this; }
    public AppPreferences setUserName(String userName) { prefs.edit().putString(KEY_USER_NAME, userName).apply(); return this; }
    public AppPreferences setFcmTokenSent(boolean fcmTokenSent) { prefs.edit().putBoolean(KEY_FCM_TOKEN_SENT, fcmTokenSent).apply(); return this; }
    public AppPreferences setUserSid(String sid) { prefs.edit().putString(KEY_USER_SID, sid).apply(); return this; }

    //endregion

    private static final String KEY_USER = "USER";
    private static final String KEY_USER_NAME = "USER_NAME";
    private static final String KEY_BELNOVEL_DEVICE_ID = "BELNOVEL_DEVICE_ID";
    private static final String KEY_HEART_BEAT = "HEART_BEAT";
    private static final String KEY_TEAM_ID = "TEAM_ID";
    /**
     * The stored key is this string, not the constant's name. Changing the string would make
     * existing installs read the default true again.
     */
    private static final String KEY_FIRST_LAUNCH = "FIST_LAUNCH";
    private static final String KEY_LOGGED_IN = "LOGGED_IN";
    private static final String KEY_FCM_TOKEN_SENT = "FCM_TOKEN_SENT";
    private static final String KEY_USER_SID = "USER_SID";

    private static final String KEY_BIRTH_DATE = "BIRTH_DATE";
    private static final String KEY_CLIENT_LANGUAGE = "CLIENT_LANGUAGE";
    private static final String KEY_CLIENT_URL = "CLIENT_URL";
    private static final String KEY_COMPANY_NAME = "COMPANY_NAME";
    private static final String KEY_COMPLETED_PROPERTIES = "COMPLETED_PROPERTIES";
    private static final String KEY_REFRESH_TIMER = "REFRESH_TIMER";
    private static final String KEY_EMPLOYEE_STATUS = "EMPLOYEE_STATUS";
    private static final String KEY_FROM_LOGOUT_FLAG = "FROM_LOGOUT";
    private static final String KEY_INVITED_STATUS = "INVITED_STATUS";
    private static final String KEY_IS_LOGGED_IN = "IS_LOGGED_IN";
    private static final String KEY_JUST_LOGGED_IN = "JUST_LOGGED_IN";
    private static final String KEY_CLIENT_ID = "CLIENT_ID";
    private static final String KEY_FCM_TOKEN = "FCM_TOKEN";
    private static final String KEY_SELECTED_AVATAR = "SELECTED_AVATAR";
    private static final String KEY_REGION_SPINNER_SELECTION = "REGION_SPINNER_SELECTION";
    private static final String KEY_HEART_RATE = "HEART_RATE";
    private static final String KEY_TOKEN_REFRESH_TIMER = "TOKEN_REFRESH_TIMER";
    private static final String KEY_USER_AGE_CONSENT = "USER_AGE_CONSENT";
    private static final String KEY_APP_INSTANCE_ID = "APP_INSTANCE_ID";
    private static final String KEY_CAMPAIGN_ID = "CAMPAIGN_ID";
    private static final String KEY_HEART_BEAT_ACTIVE = "HEART_BEAT_ACTIVE";
    private static final String KEY_HEART_RATE_ACTIVE = "HEART_RATE_ACTIVE";
    /**
     * Name of the file the constructor opens. Changing it starts from an empty file, where every
     * getter returns its fallback.
     */
    private static final String KEY_RELEASE_PREF_FILE = "cfc_app_release";

    /**
     * Falls back to 18 when no consent age has been stored.
     */
    public int getUserAgeConsent() { return prefs.getInt(KEY_USER_AGE_CONSENT, 18); }
    public AppPreferences setHeartBeat(String value) { prefs.edit().putString(KEY_HEART_BEAT, value).apply(); return this; }
    public String getAppInstanceId() { return prefs.getString(KEY_APP_INSTANCE_ID, "");}
    public AppPreferences setAppInstanceId(String value) { prefs.edit().putString(KEY_APP_INSTANCE_ID, value).apply(); return this;}
    public String getBirthDate() { return prefs.getString(KEY_BIRTH_DATE, ""); }
    public String getCampaignId() { return prefs.getString(KEY_CAMPAIGN_ID, ""); }
    public String getClientId() { return prefs.getString(KEY_CLIENT_ID, ""); }
    /**
     * Falls back to "en_US" until setClientLanguage stores a value.
     */
    public String getClientLanguage() { return prefs.getString(KEY_CLIENT_LANGUAGE, "en_US"); }
    public String getClientUrl() { return prefs.getString(KEY_CLIENT_URL, AppConfig.DEFAULT_CLIENT_URL); }
    public String getCompanyName() { return prefs.getString(KEY_COMPANY_NAME, "");  }
    public boolean isCompletedProperties() { return prefs.getBoolean(KEY_COMPLETED_PROPERTIES, false); }
    /**
     * Returns a boxed Boolean that is never null, with true when the key is unset.
     */
    public Boolean getEmployeeStatus() { return prefs.getBoolean( KEY_EMPLOYEE_STATUS, true); }
    public String getFcmToken() { return prefs.getString(KEY_FCM_TOKEN, ""); }
    public boolean isFromLogout() { return prefs.getBoolean(KEY_FROM_LOGOUT_FLAG, false); }
    public String getUserSid() { return prefs.getString(KEY_USER_SID, "");}
    public String getInvitedStatus() { return prefs.getString(KEY_INVITED_STATUS, "");}
    public boolean isSessionLoggedIn() { return prefs.getBoolean(KEY_IS_LOGGED_IN, false); }
    public boolean isJustLoggedIn() {return prefs.getBoolean(KEY_JUST_LOGGED_IN, false); }
    /**
     * Both timers fall back to 18 when unset. They use separate keys, so setRefreshTimer does not
     * change getTokenRefreshTimer.
     */
    public long getRefreshTimer() { return prefs.getLong(KEY_REFRESH_TIMER, 18); }
    public long getTokenRefreshTimer() { return prefs.getLong(KEY_TOKEN_REFRESH_TIMER, 18); }
    public String getHeartBeatActive() { return prefs.getString(KEY_HEART_BEAT_ACTIVE, ""); }
    /**
     * Here and for the region spinner, -1 means nothing has been stored.
     */
    public int getSelectedAvatar() { return prefs.getInt(KEY_SELECTED_AVATAR, -1); }
    public int getRegionSpinnerSelection() { return prefs.getInt(KEY_REGION_SPINNER_SELECTION, -1); }
    public String getHeartRate() { return prefs.getString(KEY_HEART_RATE,""); }

    //region other call forms of the members above, as the tree calls them
    public String getDeviceToken() { return getAppInstanceId(); }
    public String getLanguage() { return getClientLanguage(); }
    public String getAuthorization() { return getHeartRate(); }
    public String getAuthToken() { return getHeartRate(); }
    public String getSessionToken() { return getHeartRate(); }
    /**
     * Reads HEART_BEAT, the key setHeartBeat writes unprefixed, not the HEART_BEAT_ACTIVE value.
     */
    public String getXsrfToken() { return getHeartBeat(); }
    public boolean isUserLoggedIn() { return isLoggedIn(); }
    public boolean isFcmRegistered() { return isFcmTokenSent(); }
    public AppPreferences setFcmRegistered(boolean registered) { return setFcmTokenSent(registered); }
    public AppPreferences markAppLaunched() { return markFirstLaunchDone(); }
    public String getInvitePermissions() { return getInvitedStatus(); }
    public AppPreferences setInviteStatus(String status) { return setInvitedStatus(status); }
    public AppPreferences setClientName(String clientName) { return setCompanyName(clientName); }
    public String getCampaignID() { return getCampaignId(); }
    public boolean getSessionLoggedIn() { return isSessionLoggedIn(); }
    public boolean getJustLoggedIn() { return isJustLoggedIn(); }
    public boolean getCompletedProperties() { return isCompletedProperties(); }
    /**
     * Negates LOGGED_IN, so this is true both after markLoggedOut and when the flag was never set.
     */
    public boolean getLoggedOut() { return !isLoggedIn(); }
    /**
     * setLoggedOut(true) calls markLoggedOut and stores false; setLoggedOut(false) calls
     * markLoggedIn and stores true.
     */
    public AppPreferences setLoggedOut(boolean loggedOut) { return loggedOut ? markLoggedOut() : markLoggedIn(); }
    /**
     * Writes HEART_RATE_ACTIVE through setHeartRateActive, without the "Bearer " prefix.
     */
    public AppPreferences setCookieHeader(String cookieHeader) { return setHeartRateActive(cookieHeader); }
    public AppPreferences setUserModel(String user) { return setUser(user); }
    public AppPreferences setClientId(String clientId) { prefs.edit().putString(KEY_CLIENT_ID, clientId).apply(); return this; }
    public String getDomainName() { return prefs.getString(KEY_DOMAIN_NAME, ""); }
    public AppPreferences setDomainName(String domainName) { prefs.edit().putString(KEY_DOMAIN_NAME, domainName).apply(); return this; }
    public AppPreferences setLastLoginTime(long time) { prefs.edit().putLong(KEY_LAST_LOGIN_TIME, time).apply(); return this; }
    private static final String KEY_DOMAIN_NAME = "DOMAIN_NAME";
    private static final String KEY_LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
    //endregion
}

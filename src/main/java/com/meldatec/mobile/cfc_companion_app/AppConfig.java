package com.meldatec.mobile.cfc_companion_app;

/**
 * App-wide settings. The server setting is the system property {@value #SERVER_SETTING}: when it
 * is set (runs and tests point it at the backend stand-in on this machine), every base URL of the
 * app takes it; otherwise each keeps the host that its code gives.
 */
public class AppConfig {
    public static final String SERVER_SETTING = "cfc.server";

    /** The server setting, or the given host when it is not set. No trailing '/'. */
    public static String server(String host) {
        return System.getProperty(SERVER_SETTING, host);
    }

    /** The web client; callers append "/assets…" and "/#/…". */
    public static final String DEFAULT_CLIENT_URL = server("https://service.example");
    public static final String BASE_URL = DEFAULT_CLIENT_URL + "/";
    public static final String KEY_USER_REGISTRATION = "USER_REGISTRATION";

    /** Switched by the debug gestures on the login logo. */
    public static String host = "stage-a.example";
    public static String baseUrl = "https://stage-a.example";
}

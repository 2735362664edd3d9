package stubs.server;

import com.meldatec.mobile.cfc_companion_app.AppConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test helper: one backend stand-in ({@link BackendServer}) per JVM on a free port, with the app's
 * server setting (system property {@value AppConfig#SERVER_SETTING}) pointed at it. Call
 * {@link #start()} before app code runs (e.g. in {@code @BeforeClass}, or first thing in a test)
 * and {@link #reset()} to go back to the seed state. The server is found through a system
 * property, so Robolectric's sandbox class loaders and plain JUnit share the one instance.
 */
public final class TestServer {
    private static final String URL_PROPERTY = "stubs.server.url";

    private TestServer() {}

    /**
     * Registered with Surefire: starts the stand-in before any test, so that the app's server
     * setting is in place before any test class loads AppConfig, whatever the order of the tests.
     */
    public static class Starter extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            start();
        }
    }

    /** Starts the stand-in once per JVM, sets cfc.server to it and returns its url. */
    public static synchronized String start() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            BackendServer server = BackendServer.start(0);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            url = server.url();
            System.setProperty(URL_PROPERTY, url);
        }
        System.setProperty(AppConfig.SERVER_SETTING, url);
        return url;
    }

    /** Reseeds the stand-in's state from its seed file; every session ends. */
    public static void reset() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + "/stand-in/reset").openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() / 100 != 2) throw new IllegalStateException("reset failed: " + c.getResponseCode());
            c.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("the backend stand-in does not answer", e);
        }
    }
}

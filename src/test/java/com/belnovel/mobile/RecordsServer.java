/*
 * Performs the device-link handshake over plain HttpURLConnection: it starts and resets the test
 * server, logs in a seed user with Basic auth, collects the cookies from the login reply, then
 * sends a PUT carrying a bearer token and an XSRF header and builds a SessionConfig from the
 * device object in the answer.
 */
package com.belnovel.mobile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.TestServer;

/** Test helper: links a device to a seed user on the backend stand-in, as the app's dialog does. */
final class RecordsServer {
    static SessionConfig linkDevice() throws Exception {
        String base = TestServer.start();
        // Reset after start so each call begins from the server's seeded state, whatever earlier
        // tests changed.
        TestServer.reset();
        HttpURLConnection login = (HttpURLConnection) new URL(base + "/v1/auth/login/me").openConnection();
        login.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("carol@examplecorp.test:carol-pass-1".getBytes(StandardCharsets.UTF_8)));
        Map<String, String> cookies = new HashMap<>();
        for (Map.Entry<String, List<String>> header : login.getHeaderFields().entrySet()) {
            // Header names are compared without case; the status line's entry has a null key, for
            // which equalsIgnoreCase returns false, so it is skipped.
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
            for (String c : header.getValue()) {
                // Only the part before the first ';' is kept, then split at the first '=', so
                // "a=b=c; Path=/" gives name a and value b=c.
                String pair = c.split(";", 2)[0];
                cookies.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        HttpURLConnection link = (HttpURLConnection) new URL(base + "/v1/users/1/belnovel").openConnection();
        link.setRequestMethod("PUT");
        link.setDoOutput(true);
        link.setRequestProperty("Content-Type", "application/json");
        // Both auth headers are filled from the login cookies gathered above.
        link.setRequestProperty("Authorization", "Bearer " + cookies.get("jwtToken"));
        link.setRequestProperty("X-XSRF-TOKEN", cookies.get("XSRF-TOKEN"));
        try (OutputStream out = link.getOutputStream()) {
            out.write("{\"deviceName\":\"Samsung SM-G960U\",\"deviceId\":\"a1\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the PUT body, and HttpURLConnection throws IOException on
        // an error status, so a failed link stops the test here.
        JsonObject device = JsonParser.parseReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("belnovel_device");
        return new SessionConfig(device.get("organizationId").getAsString(), device.get("belnovelId").getAsString(),
                device.get("accessToken").getAsString());
    }
}

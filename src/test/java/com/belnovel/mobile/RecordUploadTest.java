/*
 * Robolectric tests of the record upload session: each links a device on the test backend, starts
 * SessionManager with the returned config, registers a listener and queues vital records, then
 * idles the main looper until enough uploads are reported. A transient failure is staged by
 * pointing the server setting system property at a short-lived local server that fails one request
 * and switches the property back, so the retry reaches the backend. Each test then asserts that no
 * failure was reported, the expected records came back and the session queue is empty.
 */
package com.belnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnovel.mobile.vitals.TemperatureRecord;
import com.belnovel.mobile.vitals.TemperatureUnit;
import com.belnovel.mobile.vitals.VitalRecord;
import com.belnovel.mobile.vitals.WeightRecord;
import com.belnovel.mobile.vitals.WeightUnit;
import com.meldatec.mobile.cfc_companion_app.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RecordUploadTest {
    /**
     * Thread-safe lists, so sizes read while awaitReports polls stay consistent with adds made on
     * whichever thread the listener is called.
     */
    final List<VitalRecord> uploaded = new CopyOnWriteArrayList<>();
    final List<Error> failed = new CopyOnWriteArrayList<>();
    /**
     * Kept as a strong field because SessionManager is only given a WeakReference to it; this
     * field keeps it reachable for the whole test.
     */
    final RecordListener listener = new RecordListener() {
        @Override
        public void onSuccess(VitalRecord record) {
            uploaded.add(record);
        }

        @Override
        public void onFailure(VitalRecord record, Error error) {
            failed.add(error);
        }
    };

    /** Idles the main looper until n records are reported, for at most 15 s. */
    static void awaitReports(List<?> reports, int n) throws InterruptedException {
        // Returns quietly on timeout; the caller's size assertions then report the shortfall.
        for (int i = 0; i < 300 && reports.size() < n; i++) {
            // Idling runs main-thread callbacks posted so far, and the sleep leaves time for
            // network work running off the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void queuedRecordsOfAStartedSessionAreUploadedAndAServerErrorIsRetried() throws Exception {
        SessionConfig config = RecordsServer.linkDevice();
        // The current setting is saved first so the finally block can restore it even when the
        // test fails midway.
        final String standIn = System.getProperty(AppConfig.SERVER_SETTING);
        final AtomicInteger busyReplies = new AtomicInteger();
        // From here the setting points at the one-shot 503 server, so the first upload request
        // goes there.
        HttpServer busy = busyOnce(standIn, busyReplies);
        SessionManager manager = SessionManager.getInstance();
        WeightRecord weight = new WeightRecord();
        weight.setWeightInUnit(new BigDecimal("150"), WeightUnit.Pounds);
        TemperatureRecord temperature = new TemperatureRecord();
        temperature.setTemperatureInUnit(new BigDecimal("98.6"), TemperatureUnit.Fahrenheit);
        try {
            // The session is started before queueing, and the listener is set before any record is
            // queued so reports of these records reach it.
            manager.start(config);
            manager.listener = new WeakReference<>(listener);
            manager.enqueueRecords(Arrays.<VitalRecord>asList(weight, temperature));
            awaitReports(uploaded, 2);
        } finally {
            // Stopping with delay 0 closes the local server at once; restoring the setting keeps
            // later tests off its dead port.
            busy.stop(0);
            System.setProperty(AppConfig.SERVER_SETTING, standIn);
        }

        // Exactly one 503 shows the first request failed once and the retry went to the restored
        // backend.
        assertEquals(1, busyReplies.get());
        assertEquals(0, failed.size());
        assertEquals(2, uploaded.size());
        // Reports are expected in queue order, weight then temperature, even though the first
        // attempt failed.
        assertEquals(weight.getActivityId(), uploaded.get(0).getActivityId());
        // 150 lb times 0.45359237 kg per lb is 68.0388555 kg, so the weight is read back in
        // kilograms; compareTo is used because it ignores BigDecimal scale where equals would not.
        assertEquals(0, new BigDecimal("68.0388555").compareTo(((WeightRecord) uploaded.get(0)).getWeight()));
        assertNotNull(uploaded.get(0).getRecordId());
        assertEquals(temperature.getActivityId(), uploaded.get(1).getActivityId());
        // An empty queue shows the record whose first attempt failed was not left behind.
        assertTrue(manager.session.queue.isEmpty());
    }

    @Test
    public void aRecordWhoseUploadGetsNoReplyIsRetried() throws Exception {
        SessionConfig config = RecordsServer.linkDevice();
        final String standIn = System.getProperty(AppConfig.SERVER_SETTING);
        final AtomicInteger dropped = new AtomicInteger();
        // takes the first connection and closes it without a reply (code 0), sending the retry on to
        // the stand-in; one failure only, as AndroidAsync can miss a wake-up in a fast retry loop
        final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The thread counts the dropped connection and restores the setting before
        // try-with-resources closes the socket, so the app's retry is sent to the backend.
        new Thread(() -> {
            try (Socket connection = silent.accept()) {
                dropped.incrementAndGet();
                System.setProperty(AppConfig.SERVER_SETTING, standIn);
            } catch (IOException ignored) {
            }
        }).start();
        // Port 0 gave the ServerSocket a free loopback port with a backlog of one; the app's first
        // upload is sent there.
        System.setProperty(AppConfig.SERVER_SETTING, "http://127.0.0.1:" + silent.getLocalPort());
        SessionManager manager = SessionManager.getInstance();
        WeightRecord weight = new WeightRecord();
        weight.setWeightInUnit(new BigDecimal("70"), WeightUnit.Kilograms);
        try {
            manager.start(config);
            manager.listener = new WeakReference<>(listener);
            manager.enqueueRecords(Arrays.<VitalRecord>asList(weight));
            awaitReports(uploaded, 1);
        } finally {
            // Closing the socket also ends a pending accept() with an IOException, which the
            // thread ignores, so it exits even if no connection came.
            silent.close();
            System.setProperty(AppConfig.SERVER_SETTING, standIn);
        }

        assertEquals(1, dropped.get());
        assertEquals(0, failed.size());
        assertEquals(1, uploaded.size());
        assertEquals(weight.getActivityId(), uploaded.get(0).getActivityId());
        assertNotNull(uploaded.get(0).getRecordId());
        assertTrue(manager.session.queue.isEmpty());
    }

    @Test
    public void anUpdatedSamsungHealthRecordIsUpsertedAgainWhenItsUploadIsRetried() throws Exception {
        SessionConfig config = RecordsServer.linkDevice();
        final String standIn = System.getProperty(AppConfig.SERVER_SETTING);
        SessionManager manager = SessionManager.getInstance();
        // No 503 server yet: the first version of the reading uploads on its first try.
        manager.start(config);
        manager.listener = new WeakReference<>(listener);
        WeightRecord first = new WeightRecord();
        first.setWeightInUnit(new BigDecimal("70"), WeightUnit.Kilograms);
        first.setSource("BelnovelMobile Samsung Health");
        first.setActivityId("shealth-weight-1");
        manager.enqueueRecords(Arrays.<VitalRecord>asList(first));
        awaitReports(uploaded, 1);
        // the same reading, edited in Samsung Health; its upsert is first answered with 503
        HttpServer busy = busyOnce(standIn, new AtomicInteger());
        WeightRecord edited = new WeightRecord();
        edited.setWeightInUnit(new BigDecimal("71"), WeightUnit.Kilograms);
        edited.setSource("BelnovelMobile Samsung Health");
        edited.setActivityId("shealth-weight-1");
        // Same source and activity id as the first record, plus this extras flag, so the queued
        // record stands for an edit of the reading already uploaded.
        edited.getExtras().put("shealth_is_updated", true);
        try {
            manager.enqueueRecords(Arrays.<VitalRecord>asList(edited));
            awaitReports(uploaded, 2);
        } finally {
            busy.stop(0);
            System.setProperty(AppConfig.SERVER_SETTING, standIn);
        }

        assertEquals(0, failed.size());
        assertEquals(2, uploaded.size());
        assertNotNull(uploaded.get(0).getRecordId());
        // Equal record ids show the retried edit updated the first record instead of creating a
        // second one.
        assertEquals(uploaded.get(0).getRecordId(), uploaded.get(1).getRecordId());
        assertEquals(0, new BigDecimal("71").compareTo(((WeightRecord) uploaded.get(1)).getWeight()));
        // The flag is expected to be gone from the reported record once its upsert succeeded.
        assertNull(uploaded.get(1).getExtra("shealth_is_updated"));
        assertTrue(manager.session.queue.isEmpty());
    }

    /**
     * Points the server setting at a server that answers the first request with 503 "busy" and
     * sends the retry on to the stand-in; replies counts its answers.
     */
    private static HttpServer busyOnce(String standIn, AtomicInteger replies) throws IOException {
        // Port 0 lets the system pick a free loopback port; backlog 0 means the system default.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            replies.incrementAndGet();
            // The setting is restored inside the handler, before the reply is sent, so the app's
            // retry after the 503 already sees the backend address.
            System.setProperty(AppConfig.SERVER_SETTING, standIn);
            byte[] body = "{\"code\":503,\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body, matching what is written next.
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        // Set after start, from the bound address, so the port is the one actually listening.
        System.setProperty(AppConfig.SERVER_SETTING, "http://127.0.0.1:" + busy.getAddress().getPort());
        return busy;
    }

}

package com.belnovel.mobile;

import android.content.Context;

import com.belnovel.mobile.shealth.SHealthManager;
import com.belnovel.mobile.vitals.VitalRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Set;

/**
 * Process-wide upload queue. Session state is persisted to the private file "session_data" and
 * reloaded on first use, so queued records survive a restart.
 */
public class SessionManager {

    final static DebugLog LOG = new DebugLog(true);
    RecordClient recordClient;
    WeakReference<RecordListener> listener = new WeakReference<>(null);
    LockedCallback uploadCallback;
    SessionData session;

    private SessionManager() {
        session = loadSession();
    }

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String getVersion() {
        return "1.5.0";
    }

    /**
     * Clears subscriptions, peripherals, any in-flight upload and the persisted file. Cancelling
     * the callback makes late upload results be ignored.
     */
    public void reset() {
        SHealthManager.getInstance().removeAllSubscriptions();
        BluetoothManager.getInstance().updatePeripherals(null);
        if (uploadCallback != null) {
            uploadCallback.cancel();
        }
        uploadCallback = null;
        recordClient = null;
        session = null;
        clearSessionFile();
    } // end reset

    /**
     * Creates the client lazily once a session with a config exists; returns null until start()
     * has run or a saved config was loaded.
     */
    public RecordClient getApiClient() {
        // if it doesnt exist but we should
        if (recordClient == null && session != null && session.config != null) {
            LOG.info("Creating APIClient");
            recordClient = new RecordClient(session.config);
        }

        if (uploadCallback == null) {
            uploadCallback = createUploadCallback();
        } // end uploadCallback is null
        return recordClient;
    } // end getApiClient

    /**
     * loadSession reads the file only when no session is held, so this returns the in-memory
     * session's config when one exists.
     */
    public SessionConfig reloadSession() {
        session = loadSession();
        return (session != null) ? session.config : null;
    }

    /**
     * Saves first so the queue is on disk even when no upload can run now. Only one upload is in
     * flight at a time: a new one starts only while current is null, and queued records go before
     * images.
     */
    public synchronized void processQueue() {
        saveSession(session);

        // if we dont have a client set, then there is nothing we can do in a queue.
        if (getApiClient() == null) {
            LOG.error("ApiClient should not be null!");
            return;
        }

        if (!ConnectivityReceiver.isNetworkConnected(BelnovelMobile.getContext())) {
            LOG.info("Unable to process queue because the network is off.");
            return;
        }
        // take the next record from the queue
        if(session != null && session.current == null) {
            session.current = session.queue.peek();

            // if we have a record
            if(session.current != null) {
                // upload the record
                uploadRecord();

                // else: we don't have a record so check for an image in queue
            } else if(session.currentKey == null && !session.files.isEmpty()) { // end queue.peek
                // upload the image
                session.currentKey = session.files.keys().nextElement();
                // The image's record is looked up under the same key in session.records.
                uploadImage();
            } // end else current key is null and files not empty

        } // end if current is null
    } // end processQueue

    /**
     * A null config is ignored. A session of another config is reset first, discarding its queue,
     * subscriptions and saved file; a session of the same config, or one not yet configured, keeps
     * its queue and subscriptions.
     */
    public void start(SessionConfig config) {
        if (config == null) {
            return;
        }
        if (session != null && session.config != null && !session.config.equals(config)) {
            reset();
        }

        if (session == null) {
            session = new SessionData(config);
        } else {
            session.config = config;
        }

        uploadCallback = createUploadCallback();

        saveSession(session);
    } // end start

    /**
     * Any queued record with the same activity id is removed before the new one is added, so only
     * the newest copy of a reading is uploaded.
     */
    public void enqueueRecords(Collection<VitalRecord> records) {
        if (records == null || records.isEmpty() || this.session == null) {
            return;
        }

        for (VitalRecord record : records) {
            for(VitalRecord record2Checkdupe: session.queue) {
                if(record2Checkdupe.getActivityId().equals(record.getActivityId())) {
                    session.queue.remove(record2Checkdupe);
                }
            }
            session.queue.add(record);
        } // end for each record
        LOG.info("submitted records size is " + records.size());
        LOG.info("Queued records size is " + session.queue.size());
        processQueue();
    } // end enqueue records

    private synchronized void clearSessionFile() {
        BelnovelMobile.getContext().deleteFile("session_data");
    }

    /**
     * A null response, code 0 (no reply: a network failure) or a code above 499 leaves the item in
     * place and retries it on the next processQueue call. Codes 1 to 499 remove it, and 400-499
     * are reported as failures. Example: 201 gives onSuccess, 404 gives onFailure with
     * "404: <message>", 503 is retried.
     */
    private LockedCallback createUploadCallback() {
        return new LockedCallback() {
            @Override
            public void onResult(VitalRecord record, ApiResponse response) {
                // if the request was cancelled, don't do anything with the result
                if (isCancelled()) return;
                // replace the stored record if it is tracked for an image upload
                if(record != null && session.records.containsKey(record.getActivityId())) {
                    session.records.put(record.getActivityId(), record);
                }

                if(response != null && response.getCode() > 0 && response.getCode() <= 499){
                    // if this record was an image
                    if (session.currentKey != null) {

                        // delete the image and remove the key
                        if (!session.files.remove(session.currentKey).delete()) {
                            LOG.warn("Tried to clean up image file after upload but it wasn't there...");
                        }
                        // The record kept for the image is dropped together with its file entry.
                        session.records.remove(session.currentKey);

                    } // end if current is an image
                    else {
                        // pop the record off the queue
                        session.queue.poll();
                    }

                    // notify the subscriber
                    final RecordListener notify = listener.get();
                    if (notify == null || record == null) {
                        // do nothing
                    }else if (response.getCode() >= 400) {
                        notify.onFailure(record, new Error(response.getCode() + ": " + response.getMessage()));
                    }else {
                        notify.onSuccess(record);
                    }

                // retry the record
                } else {
                    LOG.info("Belnovel Session: retrying record: response = " + (response == null ? null : response.toString()) );

                } // end else
                // Clearing both slots before processQueue lets the next queued record or image
                // start.
                session.current = null;
                session.currentKey = null;
                processQueue();
            } // end onresult
        }; // end new locked callback
    } // end createupload

    private static class InstanceHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    } // end Instanceholder

    /**
     * Loads the saved file only when no session is held. A missing or unreadable file leaves an
     * empty session with no config, so getApiClient returns null until start().
     */
    private SessionData loadSession() {
        if (session == null) {
            FileInputStream fis = null;
            session = new SessionData(null);
            if (BelnovelMobile.getContext().getFileStreamPath("session_data").exists()) {
                try {
                    fis = BelnovelMobile.getContext().openFileInput("session_data");
                    ObjectInputStream is = new ObjectInputStream(fis);
                    session = (SessionData) is.readObject();
                } catch (IOException | ClassNotFoundException ex) {
                    ex.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } // end catch
                    } // end if stream is not null
                }// end finally

            } // end if file exists
        } // end if session is null
        // Runs on every load, re-adding the session's peripheral ids to the passive set in
        // preferences.
        restorePassivePeripherals(session.peripheralIds);
        return session;
    }

    /**
     * Ids that no longer match a catalog peripheral are skipped.
     */
    private void restorePassivePeripherals(Set<Integer> peripheralIds) {
        Set<BluetoothPeripheral> passivePeripherals = PeripheralPreferences.getPassivePeripherals();
        for (Integer id : peripheralIds) {
            BluetoothPeripheral peripheral = BluetoothPeripheral.findById(id);
            if (peripheral == null) {
                continue;
            }
            passivePeripherals.add(peripheral);
        }
        PeripheralPreferences.savePassivePeripherals(passivePeripherals);
    }

    private void uploadImage() {
        String key = session.currentKey;
        File file = session.files.get(key);
        VitalRecord record = session.records.get(key);
        recordClient.addMedia(record, file, uploadCallback);
    }

    private void uploadRecord() {

        // routine records and updated Samsung Health records are upserted,
        // records with an id are updated, the rest are posted
        if (session.current.getType() == VitalRecord.RecordType.Routine || (session.current.isSamsungHealth() && session.current.getExtra("shealth_is_updated") != null)) {
            VitalRecord record = session.current;
            // the marker is not sent, but stays on the queued record so that a retry upserts again
            Object updated = record.getExtras().remove("shealth_is_updated");
            LOG.info("Belnovel Session: upserting record: " + record.getActivityId());
            recordClient.updateActivity(record, uploadCallback);
            if (updated != null) {
                record.getExtras().put("shealth_is_updated", updated);
            }

        } else if (session.current.getRecordId() != null) {
            LOG.info("Belnovel Session: updating record: " + session.current.getActivityId());
            recordClient.updateRecord(session.current, uploadCallback);

        } else {
            LOG.info("Belnovel Session: posting record: " + session.current.getActivityId());
            recordClient.addRecord(session.current, uploadCallback);

        }
    }

    /**
     * Rewrites the whole file on each call; write failures are only logged.
     */
    private synchronized void saveSession(SessionData session) {
        try (FileOutputStream fos = BelnovelMobile.getContext().openFileOutput("session_data", Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(session);
            LOG.info("SessionData written/updated");
        }catch(IOException ex) {
            LOG.log("Exception", "File write failed: " + ex.toString());
        } // end catch exception

    } // end method saveSession
} // end class Session Manager

package com.belnovel.mobile;

import com.belnovel.mobile.vitals.VitalRecord;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The state of an upload session that SessionManager saves to the file "session_data": the
 * config, the queue of records to upload, the record in flight, and images with their records.
 */
class SessionData implements Serializable {
    SessionConfig config;
    final Queue<VitalRecord> queue = new ConcurrentLinkedQueue<>();
    VitalRecord current;
    String currentKey;
    final Hashtable<String, File> files = new Hashtable<>();
    final Map<String, VitalRecord> records = new HashMap<>();
    final Set<Integer> peripheralIds = new HashSet<>();

    SessionData(SessionConfig config) {
        this.config = config;
    }
}

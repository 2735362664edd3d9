package com.belnovel.mobile.shealth;

import com.belnovel.mobile.SessionManager;
import com.belnovel.mobile.vitals.VitalRecord;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Reads the past data of the types with read permission, on the service's executor, maps it into
 * records that go to the upload queue, and broadcasts their count.
 */
class PermissionChecker {
    private final HealthDataStore store;
    private final Executor executor;

    PermissionChecker(HealthDataStore store, Executor executor) {
        this.store = store;
        this.executor = executor;
    }

    void checkAndFetch(final Set<String> types, final Map<HealthPermissionManager.PermissionKey, Boolean> permissions) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<VitalRecord> records = new ArrayList<>();
                for (String type : types) {
                    HealthPermissionManager.PermissionKey key = new HealthPermissionManager.PermissionKey(type, HealthPermissionManager.PermissionType.READ);
                    if (Boolean.TRUE.equals(permissions.get(key))) {
                        records.addAll(read(store, type, null));
                    }
                }
                SessionManager.getInstance().enqueueRecords(records);
                SHealthBroadcaster.sendHistory(VitalRecord.countByType(records));
            }
        });
    }

    /**
     * Reads the rows of a type (those passing the filter, if any) through the type's mapper, and
     * the related rows each record asks for (AbstractSHealthReader.createRecordData) into it.
     */
    static List<VitalRecord> read(HealthDataStore store, String type, HealthDataResolver.Filter filter) {
        HealthDataResolver resolver = new HealthDataResolver(store, null);
        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType(type).setFilter(filter).build();
        AbstractSHealthReader.ReadResult result = SHealthDataTypes.getMapper(type).readRecords(resolver.read(request).await());
        List<AbstractSHealthReader.RecordEntry> entries = new ArrayList<>(result.unchangedRecords);
        entries.addAll(result.updatedRecords);
        List<VitalRecord> records = new ArrayList<>();
        for (AbstractSHealthReader.RecordEntry entry : entries) {
            while (entry.getData() != null) {
                HealthDataResolver.ReadResult related = resolver.read(entry.getData()).await();
                SHealthDataTypes.getMapper(related.getDataType()).readRecordsInto(related, entry);
            }
            records.add(entry.record);
        }
        return records;
    }
}

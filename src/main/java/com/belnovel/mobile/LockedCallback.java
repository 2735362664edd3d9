/*
 * Base RecordCallback that coordinates delivery and cancellation with a read-write lock. deliver
 * holds the read lock while the subclass's onResult runs, so several deliveries can overlap.
 * cancel takes the write lock, so it waits until every running delivery has returned before
 * setting the flag.
 */
package com.belnovel.mobile;

import com.belnovel.mobile.vitals.VitalRecord;

import java.util.concurrent.locks.ReentrantReadWriteLock;

abstract class LockedCallback implements RecordCallback {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private boolean cancelled = false;

    @Override
    public void deliver(VitalRecord record, ApiResponse result) {
        try {
            lock.readLock().lock();
            onResult(record, result);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void cancel() {
        lock.writeLock().lock();
        cancelled = true;
        lock.writeLock().unlock();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected abstract void onResult(VitalRecord record, ApiResponse result);
}

package com.belnovel.mobile.shealth;

/**
 * Errors of the Samsung Health sync, broadcast by SHealthService to SHealthManager's listener.
 */
public enum SHealthError {
    /** Samsung Health could not be connected. */
    CONNECTION_FAILED,
    /** Samsung Health could not be connected; a screen to resolve it was opened. */
    RESOLVING_CONNECTION_FAILED,
    /** An intent named no data types, or an action that takes none. */
    INVALID_DATA_TYPE
}

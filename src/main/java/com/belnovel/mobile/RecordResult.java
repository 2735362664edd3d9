package com.belnovel.mobile;

import com.belnovel.mobile.vitals.DataPoint;

import java.io.Serializable;

/**
 * Provides information determining if the action performed by the service was successful.
 */
public class RecordResult extends ApiResponse implements Serializable {
    @d.d.b.x.a
    @d.d.b.x.c_2("media")
    public DataPoint media;
}

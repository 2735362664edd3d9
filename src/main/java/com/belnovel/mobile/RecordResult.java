package com.belnovel.mobile;

import com.belnovel.mobile.vitals.DataPoint;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Provides information determining if the action performed by the service was successful.
 */
public class RecordResult extends ApiResponse implements Serializable {
    @Expose
    @SerializedName("media")
    public DataPoint media;
}

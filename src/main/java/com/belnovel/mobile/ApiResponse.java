package com.belnovel.mobile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Defaults are code 0 and an empty message. SessionManager retries only codes above 499, so a
 * response whose code is never set counts as handled.
 */
public class ApiResponse implements Serializable {
    @Expose
    private Integer code = 0;
    @Expose
    private String message = "";

    public Integer getCode() {
        return code;
    }

    protected void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    protected void onErrorText(String message) {

    }

    protected void onWarningText(String message) {

    }
}

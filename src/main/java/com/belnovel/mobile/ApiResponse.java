package com.belnovel.mobile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Defaults are code 0 and an empty message. SessionManager counts codes 1-499 as handled and
 * retries the rest, so a response whose code is never set (no reply from the server) is retried.
 */
public class ApiResponse implements Serializable {
    @Expose
    private Integer code = 0;
    @Expose
    private String message = "";
    private String errorText;
    private String warningText;

    public Integer getCode() {
        return code;
    }

    protected void setStatusCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    protected void setErrorText(String message) {
        this.errorText = message;
    }

    protected void setWarningText(String message) {
        this.warningText = message;
    }
}

/*
 * Holds the two text fields of an error reply read with Jackson; keys other than error and message
 * are skipped instead of failing the read, and an absent key leaves its field null.
 */
package com.meldatec.mobile.cfc_companion_app.domain.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's error body, e.g. {"error": "...", "message": "BadCredentials ..."}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorMessage {
    @JsonProperty("error")
    private String error;
    @JsonProperty("message")
    private String message;

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}

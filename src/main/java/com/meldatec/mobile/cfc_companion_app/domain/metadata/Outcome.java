/*
 * Jackson target for the outcome inside Metadata: a numeric code and status, a message, and a list
 * of details. Unknown keys are ignored.
 */
package com.meldatec.mobile.cfc_companion_app.domain.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Outcome {

    @JsonProperty("code")
    public Integer code;
    @JsonProperty("additionalDetails")
    public List<Object> additionalDetails = null;
    @JsonProperty("status")
    public Integer status;
    @JsonProperty("message")
    public String message;
}

/*
 * Jackson target for a response's metadata block, made of an Outcome and a service reference id.
 * Unknown JSON keys are skipped instead of failing the parse.
 */
package com.meldatec.mobile.cfc_companion_app.domain.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Metadata {

    @JsonProperty("outcome")
    public Outcome outcome;
    @JsonProperty("serviceReferenceId")
    public String serviceReferenceId;
}

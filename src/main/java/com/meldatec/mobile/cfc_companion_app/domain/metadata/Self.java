/*
 * Jackson target holding a single href string. Other JSON keys are ignored rather than rejected.
 */
package com.meldatec.mobile.cfc_companion_app.domain.metadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Self {

    @JsonProperty("href")
    public String href;

}

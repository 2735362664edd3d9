/*
 * JSON model with a single href string, which is omitted from output when null.
 */
package com.meldatec.mobile.cfc_companion_app.domain.campaigns;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Leaderboards {

    @JsonProperty("href")
    public String href;

}

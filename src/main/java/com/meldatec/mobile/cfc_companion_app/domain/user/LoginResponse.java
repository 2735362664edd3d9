/*
 * Jackson target for the login reply: a Profile and the shared Metadata block, either of which may
 * be null. Unknown keys are ignored, null members are omitted when written, and profile is written
 * before metadata.
 */
package com.meldatec.mobile.cfc_companion_app.domain.user;

import com.meldatec.mobile.cfc_companion_app.domain.metadata.Metadata;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"profile", "metadata"})
public class LoginResponse {

    @JsonProperty("profile")
    private Profile profile;
    @JsonProperty("metadata")
    private Metadata metadata;

    // The result code sits at getMetadata().outcome. Both levels are null when the reply lacks
    // those keys.
    @JsonProperty("metadata")
    public Metadata getMetadata() {
        return metadata;
    }

    @JsonProperty("profile")
    public Profile getProfile() {
        return profile;
    }

    @JsonProperty("metadata")
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    @JsonProperty("profile")
    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}

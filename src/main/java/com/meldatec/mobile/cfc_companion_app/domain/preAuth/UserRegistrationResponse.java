/*
 * Jackson target for the registration reply, which keeps only the payload as a UserRegistration.
 * The order lists invocationOutcome, which has no member here, so only payload is ever written.
 * Other keys are ignored, and a null payload is omitted.
 */
package com.meldatec.mobile.cfc_companion_app.domain.preAuth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"invocationOutcome", "payload"})
public class UserRegistrationResponse {

    // Reading creates a UserRegistration with its defaults and then overwrites only the keys
    // present in the payload.
    @JsonProperty("payload")
    private UserRegistration payload;

    @JsonProperty("payload")
    public UserRegistration getPayload() {
        return payload;
    }

    @JsonProperty("payload")
    public void setPayload(UserRegistration payload) {
        this.payload = payload;
    }
}

package com.meldatec.mobile.cfc_companion_app.domain.user;

import com.meldatec.mobile.cfc_companion_app.domain.metadata.Metadata;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The JSON key for the device is belnovel_device, with an underscore, unlike the camelCase keys
 * inside BelnovelDevice. There is no ignoreUnknown here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserBelnovelInfo {

    @JsonProperty("metadata")
    private Metadata metadata;
    @JsonProperty("belnovel_device")
    private BelnovelDevice belnovelDevice;

    @JsonProperty("metadata")
    public Metadata getMetadata() {
        return metadata;
    }

    @JsonProperty("belnovel_device")
    public BelnovelDevice getBelnovelDevice() {
        return belnovelDevice;
    }

    @JsonProperty("metadata")
    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    @JsonProperty("belnovel_device")
    public void setBelnovelDevice(BelnovelDevice belnovelDevice) {
        this.belnovelDevice = belnovelDevice;
    }
}

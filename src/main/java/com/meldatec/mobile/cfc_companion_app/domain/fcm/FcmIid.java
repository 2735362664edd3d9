package com.meldatec.mobile.cfc_companion_app.domain.fcm;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of POST /v1/users/{id}/iid: {"iid": "<push token>"}.
 */
public class FcmIid {
    @JsonProperty("iid")
    private String iid;

    public String getIid() { return iid; }
    public void setIid(String iid) { this.iid = iid; }
}

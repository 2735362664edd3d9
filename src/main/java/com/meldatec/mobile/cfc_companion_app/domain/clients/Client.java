/*
 * Jackson model of a client record, mapped by the JSON names on its fields. Unknown input
 * properties are skipped instead of failing the read. Every field is a boxed type, so any key
 * absent from the JSON leaves that field null.
 */
package com.meldatec.mobile.cfc_companion_app.domain.clients;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Client {

    @JsonProperty("sid")
    private Integer sid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("regCode")
    private String regCode;
    @JsonProperty("businessId")
    private String businessId;
    @JsonProperty("inviteStatus")
    private String inviteStatus;
    /**
     * The JSON key emailsRestricted maps to this field; the getter and setter use the same name as
     * the key.
     */
    @JsonProperty("emailsRestricted")
    private Boolean emailsRestriced;

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public Boolean getEmailsRestricted() { return emailsRestriced;}

    /**
     * Takes a primitive boolean, so callers cannot store null through it. getEmailsRestricted can
     * still return null when no value was ever set.
     */
    public void setEmailsRestricted(boolean emailsRestricted) {
        this.emailsRestriced = emailsRestricted;
    }


}

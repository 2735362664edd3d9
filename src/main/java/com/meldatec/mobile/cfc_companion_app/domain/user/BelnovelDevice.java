/*
 * Record for a linked device: string ids, a numeric sid, an access token and a lastSync string,
 * plus five untyped fields. Each JSON key maps through an annotated private field and a matching
 * getter and setter, and null fields are skipped when written. It has no ignoreUnknown annotation,
 * so unexpected keys depend on the mapper configuration. UserBelnovelInfo nests it under the
 * belnovel_device key.
 */
package com.meldatec.mobile.cfc_companion_app.domain.user;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BelnovelDevice {

    @JsonProperty("belnovelId")
    private String belnovelId;
    /**
     * Boxed Integer, so a missing sid stays null rather than 0. Unboxing it without a check throws
     * NullPointerException.
     */
    @JsonProperty("sid")
    private Integer sid;
    @JsonProperty("uuid")
    private String uuid;
    @JsonProperty("organizationId")
    private String organizationId;
    /**
     * Kept as a plain string. With NON_NULL it appears in any JSON written from this object once
     * set.
     */
    @JsonProperty("accessToken")
    private String accessToken;
    /**
     * Kept as the raw string from JSON. No date parsing happens here, so format checks belong to
     * callers.
     */
    @JsonProperty("lastSync")
    private String lastSync;
    /**
     * createTime through belnovelSource are typed Object, so each keeps whatever JSON shape
     * arrives: string, number, map, list or null. Callers must check the runtime type before
     * casting.
     */
    @JsonProperty("createTime")
    private Object createTime;
    @JsonProperty("updateTime")
    private Object updateTime;
    @JsonProperty("deviceId")
    private Object deviceId;
    @JsonProperty("deviceName")
    private Object deviceName;
    @JsonProperty("belnovelSource")
    private Object belnovelSource;

    @JsonProperty("accessToken")
    public String getAccessToken() {
        return accessToken;
    }

    @JsonProperty("createTime")
    public Object getCreateTime() {
        return createTime;
    }

    /**
     * Returns the raw value Jackson produced, for example a String for a JSON string, an Integer
     * for a number within int range or a Long beyond it. deviceId may therefore change type from
     * one response to another.
     */
    @JsonProperty("deviceId")
    public Object getDeviceId() {
        return deviceId;
    }

    /**
     * Like deviceId, this may be a String, a number, a Map or a List, depending on the JSON
     * received.
     */
    @JsonProperty("deviceName")
    public Object getDeviceName() {
        return deviceName;
    }

    @JsonProperty("lastSync")
    public String getLastSync() {
        return lastSync;
    }

    @JsonProperty("organizationId")
    public String getOrganizationId() {
        return organizationId;
    }

    @JsonProperty("sid")
    public Integer getSid() {
        return sid;
    }

    @JsonProperty("updateTime")
    public Object getUpdateTime() {
        return updateTime;
    }

    @JsonProperty("uuid")
    public String getUuid() {
        return uuid;
    }

    @JsonProperty("belnovelId")
    public String getBelnovelId() {
        return belnovelId;
    }

    @JsonProperty("belnovelSource")
    public Object getBelnovelSource() {
        return belnovelSource;
    }

    @JsonProperty("accessToken")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @JsonProperty("createTime")
    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    @JsonProperty("deviceId")
    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    @JsonProperty("deviceName")
    public void setDeviceName(Object deviceName) {
        this.deviceName = deviceName;
    }

    @JsonProperty("lastSync")
    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    @JsonProperty("organizationId")
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    @JsonProperty("sid")
    public void setSid(Integer sid) {
        this.sid = sid;
    }

    @JsonProperty("updateTime")
    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    @JsonProperty("uuid")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JsonProperty("belnovelId")
    public void setBelnovelId(String belnovelId) {
        this.belnovelId = belnovelId;
    }

    @JsonProperty("belnovelSource")
    public void setBelnovelSource(Object belnovelSource) {
        this.belnovelSource = belnovelSource;
    }



}

/*
 * Region record read from and written to JSON. Each key maps to a private field through matching
 * annotated getters and setters, and null fields are left out when written. createTime and
 * updateTime are typed Object, so each keeps whatever JSON shape arrives. toString gives a
 * localized display name instead of the field values, and it reads app resources through
 * CfcAppBase.instance.
 */
package com.meldatec.mobile.cfc_companion_app.domain.preAuth;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Region implements Serializable {

    @JsonProperty("sid")
    private Integer sid;
    @JsonProperty("region")
    private String region;
    @JsonProperty("age")
    private Integer age;
    @JsonProperty("origin")
    private String origin;
    @JsonProperty("createTime")
    private Object createTime;
    @JsonProperty("updateTime")
    private Object updateTime;

    @JsonProperty("age")
    public Integer getAge() {
        return age;
    }

    @JsonProperty("createTime")
    public Object getCreateTime() {
        return createTime;
    }

    @JsonProperty("origin")
    public String getOrigin() {
        return origin;
    }

    @JsonProperty("region")
    public String getRegion() {
        return region;
    }

    @JsonProperty("sid")
    public Integer getSid() {
        return sid;
    }

    @JsonProperty("updateTime")
    public Object getUpdateTime() {
        return updateTime;
    }

    @JsonProperty("age")
    public void setAge(Integer age) {
        this.age = age;
    }

    @JsonProperty("createTime")
    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    @JsonProperty("origin")
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @JsonProperty("region")
    public void setRegion(String region) {
        this.region = region;
    }

    @JsonProperty("sid")
    public void setSid(Integer sid) {
        this.sid = sid;
    }

    @JsonProperty("updateTime")
    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds the label by looking up a string resource named regions_ followed by the region
     * value; for example, region "east" looks for regions_east. getIdentifier returns 0 when no
     * such resource exists, and the generic regions_other string is used instead. A null region
     * concatenates to regions_null. CfcAppBase.instance must already be set, or this throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        final int id = CfcAppBase.instance.getResources().getIdentifier("regions_" + region, "string", CfcAppBase.instance.getApplicationContext().getPackageName());
        return id != 0 ? CfcAppBase.instance.getString(id) : CfcAppBase.instance.getString(R.string.regions_other);
    }
}

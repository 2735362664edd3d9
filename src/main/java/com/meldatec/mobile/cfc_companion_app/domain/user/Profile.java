/*
 * Jackson target for the user profile inside LoginResponse: an Integer id, an email and a
 * domainName. Unknown keys are ignored and nulls are omitted. The declared order writes id and
 * then email, and domainName, which is not listed, follows them.
 */
package com.meldatec.mobile.cfc_companion_app.domain.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "email"})
public class Profile {

    @JsonProperty("domainName")
    private String domainName;
    // Boxed, so a profile without an id yields null, not 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("email")
    private String email;

    @JsonProperty("domainName")
    public String getDomainName() {
        return domainName;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("domainName")
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

}

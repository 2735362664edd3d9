/*
 * Registration request body, also reused as the payload of UserRegistrationResponse. Every key is
 * bound to a private field and to matching accessors, and NON_NULL drops unset values from the
 * JSON written. Several fields start with defaults, so a fresh object already carries consent
 * flags, a weight unit and a duration. It has no ignoreUnknown annotation, so unexpected keys in
 * incoming JSON are handled however the ObjectMapper is configured.
 */
package com.meldatec.mobile.cfc_companion_app.domain.preAuth;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserRegistration implements Serializable {

    /**
     * birthDate and birthYear are stored independently. Nothing here requires either one or keeps
     * them consistent.
     */
    @JsonProperty("birthDate")
    private String birthDate;
    @JsonProperty("birthYear")
    private Integer birthYear;
    @JsonProperty("fullname")
    private String fullname;
    @JsonProperty("region")
    private Region region;
    @JsonProperty("email")
    private String email;
    /**
     * Defaults are applied at construction. Unless a setter replaces them, every new instance
     * sends weightUnit LBS, shareData true, the three accepted flags true and duration 28. When
     * Jackson builds an instance from a response, keys absent from that JSON keep these values.
     */
    @JsonProperty("weightUnit")
    private String weightUnit = "LBS";
    @JsonProperty("shareData")
    private Boolean shareData = true;
    @JsonProperty("password")
    private String password;
    @JsonProperty("relationToSponsor")
    private String relationToSponsor;
    /**
     * Boxed Booleans such as isAnEmployee stay null until set, so NON_NULL leaves them out, unlike
     * the defaulted flags.
     */
    @JsonProperty("isAnEmployee")
    private Boolean isAnEmployee;
    @JsonProperty("invitedByEmail")
    private String invitedByEmail;
    @JsonProperty("acceptedTermsAndConditions")
    private Boolean acceptedTermsAndConditions = true;
    @JsonProperty("acceptedPrivacyPolicy")
    private Boolean acceptedPrivacyPolicy = true;
    @JsonProperty("acceptedAgeAgreement")
    private Boolean acceptedAgeAgreement = true;
    @JsonProperty("duration")
    private Integer duration = 28;
    /**
     * Explicitly null, so nameConfirmation, and language below, are left out of the request until
     * a setter gives them a value.
     */
    @JsonProperty("nameConfirmation")
    private String nameConfirmation = null;
    @JsonProperty("clientId")
    private Integer clientId;
    @JsonProperty("language")
    private String language = null;

    @JsonProperty("acceptedAgeAgreement")
    public Boolean acceptedAgeAgreement() {
        return acceptedAgeAgreement;
    }

    @JsonProperty("acceptedPrivacyPolicy")
    public Boolean acceptedPrivacyPolicy() {
        return acceptedPrivacyPolicy;
    }

    @JsonProperty("acceptedTermsAndConditions")
    public Boolean acceptedTermsAndConditions() {
        return acceptedTermsAndConditions;
    }

    @JsonProperty("birthDate")
    public String getBirthDate() {
        return birthDate;
    }

    @JsonProperty("birthYear")
    public Integer getBirthYear() {
        return birthYear;
    }

    /**
     * The clientId, duration, language and nameConfirmation accessors have no annotation. Jackson
     * still pairs them with the annotated fields because their bean names match the keys.
     */
    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("fullname")
    public String getFullname() {
        return fullname;
    }

    @JsonProperty("invitedByEmail")
    public String getInvitedByEmail() {
        return invitedByEmail;
    }

    /**
     * The get prefix on getIsAnEmployee yields the bean name isAnEmployee, which matches the
     * field's key.
     */
    @JsonProperty("isAnEmployee")
    public Boolean getIsAnEmployee() {
        return isAnEmployee;
    }

    public String getLanguage() {
        return language;
    }

    public String getNameConfirmation() {
        return nameConfirmation;
    }

    /**
     * When non-null, the password is written into the JSON along with every other field.
     */
    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

    /**
     * The nested Region is written with its own annotations, so its null fields are dropped too.
     * Jackson does not use its toString.
     */
    @JsonProperty("region")
    public Region getRegion() {
        return region;
    }

    @JsonProperty("relationToSponsor")
    public String getRelationToSponsor() {
        return relationToSponsor;
    }

    @JsonProperty("shareData")
    public Boolean getShareData() {
        return shareData;
    }

    @JsonProperty("weightUnit")
    public String getWeightUnit() {
        return weightUnit;
    }

    @JsonProperty("acceptedAgeAgreement")
    public void setAcceptedAgeAgreement(Boolean acceptedAgeAgreement) {
        this.acceptedAgeAgreement = acceptedAgeAgreement;
    }

    @JsonProperty("acceptedPrivacyPolicy")
    public void setAcceptedPrivacyPolicy(Boolean acceptedPrivacyPolicy) {
        this.acceptedPrivacyPolicy = acceptedPrivacyPolicy;
    }

    @JsonProperty("acceptedTermsAndConditions")
    public void setAcceptedTermsAndConditions(Boolean acceptedTermsAndConditions) {
        this.acceptedTermsAndConditions = acceptedTermsAndConditions;
    }

    @JsonProperty("birthDate")
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    @JsonProperty("birthYear")
    public void setBirthYear(Integer birthYear) {
        this.birthYear = birthYear;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("fullname")
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    @JsonProperty("invitedByEmail")
    public void setInvitedByEmail(String invitedByEmail) {
        this.invitedByEmail = invitedByEmail;
    }

    @JsonProperty("isAnEmployee")
    public void setIsAnEmployee(Boolean isAnEmployee) {
        this.isAnEmployee = isAnEmployee;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNameConfirmation(String nameConfirmation) {
        this.nameConfirmation = nameConfirmation;
    }

    @JsonProperty("password")
    public void setPassword(String password) {
        this.password = password;
    }

    @JsonProperty("region")
    public void setRegion(Region region) {
        this.region = region;
    }

    @JsonProperty("relationToSponsor")
    public void setRelationToSponsor(String relationToSponsor) {
        this.relationToSponsor = relationToSponsor;
    }

    @JsonProperty("shareData")
    public void setShareData(Boolean shareData) {
        this.shareData = shareData;
    }

    @JsonProperty("weightUnit")
    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}

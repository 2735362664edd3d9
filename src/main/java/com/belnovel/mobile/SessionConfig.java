/*
 * An immutable, serializable value for the account an upload session runs under. Two configs are
 * equal when all three fields match.
 */
package com.belnovel.mobile;

import java.io.Serializable;

/**
 * The records-server account an upload session runs under: organization, user and the user's
 * access token (from the app backend's GET /v1/users/{user}/belnovel).
 */
public class SessionConfig implements Serializable {
    private final String organizationId;
    private final String userId;
    private final String authToken;

    public SessionConfig(String organizationId, String userId, String authToken) {
        this.organizationId = organizationId;
        this.userId = userId;
        this.authToken = authToken;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SessionConfig)) return false;
        SessionConfig c = (SessionConfig) o;
        // String.valueOf turns a null field into "null" instead of throwing, so configs whose
        // corresponding fields are both null compare equal.
        return String.valueOf(organizationId).equals(String.valueOf(c.organizationId))
                && String.valueOf(userId).equals(String.valueOf(c.userId))
                && String.valueOf(authToken).equals(String.valueOf(c.authToken));
    }

    @Override
    public int hashCode() {
        // Concatenation also writes a null field as "null", so configs that are equal under equals
        // get equal hashes.
        return (organizationId + "/" + userId + "/" + authToken).hashCode();
    }
}

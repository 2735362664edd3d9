/*
 * Four invite-status levels, each carrying a string equal to its own constant name.
 */
package com.meldatec.mobile.cfc_companion_app.domain.clients;

public enum InvitedPermissions {
    NONE("NONE"),
    RESTRICTED_BY_HASH("RESTRICTED_BY_HASH"),
    RESTRICTED_BY_VALID_EMAIL("RESTRICTED_BY_VALID_EMAIL"),
    UNRESTRICTED("UNRESTRICTED");

    private final String inviteStatus;

    InvitedPermissions(String s) {
        this.inviteStatus = s;
    }
}

/*
 * Wraps one email string in a public field, with no Jackson annotations.
 */
package com.meldatec.mobile.cfc_companion_app.domain.preAuth;

public class Email {
    public String email;
}

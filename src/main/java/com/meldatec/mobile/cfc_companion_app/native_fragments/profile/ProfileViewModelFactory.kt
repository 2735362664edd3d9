/*
 * Declares a class with no members, constructor parameters or supertype.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

class ProfileViewModelFactory

/*
 * Declares an empty class with no constructor parameters, members or body.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

class TeamViewModelFactory

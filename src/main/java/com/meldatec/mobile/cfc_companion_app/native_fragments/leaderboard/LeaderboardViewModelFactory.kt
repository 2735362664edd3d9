/*
 * Declares LeaderboardViewModelFactory as an empty class with no members or supertype.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

class LeaderboardViewModelFactory

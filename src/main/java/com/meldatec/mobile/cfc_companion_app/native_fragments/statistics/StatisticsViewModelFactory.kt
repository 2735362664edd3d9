/*
 * Declares an empty StatisticsViewModelFactory class with no members.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.statistics

class StatisticsViewModelFactory

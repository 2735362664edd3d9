/*
 * The service type that MiscellaneousApi passes to Retrofit to build its implementation.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

interface MiscellaneousApiService

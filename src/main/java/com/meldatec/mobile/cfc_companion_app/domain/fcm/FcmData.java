/*
 * Holds a push token with a device UUID and a device name, all as public mutable strings.
 */
package com.meldatec.mobile.cfc_companion_app.domain.fcm;

public class FcmData {

    private final String TAG = FcmData.class.getSimpleName();
    public String fcmToken;
    public String fcmDeviceUUID;
    public String fcmDeviceName;

}

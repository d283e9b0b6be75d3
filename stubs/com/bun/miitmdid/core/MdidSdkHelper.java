/*
 * Stand-in for the OAID SDK, which reads the OAID from the phone maker's service (a device, not
 * rebuilt here). Once a certificate is accepted, InitSdk answers at once with a supported, unlimited
 * supplier whose OAID is made from the device's ANDROID_ID, so the same device gives the same OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static boolean certAccepted;

    public static boolean InitCert(Context context, String cert) {
        certAccepted = cert != null && !cert.trim().isEmpty();
        return certAccepted;
    }

    /** Answers here come at once, so there is nothing to time out. */
    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean logOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (!certAccepted) {
            return 1008616;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 1008610;
    }

    /** This device has no OAID permission to ask for, so nothing is granted. */
    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onGranted(new String[0]);
    }
}

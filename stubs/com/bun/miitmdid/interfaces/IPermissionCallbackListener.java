/* Stand-in for the OAID SDK's listener for the OAID permission request. */
package com.bun.miitmdid.interfaces;

public interface IPermissionCallbackListener {
    void onGranted(String[] grPermission);
}

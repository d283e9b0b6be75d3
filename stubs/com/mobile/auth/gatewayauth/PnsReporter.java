/* Stand-in for the phone-number sign-in SDK's reporter: it turns the stand-in's own log on or off. */
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    void log(String line) {
        if (loggerEnable) {
            Log.d("PhoneNumberAuthHelper", line);
        }
    }
}

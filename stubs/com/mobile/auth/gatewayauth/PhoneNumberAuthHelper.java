/*
 * Stand-in for the phone-number sign-in SDK's helper; the sign-in service is not rebuilt here.
 * getLoginToken answers on the main thread after it returns: without a secret it fails, with one
 * it opens a plain login page on the given activity. The page's login button hands out a new
 * token each time, or fails with 600011 while the device has no network; its return button
 * reports click 700000, and only quitLoginPage closes it.
 */
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener authListener;
    private AuthUIControlClickListener clickListener;
    private AuthUIConfig config = new AuthUIConfig.Builder().create();
    private String secret;
    private Dialog page;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
        secret = secretInfo;
    }

    /** This page never closes by itself, so closing it is always left to the app. */
    public void userControlAuthPageCancel() {
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        config = authUIConfig;
    }

    public void getLoginToken(Context context, int timeout) {
        reporter.log("getLoginToken, timeout " + timeout + " ms");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(secret)) {
                answer(false, "{\"code\":\"600017\",\"msg\":\"no secret given by setAuthSDKInfo\"}");
            } else {
                showPage(context);
                answer(true, "{\"code\":\"600001\"}");
            }
        });
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
            page = null;
        }
    }

    private void answer(boolean success, String json) {
        if (authListener == null) {
            return;
        }
        if (success) {
            authListener.onTokenSuccess(json);
        } else {
            authListener.onTokenFailed(json);
        }
    }

    private void showPage(Context context) {
        quitLoginPage();
        Button login = new Button(context);
        login.setId(android.R.id.button1);
        login.setText(config.logBtnText);
        login.setOnClickListener(v -> {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                answer(false, "{\"code\":\"600011\",\"msg\":\"no network for the token request\"}");
            } else {
                answer(true, "{\"code\":\"600000\",\"token\":\"" + UUID.randomUUID() + "\"}");
            }
        });
        Button back = new Button(context);
        back.setId(android.R.id.button2);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick("700000", context, "{}");
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(login);
        layout.addView(back);
        page = new Dialog(context);
        page.setTitle(config.navText);
        page.setCancelable(false);
        page.setContentView(layout);
        page.show();
    }
}

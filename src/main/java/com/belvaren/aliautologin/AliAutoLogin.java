/*
 * Runs phone-number one-tap login for a Unity game. AutoLogin tears down any earlier helper,
 * builds a token listener and a UI click listener, lays out the authorization page from the screen
 * size, and then requests a token while a spinner is shown. Results go back to Unity through
 * UnitySendMessage to the AliyunLoginPlugin object: success carries the token and failure carries
 * the raw result string. All state is static, so AutoLogin must set mActivity and
 * mPhoneNumberAuthHelper before Dispose, SetView, getLoginToken or the dialog helpers run. A
 * second AutoLogin call replaces the first flow's listeners.
 */
package com.belvaren.aliautologin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.unity3d.player.UnityPlayer;

public class AliAutoLogin {
    private static TokenResultListener mTokenResultListener;
    private static PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    static String TAG = "AliAutoLogin";
    /**
     * Set by AutoLogin and used by every later call for the helper, the screen metrics and the
     * dialog.
     */
    static Activity mActivity;
    private static ProgressDialog mProgressDialog;
    /**
     * Screen size in dp used to lay out the auth page, written by updateScreenSize. A landscape
     * request swaps the width and height read from the display.
     */
    public static int mScreenWidthDp;
    public static int mScreenHeightDp;


    public static void AutoLogin(Activity activity, String secretInfo)
    {
        mActivity = activity;
        // A helper left from an earlier call has its page closed and its listeners cleared before
        // the new listener is built, so the earlier flow's callbacks are detached.
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.quitLoginPage();
            Dispose();
        }

        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.e(TAG, "onTokenSuccess：" + s);
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 is only logged and leaves the page and listeners in place. Only
                    // 600000 forwards the token to Unity, closes the page and clears the
                    // listeners. A parse exception is printed and nothing reaches Unity.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功：" + s);
                        UnityPlayer.UnitySendMessage("AliyunLoginPlugin","LoginHandleSuccess",tokenRet.getToken());
                        mPhoneNumberAuthHelper.quitLoginPage();
                        Dispose();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Every failure reaches Unity with the unparsed string before parsing is tried, so
                // a parse exception cannot suppress it. The page is quit and Dispose runs whether or
                // not parsing succeeds.
                UnityPlayer.UnitySendMessage("AliyunLoginPlugin","LoginHandleFailed",s);
                Log.e(TAG, "获取token失败：" + s);
                hideLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("700000".equals(tokenRet.getCode())) {
                        // 监听在下方统一释放
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                mPhoneNumberAuthHelper.quitLoginPage();
                Dispose();
            }
        };
        // oneKeyLogin fetches the instance a second time with this same listener before it
        // requests the token.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        // 设置debug开关
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
        // Cancelling the page is left to this code. The click listener below quits the page itself
        // for codes 700000, 700010 and 700011 and ignores every other code.
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        //控件点击事件回调
        mPhoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                Log.e(TAG, "UIClickListener -- " + code + " -- " + jsonObj);
                switch (code) {
                    case "700000":
                    case "700010":
                    case "700011":
                        mPhoneNumberAuthHelper.quitLoginPage();
                        Dispose();
                        break;
                    default:
                        break;
                }
            }
        });
        // 设置授权页面UI
        SetView();
        oneKeyLogin();
    }

    /**
     * Detaches both listeners from the current helper. It needs mPhoneNumberAuthHelper to be
     * non-null, and each caller here runs quitLoginPage just before it.
     */
    private static void Dispose()
    {
        mPhoneNumberAuthHelper.setAuthListener(null);
        mPhoneNumberAuthHelper.setUIClickListener(null);
    }
    private static void SetView() {
        // SCREEN_ORIENTATION_BEHIND is used only on API 26 (Android O); every other version asks
        // for sensor landscape. The same value drives both the size calculation and the page
        // orientation.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        updateScreenSize(screenOrientation);

        int navHeight =50 ;

        //适配布局关键算法
        int unit = (mScreenHeightDp - navHeight) / 10;
        Log.e("Unit", String.valueOf(unit));
        int logBtnHeight = (int)( 1.2* unit);
        Log.e("logBtnHeight", String.valueOf(logBtnHeight));
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()

                //协议栏字体颜色
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setSloganHidden(true)
                //标题栏文字
                .setNavText("绑定手机")
                .setNavReturnImgHeight(100)
                .setNavReturnImgWidth(100)

                //隐藏状态栏
                .setStatusBarHidden(true)

                //设置号码栏Y偏移 单位dp
                .setNumFieldOffsetY(unit * 2 + unit/2)
                //登录按钮文字
                .setLogBtnText("\u2f00键登录")
                //设置登录按钮Y偏移 单位dp
                .setLogBtnOffsetY(unit * 1 + unit/2)
                //设置登录按钮宽度 单位dp
                .setLogBtnWidth(339)
                //设置登录按钮高度 单位dp
                .setLogBtnHeight(50)

                //隐私协议Y轴偏移
                .setPrivacyOffsetY(unit * 3 + unit/2)
                //协议前缀
                .setVendorPrivacyPrefix("《")
                //协议后缀
                .setVendorPrivacySuffix("》")

                //横竖屏设置
                .setScreenOrientation(screenOrientation)
                .create());
    }

    private static void updateScreenSize(int screenOrientation) {
        // Both sizes come from the current display metrics converted to dp. Zero pixels from
        // AppUtils gives zero here.
        int screenHeightDp = AppUtils.px2dp(mActivity, AppUtils.getPhoneHeightPixels(mActivity));
        int screenWidthDp = AppUtils.px2dp(mActivity, AppUtils.getPhoneWidthPixels(mActivity));
        int rotation = mActivity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // For BEHIND, the activity's own requested orientation replaces it, so a landscape or
        // portrait request there still decides the swap below.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // 跟随前一个页面时，取当前Activity请求的方向
            screenOrientation = mActivity.getRequestedOrientation();
        }

        // 横屏按90°处理，竖屏按180°处理，其余沿用当前屏幕方向
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                rotation = Surface.ROTATION_180;
                break;
        }

        // A rotation of 90 or 270 swaps the measured sizes. Example: a display measured 360 wide
        // by 780 high with a landscape request gives mScreenWidthDp 780 and mScreenHeightDp 360.
        // An orientation outside both groups keeps the display's actual rotation.
        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mScreenWidthDp = screenHeightDp;
                mScreenHeightDp = screenWidthDp;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = screenWidthDp;
                mScreenHeightDp = screenHeightDp;
                break;
        }
    }
    /**
     * Fetches the helper again with the stored listener, then requests a token with timeout 5000.
     */
    private static void oneKeyLogin() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        getLoginToken(5000);
    }

    /**
     * 一条龙服务
     *
     * @param timeOut 超时时间
     */
    public static void getLoginToken(int timeOut) {
        // The spinner is shown right after the request is issued, and either token callback hides
        // it.
        mPhoneNumberAuthHelper.getLoginToken(mActivity, timeOut);
        showLoadingDialog("正在唤起授权页");
    }

    /**
     * Creates the spinner dialog once and reuses it; each call replaces the message and shows it
     * again. The dialog is cancelable, and dismissing it does nothing else in this code.
     */
    public static void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    /**
     * Does nothing before the first showLoadingDialog. The dialog object is kept for reuse.
     */
    public static void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}

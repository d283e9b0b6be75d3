/*
 * Calls each plug-in entry point once in one Robolectric test, in the order a game might use them,
 * and prints what they return and, at the end, every message that reached
 * UnityPlayer.UnitySendMessage. Most answers come later, on the main looper or by starting an
 * activity, so the test idles the looper or builds the started activity itself before moving on.
 */
package com.belvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvaren.aliautologin.AliAutoLogin;
import com.belvaren.alipay.AliPayUnityBridge;
import com.belvaren.cardCHS.WeChatPay;
import com.belvaren.cardCHS.wxapi.WXPayEntryActivity;
import com.belvaren.oaidutil.OaidUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays Unity's part: calls each entry point as a game would and prints what Unity got.
 * Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void playUnity() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AliPayUnityBridge.pay and OaidUtil.getDeviceIds take no activity, so this field must be
        // set before they run.
        UnityPlayer.currentActivity = activity;

        AliAutoLogin.AutoLogin(activity, "secret");
        // The sign-in helper only posts its answer to the main looper; idling runs it, and with a
        // secret it opens the login page.
        shadowOf(Looper.getMainLooper()).idle();
        // button1 is the login button, whose click hands out a new token.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AliPayUnityBridge.pay("subject=coins&total_amount=6.00", "AliPayPlugin", "PayHandle");
        // The pay result is posted from another thread, so this waits until the main looper has
        // work queued; if nothing is ever posted, the loop does not end.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Alipay SDK version: " + AliPayUnityBridge.getSdkVersion());

        WeChatPay.InitWechatSDK(activity, "wx123");
        WeChatPay.Pay("wx123", "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign");
        // Robolectric records a started activity instead of launching it, so the entry activity is
        // built from the intent that sendReq started, with errCode -2.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        System.out.println("add(2, 3) = " + WeChatPay.add(2, 3));

        System.out.println("OAID arch supported: " + OaidUtil.Init());
        System.out.println("OAID cert accepted: " + OaidUtil.InitCert("-----BEGIN CERTIFICATE-----"));
        System.out.println("OAID code: " + OaidUtil.getDeviceIds("OaidPlugin", "OnOaid"));

        // UnityGot reads the "Unity" log tag, so this lists every message of the run, oldest
        // first.
        UnityGot.messages().forEach(message -> System.out.println("Unity got " + message));
    }
}

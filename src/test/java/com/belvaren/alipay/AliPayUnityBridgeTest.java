/*
 * Checks that AliAutoLogin's sibling bridge AliPayUnityBridge runs PayTask.payV2 away from the
 * main thread and sends the result to the named Unity object only from the main looper, as JSON
 * with success, resultStatus, result and memo. PayTask answers 6001 unless payNextOrder was
 * called, which makes the next order answer 9000.
 */
package com.belvaren.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belvaren.UnityGot;
import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayUnityBridgeTest {

    @Before
    public void setUp() {
        // pay takes no activity, so the bridge has to find one here.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Pays on the bridge's worker thread and returns the JSON that reaches Shop.OnPay. */
    private static JSONObject payAndWait(String order) throws Exception {
        AliPayUnityBridge.pay(order, "Shop", "OnPay");
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        // Nothing has reached Unity while the posted callback waits, which shows the send is not
        // made on the worker thread.
        assertTrue(UnityGot.messages().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = UnityGot.messages();
        assertEquals(1, got.size());
        assertTrue(got.get(0).startsWith("Shop.OnPay: "));
        return new JSONObject(got.get(0).substring("Shop.OnPay: ".length()));
    }

    @Test
    public void unpaidOrderReachesUnityOnMainLooper() throws Exception {
        JSONObject json = payAndWait("order=1");
        assertEquals(false, json.getBoolean("success"));
        assertEquals("6001", json.getString("resultStatus"));
        // result stays empty because PayTask fills it in only on 9000.
        assertEquals("", json.getString("result"));
        assertEquals("the payer left without paying", json.getString("memo"));
    }

    @Test
    public void paidOrderIsSuccess() throws Exception {
        // Arms one paid answer; payV2 clears the flag when it uses it, so other tests still get
        // 6001.
        PayTask.payNextOrder();
        JSONObject json = payAndWait("order=2");
        assertEquals(true, json.getBoolean("success"));
        assertEquals("9000", json.getString("resultStatus"));
    }

    @Test
    public void sdkVersionIsTheStandIns() {
        assertEquals("stand-in 1.0", AliPayUnityBridge.getSdkVersion());
    }
}

/*
 * Checks the WeChat pay bridge. Pay builds a request that WXAPIFactory's API sends only for the
 * app id it registered; sendReq starts WXPayEntryActivity with a pay response of errCode -2. The
 * entry activity is expected to send the error code of each pay response to
 * WechatPayPlugin.PayHandle and finish, while responses of other command types leave it open and
 * send nothing.
 */
package com.belvaren.cardCHS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvaren.UnityGot;
import com.belvaren.cardCHS.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A pay response as WeChat would send it, but with the given type and error code. */
    private static Intent response(int type, int errCode) {
        // These are the extra keys handleIntent reads; any intent with the command type reaches
        // onResp.
        return new Intent().putExtra("_wxapi_command_type", type).putExtra("_wxapi_baseresp_errcode", errCode);
    }

    @Test
    public void payStartsEntryActivityThatReportsCancel() {
        WeChatPay.InitWechatSDK(activity, "wx123");
        // sendReq refuses a PayReq whose appId differs from the one registered by InitWechatSDK,
        // so both calls use wx123.
        WeChatPay.Pay("wx123", "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), started.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, started).create().get();
        // -2 is the error code sendReq puts in every response it starts.
        assertEquals(List.of("WechatPayPlugin.PayHandle: -2"), UnityGot.messages());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void paidAndFailedResponsesReachUnityAndOthersStayOpen() {
        // Type 1 is not COMMAND_PAY_BY_WX (5), so the activity stays open and nothing reaches
        // Unity.
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, response(1, 0)).create();
        assertFalse(controller.get().isFinishing());
        assertTrue(UnityGot.messages().isEmpty());

        // newIntent delivers to the same instance, so the activity has to handle a new intent as
        // well as its first one; errCode 0 finishes it.
        controller.newIntent(response(ConstantsAPI.COMMAND_PAY_BY_WX, 0));
        assertTrue(controller.get().isFinishing());
        Robolectric.buildActivity(WXPayEntryActivity.class, response(ConstantsAPI.COMMAND_PAY_BY_WX, -1)).create();
        assertEquals(List.of("WechatPayPlugin.PayHandle: 0", "WechatPayPlugin.PayHandle: -1"), UnityGot.messages());
    }

    @Test
    public void payBeforeInitOnlyLogs() {
        // Clearing the static API object makes Pay run as before InitWechatSDK; the expected log
        // tag is "unity" in lower case, not the "Unity" tag that UnityGot reads.
        WeChatPay.WXapi = null;
        WeChatPay.Pay("wx123", "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign");
        assertEquals("Pay: 微信支付申请失败！", ShadowLog.getLogsForTag("unity").get(0).msg);
        assertTrue(UnityGot.messages().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addSumsAndChangesColor() {
        assertEquals(5, WeChatPay.add(2, 3));
        // add also sends an empty message to ChangeColor on the Main Camera object.
        assertEquals(List.of("Main Camera.ChangeColor: "), UnityGot.messages());
    }
}

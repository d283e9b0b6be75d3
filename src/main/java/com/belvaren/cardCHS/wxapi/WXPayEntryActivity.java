/*
 * Receives WeChat payment results and forwards them to Unity, whether they arrive in the launching
 * intent or a later one. onCreate builds the WeChat API object that onNewIntent reuses, so it must
 * run first. Each handleIntent call dispatches to onResp. onResp maps the SDK error code to the
 * string "0", "-2" or "-1", sends it to PayHandle on the WechatPayPlugin game object, then closes
 * the activity.
 */
package com.belvaren.cardCHS.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String AppID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppID);
        api.handleIntent(getIntent(), this);
        Log.e("unity", "OnCreat");
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this result rather than the
        // launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
    }

    public void onResp(BaseResp resp) {
        Log.e("unity", "支付回调");
        // Only payment responses are forwarded; any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            //-1 支付失败 0 支付成功 -2 支付取消
            if(resp.errCode == 0)
            {
                Log.e("unity", "支付成功");
                UnityPlayer.UnitySendMessage("WechatPayPlugin", "PayHandle", "0");
            }
            else if(resp.errCode == -2)
            {
                Log.e("unity", String.valueOf(resp.errCode));
                UnityPlayer.UnitySendMessage("WechatPayPlugin", "PayHandle", "-2");
            }
            else
            {
                // Every code other than 0 and -2 is reported to Unity as "-1".
                Log.e("unity", "支付失败");
                UnityPlayer.UnitySendMessage("WechatPayPlugin", "PayHandle", "-1");
            }
            // Closes the activity only after a payment response has been forwarded.
            finish();
        }
    }
}

package com.belvaren.cardCHS;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

/**
 * Starts WeChat Pay from Unity. InitWechatSDK creates and registers the shared IWXAPI, and Pay
 * then uses it to send a PayReq built from its seven string arguments.
 */
public class WeChatPay
{


    public static IWXAPI WXapi;
    public static  void InitWechatSDK(Activity activity,String appid)
    {
        WXapi = WXAPIFactory.createWXAPI(activity,appid);
         WXapi.registerApp(appid);
    }

    /**
     * Logs the call, sends ChangeColor to the Main Camera object, and returns a + b.
     */
    public static int add(int a, int b) {

        Log.e("unity","call add");

        UnityPlayer.UnitySendMessage("Main Camera","ChangeColor","");
        return a + b;
    }
    public static void Pay(String appid,String partnerid,String prepayid,String packageValue,String noncestr,String timestamp,String sign)
    {
        try {
            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerid;
            request.prepayId= prepayid;
            request.packageValue = packageValue;
            request.nonceStr= noncestr;
            request.timeStamp= timestamp;
            request.sign= sign;
            // Calling Pay before InitWechatSDK leaves WXapi null. The resulting exception, like
            // any other here, is only logged, and nothing is sent to Unity.
            WXapi.sendReq(request);
            Log.e("unity", "Pay: 微信发起支付申请");
        }catch (Exception e){Log.e("unity", "Pay: 微信支付申请失败！");}
    };
}

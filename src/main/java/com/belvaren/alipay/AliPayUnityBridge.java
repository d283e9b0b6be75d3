package com.belvaren.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges Alipay payments to Unity. pay runs the blocking payV2 call on a new thread, tags the
 * result map with the Unity object and method to call back, and posts it to a handler that turns
 * it into JSON and sends it with UnitySendMessage. getSdkVersion reports the version from a fresh
 * PayTask.
 */
public class AliPayUnityBridge {

    private static final int SDK_MSG_PAY = 1;
    private static final String UNITY_MSG_OBJ_NAME = "_unity_msg_obj_name_";
    private static final String UNITY_MSG_METHOD_NAME = "_unity_msg_method_name_";

    /**
     * Created with the no-argument constructor, so it runs on the looper of whichever thread first
     * initializes this class.
     */
    private static Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_MSG_PAY: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String json;
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 sets success to true; any other status, including null,
                    // sends false.
                    boolean success = TextUtils.equals(resultStatus, "9000");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resultStatus", resultStatus);
                        jsonObject.put("result", resultInfo);
                        jsonObject.put("memo", payResult.getMemo());
                        jsonObject.put("success", success);
                        json = jsonObject.toString();
                    } catch (JSONException e) {
                        // If building the object fails, only the success flag is sent, for example
                        // {"success":true}.
                        json = String.format("{\"success\":%s}", success);
                    }
                    String objName = result.get(UNITY_MSG_OBJ_NAME);
                    String methodName = result.get(UNITY_MSG_METHOD_NAME);
                    UnityPlayer.UnitySendMessage(objName, methodName, json);
                }
            }
        }
    };

    public static void pay(String orderInfo, String objName, String callback) {
        new Thread(() -> {
            PayTask alipay = new PayTask(UnityPlayer.currentActivity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());
            // The callback target is stored in the SDK's own result map, so a result entry with
            // the same key would be overwritten.
            result.put(UNITY_MSG_OBJ_NAME, objName);
            result.put(UNITY_MSG_METHOD_NAME, callback);
            Message msg = new Message();
            msg.what = SDK_MSG_PAY;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }).start();
    }

    public static String getSdkVersion() {
        PayTask payTask = new PayTask(UnityPlayer.currentActivity);
        return payTask.getVersion();
    }
}

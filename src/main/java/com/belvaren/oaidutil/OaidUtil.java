/*
 * Wraps the OAID SDK for a Unity game. Init checks the CPU ABI and loads the native library, and
 * InitCert hands a certificate to the SDK. getDeviceIds then starts the SDK and sends the OAID
 * string to a named Unity game object and method. All state is held in static fields, so every
 * instance's getters and setters share the same values. Per the listed codes, a certificate that
 * was never initialized makes getDeviceIds return 1008616.
 */
package com.belvaren.oaidutil;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

/**
 * 获取OAID工具类
 */

public class OaidUtil{

    /**
     * Both timing fields hold System.nanoTime() readings, so their difference, logged in
     * getDeviceIds and returned by getTimeConsume, is in nanoseconds.
     */
    public static long startTimeMillis;
    public static long endTimeMillis;
    /**
     * Passed to InitSdk as its logging flag.
     */
    public static boolean isSDKLogOn = true;
    private static boolean isSupported;
    private static boolean isLimited;
    private static boolean isArchSupport;
    private static boolean isSupportRequestOAIDPermission;
    private static boolean isCertInit;
    public static final String TAG = "OaidUtil";

    /**
     * 获取SDK返回的错误码
     *  1008614:'结果延时返回（异步）',
     *  1008615:'SDK调用失败',
     *  1008616:'公钥证书未初始化或验签未通过',
     *  1008611:'不支持的设备厂商',
     *  1008612:'不支持的设备',
     *  1008613:'加载配置文件出错',
     *  1008610:'结果立即返回（同步）',
     */

    public static boolean Init() {
        try{
            // SystemProperties.get is reached by reflection. The call below passes "" as the
            // default, which is returned when the key is absent.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class,String.class);
            String abi = (String) method.invoke(clazz, "ro.product.cpu.abi", "");
            Log.i(TAG, "设备为 " + abi + " 架构");
            // Both "x86" and "x86_64" contain "x86", so either skips loading the native library
            // and reports false.
            if(abi.contains("x86")){
                isArchSupport = false;
                Log.w(TAG, "oaid-sdk 初始化失败");
            } else{
                // If loading throws, the catch is reached before isArchSupport is set, so it keeps
                // its previous value (false on the first call).
                System.loadLibrary("msaoaidsec");
                isArchSupport = true;
                Log.i(TAG, "oaid-sdk 初始化成功");
            }
        }catch (Throwable th){
        }

        return isArchSupport;
    }

    public static boolean InitCert(String cert) {
        try {
            startTimeMillis = System.nanoTime();
            // A thrown Error leaves isCertInit at its previous value, which is then returned.
            isCertInit = MdidSdkHelper.InitCert(UnityPlayer.currentActivity, cert);
        } catch (Error error) {
            error.printStackTrace();
        }
        return isCertInit;
    }

    public static int getDeviceIds(final String gameObject, final String methodName) {
        startTimeMillis = System.nanoTime();
        try {
            // Sets a 5000 ms global timeout for the SDK before it starts.
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error error) {
            error.printStackTrace();
        }
        int errCode;
        try {
            // The lambda receives the supplier when the SDK delivers results, which may happen
            // after this method returns.
            errCode = MdidSdkHelper.InitSdk(UnityPlayer.currentActivity, isSDKLogOn,true, false,false,supplier -> {
                endTimeMillis = System.nanoTime();
                // A null supplier sends nothing to Unity, so the receiver gets no reply.
                if (supplier == null) {
                    Log.w(TAG, "onSupport: supplier is null");
                    return;
                }
                supplier.isSupported();
                supplier.isLimited();
                String oaid = supplier.getOAID();
                UnityPlayer.UnitySendMessage(gameObject, methodName, oaid);
            });
        } catch (Error error) {
            error.printStackTrace();
            // Code 0 matches none of the branches below, so it falls into the unknown-code case
            // and Unity is sent nothing.
            errCode = 0;
        } finally {
            Log.d(TAG, "Time Consume:" + (endTimeMillis - startTimeMillis));
        }

        // Failure codes reply to Unity at once with an empty string. Codes 1008614 and 1008610
        // instead leave the reply to the callback.
        if (errCode == 1008616) {
            Log.w(TAG,"cert not init or check not pass");
            UnityPlayer.UnitySendMessage(gameObject, methodName, "");
        }else if (errCode == 1008612) {
            Log.w(TAG,"device not supported");
            UnityPlayer.UnitySendMessage(gameObject, methodName, "");
        }else if (errCode == 1008613) {
            Log.w(TAG,"failed to load config file");
            UnityPlayer.UnitySendMessage(gameObject, methodName, "");
        }else if (errCode == 1008611) {
            Log.w(TAG,"manufacturer not supported");
            UnityPlayer.UnitySendMessage(gameObject, methodName, "");
        }else if (errCode == 1008615) {
            Log.w(TAG,"sdk call error");
            UnityPlayer.UnitySendMessage(gameObject, methodName, "");
        } else if (errCode == 1008614) {
            Log.i(TAG,"result delay (async)");
        } else if (errCode == 1008610) {
            Log.i(TAG,"result ok (sync)");
        }else{
            // Unknown codes are only logged, and Unity receives no message from this path.
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }

        return errCode;
    }
    
    public long getTimeConsume(){
        return endTimeMillis - startTimeMillis;
    }

    public boolean isArchSupport(){
        return isArchSupport;
    }


    /**
     * 是否支持请求OAID权限
     */
    public boolean getIsSupportRequestOAIDPermission() {
        return isSupportRequestOAIDPermission;
    }

    /**
     * 请求OAID权限。
     */
    public void requestOAIDPermission(Context context,IPermissionCallbackListener permissionListener) {
        MdidSdkHelper.requestOAIDPermission(context, permissionListener);
    }

    /**
     * 设备厂商是否支持OAID的获取
     */
    public boolean getIsSupported() {
        return isSupported;
    }

    public boolean setIsSupported(boolean isSupported) {
        OaidUtil.isSupported = isSupported;
        return OaidUtil.isSupported;
    }
    /**
     * OAID是否被限制的
     */
    public boolean getIsLimited() {
        return isLimited;
    }

    public boolean setIsLimited(boolean isLimited) {
        OaidUtil.isLimited = isLimited;
        return OaidUtil.isLimited;
    }

    /**
     * 设置是否支持请求OAID权限。
     */
    public void setSupportRequestOAIDPermission(boolean isSupport){
        isSupportRequestOAIDPermission = isSupport;
    }


}

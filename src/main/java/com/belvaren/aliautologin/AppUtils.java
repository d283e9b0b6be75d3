package com.belvaren.aliautologin;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Converts between dp and px using the display density and reads the display size in pixels.
 * AliAutoLogin combines px2dp with the pixel getters to size its login page.
 */
public class AppUtils {
    /**
     * dp转换成px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If the density cannot be read, the value is returned unscaled and truncated toward
            // zero.
            return (int) dpValue;
        }
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 15dp at
        // density 1.5 gives 22.5 + 0.5, cast to 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转换成dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxValue;
        }
        // Example: 1080px at density 2.75 gives 392.7 + 0.5, cast to 393.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取手机屏幕宽（px）
     */
    public static int getPhoneWidthPixels(Context context) {
        // Stays 0 when no window manager is returned, and px2dp then turns that into 0dp.
        int widthPixels = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            widthPixels = outMetrics.widthPixels;
        }
        return widthPixels;
    }

    /**
     * 获取手机屏幕高（px）
     */
    public static int getPhoneHeightPixels(Context context) {
        int heightPixels = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
            heightPixels = outMetrics.heightPixels;
        }
        return heightPixels;
    }
}

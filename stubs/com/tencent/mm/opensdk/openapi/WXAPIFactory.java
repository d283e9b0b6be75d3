/*
 * Stand-in for WeChat OpenSDK's factory; WeChat Pay, a billing service, and the WeChat app are not
 * rebuilt here. A pay request for the registered app id is answered at once as by a payer who did
 * not pay: WeChat starts the app's <package>.wxapi.WXPayEntryActivity with a pay response
 * (errCode -2) in the intent's extras, which handleIntent hands to the handler's onResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String COMMAND_TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                if (TextUtils.isEmpty(id)) {
                    return false;
                }
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || !(req instanceof PayReq)
                        || !registeredAppId.equals(((PayReq) req).appId)) {
                    return false;
                }
                String packageName = context.getPackageName();
                Intent intent = new Intent()
                        .setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity")
                        .putExtra(COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(ERR_CODE, -2)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(COMMAND_TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(COMMAND_TYPE, 0), intent.getIntExtra(ERR_CODE, 0)));
                return true;
            }
        };
    }
}

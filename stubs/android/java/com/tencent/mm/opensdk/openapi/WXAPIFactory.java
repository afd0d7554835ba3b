/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in). It reaches no
 * WeChat: whether WeChat is installed comes from the package manager (package com.tencent.mm), and
 * sendReq only reports that.
 *
 * WeChat's answer comes back in the extras of the Intent that starts the app's wxapi activities;
 * a run or a test plays WeChat's part by starting them with these extras, which handleIntent reads:
 * <ul>
 * <li>"_wxapi_baseresp_type" (int, required): 1 sign-in (SendAuth.Resp), 2 share
 * (SendMessageToWX.Resp), 5 pay (PayResp). Without it, or with another value, handleIntent
 * returns false and calls nothing.</li>
 * <li>"_wxapi_baseresp_errcode" (int, default 0 = ERR_OK): BaseResp.errCode, e.g. -2 user
 * cancelled, -4 auth denied, -5 unsupported, -1 failed.</li>
 * <li>"_wxapi_sendauth_resp_code" (String, type 1 only): SendAuth.Resp.code.</li>
 * <li>"_wxapi_sendauth_resp_state" (String, type 1 only): SendAuth.Resp.state.</li>
 * </ul>
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    private static class WXApi implements IWXAPI {

        private static final String TAG = "WXApi";
        private static final String WECHAT_PACKAGE = "com.tencent.mm";
        private static final String EXTRA_TYPE = "_wxapi_baseresp_type";
        private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
        private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";
        private static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";

        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context.getApplicationContext();
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            boolean installed = isWXAppInstalled();
            Log.i(TAG, "sendReq type " + req.getType() + " for " + appId
                    + (installed ? "" : ": WeChat is not installed"));
            return installed;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case 1:
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    authResp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                    resp = authResp;
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                case 5:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}

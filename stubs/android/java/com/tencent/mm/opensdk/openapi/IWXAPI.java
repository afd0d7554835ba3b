/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): the app's handle
 * on WeChat. See WXAPIFactory for the Intent extras that handleIntent reads.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Whether package com.tencent.mm is installed. */
    boolean isWXAppInstalled();

    /** False when WeChat is not installed; true otherwise (nothing is sent anywhere). */
    boolean sendReq(BaseReq req);

    /**
     * Reads a WeChat answer from the Intent's extras and passes it to handler.onResp; false (and
     * no call) when the Intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

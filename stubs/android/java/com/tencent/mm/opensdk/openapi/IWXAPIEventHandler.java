/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): receives what
 * IWXAPI.handleIntent reads from an Intent.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): the pay answer.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}

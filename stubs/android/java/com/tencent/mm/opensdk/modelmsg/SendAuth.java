/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): the sign-in
 * answer.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        /** The authorization code to trade for an access token. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}

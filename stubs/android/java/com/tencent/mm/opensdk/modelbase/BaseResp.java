/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): an answer that
 * WeChat hands back to the app (see IWXAPI.handleIntent for how a run supplies it).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    /** The kind of answer: 1 sign-in, 2 share, 5 pay. */
    public abstract int getType();
}

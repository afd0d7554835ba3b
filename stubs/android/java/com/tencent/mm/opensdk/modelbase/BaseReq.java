/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): a request the
 * app hands to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** The kind of request: 1 sign-in, 2 share, 5 pay. */
    public abstract int getType();
}

/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): a web page link
 * to share.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}

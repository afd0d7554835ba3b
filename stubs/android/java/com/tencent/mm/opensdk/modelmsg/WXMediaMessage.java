/**
 * Stand-in for the WeChat OpenSDK (sign-in, share and billing; a plain stand-in): the message of a
 * share, holding one media object.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries: an image or a web page. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /** A small JPEG of the message. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

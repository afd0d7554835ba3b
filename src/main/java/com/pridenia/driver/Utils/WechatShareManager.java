/*
 * Shares a picture or a web page to WeChat, either to a chat or to Moments. One instance is made
 * on first use, registers the app id from SharedPreferString with the SDK and is then reused.
 * Callers build a ShareContent with one of the two factory methods and pass it to shareByWebchat.
 * That method turns it into a WXMediaMessage with a 150x150 JPEG thumbnail and sends it.
 */
package com.pridenia.driver.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.base.SharedPreferString;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信分享: builds the share content and sends it to WeChat. The answer comes back in
 * wxapi/WXEntryActivity.
 * A picture share sends the image saved last under BaseInfo's ScreenPath when that file exists,
 * otherwise the given picture resource.
 */
public class WechatShareManager {

    private static final String TAG = "WechatShareManager";
    /** 分享给微信好友 */
    private static final int WEIXIN_SHARE_TYPE_TALK = 0;
    private static final int THUMB_SIZE = 150;

    private static WechatShareManager mInstance;
    private Context mContext;
    private IWXAPI mWXApi;

    /**
     * The application context is kept because this static instance outlives the caller. The app id
     * is registered once here, before any sendReq call.
     */
    private WechatShareManager(Context context) {
        mContext = context.getApplicationContext();
        String appId = new SharedPreferString().WXAPPID;
        mWXApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        mWXApi.registerApp(appId);
    }

    /**
     * synchronized, so two threads calling first at the same time still create one instance; the
     * context passed on later calls is ignored.
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    public ShareContent getShareContentPicture(int pictureResource) {
        return new ShareContentPicture(pictureResource);
    }

    public ShareContent getShareContentWebpag(String content, String title, String url, int pictureResource) {
        return new ShareContentWebpage(content, title, url, pictureResource);
    }

    /**
     * @param shareType 0 好友, 1 朋友圈
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        WXMediaMessage msg;
        if (shareContent instanceof ShareContentPicture) {
            Bitmap bmp = null;
            // The screen path is read on each share, so the picture saved most recently is used. A
            // missing path, a path that is not a file, or a file that fails to decode all fall
            // back to the resource.
            String path = new BaseInfo(mContext).getScreenPath();
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                bmp = BitmapFactory.decodeFile(path);
            }
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
            }
            // Both decodes can give null, and then nothing is sent.
            if (bmp == null) {
                LogUtil.showELog(TAG, "no picture to share");
                return;
            }
            msg = new WXMediaMessage(new WXImageObject(bmp));
            msg.thumbData = thumbData(bmp);
        } else {
            // Every other ShareContent is treated as a web page; the two factories build only the
            // picture and web page kinds.
            ShareContentWebpage webpage = (ShareContentWebpage) shareContent;
            msg = new WXMediaMessage(new WXWebpageObject(webpage.getURL()));
            msg.title = webpage.getTitle();
            msg.description = webpage.getContent();
            // A web page share whose thumbnail resource does not decode is still sent, only
            // without thumbData.
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), webpage.getPictureResource());
            if (thumb != null) {
                msg.thumbData = thumbData(thumb);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // 0 sends to a single chat; any other value, not only 1, posts to Moments.
        req.scene = shareType == WEIXIN_SHARE_TYPE_TALK ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // false means the request was not handed to WeChat. Nothing is retried and the caller is
        // not told.
        if (!mWXApi.sendReq(req)) {
            LogUtil.showELog(TAG, "share not sent: WeChat is not installed");
        }
    }

    /**
     * Scales to a fixed 150x150 square whatever the aspect ratio, so non-square images are
     * stretched, then compresses it as JPEG at quality 85.
     */
    private byte[] thumbData(Bitmap bmp) {
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Holds the drawable resource id: for picture shares it is the fallback image, for web pages
     * the thumbnail. The package-private constructor limits new kinds to this package.
     */
    public abstract static class ShareContent {
        private int pictureResource;

        ShareContent(int pictureResource) {
            this.pictureResource = pictureResource;
        }

        public int getPictureResource() {
            return pictureResource;
        }
    }

    /**
     * 图片分享
     */
    public static class ShareContentPicture extends ShareContent {
        public ShareContentPicture(int pictureResource) {
            super(pictureResource);
        }
    }

    /**
     * 网页分享
     */
    public static class ShareContentWebpage extends ShareContent {
        private String content;
        private String title;
        private String url;

        public ShareContentWebpage(String content, String title, String url, int pictureResource) {
            super(pictureResource);
            this.content = content;
            this.title = title;
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getURL() {
            return url;
        }
    }
}

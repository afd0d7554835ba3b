/*
 * Builds the driver's promotion screen: it shows the stored user id, a QR code encoding the invite
 * URL, and the avatar or a default icon. Tapping tv_more opens a non-cancelable dialog with
 * share-to-friend, share-to-moments and download actions. Each action renders the ll_screen view
 * to an image through Futile.viewSaveToImage under the name screenDrivers. The share actions then
 * send a picture through WechatShareManager with scene 0 or 1. The dialog field inherited from
 * BaseActivity holds the popup, and each of its handlers closes that same field.
 */
package com.pridenia.driver.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.PhoneStateUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.WechatShareManager;
import com.pridenia.driver.View.RoundImageView;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;
import com.pridenia.driver.zxing.encoding.EncodingHandler;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 我要推广
 */

public class My_Tuiguang_Activity extends BaseActivity {

    @BindView(R.id.img_main_pic)
    RoundImageView img_main_pic;
    @BindView(R.id.img_driver_code)
    ImageView img_driver_code;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @OnClick({R.id.btn_exit})
    public void Exit() {
        FinishAct(this);
    }
    @BindView(R.id.ll_screen)
    LinearLayout ll_screen;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_tuiguang;
    }

    @Override
    protected void initDefault() {
        // Reads the user id from shared preferences, defaulting to an empty string.
        tv_user_id.setText(SPUtils.get(getApplicationContext(), sharedString.USER_ID, "").toString());
        LogUtil.showILog("","---------url----"+userInfo.getInvite_url());
        try {
            // Encodes the invite URL as an 800-pixel QR bitmap; any exception is caught and
            // printed and leaves the image view empty.
            Bitmap qrcodeBitmap = EncodingHandler.createQRCode(userInfo.getInvite_url(), 800);
            img_driver_code.setImageBitmap(qrcodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no avatar URL the local default icon is loaded; otherwise the URL is used. Both
        // paths resize to 50x50, center-crop, skip the memory cache and show the default icon as
        // the placeholder and on error.
        if(TextUtils.isEmpty(userInfo.getAvatar())){
            Picasso.with(getApplicationContext()).load(R.mipmap.icon_no_login).resize(50, 50).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_main_pic);
        }else{
            Picasso.with(getApplicationContext()).load(userInfo.getAvatar()).resize(50, 50).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_main_pic);

        }
    }
    /**
     * Inflates the share layout and wires its buttons, then replaces the inherited dialog field
     * with a new dialog so the handlers below dismiss this popup.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wechat_share, null);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        LinearLayout ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
        LinearLayout ll_moment = (LinearLayout) view.findViewById(R.id.ll_moment);
        LinearLayout ll_download = (LinearLayout) view.findViewById(R.id.ll_download);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The missing-WeChat message is only informational; the handler still goes on to
                // save and share.
                if(!PhoneStateUtil.isWebchatAvaliable(getApplicationContext())){
                    showMessage(getString(R.string.no_wechat));
                }
                dialog.dismiss();
                // Sets the static StaticInfo.share_pic flag before saving the view image.
                StaticInfo.share_pic=true;
                // The share handlers pass 2 and the download handler passes 1 as the last
                // argument, with the same view and file name.
                Futile.viewSaveToImage(getApplicationContext(), screenDrivers,  ll_screen, 2);
                mShareManager = WechatShareManager.getInstance(context);
                // Builds picture share content from the share logo resource and casts it to
                // ShareContentPicture.
                WechatShareManager.ShareContentPicture shareToFriend = (WechatShareManager.ShareContentPicture) mShareManager.getShareContentPicture(R.mipmap.icon_share_logo);
                // 0: 分享给微信好友
                mShareManager.shareByWebchat(shareToFriend, 0);
            }
        });
        ll_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PhoneStateUtil.isWebchatAvaliable(getApplicationContext())){
                    showMessage(getString(R.string.no_wechat));
                }
                dialog.dismiss();
                StaticInfo.share_pic=true;
                Futile.viewSaveToImage(getApplicationContext(), screenDrivers, ll_screen, 2);
                mShareManager = WechatShareManager.getInstance(context);
                WechatShareManager.ShareContentPicture shareToMoment = (WechatShareManager.ShareContentPicture) mShareManager.getShareContentPicture(R.mipmap.icon_share_logo);
                // 1: 分享到朋友圈
                mShareManager.shareByWebchat(shareToMoment, 1);
            }
        });
        // Download saves the image but leaves the dialog open; only the close icon and the two
        // share actions dismiss it.
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Futile.viewSaveToImage(getApplicationContext(), screenDrivers, ll_screen, 1);
            }
        });

        dialog = new Dialog(context, R.style.dialog_warn);
        // The dialog cannot be cancelled with back or an outside touch, so one of its buttons has
        // to close it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * Fetched again from getInstance on each share tap, before use.
     */
    private WechatShareManager mShareManager;
    /**
     * File name passed to every viewSaveToImage call on this screen.
     */
    private final String screenDrivers="screenDrivers";
    @OnClick({R.id.tv_more})
    public void select(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                showPopupWindow();
                break;
            default:
                break;
        }
    }
}

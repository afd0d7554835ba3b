/*
 * Shows the driver's phone number and avatar, lets the user replace the avatar from camera or
 * gallery, and opens the phone-change and referral screens. Each onResume posts get_user_info; its
 * reply is stored in userInfo and resetData redraws from it. A new image goes from the picker
 * through PhotoUtils.crop back into onActivityResult, is saved as headpath.png and uploaded by
 * edit_user_info. The upload reply updates the avatar and sets CHANGE_ICON, so the next resetData
 * skips Picasso's memory cache. Both requests use this activity as NoHttp listener, told apart by
 * their what codes.
 */
package com.pridenia.driver.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.PhotoUtils;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.Popwindow_SelectImg;
import com.pridenia.driver.View.RoundImageView;
import com.pridenia.driver.base.BaseActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//用户信息
public class User_Info_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.img_head)
    RoundImageView img_head;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;


    public static boolean isConnect = false;


    /**
     * Local path of the last cropped avatar, set just before the upload starts.
     */
    String camera_path = "";


    /**
     * NoHttp what codes for the request queue. They are a separate channel from the activity
     * request codes in onActivityResult, so GET_INFO_CODE sharing the value 3 with a picker result
     * does not collide.
     */
    public final int EDIT_ICON_CODE = 2;
    public final int GET_INFO_CODE = 3;

    //[-------------------------------初始化界面-----------------------]

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_info;
    }

    @OnClick({R.id.btn_exit})
    public void Exit() {
        FinishAct(this);
    }

    //编辑用户信息
    @OnClick({R.id.img_head, R.id.ll_phone, R.id.ll_qr_code})
    public void EditInfo(View view) {
        // All three clickable views route here and are told apart by id; the ids match those wired
        // in User_Info_Activity_ViewBinding.
        switch (view.getId()) {
            case R.id.img_head:
                Popwindow_SelectImg p = new Popwindow_SelectImg(this, "拍照", "选择相册");
                p.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {

                        showCameraAction();
                        // which selects the PhotoUtils entry point: 0 passes the file name
                        // headpath.png, which the code-3 branch of onActivityResult reads back; 1
                        // takes no file name. The dialog is dismissed before the other screen
                        // opens.
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                // 激活相机
                                PhotoUtils.getSheraPack(User_Info_Activity.this, "headpath.png");
                                break;
                            case 1:
                                dialog.dismiss();
                                // 从相册中去获取
                                PhotoUtils.getSheraMyPhone(User_Info_Activity.this);
                                break;
                        }
                    }
                });
                p.show();
                break;
            case R.id.ll_phone:
                // intent is an inherited field reused for each navigation; this screen is not
                // finished, so coming back triggers onResume and a fresh info request.
                intent = new Intent(getApplicationContext(), RePhone_Activity.class);
                startActivity(intent);
                break;

            case R.id.ll_qr_code:
                intent = new Intent(getApplicationContext(), My_Tuiguang_Activity.class);
                startActivity(intent);
                break;
        }
    }



    //[-------------------------------初始化数据-----------------------]

    @Override
    protected void initDefault() {
        resetData();
    }

    private void resetData() {
        tv_phone.setText(userInfo.getMobile());
        String path = userInfo.getAvatar();
        // CHANGE_ICON defaults to true, so the first display loads without the memory cache. After
        // a successful upload the flag is true: the avatar loads at 50x50 with NO_CACHE and the
        // flag is cleared. On the next resume the flag is false and the same path loads normally,
        // with caching allowed. An empty avatar path loads nothing and leaves the flag as it was.
        boolean isChange = (boolean) SPUtils.get(getApplicationContext(), sharedString.CHANGE_ICON, true);
        if (isChange) {
            if (!TextUtils.isEmpty(path)) {
                SPUtils.put(getApplicationContext(), sharedString.CHANGE_ICON, false);
                Picasso.with(getApplicationContext())
                        .load(path).resize(50, 50)
                        .centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(R.mipmap.icon_no_login)
                        .error(R.mipmap.icon_no_login)
                        .into(img_head);
            }
        } else {
            if (!TextUtils.isEmpty(path)) {
                Picasso.with(getApplicationContext())
                        .load(path)
                        .error(R.mipmap.icon_no_login)
                        .into(img_head);
            }
        }

    }

    //[-------------------------------页面回调方法-----------------------]

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the picker and crop screens close,
        // so the display is refreshed from the server each time.
        get_user_info();
    }

    //[-------------------------------图片回调方法-----------------------]

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回成功时
        if (resultCode == RESULT_OK) {
            // Only successful results are handled; a cancelled pick or crop goes straight to super
            // without touching camera_path or uploading.
            switch (requestCode) {
                //裁剪完成时
                case 5:
                    // 获取返回的数据，这里是android自定义的Bundle，相当于一个Map
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // 获取裁剪返回的数据，并转换为图片格式
                        if (bundle != null) {
                            // The code-5 result is read from the "data" extra, written to
                            // headpath.png by saveBitmapFile, and the returned path goes straight
                            // into the upload.
                            Bitmap bm = data.getParcelableExtra("data");
                            camera_path = PhotoUtils.saveBitmapFile(bm, "headpath.png", 0);
                            edit_user_info(camera_path);
                        }
                    }

                    break;
                //当调用相册时
                case 4:
                    // The code-4 result becomes a Uri and is handed to PhotoUtils.crop with the
                    // same arguments as the code-3 branch, so both sources end in the same crop
                    // step.
                    Uri cuturl = PhotoUtils.onCutmyPhoneResult(User_Info_Activity.this, requestCode, resultCode, data);
                    PhotoUtils.crop(User_Info_Activity.this, cuturl, 1, 1, 300, 300);
                    break;

                //当调用相机时
                case 3:
                    // Rebuilds the path of headpath.png, the name given when getSheraPack was
                    // called, before turning the result into a Uri for the shared crop step.
                    String filePath = PhotoUtils.getPhotoPath("headpath.png", 1);
                    PhotoUtils.getBitmapOption(filePath, 3);
                    Uri uri_cut = PhotoUtils.onInitCutPhoneResult(User_Info_Activity.this, requestCode, resultCode, data, "headpath.png");
                    PhotoUtils.crop(User_Info_Activity.this, uri_cut, 1, 1, 300, 300);
                    break;

            }


        }

        super.onActivityResult(requestCode, resultCode, data);

    }


    //[-------------------------------网络请求方法-----------------------]

    //获取用户信息
    public void get_user_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(context.getString(R.string.HOST_SERVER_URL) + context.getString(R.string.get_user_info), RequestMethod.POST);
        // One timestamp feeds both the time field and TokenUtils.getToken, so both parameters come
        // from the same value; login_token falls back to "0" when none is stored, and + "" turns
        // the stored value into a string.
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(context, time));
        checkInfo.add("login_token", SPUtils.get(context, sharedString.LOGIN_TOKEN, "0") + "");
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }


    private void edit_user_info(String msg) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.edit_user_info), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0") + "");
        // The file at msg, the path returned by saveBitmapFile, is attached as the userfile
        // parameter.
        checkInfo.add("userfile", new File(msg));
        requestQueue.add(EDIT_ICON_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        // The loading dialog is shown only for the avatar upload; the info refresh runs without
        // it, and onFinish dismisses the dialog for the same code only.
        if (what == EDIT_ICON_CODE) {
            showLoading(true);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        // A "pass" result stores the new avatar URL, raises CHANGE_ICON so resetData skips the
        // memory cache, and redraws. A "fail" result sends the user to log in again. Any other
        // result shows the server message. A reply that is not valid JSON, or lacks result or
        // message, is only logged.
        switch (what) {
            case EDIT_ICON_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    String avatar = obj.optString("avatar");
                    switch (result) {
                        case "pass":
                            userInfo.setAvatar(avatar);
                            SPUtils.put(getApplicationContext(), sharedString.CHANGE_ICON, true);
                            resetData();
                            break;
                        case "fail":
                            reLogin();
                            break;
                        default:
                            showMessage(message);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case GET_INFO_CODE:
                // The raw reply is stored by saveUserInfo and the screen is redrawn from the
                // updated userInfo.
                userInfo.saveUserInfo(response.get().toString());
                resetData();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failure of either request shows the same network-error text.
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {
        if (what == EDIT_ICON_CODE) {
            dialog.dismiss();
        }
    }

}

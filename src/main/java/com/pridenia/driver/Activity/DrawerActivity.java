/*
 * Drives the driver's side menu: it shows the avatar, the user name and the unread-notice icon,
 * and routes menu taps. onResume fetches user info when logged in, or clears the stored info when
 * not. resetDatas then draws everything from userInfo and SPUtils, and a "pass" reply draws it
 * again with fresh data. Every menu item except notifications and exit needs a login. A
 * CHANGE_ICON flag in SPUtils makes the avatar load once while skipping Picasso's memory cache.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.RoundImageView;
import com.pridenia.driver.base.BaseActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
司机端侧边栏显示头像、用户名以及订单和处理方法
*/
public class DrawerActivity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.img_main_pic)
    public RoundImageView img_main_pic;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_notice_num)
    public ImageView tv_notice_num;

    /**
     * Only request this screen sends, so onSucceed does not check the what code.
     */
    public final int GET_INFO_CODE = 444;

    @Override
    protected int bindLayout() {
        return R.layout.activity_drawer;
    }

    @OnClick({R.id.ll_notify, R.id.btn_exit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_notify:
                // Notifications open without a login check, unlike the items in menuOfDrawer.
                startActivity(new Intent(this,System_Notification_Activity.class));
                break;
            case R.id.btn_exit:
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_user_info, R.id.ll_my_order, R.id.ll_my_account, R.id.ll_my_tuiguang, R.id.ll_settings, R.id.ll_mission, R.id.ll_customer})
    public void menuOfDrawer(View view) {
        // While logged out, any menu item opens the login screen instead of its own page.
        if (!isLogin) {
            gotoLogin();
        } else {
            switch (view.getId()) {
                case R.id.ll_user_info:
                    intent = new Intent(getApplicationContext(), User_Info_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_my_order:
                    intent = new Intent(getApplicationContext(), My_Order_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_my_account:
                    intent = new Intent(getApplicationContext(), My_Account_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_mission:
                    intent = new Intent(getApplicationContext(), Mission_Center_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_my_tuiguang:
                    intent = new Intent(getApplicationContext(), My_Tuiguang_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_customer:
                    intent = new Intent(getApplicationContext(), Feedback_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_settings:
                    intent = new Intent(getApplicationContext(), System_Settings_Activity.class);
                    startActivity(intent);
                    break;


            }
        }


    }

    private void gotoLogin() {
        Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
        startActivity(intent);
    }

    @Override
    protected void initDefault() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, user info is saved as an empty string before drawing, so no earlier
        // user's data is shown.
        if (isLogin) {
            get_user_info();
        } else {
            userInfo.saveUserInfo("");
            resetDatas();
        }
        // Runs in both branches, so a logged-in user sees the stored data while the request is
        // pending; the data is redrawn on success.
        resetDatas();
    }

    /* 通过userinfo设置数据 */
    private void resetDatas() {
        if (isLogin){
            // Only the exact string "0" hides the icon; any other value shows it.
            if (userInfo.getUnread_annoucement_count().equals("0")){
                tv_notice_num.setVisibility(View.GONE);
            }else {
                tv_notice_num.setVisibility(View.VISIBLE);
            }
            // The name shown is the stored USER_ID, or empty if none is stored.
            tv_user_name.setText(SPUtils.get(getApplicationContext(), sharedString.USER_ID, "").toString());
            String path = userInfo.getAvatar();
            // Defaults to true, so the first draw takes the branch that skips the cache. The flag
            // is set to false only when an avatar path exists, so an empty path keeps it true for
            // later visits.
            boolean changeIcon = (boolean) SPUtils.get(getApplicationContext(), sharedString.CHANGE_ICON, true);
            if (changeIcon) {
                // 设置头像，
                if (!TextUtils.isEmpty(path)) {
                    SPUtils.put(getApplicationContext(), sharedString.CHANGE_ICON, false);
                    // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache, so a changed
                    // avatar at an unchanged path is fetched again. The image is also cropped to a
                    // 50x50 center.
                    Picasso.with(getApplicationContext()).load(path).resize(50, 50).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_main_pic);
                }
                // 下次进来就可以直接不用刷新
            } else {
                if (!TextUtils.isEmpty(path)) {
                    Picasso.with(getApplicationContext()).load(path).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_main_pic);
                }
            }
        }else {
            // Logged-out state: the "not logged in" label, no notice icon, and the default icon as
            // the avatar.
            tv_user_name.setText("未登录");
            tv_notice_num.setVisibility(View.GONE);
            Picasso.with(getApplicationContext()).load(R.mipmap.icon_no_login).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(img_main_pic);
        }

    }

    /* 请求后台数据，等待异步 */
    private void get_user_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(this, time));
        // Sends "0" when no login token is stored.
        checkInfo.add("login_token", SPUtils.get(this, sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }


    @Override
    public void onStart(int what) {


    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        /* 获取用户的基本信息 */
        try {
            JSONObject obj = new JSONObject(jsonresult);
            LogUtil.showILog("onSucceed","---GET_INFO_CODE---"+jsonresult);
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();
            // "pass" saves the reply and redraws, "fail" forces a new login, and any other result
            // shows the server's message.
            if ("pass".equals(result)) {
                userInfo.saveUserInfo(jsonresult);
                resetDatas();
            }else if(result.equals("fail")){
                reLogin();
            }else {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Failures are silent here; the drawer keeps whatever resetDatas last drew.
     */
    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    public void onFinish(int what) {

    }

}

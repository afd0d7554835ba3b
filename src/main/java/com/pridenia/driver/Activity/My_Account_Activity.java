/*
 * Shows the driver's balance and points and links to the recharge and points screens. Each resume
 * sends a user-info request. A passing reply is saved into userInfo and initDefault is rerun to
 * redraw both labels from it. A "fail" reply starts the relogin flow, and any other result shows
 * the server's message.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.BaseActivity;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Account_Activity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.tv_credit)
    TextView tv_credit;
    @BindView(R.id.tv_point)
    TextView tv_point;
    /**
     * The only request code here, so onSucceed does not check what.
     */
    public final int GET_INFO_CODE = 3;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_account;
    }

    /**
     * One handler serves both rows and tells them apart by view id.
     */
    @OnClick({R.id.ll_credit, R.id.ll_point})
    public void Intent(View view) {
        switch (view.getId()) {
            case R.id.ll_point:
                intent = new Intent(getApplicationContext(), My_Point_Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_credit:
                intent = new Intent(getApplicationContext(), In_Charge_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_exit})
    public void Exit() {
        FinishAct(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request goes out on every resume, so returning from recharge or the points screen
        // refreshes the figures.
        get_user_info();
    }

    @Override
    protected void initDefault() {
        // Labels are built from userInfo with unit suffixes added. initDefault is reused after
        // each saved reply to redraw them.
        tv_point.setText(userInfo.getPoint() + "积分");
        tv_credit.setText(userInfo.getCredit() + "元");
    }

    /**
     * 获取个人信息
     */

    private void get_user_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
        // One timestamp feeds both the time parameter and the token helper, so the two always
        // match.
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        try {
            JSONObject obj = new JSONObject(jsonresult);
            // Parsing throws JSONException on bad text or a missing result or message key. The
            // catch only prints it, so the labels keep their old values.
            LogUtil.showILog("onSucceed", "---获取个人信息---" + obj.toString());
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();
            if (result.equals("pass")) {
                if (result.equals("pass")) {
                // The whole reply text is handed to userInfo to store, not only point and credit.
                userInfo.saveUserInfo(jsonresult);
                    initDefault();
                } else if (result.equals("fail")) {
                    reLogin();
                } else {
                    showMessage(message);
                }
                initDefault();
            } else if (result.equals("fail")) {
                reLogin();
            } else {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network failures are ignored here: no message is shown and the labels stay as they were.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onFinish(int what) {

    }

}

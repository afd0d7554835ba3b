/*
 * Runs a login screen that uses a phone number and an SMS code. The get-code click checks the
 * agreement box and the phone number, then posts a request tagged GET_MSG_CODE. A pass reply
 * focuses the code field and starts a countdown that keeps canClick false, which blocks further
 * code requests. The login click checks the phone, a four-character code and the agreement box,
 * then posts a LOGIN_CODE request with device, location and token data; a pass reply stores the
 * user and the login flag and closes the screen. Both requests report to this activity's listener
 * methods, which tell them apart by their what code.
 */
package com.pridenia.driver.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.NetworkUtil;
import com.pridenia.driver.Utils.PhoneStateUtil;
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

public class Login_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.edt_userId)
    EditText edt_userId;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    /**
     * clearGC cancels and drops the current countdown before a new one is created and when the
     * activity is destroyed.
     */
    CountDownTimer timer;
    /**
     * Phone number of the last login attempt, saved in login so onSucceed can store it; the click
     * handler's local of the same name shadows it.
     */
    private String user_id = "";

    /**
     * Set false by a pass reply to a code request and back to true when the countdown reopens the
     * button; while false, a get-code click that passes the other checks sends nothing and shows
     * no message.
     */
    boolean canClick = true;

    /**
     * The what values passed to requestQueue.add and handed back to onStart, onSucceed, onFailed
     * and onFinish to tell the two requests apart.
     */
    private final int GET_MSG_CODE = 1;
    private final int LOGIN_CODE = 2;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.btn_exit, R.id.tv_get_code, R.id.ll_legal_state, R.id.tv_login})
    public void onClick(View v) {
        String user_id, msg_code;
        switch (v.getId()) {
            case R.id.btn_exit:
                FinishAct(Login_Activity.this);
                break;
            case R.id.tv_get_code:
                // Get-code checks run in this order: agreement box, empty number, number format,
                // then the countdown flag.
                if (!checkbox.isChecked()) {
                    Toast.makeText(context, "请先阅读相关法律声明", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(edt_userId.getText().toString())) {
                        showMessage("请输入手机号码");
                    } else {
                        if (!PhoneStateUtil.getistel(edt_userId.getText().toString())) {
                            showMessage(getString(R.string.correct_phone));
                        } else {
                            if (canClick)
                                getCheckCode(edt_userId.getText().toString().trim());
                        }
                    }
                }
                break;
            case R.id.ll_legal_state:
                startActivity(new Intent(getApplicationContext(), Legal_Statement_Activity.class));
                break;
            case R.id.tv_login:
                // Login checks run in a different order: number format, then code length, then the
                // agreement box; for example a code of 12345 is rejected for its length before the
                // box is checked.
                user_id = edt_userId.getText().toString().trim();
                msg_code = edt_code.getText().toString().trim();
                if (!PhoneStateUtil.getistel(user_id)) {
                    showMessage(getString(R.string.correct_phone));
                } else if (msg_code.length() != 4) {
                    showMessage(getString(R.string.correct_code));
                } else {
                    if (!checkbox.isChecked()) {
                        showMessage("请先阅读法律声明");
                    } else
                        login(user_id, msg_code);
                }
                break;
        }
    }

    @Override
    protected void initDefault() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only onTextChanged does any work; TextWatcher requires the other two callbacks.
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four characters is the same length that login requires, so the keyboard closes
                // once a full code is typed.
                if (s.toString().length() == 4) {
                    //验证码输入完成后关闭键盘
                    Futile.close(getApplicationContext(), edt_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //获取设备信息
    public String getDevice_info() {
        // The result is comma-joined as model, OS version, network type and provider. A comma
        // inside any part would shift the fields.
        String device_info = android.os.Build.MODEL + "," + Build.VERSION.RELEASE
                + ","
                + new NetworkUtil().getCurrentNetworkType(this)
                + "," + new NetworkUtil().getProvider(this);
        return device_info;
    }

    @TargetApi(24)
    private void getCheckCode(String user_id) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_account), RequestMethod.POST);
        // The same timestamp is sent and passed to TokenUtils.getToken, so the token is tied to
        // that time value.
        long time = System.currentTimeMillis();
        checkInfo.add("phoneno_customer", user_id);
        checkInfo.add("appname", getString(R.string.app_name));
        // Coordinates fall back to "0" when none are stored.
        checkInfo.add("longitude", SPUtils.get(this, sharedString.DEFAULT_LON, "0").toString());
        checkInfo.add("latitude", SPUtils.get(this, sharedString.DEFAULT_LAT, "0").toString());
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(this, time));
        // Queued with GET_MSG_CODE so the reply is handled by that case in onSucceed.
        requestQueue.add(GET_MSG_CODE, checkInfo, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void login(String user_id, String msg_code) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.login), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(this, time));
        checkInfo.add("phoneno", user_id);
        checkInfo.add("smscode", msg_code);
        checkInfo.add("device", getDevice_info());
        checkInfo.add("channel_information", getString(R.string.qudao_name));
        checkInfo.add("latitude", SPUtils.get(this, sharedString.DEFAULT_LAT, "0").toString());
        checkInfo.add("longitude", SPUtils.get(this, sharedString.DEFAULT_LON, "0").toString());
        checkInfo.add("adcode", SPUtils.get(this, sharedString.AD_CODE, "0").toString());
        // The imei parameter is filled from the stored CHANNEL_ID value, or is empty when none is
        // stored.
        checkInfo.add("imei", SPUtils.get(this, sharedString.CHANNEL_ID, "").toString());
        LogUtil.showILog("onSucceed", "---channel---" + SPUtils.get(this, sharedString.CHANNEL_ID, "").toString());
        checkInfo.add("version", Futile.getVersionName(this));
        // Saved before queueing so the pass branch in onSucceed has the number that was sent.
        this.user_id = user_id;
        requestQueue.add(LOGIN_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        // Only login shows the loading indicator, and onFinish dismisses the dialog only for the
        // same code, so the two stay paired.
        if (what == LOGIN_CODE) showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The JSON reply is turned into a string here and parsed again in each case.
        String jsonresult = response.get().toString();
        LogUtil.showILog("onSucceed", "---获取验证码---" + jsonresult.toString());
        switch (what) {
            case GET_MSG_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // JSONObject.get throws JSONException when result or message is missing, so
                    // such a reply goes to the catch and shows nothing.
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    // Only the literal result "pass" counts as success; any other value shows the
                    // server's message.
                    if (TextUtils.equals(result, "pass")) {
                        //获取验证码成功后把用户输入框置位
                        edt_code.setFocusable(true);
                        edt_code.setFocusableInTouchMode(true);
                        edt_code.requestFocus();
                        //设置验证码不能连续点击
                        canClick = false;
                        // The countdown is 59999 ms with 500 ms ticks, so the first tick shows
                        // 59999/1000 = "59s". The button reopens in onTick once 1000 ms or less
                        // remain, and the cancel there can stop onFinish from running. For that
                        // reason both paths reset the same state. A timer from an earlier reply is
                        // stopped first.
                        clearGC();
                        timer = new CountDownTimer(59999, 500) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (millisUntilFinished <= 1000) {
                                    canClick = true;
                                    tv_get_code.setText("点击获取");
                                    tv_get_code.setBackgroundResource(R.drawable.btn_green_color);
                                    timer.cancel();
                                } else {
                                    // Integer division shows whole seconds; for example, 30500 ms
                                    // left shows "30s".
                                    tv_get_code.setText(millisUntilFinished / 1000 + "s");
                                    tv_get_code.setBackgroundResource(R.drawable.rec_gray_cant_click);
                                }
                            }

                            @Override
                            public void onFinish() {
                                canClick = true;
                                tv_get_code.setText("点击获取");
                                tv_get_code.setBackgroundResource(R.drawable.btn_green_color);
                            }
                        }.start();
                    } else {
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case LOGIN_CODE:
                try {
                    LogUtil.showILog("onSucceed", "---login---" + jsonresult.toString());
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (TextUtils.equals(result, "pass")) {
                        // The raw reply is handed to userInfo before the number and the login flag
                        // are written through SPUtils.
                        userInfo.userLogin(jsonresult);
                        showMessage(message);
                        // Uses the field saved in login, since the click handler's local is out of
                        // scope here.
                        SPUtils.put(getApplicationContext(), sharedString.USER_ID, user_id);
                        SPUtils.put(getApplicationContext(), sharedString.IS_LOGIN, true);
                        FinishAct(Login_Activity.this);
                    } else {
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Both requests share this handler, so a failed code request and a failed login show the
        // same network error text.
        showMessage(getString(R.string.network_error));
        LogUtil.showILog("onSucceed", "---获取验证码---" + response.toString());
    }

    @Override
    public void onFinish(int what) {
        // Runs after success and after failure, so the login dialog closes either way.
        if (what == LOGIN_CODE)
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from updating tv_get_code after the screen is
        // destroyed.
        clearGC();
    }

    private void clearGC() {
        // The null check lets this run when no timer exists, such as before the first countdown or
        // after an earlier clear.
        if (timer != null)
            timer.cancel();
        timer = null;
    }
}

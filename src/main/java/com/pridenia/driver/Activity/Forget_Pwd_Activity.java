/*
 * Requests an SMS verification code for the stored phone number, then submits the four-digit code
 * the user types. Both actions call getCheckCode against one endpoint: an empty smscode is queued
 * as GET_MSG_CODE and a typed code as CHECK_CODE. onSucceed closes the screen only when a
 * CHECK_CODE reply passes. After each code request a countdown keeps the get-code button blocked
 * for about a minute through the shared canClick flag. Loading is shown in onStart and dismissed
 * in onFinish for every request.
 */
package com.pridenia.driver.Activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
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

public class Forget_Pwd_Activity extends BaseActivity implements OnResponseListener {
    private static final int GET_MSG_CODE = 1;
    private static final int CHECK_CODE = 2;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.edt_yanzhengma)
    EditText edt_yanzhengma;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    @Override
    protected int bindLayout() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick(R.id.tv_cancel)
    public void Exit() {
        FinishAct(this);
    }

    /**
     * The countdown started by the get-code button; it is kept in a field so onTick and onDestroy
     * can cancel it.
     */
    CountDownTimer timer;
    /**
     * True when a new code may be requested. It is set false on request and true again when the
     * countdown ends.
     */
    boolean canClick = true;

    @OnClick({R.id.tv_get_code, R.id.tv_commit})
    public void onClick(View view) {
        // The typed code is read for every click but only used by the commit branch.
        String code = edt_yanzhengma.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (canClick) {
                    canClick = false;
                    getCheckCode("");
                    // Runs 59999 ms, ticking every 500 ms. Each tick shows the whole seconds left,
                    // for example 45300 ms shows "45s".
                    timer = new CountDownTimer(59999, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // At 1000 ms or less the button is reset and the timer cancelled on
                            // the tick. onFinish performs the same reset if the timer runs out
                            // without such a tick.
                            if (millisUntilFinished <= 1000) {
                                canClick = true;
                                tv_get_code.setText("点击获取");
                                timer.cancel();
                            } else {
                                tv_get_code.setText(millisUntilFinished / 1000 + "s");
                            }
                        }

                        @Override
                        public void onFinish() {
                            canClick = true;
                            tv_get_code.setText("点击获取");
                        }
                    }.start();
                }
                break;
            case R.id.tv_commit:
                // Only a code of exactly four characters after trimming is sent; anything else
                // shows the correct_code message and makes no request.
                if (code.length() != 4) {
                    showMessage(getString(R.string.correct_code));
                } else {
                    getCheckCode(code);
                }
                break;
        }
    }

    @Override
    protected void initDefault() {
        // The displayed number is the USER_ID preference, default "0", which is the same value
        // sent as phoneno.
        tv_phone.setText(SPUtils.get(getApplicationContext(), sharedString.USER_ID, "0").toString());
    }

    /**
     * 获取短信验证码; with the typed code, the server checks that code instead
     */
    private void getCheckCode(String smscode) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)
                + getString(R.string.get_pwd_code), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        LogUtil.showILog("", "----USER_ID--" + SPUtils.get(getApplicationContext(), sharedString.USER_ID, "0").toString());
        checkInfo.add("phoneno", SPUtils.get(getApplicationContext(), sharedString.USER_ID, "0").toString());
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        checkInfo.add("smscode", smscode);
        // The request code follows smscode: empty means asking for a message, non-empty means
        // checking the typed code.
        requestQueue.add(smscode.isEmpty() ? GET_MSG_CODE : CHECK_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case GET_MSG_CODE:
            case CHECK_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    LogUtil.showILog("onSucceed", "---获取验证码---" + result);
                    String message = obj.get("message").toString();
                    String customer_id = obj.optString("customer_id");
                    if (result.equals("pass")) {
                        // A passing GET_MSG_CODE reply changes nothing on screen, since the
                        // countdown is already running; only a passing check closes the screen.
                        if (what == CHECK_CODE) FinishAct(this);
                    } else if (result.equals("fail")) {
                        reLogin();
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
        showMessage(getString(R.string.network_error));
        LogUtil.showILog("onFailed", "---获取验证码---" + response.toString());
    }

    @Override
    public void onFinish(int what) {
        // Runs after every request, passing or failing, so the loading dialog opened in onStart is
        // closed.
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so its ticks stop writing to the button after the screen is
        // gone.
        if (timer != null)
            timer.cancel();
    }
}

/*
 * Lets the driver write a feedback message and post it to the server. initDefault reads the
 * feedback id from the launching intent and wires a live character counter. Tapping the submit
 * view sends the trimmed text through send_feedback, whose response returns through the NoHttp
 * listener methods onStart, onSucceed, onFailed and onFinish, tagged with SEND_FEEDBACK_CODE. An
 * empty id posts to the older endpoint and a non-empty one posts to the current endpoint. On a
 * "pass" result the screen closes itself and any open Feedback_Detail_Activity.
 */
package com.pridenia.driver.Activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class Edit_Feedback_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.edt_feedback)
    EditText edt_feedback;
    @BindView(R.id.tv_max_length)
    TextView tv_max_length;
    @BindView(R.id.tv_goto_feedback)
    TextView tv_goto_feedback;
    /**
     * Request tag queued with each send and matched by onSucceed's switch to pick the handler.
     */
    public final int SEND_FEEDBACK_CODE = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_edit_feedback;
    }

    @OnClick(R.id.tv_goto_feedback)
    public void onClick(View view) {
        // Only the trimmed text counts: whitespace-only input sends nothing, and "  ok " is sent
        // as "ok".
        if (edt_feedback.getText().toString().trim().length() > 0) {
            send_feedback(edt_feedback.getText().toString().trim());
        }
    }
    @OnClick(R.id.btn_exit)
    public void Exit() {
        FinishAct(this);
    }
    private String id = "";

    @Override
    protected void initDefault() {
        intent = getIntent();
        // Requires the launching intent to carry extras. Feedback_Activity passes an empty "id",
        // which later selects the older send URL.
        id = intent.getExtras().getString("id");
        edt_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the untrimmed length against 120, so 37 characters display as "37/120";
                // this listener does not itself stop input past 120.
                tv_max_length.setText(s.length() + "/" + "120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发送 feedback给后台
     */
    private void send_feedback(String msg) {
        String server_url;
        if (TextUtils.isEmpty(id)) {
            server_url = getString(R.string.send_feedback_old);
        } else {
            server_url = getString(R.string.send_feedback);
        }
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + server_url, RequestMethod.POST);
        // One timestamp feeds both the time parameter and the token, so the two always carry the
        // same value.
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("feedback_id", id);
        checkInfo.add("content", msg);
        // Falls back to "0" when no login token is stored. The empty-string concatenation turns
        // the stored value into text.
        checkInfo.add("login_token", "" + SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0"));
        checkInfo.add("appname", getString(R.string.app_name));
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        requestQueue.add(SEND_FEEDBACK_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        LogUtil.showILog("rephone", "----------onSucceed" + jsonresult);
        JSONObject obj;
        switch (what) {
            case SEND_FEEDBACK_CODE:
                try {
                    obj = new JSONObject(jsonresult);
                    // get throws JSONException when result or message is absent. The catch below
                    // then only prints the trace, and the user sees no message.
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    switch (result) {
                        case "pass":
                            showMessage("提交成功");
                            // If a detail screen is still reachable through its static reference,
                            // it is finished as well before this activity closes.
                            if (Feedback_Detail_Activity.act != null) {
                                Feedback_Detail_Activity.act.finish();
                            }
                            FinishAct(this);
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
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("rephone", "----------onSucceed" + response);
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {
        // Runs after success or failure, so the inherited dialog is dismissed in both cases.
        dialog.dismiss();
    }
}

/*
 * Lets a driver replace the account's mobile number in two server steps. Tapping the get-code view
 * checks the new number and posts a code request. A "pass" reply sets getCode, starts a 60-second
 * countdown that blocks repeat requests through canClick, and focuses the code field. Tapping next
 * checks the number and code again, asks for confirmation, then posts both; a "pass" reply stores
 * the new number on userInfo, calls clearData and closes the screen. Both requests use this
 * activity as listener and are told apart by their what ids.
 */
package com.pridenia.driver.Activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.LogUtil;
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

public class RePhone_Activity extends BaseActivity implements OnResponseListener {
    /**
     * Request id for the code request; onSucceed switches on it to choose how the reply is
     * handled.
     */
    public final int GET_MSG_CODE=2;
    /**
     * Request id for the number-change request, routed the same way.
     */
    public final int EDIT_INFO_CODE=3;
    @BindView(R.id.edt_yanzhengma)
    EditText edt_yanzhengma;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    CountDownTimer timer;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    /**
     * Gate for sending a code request. It is false from a successful code reply until the
     * countdown ends or the change is rejected, so taps during the countdown send nothing.
     */
    boolean canClick=true;
    /**
     * Set only by a successful code reply and never cleared in this class; the next branch refuses
     * to submit until it is true.
     */
    private boolean getCode=false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_userinfo_rephone;
    }

    /**
     * One handler serves all three views. The trimmed phone and code are read once up front, so
     * both branches and the confirm listener use the same values.
     */
    @OnClick({R.id.btn_exit, R.id.tv_next,R.id.tv_get_code})
    public void Exit(View view){
        String phonenum=edt_phone.getText().toString().trim();
        String msgcode=edt_yanzhengma.getText().toString().trim();
        switch (view.getId()){
            case R.id.btn_exit:
                FinishAct(this);
                break;
            case R.id.tv_get_code:
                if(TextUtils.isEmpty(phonenum)){
                    showMessage(getString(R.string.correct_phone));
                    return;
                }
                if(!PhoneStateUtil.getistel(phonenum)){
                    showMessage(getString(R.string.correct_phone));
                    return;
                }
                // Asking for a code for the number already on the account is refused before any
                // network call.
                if(phonenum.equals(userInfo.getMobile())){
                    showMessage("新旧号码不可以相同哦");
                    return;
                }
                // While the countdown runs, the tap is ignored without a message.
                if(canClick){
                    getMsgCode(phonenum);
                }
                break;
            case R.id.tv_next:
                if(TextUtils.isEmpty(phonenum)){
                    showMessage(getString(R.string.correct_phone));
                    return;
                }
                if(edt_phone.getText().toString().trim().equals(userInfo.getMobile())){
                    showMessage("新旧号码不可以相同哦");
                    return;
                }
                // Unlike the get-code branch, submitting also needs exactly 11 characters, checked
                // before the code and the PhoneStateUtil test.
                if(edt_phone.getText().toString().trim().length()!=11){
                    showMessage(getString(R.string.correct_phone));
                    return;
                }
                // The code must have at least 4 characters; the watcher in initDefault reacts at
                // exactly 4.
                if(TextUtils.isEmpty(msgcode)||msgcode.length()<4){
                    showMessage(getString(R.string.correct_code));
                    return;
                }
                if(!PhoneStateUtil.getistel(phonenum)){
                    showMessage(getString(R.string.correct_phone));
                    return;
                }
                // Blocks submitting a code when no code request has succeeded on this screen.
                if(!getCode){
                    showMessage("请先获取验证码");
                    return;
                }
                // The change is sent only after the user confirms in this dialog; cancel only
                // dismisses it and leaves the form as it is.
                dialogUtils.showDialog("温馨提示",
                        "提交后，所有账号资料将转移至新的账号，需要用户重新登录，是否确认？",
                        "" ,
                        "确认" ,
                        "取消" ,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edit_user_info(phonenum,msgcode);
                                dialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        } ,false ,false);
                break;
        }
    }

    @Override
    protected void initDefault() {
        edt_yanzhengma.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs when the code reaches exactly 4 characters and passes the field to
                // Futile.close; at 5 or more it is not called, and deleting back to 4 calls it
                // again.
                if(s.toString().length()==4){
                    Futile.close(getApplicationContext(),edt_yanzhengma);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Posts the new number as new_phoneno with the session fields; the reply arrives in onSucceed
     * under GET_MSG_CODE.
     */
    private void getMsgCode(String user_id){
        Request<JSONObject> checkInfo= NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)+getString(R.string.reset_phone_code), RequestMethod.POST);
        // One timestamp feeds both the time field and TokenUtils.getToken, so the token is built
        // from the same time that is sent.
        long time=System.currentTimeMillis();
        checkInfo.add("c_id",c_id);
        checkInfo.add("time",time);
        checkInfo.add("token",TokenUtils.getToken(getApplicationContext(),time));
        // Falls back to "0" when no login token is stored.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN,"0").toString());
        checkInfo.add("new_phoneno",user_id);
        requestQueue.add(GET_MSG_CODE,checkInfo,this);
    }

    /**
     * Sends the new number as phoneno and the typed code as smscode, with the same session fields
     * as getMsgCode; the reply is handled under EDIT_INFO_CODE.
     */
    private void edit_user_info(String user_id,String yanzhengma){
        Request<JSONObject> checkInfo= NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)+getString(R.string.edit_user_info), RequestMethod.POST);
        long time=System.currentTimeMillis();
        checkInfo.add("c_id",c_id);
        checkInfo.add("time",time);
        checkInfo.add("token",TokenUtils.getToken(getApplicationContext(),time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN,"0").toString());
        checkInfo.add("phoneno",user_id);
        checkInfo.add("smscode",yanzhengma);
        requestQueue.add(EDIT_INFO_CODE,checkInfo,this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The raw reply is logged before parsing. Malformed JSON, or a missing result or message
        // key, lands in the catch, which only prints the trace.
        String jsonresult = response.get().toString();
        LogUtil.showILog("rephone", "--------onSucceed---" + jsonresult);
        switch (what){
            case GET_MSG_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result=obj.get("result").toString();
                    String message=obj.get("message").toString();
                    // Three outcomes: "pass" goes on, "fail" goes to reLogin, and anything else
                    // shows the server's message.
                    if(result.equals("pass")){

                        getCode=true;
                        canClick=false;
                        // Runs about 60 s with a tick every 500 ms, showing whole seconds left.
                        // For example, 59999 ms shows "59s" and 1500 ms shows "1s".
                        timer=new CountDownTimer(59999,500) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Resets the view at one second left and cancels, so "0s" is never
                                // shown; onFinish repeats the reset for a run that ends without
                                // passing through this branch.
                                if(millisUntilFinished<=1000){
                                    canClick=true;
                                    tv_get_code.setText("点击获取");
                                    tv_get_code.setBackgroundResource(R.drawable.btn_green_color);
                                    timer.cancel();
                                }else {
                                    tv_get_code.setText(millisUntilFinished/1000+"s");
                                    tv_get_code.setBackgroundResource(R.drawable.rec_gray_cant_click);
                                }
                            }

                            @Override
                            public void onFinish() {
                                canClick=true;
                                tv_get_code.setText("点击获取");
                                tv_get_code.setBackgroundResource(R.drawable.btn_green_color);
                            }
                        }.start();
                        // Moves focus to the code field so the user can type the received code
                        // straight away.
                        edt_yanzhengma.setFocusable(true);
                        edt_yanzhengma.setFocusableInTouchMode(true);
                        edt_yanzhengma.requestFocus();
                    }else if(result.equals("fail")){
                        reLogin();
                    }else {
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case EDIT_INFO_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result=obj.get("result").toString();
                    String message=obj.get("message").toString();
                    if(result.equals("pass")){
                        // Stores the new number on userInfo, then calls clearData before closing,
                        // in line with the dialog's warning that the user must log in again.
                        userInfo.setMobile(edt_phone.getText().toString().trim());
                        userInfo.clearData();
                        showMessage(message);
                        FinishAct(this);
                    }else if(result.equals("fail")){
                        reLogin();
                    }else {
                        // On rejection the button is re-enabled and reset and both fields are
                        // emptied. getCode is left unchanged.
                        canClick=true;
                        timer.cancel();
                        tv_get_code.setText("点击获取");
                        tv_get_code.setBackgroundResource(R.drawable.btn_green_color);
                        edt_phone.setText("");
                        edt_yanzhengma.setText("");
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
    }

    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer stays null until a code request succeeds, hence the check. Cancelling stops ticks
        // from touching views after the screen is gone.
        if(timer!=null)
            timer.cancel();
    }
}

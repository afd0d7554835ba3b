/*
 * Turns callbacks from the WeChat SDK into follow-up network calls, then closes itself.
 * initDefault and onNewIntent pass the launching intent to the SDK, which calls onResp. For a
 * successful reply that is not a payment, flags in StaticInfo choose the path: a share that earns
 * points is reported to the app server, and other shares just finish. Otherwise the reply is
 * treated as a login authorisation, which runs a chain of requests: access token, then WeChat
 * profile, then link or relink on the app server. Each request is queued with a "what" id that
 * onSucceed switches on, and new_openid carries the openid from one step to the next.
 */
package com.pridenia.driver.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pridenia.driver.Activity.Mission_Center_Activity;
import com.pridenia.driver.Activity.User_Info_Activity;
import com.pridenia.driver.Adapter.MissionAdapter;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, OnResponseListener {


    /**
     * Log tag used only by the WECHAT_CONNECT and WECHAT_ICON branches of onSucceed.
     */
    private String Tag = "WXEntryActivity";
    private IWXAPI api;
    /**
     * Request ids passed to requestQueue.add and matched in onSucceed's switch, so each must stay
     * distinct; an id of 3 or 4 would otherwise send a reply to the link handlers.
     */
    public final int WECHAT_CONNECT = 1;
    public final int WECHAT_ICON = 2;
    public final int LINK_WECHAT = 3;
    public final int RELINK_WECHAT = 4;
    public final int SHARE_WECHAT = 5;
    /**
     * Overwritten at each login step: first from the token reply, then from the profile reply,
     * then from the app server's link reply.
     */
    private String new_openid = "";

    @Override
    protected int bindLayout() {
        // The activity has no content of its own; it only exists to receive the SDK's callback
        // intents.
        return R.layout.activity_blank;
    }

    @Override
    protected void initDefault() {
        api = WXAPIFactory.createWXAPI(this, sharedString.WXAPPID, false);
        // Registration happens before handleIntent, so the SDK knows the app id when it parses the
        // intent.
        api.registerApp(sharedString.WXAPPID);
        LogUtil.showILog("", "---come int---");
        try {
            // Parses the SDK extras from the launching intent and dispatches them to onReq or
            // onResp; if this throws, the trace is printed and the activity stays open.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用于安卓手机收到消息后启动本应用
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a reused instance's getIntent returns the newest callback
        // rather than the one it was first started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.showILog("result", "--------onReq-------");
        // There are no cases, so every incoming request type is only logged and ignored.
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.showILog("result", "--------onResp-------" + resp.errCode);

        // Payment results (type 5) are handled apart from share and login replies; only error
        // codes 0, -1 and -2 close the activity.
        if (resp.getType() == 5) {
            Log.d("", "onPayFinish,errCode=" + resp.errCode);
            if (resp.errCode == 0) {
                Toast.makeText(WXEntryActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                FinishAct(this);
            } else if (resp.errCode == -1) {
                FinishAct(this);
            } else if (resp.errCode == -2) {
                FinishAct(this);
            }
            new AlertDialog.Builder(this).setTitle("微信支付");
        } else {


            LogUtil.showILog("result", "--------resp.errCode -------" + resp.errCode);
            // Only these four error codes are handled; any other code leaves the activity open
            // with no message.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtil.showILog("result", "--------resp.errCode -------0");
                    LogUtil.showILog("result", "--" + StaticInfo.isShear + StaticInfo.getPoint);
                    // StaticInfo.isShear marks the reply as coming from a share, and getPoint
                    // decides whether that share is reported to the server for points.
                    if (StaticInfo.isShear) {
                        if (StaticInfo.getPoint) {
                            getshared_success();
                        } else {
                            StaticInfo.getPoint = false;
                            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                            FinishAct(this);
                        }

                    } else {
                        // The flag is cleared before finishing, so the next successful reply is
                        // not mistaken for a picture share.
                        if (StaticInfo.share_pic) {
                            StaticInfo.share_pic = false;
                            FinishAct(this);
                        } else {
                            // Reaching this point assumes the reply came from a SendAuth login
                            // request, because the cast only succeeds for SendAuth.Resp; its code
                            // is one-time input for the token exchange.
                            SendAuth.Resp newResp = (SendAuth.Resp) resp;
                            String code = newResp.code;
                            getaccess_token(code);

                        }
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    FinishAct(this);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    FinishAct(this);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    FinishAct(this);
                    break;
            }
        }


    }

    /**
     * Reports a completed share for the task at MissionAdapter.position in
     * Mission_Center_Activity.list, so both must still point at the shared task when the reply
     * arrives; the result is handled under SHARE_WECHAT.
     */
    private void getshared_success() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.share_wechat), RequestMethod.GET);
        checkInfo.add("c_id", c_id);
        checkInfo.add("task_id", Mission_Center_Activity.list.get(MissionAdapter.position).getId());
        long time = System.currentTimeMillis();
        // One time reading feeds both "time" and the token derived from it, so the pair the server
        // receives always comes from the same value.
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // The login token comes from shared preferences, and "0" is sent when none is stored.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(SHARE_WECHAT, checkInfo, this);
    }

    /**
     * Exchanges the auth code for an access token and openid at the WeChat OAuth endpoint; the
     * reply is handled under WECHAT_CONNECT.
     */
    private void getaccess_token(String code) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest("https://api.weixin.qq.com/sns/oauth2/access_token?", RequestMethod.GET);
        checkInfo.add("appid", sharedString.WXAPPID);
        checkInfo.add("secret", sharedString.WXAPPSECRET);
        checkInfo.add("code", code);
        checkInfo.add("grant_type", "authorization_code");
        requestQueue.add(WECHAT_CONNECT, checkInfo, this);
    }

    private void getwxuser(String openid, String access_token) {
        // The query string is built into the URL itself instead of through add; lang=zh_CN asks
        // for the profile fields in Chinese, and the reply is handled under WECHAT_ICON.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest("https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + access_token + "&openid=" + openid + "&lang=zh_CN", RequestMethod.GET);
        requestQueue.add(WECHAT_ICON, checkInfo, this);
    }

    /**
     * 绑定微信
     */
    private void link_wechat(String openid, String nickname) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.link_wechat), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("openid", openid);
        checkInfo.add("nickname", nickname);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        checkInfo.add("headimgurl", userInfo.getHeadimgurl());
        requestQueue.add(LINK_WECHAT, checkInfo, this);
    }

    private void relink_wechat(String new_openid, String nickname) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.relink_wechat), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("openid", new_openid);
        // The old openid still comes from userInfo, because userInfo's openid is only replaced
        // after the server answers "pass" under RELINK_WECHAT.
        checkInfo.add("old_openid", userInfo.getOpenid());
        checkInfo.add("nickname", nickname);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("headimgurl", userInfo.getHeadimgurl());
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(RELINK_WECHAT, checkInfo, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject obj;
        switch (what) {
            case WECHAT_CONNECT:
                try {
                    obj = new JSONObject(response.get().toString());
                    // the response carries the access token, so only the openid is logged
                    LogUtil.showELog(Tag, "---WECHAT_CONNECT-----" + obj.optString("openid"));
                    // getString throws when a key is absent. For example, an error reply from
                    // WeChat that has no access_token lands in the catch, which shows the failure
                    // and finishes.
                    String access_token = obj.getString("access_token");
                    new_openid = obj.getString("openid");
                    getwxuser(new_openid, access_token);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("微信授权失败");
                    FinishAct(this);
                }
                break;
            case WECHAT_ICON:
                try {
                    obj = new JSONObject(response.get().toString());
                    LogUtil.showELog(Tag, "---WECHAT_ICON-----" + obj.toString());
                    // The openid from the profile reply replaces the one from the token step
                    // before it is sent to the app server.
                    new_openid = obj.getString("openid");
                    userInfo.setNickname(obj.getString("nickname"));
                    userInfo.setHeadimgurl(obj.getString("headimgurl"));
                    // If User_Info_Activity.isConnect is set, the account already has a bound
                    // WeChat, so the relink call is used and the previous openid is sent along.
                    if (User_Info_Activity.isConnect) {
                        relink_wechat(new_openid, userInfo.getNickname());
                    } else {
                        link_wechat(new_openid, userInfo.getNickname());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("微信授权失败");
                    FinishAct(this);
                }
                break;
            case LINK_WECHAT:
                try {
                    obj = new JSONObject(response.get().toString());
                    LogUtil.showILog("onSucceed", "---LINK_WECHAT---" + obj.toString());
                    // A reply without result or message throws here; the catch only prints the
                    // trace, so the activity stays open.
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    // On "pass", the openid, nickname and avatar echoed back by the server are
                    // stored in userInfo; any other result only shows the server's message.
                    if (result.equals("pass")) {
                        showMessage(message);
                        new_openid = obj.getString("openid");
                        userInfo.setNickname(obj.getString("nickname"));
                        userInfo.setHeadimgurl(obj.getString("headimgurl"));
                        userInfo.setOpenid(new_openid);
                        FinishAct(this);
                    } else {
                        showMessage(message);
                        FinishAct(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RELINK_WECHAT:
                try {
                    obj = new JSONObject(response.get().toString());
                    LogUtil.showILog("onSucceed", "---RELINK_WECHAT---" + obj.toString());
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        showMessage(message);
                        new_openid = obj.getString("openid");
                        userInfo.setNickname(obj.getString("nickname"));
                        userInfo.setHeadimgurl(obj.getString("headimgurl"));
                        userInfo.setOpenid(new_openid);
                        FinishAct(this);
                    } else {
                        showMessage(message);
                        FinishAct(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SHARE_WECHAT:
                try {
                    obj = new JSONObject(response.get().toString());
                    LogUtil.showILog("onSucceed", "---SHARE_WECHAT---" + obj.toString());
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        // The server returns the user's new point total, which replaces the stored
                        // value.
                        String task_total_points = obj.get("task_total_points").toString();
                        userInfo.setPoint(task_total_points);
                        showMessage(message);
                        FinishAct(this);

                    } else {
                        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                    }
                    // The share flag is cleared whatever the result, so the next successful reply
                    // is not treated as a share.
                    StaticInfo.isShear = false;
                    FinishAct(this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failed requests have no handling here, so later steps in the login chain do not run and no
     * message is shown.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onFinish(int what) {

    }
}

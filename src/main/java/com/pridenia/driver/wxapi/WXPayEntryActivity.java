/*
 * Handles WeChat payment results delivered through the SDK. A successful payment sets
 * StaticInfo.finishCharge and triggers a user-info request to the app server, and the reply is
 * saved into userInfo before the activity closes. Failed or cancelled payments show a message and
 * close at once.
 */
package com.pridenia.driver.wxapi;

import android.content.Intent;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler,
		OnResponseListener {

	private static final String TAG = WXPayEntryActivity.class
			.getSimpleName();

	private IWXAPI api;

	/**
	 * This is the only request this activity sends, so onSucceed does not check the id.
	 */
	private final int GET_INFO_CODE = 3;

	@Override
	protected int bindLayout() {
		return R.layout.activity_blank;
	}

	@Override
	protected void initDefault() {

		api = WXAPIFactory.createWXAPI(this, sharedString.WXAPPID);

		// Passes the launching intent to the SDK, which calls back onResp with the payment result.
		api.handleIntent(getIntent(), this);
	}

	// 用于安卓手机收到消息后启动本应用
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}


	/**
	 * Posts the same signed parameters as the other server calls: c_id, time, a token derived from
	 * that time, and the stored login token.
	 */
	public void get_user_info() {
		Request<JSONObject> request = NoHttp.createJsonObjectRequest(
				getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
		long time = System.currentTimeMillis();
		request.add("c_id", c_id);
		request.add("time", time);
		request.add("token", TokenUtils.getToken(getApplicationContext(), time));
		request.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
		requestQueue.add(GET_INFO_CODE, request, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// type 5 is a WeChat pay result
		if (resp.getType() == 5) {
			int code = resp.errCode;
			LogUtil.showILog(TAG, "--------code--------" + code);
			switch (resp.errCode) {
			case -1:
				showMessage("支付失败");
				FinishAct(this);
				break;
			case -2:
				showMessage("支付取消");
				FinishAct(this);
				break;
			case 0:
				// PAY_TYPE 1 is reset to 0 after success, while 0 stays as it is; any other value
				// shows nothing and leaves the activity open.
				if (StaticInfo.PAY_TYPE == 1) {
					showMessage("购买成功");
					StaticInfo.finishCharge = true;
					StaticInfo.PAY_TYPE = 0;
					get_user_info();
				}
				else if(StaticInfo.PAY_TYPE == 0) {
					showMessage("支付成功");
					StaticInfo.finishCharge = true;
					get_user_info();
				}
				break;
			default:
				showMessage("支付失败");
				setResult(-1);
				FinishAct(this);
				break;
			}
		}
	}

	@Override
	public void onStart(int what) {
		// A loading indicator is shown while the request runs and is dismissed in onFinish.
		showLoading(false);
	}

	@Override
	public void onSucceed(int what, Response response) {
		LogUtil.showILog("", "------response----"+response.get(). toString());
		// The raw reply string is saved without checking its result field, and then the activity
		// closes.
		userInfo.saveUserInfo(response.get(). toString());
		FinishAct(this);
	}

	@Override
	public void onFailed(int what, Response response) {

	}

	@Override
	public void onFinish(int what) {
		dialog.dismiss();
	}
}

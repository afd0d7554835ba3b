/*
 * Top-up screen that shows the user's credit, a grid of charge amounts and a WeChat or Alipay
 * choice, then starts a payment for the chosen amount. initDefault fills list from baseInfo's
 * charge-amount JSON, preselects the last amount, and picks the pay style from baseInfo flags and
 * whether WeChat is installed. Tapping tv_charge requests a signature for list.get(position). A
 * "pass" reply is handed whole to payUtil.pay. The listener set in initDefault adds the paid
 * amount to the user's credit when the result code is "9000".
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.ChargeSizeGridAdapter;
import com.pridenia.driver.DataBean.ChargeBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.PayUtil;
import com.pridenia.driver.Utils.PhoneStateUtil;
import com.pridenia.driver.View.MyGridView;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class In_Charge_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.tv_credit)
    public TextView tv_credit;
    @BindView(R.id.gridView)
    public MyGridView gridView;
    @BindView(R.id.ll_wechat)
    public LinearLayout ll_wechat;
    @BindView(R.id.img_wechat)
    public ImageView img_wechat;
    @BindView(R.id.ll_alipay)
    public LinearLayout ll_alipay;
    @BindView(R.id.img_alipay)
    public ImageView img_alipay;
    public final int GET_SIGN_CODE = 2;
    /**
     * The current pay style, changed only by selectPayStyle; it starts as WECHAT_CODE.
     */
    private int PAY_STYLE_CODE = 1;
    private final int WECHAT_CODE = 1, ALIPAY_CODE = 2;
    /**
     * Index into list of the amount to charge. It is set to the last entry in initDefault and,
     * being static, outlives this instance.
     */
    public static int position = 0;

    private ChargeSizeGridAdapter adapter;
    private List<ChargeBean> list = new ArrayList<>();
    /**
     * Holds the chosen price as a string; it is written only on the WeChat path.
     */
    public static String credit = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_in_charge;
    }

    @OnClick({R.id.tv_credit_detail, R.id.tv_charge, R.id.ll_wechat, R.id.ll_alipay})
    public void SelectCharge(View view) {
        switch (view.getId()) {
            case R.id.tv_credit_detail:
                startActivity(new Intent(this, Credit_Activity.class));
                break;
            case R.id.ll_wechat:
                selectPayStyle(WECHAT_CODE);
                break;
            case R.id.ll_alipay:
                selectPayStyle(ALIPAY_CODE);
                break;
            case R.id.tv_charge:
                StaticInfo.isShear = false;
                // With no amounts loaded, a "no amounts" message is shown and no request is made.
                if (list != null && list.size() != 0) {
                    if (PAY_STYLE_CODE == WECHAT_CODE) {
                        // WeChat is used only when PhoneStateUtil reports it installed; the Alipay
                        // path makes no such check.
                        if (PhoneStateUtil.isWebchatAvaliable(getApplicationContext())) {
                            credit = list.get(position).getPrice() + "";
                            get_charge_key(WECHAT_CODE, list.get(position).getPrice());
                        } else {
                            showMessage("手机未安装微信！！");
                        }
                    } else {
                        get_charge_key(ALIPAY_CODE, list.get(position).getPrice());
                    }
                } else {
                    showMessage("暂无充值金额");
                }

                break;
        }
    }

    /**
     * Both icons are reset first so that exactly one shows as checked. Any value other than
     * ALIPAY_CODE selects WeChat.
     */
    private void selectPayStyle(int payStyle) {
        img_alipay.setImageResource(R.mipmap.icon_no_check);
        img_wechat.setImageResource(R.mipmap.icon_no_check);
        if (payStyle == ALIPAY_CODE) {
            PAY_STYLE_CODE = ALIPAY_CODE;
            img_alipay.setImageResource(R.mipmap.icon_check);
        } else {
            PAY_STYLE_CODE = WECHAT_CODE;
            img_wechat.setImageResource(R.mipmap.icon_check);
        }
    }

    @OnClick({R.id.tv_cancel})
    public void Exit() {
        FinishAct(this);
    }

    @Override
    protected void initDefault() {
        // Cleared on entry; onResume closes the screen if it has become true meanwhile.
        StaticInfo.finishCharge = false;
        adapter = new ChargeSizeGridAdapter(this);
        payUtil.setListener(new PayUtil.PaySuccessListener() {
            @Override
            public void OnListener(int type, String error_code, String resultInfo) {
                // Only result code "9000" is handled, and other codes do nothing. The paid amount
                // is read from alipay_trade_app_pay_response.total_amount and added to credit as
                // doubles, so credit "12.5" plus "50.00" gives "62.5".
                if (TextUtils.equals(error_code, "9000")) {
                    showMessage("充值成功");
                    // FinishAct is called before the credit update, and the rest of this callback
                    // still runs.
                    FinishAct(In_Charge_Activity.this);
                    try {
                        String total_amount = (String) ((JSONObject) new JSONObject(resultInfo).get("alipay_trade_app_pay_response")).get("total_amount");
                        userInfo.setCredit((Double.parseDouble(userInfo.getCredit()) + Double.parseDouble(total_amount)) + "");
                        tv_credit.setText(userInfo.getCredit());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // The WeChat row is shown only when getWx is "1". WeChat is then preselected if installed,
        // otherwise the Alipay row is shown and selected when getAlipay is "1". When getWx is not
        // "1", no selectPayStyle call is made and PAY_STYLE_CODE keeps its current value.
        if (baseInfo.getWx().equals("1")) {
            ll_wechat.setVisibility(View.VISIBLE);
            if (PhoneStateUtil.isWebchatAvaliable(getApplicationContext())) {
                selectPayStyle(WECHAT_CODE);
            } else if (baseInfo.getAlipay().equals("1")) {
                ll_alipay.setVisibility(View.VISIBLE);
                selectPayStyle(ALIPAY_CODE);
            }
        } else {
            ll_wechat.setVisibility(View.GONE);
        }
        try {
            String charge_list = baseInfo.getNew_charge_amount();
            // Each array entry is split on commas into price and type, so "50,1" gives price "50"
            // and type "1".
            JSONArray charge_array = new JSONArray(charge_list);
            if (list != null) {
                list.removeAll(list);
            }
            for (int i = 0; i < charge_array.length(); i++) {
                String[] result = charge_array.get(i).toString().split(",");
                ChargeBean bean = new ChargeBean();
                bean.setPrice(result[0]);
                bean.setType(result[1]);
                // Only the last entry is marked selected, and position is set to match: with four
                // entries, position becomes 3.
                if (i == charge_array.length() - 1) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }

                list.add(bean);
            }
            if (list.size() != 0) {
                position = list.size() - 1;
            }

            adapter.refresh(list);
            // The grid is hidden when no amounts were parsed.
            isVisible(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is attached after the try block, so the grid receives it even when parsing
        // threw.
        gridView.setAdapter(adapter);

    }

    private void isVisible(List<ChargeBean> list) {
        if (list != null && list.size() != 0) {
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When finishCharge has been set while the screen was away, it closes; otherwise the
        // credit text is refreshed from userInfo.
        if (StaticInfo.finishCharge) {
            FinishAct(this);
        } else {
            tv_credit.setText(userInfo.getCredit());
        }
    }

    /**
     * 获取签名
     */
    private void get_charge_key(int pay_style, String total_fee) {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)
                + getString(R.string.get_key_info), RequestMethod.POST);
        checkInfo.add("c_id", c_id);
        checkInfo.add("total_fee", total_fee);
        requestQueue.add(GET_SIGN_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case GET_SIGN_CODE:
                LogUtil.showILog("onSucceed", "----------aliPay-----" + jsonresult);
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    switch (result) {
                        case "pass":
                            // On "pass" the whole reply text, not a single field, is passed to
                            // payUtil.pay along with the fixed arguments 1 and 1.
                            payUtil.pay(1, 1, jsonresult);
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
        // The failed response body is logged before the generic network-error message is shown.
        LogUtil.showILog("onFailed", "----------onFailed-----" + response.get());
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {
        // The loading dialog opened in onStart is dismissed after every request, whether it passed
        // or failed.
        dialog.dismiss();
    }


}

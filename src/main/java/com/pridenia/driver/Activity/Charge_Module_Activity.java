/*
 * Shows the driver's price modules in a list and reloads them from the server every time the
 * screen comes back to the front. onResume posts a user-info request through the shared request
 * queue. On a "pass" reply the JSON is saved into userInfo, and resetDatas rebuilds price_list
 * from userInfo.initPriceData(1), hands it to the adapter and hides the add button once eight
 * modules exist. The exit and add buttons share one click handler, and add opens the edit screen.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.ChargeModuleAdapter;
import com.pridenia.driver.DataBean.PriceBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Charge_Module_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.listview)
    ListView listView;

    private ChargeModuleAdapter adapter;

    @BindView(R.id.tv_add)
    TextView tv_add;

    /**
     * Request code passed to the queue, so the callbacks can tell this request's reply apart in
     * the switch on what.
     */
    private final int GET_INFO_CODE = 3;
    /**
     * Starts empty; initDefault and resetDatas replace it with whatever list initPriceData(1)
     * returns.
     */
    List<List<PriceBean>> price_list = new ArrayList<>();
    @Override
    protected int bindLayout() {
        return R.layout.activity_charge_module;
    }

    @OnClick({R.id.btn_exit, R.id.tv_add})
    public void Add(View view){
        switch (view.getId()){
            case R.id.btn_exit:
                FinishAct(this);
                break;
            case R.id.tv_add:
                // The add path passes -1 as the "position" extra; this screen passes no other
                // value.
                startActivity(new Intent(getApplicationContext(), Edit_Charge_Activity.class).putExtra("position",-1));
                break;
        }
    }

    @Override
    protected void initDefault() {
        // The adapter is created here without this list; rows reach it only through refresh calls
        // after a server reply.
        price_list = userInfo.initPriceData(1);
        adapter = new ChargeModuleAdapter(this);
        listView.setAdapter(adapter);
    }

    public void resetDatas() {
        price_list = userInfo.initPriceData(1);
        adapter.refresh(price_list);
        // Exactly 8 modules hides the add button; any other count, including more than 8, shows
        // it.
        if(price_list.size() ==8){
            tv_add.setVisibility(View.GONE);
        }else{
            tv_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that coming back from the edit screen reloads prices from
        // the server.
        get_user_info();
    }
    /* 获取用户的基本信息 */
    private void get_user_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", "" + SPUtils.get(getApplicationContext(), sharedString.CID, "0"));
        checkInfo.add("time", time);
        // The token is built from the same timestamp sent as "time", so both must come from the
        // single time value above.
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", "" + SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0"));
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }
    @Override
    public void onStart(int what) {
        showLoading(false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case GET_INFO_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    // get throws JSONException when "result" or "message" is missing; the catch
                    // below then leaves the list as it was.
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        // Saved before initPriceData is read, so the rebuilt list comes from this
                        // reply.
                        userInfo.saveUserInfo(jsonresult);
                        LogUtil.showILog("onSucceed","---重新获取价格信息---"+obj.getJSONObject("prices"));
                        adapter.refresh(userInfo.initPriceData(1));
                        resetDatas();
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
        // On a network failure only a message is shown, and the list keeps its earlier rows.
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }
}

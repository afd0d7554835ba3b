/*
 * Shows the driver's point total and a list of point records fetched from the server by a signed
 * POST request. initDefault binds the adapter, sets up pull-to-refresh and sends the first
 * request. onRefresh resets pageNum and sends the request again. The response callbacks run in
 * order onStart, then onSucceed or onFailed, then onFinish. They share list, pageNum, isloading
 * and showToast: onSucceed empties list when pageNum is 0, appends the returned records and
 * advances pageNum, and onFinish stops both refresh indicators.
 */
package com.pridenia.driver.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.PointDetailAdapter;
import com.pridenia.driver.DataBean.PointBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.RefreshLayout;
import com.pridenia.driver.base.BaseActivity;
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

/**
 * 我的积分
 */

public class My_Point_Activity extends BaseActivity implements OnResponseListener {

    /**
     * Request code handed to the request queue and returned as what to each callback; the
     * callbacks here do not branch on it.
     */
    public final int MY_POINT_CODE = 1;

    @BindView(R.id.tv_total_point)
    TextView tv_total_point;

    @OnClick({R.id.btn_exit})
    public void Exit(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
            default:
                break;
        }
    }

    @BindView(R.id.swipe)
    RefreshLayout swipe;
    @BindView(R.id.listview)
    ListView listview;
    private PointDetailAdapter adapter;
    /**
     * Number of successful loads since the last reset; 0 means the next successful response
     * replaces the list instead of appending to it.
     */
    private int pageNum = 0;
    /**
     * Read to decide whether the swipe layout's load-more indicator must be stopped; onFinish
     * clears it.
     */
    private boolean isloading = false;
    private List<PointBean> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_point;
    }

    @Override
    protected void initDefault() {
        adapter = new PointDetailAdapter(getApplicationContext());
        listview.setAdapter(adapter);

        // Pull distance, passed to the swipe layout, that a finger must drag before a refresh
        // fires.
        swipe.setDistanceToTriggerSync(100);// 设置手指在absListView里面可以控制彈出spinner的高度
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh() {
                // Stops any load-more indicator so it does not stay on alongside the refresh.
                if (isloading) {
                    swipe.setLoading(false);
                }
                // Resetting to 0 makes the coming response clear the old records before adding the
                // new ones.
                pageNum = 0;

                // The request is sent only while the layout reports it is refreshing; the spinner
                // is hidden first and the loading dialog takes over.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    get_point_info();
                }
            }

        });
        get_point_info();
        // Shows the cached total from userInfo until a successful response overwrites it with
        // total_point.
        tv_total_point.setText(userInfo.getPoint());
    }

    private void get_point_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_points), RequestMethod.POST);
        checkInfo.add("c_id", c_id);
        // 签名开始
        long time = System.currentTimeMillis();
        // The same timestamp is sent and passed to TokenUtils.getToken, so the time and token
        // fields go together.
        checkInfo.add("time", time);
        String token = TokenUtils.getToken(getApplicationContext(), time);//获取签名
        checkInfo.add("token", token);
        // Falls back to "0" when no login token is stored.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        // Arms one network-error message for this request; onFailed disarms it after showing it.
        showToast = true;
        requestQueue.add(MY_POINT_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonresult);
            // A missing result or message key throws JSONException, which is caught below, so
            // nothing on screen changes.
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();

            // "pass" updates the screen, "fail" calls reLogin, and any other result is ignored.
            if (result.equals("pass")) {
                String total_point = obj.get("total_point").toString();
                tv_total_point.setText(total_point);
                // removeAll(list) empties the list, and the adapter is refreshed with it before
                // the new records are appended.
                if (pageNum == 0) {
                    list.removeAll(list);
                    adapter.refresh(list);
                } else {
                    if (isloading)
                        swipe.setLoading(false);

                }
                // Example: the first success after a refresh moves pageNum from 0 to 1, so a later
                // success appends instead of clearing.
                pageNum++;
                JSONArray customer_point = obj.getJSONArray("customer_point");
                for (int i = 0; i < customer_point.length(); i++) {
                    // Every field is copied as a string; a missing key aborts the loop, which
                    // leaves the earlier beans in list without the adapter being refreshed for
                    // them.
                    JSONObject object = (JSONObject) customer_point.get(i);
                    PointBean bean = new PointBean();

                    bean.setId(object.get("id").toString());
                    bean.setCustomer_id(object.get("customer_id").toString());
                    bean.setBranch_id(object.get("branch_id").toString());
                    bean.setPoints(object.get("points").toString());
                    bean.setPay_channel(object.get("pay_channel").toString());
                    bean.setStatus(object.get("status").toString());
                    bean.setSubject(object.get("subject").toString());
                    bean.setCreated_at(object.get("created_at").toString());
                    bean.setAppname(object.get("appname").toString());
                    list.add(bean);
                }
                adapter.refresh(list);
            } else if (result.equals("fail")) {
                reLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean showToast = false;

    @Override
    public void onFailed(int what, Response response) {
        // Only the first failure after a request shows a message; later failures stay silent until
        // get_point_info arms the flag again.
        if (showToast) {
            showMessage(getString(R.string.network_error));
            showToast = false;
        }
    }

    @Override
    public void onFinish(int what) {
        // onFinish runs after success and after failure, so both indicators are always reset here.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (isloading) {
            isloading = false;
            swipe.setLoading(false);
        }
        // Closes the dialog field inherited from BaseActivity.
        dialog.dismiss();
    }
}

/*
 * Lists the driver's orders page by page, with pull-to-refresh and load-more. Each request carries
 * the current page number. A passing reply for page 0 replaces the static order list, a later page
 * appends to it, and then the page counter advances and the adapter is redrawn in normal mode. A
 * pull resets paging and cancels an in-flight load-more. onStart and onFinish show and clear the
 * loading dialog and spinners around each request.
 */
package com.pridenia.driver.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.MyOrderAdapter;
import com.pridenia.driver.DataBean.OrderBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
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

public class My_Order_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipe)
    RefreshLayout swipe;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    private MyOrderAdapter adapter;
    /**
     * True from a load-more trigger until onFinish or a pull clears it; it decides whether the
     * load spinner must be stopped.
     */
    private boolean isloading = false;
    public final int GET_ORDER_CODE = 1;
    /**
     * Static, so loaded orders outlive this activity instance; the adapter is handed this list on
     * every refresh.
     */
    public static List<OrderBean> make_order_list = new ArrayList<OrderBean>();
    /**
     * Mode passed to the adapter; the only value this code assigns is 0.
     */
    private int refreshMode = 0;
    /**
     * Page asked for next, where 0 replaces the list and higher values append. For example, after
     * the first reply it is 1, a load-more then sends page_number 1, and a pull resets it to 0.
     */
    private int pageNum = 0;
    /**
     * Lets one failure message through per send: set when a request goes out, cleared once the
     * message is shown.
     */
    boolean showToast = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_order;
    }

    @OnClick({R.id.btn_exit, R.id.tv_cancel})
    public void Exit(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
            case R.id.tv_cancel:
                normalMode();
                break;
            default:
                break;
        }
    }


    /**
     * Hides the edit bar and redraws the list in mode 0. It also runs after each passing order
     * reply to show the new rows.
     */
    private void normalMode() {
        ll_edit.setVisibility(View.GONE);
        refreshMode = 0;
        adapter.refresh(make_order_list, refreshMode);
    }

    private void selectTab(int tabIndex) {
        normalMode();
        // The adapter refresh below runs straight after the send, so it shows the list as it
        // stands before the reply; the reply redraws later through normalMode. Tabs 1 and 2 do the
        // same.
        get_order_list();
        switch (tabIndex) {
            case 1:
                adapter.refresh(make_order_list, refreshMode);
                break;
            case 2:
                adapter.refresh(make_order_list, refreshMode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDefault() {
        adapter = new MyOrderAdapter(this);
        listview.setAdapter(adapter);
        swipe.setDistanceToTriggerSync(100);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull stops any load-more (spinner and request) and resets paging, so the reply
                // replaces the list.
                if (isloading) {
                    swipe.setLoading(false);
                    // Cancelling the queue drops the pending load-more, so its reply cannot append
                    // to the list after paging is reset.
                    requestQueue.cancelAll();
                }
                pageNum = 0;
                // A request is sent only while the layout reports refreshing, and its spinner is
                // turned off just before the send.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    get_order_list();
                }
            }
        });
        swipe.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Set before sending so onFinish and a later pull know a load-more is active. The
                // current pageNum is requested, so it already points one past the last loaded
                // page.
                isloading = true;
                get_order_list();
            }
        });
        // Loads the first page and draws the list as it stands.
        selectTab(1);
        normalMode();
    }

    /**
     * 司机订单列表
     */
    private void get_order_list() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_order), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        // pageNum is read at send time, so a pull that reset it beforehand gets page 0.
        checkInfo.add("page_number", pageNum);
        showToast = true;
        requestQueue.add(GET_ORDER_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case GET_ORDER_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        JSONArray array = obj.getJSONArray("orders");
                        // Page 0 empties the list in place before adding rows; later pages keep
                        // the existing rows and only stop the load spinner.
                        if (pageNum == 0) {
                            make_order_list.removeAll(make_order_list);
                        } else {
                            if (isloading) {
                                swipe.setLoading(false);
                            }
                        }
                        // The counter advances even when orders is empty, so a further load-more
                        // asks for the page after an empty one.
                        pageNum++;
                        LogUtil.showILog("rephone", "------onSucceed---" + array);
                        for (int i = 0; i < array.length(); i++) {
                            // A missing key throws JSONException into the catch. By then pageNum
                            // has advanced, the list may be partly filled, and normalMode has not
                            // run.
                            JSONObject object = (JSONObject) array.get(i);
                            OrderBean bean = new OrderBean();
                            bean.setCreated_at(object.get("created_at").toString());
                            bean.setStart_address(object.get("start_address").toString());
                            bean.setEnd_address(object.get("end_address").toString());
                            bean.setOrder_id(object.get("order_id").toString());
                            bean.setId_for_display(object.get("id_for_display").toString());
                            bean.setCustomer_contact_phone(object.get("customer_contact_phone").toString());
                            bean.setDistance(object.get("distance").toString());
                            bean.setDriving_charge(object.get("driving_charge").toString());
                            bean.setWaiting_time(object.get("waiting_time").toString());
                            bean.setWaiting_charge(object.get("waiting_charge").toString());
                            bean.setSubtotal(object.get("subtotal").toString());
                            bean.setTime_slide_count(object.get("time_slide_count").toString());
                            bean.setDistance_slide_count(object.get("distance_slide_count").toString());
                            bean.setUse_secure(object.get("use_secure").toString());
                            bean.setSecure_coupon_id(object.get("secure_coupon_id").toString());
                            // Type 0 marks an order read from this reply, and each order starts
                            // unchecked.
                            bean.setOrder_type(0);//从服务器得到的订单
                            bean.setChecked(false);
                            make_order_list.add(bean);
                        }
                        normalMode();
                    } else if (result.equals("fail")) {
                        dialog.dismiss();
                        reLogin();
                        FinishAct(this);
                    } else {
                        // Results other than pass or fail only close the dialog; message is not
                        // shown.
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("rephone", "----onFailed---" + response.toString());
        // Several failures before the next send show only one network message.
        if (showToast) {
            showMessage(getString(R.string.network_error));
            showToast = false;
        }
    }

    @Override
    public void onFinish(int what) {
        // Runs when the request ends, success or failure, so the spinners, the dialog and
        // isloading are reset whatever the outcome.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (isloading) {
            isloading = false;
            swipe.setLoading(false);
        }
        dialog.dismiss();
    }
}

/*
 * Pages through the driver's credit records into a list, with pull-to-refresh and load-more.
 * pageNum is the page the next request asks for: a reply while it is 0 replaces the list, a later
 * reply appends, and every successful reply moves it on by one. isloading marks a load-more in
 * flight so its footer can be cleared, and showToast is set on each request so a network error
 * shows at most one message. onFinish clears both indicators and the dialog whether the request
 * succeeded or failed.
 */
package com.pridenia.driver.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.CreditDetailAdapter;
import com.pridenia.driver.DataBean.CreditBean;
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

public class Credit_Activity extends BaseActivity implements OnResponseListener {

    private List<CreditBean> list = new ArrayList<>();
    @BindView(R.id.swipe)
    RefreshLayout swipe;

    @BindView(R.id.listview)
    ListView listview;

    private CreditDetailAdapter adapter;
    public final int GET_CREDIT_CODE = 1;
    /**
     * Page number for the next request; 0 means start over and replace the list.
     */
    private int pageNum = 0;
    /**
     * Set by onLoad and cleared when the page arrives, when the request finishes, or when a
     * refresh cancels it.
     */
    private boolean isloading = false;
    private boolean showToast = false;
    @Override
    protected int bindLayout() {
        return R.layout.activity_credit;
    }

    @OnClick({R.id.btn_exit})
    public void Exit(View view){
        switch (view.getId()){
            case R.id.btn_exit:
                FinishAct(this);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initDefault() {
        adapter = new CreditDetailAdapter(getApplicationContext());
        listview.setAdapter(adapter);
        // A pull must travel 100 (in the widget's units) before a refresh starts.
        swipe.setDistanceToTriggerSync(100);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh cancels a pending load-more (footer and request) and restarts
                // at page 0.
                if (isloading){
                    swipe.setLoading(false);
                    requestQueue.cancelAll();
                }
                pageNum = 0;
                // The spinner is stopped before the request is sent; the request only goes out
                // when the widget reports that it is refreshing.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    get_credit_list();
                }
            }
        });
        swipe.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isloading = true;
                get_credit_list();
            }
        });
        // The first page is requested once here; onResume does not reload.
        get_credit_list();
    }

    private void get_credit_list() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_credit_list), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        // Example: after two successful replies pageNum is 2, so the next load-more asks for page
        // 2.
        checkInfo.add("page_number", pageNum);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", "" + SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0"));

        showToast = true;
        requestQueue.add(GET_CREDIT_CODE,checkInfo,this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        LogUtil.showILog("onSucceed","----------onSucceed"+jsonresult);
        try {
            JSONObject obj = new JSONObject(jsonresult);
            String result = obj.get("result").toString();
            if(result.equals("pass")){
                JSONArray array = obj.getJSONArray("records");
                // This tests pageNum before the increment below. After a refresh, pageNum is 0, so
                // the reply clears the list, appends page 0 and leaves pageNum at 1.
                if (pageNum == 0) {
                    list.removeAll(list);
                    adapter.refresh(list);
                } else {
                    if (isloading) {
                        isloading = false;
                        swipe.setLoading(false);
                    }
                }
                // Advanced even when the records array is empty, so an empty page still moves the
                // counter on.
                pageNum ++;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    CreditBean bean = new CreditBean();
                    // Each of these four keys is required. A missing one throws, which stops the
                    // loop. Beans added before it stay in the list, but the adapter is not
                    // refreshed for them until the next reply.
                    bean.setCreated_at(object.get("created_at").toString());
                    bean.setTotal_fee(object.get("total_fee").toString());
                    bean.setPay_channel(object.get("pay_channel").toString());
                    bean.setSubject(object.get("subject").toString());
                    list.add(bean);
                }
                adapter.refresh(list);
            }else if(result.equals("fail")){
                // A "fail" result sends the user to log in again; any other result is ignored.
                reLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailed(int what, Response response) {
        if (showToast){
            showMessage(getString(R.string.network_error));
            showToast = false;
        }
    }

    @Override
    public void onFinish(int what) {
        // onFinish runs after both success and failure, so this is where both indicators are
        // always stopped.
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

/*
 * Shows a paged list of system notices fetched by POST request. onResume and pull-to-refresh reset
 * pageNum to 0 and fetch again, while load-more sets isloading and fetches the next page. Every
 * fetch goes through get_notice_info into requestQueue, with this activity as the listener.
 * onSucceed replaces the list on page 0 and appends otherwise, then advances pageNum; onFinish
 * clears the indicators and the dialog after either outcome.
 */
package com.pridenia.driver.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.SystemNotifyAdapter;
import com.pridenia.driver.DataBean.SystemNoticeBean;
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

public class System_Notification_Activity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipe)
    RefreshLayout swipe;
    /**
     * Shared with the adapter through refresh; it holds every notice loaded since the last page-0
     * response.
     */
    public List<SystemNoticeBean> list = new ArrayList();
    private SystemNotifyAdapter adapter;
    /**
     * Passed as the what code when queuing, to tag requests of this type.
     */
    public final int SYSTEM_NOTICE_CODE = 1;
    /**
     * True from onLoad until onFinish, marking a next-page load in flight.
     */
    private boolean isloading = false;
    /**
     * Page number sent with the next request; 0 means the response replaces the list instead of
     * extending it.
     */
    private int pageNum = 0;
    /**
     * Set for each request and cleared after one network error message, so a failure shows at most
     * one message.
     */
    boolean showToast = false;

    @OnClick({R.id.btn_exit})
    public void Exit(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_system_notify;
    }

    @Override
    protected void initDefault() {
        adapter = new SystemNotifyAdapter(getApplicationContext());
        listview.setAdapter(adapter);
        swipe.setDistanceToTriggerSync(100);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a pending page load cancels every queued request and stops the
                // load indicator before restarting from page 0.
                if (isloading) {
                    swipe.setLoading(false);
                    requestQueue.cancelAll();
                }
                pageNum = 0;
                // The fetch runs only while the layout reports refreshing. The spinner is stopped
                // here, and onStart's showLoading shows progress instead.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    get_notice_info();
                }
            }
        });
        swipe.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isloading = true;
                get_notice_info();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 0;
        get_notice_info();
    }

    /**
     * 获取系统公告通知列表
     */
    private void get_notice_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_system_notice), RequestMethod.POST);
        checkInfo.add("c_id", c_id);
        // The same timestamp goes into the time field and into getToken, so the token is derived
        // from the time the server receives.
        long time = System.currentTimeMillis();
        checkInfo.add("page_number", pageNum);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // Falls back to "0" when no login token is stored.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        showToast = true;
        requestQueue.add(SYSTEM_NOTICE_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        LogUtil.showILog("", "----onSucceed---" + jsonresult);
        JSONObject obj;
        try {
            obj = new JSONObject(jsonresult);
            String result = obj.get("result").toString();
            obj.get("message").toString();
            // Only "pass" and "fail" are handled; any other result leaves the list unchanged.
            if (result.equals("pass")) {
                //判断是否是刷新
                if (pageNum == 0) {
                    list.removeAll(list);
                    adapter.refresh(list);
                } else {
                    if (isloading)
                        swipe.setLoading(false);
                }
                // pageNum advances before parsing. For example, the first response moves it from 0
                // to 1, so the next onLoad asks for page 1.
                pageNum++;
                // get throws JSONException for a missing key. In that case, notices added before
                // that point stay in the list, but the catch skips the adapter refresh below.
                JSONArray notices = obj.getJSONArray("annoucements");//数组
                for (int i = 0; i < notices.length(); i++) {
                    JSONObject object = (JSONObject) notices.get(i);
                    SystemNoticeBean bean = new SystemNoticeBean();
                    bean.setCreated_at(object.get("created_at").toString());
                    bean.setTitle(object.get("title").toString());
                    bean.setLink_url(object.get("link_url").toString());
                    bean.setDecribe(object.get("decribe").toString());
                    bean.setId(object.get("id").toString());
                    bean.setIs_readed(object.get("is_readed").toString());
                    bean.setContent(object.get("content").toString());
                    list.add(bean);
                }
                adapter.refresh(list);
            } else if (result.equals("fail")) {
                // A "fail" result starts login again and closes this screen.
                reLogin();
                FinishAct(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        LogUtil.showILog("", "----onFailed---" + response);
        if (showToast) {
            showMessage(getString(R.string.network_error));
            showToast = false;
        }
    }

    @Override
    public void onFinish(int what) {
        // Runs after both onSucceed and onFailed, so the indicators and the dialog are cleared
        // whatever the outcome.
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

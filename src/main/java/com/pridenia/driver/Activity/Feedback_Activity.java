/*
 * Shows the driver's feedback in two tabs, waiting (unreplied) and finished (replied), and pages
 * entries in from the server. get_feedback posts the current pageNum. onSucceed clears both lists
 * when the page is 0, then appends feedback_info entries to feedback_list and feedback_reply
 * entries to the static reply_list. It then advances pageNum and hands the selected tab's list to
 * the adapter. Pull-to-refresh and every onResume restart from page 0, while load-more asks for
 * the next page. The flags isloading and showToast are shared between the swipe callbacks and the
 * response handlers, and onFinish resets the indicators once a request ends.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.FeedBackAdapter;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.RefreshLayout;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.FeedbackBean;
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

public class Feedback_Activity extends BaseActivity implements OnResponseListener {

    /**
     * Static and public, so the replied list outlives this activity; initDefault empties it for
     * each new instance.
     */
    public static List<FeedbackBean> reply_list = new ArrayList<>();
    @BindView(R.id.img_red_point)
    ImageView img_red_point;
    @BindView(R.id.line_finished)
    View line_finished;
    @BindView(R.id.line_wating)
    View line_wating;
    @BindView(R.id.tv_finished)
    TextView tv_finished;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipe)
    RefreshLayout swipe;
    @BindView(R.id.tv_waiting)
    TextView tv_waiting;
    @BindView(R.id.tv_goto_feedback)
    TextView tv_goto_feedback;
    /**
     * Set by each get_feedback call and cleared by the first network-error message, so one request
     * shows at most one toast.
     */
    boolean showToast = false;
    /**
     * Page to request next. It is incremented only in onSucceed's pass branch and reset to 0 by
     * refresh and onResume.
     */
    private int pageNum = 0; // 默认页码为第0页
    /**
     * 1 shows feedback_list and 2 shows reply_list; onSucceed reads this to decide which list to
     * hand to the adapter.
     */
    private int select_position = 1; // 默认1未回复

    private FeedBackAdapter adapter;
    public final int GET_FEEDBACK_CODE = 2;
    private List<FeedbackBean> feedback_list = new ArrayList<>(); // 未处理的feedback


    @Override
    protected int bindLayout() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.tv_goto_feedback, R.id.tv_waiting, R.id.ll_finished})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_feedback:
                startActivity(new Intent(getApplicationContext(), Edit_Feedback_Activity.class).putExtra("id", ""));
                break;
            case R.id.tv_waiting:
                selectTab(1);
                break;
            case R.id.ll_finished:
                selectTab(2);
                break;
        }
    }

    /**
     * Greys both tabs and hides both underlines first, then highlights tab 1 or 2. Any other value
     * leaves both unselected and the adapter unchanged.
     */
    private void selectTab(int i) {
        line_wating.setVisibility(View.INVISIBLE);
        line_finished.setVisibility(View.INVISIBLE);
        tv_waiting.setTextColor(getResources().getColor(R.color.text_gray));
        tv_finished.setTextColor(getResources().getColor(R.color.text_gray));
        switch (i) {
            case 1:
                select_position = 1;
                adapter.refresh(feedback_list, 1);
                line_wating.setVisibility(View.VISIBLE);
                tv_waiting.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                select_position = 2;
                adapter.refresh(reply_list, 2);
                line_finished.setVisibility(View.VISIBLE);
                tv_finished.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    @OnClick(R.id.btn_exit)
    public void Exit(View view) {
        // Only btn_exit is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
        }
    }

    @Override
    protected void initDefault() {
        // Empties the static reply_list left over from an earlier instance; the boolean result is
        // ignored.
        if (reply_list.removeAll(reply_list)) {
        }
        // The adapter must exist before the selectTab(1) call at the end, because selectTab calls
        // adapter.refresh.
        adapter = new FeedBackAdapter(this);
        listview.setAdapter(adapter);

        swipe.setDistanceToTriggerSync(100);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh cancels any load-more (indicator and request) and restarts
                // from page 0.
                if (isloading) {
                    swipe.setLoading(false);
                    requestQueue.cancelAll();
                }
                // Resetting to page 0 before fetching makes onSucceed clear both lists and rebuild
                // them.
                pageNum = 0;
                // The fetch runs only while the layout reports refreshing, and the indicator is
                // stopped before the request is queued.
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                    get_feedback();
                }
            }
        });
        swipe.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Marks the request as load-more so onRefresh can cancel it and the handlers stop
                // the footer. pageNum is left unchanged, so the next page is requested.
                isloading = true;
                get_feedback();
            }
        });
        selectTab(1);
    }

    private void resetDatas() {
        // The red dot appears for any unread count other than empty or "0"; for example, "3" shows
        // it and "0" hides it.
        if (!TextUtils.isEmpty(userInfo.getUnread_feedback_count()) && !userInfo.getUnread_feedback_count().equals("0")) {
            img_red_point.setVisibility(View.VISIBLE);
        } else {
            img_red_point.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetDatas();
        // Each resume reloads from page 0, so the lists are rebuilt after returning from
        // Edit_Feedback_Activity.
        pageNum = 0;
        get_feedback();
    }

    /**
     * 获取所有feedback
     */
    private void get_feedback() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_feedback), RequestMethod.POST);
        checkInfo.add("c_id", c_id);
        checkInfo.add("page_number", pageNum);
        // The same timestamp goes into both the time parameter and the token.
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        // Re-arms the network-error toast for this request.
        showToast = true;
        requestQueue.add(GET_FEEDBACK_CODE, checkInfo, this);
    }


    private boolean isloading = false;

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
            case GET_FEEDBACK_CODE:
                try {
                    obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        JSONArray info = obj.getJSONArray("feedback_info"); // 未回复的列表
                        JSONArray reply = obj.getJSONArray("feedback_reply"); // 已回复列表

                        // Page 0 replaces the data: both lists are emptied whichever tab is
                        // selected, and the adapter gets the selected tab's emptied list before
                        // new entries are appended.
                        if (pageNum == 0) {
                            if (select_position == 1) {
                                feedback_list.removeAll(feedback_list);
                                reply_list.removeAll(reply_list);
                                adapter.refresh(feedback_list, 1);
                            } else {
                                feedback_list.removeAll(feedback_list);
                                reply_list.removeAll(reply_list);
                                adapter.refresh(reply_list, 2);
                            }
                        } else {
                            // Later pages append to the existing lists; only the load-more footer
                            // needs stopping here.
                            if (isloading) {
                                swipe.setLoading(false);
                            }
                        }
                        isloading = false;
                        // Trace: page 0 succeeds and pageNum becomes 1. A load-more then requests
                        // page 1, appends, and leaves pageNum at 2. A refresh sets it back to 0.
                        pageNum++;
                        JSONObject object;
                        FeedbackBean bean;
                        // Unreplied entries carry seven fields. A missing key throws
                        // JSONException, which ends parsing with the beans added so far kept and
                        // pageNum already advanced.
                        for (int i = 0; i < info.length(); i++) {
                            object = (JSONObject) info.get(i);
                            bean = new FeedbackBean();
                            bean.setId(object.get("id").toString());
                            bean.setCustomer_id(object.get("customer_id").toString());
                            bean.setCreated_at(object.get("created_at").toString());
                            bean.setCustomer_mobile(object.get("customer_mobile").toString());
                            bean.setCustomer_name(object.get("customer_name").toString());
                            bean.setContent(object.get("content").toString());
                            bean.setReply_status(object.get("reply_status").toString());
                            feedback_list.add(bean);
                        }

                        // Replied entries carry the same fields plus replies and is_readed.
                        for (int i = 0; i < reply.length(); i++) {
                            object = (JSONObject) reply.get(i);
                            bean = new FeedbackBean();
                            bean.setId(object.get("id").toString());
                            bean.setCustomer_id(object.get("customer_id").toString());
                            bean.setCreated_at(object.get("created_at").toString());
                            bean.setCustomer_mobile(object.get("customer_mobile").toString());
                            bean.setCustomer_name(object.get("customer_name").toString());
                            bean.setContent(object.get("content").toString());
                            bean.setReply_status(object.get("reply_status").toString());
                            bean.setReplies(object.get("replies").toString());
                            bean.setIs_readed(object.get("is_readed").toString());
                            reply_list.add(bean);
                        }

                        // Refreshes only the visible tab's list; the other list is shown when
                        // selectTab switches to it.
                        if (select_position == 1) {
                            adapter.refresh(feedback_list, 1);
                        } else {
                            adapter.refresh(reply_list, 2);
                        }

                    } else if (result.equals("fail")) {
                        reLogin();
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
        if (showToast) {
            showMessage(getString(R.string.network_error));
            showToast = false;
        }
    }

    @Override
    public void onFinish(int what) {
        // Runs once a request ends, so both indicators are turned off and isloading is cleared
        // whether the request succeeded or failed.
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

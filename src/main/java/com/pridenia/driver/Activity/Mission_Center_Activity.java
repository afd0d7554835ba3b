/*
 * Shows the driver's task list and point total. Each onResume sends a task request, plus a
 * user-info request when logged in, through the inherited request queue. Both replies come back to
 * onSucceed, told apart by their what code. A passing task reply empties and refills the static
 * list that initDefault gave the adapter, then refreshes the adapter and the point label. A
 * passing user-info reply stores the point value in userInfo and redraws the label.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.MissionAdapter;
import com.pridenia.driver.DataBean.MissionBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mission_Center_Activity extends BaseActivity implements OnResponseListener {

    /**
     * Static, so the tasks outlive this activity instance. The adapter is handed this same list
     * object, and each passing task reply empties it in place before refilling it.
     */
    public static List<MissionBean> list = new ArrayList<MissionBean>();
    @BindView(R.id.listview)
    public ListView listview;
    @BindView(R.id.tv_total_point)
    TextView tv_total_point;
    private MissionAdapter adapter;
    /**
     * Request codes given to the queue and matched in onSucceed to tell the task reply from the
     * user-info reply.
     */
    public final int GET_MISSION_CODE = 1;
    public final int GET_INFO_CODE = 3;

    @Override
    protected int bindLayout() {
        return R.layout.activity_mission_center;
    }

    @OnClick({R.id.ll_point})
    public void Intent(View view) {
        switch (view.getId()) {
            case R.id.ll_point:
                intent = new Intent(getApplicationContext(), My_Point_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the point string userInfo holds right now; runs after each passing reply, so the label
     * follows the latest stored value.
     */
    public void freshData() {
        tv_total_point.setText(userInfo.getPoint());
    }

    @OnClick({R.id.btn_exit})
    public void Exit() {
        FinishAct(this);
    }

    @Override
    protected void initDefault() {
        // The adapter keeps this static list, so later refills of list show up once refresh is
        // called on it.
        adapter = new MissionAdapter(this, list);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Both requests go out on every resume, so coming back from the points screen reloads
        // tasks and points. User info is asked for only when isLogin is set.
        super.onResume();
        get_mission_info();
        if (isLogin) {
            get_user_info();
        }
    }

    /**
     * 个人信息
     */
    private void get_user_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_user_info), RequestMethod.POST);
        // One currentTimeMillis reading feeds both the time parameter and the token helper, so the
        // two values always match.
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // The stored login token is sent as a string, with "0" passed as the fallback.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(GET_INFO_CODE, checkInfo, this);
    }

    private void get_mission_info() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_mission), RequestMethod.POST);
        checkInfo.add("c_id", c_id);
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("version", Futile.getVersionName(getApplicationContext()));
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(GET_MISSION_CODE, checkInfo, this);

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        // The reply is turned back into text and reparsed, so each branch below builds its own
        // JSONObject.
        String jsonresult = response.get().toString();
        LogUtil.showILog("onSucceed", "---onSucceed---" + jsonresult.toString());
        switch (what) {
            case GET_MISSION_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    // Only "pass" and "fail" are acted on; any other result leaves the list and
                    // label as they were, and message is not shown on this path.
                    if (result.equals("pass")) {
                        if (list != null) {
                            // Removing the list from itself empties it in place and keeps the
                            // object the adapter holds. For example, 3 old tasks and a reply with
                            // 2 leave exactly those 2.
                            list.removeAll(list);
                        }
                        // Each field is read with get, which throws JSONException on a missing
                        // key. The catch then skips the rest, so the list can be left empty or
                        // partly filled, with the adapter not refreshed.
                        JSONArray tasks = obj.getJSONArray("tasks");
                        for (int i = 0; i < tasks.length(); i++) {
                            JSONObject object = (JSONObject) tasks.get(i);
                            MissionBean bean = new MissionBean();
                            bean.setId(object.get("id").toString());
                            bean.setTask_name(object.get("task_name").toString());
                            bean.setTask_detail(object.get("task_detail").toString());
                            bean.setTask_status(object.get("task_status").toString());
                            bean.setTask_point(object.get("task_point").toString());
                            bean.setContinue_task_day(object.get("continue_task_day").toString());
                            bean.setContinue_task_point(object.get("continue_task_point").toString());
                            bean.setTotal_task_day(object.get("total_task_day").toString());
                            bean.setTotal_task_point(object.get("total_task_point").toString());
                            bean.setTask_complete(object.get("task_complete").toString());
                            bean.setTask_label(object.get("task_label").toString());
                            bean.setCreated_at(object.get("created_at").toString());
                            bean.setUpdated_at(object.get("updated_at").toString());
                            list.add(bean);
                        }
                        adapter.refresh(list);
                        // The label is drawn from userInfo as it stands, which the separate
                        // user-info reply may not have updated yet.
                        freshData();
                    } else if (result.equals("fail")) {
                        reLogin();
                        FinishAct(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_INFO_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString(),
                            message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        // Only point is taken from this reply; other user fields are left as they
                        // were.
                        userInfo.setPoint(obj.get("point").toString());
                        freshData();
                    } else if (result.equals("fail")) {
                        reLogin();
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
        LogUtil.showILog("", "---failed----");
        // Both request codes end here on failure, so a resume while logged in can show the network
        // error twice, once per request.
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {

    }

}

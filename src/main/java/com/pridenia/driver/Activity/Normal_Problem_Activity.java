/*
 * Lists common questions in an expandable list with every group expanded. initDefault binds the
 * adapter and sends a signed POST request. onSucceed parses common_question into ProblemBean
 * objects and appends them to list, then refreshes the adapter and expands each group. A "fail"
 * result triggers reLogin and closes the screen, and any other result shows the server's message.
 * Network failures show a generic error, and onFinish always dismisses the loading dialog.
 */
package com.pridenia.driver.Activity;

import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.ProblemAdapter;
import com.pridenia.driver.DataBean.ProblemBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题
 */

public class Normal_Problem_Activity extends BaseActivity implements OnResponseListener {
    public final int GET_PROBLEM_CODE = 1;
    @BindView(R.id.listview)
    ExpandableListView listview;
    ProblemAdapter adapter;
    @OnClick({R.id.btn_exit})
    public void Exit(){
        FinishAct(this);
    }
    @Override
    protected int bindLayout() {
        return R.layout.activity_normal_problem;
    }

    @Override
    protected void initDefault() {
        adapter = new ProblemAdapter(getApplicationContext());
        listview.setAdapter(adapter);
        // The response arrives later in onSucceed, which appends to list, refreshes the
        // adapter and expands its groups.
        get_normal_problem();
        for (int i = 0; i < list.size(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Beans accumulate here and are never cleared, so each successful response appends to the
     * earlier ones.
     */
    private List<ProblemBean> list = new ArrayList<>();

    private void get_normal_problem() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.get_normal_problem), RequestMethod.POST);
        // 签名开始
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        String token = TokenUtils.getToken(getApplicationContext(), time);//获取签名
        checkInfo.add("token", token);
        // The stored login token, defaulting to "0", is turned into a string by concatenation.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0") + "");
        requestQueue.add(GET_PROBLEM_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        showLoading(true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        LogUtil.showILog("rephone", "----------onSucceed" + jsonresult);
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonresult);
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();
            // "pass" fills the list, "fail" forces login and closes the screen, and any other
            // result shows the server message.
            if (result.equals("pass")) {
                JSONArray array = obj.getJSONArray("common_question");
                for (int i = 0; i < array.length(); i++) {
                    ProblemBean bean = new ProblemBean();
                    // A missing key in any entry throws JSONException and stops the loop before
                    // the adapter refresh below.
                    JSONObject object = (JSONObject) array.get(i);
                    bean.setId(object.get("id").toString());
                    bean.setTitle(object.get("title").toString());
                    bean.setDecribe(object.get("decribe").toString());
                    bean.setContent_url(object.get("content_url").toString());
                    bean.setCreated_at(object.get("created_at").toString());
                    bean.setUpdated_at(object.get("updated_at").toString());
                    bean.setContent(object.get("content").toString());
                    list.add(bean);
                }
                adapter.refresh(list);
                // Expands every group after the refresh so each answer is visible without tapping;
                // example: 3 questions expand groups 0, 1 and 2.
                for (int i = 0; i < list.size(); i++) {
                    listview.expandGroup(i);
                }
            } else if (result.equals("fail")) {
                reLogin();
                // Closes this screen after reLogin so the user does not come back to an empty
                // list.
                FinishAct(this);
            } else {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Unlike the points screen, this shows the error on every failure.
        showMessage(getString(R.string.network_error));
        LogUtil.showILog("rephone", "----------onSucceed" + response);
    }

    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }
}

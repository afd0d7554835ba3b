/*
 * Shows one feedback conversation as a chat list and, when the feedback is still unread, tells the
 * server it has been read. initDefault takes the feedback id and read flag from baseInfo, queues
 * read_feedback only when the flag is "0", and always queues get_feedback. Both requests report to
 * this activity and are told apart in onSucceed by their request codes. A "pass" reply to the read
 * request lowers the user's unread count. A "pass" reply to the fetch rebuilds list from
 * feedback_reply_list and refreshes the adapter, while "fail" calls reLogin.
 */
package com.pridenia.driver.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.ChatAdapter;
import com.pridenia.driver.DataBean.ChatBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.RoundImageView;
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

public class Feedback_Detail_Activity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Both start empty and are filled in initDefault from baseInfo; id is sent with both requests
     * and handed on to the edit screen.
     */
    private String id = "", is_readed = "";
    /**
     * Request codes given to requestQueue.add and matched in onSucceed, so one listener can handle
     * both replies.
     */
    public final int READ_FEEDBACK_CODE = 1, GET_FEEDBACK_CODE = 2;
    /**
     * Static handle to the live instance. It is set in initDefault and cleared in onDestroy only
     * while it still points at this instance, so destroying an older instance never wipes a newer
     * one's reference.
     */
    public static Activity act;
    private ChatAdapter adapter;
    private List<ChatBean> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_feedback_detail;
    }

    @OnClick({R.id.tv_goto_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_feedback:
                // The edit screen receives the same feedback id under the "id" extra.
                startActivity(new Intent(getApplicationContext(), Edit_Feedback_Activity.class).putExtra("id", id));
                break;
        }
    }

    @OnClick({R.id.tv_cancel})
    public void Exit() {
        // MainActivity is started only when isActivityExist reports it absent; this screen
        // finishes either way.
        if (!isActivityExist(MainActivity.class)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        FinishAct(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (act == this) {
            act = null;
        }
    }

    @Override
    protected void initDefault() {
        act = Feedback_Detail_Activity.this;
        adapter = new ChatAdapter(getApplicationContext());
        listview.setAdapter(adapter);
        id = baseInfo.getPush_id();
        is_readed = baseInfo.getPush_isread();
        // A flag of "0" means unread. The read request is queued before the fetch, and each reply
        // is handled separately by its code.
        if (is_readed.equals("0")) {
            read_feedback();
        }
        get_feedback();

    }

    /**
     * 获取问题反馈对话详情
     */
    private void get_feedback() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)
                + getString(R.string.get_feed_chat), RequestMethod.POST);
        checkInfo.add("c_id", c_id);
        checkInfo.add("feedback_id", id);
        // The same timestamp is sent as "time" and passed to TokenUtils.getToken, so the token
        // belongs to this request's time value.
        long time = System.currentTimeMillis();
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // The login token comes from shared preferences and falls back to "0" when none is stored.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(GET_FEEDBACK_CODE, checkInfo, this);

    }


    /**
     * 查看问题反馈信息
     */
    private void read_feedback() {
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL)
                + getString(R.string.read_normal_problem), RequestMethod.POST);
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // This endpoint takes the id as "feedbacks_id", while the fetch sends it as "feedback_id".
        checkInfo.add("feedbacks_id", id);
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        requestQueue.add(READ_FEEDBACK_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response response) {
        String jsonresult = response.get().toString();
        switch (what) {
            case READ_FEEDBACK_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        // The unread count is kept as a string and is lowered only when it is not
                        // "0". For example, "3" becomes "2", while "0" stays "0" and never goes
                        // negative.
                        if (!userInfo.getUnread_feedback_count().equals("0")) {
                            userInfo.setUnread_feedback_count((Integer.parseInt(userInfo.getUnread_feedback_count()) - 1) + "");
                        }
                    } else if (result.equals("fail")) {
                        reLogin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case GET_FEEDBACK_CODE:
                try {
                    LogUtil.showILog("onSucceed", "----------onSucceed" + jsonresult);
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {
                        if (list != null) {
                            // Emptying the list first makes each successful fetch replace the
                            // shown conversation rather than append to it.
                            list.removeAll(list);
                        }
                        JSONArray array = obj.getJSONArray("feedback_reply_list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = (JSONObject) array.get(i);
                            ChatBean bean = new ChatBean();
                            bean.setId(object.get("id").toString());
                            bean.setFeedback_id(object.get("feedback_id").toString());
                            bean.setQuestion(object.get("question").toString());
                            bean.setQuestion_date(object.get("question_date").toString());
                            bean.setAnswer(object.get("answer").toString());
                            bean.setAnswer_date(object.get("answer_date").toString());
                            // A reply with an empty answer is marked is_custom "1"; one with any
                            // answer text is marked "2".
                            if (TextUtils.isEmpty(object.get("answer").toString())) {
                                bean.setIs_custom("1");
                            } else {
                                bean.setIs_custom("2");
                            }
                            list.add(bean);
                        }
                        // The adapter is refreshed once, after every entry of the array has been
                        // added.
                        adapter.refresh(list);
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
        // A failure of either request, read or fetch, shows the same network-error message.
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * Holds the views of one chat row; the constructor fills the fields through ButterKnife.bind,
     * which uses the binding class for this holder.
     */
    static class ViewHolder {
        @BindView(R.id.img_user)
        RoundImageView img_user;
        @BindView(R.id.img_custumer)
        RoundImageView img_custumer;
        @BindView(R.id.ll_question)
        FrameLayout ll_question;
        @BindView(R.id.ll_answer)
        FrameLayout ll_answer;
        @BindView(R.id.tv_question)
        TextView tv_question;
        @BindView(R.id.tv_answer)
        TextView tv_answer;
        @BindView(R.id.tv_user_time)
        TextView tv_user_time;
        @BindView(R.id.tv_custom_time)
        TextView tv_custom_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

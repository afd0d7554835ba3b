/*
 * Lets the user pick a price template, a theme and a distance percentage, optionally enter a
 * customer phone number, and then start a service. On each resume, price templates are reloaded
 * from userInfo, the label is set to the template matching the stored current price, and the
 * picker dialog is rebuilt. The start click checks GPS and the phone number before start_service
 * posts a signed request through the base class's request queue. The activity receives that
 * request's callbacks itself. On a "pass" result it saves the choices and pricing values to shared
 * preferences, opens a skin activity chosen by the theme, and finishes.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.Adapter.EditDistanceGridAdapter;
import com.pridenia.driver.Adapter.EditThemeGridAdapter;
import com.pridenia.driver.Adapter.MenuAdapter;
import com.pridenia.driver.DataBean.ChargeBean;
import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.NetworkUtil;
import com.pridenia.driver.Utils.PhoneStateUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.Utils.TokenUtils;
import com.pridenia.driver.View.MyGridView;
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

/**
 * Implementing OnResponseListener makes this activity the callback for the request queued in
 * startServiceRequest.
 */
public class Make_Order_Activity extends BaseActivity implements OnResponseListener {
    @BindView(R.id.edt_custom_num)
    EditText edt_custom_num;

    @BindView(R.id.tv_start_service)
    TextView tv_start_service;

    @BindView(R.id.grid_theme)
    MyGridView grid_theme;

    @BindView(R.id.grid_percent)
    MyGridView grid_percent;

    @BindView(R.id.tv_select_model)
    public TextView tv_select_model;

    /**
     * The "what" code passed with the request and matched in onSucceed to tell its response apart.
     */
    public final int START_SERVICE_CODE = 2;

    /**
     * One inner list per template; the code only reads element 0 of each for the model id and
     * display name, so every inner list must be non-empty.
     */
    List<List<PriceBean>> priceList;

    /**
     * Index in priceList of the template shown; model is the price_id later sent to the server.
     */
    int position = 0;
    private String model = "1";

    /**
     * Template picker, rebuilt by initDialog on every resetDatas call, so any earlier instance is
     * replaced.
     */
    AlertDialog price_dialog;
    View convertView;
    ListView listView;
    MenuAdapter adapter;
    //主题
    private EditThemeGridAdapter theme_dapter;
    private List<ChargeBean> theme_list = new ArrayList<>();
    //计价百分比
    private EditDistanceGridAdapter dist_dapter;
    private List<ChargeBean> dist_list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_make_order;
    }

    @OnClick(R.id.btn_exit)
    public void selectTab(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns on every resume, so the label and the dialog follow any change to userInfo's
        // templates or current price.
        resetDatas();
    }

    private void resetDatas() {
        priceList = userInfo.initPriceData(1);
        model = userInfo.getCurrent_price();
        // Finds the first template whose model equals the stored current price. For models "3","7"
        // and current "7", i=0 leaves position 0 and i=1 sets 1 and stops. With no match, position
        // stays 0 and the first template is shown.
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).get(0).getModel().equals(userInfo.getCurrent_price())) {
                position = i;
                break;
            } else {
                position = 0;
            }
        }

        if (position >= 0) {
            // An empty template list shows the prompt text and leaves model as userInfo's current
            // price.
            if (priceList == null || priceList.size() == 0) {

                tv_select_model.setText("请选择模板");
            } else {
                // Overwrites model with the chosen template's id, so the price_id sent matches the
                // label even when the fallback picked template 0.
                model = priceList.get(position).get(0).getModel();
                tv_select_model.setText(priceList.get(position).get(0).getName());
            }
        } else {

            tv_select_model.setText("请选择模板");
        }
        // Built after model is settled so the MenuAdapter receives the current selection.
        initDialog();
    }

    @OnClick({R.id.tv_select_model, R.id.tv_start_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_model:
                // price_dialog always exists here because initDefault calls resetDatas before the
                // user can click.
                price_dialog.show();
                break;
            case R.id.tv_start_service:
                // With GPS off, the request is not sent; the dialog's confirm button opens
                // location settings, falling back to general settings if that intent cannot be
                // started.
                if (!new NetworkUtil().isGPSEnabled(getApplicationContext())) {
                    dialogUtils.showDialog("温馨提示", "", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                intent.setAction(Settings.ACTION_SETTINGS);

                                startActivity(intent);
                            }
                        }
                    }, null, false);
                } else {
                    String custom_num = edt_custom_num.getText().toString().trim();
                    // The phone number is optional: empty input skips validation, while non-empty
                    // input must pass getistel or a message is shown and nothing is sent.
                    if (!TextUtils.isEmpty(custom_num)) {
                        if (!PhoneStateUtil.getistel(custom_num)) {
                            showMessage(getString(R.string.correct_phone));
                            return;
                        }
                    }

                    // start_service checks GPS again before sending the request.
                    start_service();
                }

                break;
        }
    }

    @Override
    protected void initDefault() {
        // The adapters must be attached before initList and the refresh calls below fill them.
        dist_dapter = new EditDistanceGridAdapter(this);
        theme_dapter = new EditThemeGridAdapter(this);
        grid_percent.setAdapter(dist_dapter);
        grid_theme.setAdapter(theme_dapter);

        initList();
        resetDatas();
        // Resets model to the stored current price, replacing template 0's id when resetDatas
        // found no matching template.
        model = userInfo.getCurrent_price();
        dist_dapter.refresh(dist_list);
        theme_dapter.refresh(theme_list);
    }

    private void initList() {
        // Three distance options, "100", "120" and "150". The one equal to userInfo's distance
        // setting is preselected; any other stored value leaves none selected.
        for (int i = 0; i < 3; i++) {
            ChargeBean bean = new ChargeBean();
            dist_list.add(bean);
            if (i == 0) {
                bean.setPrice("100");
            } else if (i == 1) {
                bean.setPrice("120");
            } else {
                bean.setPrice("150");
            }
            if (userInfo.getDistance_setting().equals(bean.getPrice())) {
                bean.setSelect(true);
            } else bean.setSelect(false);

        }
        for (int i = 0; i < 3; i++) {
            ChargeBean bean = new ChargeBean();
            // Theme ids are "1" to "3": i=0 gives 0+1+"" = "1". The id equal to the stored theme
            // setting is preselected.
            bean.setPrice(i + 1 + "");
            theme_list.add(bean);
            if (userInfo.getTheme_setting().equals((i + 1) + "")) {
                bean.setSelect(true);
            } else bean.setSelect(false);
        }
    }

    private void start_service() {
        //检测是否开启
        if (!new NetworkUtil().isGPSEnabled(context)) {
            dialogUtils.showDialog("温馨提示", "", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        // The inner catch ignores a failure to open even the general settings
                        // screen, so that failure cannot crash the activity.
                        try {
                            startActivity(intent);
                        } catch (Exception e1) {

                        }
                    }
                }
            }, null, false);
        } else {
            startServiceRequest();
        }

    }

    public void startServiceRequest() {
        // The URL is the host resource plus the path resource; the request is sent as a POST and
        // the response is parsed as a JSON object.
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.start_service), RequestMethod.POST);
        // The same timestamp is sent as "time" and passed to TokenUtils.getToken, so the token is
        // computed from the exact value the server receives.
        long time = System.currentTimeMillis();
        checkInfo.add("mobile", edt_custom_num.getText().toString().trim());
        checkInfo.add("appname", getString(R.string.app_name));
        checkInfo.add("price_id", model);
        checkInfo.add("c_id", c_id);
        checkInfo.add("use_secure", "0");
        // getSelect returns the selected theme and distance option from each adapter; the same
        // values are saved to userInfo on success.
        checkInfo.add("theme_id", theme_dapter.getSelect());
        checkInfo.add("distance_count", dist_dapter.getSelect());
        LogUtil.showILog("", "--------" + theme_dapter.getSelect());
        LogUtil.showILog("", "--------" + dist_dapter.getSelect());
        // Falls back to "0" when no login token has been stored.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // Queued under START_SERVICE_CODE with this activity as listener, so onStart, onSucceed or
        // onFailed, and onFinish follow.
        requestQueue.add(START_SERVICE_CODE, checkInfo, this);
    }


    @Override
    public void onStart(int what) {
        // Shows the loading state while the request runs; onFinish dismisses the dialog after both
        // success and failure.
        showLoading(false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The response body is turned into a string and parsed again below. A missing key makes
        // get throw JSONException, which is only printed, so the user sees nothing.
        String jsonresult = response.get().toString();
        LogUtil.showILog("rephone", "----------onSucceed-----" + jsonresult);
        switch (what) {
            case START_SERVICE_CODE:
                try {
                    JSONObject obj = new JSONObject(jsonresult);
                    String result = obj.get("result").toString();
                    String message = obj.get("message").toString();
                    if (result.equals("pass")) {

                        // Saving the theme and distance choices to userInfo makes initList
                        // preselect them next time.
                        SPUtils.put(this, "FIRST_LOCATE", true);
                        PriceBean price_bean = new PriceBean();
                        price_bean.setModel(model);
                        userInfo.setTheme_setting(theme_dapter.getSelect());
                        userInfo.setDistance_setting(dist_dapter.getSelect());
                        String select_skin = theme_dapter.getSelect();
                        // Theme "1" and any value not matched below open Skin_Default_Activity;
                        // "2" and "3" open the other two skin activities.
                        if (select_skin.equals("1")) {
                            intent = new Intent(getApplicationContext(), Skin_Default_Activity.class);
                        } else if (select_skin.equals("2")) {
                            intent = new Intent(getApplicationContext(), Skin_Didi_Activity.class);
                        } else if (select_skin.equals("3")) {
                            intent = new Intent(getApplicationContext(), Skin_Blue_Activity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), Skin_Default_Activity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        // The skin activity is started before these values are stored. If a key is
                        // missing, the exception skips the remaining writes and FinishAct, leaving
                        // this screen open behind the new one.
                        String order_id = obj.get("order_id").toString();
                        SPUtils.put(getApplicationContext(), "ORDER_ID", order_id);
                        JSONObject price = (JSONObject) obj.get("price");
                        // Each pricing value from the "price" object is stored as a string under
                        // its own preference key.
                        SPUtils.put(getApplicationContext(), sharedString.START_PRICE, price.get("basic_charge").toString());
                        SPUtils.put(getApplicationContext(), sharedString.START_DIST, price.get("basic_distance").toString());
                        SPUtils.put(getApplicationContext(), sharedString.PER_OVER_DIST, price.get("unit_distance_out_of_basic").toString());
                        SPUtils.put(getApplicationContext(), sharedString.PER_OVER_DIST_PRICE, price.get("unit_price_out_of_basic").toString());
                        SPUtils.put(getApplicationContext(), sharedString.PER_OVER_TIME_PRICE, price.get("unit_price_waiting").toString());
                        //等待时间
                        SPUtils.put(getApplicationContext(), sharedString.FREE_WAIT_TIME, price.get("free_waiting_time").toString());
                        SPUtils.put(getApplicationContext(), sharedString.PER_OVER_TIME, price.get("unit_time_out_of_basic").toString());
                        FinishAct(this);
                    } else if (result.equals("fail")) {
                        // "fail" sends the user to log in again through the base class's reLogin.
                        reLogin();
                    } else if (result.equals("error")) {
                        // Error code "5008" gets a dialog whose confirm button closes this screen;
                        // any other error code only shows the server's message.
                        if (obj.get("code").toString().equals("5008")) {
                            dialogUtils.showDialog("温馨提示", "", "您的默认模板已删除，请重新选择", "确认", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FinishAct(Make_Order_Activity.this);
                                }
                            }, null, false);
                        } else
                            showMessage(message);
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
        // Called for transport failures; the response is logged but no result field is read.
        showMessage(getString(R.string.network_error));
        LogUtil.showILog("rephone", "----------onFailed-----" + response.toString());
    }

    @Override
    public void onFinish(int what) {
        LogUtil.showILog("rephone", "----------onFinish-----");
        dialog.dismiss();
    }

    private void initDialog() {
        // The layout is inflated with no parent; it becomes the dialog's content through setView
        // below.
        convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_menulist, null);
        listView = (ListView) convertView.findViewById(R.id.listview);
        adapter = new MenuAdapter(getApplicationContext(), model);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tv_select_model.setText(priceList.get(position).get(0).getName());
                model = priceList.get(position).get(0).getModel();
                // Refreshing the adapter with the new model moves its selection mark before the
                // dialog closes.
                adapter.refresh(model);
                price_dialog.dismiss();
            }
        });
        price_dialog = new AlertDialog.Builder(this, R.style.dialog_warn).create();
        price_dialog.setView(convertView);
        // A cancelable dialog also closes on back, leaving model and the label unchanged.
        price_dialog.setCancelable(true);
    }
}

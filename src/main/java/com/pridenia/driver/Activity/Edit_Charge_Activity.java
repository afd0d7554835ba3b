/*
 * Edits one fare template as a list of price rows and posts it to the server. initDefault picks
 * the rows, either the stored template at the given index or a single blank row, and PriceAdapter
 * shows them. Each row's EditTexts write back into its PriceBean, so price_list carries what was
 * typed. save_price turns price_list and the title into the form fields of one POST, and the
 * response callbacks show the loading dialog, report the outcome and close the screen on success.
 */
package com.pridenia.driver.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.R;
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
 * 编辑计费模板: the name and the price rows of one template, saved to the server with save_price.
 * Extra "position" is the template's index in userInfo.initPriceData(1), or -1 to add one.
 * btn_exit leaves without saving; img_add saves and leaves, and Charge_Module_Activity then
 * reloads the templates from the server.
 */
public class Edit_Charge_Activity extends BaseActivity implements OnResponseListener {

    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Request tag passed to requestQueue.add. The callbacks here ignore what, because this screen
     * sends only one kind of request.
     */
    public final int SAVE_PRICE_CODE = 1;

    /** The template's rows; a new template starts with one row of PriceBean's defaults. */
    private List<PriceBean> price_list = new ArrayList<>();

    /** The template's model number, sent as its id; "" while adding. */
    private String model = "";

    /** PriceBean keys of the editable row fields, in the order of the row's EditTexts. */
    private static final String[] KEYS = {"basic_charge", "basic_distance", "unit_distance_out_of_basic",
            "unit_price_out_of_basic", "free_waiting_time", "unit_time_out_of_basic", "unit_price_waiting"};

    /**
     * Row EditText ids, index-aligned with KEYS and with the field numbers used by get and set.
     * Index 3, for example, means edt_unit_price, unit_price_out_of_basic and case 3 of get and
     * set alike, so the three must change together.
     */
    private static final int[] EDIT_IDS = {R.id.edt_basic_charge, R.id.edt_basic_distance, R.id.edt_unit_distance,
            R.id.edt_unit_price, R.id.edt_free_wait, R.id.edt_unit_time, R.id.edt_wait_price};

    @Override
    protected int bindLayout() {
        return R.layout.activity_edit_charge;
    }

    /**
     * Both clicks arrive through the ButterKnife binding. img_add does not finish the screen
     * itself but leaves that to onSucceed, so a failed save keeps the screen and the typed values.
     */
    @OnClick({R.id.btn_exit, R.id.img_add})
    public void Exit(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                FinishAct(this);
                break;
            case R.id.img_add:
                save_price();
                break;
        }
    }

    @Override
    protected void initDefault() {
        int position = getIntent().getIntExtra("position", -1);
        if (position >= 0) {
            // price_list becomes the list initPriceData returns, and row edits go into its
            // PriceBean objects. The model and name are read from the first row, so the template
            // must have at least one row.
            price_list = userInfo.initPriceData(1).get(position);
            model = price_list.get(0).getModel();
            edt_title.setText(price_list.get(0).getName());
        } else {
            price_list.add(new PriceBean());
        }
        listview.setAdapter(new PriceAdapter());
    }

    /**
     * Maps a field number to the matching PriceBean getter. Numbers 0 to 5 are the first six KEYS,
     * and any other number, in practice 6, falls to unit_price_waiting.
     */
    private static String get(PriceBean bean, int field) {
        switch (field) {
            case 0: return bean.getBasic_charge();
            case 1: return bean.getBasic_distance();
            case 2: return bean.getUnit_distance_out_of_basic();
            case 3: return bean.getUnit_price_out_of_basic();
            case 4: return bean.getFree_waiting_time();
            case 5: return bean.getUnit_time_out_of_basic();
            default: return bean.getUnit_price_waiting();
        }
    }

    /**
     * The setter twin of get, with the same numbering, so a field read by get(bean, i) is written
     * back by set(bean, i, value).
     */
    private static void set(PriceBean bean, int field, String value) {
        switch (field) {
            case 0: bean.setBasic_charge(value); break;
            case 1: bean.setBasic_distance(value); break;
            case 2: bean.setUnit_distance_out_of_basic(value); break;
            case 3: bean.setUnit_price_out_of_basic(value); break;
            case 4: bean.setFree_waiting_time(value); break;
            case 5: bean.setUnit_time_out_of_basic(value); break;
            default: bean.setUnit_price_waiting(value); break;
        }
    }

    /**
     * Sends the template: id (its model number, "" to add), name, and prices, a JSON array with
     * one object per row (the row's id and model, the name, basic_charge_from/to as they were, and
     * the seven fare fields).
     */
    private void save_price() {
        // The server answers an error for an empty name or a value that is not a number.
        String name = edt_title.getText().toString().trim();
        // The rows are built before the request, so a JSON error ends the save without sending
        // anything.
        JSONArray prices = new JSONArray();
        try {
            for (PriceBean bean : price_list) {
                JSONObject row = new JSONObject();
                row.put("id", bean.getId());
                row.put("model", bean.getModel());
                // Every row carries the current title, not the name it was loaded with.
                row.put("name", name);
                row.put("basic_charge_from", bean.getBasic_charge_from());
                row.put("basic_charge_to", bean.getBasic_charge_to());
                // Copies the seven editable fields by index; for example, i = 0 puts basic_charge
                // from getBasic_charge().
                for (int i = 0; i < KEYS.length; i++) {
                    row.put(KEYS[i], get(bean, i));
                }
                prices.put(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Request<JSONObject> checkInfo = NoHttp.createJsonObjectRequest(getString(R.string.HOST_SERVER_URL) + getString(R.string.save_price), RequestMethod.POST);
        // The same timestamp is sent as time and fed to TokenUtils.getToken, so the token and the
        // time pair up for this request.
        long time = System.currentTimeMillis();
        checkInfo.add("c_id", c_id);
        checkInfo.add("time", time);
        checkInfo.add("token", TokenUtils.getToken(getApplicationContext(), time));
        // Passes "0" as the default for a missing login token.
        checkInfo.add("login_token", SPUtils.get(getApplicationContext(), sharedString.LOGIN_TOKEN, "0").toString());
        checkInfo.add("id", model);
        checkInfo.add("name", name);
        checkInfo.add("prices", prices.toString());
        requestQueue.add(SAVE_PRICE_CODE, checkInfo, this);
    }

    @Override
    public void onStart(int what) {
        // Shows the loading dialog for the request; onFinish dismisses it once the request has
        // succeeded or failed.
        showLoading(false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        // result decides the outcome: "pass" saves and closes, "fail" sends the user to log in
        // again, and any other value shows the server's message. A reply that lacks result or
        // message, or is not JSON, is only logged.
        String jsonresult = response.get().toString();
        try {
            JSONObject obj = new JSONObject(jsonresult);
            String result = obj.get("result").toString();
            String message = obj.get("message").toString();
            if (result.equals("pass")) {
                showMessage("保存成功");
                FinishAct(this);
            } else if (result.equals("fail")) {
                reLogin();
            } else {
                showMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only a generic network error is shown, and the screen stays open with the edits in
        // place.
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onFinish(int what) {
        dialog.dismiss();
    }

    /**
     * One editable row per PriceBean. Each EditText writes into the bean its row shows now, so
     * edits survive row recycling.
     */
    private class PriceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return price_list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a reused convertView brings its holder and its seven watchers,
            // and only the bean they write to changes.
            final ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(Edit_Charge_Activity.this).inflate(R.layout.item_edit_price, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Detached while the texts are filled, so filling writes nothing back.
            holder.bean = null;
            PriceBean bean = price_list.get(position);
            for (int i = 0; i < EDIT_IDS.length; i++) {
                holder.edits[i].setText(get(bean, i));
            }
            // Attached only after all seven texts are set, so later typing goes to this row's
            // bean. A view moving from row 0 to row 2, for example, stops writing row 0 once bean
            // is cleared above.
            holder.bean = bean;
            return convertView;
        }
    }

    /**
     * Static, so it has no link to the activity; its watchers reach the row only through bean.
     */
    private static class ViewHolder {
        PriceBean bean;
        EditText[] edits = new EditText[EDIT_IDS.length];

        ViewHolder(View view) {
            for (int i = 0; i < EDIT_IDS.length; i++) {
                // Copied into a final local so each watcher keeps its own field number.
                final int field = i;
                edits[i] = (EditText) view.findViewById(EDIT_IDS[i]);
                edits[i].addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the trimmed text; for example, " 12 " becomes "12".
                        if (bean != null) set(bean, field, s.toString().trim());
                    }
                });
            }
        }
    }
}

/*
 * Carries one order upload record, kept as a JSON string handed to SPUtils under the key
 * "uploadOrder". setUploadOrder passes the string on unchanged, without parsing it or touching any
 * field. getUploadOrder reads that key back, parses it with org.json, copies twenty named values
 * into the public fields and returns the same instance. The two methods share state only through
 * that key, not through the fields.
 */
package com.pridenia.driver.DataBean;

import android.content.Context;

import com.pridenia.driver.Utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadOrderBean {

    /**
     * Passed to every SPUtils call; set once by the constructor.
     */
    private Context context;

    /**状态*/
    public String status = "";
    /**总里程*/
    public String distance = "";

    /**总金额*/
    public String subtotal = "";

    /**起步地址*/
    public String start_address = "";

    /**终点地址*/
    public String end_address = "";

    /**总等待时间*/
    public String waiting_time = "";

    /**总等待费用*/
    public String waiting_charge = "";

    /**里程费用*/
    public String driving_charge = "";

    public String start_lat = "";

    public String start_lng = "";

    public String end_lat = "";

    public String end_lng = "";

    /**备注*/
    public String remark = "";

    /**时间打滑计数*/
    public String time_slide_count = "";

    /**距离打滑计数*/
    public String distance_slide_count = "";

    /**省*/
    public String province = "";

    /**市*/
    public String city = "";

    /**区县*/
    public String district = "";

    /**保险选择标识*/
    public String use_secure = "";

    /**行程id*/
    public String id_for_display = "";

    /**
     * Used only as the default for SPUtils.get in getUploadOrder; setUploadOrder does not update
     * it, so it stays empty unless assigned directly.
     */
    public String uploadOrder = "";

    public UploadOrderBean(Context context) {
        this.context = context;
    }

    public UploadOrderBean getUploadOrder() {
        try {
            // If nothing is stored, the default "" reaches the JSONObject constructor, which
            // throws JSONException; the catch below then leaves all fields as they were.
            JSONObject jsonObject = new JSONObject(SPUtils.get(context, "uploadOrder", uploadOrder).toString());
            // get throws JSONException for a missing key, so copying stops at the first absent
            // name: fields before it keep their new values and later ones keep their old ones.
            // toString turns numbers into text, so 3.5 becomes "3.5", and a JSON null becomes
            // "null".
            this.status = jsonObject.get("status").toString();
            this.distance = jsonObject.get("distance").toString();
            this.subtotal = jsonObject.get("subtotal").toString();
            this.start_address = jsonObject.get("start_address").toString();
            this.end_address = jsonObject.get("end_address").toString();
            this.waiting_time = jsonObject.get("waiting_time").toString();
            this.waiting_charge = jsonObject.get("waiting_charge").toString();
            this.driving_charge = jsonObject.get("driving_charge").toString();
            this.start_lat = jsonObject.get("start_lat").toString();
            this.start_lng = jsonObject.get("start_lng").toString();
            this.end_lat = jsonObject.get("end_lat").toString();
            this.end_lng = jsonObject.get("end_lng").toString();
            this.remark = jsonObject.get("remark").toString();
            this.time_slide_count = jsonObject.get("time_slide_count").toString();
            this.distance_slide_count = jsonObject.get("distance_slide_count").toString();
            this.province = jsonObject.get("province").toString();
            this.city = jsonObject.get("city").toString();
            this.district = jsonObject.get("district").toString();
            this.use_secure = jsonObject.get("use_secure").toString();
            this.id_for_display = jsonObject.get("id_for_display").toString();
        } catch (JSONException e) {
            // Errors are only printed; the caller gets this instance either way and cannot tell a
            // failed read from a full one.
            e.printStackTrace();
        }
        return this;
    }

    public void setUploadOrder(String uploadOrder) {
        SPUtils.put(context, "uploadOrder", uploadOrder);
    }

}

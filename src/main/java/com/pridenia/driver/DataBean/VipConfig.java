/*
 * Keeps member settings as public text fields backed by SPUtils, with one key per setting plus the
 * raw JSON under "vip_config". saveVipConfig stores the JSON, parses it back and writes each
 * setting to its own key through the setters. The getters load a field from its key only while the
 * field is empty, then keep that cached value. The setters write only to SPUtils and leave the
 * fields untouched, so a value already cached in an instance is not replaced by a later save.
 * getVipConfig runs every getter to fill all the fields in one call.
 */
package com.pridenia.driver.DataBean;

import android.content.Context;
import android.text.TextUtils;

import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员配置
 **/
public class VipConfig {

    private Context context;
    /**
     * 会员id
     **/
    public String vip_id = "";
    /**
     * 会员编号
     **/
    public String vip_code = "";
    /**
     * 会员名称
     **/
    public String vip_name = "\u9ec4\u91d1\u4f1a\u5458";
    /**
     * These fields start empty, so the first getter call for each one reads its key.
     */
    public String vip_level = "";
    public String vip_charge = "";
    public String vip_theme_setting = "";
    public String vip_distance_setting = "";
    public String vip_time_slide_count = "";
    public String vip_distance_slide_count = "";

    public VipConfig(Context context) {
        this.context = context;
    }

    /**
     * Each getter assigns its own field as it loads, so this call forces every load at once;
     * fields that are already non-empty keep their values.
     */
    public VipConfig getVipConfig() {
        this.vip_id = getVip_id();
        this.vip_code = getVip_code();
        this.vip_name = getVip_name();
        this.vip_level = getVip_level();
        this.vip_charge = getVip_charge();
        this.vip_theme_setting = getVip_theme_setting();
        this.vip_distance_setting = getVip_distance_setting();
        this.vip_time_slide_count = getVip_time_slide_count();
        this.vip_distance_slide_count = getVip_distance_slide_count();
        return this;
    }

    /**
     * 保存会员配置信息
     **/
    public void saveVipConfig(String infos) {
        try {
            // The raw text is stored first, even when it is empty or not valid JSON, so
            // "vip_config" can hold a string that failed to parse.
            SPUtils.put(context, "vip_config", infos);
            if (!TextUtils.isEmpty(infos)) {
                // Parses the value read back under "vip_config" rather than infos itself; the
                // emptiness check above is made on infos.
                JSONObject vipObj = new JSONObject(SPUtils.get(context, "vip_config", "").toString());
                LogUtil.showILog("", "---------" + SPUtils.get(context, "vip_config", "").toString());
                // The JSON name "id" is written under the key "vip_id". getString throws
                // JSONException on a missing name, so the setters after it are skipped while
                // earlier keys keep their new values. vip_level is never set from this JSON.
                setVip_id(vipObj.getString("id"));
                setVip_theme_setting(vipObj.getString("vip_theme_setting"));
                setVip_time_slide_count(vipObj.getString("vip_time_slide_count"));
                setVip_code(vipObj.getString("vip_code"));
                setVip_distance_setting(vipObj.getString("vip_distance_setting"));
                setVip_charge(vipObj.getString("vip_charge"));
                setVip_name(vipObj.getString("vip_name"));
                setVip_distance_slide_count(vipObj.getString("vip_distance_slide_count"));
            }
        } catch (
                JSONException e) {
            // A parse failure is only printed; the raw text stays stored and the caller is not
            // told.
            e.printStackTrace();
        }
    }

    public String getVip_id() {
        // Every getter below uses the same pattern: the key is read only when the field is null or
        // empty, and a stored empty string leaves the field empty, so the next call reads the key
        // again.
        if (TextUtils.isEmpty(vip_id)) {
            this.vip_id = SPUtils.get(context, "vip_id", "").toString();
        }
        return vip_id;
    }

    /**
     * Writes the key only, so getVip_id on this instance keeps returning any value it has already
     * cached.
     */
    public void setVip_id(String vip_id) {
        SPUtils.put(context, "vip_id", vip_id);
    }

    public String getVip_code() {
        if (TextUtils.isEmpty(vip_code)) {
            this.vip_code = SPUtils.get(context, "vip_code", "").toString();
        }
        return vip_code;
    }

    public void setVip_code(String vip_code) {
        SPUtils.put(context, "vip_code", vip_code);
    }

    /**
     * vip_name starts with a non-empty default, so this check fails and the stored "vip_name" key
     * is not read until the field has been set empty.
     */
    public String getVip_name() {
        if (TextUtils.isEmpty(vip_name)) {
            this.vip_name = SPUtils.get(context, "vip_name", "").toString();
        }
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        SPUtils.put(context, "vip_name", vip_name);
    }

    public String getVip_level() {
        if (TextUtils.isEmpty(vip_level)) {
            this.vip_level = SPUtils.get(context, "vip_level", "").toString();
        }
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        SPUtils.put(context, "vip_level", vip_level);
    }

    public String getVip_charge() {
        if (TextUtils.isEmpty(vip_charge)) {
            this.vip_charge = SPUtils.get(context, "vip_charge", "").toString();
        }
        return vip_charge;
    }

    public void setVip_charge(String vip_charge) {
        SPUtils.put(context, "vip_charge", vip_charge);
    }

    public String getVip_theme_setting() {
        if (TextUtils.isEmpty(vip_theme_setting)) {
            this.vip_theme_setting = SPUtils.get(context, "vip_theme_setting", "").toString();
        }
        return vip_theme_setting;
    }

    public void setVip_theme_setting(String vip_theme_setting) {
        SPUtils.put(context, "vip_theme_setting", vip_theme_setting);
    }

    public String getVip_distance_setting() {
        if (TextUtils.isEmpty(vip_distance_setting)) {
            this.vip_distance_setting = SPUtils.get(context, "vip_distance_setting", "").toString();
        }
        return vip_distance_setting;
    }

    public void setVip_distance_setting(String vip_distance_setting) {
        SPUtils.put(context, "vip_distance_setting", vip_distance_setting);
    }

    public String getVip_time_slide_count() {
        if (TextUtils.isEmpty(vip_time_slide_count)) {
            this.vip_time_slide_count = SPUtils.get(context, "vip_time_slide_count", "").toString();
        }
        return vip_time_slide_count;
    }

    public void setVip_time_slide_count(String vip_time_slide_count) {
        SPUtils.put(context, "vip_time_slide_count", vip_time_slide_count);
    }

    public String getVip_distance_slide_count() {
        if (TextUtils.isEmpty(vip_distance_slide_count)) {
            this.vip_distance_slide_count = SPUtils.get(context, "vip_distance_slide_count", "").toString();
        }
        return vip_distance_slide_count;
    }

    public void setVip_distance_slide_count(String vip_distance_slide_count) {
        SPUtils.put(context, "vip_distance_slide_count", vip_distance_slide_count);
    }


}

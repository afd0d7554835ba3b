/*
 * Stores a fixed set of app settings under named keys through SPUtils and reads them back, with
 * one getter and one setter per value. Each getter reads its key again and caches the result in
 * the matching field before returning it, so what callers see always comes from the store and
 * never from an older field value. Each setter turns null or empty input into a fallback for that
 * key, either an empty string or "0", and then writes both the field and the store. saveBaseInfo
 * parses a server response and passes its system_config values and slide list through those
 * setters. getAdver_list turns the stored slide list back into AdverBean objects.
 */
package com.pridenia.driver.DataBean;

import android.content.Context;
import android.text.TextUtils;

import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.base.SharedPreferString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfo {
	/**
	 * Every SPUtils read and write in the getters and setters goes through this Context, which
	 * only the constructor sets.
	 */
	Context context;
	/**
	 * This field and the String fields through push_isread, plus activity_url, device and
	 * update_url, each hold a copy of the stored key of the same name. Each getter overwrites its
	 * field before returning it, so assigning a field directly has no effect on what callers read.
	 */
	private String version_introduce_linkurl = "";
	private String try_use_vip_amount = "";
	private String vip_introduce_linkurl = "";
	private String insurance_rule_url = "";
	private String ScreenPath = "";
	private String secure_introduce_linkurl = "";
	private String shop_linkurl = "";
	private String share_shop_title = "";
	private String share_shop_description = "";
	/**
	 * The 500 here is replaced on the first getMax_charge call, and an unset key reads back as 0,
	 * not 500.
	 */
	private int max_charge = 500;
	private String shop_notify_linkurl = "";
	private String share_secure_title = "";
	private String share_secure_description = "";
	private String declare_notice_linkurl = "";
	private String use_notice_linkurl = "";
	private String new_charge_amount = "";
	private String wx = "";
	private String alipay = "";
	private String secure_amount = "";
	private String business_phone = "";
	private String share_wechat_code = "";
	private String share_wechat_title = "";
	private String commission_charge = "";
	private String activity_title = "";
	private String activity_content = "";
	private String push_type = "";
	private String push_id = "";
	private String push_url = "";
	private String push_title = "";
	private String push_isread = "";

	private boolean delete_module = false;
	private String activity_url = "";

	private String device = "";
	private String update_url = "";
	private String adver_list = "";

	/**
	 * Nothing is loaded here: each value is fetched when its getter is called, so a new instance
	 * reflects whatever the store already holds.
	 */
	public BaseInfo(Context context) {
		this.context = context;
	}

	/**
	 * Returns the stored link, or "" when the key was never written. The same read, cache and
	 * return pattern repeats in every String getter below.
	 */
	public String getVersion_introduce_linkurl() {
		version_introduce_linkurl = SPUtils
				.get(context, "version_introduce_linkurl", "").toString();
		return version_introduce_linkurl;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so both clear the stored link to "". Any other
	 * text, whitespace included, is stored unchanged.
	 */
	public void setVersion_introduce_linkurl(
			String version_introduce_linkurl) {
		if (TextUtils.isEmpty(version_introduce_linkurl)) {
			this.version_introduce_linkurl = "";
			SPUtils.put(context, "version_introduce_linkurl", "");
		} else {
			this.version_introduce_linkurl = version_introduce_linkurl;
			SPUtils.put(context, "version_introduce_linkurl",
					version_introduce_linkurl);
		}
	}

	public String getTry_use_vip_amount() {
		try_use_vip_amount = SPUtils.get(context,
				"try_use_vip_amount", "").toString();
		return try_use_vip_amount;
	}

	/**
	 * Null or empty input leaves an empty string in the store, so getTry_use_vip_amount then
	 * returns "".
	 */
	public void setTry_use_vip_amount(String try_use_vip_amount) {
		if (TextUtils.isEmpty(try_use_vip_amount)) {
			this.try_use_vip_amount = "0";
			SPUtils.put(context, "try_use_vip_amount", "");
		} else {
			this.try_use_vip_amount = try_use_vip_amount;
			SPUtils.put(context, "try_use_vip_amount", try_use_vip_amount);
		}
	}

	public String getVip_introduce_linkurl() {
		vip_introduce_linkurl = SPUtils.get(context, "vip_introduce_linkurl",
				"").toString();
		return vip_introduce_linkurl;
	}

	public void setVip_introduce_linkurl(String vip_introduce_linkurl) {
		if (TextUtils.isEmpty(vip_introduce_linkurl)) {
			this.vip_introduce_linkurl = "";
			SPUtils.put(context, "vip_introduce_linkurl", "");
		} else {
			this.vip_introduce_linkurl = vip_introduce_linkurl;
			SPUtils.put(context, "vip_introduce_linkurl", vip_introduce_linkurl);
		}
	}

	public String getInsurance_rule_url() {
		insurance_rule_url = SPUtils.get(context,
				"insurance_rule_url", "").toString();
		return insurance_rule_url;
	}

	public void setInsurance_rule_url(String insurance_rule_url) {
		if (TextUtils.isEmpty(insurance_rule_url)) {
			this.insurance_rule_url = "";
			SPUtils.put(context, "insurance_rule_url", "");
		} else {
			this.insurance_rule_url = insurance_rule_url;
			SPUtils.put(context, "insurance_rule_url", insurance_rule_url);
		}
	}

	/**
	 * saveBaseInfo never writes this key; it changes only through setScreenPath.
	 */
	public String getScreenPath() {
		ScreenPath = SPUtils.get(context, "ScreenPath",
				"").toString();
		return ScreenPath;
	}

	public void setScreenPath(String ScreenPath) {
		if (TextUtils.isEmpty(ScreenPath)) {
			this.ScreenPath = "";
			SPUtils.put(context, "ScreenPath", "");
		} else {
			this.ScreenPath = ScreenPath;
			SPUtils.put(context, "ScreenPath", ScreenPath);
		}
	}
	
	public String getSecure_introduce_linkurl() {
		secure_introduce_linkurl = SPUtils.get(context, "secure_introduce_linkurl",
				"").toString();
		return secure_introduce_linkurl;
	}

	public void setSecure_introduce_linkurl(String secure_introduce_linkurl) {
		if (TextUtils.isEmpty(secure_introduce_linkurl)) {
			this.secure_introduce_linkurl = "";
			SPUtils.put(context, "secure_introduce_linkurl", "");
		} else {
			this.secure_introduce_linkurl = secure_introduce_linkurl;
			SPUtils.put(context, "secure_introduce_linkurl", secure_introduce_linkurl);
		}
	}
	
	/**
	 * 商品店总站linkurl
	 */
	public String getShop_linkurl() {
		shop_linkurl = SPUtils
				.get(context, "shop_linkurl", "").toString();
		return shop_linkurl;
	}

	public void setShop_linkurl(String shop_linkurl) {
		if (TextUtils.isEmpty(shop_linkurl)) {
			this.shop_linkurl = "";
			SPUtils.put(context, "shop_linkurl", "");
		} else {
			this.shop_linkurl = shop_linkurl;
			SPUtils.put(context, "shop_linkurl", shop_linkurl);
		}
	}
	
	public String getShare_shop_title() {
		share_shop_title = SPUtils.get(context, "share_shop_title",
				"").toString();
		return share_shop_title;
	}

	public void setShare_shop_title(String share_shop_title) {
		if (TextUtils.isEmpty(share_shop_title)) {
			this.share_shop_title = "";
			SPUtils.put(context, "share_shop_title", "");
		} else {
			this.share_shop_title = share_shop_title;
			SPUtils.put(context, "share_shop_title", share_shop_title);
		}
	}
	
	public String getShare_shop_description() {
		share_shop_description = SPUtils.get(context, "share_shop_description",
				"").toString();
		return share_shop_description;
	}

	public void setShare_shop_description(String share_shop_description) {
		if (TextUtils.isEmpty(share_shop_description)) {
			this.share_shop_description = "";
			SPUtils.put(context, "share_shop_description", "");
		} else {
			this.share_shop_description = share_shop_description;
			SPUtils.put(context, "share_shop_description", share_shop_description);
		}
	}
	
	/**
	 * Reads the stored limit as text: the "0" default and the "" written for zero both read as 0.
	 */
	public int getMax_charge() {
		String stored = SPUtils.get(context, "max_charge", "0").toString();
		// Example: after setMax_charge(800) the stored 800 reads back as "800" and parses to 800,
		// while the "" stored by setMax_charge(0) maps to 0 without reaching parseInt.
		max_charge = TextUtils.isEmpty(stored) ? 0 : Integer.parseInt(stored);
		return max_charge;
	}

	/**
	 * Zero is written as an empty string. Any other value, negative ones included, is passed to
	 * SPUtils as an int, and getMax_charge reads both forms through toString.
	 */
	public void setMax_charge(int max_charge) {
		if (max_charge == 0) {
			this.max_charge = 0;
			SPUtils.put(context, "max_charge", "");
		} else {
			this.max_charge = max_charge;
			SPUtils.put(context, "max_charge", max_charge);
		}
	}
	
	public String getShop_notify_linkurl() {
		shop_notify_linkurl = SPUtils.get(context, "shop_notify_linkurl",
				"").toString();
		return shop_notify_linkurl;
	}

	public void setShop_notify_linkurl(String shop_notify_linkurl) {
		if (TextUtils.isEmpty(shop_notify_linkurl)) {
			this.shop_notify_linkurl = "";
			SPUtils.put(context, "shop_notify_linkurl", "");
		} else {
			this.shop_notify_linkurl = shop_notify_linkurl;
			SPUtils.put(context, "shop_notify_linkurl", shop_notify_linkurl);
		}
	}
	
	/**
	 * 保险分享标题
	 */
	public String getShare_secure_title() {
		share_secure_title = SPUtils.get(context, "share_secure_title",
				"").toString();
		return share_secure_title;
	}

	public void setShare_secure_title(String share_secure_title) {
		if (TextUtils.isEmpty(share_secure_title)) {
			this.share_secure_title = "";
			SPUtils.put(context, "share_secure_title", "");
		} else {
			this.share_secure_title = share_secure_title;
			SPUtils.put(context, "share_secure_title", share_secure_title);
		}
	}
	
	/**
	 * 保险分享描述
	 */
	public String getShare_secure_description() {
		share_secure_description = SPUtils.get(context, "share_secure_description",
				"").toString();
		return share_secure_description;
	}

	public void setShare_secure_description(String share_secure_description) {
		if (TextUtils.isEmpty(share_secure_description)) {
			this.share_secure_description = "";
			SPUtils.put(context, "share_secure_description", "");
		} else {
			this.share_secure_description = share_secure_description;
			SPUtils.put(context, "share_secure_description", share_secure_description);
		}
	}
	
	public String getDeclare_notice_linkurl() {
		declare_notice_linkurl = SPUtils.get(context, "declare_notice_linkurl",
				"").toString();
		return declare_notice_linkurl;
	}

	public void setDeclare_notice_linkurl(String declare_notice_linkurl) {
		if (TextUtils.isEmpty(declare_notice_linkurl)) {
			this.declare_notice_linkurl = "";
			SPUtils.put(context, "declare_notice_linkurl", "");
		} else {
			this.declare_notice_linkurl = declare_notice_linkurl;
			SPUtils.put(context, "declare_notice_linkurl", declare_notice_linkurl);
		}
	}
	
	public String getUse_notice_linkurl() {
		use_notice_linkurl = SPUtils.get(context, "use_notice_linkurl",
				"").toString();
		return use_notice_linkurl;
	}

	public void setUse_notice_linkurl(String use_notice_linkurl) {
		if (TextUtils.isEmpty(use_notice_linkurl)) {
			this.use_notice_linkurl = "";
			SPUtils.put(context, "use_notice_linkurl", "");
		} else {
			this.use_notice_linkurl = use_notice_linkurl;
			SPUtils.put(context, "use_notice_linkurl", use_notice_linkurl);
		}
	}
	
	public String getNew_charge_amount() {
		new_charge_amount = SPUtils.get(context, "new_charge_amount",
				"").toString();
		return new_charge_amount;
	}

	public void setNew_charge_amount(String new_charge_amount) {
		if (TextUtils.isEmpty(new_charge_amount)) {
			this.new_charge_amount = "";
			SPUtils.put(context, "new_charge_amount", "");
		} else {
			this.new_charge_amount = new_charge_amount;
			SPUtils.put(context, "new_charge_amount", new_charge_amount);
		}
	}
	
	/**
	 * The default here is "0" rather than "", which matches the setter's fallback. alipay and
	 * secure_amount follow the same rule, so none of these three ever reads back as empty.
	 */
	public String getWx() {
		wx = SPUtils.get(context, "wx",
				"0").toString();
		return wx;
	}

	/**
	 * Null or empty input is stored as "0", never as "".
	 */
	public void setWx(String wx) {
		if (TextUtils.isEmpty(wx)) {
			this.wx = "0";
			SPUtils.put(context, "wx", "0");
		} else {
			this.wx = wx;
			SPUtils.put(context, "wx", wx);
		}
	}

	public String getAlipay() {
		alipay = SPUtils.get(context, "alipay",
				"0").toString();
		return alipay;
	}

	public void setAlipay(String alipay) {
		if (TextUtils.isEmpty(alipay)) {
			this.alipay = "0";
			SPUtils.put(context, "alipay", "0");
		} else {
			this.alipay = alipay;
			SPUtils.put(context, "alipay", alipay);
		}
	}
	
	public String getSecure_amount() {
		secure_amount = SPUtils.get(context, "secure_amount",
				"0").toString();
		return secure_amount;
	}

	public void setSecure_amount(String secure_amount) {
		if (TextUtils.isEmpty(secure_amount)) {
			this.secure_amount = "0";
			SPUtils.put(context, "secure_amount", "0");
		} else {
			this.secure_amount = secure_amount;
			SPUtils.put(context, "secure_amount", secure_amount);
		}
	}
	
	public String getBusiness_phone() {
		business_phone = SPUtils.get(context, "business_phone",
				"").toString();
		return business_phone;
	}

	public void setBusiness_phone(String business_phone) {
		if (TextUtils.isEmpty(business_phone)) {
			this.business_phone = "";
			SPUtils.put(context, "business_phone", "");
		} else {
			this.business_phone = business_phone;
			SPUtils.put(context, "business_phone", business_phone);
		}
	}
	
	public String getShare_wechat_code() {
		share_wechat_code = SPUtils.get(context, "share_wechat_code",
				"").toString();
		return share_wechat_code;
	}

	public void setShare_wechat_code(String share_wechat_code) {
		if (TextUtils.isEmpty(share_wechat_code)) {
			this.share_wechat_code = "";
			SPUtils.put(context, "share_wechat_code", "");
		} else {
			this.share_wechat_code = share_wechat_code;
			SPUtils.put(context, "share_wechat_code", share_wechat_code);
		}
	}
	
	public String getShare_wechat_title() {
		share_wechat_title = SPUtils.get(context,
				"share_wechat_title", "").toString();
		return share_wechat_title;
	}

	public void setShare_wechat_title(String share_wechat_title) {
		if (TextUtils.isEmpty(share_wechat_title)) {
			this.share_wechat_title = "";
			SPUtils.put(context, "share_wechat_title", "");
		} else {
			SPUtils.put(context, "share_wechat_title", share_wechat_title);
			this.share_wechat_title = share_wechat_title;
		}
	}
	
	public String getCommission_charge() {
		commission_charge = SPUtils.get(context, "commission_charge",
				"").toString();
		return commission_charge;
	}

	public void setCommission_charge(String commission_charge) {
		if (TextUtils.isEmpty(commission_charge)) {
			this.commission_charge = "";
			SPUtils.put(context, "commission_charge", "");
		} else {
			SPUtils.put(context, "commission_charge", commission_charge);
			this.commission_charge = commission_charge;
		}
	}
	
	/**
	 * saveBaseInfo writes neither this key nor the activity_content, push, activity_url, device or
	 * update_url keys below; they change only through their own setters.
	 */
	public String getActivity_title() {
		activity_title = SPUtils.get(context, "activity_title",
				"").toString();
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		if (TextUtils.isEmpty(activity_title)) {
			this.activity_title = "";
			SPUtils.put(context, "activity_title", "");
		} else {
			SPUtils.put(context, "activity_title", activity_title);
			this.activity_title = activity_title;
		}
	}
	
	public String getActivity_content() {
		activity_content = SPUtils.get(context, "activity_content",
				"").toString();
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		if (TextUtils.isEmpty(activity_content)) {
			this.activity_content = "";
			SPUtils.put(context, "activity_content", "");
		} else {
			SPUtils.put(context, "activity_content", activity_content);
			this.activity_content = activity_content;
		}
	}
	
	public String getPush_type() {
		push_type = SPUtils.get(context, "push_type",
				"").toString();
		return push_type;
	}

	public void setPush_type(String push_type) {
		if (TextUtils.isEmpty(push_type)) {
			this.push_type = "0";
			SPUtils.put(context, "push_type", "0");
		} else {
			SPUtils.put(context, "push_type", push_type);
			this.push_type = push_type;
		}
	}
	
	/**
	 * push_id, push_url and push_isread each use "0" both as the read default and as the value
	 * stored for empty input.
	 */
	public String getPush_id() {
		push_id = SPUtils.get(context, "push_id",
				"0").toString();
		return push_id;
	}

	public void setPush_id(String push_id) {
		if (TextUtils.isEmpty(push_id)) {
			this.push_id = "0";
			SPUtils.put(context, "push_id", "0");
		} else {
			SPUtils.put(context, "push_id", push_id);
			this.push_id = push_id;
		}
	}
	
	public String getPush_url() {
		push_url = SPUtils.get(context, "push_url",
				"0").toString();
		return push_url;
	}

	public void setPush_url(String push_url) {
		if (TextUtils.isEmpty(push_url)) {
			this.push_url = "0";
			SPUtils.put(context, "push_url", "0");
		} else {
			SPUtils.put(context, "push_url", push_url);
			this.push_url = push_url;
		}
	}
	
	public String getPush_title() {
		push_title = SPUtils.get(context, "push_title",
				"").toString();
		return push_title;
	}

	public void setPush_title(String push_title) {
		if (TextUtils.isEmpty(push_title)) {
			this.push_title = "";
			SPUtils.put(context, "push_title", "");
		} else {
			SPUtils.put(context, "push_title", push_title);
			this.push_title = push_title;
		}
	}
	
	public String getPush_isread() {
		push_isread = SPUtils.get(context, "push_isread",
				"0").toString();
		return push_isread;
	}

	public void setPush_isread(String push_isread) {
		if (TextUtils.isEmpty(push_isread)) {
			this.push_isread = "0";
			SPUtils.put(context, "push_isread", "0");
		} else {
			SPUtils.put(context, "push_isread", push_isread);
			this.push_isread = push_isread;
		}
	}

	public String getActivity_url() {
		activity_url = SPUtils.get(context, "activity_url",
				"").toString();
		return activity_url;
	}

	public void setActivity_url(String activity_url) {
		if (TextUtils.isEmpty(activity_url)) {
			this.activity_url = "";
			SPUtils.put(context, "activity_url", "");
		} else {
			SPUtils.put(context, "activity_url", activity_url);
			this.activity_url = activity_url;
		}
	}

	public String getDevice() {
		device = SPUtils.get(context, "device",
				"").toString();
		return device;
	}

	public void setDevice(String device) {
		if (TextUtils.isEmpty(device)) {
			this.device = "";
			SPUtils.put(context, "device", "");
		} else {
			SPUtils.put(context, "device", device);
			this.device = device;
		}
	}

	public String getUpdate_url() {
		update_url = SPUtils.get(context, "update_url",
				"").toString();
		return update_url;
	}

	public void setUpdate_url(String update_url) {
		if (TextUtils.isEmpty(update_url)) {
			this.update_url = "";
			SPUtils.put(context, "update_url", "");
		} else {
			SPUtils.put(context, "update_url", update_url);
			this.update_url = update_url;
		}
	}

	/**
	 * Builds a new list on every call from the JSON text stored under "adverlist", a key spelled
	 * differently from the field. A missing or empty entry returns an empty list, not null.
	 */
	public List<AdverBean> getAdver_list() {
		List<AdverBean> adver_list = new ArrayList<>();
		try {
			if (!TextUtils.isEmpty(SPUtils
					.get(context, "adverlist", "").toString())) {
				// The key is read a second time here; between this read and the isEmpty check only
				// this method's own code runs.
				JSONArray array = new JSONArray(SPUtils.get(context,
						"adverlist", "").toString());
				adver_list.removeAll(adver_list);
				// Skips arrays whose text is five characters or fewer. Example: "[]" has 2
				// characters and gives no beans, while an array holding an object with even one
				// key is longer and goes through the loop.
				if (array.toString().length() > 5) {
					for (int i = 0; i < array.length(); i++) {
						// Each element must be a JSON object that has action, activity_name,
						// pic_url and link_url. If one is missing, get throws JSONException, the
						// loop stops, and the beans built up to that point are returned.
						JSONObject object = (JSONObject) array.get(i);
						AdverBean bean = new AdverBean();
						// Values are read through toString, so a number comes back as its text and
						// a JSON null as the text "null".
						bean.setAction(object.get("action").toString());
						bean.setActivity_name(object.get("activity_name")
								.toString());
						bean.setPic_url(object.get("pic_url").toString());
						bean.setLink_url(object.get("link_url").toString());
						adver_list.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			// A parse failure is only logged; callers get the partial or empty list rather than an
			// exception.
			e.printStackTrace();
		}
		return adver_list;
	}

	/**
	 * The JSON text is stored without checking it, so malformed text shows up only when
	 * getAdver_list parses it and returns an empty list.
	 */
	public void setAdver_list(String adverlist) {
		SPUtils.put(context, "adverlist", adverlist);
	}
	
	/**
	 * Expects response to be a JSON object holding a system_config object and a top-level
	 * slide_pic value. Each value is saved as soon as it is read, so if a key is missing, get
	 * throws JSONException at that step. The catch below logs it, keys already written stay saved,
	 * and later keys keep their earlier stored values.
	 */
	public void saveBaseInfo(Context context,String response){
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			JSONObject system_config = obj.getJSONObject("system_config");
			String token_str = system_config.get("token_str").toString();
			// These three keys are read only when try_use_vip_amount is present, and in that case
			// vip_introduce_linkurl and version_introduce_linkurl must also be present, or the
			// save stops here.
			if(system_config.has("try_use_vip_amount")){
				setTry_use_vip_amount(system_config.get("try_use_vip_amount").toString());
				setVip_introduce_linkurl(system_config.get("vip_introduce_linkurl").toString());
				setVersion_introduce_linkurl(system_config.get("version_introduce_linkurl").toString());
			}
			// token_str needs at least 32 characters. It is saved in three pieces: characters 0–6
			// (7 chars), 7–20 (14 chars) and 21–31 (11 chars), and anything past index 31 is
			// dropped. These writes use the context passed into this method, while every setter
			// uses the one given to the constructor.
			SPUtils.put(context, new SharedPreferString().TOKEN_ONE, token_str.substring(0, 7));// 获取新token
			SPUtils.put(context, new SharedPreferString().TOKEN_TWO, token_str.substring(7, 21));// 获取新token
			SPUtils.put(context, new SharedPreferString().TOKEN_THR, token_str.substring(21, 32));// 获取新token
			
			// The order of these setter calls matters: a missing key stops the save at that call,
			// and every key after it stays as it was.
			setNew_charge_amount(system_config.get("new_charge_amount").toString());
			setShare_secure_title(system_config.get("share_secure_title").toString());
			setWx(system_config.get("wx").toString());
			setAlipay(system_config.get("alipay").toString());
			// Two values arrive under other names: secure_process2_linkurl is saved as
			// insurance_rule_url, and introduction_linkurl as use_notice_linkurl.
			setInsurance_rule_url(system_config.get("secure_process2_linkurl").toString());
			setShare_shop_description(system_config.get("share_shop_description").toString());
			setUse_notice_linkurl(system_config.get("introduction_linkurl").toString());
			// An empty, null or non-integer limit falls back to 500.
			if(!TextUtils.isEmpty(system_config.get("customer_charge_limit").toString())){
				//商城充值限额
				try {
					// Example: "800" saves 800, "abc" throws NumberFormatException and saves 500,
					// and "0" parses to 0, which setMax_charge stores as an empty string.
					setMax_charge(Integer.parseInt(system_config.get("customer_charge_limit").toString()));
				} catch (NumberFormatException e) {
					setMax_charge(500);
				}
			}else{
				setMax_charge(500);
			}
			setShare_shop_title(system_config.get("share_shop_title").toString());
			setSecure_introduce_linkurl(system_config.get("secure_introduce_linkurl").toString());
			setShop_notify_linkurl(system_config.get("shop_notify_linkurl").toString());
			setSecure_amount(system_config.get("secure_amount").toString());
			setCommission_charge(system_config.get("commission_charge").toString());
			setShare_secure_description(system_config.get("share_secure_description").toString());
			setBusiness_phone(system_config.get("business_phone").toString());
			setShare_wechat_title(system_config.get("share_wechat_title").toString());
			setShare_wechat_code(system_config.get("share_wechat_code").toString());
			setDeclare_notice_linkurl(system_config.get("declare_notice_linkurl").toString());
			setShop_linkurl(system_config.get("shop_linkurl").toString());
			// slide_pic comes from the top-level object rather than system_config and is saved as
			// raw JSON text for getAdver_list to parse later. Because it is the last step, any
			// earlier failure leaves the stored slide list unchanged.
			setAdver_list(obj.get("slide_pic").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		}
}

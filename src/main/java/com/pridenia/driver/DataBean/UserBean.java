/*
 * Keeps a driver's account profile as string fields and mirrors each one into a key-value store
 * through SPUtils, so values outlive this object. Each getter rereads its key with a fixed default
 * and refreshes the field, and each setter writes the field and the key together. Many setters
 * turn empty input into the getter's default. saveUserInfo and userLogin parse a server JSON
 * response and apply it field by field through the setters; clearData resets the profile on
 * logout. Nested JSON is parsed in three places: setDriver_certification also sets the state
 * fields, setCurrent_orders copies the first order's pricing into upper-case keys, and
 * initPriceData turns the stored price table into PriceBean groups.
 */
package com.pridenia.driver.DataBean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.base.SharedPreferString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBean {

    /**
     * Each public field only holds the last value this instance read or wrote for its key. A
     * getter overwrites the field from the store, so reading a field directly can give a different
     * result from calling its getter.
     */
    public String customer_id = "";///客户ID
    public String credit = "";                  //信誉分
    public String invite_url = "";            //邀请链接
    public String open_distance_change = "";  //收否允许乘客更改距离
    public String open_secure = "";          //是否开启平安计划
    public String name = "";                     //司机名
    public String invite_credit = "";            //邀请信誉分
    public String alipay_account = "";          //支付宝绑定
    public String theme_setting = "";           //主题
    public String use_secure = "";            //是否勾选了平安计划
    public String distance_setting = "";
    public String today_orders = "";               //今日单量
    public String today_subtoal = "";              //今天收
    public String login_token = "";        //token
    public String nickname = "";                    //昵称当前微信名
    public String openid = "";
    public String point = "";
    public String login_information_pass = "";   //登录信息是否通过审核
    public String get_license_time = "";         //驾照时间
    public String driver_license_number = "";    //证照号码
    public String mobile = "";
    public String unread_feedback_count = ""; //未读反馈数量
    public String unread_annoucement_count = "";   //未读公告数量
    public String invite_withdraw_wechat = "";
    public String headimgurl = "";
    public String avatar = "";                  //头像
    public String share_wechat_url = "";        //微信分享链接
    public String driver_certification = "";     //是否通过信息验证
    public String driver_state = "";              //是否为实名认证
    public String remark = "";
    public String real_name = "";               //实名审核
    public String available_coupons = "";
    public String order_secure = "";
    public String withdraw_password = "";        //是否设置过提现密码
    public String charge_credit_limit = "";
    /**
     * Raw JSON text of the server's "prices" object, whose keys "1" to "8" each hold an array of
     * prices; initPriceData parses it each time it is called.
     */
    public String price_list = "";
    /**
     * Raw JSON array text of the driver's current orders; only its first element is ever parsed.
     */
    public String current_orders = "";   //当前正在抢单
    public String current_price = "";
    /**
     * Every SPUtils read and write in this class passes this context, which is set once in the
     * constructor.
     */
    Context context;
    public UserBean(Context context){
        this.context = context;
    }

    /**
     * No getter in this class reads "customer_id" back, so the stored value is reached only
     * through the field or directly through SPUtils.
     */
    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
        SPUtils.put(context,"customer_id",customer_id);
    }

    /**
     * 信誉分
     *
     * @return
     */
    public String getCredit() {
        // The "0" default matches the value setCredit stores for empty input, so a key that was
        // never written and a cleared key read the same.
        credit = SPUtils.get(context, "credit", "0").toString();
        return credit;
    }

    public void setCredit(String credit) {
        // TextUtils.isEmpty is true for both null and "", and both are stored as "0". A JSON null
        // that reaches here as the text "null" is not empty and is stored unchanged.
        if (TextUtils.isEmpty(credit)) {
            SPUtils.put(context, "credit", "0");
            this.credit = "0";
            return;
        }
        SPUtils.put(context, "credit", credit);
        this.credit = credit;
    }

    public String getInvite_url() {
        invite_url = SPUtils.get(context, "invite_url", "").toString();
        return SPUtils.get(context, "invite_url", "").toString();
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
        SPUtils.put(context, "invite_url", invite_url);
    }

    public String getOpen_distance_change() {

        open_distance_change = SPUtils.get(context, "open_distance_change", "").toString();
        return open_distance_change;
    }

    public void setOpen_distance_change(String open_distance_change) {
        this.open_distance_change = open_distance_change;
        SPUtils.put(context, "open_distance_change", open_distance_change);
    }

    public String getOpen_secure() {
        open_secure =SPUtils.get(context, "open_secure", "").toString();
        return open_secure;
    }

    public void setOpen_secure(String open_secure) {
        this.open_secure = open_secure;
        SPUtils.put(context, "open_secure", open_secure);
    }

    public String getName() {
        name = SPUtils.get(context, "name", "").toString();
        return name;
    }

    public void setName(String name) {
        this.name = name;
        SPUtils.put(context, "name", name);
    }

    /**
     * 邀请信誉分
     *
     * @return
     */
    public String getInvite_credit() {
        invite_credit = SPUtils.get(context, "invite_credit", "0").toString();
        return invite_credit;
    }

    public void setInvite_credit(String invite_credit) {
        if (TextUtils.isEmpty(invite_credit)) {
            this.invite_credit = "0";
            SPUtils.put(context, "invite_credit", "0");
            return;
        }
        this.invite_credit = invite_credit;
        SPUtils.put(context, "invite_credit", invite_credit);
    }

    public String getAlipay_account() {
        alipay_account = SPUtils.get(context, "alipay_account", "").toString();
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
        SPUtils.put(context, "alipay_account", alipay_account);
    }

    public String getTheme_setting() {
        // The default theme is "1", and setTheme_setting stores the same value for empty input.
        theme_setting = SPUtils.get(context, "theme_setting", "1").toString();
        return theme_setting;
    }

    public void setTheme_setting(String theme_setting) {
        if (TextUtils.isEmpty(theme_setting)){
            this.theme_setting = "1";
            SPUtils.put(context, "theme_setting", "1");
            return;
        }
        this.theme_setting = theme_setting;
        SPUtils.put(context, "theme_setting", theme_setting);
    }

    public String getUse_secure() {
        use_secure = SPUtils.get(context, "use_secure", "0").toString();
        return use_secure;
    }

    public void setUse_secure(String use_secure) {
        if (TextUtils.isEmpty(use_secure)){
            this.use_secure = "0";
            SPUtils.put(context, "use_secure", "0");
            return;
        }
        this.use_secure = use_secure;
        SPUtils.put(context, "use_secure", use_secure);
    }

    public String getDistance_setting() {
        // The default is "100", and setDistance_setting stores the same value for empty input.
        distance_setting = SPUtils.get(context, "distance_setting", "100").toString();
        return distance_setting;
    }

    public void setDistance_setting(String distance_setting) {
        if (TextUtils.isEmpty(distance_setting)){
            SPUtils.put(context, "distance_setting", "100");
            this.distance_setting = "100";
            return;
        }
        this.distance_setting = distance_setting;
        SPUtils.put(context, "distance_setting", distance_setting);
    }

    /**
     * 今日单量
     *
     * @return
     */
    public String getToday_orders() {
        today_orders = SPUtils.get(context, "today_orders", "0").toString();
        return today_orders;
    }

    public void setToday_orders(String today_orders) {
        if (TextUtils.isEmpty(today_orders)){
            SPUtils.put(context, "today_orders", "0");
            this.today_orders = "0";
            return;
        }
        this.today_orders = today_orders;
        SPUtils.put(context, "today_orders", today_orders);
    }

    public String getToday_subtoal() {
        today_subtoal = SPUtils.get(context, "today_subtoal", "0").toString();
        return today_subtoal;
    }

    public void setToday_subtoal(String today_subtoal) {
        if (TextUtils.isEmpty(today_subtoal)){
            SPUtils.put(context, "today_subtoal", "0");
            this.today_subtoal = "0";
            return;
        }
        this.today_subtoal = today_subtoal;
        SPUtils.put(context, "today_subtoal", today_subtoal);
    }

    public String getLogin_token() {
        login_token = SPUtils.get(context, "login_token", "").toString();
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
        SPUtils.put(context, "login_token", login_token);
    }

    public String getNickname() {
        // The "0" default is used only when nothing is stored under the key. setNickname stores
        // empty text unchanged, so after saveUserInfo("") the stored value is "" and not "0".
        nickname = SPUtils.get(context,"nickname","0").toString();
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        SPUtils.put(context, "nickname", nickname);
    }

    public String getOpenid() {
        openid = SPUtils.get(context,"openid","0").toString();
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
        SPUtils.put(context, "openid", openid);
    }

    public String getPoint() {
        point = SPUtils.get(context, "point", "0").toString();
        return point;
    }

    public void setPoint(String point) {
        if (TextUtils.isEmpty(point)){
            this.point = "0";
            SPUtils.put(context, "point", "0");
            return;
        }
        this.point = point;
        SPUtils.put(context, "point", point);
    }

    public String getLogin_information_pass() {
        login_information_pass = SPUtils.get(context, "login_information_pass", "0").toString();
        return login_information_pass;
    }

    public void setLogin_information_pass(String login_information_pass) {
        this.login_information_pass = login_information_pass;
        SPUtils.put(context,"login_information_pass",login_information_pass);
    }

    public String getGet_license_time() {
        get_license_time = SPUtils.get(context, "get_license_time", "0").toString();
        return get_license_time;
    }

    public void setGet_license_time(String get_license_time) {
        this.get_license_time = get_license_time;
        SPUtils.put(context, "get_license_time", get_license_time);
    }

    public String getDriver_license_number() {
        driver_license_number = SPUtils.get(context, "driver_license_number", "0").toString();
        return driver_license_number;
    }

    public void setDriver_license_number(String driver_license_number) {
        this.driver_license_number = driver_license_number;
        SPUtils.put(context, "driver_license_number", driver_license_number);
    }

    public String getMobile() {
        mobile = SPUtils.get(context, "mobile", "0").toString();
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        SPUtils.put(context, "mobile", mobile);
    }

    public String getUnread_feedback_count() {
        unread_feedback_count = SPUtils.get(context, "unread_feedback_count", "0").toString();
        return unread_feedback_count;
    }

    public void setUnread_feedback_count(String unread_feedback_count) {
        if (TextUtils.isEmpty(unread_feedback_count)){
            this.unread_feedback_count = "0";
            SPUtils.put(context, "unread_feedback_count", "0");
            return;
        }
        this.unread_feedback_count = unread_feedback_count;
        SPUtils.put(context, "unread_feedback_count", unread_feedback_count);
    }

    public String getUnread_annoucement_count() {
        unread_annoucement_count = SPUtils.get(context, "unread_annoucement_count", "0").toString();
        return unread_annoucement_count;
    }

    public void setUnread_annoucement_count(String unread_annoucement_count) {
        if (TextUtils.isEmpty(unread_annoucement_count)){
            this.unread_annoucement_count = "0";
            SPUtils.put(context, "unread_annoucement_count", "0");
            return;
        }
        this.unread_annoucement_count = unread_annoucement_count;
        SPUtils.put(context, "unread_annoucement_count", unread_annoucement_count);
    }

    public String getInvite_withdraw_wechat() {
        invite_withdraw_wechat = SPUtils.get(context, "invite_withdraw_wechat", "0").toString();
        return invite_withdraw_wechat;
    }

    public void setInvite_withdraw_wechat(String invite_withdraw_wechat) {
        this.invite_withdraw_wechat = invite_withdraw_wechat;
        SPUtils.put(context, "invite_withdraw_wechat", invite_withdraw_wechat);
    }

    public String getHeadimgurl() {
        headimgurl = SPUtils.get(context, "headimgurl", "").toString();
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        SPUtils.put(context, "headimgurl", headimgurl);
        this.headimgurl = headimgurl;
    }

    public String getAvatar() {
        avatar = SPUtils.get(context, "avatar", "").toString();
        return avatar;
    }

    public void setAvatar(String avatar) {

        this.avatar = avatar;
        SPUtils.put(context, "avatar", avatar);
    }

    public String getShare_wechat_url() {
        share_wechat_url = SPUtils.get(context, "share_wechat_url", "").toString();
        return share_wechat_url;
    }

    public void setShare_wechat_url(String share_wechat_url) {
        this.share_wechat_url = share_wechat_url;
        SPUtils.put(context, "share_wechat_url", share_wechat_url);
    }



    /**
     * The raw text is stored before it is parsed, so the key is kept even if setDriverStateInfo
     * cannot parse the text. An empty value sets driver_state to "0".
     */
    public void setDriver_certification(String driver_certification) {
        this.driver_certification = driver_certification;
        SPUtils.put(context, "driver_certification", driver_certification);
        setDriverStateInfo(driver_certification);
    }

    public String getDriver_state() {
        driver_state = SPUtils.get(context, "driver_state", "0").toString();
        return driver_state;
    }

    /**
     * Despite the annotation, a null argument is handled: isEmpty treats it like "" and stores
     * "0".
     */
    public void setDriver_state(@NonNull String driver_state) {
        if (TextUtils.isEmpty(driver_state)){
            this.driver_state = "0";
            SPUtils.put(context, "driver_state", "0");
            return;
        }
        this.driver_state = driver_state;
        SPUtils.put(context, "driver_state", driver_state);
    }

    public String getRemark() {
        remark = SPUtils.get(context, "remark", "0").toString();
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        SPUtils.put(context, "remark", remark);
    }

    public String getReal_name() {
        real_name = SPUtils.get(context, "real_name", "").toString();
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
        SPUtils.put(context, "real_name", real_name);
    }

    public String getAvailable_coupons() {
        available_coupons = SPUtils.get(context, "available_coupons", "0").toString();
        return available_coupons;
    }

    public void setAvailable_coupons(String available_coupons) {
        if (TextUtils.isEmpty(available_coupons)){
            this.available_coupons = "0";
            SPUtils.put(context, "available_coupons", "0");
            return;
        }
        this.available_coupons = available_coupons;
        SPUtils.put(context, "available_coupons", available_coupons);
    }

    public String getOrder_secure() {
        order_secure = SPUtils.get(context, "order_secure", "0").toString();
        return order_secure;
    }

    public void setOrder_secure(String order_secure) {
        this.order_secure = order_secure;
        SPUtils.put(context, "order_secure", order_secure);
    }

    public String getWithdraw_password() {
        withdraw_password = SPUtils.get(context, "withdraw_password", "0").toString();
        return withdraw_password;
    }

    public void setWithdraw_password(String withdraw_password) {
        this.withdraw_password = withdraw_password;
        SPUtils.put(context, "withdraw_password", withdraw_password);
    }

    /**
     * No getter in this class reads "charge_credit_limit" back. Empty input is stored as "0".
     */
    public void setCharge_credit_limit(String charge_credit_limit) {
        if (TextUtils.isEmpty(charge_credit_limit)){
            this.charge_credit_limit = "0";
            SPUtils.put(context, "charge_credit_limit", "0");
            return;
        }
        this.charge_credit_limit = charge_credit_limit;
        SPUtils.put(context, "charge_credit_limit", charge_credit_limit);
    }

    /**
     *
     * @param effectiveMode 1表示返回有价格的模式 其他值返回空模式
     * @return
     */
    public List<List<PriceBean >> getPrice_list(int effectiveMode) {
        return initPriceData(effectiveMode);
    }

    /**
     * The text is stored without any check. Text that is not a JSON object makes initPriceData
     * return empty lists.
     */
    public void setPrice_list(String price_list) {
        this.price_list = price_list;
        SPUtils.put(context, "price_list", price_list);
    }


    /**
     * 司机当前抢单
     */
    public String getCurrent_orders() {
        // Unlike the other getters, this one does not refresh the current_orders field; the field
        // keeps the value from the last setter call.
        return SPUtils.get(context, "current_orders", "").toString();
    }

    /**
     * The argument must not be null, because length() is called on it after it has been stored.
     */
    public void setCurrent_orders(String current_orders) {
        SPUtils.put(context, "current_orders", current_orders);
        this.current_orders = current_orders;

        LogUtil.showILog("","-----current_orders------"+current_orders);
        try {
            // Text of ten characters or fewer, such as "" or "[]", is stored but not parsed. In
            // that case ORDER_ID and the upper-case price keys keep whatever an earlier order
            // wrote.
            if (current_orders.length()>10) {
                JSONArray current_orderJsonArray = new JSONArray(current_orders);
                if (current_orderJsonArray.length() != 0) {
                    // Only the first order in the array is used, even if the array holds more than
                    // one.
                    JSONObject current_orderJsonObject = (JSONObject) current_orderJsonArray.get(0);
                    // The price object is fetched before any write, so an order without "price"
                    // writes none of the keys below.
                    JSONObject priceJsonObject = current_orderJsonObject.getJSONObject("price");

                    // The keys are written one by one, so a missing field stops the run partway.
                    // For example, if "basic_charge" is missing, ORDER_ID is written but
                    // START_PRICE and every key after it are not. Values are passed as the Objects
                    // org.json returns, so numbers reach SPUtils as numbers, not text.
                    SPUtils.put(context, "ORDER_ID", current_orderJsonObject.get("id"));
                    SPUtils.put(context, "START_PRICE", priceJsonObject.get("basic_charge"));
                    SPUtils.put(context, "START_DIST", priceJsonObject.get("basic_distance"));
                    SPUtils.put(context, "PER_OVER_DIST", priceJsonObject.get("unit_distance_out_of_basic"));
                    SPUtils.put(context, "PER_OVER_DIST_PRICE", priceJsonObject.get("unit_price_out_of_basic"));
                    SPUtils.put(context, "PER_OVER_TIME_PRICE", priceJsonObject.get("unit_price_waiting"));
                    SPUtils.put(context, "FREE_WAIT_TIME", priceJsonObject.get("free_waiting_time"));
                    SPUtils.put(context, "PER_OVER_TIME", priceJsonObject.get("unit_time_out_of_basic"));
                    // current_price receives the whole price object as JSON text, not a single
                    // number. In saveUserInfo the top-level "current_price" is applied later and
                    // overwrites it.
                    setCurrent_price(current_orderJsonObject.get("price").toString());
                    LogUtil.showILog("","-----current_orders------"+priceJsonObject.toString());
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed. The raw orders text written at the start of the
            // method stays stored.
            e.printStackTrace();
        }
    }

    /**
     * 当前价格，默认为1
     * @return
     */
    public String getCurrent_price() {
        // Defaults to "1" only when the key has never been written. setCurrent_price has no empty
        // mapping, so storing "" is possible.
        current_price = SPUtils.get(context, "current_price", "1").toString();
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
        SPUtils.put(context, "current_price", current_price);
    }

    /**
     * 判断是否包含key
     *
     * @param jsonObject
     * @param key
     * @return
     */
    public String hasObject(JSONObject jsonObject, String key) {
        // Returns "" when the key is absent, which lets a caller go on instead of throwing. A JSON
        // null value comes back as the text "null".
        String value = "";
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.get(key).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    /**
     * 用户登录
     *
     * @param response
     */
    public void userLogin(String response) {
        LogUtil.showILog("","-----------response---");
        // Applies only part of the profile and does not touch USERINFO, price_list or
        // current_orders. Every get below except current_price throws JSONException when its key
        // is missing. The catch then skips all later setters and keeps the ones already applied,
        // so a response without "name" still updates current_price through distance_setting.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // current_price goes through hasObject so that a missing key does not abort the run. A
            // missing key passes "" to setCurrent_price, which stores it as is.
            setCurrent_price(hasObject(jsonObject,"current_price"));
            setUnread_feedback_count(jsonObject.get("unread_feedback_count").toString());
            setOpen_distance_change(jsonObject.get("open_distance_change").toString());
            setLogin_token(jsonObject.get("login_token").toString());
            setTheme_setting(jsonObject.get("theme_setting").toString());
            setDistance_setting(jsonObject.get("distance_setting").toString());
            setName(jsonObject.get("name").toString());
            setCredit(jsonObject.get("credit").toString());
            setUnread_annoucement_count(jsonObject.get("unread_annoucement_count").toString());
            setToday_orders(jsonObject.get("today_orders").toString());
            setOrder_secure(jsonObject.get("order_secure").toString());
            setUse_secure(jsonObject.get("use_secure").toString());
            setAvatar(jsonObject.get("avatar").toString());
            setWithdraw_password(jsonObject.get("withdraw_password").toString());
            // Besides storing the raw text, this also parses it into driver_state, remark and
            // real_name through setDriverStateInfo.
            setDriver_certification(jsonObject.get("driver_certification").toString());
            setToday_subtoal(jsonObject.get("today_subtoal").toString());
            setCustomer_id(jsonObject.get("customer_id").toString());
            setInvite_url(jsonObject.get("invite_url").toString());
            setAlipay_account(jsonObject.get("alipay_account").toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户的登录信息
     *
     * @param response
     */
    public void saveUserInfo(String response) {

        // The raw response is written under "USERINFO" before the empty check, so an empty
        // response also replaces the stored copy with empty text.
        SPUtils.put(context, "USERINFO", response);


        // The empty branch first runs clearData and then calls the setters with "". Setters with
        // an empty mapping end on their default, but the others overwrite clearData's value with
        // "". For example, open_distance_change ends as "" rather than "0", and
        // login_information_pass, which clearData leaves alone, is also set to "".
        if (TextUtils.isEmpty(response)==true){
            clearData();
            setCustomer_id("");//客户ID
            setCredit("");                  //信誉分
            setOpen_distance_change("");  //收否允许乘客更改距离
            setInvite_url("");            //邀请链接
            setAlipay_account("");          //支付宝绑定
            setInvite_credit("");            //邀请信誉分
            setName("");                     //司机名
            // Empty text is stored, but it is too short to be parsed, so the upper-case order keys
            // from a previous order stay in place.
            setCurrent_orders("");   //当前正在抢单
            setTheme_setting("");           //主题
            setUse_secure("");            //是否勾选了平安计划
            setOrder_secure("");
            setWithdraw_password("");        //是否设置过提现密码
            setDistance_setting("");
            setCurrent_price("");
            setToday_orders("");               //今日单量
            setToday_subtoal("");              //今天收
            setLogin_token("");        //token
            setNickname("");                    //昵称当前微信名
            setOpenid("");
            setPoint("");
            setLogin_information_pass("");   //登录信息是否通过审核
            setGet_license_time("");         //驾照时间
            setDriver_license_number("");    //证照号码
            setMobile("");
            setUnread_feedback_count(""); //未读反馈数量
            setUnread_annoucement_count("");   //未读公告数量
            setInvite_withdraw_wechat("");
            setHeadimgurl("");
            setAvatar("");                  //头像
            setShare_wechat_url("");        //微信分享链接
            setDriver_certification("");     //是否通过信息验证
            setAvailable_coupons("");
            setOrder_secure("");
            setWithdraw_password("");        //是否设置过提现密码
            setCharge_credit_limit("");
            // An empty price_list makes new JSONObject("") throw in initPriceData, so both of its
            // lists come back empty after this.
            setPrice_list("");
            return;

        }else try {

            // Any key missing from the response throws JSONException and skips every setter after
            // it. For example, without "nickname", the fields from nickname down keep their old
            // values, while USERINFO already holds the new response.
            JSONObject jsonObject = new JSONObject(response);
            setCustomer_id(jsonObject.get("customer_id").toString());//客户ID
            setCredit(jsonObject.get("credit").toString());                  //信誉分
            setOpen_distance_change(jsonObject.get("open_distance_change").toString());  //收否允许乘客更改距离
            setInvite_url(jsonObject.get("invite_url").toString());            //邀请链接
            LogUtil.showILog("","---------url----"+jsonObject.get("invite_url").toString());
            setAlipay_account(jsonObject.get("alipay_account").toString());          //支付宝绑定
            setInvite_credit(jsonObject.get("invite_credit").toString());            //邀请信誉分
            setName(jsonObject.get("name").toString());                     //司机名
            // An empty list replaces the stored order too, so a finished order is no longer current.
            setCurrent_orders(jsonObject.get("current_orders").toString());   //当前正在抢单
            setTheme_setting(jsonObject.get("theme_setting").toString());           //主题
            setUse_secure(jsonObject.get("use_secure").toString());            //是否勾选了平安计划
            setOrder_secure(jsonObject.get("order_secure").toString());
            setWithdraw_password(jsonObject.get("withdraw_password").toString());        //是否设置过提现密码
            setDistance_setting(jsonObject.get("distance_setting").toString());
            setCurrent_price(jsonObject.get("current_price").toString());
            setToday_orders(jsonObject.get("today_orders").toString());               //今日单量
            setToday_subtoal(jsonObject.get("today_subtoal").toString());              //今天收
            setLogin_token(jsonObject.get("login_token").toString());        //token
            setNickname(jsonObject.get("nickname").toString());                    //昵称当前微信名
            setOpenid(jsonObject.get("openid").toString());
            setPoint(jsonObject.get("point").toString());
            setLogin_information_pass(jsonObject.get("login_information_pass").toString());   //登录信息是否通过审核
            setGet_license_time(jsonObject.get("get_license_time").toString());         //驾照时间
            setDriver_license_number(jsonObject.get("driver_license_number").toString());    //证照号码
            setMobile(jsonObject.get("mobile").toString());
            setUnread_feedback_count(jsonObject.get("unread_feedback_count").toString()); //未读反馈数量
            setUnread_annoucement_count(jsonObject.get("unread_annoucement_count").toString());   //未读公告数量
            setInvite_withdraw_wechat(jsonObject.get("invite_withdraw_wechat").toString());
            setHeadimgurl(jsonObject.get("headimgurl").toString());
            setAvatar(jsonObject.get("avatar").toString());                  //头像
            setShare_wechat_url(jsonObject.get("share_wechat_url").toString());        //微信分享链接
            // Also refreshes driver_state, remark and real_name by parsing this value as JSON.
            setDriver_certification(jsonObject.get("driver_certification").toString());     //是否通过信息验证
            setAvailable_coupons(jsonObject.get("available_coupons").toString());
            setOrder_secure(jsonObject.get("order_secure").toString());
            setWithdraw_password(jsonObject.get("withdraw_password").toString());        //是否设置过提现密码
            setCharge_credit_limit(jsonObject.get("charge_credit_limit").toString());
            // The response key "prices" is stored under the key "price_list", which initPriceData
            // reads.
            setPrice_list(jsonObject.get("prices").toString());
            initPriceData(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存司机认证状态、备注和实名
     */
    public void setDriverStateInfo(String license) {
        // Empty input resets only driver_state; remark and real_name keep their previous values.
        if (TextUtils.isEmpty(license)) {
            setDriver_state("0");
            return;
        }
        try {
            // Text that is not a JSON object throws here, for example the text "null" from a JSON
            // null, and none of the three fields change.
            JSONObject jsonObject = new JSONObject(license);
            // status is written first. If "remark" is missing, driver_state is already updated,
            // but remark and real_name keep their old values.
            setDriver_state(jsonObject.get("status").toString());
            setRemark(jsonObject.get("remark").toString());
            setReal_name(jsonObject.get("real_name").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化价格列表
     *
     * @param effectiveMode
     * @return
     */
    public List<List<PriceBean>> initPriceData(int effectiveMode) {
        // dataList collects the groups that have prices and newdataList collects a placeholder for
        // each empty group. The caller gets one of the two, chosen by effectiveMode.
        List<List<PriceBean>> dataList = new ArrayList<>();
        List<List<PriceBean>> newdataList = new ArrayList<>();
        // Groups are read under the keys "1" to "8", and the stored text is parsed again on each
        // pass.
        for (int i = 0; i < 8; i++) {
            try {
                JSONObject jsonObject = new JSONObject(SPUtils.get(context, "price_list", "").toString());
                // A missing key throws JSONException, which ends the loop through the break below.
                JSONArray typeArray = jsonObject.getJSONArray("" + (i + 1));
                List<PriceBean> childDataList = new ArrayList<>();
                // An empty array yields one PriceBean with only its model set to the group key. It
                // goes only into newdataList.
                if (typeArray.length() == 0) {
                    PriceBean priceBean = new PriceBean();
                    priceBean.setModel("" + (i + 1));
                    childDataList.add(priceBean);
                    newdataList.add(childDataList);
                    continue;
                }
                // Each price must carry all twenty-one fields read below. One missing field
                // throws, the partly built group is dropped, and no later group is read.
                for (int j = 0; j < typeArray.length(); j++) {
                    JSONObject price_obj = (JSONObject) typeArray.get(j);
                    PriceBean priceBean = new PriceBean();
                    priceBean.setId(price_obj.get("id").toString());
                    priceBean.setBranch_id(price_obj.get("branch_id").toString());
                    priceBean.setName(price_obj.get("name").toString());
                    priceBean.setBasic_charge(price_obj.get("basic_charge").toString());
                    priceBean.setBasic_charge_from(price_obj.get("basic_charge_from").toString());
                    priceBean.setBasic_charge_to(price_obj.get("basic_charge_to").toString());
                    priceBean.setBasic_distance(price_obj.get("basic_distance").toString());
                    priceBean.setUnit_distance_out_of_basic(price_obj.get("unit_distance_out_of_basic").toString());
                    priceBean.setUnit_price_out_of_basic(price_obj.get("unit_price_out_of_basic").toString());
                    priceBean.setUnit_price_waiting(price_obj.get("unit_price_waiting").toString());
                    priceBean.setFree_waiting_time(price_obj.get("free_waiting_time").toString());
                    priceBean.setUnit_time_out_of_basic(price_obj.get("unit_time_out_of_basic").toString());
                    priceBean.setCreated_at(price_obj.get("created_at").toString());
                    priceBean.setDeleted(price_obj.get("deleted").toString());
                    priceBean.setCommission_rate_basic(price_obj.get("commission_rate_basic").toString());
                    priceBean.setCommission_rate_extra(price_obj.get("commission_rate_extra").toString());
                    priceBean.setCommission_charge(price_obj.get("commission_charge").toString());
                    priceBean.setIs_generation_order(price_obj.get("is_generation_order").toString());
                    priceBean.setIs_inviter_order(price_obj.get("is_inviter_order").toString());
                    priceBean.setModel(price_obj.get("model").toString());
                    priceBean.setCustomer_id(price_obj.get("customer_id").toString());
                    childDataList.add(priceBean);
                }
                // List positions do not match model numbers. If group "2" is empty and groups "1"
                // and "3" have prices, dataList holds two groups, and model "3" sits at index 1.
                dataList.add(childDataList);
            } catch (JSONException e) {
                e.printStackTrace();
                // Groups finished before the failure are kept. When the stored text is empty or
                // not a JSON object, the first pass throws and both lists are empty.
                break;
            }
        }
        // Only 1 selects the priced groups; any other value returns the placeholders for empty
        // groups.
        if (effectiveMode == 1) return dataList;
        else return newdataList;
    }

    /**
     * 清除用户数据
     */
    public void clearData() {


        // The login flag is cleared before the profile fields. clearData does not reset
        // login_information_pass, current_orders, current_price, price_list, USERINFO or the
        // upper-case order keys.
        SPUtils.put(context, new SharedPreferString().IS_LOGIN, false);
        setCustomer_id("");//客户ID
        setCredit("0");                  //信誉分
        setInvite_url("");            //邀请链接
        setOpen_distance_change("0");  //收否允许乘客更改距离
        setOpen_secure("0");          //是否开启平安计划
        setName("");                     //司机名
        setInvite_credit("0");            //邀请信誉分
        setAlipay_account("0");          //支付宝绑定
        setTheme_setting("1");           //主题
        setUse_secure("0");            //是否勾选了平安计划
        setDistance_setting("100");
        setToday_orders("0");               //今日单量
        setToday_subtoal("0");              //今天收
        setLogin_token("");        //token
        setNickname("");                    //昵称当前微信名
        setOpenid("");
        setPoint("0");
        setGet_license_time("");         //驾照时间
        setDriver_license_number("");    //证照号码
        setMobile("");
        setUnread_feedback_count("0"); //未读反馈数量
        setUnread_annoucement_count("0");   //未读公告数量
        setInvite_withdraw_wechat("0");
        setHeadimgurl("");
        setAvatar("");                  //头像
        setShare_wechat_url("");        //微信分享链接
        // setDriver_certification("") already sets driver_state to "0" through setDriverStateInfo.
        // The next line writes the same value again and also resets remark and real_name, which
        // the empty path leaves alone.
        setDriver_certification("");     //是否通过信息验证
        setDriver_state("0");              //是否为实名认证
        setRemark("");
        setReal_name("");               //实名审核
        setAvailable_coupons("0");
        setOrder_secure("0");
        setWithdraw_password("");        //是否设置过提现密码
        setCharge_credit_limit("0");

    }
}

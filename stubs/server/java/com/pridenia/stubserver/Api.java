/**
 * Stand-in for the app's backend server (which can't be had): its endpoints, computed from the
 * request and the in-memory state.
 */
package com.pridenia.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pridenia.stubserver.State.Account;
import com.pridenia.stubserver.State.Template;
import com.pridenia.stubserver.StubServer.Req;
import com.pridenia.stubserver.StubServer.Upload;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The endpoints under /api/. Each answers a JSON object with "result" ("pass", "fail" for a bad
 * session, "error" otherwise) and "message", plus the keys the app's handlers read, as strings.
 */
final class Api {

    /** An answer that ends a handler early. */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JSONObject body;

        Reply(String result, String message) {
            super(message, null, false, false);
            body = answer(result, message);
        }

        Reply with(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }

    private static final int PAGE = 10;
    /** Endpoints called without a token: before the app has its parts, or (get_key_info) never. */
    private static final List<String> NO_TOKEN = Arrays.asList("update", "get_base_information", "get_key_info");
    private static final String[] ORDER_DATA_KEYS = {"status", "distance", "subtotal", "start_address",
            "end_address", "waiting_time", "waiting_charge", "driving_charge", "start_lat", "start_lng", "end_lat",
            "end_lng", "remark", "time_slide_count", "distance_slide_count", "province", "city", "district",
            "use_secure", "id_for_display", "order_id"};
    private static final String[] ORDER_KEYS = {"created_at", "start_address", "end_address", "order_id",
            "id_for_display", "customer_contact_phone", "distance", "driving_charge", "waiting_time",
            "waiting_charge", "subtotal", "time_slide_count", "distance_slide_count", "use_secure",
            "secure_coupon_id"};
    /** What finish_service copies from its request. */
    private static final String[] FINISH_PARAMS = {"distance", "subtotal", "driving_charge", "waiting_time",
            "waiting_charge", "start_address", "end_address", "start_lat", "start_lng", "end_lat", "end_lng",
            "remark", "time_slide_count", "distance_slide_count"};
    private static final String[] TASK_KEYS = {"id", "task_name", "task_detail", "task_status", "task_point",
            "continue_task_day", "continue_task_point", "total_task_day", "total_task_point", "task_complete",
            "task_label", "created_at", "updated_at"};
    private static final String[] POINT_KEYS = {"id", "customer_id", "branch_id", "points", "pay_channel",
            "status", "subject", "created_at", "appname"};
    private static final String[] CREDIT_KEYS = {"created_at", "total_fee", "pay_channel", "subject"};
    private static final String[] FAQ_KEYS = {"id", "title", "decribe", "content_url", "created_at",
            "updated_at", "content"};
    private static final String[] CHAT_KEYS = {"id", "feedback_id", "question", "question_date", "answer",
            "answer_date"};

    private final State st;

    Api(State st) {
        this.st = st;
    }

    JSONObject call(String name, Req r) {
        JSONObject body;
        try {
            if (!NO_TOKEN.contains(name)) checkToken(r);
            body = dispatch(name, r);
        } catch (Reply e) {
            body = e.body;
        }
        return body;
    }

    private JSONObject dispatch(String name, Req r) {
        switch (name) {
            case "update": return update(r);
            case "get_base_information": return baseInformation(r);
            case "get_account": return getAccount(r);
            case "login": return login(r);
            case "get_user_info": return profile(r, session(r), "获取成功");
            case "edit_user_info": return editUserInfo(r);
            case "reset_phone_code": return resetPhoneCode(r);
            case "get_pwd_code": return getPwdCode(r);
            case "save_price": return savePrice(r);
            case "start_service": return startService(r);
            case "finish_service": return finishService(r);
            case "upload_file": return uploadFile(r);
            case "get_order": return getOrder(r);
            case "get_order_detail": return getOrderDetail(r);
            case "get_key_info": return getKeyInfo(r);
            case "get_credit_list": return creditList(r);
            case "get_points": return points(r);
            case "get_mission": return mission(r);
            case "share_wechat": return shareWechat(r);
            case "link_wechat": return linkWechat(r, false);
            case "relink_wechat": return linkWechat(r, true);
            case "get_system_notice": return systemNotice(r);
            case "read_notice": return readNotice(r);
            case "get_feedback": return feedback(r);
            case "get_feed_chat": return feedChat(r);
            case "read_normal_problem": return readFeedback(r);
            case "send_feedback_old":
            case "send_feedback": return sendFeedback(r);
            case "get_normal_problem": return answer("pass", "获取成功").fluentPut("common_question", faq());
            default: throw new Reply("error", "未知接口：" + name);
        }
    }

    // ---------------------------------------------------------------- checks

    /** token = md5(TOKEN_ONE + time + TOKEN_TWO + TOKEN_THR), the parts being token_str split 7/14/11. */
    private void checkToken(Req r) {
        String t = st.tokenStr;
        String expected = md5(t.substring(0, 7) + r.p("time") + t.substring(7, 21) + t.substring(21, 32));
        if (!expected.equalsIgnoreCase(r.p("token"))) throw new Reply("error", "token校验失败");
    }

    /** The account whose customer_id (c_id) and login_token match; otherwise "fail" (log in again). */
    private Account session(Req r) {
        Account a = st.byId.get(r.p("c_id"));
        if (a == null || a.loginToken.isEmpty() || !a.loginToken.equals(r.p("login_token"))) {
            throw new Reply("fail", "登录已失效，请重新登录");
        }
        return a;
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    // ---------------------------------------------------------------- start-up

    private JSONObject update(Req r) {
        boolean current = st.currentVersion.equals(r.p("version"));
        JSONObject o = answer("pass", current ? "已是最新版本" : "发现新版本" + st.currentVersion + "，请及时更新");
        o.put("currentversion", st.currentVersion);
        o.put("updateurl", r.url("/pages/version_introduce"));
        o.put("is_update_compel", st.compel ? "1" : "0");
        return o;
    }

    private JSONObject baseInformation(Req r) {
        JSONObject config = st.data.getJSONObject("system_config").clone();
        config.put("token_str", st.tokenStr);
        config.put("declare_notice_linkurl", r.url("/pages/declare_notice"));
        config.put("version_introduce_linkurl", r.url("/pages/version_introduce"));
        JSONArray ads = new JSONArray();
        JSONArray slides = State.list(st.data, "slide_pic");
        for (int i = 0; i < slides.size(); i++) {
            JSONObject slide = slides.getJSONObject(i);
            JSONObject ad = new JSONObject(true);
            ad.put("action", s(slide, "action"));
            ad.put("activity_name", s(slide, "activity_name"));
            ad.put("pic_url", r.url("/ads/" + i + ".png"));
            ad.put("link_url", s(slide, "body").isEmpty() ? "" : r.url("/ads/" + i + ".html"));
            ads.add(ad);
        }
        return answer("pass", "获取成功").fluentPut("system_config", config).fluentPut("slide_pic", ads);
    }

    // ---------------------------------------------------------------- account

    private JSONObject getAccount(Req r) {
        String phone = r.p("phoneno_customer");
        if (!isPhone(phone)) throw new Reply("error", "请输入正确的手机号码");
        st.appnames.put(phone, r.p("appname"));
        st.sendCode(phone);
        return answer("pass", "验证码已发送");
    }

    private JSONObject login(Req r) {
        String phone = r.p("phoneno");
        if (!isPhone(phone)) throw new Reply("error", "请输入正确的手机号码");
        String bad = st.useCode(phone, r.p("smscode"));
        if (bad != null) throw new Reply("error", bad);
        Account a = st.account(phone);
        a.loginToken = st.hex(16);
        return profile(r, a, "登录成功");
    }

    /** The profile keys UserBean.userLogin and UserBean.saveUserInfo read. */
    private JSONObject profile(Req r, Account a, String message) {
        JSONArray current = new JSONArray();
        for (int i = a.orders.size() - 1; i >= 0; i--) {
            JSONObject order = a.orders.get(i);
            if (!"1".equals(order.getString("status"))) continue;
            JSONObject c = new JSONObject(true);
            c.put("id", order.getString("order_id"));
            c.put("id_for_display", order.getString("id_for_display"));
            c.put("created_at", order.getString("created_at"));
            c.put("customer_contact_phone", order.getString("customer_contact_phone"));
            c.put("price", order.getJSONObject("price"));
            current.add(c);
        }
        String[] today = st.today(a);
        JSONObject prices = new JSONObject(true);
        for (int m = 1; m <= 8; m++) {
            Template t = a.templates.get(m);
            prices.put("" + m, t == null ? new JSONArray() : new JSONArray(new ArrayList<>(t.rows)));
        }
        int unreadFeedback = 0;
        for (JSONObject t : a.feedbacks) if (State.answers(t) > 0 && "0".equals(t.getString("is_readed"))) unreadFeedback++;
        int unreadNotices = 0;
        for (Object n : State.list(st.data, "annoucements")) {
            if (!a.readNotices.contains(s((JSONObject) n, "id"))) unreadNotices++;
        }
        String invite = r.url("/pages/invite?customer_id=" + a.id);
        JSONObject o = answer("pass", message);
        o.put("customer_id", a.id);
        o.put("credit", a.credit);
        o.put("open_distance_change", "0");
        o.put("invite_url", invite);
        o.put("alipay_account", "");
        o.put("invite_credit", "0");
        o.put("name", a.name);
        o.put("current_orders", current);
        o.put("theme_setting", a.theme);
        o.put("use_secure", "0");
        o.put("order_secure", "0");
        o.put("withdraw_password", "0");
        o.put("distance_setting", a.distance);
        o.put("current_price", st.currentModel(a));
        o.put("today_orders", today[0]);
        o.put("today_subtoal", today[1]);
        o.put("login_token", a.loginToken);
        o.put("nickname", a.nickname);
        o.put("openid", a.openid);
        o.put("point", a.point);
        o.put("login_information_pass", "0");
        o.put("get_license_time", "");
        o.put("driver_license_number", "");
        o.put("mobile", a.phone);
        o.put("unread_feedback_count", "" + unreadFeedback);
        o.put("unread_annoucement_count", "" + unreadNotices);
        o.put("invite_withdraw_wechat", "0");
        o.put("headimgurl", a.headimgurl);
        o.put("avatar", a.avatar.isEmpty() ? "" : r.url(a.avatar));
        o.put("share_wechat_url", invite);
        o.put("driver_certification", "");
        o.put("available_coupons", "0");
        o.put("charge_credit_limit", "0");
        o.put("prices", prices);
        return o;
    }

    /** A multipart avatar upload (part "userfile"), or a phone change (phoneno + smscode). */
    private JSONObject editUserInfo(Req r) {
        Account a = session(r);
        if (r.params.containsKey("phoneno")) {
            String phone = r.p("phoneno");
            checkNewPhone(a, phone);
            String bad = st.useCode(phone, r.p("smscode"));
            if (bad != null) throw new Reply("error", bad);
            st.byPhone.remove(a.phone);
            a.phone = phone;
            st.byPhone.put(phone, a);
            return answer("pass", "手机号修改成功，请重新登录");
        }
        Upload file = r.files.get("userfile");
        if (file == null || file.bytes.length == 0) throw new Reply("error", "请选择头像图片");
        String ext = file.filename.replaceAll("^.*\\.", "").toLowerCase();
        if (!ext.matches("png|jpg|jpeg|gif|webp")) ext = "png";
        String path = "/avatar/" + a.id + "_" + st.newId() + "." + ext;
        st.files.put(path, file.bytes);
        a.avatar = path;
        return answer("pass", "头像修改成功").fluentPut("avatar", r.url(path));
    }

    private void checkNewPhone(Account a, String phone) {
        if (!isPhone(phone)) throw new Reply("error", "请输入正确的手机号码");
        if (phone.equals(a.phone)) throw new Reply("error", "新手机号不能与原手机号相同");
        if (st.byPhone.containsKey(phone)) throw new Reply("error", "该手机号已被注册");
    }

    private JSONObject resetPhoneCode(Req r) {
        Account a = session(r);
        String phone = r.p("new_phoneno");
        checkNewPhone(a, phone);
        st.sendCode(phone);
        return answer("pass", "验证码已发送");
    }

    /** Texts a code to the account's phone; with smscode, checks (and uses up) that code instead. */
    private JSONObject getPwdCode(Req r) {
        Account a = session(r);
        if (!a.phone.equals(r.p("phoneno"))) throw new Reply("error", "手机号与当前账户不符");
        if (!r.p("smscode").isEmpty()) {
            String bad = st.useCode(a.phone, r.p("smscode"));
            if (bad != null) throw new Reply("error", bad);
            return answer("pass", "验证成功").fluentPut("customer_id", a.id);
        }
        st.sendCode(a.phone);
        return answer("pass", "验证码已发送").fluentPut("customer_id", a.id);
    }

    // ---------------------------------------------------------------- fare templates and orders

    /**
     * Saves one fare template: id = its model number ("" adds one in the first free slot 1..8),
     * name, prices = a JSON array of rows with PriceBean's keys. An empty array removes the template.
     */
    private JSONObject savePrice(Req r) {
        Account a = session(r);
        String id = r.p("id"), name = r.p("name");
        JSONArray rows;
        try {
            rows = JSON.parseArray(r.p("prices").isEmpty() ? "[]" : r.p("prices"));
        } catch (RuntimeException e) {
            throw new Reply("error", "价格数据格式有误");
        }
        int model = 0;
        if (id.isEmpty()) {
            if (rows.isEmpty()) throw new Reply("error", "请添加价格");
            for (int m = 8; m >= 1; m--) if (!a.templates.containsKey(m)) model = m;
            if (model == 0) throw new Reply("error", "最多只能添加8个模板");
        } else {
            if (id.matches("[1-8]")) model = Integer.parseInt(id);
            if (!a.templates.containsKey(model)) throw new Reply("error", "模板不存在");
            if (rows.isEmpty()) {
                a.templates.remove(model);
                return answer("pass", "模板已删除").fluentPut("id", id);
            }
        }
        if (name.isEmpty()) throw new Reply("error", "请输入模板名称");
        Template old = a.templates.get(model);
        Template t = new Template();
        t.name = name;
        for (int i = 0; i < rows.size(); i++) {
            if (!(rows.get(i) instanceof JSONObject)) throw new Reply("error", "价格数据格式有误");
            JSONObject in = rows.getJSONObject(i);
            JSONObject kept = null;
            for (JSONObject o : old == null ? Collections.<JSONObject>emptyList() : old.rows) {
                if (o.getString("id").equals(s(in, "id"))) kept = o;
            }
            JSONObject row = new JSONObject(true);
            for (String key : State.PRICE_KEYS) {
                String v;
                switch (key) {
                    case "id": v = kept != null ? kept.getString("id") : st.newId(); break;
                    case "name": v = name; break;
                    case "basic_charge_from": case "basic_charge_to": v = s(in, key); break;
                    case "created_at": v = kept != null ? kept.getString("created_at") : State.now(); break;
                    case "model": v = "" + model; break;
                    case "customer_id": v = a.id; break;
                    default:
                        v = "0";
                        if (Arrays.asList(State.FARE_KEYS).contains(key)) {
                            v = s(in, key).isEmpty() ? "0" : s(in, key);
                            if (!State.isNumber(v)) throw new Reply("error", "价格必须是数字");
                        }
                }
                row.put(key, v);
            }
            t.rows.add(row);
        }
        a.templates.put(model, t);
        return answer("pass", "保存成功").fluentPut("id", "" + model);
    }

    private JSONObject startService(Req r) {
        Account a = session(r);
        Template t = r.p("price_id").matches("[1-8]") ? a.templates.get(Integer.parseInt(r.p("price_id"))) : null;
        if (t == null) throw new Reply("error", "您的默认模板已删除，请重新选择").with("code", "5008");
        String mobile = r.p("mobile");
        if (!mobile.isEmpty() && !isPhone(mobile)) throw new Reply("error", "乘客手机号码格式不正确");
        if (r.p("theme_id").matches("[123]")) a.theme = r.p("theme_id");
        if (r.p("distance_count").matches("\\d{1,3}")) a.distance = r.p("distance_count");
        a.currentModel = r.p("price_id");
        JSONObject row = pickRow(t);
        JSONObject price = new JSONObject(true);
        for (String key : State.FARE_KEYS) price.put(key, row.getString(key));
        String id = st.newId();
        JSONObject order = new JSONObject(true);
        order.put("order_id", id);
        order.put("id_for_display", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
        order.put("customer_id", a.id);
        order.put("customer_contact_phone", mobile);
        order.put("created_at", State.now());
        order.put("status", "1");
        order.put("use_secure", "0");
        order.put("secure_coupon_id", "");
        order.put("price", price);
        a.orders.add(order);
        st.orders.put(id, order);
        return answer("pass", "开始服务").fluentPut("order_id", id).fluentPut("price", price);
    }

    /** The price row whose period basic_charge_from..basic_charge_to ("HH:mm") holds the time now, else the first. */
    private static JSONObject pickRow(Template t) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (JSONObject row : t.rows) {
            int from = minutes(row.getString("basic_charge_from")), to = minutes(row.getString("basic_charge_to"));
            if (from < 0 || to < 0) continue;
            if (from <= to ? now >= from && now < to : now >= from || now < to) return row;
        }
        return t.rows.get(0);
    }

    private static int minutes(String time) {
        Matcher m = Pattern.compile("(\\d{1,2})(?::(\\d{2}))?(?::\\d{2})?").matcher(time.trim());
        if (!m.matches()) return -1;
        int minutes = Integer.parseInt(m.group(1)) * 60 + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
        return minutes <= 24 * 60 ? minutes : -1;
    }

    private JSONObject order(Account a, String id) {
        for (JSONObject o : a.orders) if (o.getString("order_id").equals(id)) return o;
        throw new Reply("error", "订单不存在");
    }

    private JSONObject finishService(Req r) {
        Account a = session(r);
        JSONObject order = order(a, r.p("order_id"));
        if (!"1".equals(order.getString("status"))) throw new Reply("error", "订单已结束");
        if (!State.isNumber(r.p("subtotal")) || !State.isNumber(r.p("distance"))) throw new Reply("error", "费用或里程有误");
        for (String key : FINISH_PARAMS) order.put(key, r.p(key));
        order.put("province", "");
        order.put("city", "");
        order.put("district", "");
        order.put("status", "2");
        order.put("finished_at", State.now());
        // Kept in finishing order, so the order list can go newest first.
        a.orders.remove(order);
        a.orders.add(order);
        return answer("pass", "服务已结束").fluentPut("order_data", pick(order, ORDER_DATA_KEYS));
    }

    /** Stores the track text; the order is named by the file ("轨迹<order_id>.txt"). No file: nothing to store. */
    private JSONObject uploadFile(Req r) {
        Upload file = r.files.get("userfile");
        Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(file == null ? "" : file.filename);
        if (m.find()) {
            if (!st.orders.containsKey(m.group(1))) throw new Reply("error", "订单不存在");
            st.tracks.put(m.group(1), new String(file.bytes, StandardCharsets.UTF_8));
        }
        return answer("pass", "上传成功");
    }

    private JSONObject getOrder(Req r) {
        Account a = session(r);
        List<JSONObject> done = new ArrayList<>();
        for (JSONObject o : a.orders) if ("2".equals(o.getString("status"))) done.add(0, o);
        return answer("pass", "获取成功").fluentPut("orders", page(done, r, o -> pick(o, ORDER_KEYS)));
    }

    /** points: [[lat,lng],...] from the track lines "lat,lng,...;" uploaded for the order. */
    private JSONObject getOrderDetail(Req r) {
        Account a = session(r);
        String track = st.tracks.get(order(a, r.p("order_id")).getString("order_id"));
        JSONArray points = new JSONArray();
        for (String line : (track == null ? "" : track).split("[;\n]")) {
            String[] f = line.trim().split(",");
            if (f.length >= 2 && State.isNumber(f[0]) && State.isNumber(f[1])) {
                points.add(new JSONArray(Arrays.<Object>asList(f[0].trim(), f[1].trim())));
            }
        }
        return answer("pass", "获取成功").fluentPut("points", points);
    }

    // ---------------------------------------------------------------- money, points, tasks, WeChat

    /** A payment order for the customer and amount; no payment service confirms it, so nothing is credited. */
    private JSONObject getKeyInfo(Req r) {
        Account a = st.byId.get(r.p("c_id"));
        if (a == null) throw new Reply("fail", "登录已失效，请重新登录");
        String fee = r.p("total_fee");
        if (!State.isNumber(fee) || State.number(fee).signum() <= 0) throw new Reply("error", "充值金额有误");
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.newId();
        String amount = State.number(fee).setScale(2, RoundingMode.HALF_UP).toPlainString();
        String subject = "账户充值" + State.plain(State.number(fee)) + "元";
        JSONObject o = answer("pass", "下单成功");
        o.put("out_trade_no", no);
        o.put("customer_id", a.id);
        o.put("total_fee", amount);
        o.put("subject", subject);
        o.put("order_info", "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + encode(subject));
        return o;
    }

    private JSONObject creditList(Req r) {
        Account a = session(r);
        List<JSONObject> all = new ArrayList<>(a.creditRecords);
        Collections.reverse(all);
        return answer("pass", "获取成功").fluentPut("records", page(all, r, o -> pick(o, CREDIT_KEYS)));
    }

    private JSONObject points(Req r) {
        Account a = session(r);
        JSONArray list = new JSONArray();
        for (int i = a.pointRecords.size() - 1; i >= 0; i--) list.add(pick(a.pointRecords.get(i), POINT_KEYS));
        return answer("pass", "获取成功").fluentPut("total_point", a.point).fluentPut("customer_point", list);
    }

    /** The tasks of the data file; with no session at all (c_id "0" or empty) none is complete. */
    private JSONObject mission(Req r) {
        Account a = r.p("c_id").isEmpty() || r.p("c_id").equals("0") ? null : session(r);
        JSONArray tasks = new JSONArray();
        for (Object o : State.list(st.data, "tasks")) {
            JSONObject task = pick((JSONObject) o, TASK_KEYS);
            task.put("task_complete", a != null && a.doneTasks.contains(task.getString("id")) ? "1" : "0");
            tasks.add(task);
        }
        return answer("pass", "获取成功").fluentPut("tasks", tasks);
    }

    private JSONObject shareWechat(Req r) {
        Account a = session(r);
        JSONObject task = null;
        for (Object o : State.list(st.data, "tasks")) {
            if (s((JSONObject) o, "id").equals(r.p("task_id"))) task = (JSONObject) o;
        }
        if (task == null || !"share".equals(s(task, "task_label"))) throw new Reply("error", "任务不存在");
        if (!a.doneTasks.add(s(task, "id"))) throw new Reply("error", "该任务已完成");
        BigDecimal points = State.number(s(task, "task_point"));
        a.point = State.plain(State.number(a.point).add(points));
        JSONObject record = new JSONObject(true);
        record.put("id", st.newId());
        record.put("customer_id", a.id);
        record.put("branch_id", "0");
        record.put("points", State.plain(points));
        record.put("pay_channel", "share");
        record.put("status", "1");
        record.put("subject", s(task, "task_name"));
        record.put("created_at", State.now());
        record.put("appname", a.appname);
        a.pointRecords.add(record);
        return answer("pass", "分享成功，获得" + State.plain(points) + "积分").fluentPut("task_total_points", a.point);
    }

    private JSONObject linkWechat(Req r, boolean relink) {
        Account a = session(r);
        if (relink && !a.openid.equals(r.p("old_openid"))) throw new Reply("error", "原绑定的微信账号不符");
        if (r.p("openid").isEmpty()) throw new Reply("error", "微信授权失败");
        a.openid = r.p("openid");
        a.nickname = r.p("nickname");
        a.headimgurl = r.p("headimgurl");
        return answer("pass", relink ? "微信换绑成功" : "微信绑定成功").fluentPut("openid", a.openid)
                .fluentPut("nickname", a.nickname).fluentPut("headimgurl", a.headimgurl);
    }

    // ---------------------------------------------------------------- notices, feedback, FAQ

    private JSONObject systemNotice(Req r) {
        Account a = session(r);
        List<JSONObject> all = new ArrayList<>();
        for (Object o : State.list(st.data, "annoucements")) all.add((JSONObject) o);
        all.sort((x, y) -> s(y, "created_at").compareTo(s(x, "created_at")));
        return answer("pass", "获取成功").fluentPut("annoucements", page(all, r, n -> {
            JSONObject o = new JSONObject(true);
            o.put("created_at", s(n, "created_at"));
            o.put("title", s(n, "title"));
            o.put("link_url", r.url("/annoucements/annoucements_detail_webview/" + s(n, "id")));
            o.put("decribe", s(n, "decribe"));
            o.put("id", s(n, "id"));
            o.put("is_readed", a.readNotices.contains(s(n, "id")) ? "1" : "0");
            o.put("content", s(n, "content"));
            return o;
        }));
    }

    private JSONObject readNotice(Req r) {
        Account a = session(r);
        String id = r.p("annoucement_id");
        boolean known = false;
        for (Object o : State.list(st.data, "annoucements")) known |= s((JSONObject) o, "id").equals(id);
        if (!known) throw new Reply("error", "公告不存在");
        a.readNotices.add(id);
        return answer("pass", "已读");
    }

    /** feedback_info: threads waiting for a reply; feedback_reply: threads with a reply; both newest first, paged. */
    private JSONObject feedback(Req r) {
        Account a = session(r);
        List<JSONObject> waiting = new ArrayList<>(), replied = new ArrayList<>();
        for (JSONObject t : a.feedbacks) (State.answers(t) > 0 ? replied : waiting).add(0, t);
        Function<JSONObject, JSONObject> item = t -> {
            JSONObject o = new JSONObject(true);
            o.put("id", t.getString("id"));
            o.put("customer_id", a.id);
            o.put("created_at", t.getString("created_at"));
            o.put("customer_mobile", a.phone);
            o.put("customer_name", a.name);
            o.put("content", t.getString("content"));
            o.put("reply_status", State.answers(t) > 0 ? "1" : "0");
            o.put("replies", "" + State.answers(t));
            o.put("is_readed", t.getString("is_readed"));
            return o;
        };
        return answer("pass", "获取成功").fluentPut("feedback_info", page(waiting, r, item))
                .fluentPut("feedback_reply", page(replied, r, item));
    }

    private JSONObject thread(Account a, String id) {
        for (JSONObject t : a.feedbacks) if (t.getString("id").equals(id)) return t;
        throw new Reply("error", "反馈不存在");
    }

    private JSONObject feedChat(Req r) {
        Account a = session(r);
        JSONArray rows = new JSONArray();
        for (Object o : thread(a, r.p("feedback_id")).getJSONArray("rows")) rows.add(pick((JSONObject) o, CHAT_KEYS));
        return answer("pass", "获取成功").fluentPut("feedback_reply_list", rows);
    }

    private JSONObject readFeedback(Req r) {
        Account a = session(r);
        thread(a, r.p("feedbacks_id")).put("is_readed", "1");
        return answer("pass", "已读");
    }

    /** A new thread when feedback_id is empty, else a follow-up question in that thread. */
    private JSONObject sendFeedback(Req r) {
        Account a = session(r);
        String content = r.p("content");
        if (content.isEmpty()) throw new Reply("error", "请输入反馈内容");
        if (content.length() > 120) throw new Reply("error", "反馈内容不能超过120字");
        String now = State.now();
        JSONObject t = r.p("feedback_id").isEmpty() ? st.newThread(a, content, now) : thread(a, r.p("feedback_id"));
        st.addRow(t, content, now, "", "");
        return answer("pass", "提交成功");
    }

    private JSONArray faq() {
        JSONArray list = new JSONArray();
        for (Object o : State.list(st.data, "common_question")) list.add(pick((JSONObject) o, FAQ_KEYS));
        return list;
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject answer(String result, String message) {
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        o.put("message", message);
        return o;
    }

    /** A string value, "" when absent (fastjson leaves null values out of its output). */
    static String s(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private static JSONObject pick(JSONObject from, String[] keys) {
        JSONObject o = new JSONObject(true);
        for (String key : keys) o.put(key, s(from, key));
        return o;
    }

    /** Page page_number (from 0) of PAGE items. */
    private static JSONArray page(List<JSONObject> all, Req r, Function<JSONObject, JSONObject> item) {
        int page = r.p("page_number").matches("\\d{1,6}") ? Integer.parseInt(r.p("page_number")) : 0;
        JSONArray out = new JSONArray();
        for (int i = page * PAGE; i < Math.min(all.size(), (page + 1) * PAGE); i++) out.add(item.apply(all.get(i)));
        return out;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/**
 * Stand-in for the app's backend server (which can't be had): its state, in memory, seeded from
 * the data file.
 */
package com.pridenia.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Accounts, sessions, SMS codes, fare templates, orders, tracks, points, credit, feedback and read
 * flags, held in memory and seeded from the data file; Api reads and changes them.
 */
final class State {

    /** One driver account, found by customer_id or by phone. */
    static final class Account {
        String id, phone, name = "", loginToken = "", avatar = "", appname = "";
        String credit = "0", point = "0", theme = "1", distance = "100", currentModel = "";
        String openid = "", nickname = "", headimgurl = "";
        /** Fare templates by model number 1..8. */
        final TreeMap<Integer, Template> templates = new TreeMap<>();
        /** Orders in start order; running ones have status "1", finished ones "2". */
        final List<JSONObject> orders = new ArrayList<>();
        /** Feedback threads in creation order: keys of get_feedback plus "rows" (the chat). */
        final List<JSONObject> feedbacks = new ArrayList<>();
        final List<JSONObject> creditRecords = new ArrayList<>(), pointRecords = new ArrayList<>();
        final Set<String> readNotices = new HashSet<>(), doneTasks = new HashSet<>();
    }

    /** A fare template: one model slot with a name and its price rows (21 keys each). */
    static final class Template {
        String name;
        List<JSONObject> rows = new ArrayList<>();
    }

    static final String[] PRICE_KEYS = {"id", "branch_id", "name", "basic_charge", "basic_charge_from",
            "basic_charge_to", "basic_distance", "unit_distance_out_of_basic", "unit_price_out_of_basic",
            "unit_price_waiting", "free_waiting_time", "unit_time_out_of_basic", "created_at", "deleted",
            "commission_rate_basic", "commission_rate_extra", "commission_charge", "is_generation_order",
            "is_inviter_order", "model", "customer_id"};

    /** The seven keys that drive the meter's fare formula. */
    static final String[] FARE_KEYS = {"basic_charge", "basic_distance", "unit_distance_out_of_basic",
            "unit_price_out_of_basic", "unit_price_waiting", "free_waiting_time", "unit_time_out_of_basic"};

    final JSONObject data;
    final String tokenStr;
    final Map<String, Account> byId = new HashMap<>(), byPhone = new HashMap<>();
    /** phone → code that may still be used; phone → last code texted (kept after use). */
    final Map<String, String> pendingCodes = new HashMap<>(), lastCodes = new HashMap<>();
    final Map<String, String> appnames = new HashMap<>();
    final Map<String, JSONObject> orders = new HashMap<>();
    final Map<String, String> tracks = new HashMap<>();
    /** Uploaded avatars by path. */
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    String currentVersion = "1.0";
    boolean compel;
    private int nextCustomer = 10001, nextId = 1;

    State(JSONObject data) {
        this.data = data;
        String t = data.getJSONObject("system_config").getString("token_str");
        tokenStr = t != null && t.length() == 32 ? t : hex(16);
        if (data.containsKey("current_version")) currentVersion = data.getString("current_version");
    }

    /** Texts a new 4-digit code: the server prints it, an SMS gateway is not rebuilt. */
    String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the phone's latest code; answers an error text or null. */
    String useCode(String phone, String code) {
        String sent = pendingCodes.get(phone);
        if (sent == null) return "请先获取验证码";
        if (!sent.equals(code)) return "验证码错误";
        pendingCodes.remove(phone);
        return null;
    }

    /** The account of a phone, created (with what the data file seeds for that phone) if new. */
    Account account(String phone) {
        Account a = byPhone.get(phone);
        if (a != null) return a;
        a = new Account();
        a.id = "" + nextCustomer++;
        a.phone = phone;
        a.appname = appnames.getOrDefault(phone, "");
        JSONArray seeds = data.getJSONArray("accounts");
        for (int i = 0; seeds != null && i < seeds.size(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            if (phone.equals(seed.getString("phone"))) seed(a, seed);
        }
        byId.put(a.id, a);
        byPhone.put(phone, a);
        return a;
    }

    private void seed(Account a, JSONObject seed) {
        if (seed.containsKey("name")) a.name = seed.getString("name");
        if (seed.containsKey("credit")) a.credit = seed.getString("credit");
        if (seed.containsKey("point")) a.point = seed.getString("point");
        for (Object o : list(seed, "credit_records")) a.creditRecords.add(((JSONObject) o).clone());
        for (Object o : list(seed, "point_records")) {
            JSONObject r = ((JSONObject) o).clone();
            r.put("id", newId());
            r.put("customer_id", a.id);
            a.pointRecords.add(r);
        }
        for (Object o : list(seed, "feedback")) {
            JSONArray chat = ((JSONObject) o).getJSONArray("chat");
            JSONObject first = chat.getJSONObject(0);
            JSONObject thread = newThread(a, first.getString("question"), first.getString("question_date"));
            for (int i = 0; i < chat.size(); i++) {
                JSONObject c = chat.getJSONObject(i);
                addRow(thread, c.getString("question"), c.getString("question_date"),
                        c.getString("answer"), c.getString("answer_date"));
            }
        }
    }

    JSONObject newThread(Account a, String content, String date) {
        JSONObject t = new JSONObject(true);
        t.put("id", newId());
        t.put("customer_id", a.id);
        t.put("created_at", date);
        t.put("content", content);
        t.put("is_readed", "0");
        t.put("rows", new JSONArray());
        a.feedbacks.add(t);
        return t;
    }

    void addRow(JSONObject thread, String question, String questionDate, String answer, String answerDate) {
        JSONObject row = new JSONObject(true);
        row.put("id", newId());
        row.put("feedback_id", thread.getString("id"));
        row.put("question", question == null ? "" : question);
        row.put("question_date", questionDate == null ? "" : questionDate);
        row.put("answer", answer == null ? "" : answer);
        row.put("answer_date", answerDate == null ? "" : answerDate);
        thread.getJSONArray("rows").add(row);
    }

    /** Number of answers in a thread; a thread with one is "replied". */
    static int answers(JSONObject thread) {
        int n = 0;
        for (Object o : thread.getJSONArray("rows")) if (!((JSONObject) o).getString("answer").isEmpty()) n++;
        return n;
    }

    /** Finished orders of today: [count, income]. */
    String[] today(Account a) {
        int count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : a.orders) {
            if ("2".equals(o.getString("status")) && o.getString("finished_at").startsWith(today())) {
                count++;
                sum = sum.add(number(o.getString("subtotal")));
            }
        }
        return new String[]{"" + count, plain(sum)};
    }

    /** The model number of the default template: the one last used, else the first there is. */
    String currentModel(Account a) {
        if (!a.currentModel.isEmpty() && a.templates.containsKey(Integer.valueOf(a.currentModel))) return a.currentModel;
        return a.templates.isEmpty() ? "1" : "" + a.templates.firstKey();
    }

    String newId() {
        return "" + nextId++;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static boolean isNumber(String s) {
        try {
            new BigDecimal(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}

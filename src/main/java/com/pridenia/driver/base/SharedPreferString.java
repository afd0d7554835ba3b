/*
 * Names the SharedPreferences keys the app reads and writes through SPUtils, along with a few
 * related app values. The fields are instance fields, so callers such as BaseActivity create an
 * instance and pass its fields as keys. Every field except ORDER_ID can be reassigned, which would
 * change the key for that instance only.
 */
package com.pridenia.driver.base;

public class SharedPreferString {

    //客户返回渠道id
    public String CHANNEL_ID = "CHANNEL_ID";
    /**
     * A preference key string, used as written.
     */
    public String SHOW_NO_CLOSE = "SHOW_NO_CLOSE";
    //客户登录
    public String IS_LOGIN = "IS_LOGIN";
    //客户id
    public String USER_ID = "USER_ID";
    //用户头像更换
    public String CHANGE_ICON = "CHANGE_ICON";
    //等待状态
    public String IS_WAITTING = "IS_WAITTING";
    //等待时间
    public String TOTAL_TIME = "TOTAL_TIME";
    //上次记录时间
    public String LAST_TIMESTAMP = "LAST_TIMESTAMP";
    //上次时速记录时间
    public String KM_LAST_TIMESTAMP = "KM_LAST_TIMESTAMP";
    //等待时间秒数
    public String ADD_TIME_COUNT = "ADD_TIME_COUNT";
    //每公里对应秒
    public String ADD_DIST_COUNT = "ADD_DIST_COUNT";
    //是否首次等待
    public  String IS_FIRST_WAIT = "IS_FIRST_WAIT";

    //是否正在行驶中
    public String IS_WORKING = "IS_WORKING";
    //总的路程 单位 km
    public String TOTAL_DIST = "TOTAL_DIST";
    //最后一次的经度
    public String LAST_LON = "LAST_LON";
    //最后一次的纬度
    public String LAST_LAT = "LAST_LAT";
    //第一次经度
    public String FIRST_LON = "FIRST_LON";
    //第一次纬度
    public String FIRST_LAT = "FIRST_LAT";
    //首次地址
    public String FIRST_ADDRESS = "FIRST_ADDRESS";
    //首次位置
    public String FIRST_LOCATE = "FIRST_LOCATE";
    //最后一次定位
    public String LAST_ADDRESS = "LAST_ADDRESS";
    //默认定位经度
    public String DEFAULT_LON = "DEFAULT_LON";
    //默认定位纬度
    public String DEFAULT_LAT = "DEFAULT_LAT";
    //区编码
    public String AD_CODE = "AD_CODE";

    //微信APPID
    public String WXAPPID = "YOUR_WX_APP_ID";
    //微信秘钥
    public String WXAPPSECRET = "YOUR_WX_APP_SECRET";

    //登陆记录三个token
    public String TOKEN_ONE = "TOKEN_ONE";
    /**
     * Keys for the second and third stored tokens. Together with TOKEN_ONE they make the three
     * login tokens.
     */
    public String TOKEN_TWO = "TOKEN_TWO";
    public String TOKEN_THR = "TOKEN_THR";
    //登录返回客户id
    public String CID = "customer_id";
    //登录返回的 token
    public String LOGIN_TOKEN = "login_token";

    //城市起步价
    public String START_PRICE = "START_PRICE";
    //城市起步距离
    public String START_DIST = "START_DIST";
    //超出公里的计费
    public String PER_OVER_DIST = "PER_OVER_DIST";
    //每超出公里的价格
    public String PER_OVER_DIST_PRICE = "PER_OVER_DIST_PRICE";
    //分钟超出的价格
    public String PER_OVER_TIME_PRICE = "PER_OVER_TIME_PRICE";

    //免费等待时长
    public String FREE_WAIT_TIME = "FREE_WAIT_TIME";
    //每等待几分钟超出分钟
    public String PER_OVER_TIME = "PER_OVER_TIME";

    /**
     * The only final key, so it cannot be reassigned on an instance.
     */
    public final String ORDER_ID = "ORDER_ID";
}

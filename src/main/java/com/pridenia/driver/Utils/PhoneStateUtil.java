/*
 * Two static checks: whether a string is a mainland mobile number, and whether the WeChat app is
 * installed, asked through the WeChat SDK with the app id kept in SharedPreferString.
 */
package com.pridenia.driver.Utils;

import android.content.Context;

import com.pridenia.driver.base.SharedPreferString;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Pattern;

/**
 * Phone number check and whether WeChat is installed.
 */
public class PhoneStateUtil {

    /** 大陆手机号: 11 位, 以 13-19 开头 */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * matches() needs the whole string to fit, so surrounding spaces or a 12th digit make it fail,
     * and null gives false.
     */
    public static boolean getistel(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWebchatAvaliable(Context context) {
        return WXAPIFactory.createWXAPI(context, new SharedPreferString().WXAPPID).isWXAppInstalled();
    }
}

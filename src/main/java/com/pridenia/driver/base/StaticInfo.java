/*
 * Process-wide static fields shared by every screen. Their values start from these initializers
 * and change only when code assigns them, until the process restarts.
 */
package com.pridenia.driver.base;

import android.os.Build;

public class StaticInfo {
    public static final String TRAJECTORY = "轨迹";
    public static final String KILOMETERS = "kilometers";
    public static final String FileTime = "filetime";
    public static boolean isShear = false;
    public  static boolean getPoint = true;
    public static boolean share_pic = true;
    /**
     * Built once when the class loads, from the device model, SDK and release strings.
     */
    public static String file = "手机型号: " + Build.MODEL + ",\n"
            + "SDK版本:" + Build.VERSION.SDK
            + ",\n系统版本:" + Build.VERSION.RELEASE;


    //支付方式
    public static int PAY_TYPE = 0;


    //是否结束现场支付
    public static boolean finishCharge = false;
    /**
     * Holds an empty address and zero coordinates until some screen assigns them.
     */
    public static String targetAddress = "";
    public static double targetLat = 0;
    public static double targetLon = 0;


}

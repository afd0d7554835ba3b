/*
 * Static helpers that pass a tag, a message and an optional Throwable unchanged to
 * android.util.Log at the verbose, debug, info, warn or error level, so that callers use one class
 * for all logging.
 */
package com.pridenia.driver.Utils;

import android.util.Log;

public class LogUtil {

    public static void showVLog(String tag, String mess){
        Log.v(tag,mess);
    }
    public static void showVLog(String tag, String mess, Throwable tr){
        Log.v(tag,mess,tr);
    }
    public static void showDLog(String tag, String mess){
        Log.d(tag,mess);
    }

    public static void showDLog(String tag, String mess, Throwable tr){
        Log.d(tag,mess,tr);
    }
    public static void showILog(String tag, String mess){
        Log.i(tag,mess);
    }
    public static void showILog(String tag, String mess, Throwable tr){
        Log.i(tag,mess,tr);
    }
    public static void showWLog(String tag, String mess){
        Log.w(tag,mess);
    }
    public static void showWLog(String tag, String mess, Throwable tr){
        Log.w(tag,mess,tr);
    }

    public static void showELog(String tag, String mess){
        Log.e(tag,mess);
    }
    public static void showELog(String tag, String mess, Throwable tr){
        Log.e(tag,mess,tr);
    }
}

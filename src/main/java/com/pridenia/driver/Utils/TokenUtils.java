package com.pridenia.driver.Utils;

import android.content.Context;

import com.pridenia.driver.base.SharedPreferString;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature: lowercase hex MD5 of TOKEN_ONE + time + TOKEN_TWO + TOKEN_THR, the three
 * parts of the server's token_str that BaseInfo.saveBaseInfo stores ("" for a missing part). The
 * same time is sent as "time" beside the "token".
 */
public class TokenUtils {

    public static String getToken(Context context, long time) {
        SharedPreferString keys = new SharedPreferString();
        String one = SPUtils.get(context, keys.TOKEN_ONE, "").toString();
        String two = SPUtils.get(context, keys.TOKEN_TWO, "").toString();
        String thr = SPUtils.get(context, keys.TOKEN_THR, "").toString();
        return md5(one + time + two + thr);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.pridenia.driver.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 支付助手: pays the signed order that the server returned for get_key_info and reports the result
 * to the listener on the main thread.
 * pay channel 1 is Alipay (the only channel the app asks for). The server's reply carries the
 * signed order string under "order_info".
 */
public class PayUtil {

    private static final String TAG = "PayUtil";
    /** 支付宝 */
    private static final int PAY_CHANNEL_ALIPAY = 1;

    private Activity activity;
    private PaySuccessListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PaySuccessListener listener) {
        this.listener = listener;
    }

    /**
     * @param payChannel 1 = Alipay
     * @param payType    handed back to the listener as its type
     * @param jsonresult the whole server reply to get_key_info
     */
    public void pay(int payChannel, final int payType, String jsonresult) {
        if (payChannel != PAY_CHANNEL_ALIPAY) {
            LogUtil.showELog(TAG, "unknown pay channel " + payChannel);
            return;
        }
        final String orderInfo;
        try {
            orderInfo = new JSONObject(jsonresult).optString("order_info");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // 支付宝要求在子线程中调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final String resultStatus = result.get("resultStatus");
                final String resultInfo = result.get("result");
                LogUtil.showILog(TAG, "alipay resultStatus " + resultStatus);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnListener(payType, resultStatus, resultInfo);
                        }
                    }
                });
            }
        }).start();
    }

    public interface PaySuccessListener {
        void OnListener(int type, String error_code, String resultInfo);
    }
}

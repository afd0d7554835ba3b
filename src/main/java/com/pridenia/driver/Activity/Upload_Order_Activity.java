/*
 * Shows the summary of a finished order, then resets the stored trip state so the next order
 * starts fresh. initDefault reads the order id and the order data from UploadOrderBean and colours
 * the header and button by the theme setting. It then fills the text views, writes reset values
 * through SPUtils, deletes the two per-order files and clears the StaticInfo destination. Both
 * buttons only finish the screen.
 */
package com.pridenia.driver.Activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.DataBean.UploadOrderBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.FileUtils;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.base.BaseActivity;
import com.pridenia.driver.base.StaticInfo;

public class Upload_Order_Activity extends BaseActivity {

    @BindView(R.id.tv_get_cash)
    TextView tv_get_cash;

    @BindView(R.id.tv_order_num)
    TextView tv_order_num;//订单号

    @BindView(R.id.tv_drive_distance)
    TextView tv_drive_distance;//行车距离(公里数)

    @BindView(R.id.tv_drive_price)
    TextView tv_drive_price;//行驶价

    @BindView(R.id.tv_wait_time)
    TextView tv_wait_time;//等待分钟

    @BindView(R.id.tv_wait_price)
    TextView tv_wait_price;//等待时间的价格

    @BindView(R.id.tv_start)
    TextView tv_start;

    @BindView(R.id.tv_end)
    TextView tv_end;//到达终点

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;//总价格
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    /**
     * Theme setting "1", "2" or "3"; replaced by userInfo's value in initDefault.
     */
    private String type = "1";//皮肤类型
    /**
     * Read before the reset below and used only to build the names of the files to delete.
     */
    private String order_id = "";
    private UploadOrderBean orderBean;

    @OnClick({R.id.tv_get_cash, R.id.btn_exit})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
            // Both ids fall through to finish, so they act the same.
            case R.id.tv_get_cash:
                finish();
                break;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_upload_order;
    }

    @Override
    protected void initDefault() {

        // Defaults to "0" when nothing is stored. This key is not cleared here, so the value
        // survives the reset.
        order_id = SPUtils.get(getApplicationContext(), "ORDER_ID", "0").toString();
        orderBean = new UploadOrderBean(getApplicationContext()).getUploadOrder();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        type = userInfo.getTheme_setting();
        // Any theme value other than the three cases keeps the layout's own colours.
        switch (type) {
            case "1":
                rl_top.setBackgroundColor(getResources().getColor(R.color.main_color));
                tv_order_num.setTextColor(getResources().getColor(R.color.main_color));
                tv_get_cash.setBackgroundResource(R.drawable.btn_green_color);
                break;
            case "2":
                rl_top.setBackgroundColor(getResources().getColor(R.color.didi_color));
                tv_order_num.setTextColor(getResources().getColor(R.color.didi_color));
                tv_get_cash.setBackgroundResource(R.drawable.btn_didi_color);
                break;
            case "3":
                rl_top.setBackgroundColor(getResources().getColor(R.color.edaijia_color));
                tv_order_num.setTextColor(getResources().getColor(R.color.edaijia_color));
                tv_get_cash.setBackgroundResource(R.drawable.btn_blue_color);
                break;
        }
        tv_start.setText(orderBean.start_address);
        tv_end.setText(orderBean.end_address);
        tv_drive_distance.setText(Futile.getbignum(orderBean.distance, 1) + "km");
        tv_drive_price.setText(orderBean.driving_charge + "元");
        // An empty waiting time becomes "0", so parseDouble below does not throw.
        if (TextUtils.isEmpty(orderBean.waiting_time))
            orderBean.waiting_time = "0";
        // The waiting time is divided by 60 and shown in minutes, so it is treated as seconds. For
        // example, "150" gives 2.5 before Futile.getbignum formats it with 0.
        tv_wait_time.setText(Futile.getbignum((Double.parseDouble(orderBean.waiting_time) / 60) + "", 0) + "分钟");
        tv_wait_price.setText(orderBean.waiting_charge + "元");
        tv_total_price.setText(orderBean.subtotal);
        tv_order_num.setText("订单号:" + orderBean.id_for_display);
        // Runs each time this screen initialises. The first-locate and first-wait flags become
        // true, time and distance counters restart, the working and waiting flags become false,
        // and current_orders is emptied.
        SPUtils.put(getApplicationContext(), sharedString.FIRST_LOCATE, true);
        SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
        SPUtils.remove(getApplicationContext(), sharedString.TOTAL_TIME);
        SPUtils.remove(getApplicationContext(), sharedString.LAST_TIMESTAMP);
        SPUtils.put(getApplicationContext(), sharedString.ADD_TIME_COUNT, 0);
        SPUtils.put(getApplicationContext(), sharedString.ADD_DIST_COUNT, 0);
        SPUtils.put(getApplicationContext(), sharedString.IS_FIRST_WAIT, true);
        SPUtils.put(getApplicationContext(), sharedString.IS_WORKING, false);
        SPUtils.put(getApplicationContext(), sharedString.TOTAL_DIST, "0");
        SPUtils.put(getApplicationContext(), "current_orders", "");
        // The file names append the order id, so only files created for this same order id are
        // deleted.
        FileUtils.deleteFile(this, "kilometers" + order_id);
        FileUtils.deleteFile(this, "轨迹" + order_id);
        // Clears the shared destination so later screens start without a target.
        StaticInfo.targetAddress = "";
        StaticInfo.targetLon = 0.0;
        StaticInfo.targetLat = 0.0;
    }
}

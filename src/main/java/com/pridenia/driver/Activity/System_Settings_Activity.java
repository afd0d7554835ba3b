/*
 * Shows the app version and routes taps on its rows either to another screen or, for logout, to a
 * confirmation dialog. Confirming logout clears the stored login and trip state and closes the
 * screen, while btn_exit only closes it.
 */
package com.pridenia.driver.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridenia.driver.R;
import com.pridenia.driver.Utils.Futile;
import com.pridenia.driver.Utils.SPUtils;
import com.pridenia.driver.base.BaseActivity;

public class System_Settings_Activity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;//当前版本号

    @Override
    protected int bindLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initDefault() {
        tv_version.setText(Futile.getVersionName(getApplicationContext()));
    }

    /**
     * One handler serves five views and picks the action by the clicked view's id.
     */
    @OnClick({R.id.ll_charge_module, R.id.ll_normal_problem, R.id.ll_legal, R.id.ll_version_introduce, R.id.tv_logout})
    public void Intent(View v) {
        switch (v.getId()) {
            case R.id.ll_charge_module://计费模块
                // intent is not declared here; the inherited field is reused for each navigation.
                intent = new Intent(getApplicationContext(), Charge_Module_Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_normal_problem://常见问题
                intent = new Intent(getApplicationContext(), Normal_Problem_Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_legal://法律声明
                intent = new Intent(getApplicationContext(), Legal_Statement_Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_version_introduce://版本说明
                intent = new Intent(getApplicationContext(), Version_Introduce_Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_logout://注销账号

                // The logout work is done only inside the confirm listener below.
                dialogUtils.showDialog("", "", "是否确认注销", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the login flag, user id, waiting and working flags, total
                        // distance and stored order id, and sets CHANGE_ICON, so the stored state
                        // no longer describes a logged-in driver with an order.
                        SPUtils.put(getApplicationContext(), sharedString.IS_LOGIN, false);
                        SPUtils.put(getApplicationContext(), sharedString.USER_ID, "");
                        userInfo.setAvatar("");
                        SPUtils.put(getApplicationContext(),sharedString.CHANGE_ICON,true);
                        SPUtils.put(getApplicationContext(), sharedString.IS_WAITTING, false);
                        SPUtils.put(getApplicationContext(), sharedString.IS_WORKING, false);
                        SPUtils.put(getApplicationContext(), sharedString.TOTAL_DIST, "0");
                        SPUtils.put(getApplicationContext(), "ORDER_ID", "");
                        // userInfo is cleared after its avatar is blanked, and the screen closes
                        // only once all stored values are written.
                        userInfo.clearData();
                        FinishAct(System_Settings_Activity.this);
                    }
                }, null, false, false);

                break;
        }
    }

    @OnClick(R.id.btn_exit)
    public void Exit() {
        FinishAct(this);
    }
}

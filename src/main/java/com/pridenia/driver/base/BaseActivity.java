/*
 * An abstract base for the app's screens. onCreate inflates the layout from bindLayout and binds
 * views with ButterKnife. It logs an analytics event named after the subclass and creates a NoHttp
 * request queue along with the user, base-info, dialog, preference-key and payment helpers. It
 * reads the customer id and login flag from preferences, calls initDefault, and then requests any
 * runtime permissions still missing. showLoading and reLogin share the one dialog field. onResume
 * refreshes the cached id and login flag. onDestroy cancels this screen's HTTP work and clears its
 * references.
 */
package com.pridenia.driver.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.DataBean.UserBean;
import com.pridenia.driver.DataBean.VipConfig;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.DialogUtils;
import com.pridenia.driver.Utils.NetworkUtil;
import com.pridenia.driver.Utils.PayUtil;
import com.pridenia.driver.Utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The key includes this instance's hashCode, so onDestroy removes only the HttpTaskHandler
     * tasks registered under this screen's key.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();

    /**
     * Shared by showLoading and reLogin. Each dismisses a dialog that is still showing before
     * replacing the field, so only one is visible at a time.
     */
    public Dialog dialog = null;
    protected Toast toast = null;
    protected Intent intent = null;
    protected UserBean userInfo;
    protected BaseInfo baseInfo;
    protected DialogUtils dialogUtils;
    protected SharedPreferString sharedString;
    protected Context context;
    protected RequestQueue requestQueue;
    protected String c_id;                  //用户id
    protected boolean isLogin;

    protected VipConfig vipConfig;          //会员设置信息
    /**自定义权限申请指令返回码*/
    private final int PERMISSON_REQUESTCODE = 666;

    /**
     * An instance field, so each activity keeps its own list. It stores classes rather than
     * instances and allows duplicates.
     */
    private List<Class<?>> list_Act = new ArrayList<>();
    /**
     * 执行权限申请
     */
    private boolean isNeedCheck = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, then bound before initDefault runs, so subclass
        // view fields are ready when initDefault uses them.
        View v = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(v);
        ButterKnife.bind(this,v);
        context = this;
        String activity_name = getClass().getSimpleName();
        // The event id is the subclass's simple name, for example "LoginActivity" for a class of
        // that name.
        umengTongji(context, activity_name);
        AddActivity(this);
        //互联网联网请求队列
        requestQueue = NoHttp.newRequestQueue();
        //用户信息
        if (userInfo == null) {
            userInfo = new UserBean(this);
        }
        //基础信息
        if (baseInfo == null) {
            baseInfo = new BaseInfo(this);
        }
        //提示窗体
        dialogUtils = new DialogUtils(this);
        //本地共享
        sharedString = new SharedPreferString();
        //intent
        intent = new Intent();
       //获取用户id
        c_id = ""+SPUtils.get(getApplicationContext(),sharedString.CID,"0");
        //支付助手
        payUtil = new PayUtil(this);
        //是否登陆
        isLogin = (boolean) SPUtils.get(getApplicationContext(),sharedString.IS_LOGIN,false);
        // Runs after every helper and the preference values are set, so subclasses can use them
        // here. The permission request follows it.
        initDefault();
        // needPermissions is declared at the end of the class, but field initializers run at
        // construction, so it is filled before onCreate.
        checkPermissions(needPermissions);
    }

    /**
     * 绑定layout
     * @return
     */
    protected abstract int bindLayout();

    /**
     * 代码初始化
     */
    protected abstract void initDefault();


    /**
     * 判断是否有所需权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, which comes back when a request is interrupted, counts as all
        // granted and leaves isNeedCheck unchanged.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集中需要申请权限的列表
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is requested again if it is not granted, or if the system says a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                // A single denial turns off all further checkPermissions calls on this activity
                // instance. A new instance starts with checking enabled again.
                isNeedCheck = false;
            }
        }
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    public void checkPermissions(String... permissions) {
        if (isNeedCheck) {
            List<String> needRequestPermissonList = findDeniedPermissions(permissions);
            if (null != needRequestPermissonList
                    && needRequestPermissonList.size() > 0) {
                ActivityCompat.requestPermissions(this,
                        needRequestPermissonList.toArray(
                                new String[needRequestPermissonList.size()]),
                        PERMISSON_REQUESTCODE);
            }
        }
    }




    /**
     * 销毁单个Activity
     *
     * @param act
     */
    public void FinishAct(BaseActivity act) {
        // Removes only the first matching class entry, then finishes the activity.
        list_Act.remove(act.getClass());
        act.finish();
    }

    /**
     * 加入新的activity
     *
     * @param act
     */
    public void AddActivity(BaseActivity act) {
        list_Act.add(act.getClass());
    }

    /**
     * 结束所有Activity
     */
    public void FinishAPP() {
        // Empties the list and then ends the whole process. No activity is finished one by one.
        list_Act.removeAll(list_Act);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 统一通过此方法进行activity穿件
     *
     * @param targetActivity 跳转的页面 activity
     */
    protected final void startActivity(Class<?> targetActivity) {
        // Records the target class before launching it, so list_Act tracks screens started through
        // this overload.
        list_Act.add(targetActivity);
        startActivity(new Intent(this, targetActivity));
    }


    /**
     * 删除activity
     *
     * @param activity
     * @param <T>
     */
    public <T extends Activity> void removeActivity(Class<T> activity) {
        // Removes only the first occurrence. Classes added more than once stay in the list.
        if (list_Act.contains(activity)) {
            list_Act.remove(activity);
        }
    }

    public boolean isActivityExist(Class<?> activity) {
        boolean flag = false;
        Intent intent = new Intent(this, activity);
        // If no installed activity matches the class, cmpName is null and the method returns
        // false.
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Examines at most 10 tasks and matches only each task's root activity, not activities
            // higher in its stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public void checkGpsSignal() {
        if (!new NetworkUtil().isGPSEnabled(getApplicationContext())) {
            // Shown only when GPS is off. The confirm button reuses the shared intent field to
            // open the system location settings.
            dialogUtils.showDialog("温馨提示", "", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }, null, false);
        }
    }

    public void showLoading(boolean cancel) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Each call builds a new dialog. The cancel argument decides whether the back key can
        // close it, and touching outside never does.
        dialog = new Dialog(this, R.style.dialog_warn);
        View view = LayoutInflater.from(this).inflate(R.layout.loading, null);
        dialog.setContentView(view);
        TextView loading_tv = (TextView) view.findViewById(R.id.loading_tv);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Animation rotate = AnimationUtils.loadAnimation(context,
                R.anim.animation_jiedan);// 获取动画
        LinearInterpolator lin = new LinearInterpolator();// 设置匀速旋转
        rotate.setInterpolator(lin);
        progressBar.setAnimation(rotate);
        // Spins the progress bar using the rotation from animation_jiedan with a linear
        // interpolator, so the speed stays constant.
        progressBar.startAnimation(rotate);
        loading_tv.setText("");
        dialog.setCancelable(cancel);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showCameraAction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK}, 1111);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {

            }
        }
    }


    public void showMessage(String content) {
        // Cancels the previous toast so rapid calls replace the message instead of queuing
        // several.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void reLogin() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.dialog_warn);
        View relogin = LayoutInflater.from(context).inflate(R.layout.dialog_relogin, null);
        TextView tv_relogin = (TextView) relogin.findViewById(R.id.tv_relogin);
        tv_relogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out clears the login flag, user id, avatar and the waiting, working and
                // distance state, and marks the icon as changed.
                SPUtils.put(BaseActivity.this, sharedString.IS_LOGIN, false);
                SPUtils.put(BaseActivity.this, sharedString.USER_ID, "");
                userInfo.setAvatar("");
                SPUtils.put(BaseActivity.this, sharedString.CHANGE_ICON, true);
                SPUtils.put(BaseActivity.this, sharedString.IS_WAITTING, false);
                SPUtils.put(BaseActivity.this, sharedString.IS_WORKING, false);
                SPUtils.put(BaseActivity.this, sharedString.TOTAL_DIST, "0");
                userInfo.saveUserInfo("");
                // Calls onResume directly so c_id and isLogin are re-read from the preferences
                // just written. isLogin becomes false.
                BaseActivity.this.onResume();
                dialog.dismiss();

            }
        });
        // The dialog cannot be dismissed with back, so the user has to tap the relogin text.
        dialog.setCancelable(false);
        dialog.setContentView(relogin);
        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any HTTP tasks still registered under this screen's key before the other
        // references are released.
        HttpTaskHandler handler = HttpTaskHandler.getInstance();
        handler.removeTask(HTTP_TASK_KEY);
        if (toast != null) {
            toast.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (baseInfo != null) {
            baseInfo = null;
        }
        if (userInfo != null) {
            userInfo = null;
        }
        if (intent != null) {
            intent = null;
        }
        // Cleared after the toast and dialog are dismissed. Any later use of context in this
        // instance will throw.
        context = null;
        // Pending requests in this screen's NoHttp queue are cancelled and its threads stopped last.
        requestQueue.cancelAll();
        requestQueue.stop();
    }

    /**
     * Sends one Umeng event with the given id, attributed to the given context.
     */
    public void umengTongji(Context context,String eventId) {
        //友盟统计
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Re-reads both values on every resume, so changes made to the preferences elsewhere, or
        // by reLogin, are picked up.
        c_id = ""+ SPUtils.get(getApplicationContext(),sharedString.CID,"0");
        isLogin = (boolean) SPUtils.get(getApplicationContext(),sharedString.IS_LOGIN,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //支付
    protected PayUtil payUtil = null;
    /**
     * Passed to checkPermissions from onCreate. Subclasses can replace the array before that point
     * to change which permissions are requested.
     */
    protected String []needPermissions =
            {Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
            Manifest.permission.ACCESS_FINE_LOCATION,   //精准定位权限
            Manifest.permission.CAMERA,                 //相机权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE, //写内存权限
            Manifest.permission.READ_PHONE_STATE        //读取手机状态权限
    };
}

/*
 * Shows MissionBean tasks with name, detail and a done or not-done state, and routes row taps by
 * task label. first_charge opens In_Charge_Activity and invite opens My_Tuiguang_Activity. share
 * either shows a share-and-claim dialog or shares a web page to WeChat, depending on completion.
 * Drawing a share row writes its index into the static MissionAdapter.position and sets
 * StaticInfo.isShear to true, which is state visible outside this adapter. Both share paths check
 * for WeChat first and show a toast when it is absent.
 */
package com.pridenia.driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridenia.driver.Activity.In_Charge_Activity;
import com.pridenia.driver.Activity.My_Tuiguang_Activity;
import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.DataBean.MissionBean;
import com.pridenia.driver.DataBean.UserBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.DialogUtils;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.Utils.PhoneStateUtil;
import com.pridenia.driver.Utils.WechatShareManager;
import com.pridenia.driver.base.StaticInfo;

import java.util.ArrayList;
import java.util.List;

public class MissionAdapter extends BaseAdapter {

    /**
     * Supplies the share URL used by both share paths.
     */
    UserBean userInfo;

    private Context context;
    /**
     * Reassigned from WechatShareManager.getInstance on every share rather than held from
     * construction.
     */
    private WechatShareManager mShareManager;

    /**
     * Static, so it is shared by every MissionAdapter and readable by other classes. It holds the
     * index of the share row drawn most recently.
     */
    public static int position = 0;

    /**
     * Created on the first dialog request and reused afterwards.
     */
    private DialogUtils dialogUtils;

    private List<MissionBean> list = new ArrayList<>();

    /**
     * Taking an Activity lets the tap handlers call startActivity without adding
     * FLAG_ACTIVITY_NEW_TASK. The caller's list object is kept as is.
     */
    public MissionAdapter(Activity context, List<MissionBean> list) {
        this.list = list;
        this.context = context;

        if (userInfo == null) {
            userInfo = new UserBean(context);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 使用ViewHolder矫正模式
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mission, parent, false);
            // 初始化ViewHolder层
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tv_detail.setText(list.get(position).getTask_detail());

        // "0" means not done and "1" means done. Any other value leaves a recycled row's icon and
        // label as its previous task set them. getTask_complete must not return null.
        if (list.get(position).getTask_complete().equals("0")) {
            holder.img_state.setImageResource(R.mipmap.icon_mission_no);
            holder.tv_state.setText("去完成");
        } else if (list.get(position).getTask_complete().equals("1")) {
            holder.img_state.setImageResource(R.mipmap.icon_mission_yes);
            holder.tv_state.setText("已完成");
        }


        holder.tv_mission_name.setText(list.get(position).getTask_name());

        // Labels are compared exactly, and getTask_label must not return null. Other labels
        // leave the row without a tap action.
        convertView.setOnClickListener(null);
        if (list.get(position).getTask_label().equals("first_charge")) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, In_Charge_Activity.class);
                    context.startActivity(intent);
                }
            });

        } else if (list.get(position).getTask_label().equals("invite")) {
            holder.tv_detail.setText(list.get(position).getTask_detail());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, My_Tuiguang_Activity.class);
                    context.startActivity(intent);
                }
            });

        } else if (list.get(position).getTask_label().equals("share")) {
            holder.tv_detail.setText(list.get(position).getTask_detail());
            // Set while drawing, not while tapping, so with several share rows the last one drawn
            // wins.
            MissionAdapter.position = position;
            StaticInfo.isShear = true;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Completion is read again at tap time. "0" first offers the dialog with the
                    // task detail; "1" shares at once.
                    if (list.get(position).getTask_complete().equals("0")) {
                        dialogshare(list.get(position).getTask_detail());
                    } else if (list.get(position).getTask_complete().equals("1")) {
                        // Checks that WeChat is available before building any share content.
                        if (!PhoneStateUtil.isWebchatAvaliable(context)) {

                            Toast.makeText(context, context.getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
                        } else {

                            mShareManager = WechatShareManager.getInstance(context);
                            // The share page takes code and title from a fresh BaseInfo, the URL
                            // from userInfo, and the local share logo.
                            WechatShareManager.ShareContentWebpage shareContentWebpage = (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(new BaseInfo(context).getShare_wechat_code(), new BaseInfo(context).getShare_wechat_title(), userInfo.getShare_wechat_url(), R.mipmap.icon_share_logo);
                            mShareManager.shareByWebchat(shareContentWebpage, 1);
                            LogUtil.showELog("", "微信分享>>>>>>>");
                        }
                    }

                }
            });

        }

        return convertView;
    }

    // ViewHolder层类
    static class ViewHolder {
        @BindView(R.id.img_state)
        ImageView img_state;
        @BindView(R.id.tv_mission_name)
        TextView tv_mission_name;
        @BindView(R.id.tv_detail)
        TextView tv_detail;
        @BindView(R.id.tv_state)
        TextView tv_state;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 刷新数据
    public void refresh(List<MissionBean> list) {
        // Keeps the caller's list object and redraws, which also rebinds every tap handler.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Lazily builds the DialogUtils, then shows a single-button dialog with an empty title and the
     * task detail as its message. The button runs the same WeChat check and share steps as the
     * completed branch in getView.
     */
    private void dialogshare(String detail) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(context);
        }
        dialogUtils.showSingleDialog("", detail, "分享并领取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat check runs when the button is pressed, not when the dialog opens.
                if (!PhoneStateUtil.isWebchatAvaliable(context)) {

                    Toast.makeText(context, context.getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
                } else {

                    mShareManager = WechatShareManager.getInstance(context);
                    WechatShareManager.ShareContentWebpage shareContentWebpage = (WechatShareManager.ShareContentWebpage) mShareManager.getShareContentWebpag(new BaseInfo(context).getShare_wechat_code(), new BaseInfo(context).getShare_wechat_title(), userInfo.getShare_wechat_url(), R.mipmap.icon_share_logo);
                    mShareManager.shareByWebchat(shareContentWebpage, 1);
                    LogUtil.showELog("", "微信分享>>>>>>>");
                }
            }
        }, false);
    }

}

/*
 * Renders ChatBean records as chat rows, with a question side carrying the user's avatar and an
 * optional answer side carrying a fixed support avatar. Rows whose is_custom is "1" hide the
 * answer frame; other rows show both question and answer. The avatar URL comes from a UserBean
 * built once per adapter. A row whose question text equals the previous row's hides its question
 * frame, so a run of entries on one question shows that question only once.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridenia.driver.DataBean.ChatBean;
import com.pridenia.driver.DataBean.UserBean;
import com.pridenia.driver.R;
import com.pridenia.driver.Utils.LogUtil;
import com.pridenia.driver.View.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    /**
     * Built once in the constructor. Every row's user avatar is read from it.
     */
    UserBean userInfo;

    private Context context;

    //是否是重复的问题
    private boolean isRepeat = false;
    /**
     * Starts empty, so getCount returns 0 until refresh supplies a list.
     */
    private List<ChatBean> list = new ArrayList<>();

    public ChatAdapter(Context context) {
        this.context = context;
        // Creates the UserBean the avatar lookups in getView rely on.
        if (userInfo == null) {
            userInfo = new UserBean(context);
        }
    }


    public void refresh(List<ChatBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_chatting, parent, false);
            // 初始化ViewHolder层
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Position 0 skips the comparison. isRepeat is false there, because every getView call
        // ends with it reset to false below. For example, questions "A", "A", "B" hide the
        // question on row 1 only. Both getQuestion values must be non-null for equals.
        if (position >= 1) {
            if (list.get(position).getQuestion().equals(list.get(position - 1).getQuestion())) {
                isRepeat = true;
            } else {
                isRepeat = false;
            }
        }
        LogUtil.showILog("", list.get(position).getIs_custom());

        // "1" selects the question-only layout; any other value, including an empty string, takes
        // the answer branch. getIs_custom must not return null.
        if (list.get(position).getIs_custom().equals("1")) {
            holder.ll_question.setVisibility(View.VISIBLE);
            holder.ll_answer.setVisibility(View.GONE);
            holder.tv_user_time.setText(list.get(position).getQuestion_date());
            holder.tv_question.setText(list.get(position).getQuestion());

            // An empty avatar loads the local icon. Otherwise the URL is loaded, with the same
            // icon shown while loading and on failure.
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                Picasso.with(context).load(R.mipmap.icon_no_login).into(holder.img_user);
            } else {
                Picasso.with(context).load(userInfo.getAvatar()).placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(holder.img_user);
            }

        } else {
            holder.ll_question.setVisibility(View.VISIBLE);
            holder.ll_answer.setVisibility(View.VISIBLE);

            holder.tv_custom_time.setText(list.get(position).getAnswer_date());
            holder.tv_question.setText(list.get(position).getQuestion());

            holder.tv_user_time.setText(list.get(position).getQuestion_date());
            holder.tv_answer.setText(list.get(position).getAnswer());

            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                // Only this branch resizes and centre-crops the avatars to 60 by 60.
                Picasso.with(context).load(R.mipmap.icon_no_login).resize(60, 60).centerCrop().placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(holder.img_user);
            } else {
                Picasso.with(context).load(userInfo.getAvatar()).resize(60, 60).centerCrop().placeholder(R.mipmap.icon_no_login).error(R.mipmap.icon_no_login).into(holder.img_user);
            }

            //设置客服头像
            Picasso.with(context).load(R.mipmap.icon_kefu).resize(60, 60).centerCrop().placeholder(R.mipmap.icon_kefu).error(R.mipmap.icon_kefu).into(holder.img_custumer);

        }

        // Applied after both branches, so a repeat hides the question frame whatever the branch
        // set. isRepeat is reset here so the next row starts from false.
        if (isRepeat) {
            holder.ll_question.setVisibility(View.GONE);
            isRepeat = false;
        } else {
            // Needed because a recycled row may arrive with its question frame still hidden from a
            // repeat row.
            holder.ll_question.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    // ViewHolder层类
    static class ViewHolder {
        @BindView(R.id.img_user)
        RoundImageView img_user;
        @BindView(R.id.img_custumer)
        RoundImageView img_custumer;
        @BindView(R.id.ll_question)
        FrameLayout ll_question;
        @BindView(R.id.ll_answer)
        FrameLayout ll_answer;
        @BindView(R.id.tv_question)
        TextView tv_question;
        @BindView(R.id.tv_answer)
        TextView tv_answer;
        @BindView(R.id.tv_user_time)
        TextView tv_user_time;
        @BindView(R.id.tv_custom_time)
        TextView tv_custom_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

package com.pridenia.driver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenia.driver.Activity.Feedback_Detail_Activity;
import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.R;
import com.pridenia.driver.base.FeedbackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈: the rows of one tab of Feedback_Activity, 1 = waiting for a reply, 2 = replied. A
 * replied row is marked while its reply is unread (is_readed "0"); a tap hands it to
 * Feedback_Detail_Activity through BaseInfo's push_id and push_isread, which that screen reads.
 */
public class FeedBackAdapter extends BaseAdapter {

    private Activity context;

    private List<FeedbackBean> list = new ArrayList<>();

    private int tab = 1;

    public FeedBackAdapter(Activity context) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final FeedbackBean bean = list.get(position);
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreated_at());

        if (tab == 2) {
            holder.view_unread.setVisibility("0".equals(bean.getIs_readed()) ? View.VISIBLE : View.INVISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseInfo baseInfo = new BaseInfo(context);
                    baseInfo.setPush_id(bean.getId());
                    baseInfo.setPush_isread(bean.getIs_readed());
                    context.startActivity(new Intent(context, Feedback_Detail_Activity.class));
                }
            });
        } else {
            // Waiting rows have nothing to open; a recycled replied row loses its mark and tap.
            holder.view_unread.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        return convertView;
    }

    static class ViewHolder {
        View view_unread;
        TextView tv_content;
        TextView tv_time;

        public ViewHolder(View view) {
            view_unread = view.findViewById(R.id.view_unread);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Shows list as the rows of tab (1 waiting, 2 replied).
     */
    public void refresh(List<FeedbackBean> list, int tab) {
        this.list = list;
        this.tab = tab;
        notifyDataSetChanged();
    }
}

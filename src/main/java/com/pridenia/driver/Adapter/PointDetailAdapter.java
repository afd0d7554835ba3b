package com.pridenia.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenia.driver.DataBean.PointBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细: one row per change of points (what it was for, when, the points).
 */
public class PointDetailAdapter extends BaseAdapter {

    private Context context;

    private List<PointBean> list = new ArrayList<>();

    public PointDetailAdapter(Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        PointBean bean = list.get(position);
        holder.tv_subject.setText(bean.getSubject());
        holder.tv_time.setText(bean.getCreated_at());
        holder.tv_amount.setText(bean.getPoints() + "积分");

        return convertView;
    }

    static class ViewHolder {
        TextView tv_subject;
        TextView tv_time;
        TextView tv_amount;

        public ViewHolder(View view) {
            tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        }
    }

    // 刷新数据
    public void refresh(List<PointBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

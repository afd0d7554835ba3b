/*
 * Draws a list of records of any type T in a recycled three-column row, asking the subclass for
 * each column's text through subject, time and amount. CreditDetailAdapter and PointDetailAdapter
 * supply those three methods for their beans. refresh swaps in a new list and redraws.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of records, one row each: what it was, when, and the amount.
 */
public abstract class RecordAdapter<T> extends BaseAdapter {

    private Context context;

    /**
     * Empty until refresh is called, so a new adapter shows no rows.
     */
    private List<T> list = new ArrayList<>();

    public RecordAdapter(Context context) {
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

        // Each hook is called once per bind with the bean at this position, in the order subject,
        // time, amount.
        T bean = list.get(position);
        holder.tv_subject.setText(subject(bean));
        holder.tv_time.setText(time(bean));
        holder.tv_amount.setText(amount(bean));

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
    public void refresh(List<T> list) {
        // Keeps the caller's list itself, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Each hook turns one bean, already taken from the list at the row's position, into the text
     * for its column.
     */
    protected abstract String subject(T bean);

    protected abstract String time(T bean);

    protected abstract String amount(T bean);
}

/*
 * Feeds a grid of ChargeBean entries, drawing each price in a bordered label and keeping at most
 * one entry selected after a tap. refresh hands in the beans and redraws. getView reuses rows
 * through a ViewHolder stored as the row's tag. It styles the selected bean orange and all others
 * in the main colour. A tap flips the select flags on the shared beans, writes the tapped index
 * into the static In_Charge_Activity.position, and redraws so the colours follow the new flags.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridenia.driver.Activity.In_Charge_Activity;
import com.pridenia.driver.DataBean.ChargeBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

public class ChargeSizeGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty, so getCount returns 0 until refresh supplies a list.
     */
    private List<ChargeBean> list = new ArrayList<>();

    public ChargeSizeGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ChargeBean, so callers of getItem get an
        // Integer.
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

        // A recycled row must carry its holder as a tag; only rows inflated below get one, at the
        // setTag call.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_grid, parent, false);
            // 初始化ViewHolder层
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tv_charge_size.setText(list.get(position).getPrice());

        // Both branches set the background and the text colour, because a recycled row may still
        // show the other state's styling.
        if (list.get(position).isSelect()){
            holder.tv_charge_size.setBackgroundResource(R.drawable.rec_orange_stroke);
            holder.tv_charge_size.setTextColor(context.getResources().getColor(R.color.orange_color));
        }else {
            holder.tv_charge_size.setBackgroundResource(R.drawable.rec_main_stroke);
            holder.tv_charge_size.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        // 点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped bean is selected and every other bean is deselected. For example,
                // tapping index 2 of 4 gives flags false, false, true, false, which clears any
                // earlier choice.
                for (int i = 0; i < list.size(); i++) {
                    if (position  == i) {
                        list.get(i).setSelect(true);
                        In_Charge_Activity.position = position;
                    }else {
                        list.get(i).setSelect(false);
                    }
                }
                // Redraws every row so each label's border and colour match the flags just
                // written.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    // ViewHolder层类
    static class ViewHolder {
        @BindView(R.id.tv_charge_size)
        TextView tv_charge_size;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 刷新数据
    public void refresh(List<ChargeBean> list) {
        // Keeps the caller's list object itself, so the click handler later mutates the caller's
        // beans. A null list would make getCount throw.
        this.list = list;
        notifyDataSetChanged();
    }

}

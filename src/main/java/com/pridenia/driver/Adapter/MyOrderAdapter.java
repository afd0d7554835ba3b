/*
 * Lists the orders passed to refresh, one recycled row each, showing creation time, start and end
 * addresses, distance and subtotal. A tap opens Order_Detail_Activity with the row's index as the
 * int extra position. Only the index travels in the intent, so whatever list the detail screen
 * looks it up in must match this list's order. Rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package com.pridenia.driver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenia.driver.Activity.Order_Detail_Activity;
import com.pridenia.driver.DataBean.OrderBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: one row per finished order (time, addresses, distance, charge). A tap opens
 * Order_Detail_Activity with the row's index into My_Order_Activity.make_order_list, the list the
 * activity hands in here.
 */
public class MyOrderAdapter extends BaseAdapter {

    private Activity context;

    /**
     * Starts empty, so getCount is 0 until refresh is called.
     */
    private List<OrderBean> list = new ArrayList<>();

    public MyOrderAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the OrderBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        OrderBean bean = list.get(position);
        holder.tv_time.setText(bean.getCreated_at());
        // Labels and units are added around each value. For example, a distance of 12.5 shows as
        // 12.5公里 and a subtotal of 30 as 30元.
        holder.tv_start.setText("起点：" + bean.getStart_address());
        holder.tv_end.setText("终点：" + bean.getEnd_address());
        holder.tv_distance.setText(bean.getDistance() + "公里");
        holder.tv_price.setText(bean.getSubtotal() + "元");

        // Set again on every call, so a recycled row opens the order at its current position, not
        // the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, Order_Detail_Activity.class).putExtra("position", position));
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_time;
        TextView tv_start;
        TextView tv_end;
        TextView tv_distance;
        TextView tv_price;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /**
     * refreshMode is always 0 (normal): My_Order_Activity has no way into its edit mode, so rows
     * always open the order's details.
     */
    public void refresh(List<OrderBean> list, int refreshMode) {
        // Keeps the given list by reference, so changing it later takes effect on the next
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }
}

/*
 * Shows a list of charge templates, each one a List<PriceBean> whose first entry gives the row's
 * name, and opens Edit_Charge_Activity for the tapped row. refresh swaps in the caller's list and
 * redraws. getView recycles rows through a ViewHolder kept in the view's tag and sets the text,
 * style and click listener again on every call.
 */
package com.pridenia.driver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.driver.Activity.Edit_Charge_Activity;
import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费模板列表: one row per template (its first PriceBean gives the name). A tap opens the editor
 * with the row's index into userInfo.initPriceData(1).
 */
public class ChargeModuleAdapter extends BaseAdapter {

    private Activity context;

    /**
     * Each inner list must hold at least one PriceBean, because getView reads get(0) and an empty
     * list throws.
     */
    private List<List<PriceBean>> list = new ArrayList<>();

    public ChargeModuleAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the template, so callers must read the data from their own
        // list.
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
            // The picker's row layout: the name with a chevron, which shows here.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_charge_module, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tv_module_name.setText(list.get(position).get(0).getName());
        // Text colour, background and chevron are set on every bind, so a recycled row always
        // shows the normal look, whatever it showed before.
        holder.tv_module_name.setTextColor(context.getResources().getColor(R.color.text_normal));
        holder.ll_select.setBackgroundResource(R.drawable.selector_white_normal);
        holder.img_more.setVisibility(View.VISIBLE);

        // The new listener replaces the one from the row's earlier position, so a recycled view
        // opens the index it shows now. For example, tapping the third row sends position 2.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, Edit_Charge_Activity.class).putExtra("position", position));
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_module_name;
        ImageView img_more;
        LinearLayout ll_select;

        public ViewHolder(View view) {
            tv_module_name = (TextView) view.findViewById(R.id.tv_module_name);
            img_more = (ImageView) view.findViewById(R.id.img_more);
            ll_select = (LinearLayout) view.findViewById(R.id.ll_select);
        }
    }

    // 刷新数据
    public void refresh(List<List<PriceBean>> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // the next notifyDataSetChanged. A null list makes getCount throw.
        this.list = list;
        notifyDataSetChanged();
    }
}

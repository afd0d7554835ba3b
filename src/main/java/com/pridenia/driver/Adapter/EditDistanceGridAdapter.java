/*
 * Backs a grid of choices held as ChargeBeans, drawing the selected one with an orange outline and
 * the rest in the main colour. A tap rewrites every bean's select flag so only the tapped one is
 * on, then redraws, and getSelect reads the chosen value back. label and none are the hooks that
 * EditThemeGridAdapter overrides to show skin names and to default to 1.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenia.driver.DataBean.ChargeBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of distance percents "100", "120" and "150" of Make_Order_Activity, at most one selected.
 */
public class EditDistanceGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * The select flags live in these beans, so the grid's selection state is shared with whoever
     * passed the list to refresh.
     */
    private List<ChargeBean> list = new ArrayList<>();

    public EditDistanceGridAdapter(Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // label turns the bean's price into the cell text, so 120 becomes 120%.
        holder.tv_charge_size.setText(label(list.get(position)));

        // Both branches set the background and the colour, so a recycled cell drops the look of
        // its old position.
        if (list.get(position).isSelect()) {
            holder.tv_charge_size.setBackgroundResource(R.drawable.rec_orange_stroke);
            holder.tv_charge_size.setTextColor(context.getResources().getColor(R.color.orange_color));
        } else {
            holder.tv_charge_size.setBackgroundResource(R.drawable.rec_main_stroke);
            holder.tv_charge_size.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag on every bean, not only the tapped one. Tapping index 1 of 100,
                // 120, 150 leaves the flags false, true, false, and getSelect then returns 120.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_charge_size;

        public ViewHolder(View view) {
            tv_charge_size = (TextView) view.findViewById(R.id.tv_charge_size);
        }
    }

    // 刷新数据
    public void refresh(List<ChargeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The selected value, or none() when none is selected (a stored setting that matches no choice).
     */
    public String getSelect() {
        // Returns the price of the first selected bean. After any tap, exactly one bean is
        // selected.
        for (ChargeBean bean : list) {
            if (bean.isSelect()) return bean.getPrice();
        }
        return none();
    }

    /** The text a choice shows. */
    protected String label(ChargeBean bean) {
        return bean.getPrice() + "%";
    }

    /** The value taken when no choice is selected. */
    protected String none() {
        return "100";
    }
}

/*
 * Lists price modules as rows and highlights the one whose model equals module_id. The constructor
 * loads a list of PriceBean groups from UserBean.initPriceData(1), and each row is drawn from the
 * first bean of its group. refresh only changes which module is highlighted; the groups themselves
 * stay as loaded.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridenia.driver.DataBean.PriceBean;
import com.pridenia.driver.DataBean.UserBean;
import com.pridenia.driver.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    UserBean userInfo;
    /**
     * Public and overwritten by the constructor and by refresh. getView compares each group's
     * model against it.
     */
    public String module_id = "1";

    /**
     * Every inner list must hold at least one bean, since getView reads element 0 of each.
     */
    public List<List<PriceBean>> priceList;

    private Context context;

    public MenuAdapter(Context context, String module_id) {
        this.module_id = module_id;
        this.context = context;
        if (userInfo == null) {
            userInfo = new UserBean(context);
        }
        // Loaded once here; nothing else in this class reloads priceList, so getCount stays fixed
        // for the adapter's life.
        priceList = userInfo.initPriceData(1);
    }

    @Override
    public int getCount() {
        return priceList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_charge_module, parent, false);
            // 初始化ViewHolder层
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so row layouts stay aligned.
        holder.img_more.setVisibility(View.INVISIBLE);
        // Compares the group's first model with module_id; with module_id "2", only groups whose
        // first bean has model "2" get the white-on-main-colour style. getModel must not return
        // null.
        if (priceList.get(position).get(0).getModel().equals(module_id)) {
            holder.tv_module_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll_select.setBackgroundResource(R.drawable.btn_main_color);
        } else {
            holder.tv_module_name.setTextColor(context.getResources().getColor(R.color.text_normal));
            holder.ll_select.setBackgroundResource(R.drawable.selector_white_normal);
        }

        holder.tv_module_name.setText(priceList.get(position).get(0).getName());

        return convertView;
    }

    // ViewHolder层类
    static class ViewHolder {
        @BindView(R.id.tv_module_name)
        TextView tv_module_name;
        @BindView(R.id.img_more)
        ImageView img_more;
        @BindView(R.id.ll_select)
        LinearLayout ll_select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 刷新数据
    public void refresh(String module_id) {
        // Changes only the highlight; the rows are redrawn against the same priceList.
        this.module_id = module_id;
        notifyDataSetChanged();
    }


}

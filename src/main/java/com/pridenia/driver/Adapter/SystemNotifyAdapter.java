/*
 * Feeds a list widget with notice rows: refresh swaps in the data and asks for a redraw, getCount
 * sizes the list from it, and getView builds or reuses a row, fills it from the notice at that
 * position and binds its tap. Rows are recycled, so every text, the unread marker and the click
 * listener are set again on each getView call, never only when a row is first made.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenia.driver.Activity.Notice_Detail_Activity;
import com.pridenia.driver.DataBean.BaseInfo;
import com.pridenia.driver.DataBean.SystemNoticeBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告: one row per notice, marked while unread (is_readed "0"). A tap hands the notice to
 * Notice_Detail_Activity through BaseInfo's push_id, push_title and push_isread, which that screen
 * reads.
 */
public class SystemNotifyAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts empty, so the list shows no rows until the first refresh.
     */
    private List<SystemNoticeBean> list = new ArrayList<>();

    public SystemNotifyAdapter(Context context) {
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

        // A reused row already carries its ViewHolder as tag (set just below when it was
        // inflated), so the findViewById lookups run once per inflated row, not once per bind.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // attachToRoot is false because the list adds the returned row to parent itself;
            // parent is still passed so the row's layout parameters apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_notice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Final so the click listener below keeps this position's notice even after the row is
        // reused for another.
        final SystemNoticeBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getCreated_at());
        holder.tv_describe.setText(bean.getDecribe());
        // Any value other than "0", including "", hides the marker; INVISIBLE rather than GONE
        // keeps its space, so read and unread rows line up.
        holder.view_unread.setVisibility("0".equals(bean.getIs_readed()) ? View.VISIBLE : View.INVISIBLE);

        // Replaced on every bind, since a recycled row would otherwise open the notice it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseInfo baseInfo = new BaseInfo(context);
                baseInfo.setPush_id(bean.getId());
                baseInfo.setPush_title(bean.getTitle());
                // All three values are stored before startActivity, as the detail screen takes
                // them from BaseInfo and not from the intent.
                baseInfo.setPush_isread(bean.getIs_readed());
                // The adapter holds the application context, so the screen needs a new task flag.
                context.startActivity(new Intent(context, Notice_Detail_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        return convertView;
    }

    static class ViewHolder {
        View view_unread;
        TextView tv_title;
        TextView tv_time;
        TextView tv_describe;

        public ViewHolder(View view) {
            view_unread = view.findViewById(R.id.view_unread);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_describe = (TextView) view.findViewById(R.id.tv_describe);
        }
    }

    // 刷新数据
    public void refresh(List<SystemNoticeBean> list) {
        // The adapter keeps this reference, not a copy, so changes the caller makes to the same
        // list show on the next redraw; it must not be null, as getCount calls size() on it.
        this.list = list;
        notifyDataSetChanged();
    }
}

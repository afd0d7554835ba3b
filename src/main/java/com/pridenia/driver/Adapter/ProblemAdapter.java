/*
 * Backs an expandable list in which each ProblemBean is one group showing its title, with a single
 * child showing its content. Group and child views are inflated once and then reused. The TextView
 * is looked up again on each bind, because there is no holder. Children cannot be selected, so
 * expanding a question only reveals its answer.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pridenia.driver.DataBean.ProblemBean;
import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题: each question (title) is a group whose one child is its answer (content).
 */
public class ProblemAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<ProblemBean> list = new ArrayList<>();

    public ProblemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, whatever the bean holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same bean as its group, and childPosition is always 0 here.
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has one child. With hasStableIds false, the list does not
        // rely on these ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(list.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(groupPosition).getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    // 刷新数据
    public void refresh(List<ProblemBean> list) {
        // Stores the caller's list without copying it. A null list makes getGroupCount throw.
        this.list = list;
        notifyDataSetChanged();
    }
}

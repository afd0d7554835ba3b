package com.pridenia.driver.Adapter;

import android.content.Context;

import com.pridenia.driver.DataBean.PointBean;

/**
 * 积分明细: one row per change of points (what it was for, when, the points).
 */
public class PointDetailAdapter extends RecordAdapter<PointBean> {

    public PointDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected String subject(PointBean bean) {
        return bean.getSubject();
    }

    @Override
    protected String time(PointBean bean) {
        return bean.getCreated_at();
    }

    @Override
    protected String amount(PointBean bean) {
        return bean.getPoints() + "积分";
    }
}

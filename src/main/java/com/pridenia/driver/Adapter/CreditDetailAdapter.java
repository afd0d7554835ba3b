/*
 * Fills RecordAdapter's three columns from a CreditBean: the subject, the creation time, and the
 * total fee followed by 元.
 */
package com.pridenia.driver.Adapter;

import android.content.Context;

import com.pridenia.driver.DataBean.CreditBean;

/**
 * 充值记录: one row per top-up (what it was, when, the amount).
 */
public class CreditDetailAdapter extends RecordAdapter<CreditBean> {

    public CreditDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected String subject(CreditBean bean) {
        return bean.getSubject();
    }

    @Override
    protected String time(CreditBean bean) {
        return bean.getCreated_at();
    }

    @Override
    protected String amount(CreditBean bean) {
        // Shows the fee as given with 元 appended, so 50 appears as 50元.
        return bean.getTotal_fee() + "元";
    }
}

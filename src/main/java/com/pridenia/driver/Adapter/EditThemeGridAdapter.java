package com.pridenia.driver.Adapter;

import android.content.Context;

import com.pridenia.driver.DataBean.ChargeBean;

/**
 * Grid of meter skins "1", "2" and "3" (Skin_Default, Skin_Didi, Skin_Blue) of
 * Make_Order_Activity, at most one selected.
 */
public class EditThemeGridAdapter extends EditDistanceGridAdapter {

    public EditThemeGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected String label(ChargeBean bean) {
        return "皮肤" + bean.getPrice();
    }

    @Override
    protected String none() {
        return "1";
    }
}

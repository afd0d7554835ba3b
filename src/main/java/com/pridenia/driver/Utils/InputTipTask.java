package com.pridenia.driver.Utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.pridenia.driver.DataBean.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests places while the user types (AMap input tips). The names go into the
 * AutoCompleteTextView's drop-down; getBean() holds the same places in the same order, so a
 * drop-down position indexes it.
 */
public class InputTipTask implements Inputtips.InputtipsListener {
    private static InputTipTask inputTipTask = null;
    private Context context;
    private AutoCompleteTextView autoCompleteTextView;
    private List<LocationBean> beans = new ArrayList<>();

    private InputTipTask() {
    }

    public static InputTipTask getInstance(Context context) {
        if (inputTipTask == null)
            inputTipTask = new InputTipTask();
        inputTipTask.context = context.getApplicationContext();
        return inputTipTask;
    }

    public InputTipTask setAdapter(AutoCompleteTextView autoCompleteTextView) {
        this.autoCompleteTextView = autoCompleteTextView;
        return this;
    }

    /**
     * The city only puts that city's places first.
     */
    public void searchTips(String keyword, String city) {
        Inputtips inputtips = new Inputtips(context, new InputtipsQuery(keyword, city));
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    public List<LocationBean> getBean() {
        return beans;
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int rCode) {
        List<LocationBean> list = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (rCode == 1000 && tips != null) {
            for (Tip tip : tips) {
                // A tip without a point can't move the map.
                if (tip.getPoint() == null)
                    continue;
                list.add(new LocationBean(tip.getPoint().getLongitude(), tip.getPoint().getLatitude(), tip.getName(), tip.getAddress()));
                names.add(tip.getName());
            }
        }
        beans = list;
        if (autoCompleteTextView != null) {
            TipAdapter adapter = new TipAdapter(autoCompleteTextView.getContext(), names);
            autoCompleteTextView.setAdapter(adapter);
            // Shows the drop-down for the new tips.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows every tip as it came: the search has already matched them, and filtering here would
     * make the drop-down positions differ from getBean().
     */
    private static class TipAdapter extends ArrayAdapter<String> {
        private final List<String> names;

        TipAdapter(Context context, List<String> names) {
            super(context, android.R.layout.simple_dropdown_item_1line, names);
            this.names = names;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    results.values = names;
                    results.count = names.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    notifyDataSetChanged();
                }
            };
        }
    }
}

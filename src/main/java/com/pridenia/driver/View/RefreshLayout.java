/*
 * Adds pull-up loading to a SwipeRefreshLayout that wraps a ListView. Touch dispatch records
 * whether a drag moved upward past the touch slop. Both the touch path and the list's scroll
 * callback then call tryLoad, which starts a load only once the list shows its last item. The
 * ListView is found lazily among the direct children and gets this layout as its scroll listener,
 * and setLoading adds or removes a footer built in code.
 */
package com.pridenia.driver.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull down to refresh (SwipeRefreshLayout) and pull up to load more: when the user drags its
 * ListView child upward while the list shows its last item, and no load is running, it shows a
 * "loading" footer and calls OnLoadListener.onLoad(). The caller ends it with setLoading(false).
 * One drag starts at most one load.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Smallest upward travel in pixels before a drag counts as a pull up.
     */
    private final int touchSlop;
    private ListView listView;
    private View footer;
    private OnLoadListener onLoadListener;
    /**
     * loading stays true from the start of a load until setLoading(false). pulledUp marks an
     * upward drag that has not been used yet, and loadedThisDrag stops the same drag from arming
     * pulledUp again once its load has started.
     */
    private boolean loading = false;
    private float downY;
    private boolean pulledUp = false;
    private boolean loadedThisDrag = false;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    /** Shows (true) or hides (false) the footer and marks a load as running or finished. */
    public void setLoading(boolean loading) {
        // The flag is set before the list lookup, so it changes even when there is no ListView
        // child yet.
        this.loading = loading;
        ListView list = findListView();
        if (list == null) {
            return;
        }
        if (loading) {
            if (footer == null) {
                footer = createFooter();
            }
            // Adding the footer only when the list has none keeps repeated calls from stacking it.
            if (list.getFooterViewsCount() == 0) {
                list.addFooterView(footer, null, false);
            }
        } else if (footer != null) {
            list.removeFooterView(footer);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Looking the list up after layout attaches the scroll listener as soon as the child
        // exists, even before any touch.
        findListView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the state of the previous drag, so each drag can start at
                // most one load.
                downY = event.getY();
                pulledUp = false;
                loadedThisDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // downY minus the current y is positive when the finger moved up. For example,
                // with a slop of 24 px, a drag from y 800 to 770 gives 30 and arms the load.
                if (!loadedThisDrag && downY - event.getY() >= touchSlop) {
                    pulledUp = true;
                }
                tryLoad();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // a fling after an upward drag may reach the end later
        tryLoad();
    }

    private void tryLoad() {
        // Also skipped while a pull-down refresh runs. pulledUp is cleared and loadedThisDrag is
        // set before onLoad, so later move or scroll events of the same drag do nothing.
        if (pulledUp && !loading && !isRefreshing() && onLoadListener != null && isAtEnd()) {
            pulledUp = false;
            loadedThisDrag = true;
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    private boolean isAtEnd() {
        ListView list = findListView();
        // True only when the last position is visible, footer included; an empty list never counts
        // as being at the end.
        return list != null && list.getCount() > 0
                && list.getLastVisiblePosition() == list.getCount() - 1;
    }

    private ListView findListView() {
        // Only the first ListView among the direct children is used, and it is cached, so a list
        // added later is not picked up.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    listView = (ListView) getChildAt(i);
                    listView.setOnScrollListener(this);
                    break;
                }
            }
        }
        return listView;
    }

    private View createFooter() {
        Context context = getContext();
        // 12 dp converted to pixels for the screen density, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载…");
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }
}

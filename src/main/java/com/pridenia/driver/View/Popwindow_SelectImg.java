/*
 * A selection sheet built as a dialog. It stacks one full-width button for each label passed in,
 * then adds a cancel button last, all aligned to the bottom of a full-screen transparent window.
 * Button ids run consecutively from PRE_ID. This lets onClick tell cancel apart by its id and
 * report every other button to the registered listener by its position. Tapping outside the
 * buttons closes the sheet.
 */
package com.pridenia.driver.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pridenia.driver.R;

import java.util.ArrayList;
import java.util.List;

public class Popwindow_SelectImg extends Dialog implements View.OnClickListener {
    private List<Button> mBtns = new ArrayList<>();
    /**
     * Base id for the buttons. With labels "A" and "B", the buttons get ids 10000 and 10001, and
     * cancel gets 10002.
     */
    private int PRE_ID = 10000;

    private DialogInterface.OnClickListener mListener;

    public Popwindow_SelectImg(Context context, String ... btnText) {
        super(context, R.style.transparentFrameWindowStyle);

        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.BOTTOM);
        LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LP_FW.setMargins(10, 0, 10, 5);
        // Buttons are created and added in label order, so the index of a label in btnText equals
        // its button's id minus PRE_ID.
        for (int i = 0; i<btnText.length; i++) {
            Button button = createButton(btnText[i], PRE_ID + i, context);
            view.addView(button, LP_FW);
        }

        LinearLayout.LayoutParams LP_C = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LP_C.setMargins(10, 10, 10, 10);
        // Cancel is created after every label, so it is always the last entry in mBtns. onClick
        // relies on this.
        Button cancel = createButton("取消", PRE_ID + btnText.length, context);
        view.addView(cancel, LP_C);

        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowMgr.getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Sets y to the full screen height reported by the default display, in pixels. Together
        // with the bottom gravity of the content, this places the sheet at the bottom of the
        // screen.
        wl.y = mDisplayMetrics.heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The changed attributes take effect only once they are pushed to the window here.
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.mListener = listener;
    }

    private Button createButton(String text, int id, Context context) {
        Button b = new Button(context);
        b.setGravity(Gravity.CENTER);
        b.setText(text);
        // Cancel is styled by comparing its text, so any label passed in as "取消" is also drawn
        // red.
        if (text.equals("取消")) {
            b.setTextColor(Color.RED);
            b.setTextSize(16);
        } else {
            b.setTextColor(context.getResources().getColor(R.color.grgray));
            b.setTextSize(16);
        }
        b.setId(id);
        // The background drawable is applied only on API 16 and above. Older devices keep the
        // default button background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            b.setBackground(context.getResources().getDrawable(R.drawable.selector_photo_cancel));
        }
        b.setOnClickListener(this);
        // Each button is registered both as a click target and in mBtns, in creation order.
        mBtns.add(b);
        return b;
    }

    @Override
    public void onClick(View v) {
        // The cancel id is PRE_ID plus the last index of mBtns. With two labels, mBtns has 3
        // entries and cancel's id is 10000 + 3 - 1 = 10002.
        if (v.getId() == (PRE_ID) + mBtns.size()-1) {
            dismiss();
        } else {
            // Scans every entry except the last (cancel). Tapping "B" (id 10001) calls the
            // listener with which = 1. setOnClickListener must have been called first, because the
            // listener is used without a null check.
            for (int i = 0; i < mBtns.size()-1; i++) {
                if (mBtns.get(i).getId() == v.getId()) {
                    mListener.onClick(this, i);
                }
            }
        }
    }
}

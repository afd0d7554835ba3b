/*
 * Builds a dialog from a layout, fills its text lines and buttons, then shows it at 80% of the
 * screen width. The full two-button showDialog and showSingleDialog run the same steps in order:
 * inflate, createDialog, setText for each line, setButton for each button, then show. The shorter
 * showDialog only forwards, passing its one cancel flag for both Back and outside touches. Nothing
 * is kept between calls except the context.
 */
package com.pridenia.driver.Utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pridenia.driver.R;

/**
 * Prompt dialogs with one or two buttons. Each button closes the dialog and then calls its
 * listener, if one is given. Empty title or message lines are hidden.
 */
public class DialogUtils {

    /**
     * Used to inflate each layout, to build each Dialog and to read the screen width in show.
     */
    private Context context;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /** Two buttons; cancelable decides both Back and a touch outside. */
    public void showDialog(String title, String msg1, String msg2, String okText, String cancelText,
                           View.OnClickListener okListener, View.OnClickListener cancelListener,
                           boolean cancelable) {
        showDialog(title, msg1, msg2, okText, cancelText, okListener, cancelListener, cancelable, cancelable);
    }

    /** Two buttons; cancelable is for Back, cancelOutside for a touch outside the dialog. */
    public void showDialog(String title, String msg1, String msg2, String okText, String cancelText,
                           View.OnClickListener okListener, View.OnClickListener cancelListener,
                           boolean cancelable, boolean cancelOutside) {
        // Inflated with a null parent, so the root's layout sizes in the XML don't apply; show
        // sets the window size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button, null);
        // The dialog exists before the buttons are bound, because each button's click handler must
        // close this dialog.
        Dialog dialog = createDialog(view, cancelable, cancelOutside);
        setText((TextView) view.findViewById(R.id.tv_dialog_title), title);
        setText((TextView) view.findViewById(R.id.tv_dialog_msg1), msg1);
        setText((TextView) view.findViewById(R.id.tv_dialog_msg2), msg2);
        // A null listener leaves a button that only closes the dialog; button text is set even
        // when empty, unlike the title and message lines.
        setButton(dialog, (TextView) view.findViewById(R.id.tv_dialog_ok), okText, okListener);
        setButton(dialog, (TextView) view.findViewById(R.id.tv_dialog_cancel), cancelText, cancelListener);
        show(dialog);
    }

    /** One button; cancelable decides both Back and a touch outside. */
    public void showSingleDialog(String title, String msg, String buttonText,
                                 View.OnClickListener listener, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_button, null);
        Dialog dialog = createDialog(view, cancelable, cancelable);
        setText((TextView) view.findViewById(R.id.tv_dialog_title), title);
        setText((TextView) view.findViewById(R.id.tv_dialog_msg1), msg);
        setButton(dialog, (TextView) view.findViewById(R.id.tv_dialog_ok), buttonText, listener);
        show(dialog);
    }

    private Dialog createDialog(View view, boolean cancelable, boolean cancelOutside) {
        // The two flags are set apart, e.g. (true, false) lets Back close the dialog while a tap
        // beside it does nothing.
        Dialog dialog = new Dialog(context, R.style.dialog_warn);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }

    private void setText(TextView textView, String text) {
        // isEmpty treats null and "" alike, so either hides the line with GONE and the remaining
        // lines close up.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setButton(final Dialog dialog, TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the dialog is already closed even if the
                // listener throws.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private void show(Dialog dialog) {
        // The width is set after show(), once the window is set up; on a 1080-pixel-wide screen it
        // comes to 864 pixels, with height wrapping the content.
        dialog.show();
        // 80% of the screen width
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

/*
 * Base for confirm-page widgets that hold a presenter and hide the soft keyboard on click.
 * Subclasses implement init and reuse onClick, getActivity and checkPresenter.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import gpt.BasePresenter2;

public abstract class BaseConfirmWidget<P extends BasePresenter2> extends LinearLayout implements OnClickListener {

    private Context mContext;
    protected P presenter;

    public BaseConfirmWidget(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseConfirmWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setPresenter(P p) {
        this.presenter = p;
    }

    public abstract void init();

    @Override
    public void onClick(View v) {
        try {
            // Making the clicked view focusable and requesting focus at the root pulls focus off
            // any input field before the keyboard is hidden; a context that is not an Activity
            // makes the cast fail, which the catch absorbs.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            v.setFocusable(true);
            this.getRootView().requestFocus();
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getActivity() {
        Activity activity = null;
        if (mContext != null) {
            // The cast throws ClassCastException when the widget was built with a non-Activity
            // context.
            activity = (Activity) mContext;
        }
        return activity;
    }

    public P checkPresenter(P presenter) {
        if (presenter != null) {
            return presenter;
        }
        throw new NullPointerException();
    }
}

/*
 * Base for confirm-order widgets. It holds a presenter of type P and a model of type M, and takes
 * input of type T through setWidgetModel. createWidgetModel runs inside the LinearLayout
 * constructor path, before any subclass field initializers. A subclass's createWidgetModel must
 * therefore not read its own fields. Every click handled here hides the soft keyboard.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.confirmorder.widget.ConfirmOrderWidgetListener;

import gpt.ErrorLogger;

public abstract class ConfirmOrderAbstractWidget<P extends ConfirmOrderWidgetListener, M, T> extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * Stays null until setPayPresenter-style wiring calls setPresenter, so subclasses must not use
     * it during construction.
     */
    protected P presenter;

    protected M widgetModel;

    public ConfirmOrderAbstractWidget(Context context) {
        super(context);
        widgetModel = createWidgetModel();
        this.context = context;
    }

    public ConfirmOrderAbstractWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        widgetModel = createWidgetModel();
        this.context = context;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public M getWidgetModel() {
        return widgetModel;
    }

    public abstract M createWidgetModel();
    public abstract void setWidgetModel(T widgetModel);
    public abstract void notifyWidgetDataChanged();

    @Override
    public void onClick(View v) {
        // Focus moves to the root view and the keyboard is hidden using the activity window's
        // token; a non-Activity context makes the cast throw, and the exception is only logged.
        try {
            InputMethodManager imm = ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE));
            v.setFocusable(true);
            getRootView().requestFocus();
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) { ErrorLogger.log(e); }
    }

    public Activity getActivity() {
        // Casts the stored context, so this only works when the widget was created with an
        // Activity context.
        return context != null ? (Activity) context : null;
    }
}

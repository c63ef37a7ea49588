/*
 * Abstract base for confirm-order sections: a LinearLayout holding a presenter, a model made by
 * createModel during construction, and a context that is expected to be an Activity. Subclasses
 * fill the model in setWidgetModel and redraw in refresh, and the shared onClick hides the soft
 * keyboard.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import gpt.BasePresenter2;

public abstract class ConfirmOrderAbstractWidget<P extends BasePresenter2, M, T> extends LinearLayout implements View.OnClickListener {

    protected P presenter;
    /**
     * Runs inside this class's constructor, before any subclass field initializers, so createModel
     * overrides must not use subclass fields.
     */
    protected M model = createModel();

    public ConfirmOrderAbstractWidget(Context context) {
        super(context);
        this.context = context;
    }

    public ConfirmOrderAbstractWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public abstract M createModel();

    public abstract void refresh();

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public M getModel(){
        return model;
    }

    /**
     * 传入task的数据来更新widget
     *
     * @param result
     */
    public abstract void setWidgetModel(T result);

    @Override
    public void onClick(View v) {
        // Any failure, such as a context that is not an Activity, is printed and swallowed, so
        // subclasses that call super.onClick still go on.
        try {
            InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));

            v.setFocusable(true);
            getRootView().requestFocus();
            manager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity here; this cast has no guard.
     */
    public Activity getActivity() {
        return context != null ? (Activity) context : null;
    }

    private Context context ;

}

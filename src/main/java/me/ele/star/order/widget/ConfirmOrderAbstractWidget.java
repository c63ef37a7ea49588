/*
 * Base for the confirmation-page widgets. It creates the subclass model in its constructor and
 * holds the presenter and the context. Subclasses supply `createModel`, fill the model from a
 * result in `setWidgetModel`, and refresh their display in `updateBanner`.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.network.CashierBasePresenter;

public abstract class ConfirmOrderAbstractWidget<P extends CashierBasePresenter, M, T> extends LinearLayout implements View.OnClickListener {

    public M model;

    public P presenter;

    public Context context;

    public ConfirmOrderAbstractWidget(Context context) {
        super(context);
        // This runs before subclass field initializers, so `createModel` implementations must not
        // read subclass fields.
        model = createModel();
        this.context = context;
    }

    public ConfirmOrderAbstractWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        model = createModel();
        this.context = context;
    }

    public abstract M createModel();

    public abstract void setWidgetModel(T t);

    public abstract void updateBanner();

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public M getModel() {
        return model;
    }

    /**
     * Moves focus to the root view and hides the soft keyboard. It needs an Activity context; any
     * failure, including the cast, is caught and printed.
     */
    @Override
    public void onClick(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            v.setFocusable(true);
            getRootView().requestFocus();
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getActivity() {
        // A context that is not an Activity makes this cast throw.
        return context != null ? (Activity) context : null;

    }
}

/*
 * Base for confirm widgets that hold a presenter of a CashierBasePresenter subtype and the Context
 * they were built with; subclasses supply refreshView. A click on any view using this listener
 * hides the soft keyboard. Both getActivity and the keyboard code cast the stored Context to
 * Activity.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.network.CashierBasePresenter;

public abstract class BaseConfirmWidget<P extends CashierBasePresenter> extends LinearLayout implements View.OnClickListener {

    public BaseConfirmWidget(Context context) {
        super(context);
        this.context = context;
    }

    public BaseConfirmWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public P presenter;
    public Context context;

    public abstract void refreshView();

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    /**
     * The root view takes focus before the keyboard is hidden. Any failure, such as a context that
     * is not an Activity, is caught and only printed.
     */
    @Override
    public void onClick(View v) {

        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            v.setFocusable(true);
            this.getRootView().requestFocus();
            manager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when context is null; a context that is not an Activity throws
     * ClassCastException.
     */
    public Activity getActivity() {
        if (context != null) {
            return (Activity) context;

        }
        return null;
    }

    /**
     * Returns the argument unchanged, and throws a NullPointerException with no message when it is
     * null.
     */
    public P checkPresenter(P presenter) {
        if (presenter == null) {
            throw new NullPointerException();
        }
        return presenter;
    }
}

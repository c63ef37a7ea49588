/*
 * Base for presenters that pair a BaseConfirmWidget view with a model and a result type. The
 * constructor links the view back to this presenter and builds the model through the subclass's
 * createModel. handleResult receives values of type T, and the ConfirmOrderPresenter is kept in
 * navigator for subclasses to use.
 */
package app.network;

import android.app.Activity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.widget.BaseConfirmWidget;

public abstract class CashierBasePresenter<V extends BaseConfirmWidget, M, T> {

    public ConfirmOrderPresenter navigator;
    public V view;
    public M model;
    public T data;

    /**
     * The view must be non-null because setPresenter is called on it. createModel runs from inside
     * this constructor, so a subclass's version executes before that subclass's own field
     * initializers.
     */
    public CashierBasePresenter(ConfirmOrderPresenter naivgater, V view) {
        InstantFixClassMap.get(679, 4839);
        this.navigator = naivgater;
        this.view = view;
        this.view.setPresenter(this);
        this.model = createModel();
    }

    public abstract M createModel();

    public M getModel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(679, 4842);
        if (incrementalChange != null) {
            return (M) incrementalChange._access$dispatch(4842, this);
        }
        return model;
    }

    public abstract void handleResult(T t);

    public Activity getActivity() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(679, 4843);
        if (incrementalChange != null) {
            return (Activity) incrementalChange._access$dispatch(4843, this);
        }
        // With no view there is no activity to return, so callers get null.
        if (view != null) {
            return this.view.getActivity();
        }
        return null;
    }

}

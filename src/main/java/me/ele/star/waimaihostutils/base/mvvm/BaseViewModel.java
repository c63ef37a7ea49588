package me.ele.star.waimaihostutils.base.mvvm;

import android.app.Activity;
import android.databinding.ViewDataBinding;

/**
 * A view model that drives one layout's binding of type B for the activity that shows it.
 */
public abstract class BaseViewModel<B extends ViewDataBinding> implements DataSetProvider {

    public B binding;
    public Activity activity;

    @Override
    @SuppressWarnings("unchecked")
    public void bind(Activity activity, ViewDataBinding binding) {
        this.activity = activity;
        this.binding = (B) binding;
    }

    public Activity getActivity() {
        return activity;
    }
}

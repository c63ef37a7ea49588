package me.ele.star.waimaihostutils.base.mvvm;

import android.app.Activity;
import android.databinding.ViewDataBinding;

/**
 * What an MVVMBaseFragment binds its layout to: it gets the fragment's activity and the binding
 * inflated from the fragment's layout, and fills the binding with data.
 */
public interface DataSetProvider {

    void bind(Activity activity, ViewDataBinding binding);
}

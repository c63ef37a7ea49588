/*
 * Base activity for MVVM screens. onCreate creates the view model, sets the content view through
 * data binding and binds the two. Each later lifecycle step forwards to the matching view model
 * method after the superclass runs.
 */
package com.baidu.lbs.waimai.fragment.mvvm.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;

/**
 * 代表是MVVM模式的View（Acivity）部分
 *
 * VM => ViewModel
 * DB => ViewDataBinding
 */
public abstract class MVVMBaseActivity<VM extends BaseViewModel<DB>, DB extends ViewDataBinding> extends BaseActivity {

    protected VM mViewModel;
    protected DB viewDataBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null checks keep an existing view model or binding if onCreate runs again on this
        // instance. Binding needs both, so a null from createViewModel turns the lifecycle
        // forwards below into no-ops.
        if (mViewModel == null) {
            mViewModel = createViewModel();
        }
        if (viewDataBinding == null) {
            viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        if (mViewModel != null && viewDataBinding != null) {
            mViewModel.bind(viewDataBinding);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mViewModel != null) {
            mViewModel.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewModel != null) {
            mViewModel.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewModel != null) {
            mViewModel.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null) {
            mViewModel.resume();
        }
    }

    /**
     * 给子类提供创建ViewModel的方法
     */
    protected abstract VM createViewModel();

    /**
     * 给子类提供layoutId
     */
    protected abstract int getLayoutId();

}

/*
 * Base fragment for MVVM screens. onCreate creates the view model, inflates the layout through
 * data binding with no parent and binds the two; onCreateView then returns the binding's root.
 * Visibility hints and start, stop, pause and resume are forwarded to the view model after each
 * superclass call.
 */
package com.baidu.lbs.waimai.fragment.mvvm.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;

/**
 * 代表是MVVM模式的View（Fragment）部分
 *
 * VM => ViewModel
 * DB => ViewDataBinding
 */
public abstract class MVVMBaseFragment<VM extends BaseViewModel<DB>, DB extends ViewDataBinding> extends BaseFragment {

    protected VM mViewModel;
    protected DB viewDataBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each piece is created only while null, so a fragment instance that goes through onCreate
        // again keeps its view model and binding.
        if (mViewModel == null) {
            mViewModel = createViewModel();
        }
        if (viewDataBinding == null) {
            // Uses the activity's inflater, so getActivity must be non-null when onCreate runs.
            viewDataBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), null, false);
        }
        if (mViewModel != null && viewDataBinding != null) {
            mViewModel.bind(viewDataBinding);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a binding, the view comes from the superclass instead.
        if (viewDataBinding != null) {
            return viewDataBinding.getRoot();
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreate while mViewModel is still null; the check
        // skips forwarding in that case.
        if (mViewModel != null) {
            mViewModel.setUserVisible(isVisibleToUser);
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

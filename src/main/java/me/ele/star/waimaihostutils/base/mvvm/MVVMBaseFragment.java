package me.ele.star.waimaihostutils.base.mvvm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.ele.star.waimaihostutils.base.BaseFragment;

/**
 * A fragment whose view is the data binding of getLayoutId(), filled by the provider that
 * createDataSetProvider() gives. Both are made in onCreate, so a subclass may use the provider
 * right after super.onCreate.
 */
public abstract class MVVMBaseFragment extends BaseFragment {

    public DataSetProvider dataSetProvider;
    public ViewDataBinding binding;

    public abstract DataSetProvider createDataSetProvider();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSetProvider = createDataSetProvider();
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), getLayoutId(), null, false);
        if (dataSetProvider != null && binding != null) {
            dataSetProvider.bind(getActivity(), binding);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null) {
            return binding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

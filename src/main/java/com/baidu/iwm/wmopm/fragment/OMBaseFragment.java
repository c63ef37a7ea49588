/*
 * Lets page fragments move to another page: switchContent hides the current fragment, adds or
 * reshows the target in the activity's fragment_content, pushes the change on the back stack and
 * records the target as current in OMPresenter, as OperationActivity.switchFragment does.
 */
package com.baidu.iwm.wmopm.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.presenter.OMPresenter;
import com.baidu.iwm.wmopm.utils.Utils;

/**
 * 文件描述：omfragemnt 基类
 */
public class OMBaseFragment extends Fragment {


    protected FragmentTransaction transaction;

    /**
     * fragmentManager切换函数
     *
     * @param fromFragment
     * @param toFragment
     */
    public void switchContent(Fragment fromFragment, Fragment toFragment) {

        transaction = getFragmentManager().beginTransaction();
        // Unlike the activity version, a source fragment is required here because it is hidden in
        // both branches.
        fromFragment = Utils.checkNotNull(fromFragment, "Fragment cannot be null!");
        toFragment = Utils.checkNotNull(toFragment, "Fragment cannot be null!");
        if (!toFragment.isAdded()) {
            //Fragment不在backStack里，add
            transaction.hide(fromFragment).add(R.id.fragment_content, toFragment).addToBackStack(null).commit();
        } else {
            transaction.hide(fromFragment).show(toFragment).addToBackStack(null).commit();
        }
        OMPresenter.getInstance().setCurrentFragment(toFragment);
    }
}

/*
 * Shows a pull-to-refresh list whose rows come from a TestListAdapter over the data list that
 * TestListPresenter holds. The parent class asks for the adapter through createAdapter, which
 * casts presenter, so the presenter from createPresenter must already exist. onViewCreated turns
 * on the refreshing state as soon as the view exists.
 */
package com.baidu.lbs.waimai.fragment.test.pulltorefresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.fragment.mvp.pulltorefresh.MVPPullToRefreshListFragment;

public class TestPullToRefreshFragment extends MVPPullToRefreshListFragment implements ListRefreshCallback {
    private BaseAdapter adapter;

    /**
     * 创建该Fragment的Presenter对象。
     *
     * @return 属于该Fragment的Presenter对象。
     */
    @Override
    protected BasePresenter createPresenter() {
        return new TestListPresenter();
    }

    /**
     * 这个方法用来告知父类一个BaseAdapter对象，该对象用来创建本类里实际显示的ListView。
     *
     * @return 用来创建实际显示的ListView的Adapter对象。
     */
    @Override
    public final BaseAdapter createAdapter() {
        // Built once and cached, so every later call returns the same adapter bound to the
        // presenter's data list.
        if (adapter == null) {
            adapter = new TestListAdapter(getContext(), ((TestListPresenter) this.presenter).getData());
        }
        return adapter;
    }

    /**
     * 返回用于标明数据来源的Reference字符串。
     *
     * @return 这个Fragment用于结合Path的Reference，返回null表示不需要拼装Reference
     */
    @Override
    public String getCurrentReference() {
        // 不需要定义Reference的Fragment请在此返回null
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the parent's view setup is done before refreshing is switched on.
        setRefreshing(true);
    }
}

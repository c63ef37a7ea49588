package me.ele.star.waimaihostutils.base.mvp;

import android.os.Bundle;

import me.ele.star.waimaihostutils.base.BaseFragment;

/**
 * A fragment with a presenter: createPresenter() makes it once, the fragment (which must
 * implement V) is attached as its view in onCreate and detached in onDestroy, and the presenter
 * gets the fragment's start, resume, pause and stop.
 */
public abstract class MVPBaseFragment<V extends ViewCallback, P extends BasePresenter2<V>> extends BaseFragment {

    public P mPresenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        mPresenter.attachView((V) this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter != null) {
            mPresenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}

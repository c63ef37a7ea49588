/*
 * Base fragment that creates its presenter once, attaches itself as the presenter's view, and
 * forwards visibility and every lifecycle callback to it. It also implements the pager scroll
 * hooks with neutral defaults and holds an optional content-scroll listener for subclasses to
 * notify.
 */
package com.baidu.lbs.waimai.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.widget.ScrollHelper;

import gpt.BasePresenter;
import gpt.BaseView;

public abstract class ShopMenuBaseFragment<V extends BaseView, P extends BasePresenter> extends BaseFragment implements ScrollHelper.ViewPagerListener {

	protected P mPresenter;

	protected OnContentScrollListener mOnContentScrollListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only creates a presenter if one isn't already set, so a re-run of onCreate keeps the
		// existing instance; a subclass returning null gets no lifecycle forwarding.
		if (mPresenter == null) {
			mPresenter = createPresenter();
		}
		if (mPresenter != null) {
			// The cast requires the concrete subclass to implement BaseView; otherwise it throws
			// ClassCastException.
			mPresenter.attachView((BaseView) this);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(mPresenter != null) {
			mPresenter.onUserVisibleHintChanged(isVisibleToUser);
		}
	}

	protected abstract P createPresenter();

	@Override
	public void onStart() {
		super.onStart();
		if (mPresenter != null) {
			mPresenter.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(mPresenter != null){
			mPresenter.onStop();
		}
	}

	public void startLoad() {
	}

	public interface OnContentScrollListener {
		void onContentScroll(int position);
	}

	public void setOnContentScrollListener(
			OnContentScrollListener onContentScrollListener) {
		this.mOnContentScrollListener = onContentScrollListener;
	}

	@Override
	public View getScrollableView() {
		return null;
	}

	@Override
	public boolean isViewPagerDisable(float delatX) {
		return false;
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPresenter != null) {
			mPresenter.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mPresenter != null) {
			mPresenter.onResume();
		}
	}

	@Override
	public void onDestroy() {
		// The presenter is torn down before the base class finishes destroying the fragment.
		if(mPresenter != null) {
			mPresenter.onDestroy();
		}
		super.onDestroy();
	}
}

/*
 * Base activity that ties a shop-menu presenter to the activity lifecycle: onCreate builds the
 * presenter once and attaches the activity as its view, later callbacks forward to it after super,
 * and onDestroy detaches it before teardown.
 */
package me.ele.star.shopmenu.base;

import android.os.Bundle;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public abstract class MVPBaseShopMenuFragmentActivity<V extends ShopMenuActivityView, P extends ShopMenuPresenter<V>> extends BaseFragmentActivity {
	public P presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (presenter == null) {
			presenter = this.createPresenter();
		}
		// createPresenter must return non-null here, and the cast is checked against
		// ShopMenuActivityView, so subclasses must implement it.
		presenter.attachShopView((V) this);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.presenter.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.presenter.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.presenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.presenter.onResume();
	}

	@Override
	public void onDestroy() {
		this.presenter.detachView();
		super.onDestroy();
	}

	public abstract P createPresenter();
}

/*
 * Creates the presenter in onCreate, attaches the activity as its view, and forwards onStart,
 * onStop, onPause and onResume to it.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.os.Bundle;

import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public abstract class MVPBaseFragmentActivity<V extends ViewCallback, P extends BasePresenter2<V>>
    extends BaseFragmentActivity {
  public abstract P createPresenter();

  public P presenter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A presenter assigned before super.onCreate is kept instead of being replaced.
    if (presenter == null) {
      presenter = createPresenter();
    }
    // The cast is unchecked, so the subclass must itself implement V.
    presenter.attachView((V) this);
  }

  @Override public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override public void onStop() {
    super.onStop();
    presenter.onStop();
  }

  @Override public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override public void onDestroy() {
    // The view is detached before the activity tears down.
    presenter.detachView();
    super.onDestroy();
  }
}

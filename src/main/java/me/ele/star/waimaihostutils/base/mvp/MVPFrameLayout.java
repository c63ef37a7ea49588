/*
 * Base FrameLayout that, in each of its three constructors, creates its presenter and attaches
 * itself as that presenter's view.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可复用的Framelayout
 */

public abstract class MVPFrameLayout<V extends MvpView2, P extends BasePresenter<V>>
    extends FrameLayout {

  public P presenter;

  public MVPFrameLayout(Context context) {
    super(context);
    initPresenter();
  }

  public MVPFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPresenter();
  }

  public MVPFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPresenter();
  }

  public abstract P createPresenter();

  /**
   * This runs inside the constructor, before a subclass's own fields are initialized, so
   * createPresenter must not read them; the cast is unchecked, so the subclass must implement V.
   */
  private void initPresenter() {
    presenter = createPresenter();
    presenter.attachView((V) this);
  }
}

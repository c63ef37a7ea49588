/*
 * Base LinearLayout whose every constructor builds a presenter through createPresenter and
 * attaches the layout to it as its view.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MVPLinearLayout<V extends MvpView2, P extends BasePresenter<V>>
    extends LinearLayout {

  public P presenter;

  public MVPLinearLayout(Context context) {
    super(context);
    initPresenter();
  }

  public MVPLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPresenter();
  }

  public MVPLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPresenter();
  }

  public abstract P createPresenter();

  /**
   * Called from the constructor, so subclass fields are still unset when createPresenter runs; the
   * subclass must implement V for the unchecked cast.
   */
  private void initPresenter() {
    presenter = createPresenter();
    presenter.attachView((V) this);
  }
}

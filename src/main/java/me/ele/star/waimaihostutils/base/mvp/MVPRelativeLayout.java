/*
 * Base RelativeLayout whose every constructor builds a presenter into mPresenter and attaches the
 * layout to it as its view.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class MVPRelativeLayout<V extends MvpView2, P extends BasePresenter<V>>
    extends RelativeLayout {

  public P mPresenter;

  public MVPRelativeLayout(Context context) {
    super(context);
    initPresenter();
  }

  public MVPRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPresenter();
  }

  public MVPRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPresenter();
  }

  public abstract P createPresenter();

  /**
   * Runs during construction, before subclass field initializers, so createPresenter cannot depend
   * on them; the subclass must implement V.
   */
  private void initPresenter() {
    mPresenter = createPresenter();
    mPresenter.attachView((V) this);
  }
}

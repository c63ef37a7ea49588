/*
 * Base for a LinearLayout that builds its presenter during construction: each of the three
 * constructors calls initPresenter, which attaches this layout as the view.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MVPLinearLayout<V extends BaseLayoutViewInterface,
        P extends BaseLayoutPresenter<V>> extends LinearLayout {

    protected P mPresenter;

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

    private void initPresenter() {
        // Runs from the constructor, before subclass fields are initialized, so createPresenter
        // must not depend on them; the subclass has to implement V for the cast below to hold.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();

}

/*
 * Base for a RelativeLayout whose constructors all call initPresenter, so a presenter exists and
 * has this layout attached as its view as soon as the object is built.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class MVPRelativeLayout<V extends BaseLayoutViewInterface,
        P extends BaseLayoutPresenter<V>> extends RelativeLayout {

    protected P mPresenter;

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

    private void initPresenter() {
        // Called during superclass construction, before subclass field initializers run, so
        // createPresenter cannot rely on subclass fields; the unchecked cast needs the subclass to
        // implement V.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();
}

/*
 * Base for a FrameLayout that creates and attaches its own presenter: every constructor ends in
 * initPresenter, so the presenter is ready once construction returns.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class MVPFrameLayout<V extends BaseLayoutViewInterface,
        P extends BaseLayoutPresenter<V>> extends FrameLayout {

    protected P mPresenter;


    public MVPFrameLayout(Context context) {
        super(context);
        initPresenter();
    }

    public MVPFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPresenter();
    }

    public MVPFrameLayout(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
    }


    private void initPresenter() {
        // createPresenter runs inside the constructor, before subclass field initializers, so it
        // must not rely on subclass fields. The unchecked cast requires the subclass to implement
        // V.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();
}

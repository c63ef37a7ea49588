/*
 * Dialog base that builds its presenter in each constructor and attaches the dialog itself as the
 * view. createPresenter runs before any subclass constructor body or field initializer, so it
 * cannot rely on subclass state.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.app.Activity;

import com.baidu.waimai.comuilib.widget.DialogView;

public abstract class MVPBaseDialog<V extends BaseDialogViewInterface, P extends BaseDialogPresenter<V>> extends
        DialogView {
    protected P mPresenter;

    public MVPBaseDialog(Activity activity, int theme) {
        super(activity, theme);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    public MVPBaseDialog(Activity activity) {
        super(activity);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    protected abstract P createPresenter();
}

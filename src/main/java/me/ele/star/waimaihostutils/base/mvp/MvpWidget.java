/*
 * A popup dialog that serves as its own view: each constructor gets a presenter from the
 * subclass's createPresenter and hands this dialog to its setView.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.app.Activity;

import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.PopupDialog;

public abstract class MvpWidget<V extends MvpView, P extends WeakViewHolder<V>> extends PopupDialog {

    public P presenter;

    public MvpWidget(Activity context, int themeId) {
        super(context, themeId);
        InstantFixClassMap.get(3210, 20754);
        presenter = createPresenter();
        // createPresenter must return non-null, and the subclass must implement MvpView or this
        // cast fails.
        presenter.setView((V) (MvpView) this);
    }

    public MvpWidget(Activity context) {
        super(context);
        InstantFixClassMap.get(3210, 20755);
        presenter = createPresenter();
        presenter.setView((V) (MvpView) this);
    }

    public abstract P createPresenter();
}

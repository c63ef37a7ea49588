/*
 * Lets a presenter reach its view through a weak reference, so holding the presenter does not keep
 * the view alive. attachView must be called first; until then, and after detachView or garbage
 * collection of the view, the getters return null. A view that is a support Fragment resolves to
 * its hosting activity for context and resources; a view that is itself a Context is used
 * directly; any other view type yields null.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public class BaseDialogPresenter<V extends BaseDialogViewInterface> {
    protected WeakReference<V> mViewRef;

    /** 是否应用处于前台 **/
    protected boolean forground = true;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * When the referent is gone, the stale reference is dropped, so later calls see an unattached
     * presenter.
     */
    protected V getViewInterface() {
        V view = null;
        if (isViewAttached()) {
            view = mViewRef.get();
        } else {
            detachView();
        }
        return view;
    }

    protected Context getContext() {
        Context context = null;
        Object object = getViewInterface();
        if (object instanceof Fragment) {
            context = ((Fragment) object).getActivity();
        } else if (object instanceof Context) {
            context = (Context) object;
        }
        return context;
    }

    protected Resources getResources() {
        Resources res = null;
        Object object = getViewInterface();
        if (object instanceof Fragment) {
            // A Fragment not attached to an activity returns null here, so resources stay null.
            Context activity = ((Fragment) object).getActivity();
            if (activity != null) {
                res = activity.getResources();
            }
        } else if (object instanceof Context) {
            res = ((Context) object).getResources();
        }
        return res;
    }
}

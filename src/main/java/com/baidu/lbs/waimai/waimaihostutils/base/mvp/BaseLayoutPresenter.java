/*
 * Layout-view counterpart of the dialog presenter. The view is held weakly and attachView must
 * come first; if the view has been collected, getViewInterface detaches and returns null. Context
 * and Resources come from the attached view itself when it is one of the supported layouts.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class BaseLayoutPresenter<V extends BaseLayoutViewInterface> {

    protected WeakReference<V> mViewRef;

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
        // Only LinearLayout, RelativeLayout or FrameLayout views give a Context; any other view
        // type, or no view, yields null.
        if (object instanceof LinearLayout || object instanceof RelativeLayout || object instanceof FrameLayout) {
            context = ((ViewGroup) object).getContext();
        }
        return context;
    }

    protected Resources getResources() {
        Resources res = null;
        Context context = getContext();
        // A null context yields null Resources rather than an exception.
        if (context != null) {
            res = getContext().getResources();
        }
        return res;
    }

}

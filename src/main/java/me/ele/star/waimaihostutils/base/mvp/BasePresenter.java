/*
 * Keeps a weak reference to a view so the presenter can reach it without keeping it alive.
 * attachView stores the reference, and detachView clears it. getViewInterface returns the view, or
 * null, dropping the reference when the view has been collected. getContext and getResources
 * depend on getViewInterface. Each public method first asks InstantFixClassMap for a replacement
 * and, if one is returned, passes the call to it and skips the body.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView2> {
    /**
     * Null before attachView and after detachView; a weak reference lets a destroyed view be
     * garbage collected.
     */
    public WeakReference<V> mViewRef;

    public BasePresenter() {
        InstantFixClassMap.get(3208, 20733);
    }

    /**
     * Set or attach the view to this presenter
     */
    public void attachView(V view) {
        IncrementalChange change = InstantFixClassMap.get(3208, 20734);
        if (change != null) {
            change._access$dispatch(20734, this, view);
            return;
        }
        // Each call replaces the earlier reference; attaching null makes isViewAttached return
        // false.
        mViewRef = new WeakReference<V>(view);
    }

    /**
     * Will be called if the view have been destroyed.
     */
    public void detachView() {
        IncrementalChange change = InstantFixClassMap.get(3208, 20735);
        if (change != null) {
            change._access$dispatch(20735, this);
            return;
        }
        // The null check makes repeated calls, or calls before attachView, do nothing.
        if (null != mViewRef) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Checks if a view is attached to this presenter. Calling methods if V throws a null pointer
     */
    public boolean isViewAttached() {
        IncrementalChange change = InstantFixClassMap.get(3208, 20736);
        if (change != null) {
            return (Boolean) change._access$dispatch(20736, this);
        }
        // Both checks are needed: the field can be null, or it can be set while the view has been
        // collected.
        return null != mViewRef && null != mViewRef.get();
    }

    /**
     * Get the attached view, or null (after detaching) if it is gone.
     */
    public V getViewInterface() {
        IncrementalChange change = InstantFixClassMap.get(3208, 20737);
        if (change != null) {
            return (V) change._access$dispatch(20737, this);
        }
        if (isViewAttached()) {
            return mViewRef.get();
        }
        // The view is gone, so the stale reference is dropped and later calls see mViewRef as
        // null.
        detachView();
        return null;
    }

    public Context getContext() {
        IncrementalChange change = InstantFixClassMap.get(3208, 20738);
        if (change != null) {
            return (Context) change._access$dispatch(20738, this);
        }
        V viewInterface = getViewInterface();

        // Only these three layout classes are cast to ViewGroup; any other view type, or a null
        // view, gives null.
        if (viewInterface instanceof LinearLayout
                || viewInterface instanceof RelativeLayout
                || viewInterface instanceof FrameLayout) {
            return ((ViewGroup) viewInterface).getContext();
        }

        return null;
    }

    public Resources getResources() {
        IncrementalChange change = InstantFixClassMap.get(3208, 20739);
        if (change != null) {
            return (Resources) change._access$dispatch(20739, this);
        }
        return getContext() != null ? getContext().getResources() : null;
    }
}

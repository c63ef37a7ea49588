package me.ele.star.waimaihostutils.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Presenter of a screen: it holds its view (an activity, fragment or view that implements V)
 * weakly, gets the screen's lifecycle calls, and finds the activity and context through the view.
 */
public class BasePresenter2<V extends ViewCallback> {

    private WeakReference<V> mViewRef;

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

    /** The attached view, or null after detachView. */
    public V getViewInterface() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public Activity getActivity() {
        Object view = getViewInterface();
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        }
        if (view instanceof android.app.Fragment) {
            return ((android.app.Fragment) view).getActivity();
        }
        if (view instanceof View) {
            Context context = ((View) view).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }
        return null;
    }

    /** The attached view when it is a fragment, else null. */
    public Fragment getFragment() {
        Object view = getViewInterface();
        return view instanceof Fragment ? (Fragment) view : null;
    }

    public Context getContext() {
        Object view = getViewInterface();
        if (view instanceof View) {
            return ((View) view).getContext();
        }
        return getActivity();
    }

    /** Resources of the view's context, or null when no context can be found. */
    public Resources getResources() {
        Context context = getContext();
        return context != null ? context.getResources() : null;
    }

    public void onCreate() {
    }

    /** The view became visible to the user, or stopped being visible. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}

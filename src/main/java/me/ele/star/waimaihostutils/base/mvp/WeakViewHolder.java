/*
 * Holds an MvpView through a weak reference so the view can be garbage collected. getView returns
 * null once the view has been collected and drops the dead reference. Context and Resources are
 * taken from a Fragment's activity or from a view that is itself a Context.
 */
package me.ele.star.waimaihostutils.base.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public class WeakViewHolder<V extends MvpView> {
  public WeakReference<V> viewRef;
  public boolean alive = true;

  public void setView(V view) {
    this.viewRef = new WeakReference<>(view);
  }

  public void clearView() {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }

  public boolean hasView() {
    return viewRef != null && viewRef.get() != null;
  }

  public V getView() {
    if (hasView()) {
      return viewRef.get();
    } else {
      // Dropping the collected reference lets later calls fail fast on the null check.
      clearView();
      return null;
    }
  }

  public Context getContext() {
    V view = getView();
    Context context = null;
    // Views that are neither a Fragment nor a Context yield null, and a Fragment with no activity
    // does too.
    if (view instanceof Fragment) {
      context = ((Fragment) view).getActivity();
    } else if (view instanceof Context) {
      context = (Context) view;
    }
    return context;
  }

  public Resources getResources() {
    V view = getView();
    Resources resources = null;
    if (view instanceof Fragment) {
      Context activity = ((Fragment) view).getActivity();
      if (activity != null) {
        resources = activity.getResources();
      }
    } else if (view instanceof Context) {
      resources = ((Context) view).getResources();
    }
    return resources;
  }

}

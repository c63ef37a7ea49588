/*
 * Contract for objects that accept an empty-state View through two separate setter methods.
 */
package me.ele.star.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewSetter {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}

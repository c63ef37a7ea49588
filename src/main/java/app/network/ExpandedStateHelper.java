/*
 * Keeps an expanded flag and a component id hint for a host view, and saves and restores both
 * through a Bundle. Whenever the flag changes, or is restored as expanded, it tells a
 * CoordinatorLayout parent so that views depending on the host get updated.
 */
package app.network;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewParent;

public final class ExpandedStateHelper {
    @IdRes
    private int expandedComponentIdHint;
    private boolean expanded = false;
    private final View host;

    public ExpandedStateHelper(ToggleState host) {
        this.expandedComponentIdHint = 0;
        // The host must also be a View. Any other ToggleState makes this cast throw
        // ClassCastException.
        this.host = (View) host;
    }

    /**
     * Notifies the parent and returns true only when the value actually changes. Setting the same
     * value again does nothing and returns false.
     */
    public boolean setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            this.notifyParentLayout();
            return true;
        } else {
            return false;
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return bundle;
    }

    public void restoreState(Bundle bundle) {
        // These keys match the ones saveState writes. Missing keys give a collapsed state and a
        // zero hint, and a null bundle throws.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (this.expanded) {
            this.notifyParentLayout();
        }

    }

    public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    private void notifyParentLayout() {
        ViewParent parent = this.host.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this.host);
        }
    }
}

package org.jetbrains.anko;

import android.view.View;

/**
 * Stand-in for Anko's AnkoComponent (Anko is not served by any registry): something that builds
 * its view in an AnkoContext.
 */
public interface AnkoComponent<T> {
    View createView(AnkoContext<T> ui);
}

/*
 * Lets callers attach state and update listeners and reach the decorated view.
 */
package app.network;

import android.view.View;

public interface OverScrollDecor {
    void setStateListener(OverScrollStateListener listener);

    void setUpdateListener(OverScrollUpdateListener listener);

    View getView();
}

/*
 * Contract for acting on an href within a given Context.
 */
package app.network;

import android.content.Context;

public interface SchemeHandler {

    void handle(Context context, String href);
}

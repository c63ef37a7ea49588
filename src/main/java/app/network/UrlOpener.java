/*
 * Contract for opening a URL from a given Activity.
 */
package app.network;

import android.app.Activity;

public interface UrlOpener {

    void open(Activity activity, String url);
}

/*
 * Exposes a page's view, context and url, plus a title setter.
 */
package app.network;

import android.content.Context;
import android.view.View;

public interface ViewHost {

    View getView();

    Context getContext();

    String getPageUrl();

    void setTitle(String title);
}

/*
 * Creates view handles, either plain or with a title, message and yes/no labels. Each handle
 * exposes its View along with show and dismiss.
 */
package app.network;

import android.content.Context;
import android.view.View;

public interface ViewProvider {

    ViewHandle createView(Context context);

    ViewHandle createView(Context context, String title, String message, String yes, String no);

    public interface ViewHandle {

        View getView();

        void show();

        void dismiss();
    }
}

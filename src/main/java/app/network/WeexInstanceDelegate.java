package app.network;

import android.content.Context;
import android.os.Handler;

/**
 * The app's own adapter for a Weex page instance (the Ali branch uses its library's instead): it
 * holds the page's context and the handler that shows ExternalUrlWarner's warning.
 */
public class WeexInstanceDelegate {
    private final Context context;
    private final Handler warningHandler;

    public WeexInstanceDelegate(Context context, Handler warningHandler) {
        this.context = context;
        this.warningHandler = warningHandler;
    }
}

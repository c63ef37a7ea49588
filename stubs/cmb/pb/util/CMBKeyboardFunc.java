package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the China Merchants Bank secure keyboard (cmb.pb.util), which no registry serves.
 * The bank's keyboard is not here, so it takes no page's url: HandleUrlCall answers false and the
 * web view loads the url itself.
 */
public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}

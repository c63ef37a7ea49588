/*
 * A dialog that passes back-key presses to a settable listener instead of closing itself.
 */
package me.ele.star.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

public class ShareDialog extends Dialog {
    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setListener(BackPressListener listener) {
        this.listener = listener;
    }

    public BackPressListener listener;

    @Override
    public void onBackPressed() {
        // Super is never called, so the back key never cancels the dialog, and with no listener
        // set, back presses are ignored.
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    /**
     * Called on each back press while the dialog has focus.
     */
    public interface BackPressListener {

        void onBackPressed();
    }

    /** The back key listener under the name that SharePanel uses. */
    public interface Listener extends BackPressListener {
    }
}

/*
 * Copies the link held by the inherited ShareInfo2 fields to the system clipboard, as the
 * copy-link action of the share panel.
 */
package me.ele.star.share;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardShare extends ShareInfo2 implements ShareAction{

    public Context context;
    public ClipboardShare(Context context){
        this.context = context;
    }

    @Override
    public void copyLink() {
        /**
         * 复制到剪切板
         */
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link must have been set through setContent first, and surrounding whitespace is
        // trimmed before copying.
        cmb.setText(link.trim());
    }

    @Override
    public void onCleanup() {

    }
}

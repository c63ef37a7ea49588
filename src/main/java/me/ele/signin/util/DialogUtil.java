/*
 * Shows and dismisses dialogs, catching and printing any exception, a null dialog included,
 * instead of passing it to the caller.
 */
package me.ele.signin.util;

import android.app.Dialog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class DialogUtil {
    private DialogUtil() {

    }

    public static void showDialog(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}

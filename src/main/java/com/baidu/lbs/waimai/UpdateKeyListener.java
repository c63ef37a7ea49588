/*
 * Key listener on the upgrade prompt: during a forced upgrade the first Back press dismisses the
 * prompt and finishes the host activity. It returns false, so the key is not consumed here.
 */
package com.baidu.lbs.waimai;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateKeyListener implements DialogInterface.OnKeyListener {
    private UpgradeChecker upgrader;

    UpdateKeyListener(UpgradeChecker upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, not auto-repeats.
        if (UpgradeChecker.upgrading && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
            upgrader.activity.finish();
        }
        return false;
    }
}

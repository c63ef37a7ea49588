/*
 * A dialog click listener whose onClick ignores both the dialog and the button index, so clicking
 * does nothing beyond what the dialog does itself.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // ignore this calling
    }
}

/*
 * Dialog button handler that does nothing, for buttons that need a listener but no action.
 */
package com.baidu.lbs.waimai.widget;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {}
}

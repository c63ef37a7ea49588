/*
 * Dismiss listener whose callback does nothing, so closing the dialog has no further effect.
 */
package com.baidu.lbs.waimai.web;

import android.content.DialogInterface;

final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}

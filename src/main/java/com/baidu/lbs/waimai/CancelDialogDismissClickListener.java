/*
 * Click listener that dismisses the helper's current confirm dialog; CancelOrderCallback uses it
 * for every dialog's left button.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class CancelDialogDismissClickListener implements View.OnClickListener {
    private CancelOrderHelper owner;

    CancelDialogDismissClickListener(CancelOrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.cancelDialog.dismiss();
    }
}

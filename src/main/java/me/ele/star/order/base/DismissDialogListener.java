/*
 * Click handler for the left-hand "look again" button of the showContactDialog dialog. It closes
 * the stored dialog through OrderContactHelper.closeDialog without dialing.
 */
package me.ele.star.order.base;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.CommonDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public DismissDialogListener(CommonDialog dialog) {
        InstantFixClassMap.get(1134, 7591);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When a change is returned for this method id, it handles the click instead of
        // closeDialog.
        IncrementalChange change = InstantFixClassMap.get(1134, 7592);
        if (change != null) {
            change._access$dispatch(7592, this, v);
        } else {
            OrderContactHelper.closeDialog(dialog, v);
        }
    }
}

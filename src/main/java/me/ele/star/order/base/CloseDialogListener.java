/*
 * Click handler for the left-hand "cancel" button of the showCallDialog dialog. It only dismisses
 * the stored dialog through OrderContactHelper.dismissDialog and places no call.
 */
package me.ele.star.order.base;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.CommonDialog;

public final class CloseDialogListener implements View.OnClickListener {
    public final CommonDialog dialog;

    public CloseDialogListener(CommonDialog dialog) {
        InstantFixClassMap.get(1136, 7595);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A registered change takes over the click, and the dialog is then not dismissed here.
        IncrementalChange change = InstantFixClassMap.get(1136, 7596);
        if (change != null) {
            change._access$dispatch(7596, this, v);
        } else {
            OrderContactHelper.dismissDialog(dialog, v);
        }
    }
}

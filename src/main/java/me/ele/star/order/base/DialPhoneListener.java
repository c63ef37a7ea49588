/*
 * Click handler for the right-hand button of the dialog built by
 * OrderContactHelper.showContactDialog. It dials the stored number, which is that method's
 * realPhone rather than the number shown in the dialog, and then dismisses the dialog through
 * dialPhoneAndDismiss.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.CommonDialog;

public final class DialPhoneListener implements View.OnClickListener {
    public final Context context;
    public final String phone;
    public final CommonDialog dialog;

    public DialPhoneListener(Context context, String phone, CommonDialog dialog) {
        InstantFixClassMap.get(1135, 7593);
        this.context = context;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A registered change replaces both the dial step and the dismiss step.
        IncrementalChange change = InstantFixClassMap.get(1135, 7594);
        if (change != null) {
            change._access$dispatch(7594, this, v);
        } else {
            OrderContactHelper.dialPhoneAndDismiss(context, phone, dialog, v);
        }
    }
}

/*
 * Click handler for the right-hand "call" button of the dialog built by
 * OrderContactHelper.showCallDialog. It keeps the context, number and dialog it was given, and a
 * click places the call and then dismisses that dialog through callPhoneAndDismiss.
 */
package me.ele.star.order.base;

import android.content.Context;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.widget.CommonDialog;

public final class CallPhoneListener implements View.OnClickListener {
    public final Context context;
    public final String phone;
    public final CommonDialog dialog;

    public CallPhoneListener(Context context, String phone, CommonDialog dialog) {
        InstantFixClassMap.get(1137, 7597);
        this.context = context;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If InstantFixClassMap returns a change for this method, that change handles the click
        // and the helper is never reached.
        IncrementalChange change = InstantFixClassMap.get(1137, 7598);
        if (change != null) {
            change._access$dispatch(7598, this, v);
        } else {
            OrderContactHelper.callPhoneAndDismiss(context, phone, dialog, v);
        }
    }
}

/*
 * Close button handler for the registration screen; it finishes RegisterActivity without setting a
 * result.
 */
package com.baidu.lbs.passport;

import android.view.View;

final class RegisterCloseClickListener implements View.OnClickListener {

    private RegisterActivity activity;

    RegisterCloseClickListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}

/*
 * Button handler on the no-network view; it opens the system settings screen through the
 * android.settings.SETTINGS action.
 */
package com.baidu.lbs.passport;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class NetworkSettingsClickListener implements View.OnClickListener {
    private Context context;

    NetworkSettingsClickListener(final Context context) {
        this.context = context;
    }

    public final void onClick(View v) {
        Intent intent = new Intent("android.settings.SETTINGS");
        // setFlags replaces any flags already on the intent with this single value.
        intent.setFlags(270532608);
        this.context.startActivity(intent);
    }
}

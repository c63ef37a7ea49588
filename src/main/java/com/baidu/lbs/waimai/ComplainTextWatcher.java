/*
 * Text watcher that refreshes the complaint activity's submit state on each text change and
 * ignores the before and after callbacks; unlike the clear-button watcher it changes no
 * visibility.
 */
package com.baidu.lbs.waimai;

import android.text.Editable;
import android.text.TextWatcher;

final class ComplainTextWatcher implements TextWatcher {

    private ShopComplainActivity activity;

    ComplainTextWatcher(ShopComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }


    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        activity.refreshSubmitState();
    }
}

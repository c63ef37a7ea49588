/*
 * Watches the complaint text input, showing its clear button only while the trimmed text is
 * non-empty, and refreshes the submit state on every change.
 */
package com.baidu.lbs.waimai;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ComplainClearButtonWatcher implements TextWatcher {

    private ShopComplainActivity activity;

    ComplainClearButtonWatcher(ShopComplainActivity activity) {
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
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the input widget rather than s, and trims it, so text of only spaces hides the
        // button just like empty text.
        String str = activity.infoInput.getText().toString().trim();
        if (str.equals("")) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // Runs after either branch so the submit state follows every edit.
        activity.refreshSubmitState();
    }
}

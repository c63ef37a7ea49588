/*
 * Text watcher that re-evaluates the submit button state after every change to the watched field.
 */
package com.baidu.lbs.waimai;

import android.text.Editable;
import android.text.TextWatcher;

final class ComplainTextWatcher2 implements TextWatcher {
    private ComplainActivityBase owner;

    ComplainTextWatcher2(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ComplainActivityBase.refreshSubmitState(owner);
    }
}

/*
 * Text watcher for the complaint input that shows the clear button only while there is non-blank
 * text, then refreshes the submit button state.
 */
package com.baidu.lbs.waimai;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ComplainClearVisibilityTextWatcher implements TextWatcher {
    private ComplainActivityBase owner;

    ComplainClearVisibilityTextWatcher(ComplainActivityBase owner) {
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
        // Whitespace-only text counts as empty. INVISIBLE hides the button but keeps its layout
        // space.
        if (owner.infoInput.getText().toString().trim().equals("")) {
            owner.clearButton.setVisibility(View.INVISIBLE);
        } else {
            owner.clearButton.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility update on every change.
        ComplainActivityBase.refreshSubmitState(owner);
    }
}

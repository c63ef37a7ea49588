/*
 * Click listener that empties the complaint text field; passing null to setText leaves the field
 * empty.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class ComplainClearTextClickListener implements View.OnClickListener {
    private ComplainActivityBase owner;

    ComplainClearTextClickListener(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.infoInput.setText(null);
    }
}

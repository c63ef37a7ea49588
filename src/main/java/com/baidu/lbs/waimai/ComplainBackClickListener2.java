/*
 * Click listener that leaves the complaint screen through Utils.backWithAnim on its owning
 * activity.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class ComplainBackClickListener2 implements View.OnClickListener {
    private ComplainActivityBase owner;

    ComplainBackClickListener2(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Utils.backWithAnim(owner);
    }
}

/*
 * Lets a click on a nearby view flip the "no empty" checkbox.
 */
package com.baidu.lbs.waimai.comment;

import android.view.View;

final class NoEmptyToggleClickListener implements View.OnClickListener{
    private CommentFragment fragment;
    NoEmptyToggleClickListener(CommentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // toggle changes the checked state, which fires the checkbox's checked-change listener.
        fragment.noEmptyCheckBox.toggle();
    }
}

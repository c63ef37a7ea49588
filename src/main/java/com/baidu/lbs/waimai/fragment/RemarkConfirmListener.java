/*
 * Confirm click for the remark screen. It calls access$3800 on the fragment, passes the edit
 * text's current content back through ConfirmOrderFragment.returnWithRemarks, and also stores the
 * same text in the static ConfirmOrderFragment.remarks.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RemarkConfirmListener implements View.OnClickListener {
    private RemarkFragment fragment;

    RemarkConfirmListener(RemarkFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        RemarkFragment.access$3800(this.fragment);
        ConfirmOrderFragment.returnWithRemarks(this.fragment.getActivity(),
                                               this.fragment.inputEditText.getText().toString());
        ConfirmOrderFragment.remarks = this.fragment.inputEditText.getText()
            .toString();
    }
}

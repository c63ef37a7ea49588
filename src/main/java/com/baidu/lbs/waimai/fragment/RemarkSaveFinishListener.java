/*
 * Click handler that calls access$3800 on the remark fragment and then finishes its activity,
 * without passing the text back as RemarkConfirmListener does.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RemarkSaveFinishListener implements View.OnClickListener {
    private RemarkFragment fragment;

    RemarkSaveFinishListener(RemarkFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        RemarkFragment.access$3800(this.fragment);
        this.fragment.getActivity().finish();
    }
}

/*
 * Click handler that passes the fragment and the clicked view to RemarkFragment.access$3900 and
 * does nothing else itself.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class RemarkOptionClickListener implements View.OnClickListener {
    private RemarkFragment fragment;

    RemarkOptionClickListener(RemarkFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onClick(View v) {
        RemarkFragment.access$3900(this.fragment, v);
    }
}

/*
 * Click handler that opens the fragment's rechargeUrl through WebLauncher. The field is read at
 * click time, so later changes to it are picked up.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.web.WebLauncher;

final class RechargeWebClickListener implements View.OnClickListener {

    private RechargeFragment fragment;

    RechargeWebClickListener(final RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WebLauncher.launch(fragment.getActivity(), fragment.rechargeUrl);
    }
}

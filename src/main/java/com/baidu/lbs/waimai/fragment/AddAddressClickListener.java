/*
 * Handles a click by logging a statistic, then opening the address editor from ChangeFragment when
 * a SAPI login is active, or otherwise starting LoginActivity and notifying ChangeFragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class AddAddressClickListener implements View.OnClickListener {
	/**
	 * Host fragment whose activity starts either the editor or the login screen.
	 */
	private ChangeFragment fragment;

	AddAddressClickListener(ChangeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
        Utils.sendStatistic("addresschangepg.titlebar.new", "click");
        if (PassportHelper.isSapiLoggedIn()) {
            EditFragment.toAddFromChange(fragment.getActivity(), null);
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().startActivity(intent);
            // Runs after startActivity, so the login screen has already been requested when
            // ChangeFragment is told.
            ChangeFragment.onLoginRequested(fragment);
        }
    }
}

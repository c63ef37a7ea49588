/*
 * After each edit, shows in the fragment's tip view how many characters remain of a 30-character
 * limit, clamped at zero.
 */
package com.baidu.lbs.waimai.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CancelOrderTextWatcher implements TextWatcher {
	private CanelOrderFragement fragment;

	CancelOrderTextWatcher(CanelOrderFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Errors while updating the tip are ignored, so the edit itself still goes through.
		try {
			// For example, 25 characters leave 5 in grey; 34 give -4, which is shown as 0 in the
			// other color.
			int size = 30 - s.length();
			if (size <= 0) {
				size = 0;
				fragment.inputTipView.setTextColor(-65536);
			} else {
				fragment.inputTipView.setTextColor(Color
						.parseColor("#808080"));
			}
			fragment.inputTipView.setText(String.valueOf(size));
		} catch (Exception e) {
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (TextUtils.isEmpty(s))
			;
	}
}

/*
 * Turns the typed amount into a state for a commit button and a clear control, using views it
 * reads straight from a RechargeFragment. Only onTextChanged does work. The fragment's pageIndex
 * picks the pair of views to update: the amount pair on page 0 and the enterprise pair on page 1.
 * Text that is empty or only spaces hides the clear control and disables the button with the
 * disabled background. Any other text shows the control and enables the button. Any other
 * pageIndex changes nothing.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.lbs.waimai.R;

final class RechargeAmountWatcher implements TextWatcher {
    private RechargeFragment fragment;

    RechargeAmountWatcher(RechargeFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.fragment.pageIndex == 0) {
            // trim() makes input such as "   " count as empty, so the button stays disabled until
            // a visible character is typed.
            if (charSequence.toString().trim().length() > 0) {
                this.fragment.amountClear.setVisibility(View.VISIBLE);
                this.fragment.commitButton
                    .setBackgroundResource(R.drawable.withdrawal_commit_bg);
                this.fragment.commitButton.setEnabled(true);
            } else {
                this.fragment.amountClear.setVisibility(View.GONE);
                this.fragment.commitButton
                    .setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
                this.fragment.commitButton.setEnabled(false);
            }
        } else if (this.fragment.pageIndex == 1) {
            if (charSequence.toString().trim().length() > 0) {
                this.fragment.enterpriseClear.setVisibility(View.VISIBLE);
                this.fragment.enterpriseCommit
                    .setBackgroundResource(R.drawable.withdrawal_commit_bg);
                this.fragment.enterpriseCommit.setEnabled(true);
            } else {
                this.fragment.enterpriseClear.setVisibility(View.GONE);
                this.fragment.enterpriseCommit
                    .setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
                this.fragment.enterpriseCommit.setEnabled(false);
            }
        }
    }
}

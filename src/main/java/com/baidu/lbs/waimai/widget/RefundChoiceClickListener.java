/*
 * Handles the three buttons of the refund-method dialog.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.R;

/**
 * 单击操作
 *
 */
final class RefundChoiceClickListener implements View.OnClickListener {

    private RefundChoiceDialog choiceDialog;

    RefundChoiceClickListener(RefundChoiceDialog choiceDialog) {
        this.choiceDialog = choiceDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The close icon and the left button fall through to the same branch, and both only
        // dismiss.
        case R.id.dialog_close:
        case R.id.dialog_button_left:
            choiceDialog.dialog.dismiss();
            break;
        case R.id.dialog_button_right:
            // The dialog closes before the choice is reported.
            choiceDialog.dialog.dismiss();
            // 选中原支付方式
            String type = choiceDialog.originalWayButton.isChecked() ? "1" : "2";
            // "1" means the original-payment radio button was checked and "2" anything else. The
            // listener must be set by now or this call throws NullPointerException.
            choiceDialog.self.listener.onChoiceSelected(type);
            break;
        default:
            break;
        }
    }
}

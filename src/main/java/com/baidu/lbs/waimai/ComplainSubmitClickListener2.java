/*
 * Submit handler for the complaint form: it records statistics, checks the network, collects the
 * selected options, and then submits directly or uploads images first.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ComplainOptionItem;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.ArrayList;

final class ComplainSubmitClickListener2 implements View.OnClickListener {
    private ComplainActivityBase owner;

    ComplainSubmitClickListener2(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("mypage.set.feedback.word", "click");
        Utils.sendStatistic("mypage.set.feedback.submit", "click");
        // A status of 0 means no network: the handler shows a toast and submits nothing.
        if (Utils.checkNetStatus(owner.activity) == 0) {
            new MessageToast(owner.activity, "当前网络不可用，请稍后重试").showWithDuration(0);
        } else {
            owner.showLoadingDialog();
            // Rebuilt on each click, so only options selected at this moment are sent.
            // Non-ComplainOptionItem children are skipped.
            owner.optionItems = new ArrayList();
            for (int i = 0; i < owner.optionsContainer.getChildCount(); i++) {
                if (owner.optionsContainer.getChildAt(i).isSelected() && (owner.optionsContainer.getChildAt(i) instanceof ComplainOptionItem)) {
                    ComplainOptionItem optionItem = (ComplainOptionItem) owner.optionsContainer.getChildAt(i);
                    owner.optionItems.add(optionItem.getOption());
                }
            }
            // collectImageFiles may run twice. With no images the form is submitted at once;
            // otherwise a new UploadTask is started instead.
            if (owner.collectImageFiles() == null || owner.collectImageFiles().isEmpty()) {
                ComplainActivityBase.runSubmit(owner);
            } else {
                owner.uploadTask = owner.new UploadTask((byte) 0);
                owner.uploadTask.execute(new Void[0]);
            }
        }
    }
}

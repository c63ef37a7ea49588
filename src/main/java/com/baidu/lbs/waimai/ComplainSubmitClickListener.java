/*
 * On submit, logs two statistics, then either stops with a toast when the network check returns 0,
 * or shows the loading dialog, gathers the texts of the selected option items and sends the
 * complaint. With no picked files it submits at once; otherwise it starts an ImageUploadTask, an
 * inner class of the activity.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ComplainOptionItem;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.ArrayList;

final class ComplainSubmitClickListener implements View.OnClickListener {

    private ShopComplainActivity activity;

    ComplainSubmitClickListener(ShopComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic(
                "mypage.set.feedback.word", "click");
        Utils.sendStatistic(
                "mypage.set.feedback.submit",
                "click");
        // A network status of 0 is the only case that stops the submit here.
        if (Utils.checkNetStatus(activity.activity) == 0) {
            new MessageToast(activity.activity, "当前网络不可用，请稍后重试").show(0);
        } else {
            activity.showLoadingDialog();
            // A fresh list on each click keeps options from an earlier attempt from carrying over.
            activity.options = new ArrayList<String>();
            int optionCount = activity.optionsContainer.getChildCount();
            for (int i = 0; i < optionCount; i++) {
                // Children that are selected but are not ComplainOptionItem are skipped.
                if (activity.optionsContainer.getChildAt(i).isSelected()
                        && activity.optionsContainer.getChildAt(i) instanceof ComplainOptionItem) {
                    ComplainOptionItem option = (ComplainOptionItem)activity.optionsContainer.getChildAt(i);
                    activity.options.add(option.getOption());
                }
            }
            // A null and an empty picked-file list both take the direct path.
            if (activity.getPickedFiles() == null || activity.getPickedFiles().isEmpty()) {
                activity.submitComplaint();
            } else {
                // The inner-class task needs the outer activity, hence activity.new.
                activity.imageTask = activity.new ImageUploadTask();
                activity.imageTask.execute();
            }
        }
    }
}

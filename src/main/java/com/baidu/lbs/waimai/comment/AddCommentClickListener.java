/*
 * Dispatches clicks on the add-comment screen by view id. The exit button closes the activity. The
 * score notice and commit buttons first check the network, where a status of 0 is treated as
 * offline and only a tip is shown. The score notice opens the score jump URL when there is one.
 * Commit validates the input, then shows a loading dialog and starts the request.
 * AddCommentCallback dismisses a loading dialog on either outcome of its request.
 */
package com.baidu.lbs.waimai.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.widget.TipToast;

final class AddCommentClickListener implements View.OnClickListener {
    private AddCommentActivity activity;

    AddCommentClickListener(final AddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
        case R.id.comment_exit_button:
            activity.finish();
            break;
        case R.id.score_notice_linear:
            if (NetworkStatsUtil.checkNetStatus(activity.activity) == 0) {
                new TipToast(activity.activity, activity.getResources().getString(R.string.waimai_showtips_net_error))
                        .show(Toast.LENGTH_SHORT);
            } else {
                // 打开新的URI
                if (activity.userScoreInfo != null && activity.userScoreInfo != null
                        && !TextUtils.isEmpty(activity.userScoreInfo.getScore_jump_url())) {
                	BdwmUrlHandler.handleUrl(activity.userScoreInfo.getScore_jump_url(), activity.activity);
                }
            }
            break;
        case R.id.comment_commit:// 提交评价
            if (NetworkStatsUtil.checkNetStatus(activity.activity) == 0) {
                new TipToast(activity.activity, activity.getResources().getString(R.string.waimai_showtips_net_error))
                        .show(Toast.LENGTH_SHORT);
            } else {
                // When isEditOK rejects the input, no dialog is shown and no request starts.
                if (activity.isEditOK()) {
                    activity.showLoadingDialog();
                    activity.loadData();
                }
            }
            break;
        }
    }
}

/*
 * Handles a click on the score message of ScoreDialog by opening its jump URL.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.web.BdwmUrlHandler;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ScoreClickListener implements View.OnClickListener {
    private ScoreDialog dialog;

    ScoreClickListener(ScoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        boolean ret = false;
        // Checks run in order. A network status of 0 shows the network-error toast; a missing
        // scoreInfo or an empty URL shows the failure toast; only then is the URL handed to
        // BdwmUrlHandler.
        if (NetworkStatsUtil.checkNetStatus(this.dialog.activity) == 0) {
            new MessageToast(this.dialog.activity, R.string.waimai_showtips_net_error).show(0);
        } else if (this.dialog.scoreInfo == null || TextUtils.isEmpty(this.dialog.scoreInfo.getScore_jump_url())) {
            new MessageToast(this.dialog.activity, "不好意思，启动失败啦~").show();
        } else {
            ret = BdwmUrlHandler.handleUrl(this.dialog.scoreInfo.getScore_jump_url(), this.dialog.activity);
            // The dialog closes only when the handler reports success; otherwise it stays open and
            // shows the failure toast.
            if (ret) {
                this.dialog.dismiss();
            } else {
                new MessageToast(this.dialog.activity, "不好意思，启动失败啦~").show();
            }
        }
    }
}

/*
 * Close-button handler for SkyFallingDialog. It sends the "tianjiang.closebtn.click" statistic
 * before dismissing, so that statistic goes out before the dismiss listener runs.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import android.view.View;


final class SkyFallingCloseListener implements View.OnClickListener {
    private SkyFallingDialog dialog;

    SkyFallingCloseListener(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        StatUtils.sendStatistic("tianjiang.closebtn.click",
                "click");
        this.dialog.dismiss();
    }
}

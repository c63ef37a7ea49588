package app.dialog;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SkyFallingCloseListener implements View.OnClickListener {
    private SkyFallingDialog dialog;

    SkyFallingCloseListener(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Records the close click before dismissing. Dismissal then triggers the dismiss listener's
     * reporting.
     */
    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("tianjiang.closebtn.click",
                "click");
        this.dialog.dismiss();
    }
}

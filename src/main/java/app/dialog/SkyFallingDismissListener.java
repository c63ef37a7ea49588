/*
 * Runs when the sky-falling dialog closes. It re-enables the app's lazy helper, posts a
 * SKYFALLING_DIALOG_DISMISS event on the default EventBus, and reports how long the dialog was
 * shown.
 */
package app.dialog;

import android.content.DialogInterface;

import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class SkyFallingDismissListener implements DialogInterface.OnDismissListener {
    private SkyFallingDialog dialog;

    SkyFallingDismissListener(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            WaimaiApplication.getInstance().getLazyHelper().setEnabled(true);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SKYFALLING_DIALOG_DISMISS));
            this.dialog.showEndTime = System.currentTimeMillis();
            // Seconds from show() to dismissal; for example, a start of 1000 ms and an end of 4500
            // ms give 3.5.
            float showTime = ((float) (this.dialog.showEndTime - this.dialog.showStartTime)) / 1000.0f;

            // A duration is reported only when it is positive and the dialog's context is a
            // BaseFragmentActivity.
            if (showTime > 0.0) {
                if (this.dialog.context instanceof BaseFragmentActivity) {
                    JSONObject totalData = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("show_time", this.dialog.showStartTime);
                    data.put("shown_time", showTime);
                    totalData.put("common", data);
                    Utils.sendNewStatistic("tianjiang.showtime",
                            BaseFragmentActivity.getCurrentPage(), "collect", totalData.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared outside the try, so it runs even when reporting fails. With context null,
        // SkyFallingDialog.show() no longer shows the dialog.
        this.dialog.context = null;
    }
}

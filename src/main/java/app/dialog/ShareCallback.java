/*
 * Share listener passed to WXShareDialog by SkyFallingShareListener. Picking friends or timeline
 * dismisses the sky-falling dialog and sends a "friends-click" or "moments-click" statistic; both
 * return false.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import com.baidu.lbs.waimai.widget.WXShareLayout;

final class ShareCallback implements WXShareLayout.ShareListener {
    private SkyFallingDialog dialog;

    ShareCallback(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onFriendsShare() {
        this.dialog.dismiss();
        StatUtils
                .sendStatistic("friends-click",
                        "click");
        return false;
    }

    @Override
    public final boolean onTimelineShare() {
        this.dialog.dismiss();
        StatUtils
                .sendStatistic("moments-click",
                        "click");
        return false;
    }
}

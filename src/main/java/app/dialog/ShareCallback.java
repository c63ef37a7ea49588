package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.WXShareLayout;

/**
 * Either share target first dismisses the sky-falling dialog, then records which target was
 * picked.
 */
final class ShareCallback implements WXShareLayout.ShareListener {
    private SkyFallingDialog dialog;

    ShareCallback(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onFriendsShare() {
        this.dialog.dismiss();
        Utils
                .sendStatistic("friends-click",
                        "click");
        return false;
    }

    @Override
    public final boolean onTimelineShare() {
        this.dialog.dismiss();
        Utils
                .sendStatistic("moments-click",
                        "click");
        return false;
    }
}

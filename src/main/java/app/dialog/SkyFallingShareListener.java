/*
 * Handles the share text in SkyFallingDialog. It records a share-click statistic, builds a webpage
 * share from the gift's share data and opens WXShareDialog, whose ShareCallback dismisses the
 * dialog once the user picks a target.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import android.view.View;

import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.baidu.lbs.waimai.widget.WXShareDialog;
import com.baidu.lbs.waimai.wxapi.ShareImageData;
import com.baidu.lbs.waimai.wxapi.WebpageShareInfo;

final class SkyFallingShareListener implements View.OnClickListener {
    private SkyFallingDialog dialog;

    SkyFallingShareListener(SkyFallingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens without a gift; without share data, only the statistic is sent.
        if (this.dialog.gift != null) {
            StatUtils
                    .sendStatistic("share-click",
                            "click");
            SkyFallingGiftModel.Share share = this.dialog.gift.getShare();
            if (share != null) {
                WebpageShareInfo shareInfo = new WebpageShareInfo(share.getShare_h5_Icon(),
                        share.getShare_wenan(),
                        share.getShare_title(),
                        share.getShare_h5_url());
                // Uses the dialog's context, which SkyFallingDismissListener clears on dismiss, so
                // it is non-null only while the dialog has not been dismissed.
                WXShareDialog.create(this.dialog.context).showShare(shareInfo, new ShareImageData(share.getShare_Img()), new ShareCallback(this.dialog));
            }
        }
    }
}

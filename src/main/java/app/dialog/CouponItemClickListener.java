/*
 * Handles clicks on coupon items in CouponDialog: it records a "merchant.coupon.itembtn" click
 * statistic, then casts the view to ShopCouponItemView to read its item model.
 */
package app.dialog;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopCouponItemModel;
import com.baidu.lbs.waimai.widget.ShopCouponItemView;

final class CouponItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        StatUtils.sendStatistic("merchant.coupon.itembtn", "click");
        ShopCouponItemModel itemModel = ((ShopCouponItemView) v).getItemModel();
        if (itemModel != null) {
            itemModel.isGet();
        }
    }
}

/*
 * Shows a shop's coupon list in a dialog whose layout is inflated by the base class. The
 * constructor looks up the container, root, title and close views and attaches touch and close
 * listeners. When a list model is given, it then sets the title and adds one item view per coupon
 * to the container, in list order. All of this happens once, at construction; nothing refills the
 * list later.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCouponItemModel;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopCouponItemView;

import java.util.List;

public final class CouponDialog extends BaseDialog {
    private ShopCouponListModel couponList;
    private View rootView;
    private TextView titleView;
    private LinearLayout couponContainer;
    private View closeButton;

    public CouponDialog(final Activity activity, final ShopCouponListModel list) {
        super(activity, R.layout.layout_shop_coupon_dialog);
        this.couponList = list;
        // These lookups depend on contentView having been inflated by the super constructor, so
        // they must stay after the super call.
        this.couponContainer = (LinearLayout) this.contentView.findViewById(R.id.coupon_container);
        this.rootView = this.contentView.findViewById(R.id.root);
        this.rootView.setOnTouchListener(new CouponTouchListener(this));
        this.titleView = (TextView) this.contentView.findViewById(R.id.title);
        this.closeButton = this.contentView.findViewById(R.id.close);
        this.closeButton.setOnClickListener(new CouponCloseListener(this));
        // With a null list, the title and container keep whatever the layout defines, but the
        // listeners are still attached.
        if (list != null) {
            final ShopCouponListModel model = this.couponList;
            TextView textView = this.titleView;
            textView.setText(model.getMainTitle());
            if (model != null) {
                if (model.hasCoupons()) {
                    final List<ShopCouponItemModel> coupons = model.getCoupons();
                    final int count = coupons.size();
                    ShopCouponItemView couponItemView;
                    LinearLayout.LayoutParams couponItemViewLp;

                    // Each coupon gets its own item view and its own click listener, and every
                    // item is centered horizontally.
                    for (int i = 0; i < count; i++) {
                        couponItemView = new ShopCouponItemView(activity, coupons.get(i));
                        couponItemView.setOnClickListener(new CouponItemClickListener());
                        couponItemViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Only the gaps between items get the 10dp bottom margin. With three
                        // coupons, items 0 and 1 get it and item 2 gets none, so no extra space
                        // follows the last item.
                        if (i == count - 1) {
                            couponItemViewLp.setMargins(0, 0, 0, 0);
                        } else {
                            couponItemViewLp.setMargins(0, 0, 0, Utils.dip2px(activity, 10));
                        }
                        couponItemViewLp.gravity = Gravity.CENTER_HORIZONTAL;
                        this.couponContainer.addView(couponItemView, couponItemViewLp);
                    }
                }
            }
        }
    }
}

/*
 * A coupon card row that inflates shop_coupon_item, caches its text views, and fills them from a
 * ShopCouponItemModel. The constructor must run init before setItemModel, because binding writes
 * into the cached views. Binding shows the expiry, type name, amount, a spending threshold line
 * and a fixed conflict notice, and colours the amount and currency sign.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCouponItemModel;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

public class ShopCouponItemView extends BaseListItemView<ShopCouponItemModel> {

    private TextView mCouponTitle;
    private TextView mCouponHowmuch;
    private TextView mCouponLeftdays;

    private ShopCouponItemModel mModel;
    private TextView mUseLimit;
    private TextView mUseNotice;

    private TextView mRmbIcon;

    public ShopCouponItemView(Context context, ShopCouponItemModel data) {
        super(context);
        // This must come before setItemModel, because the view fields are null until the layout is
        // inflated.
        init(context);

        setItemModel(data);
    }

    private void init(Context context) {
        inflate(context, R.layout.shop_coupon_item, this);

        mCouponHowmuch = (TextView) findViewById(R.id.coupon_howmuch);
        mRmbIcon = (TextView) findViewById(R.id.rmb_icon);
        mCouponTitle = (TextView) findViewById(R.id.coupon_title);
        mCouponLeftdays = (TextView) findViewById(R.id.coupon_leftdays);
        mUseLimit = (TextView) findViewById(R.id.limit);
        mUseNotice = (TextView) findViewById(R.id.coupon_use_notice);
    }

    public ShopCouponItemModel getItemModel() {
        return mModel;
    }

    @Override
    public void setItemModel(ShopCouponItemModel model) {
        // The model is stored even when it is null or has no coupon. In that case the early return
        // leaves the text from the previous binding on screen.
        mModel = model;

        if (mModel == null || mModel.getCoupon() == null) {
            return;
        }

        ShopCouponItemModel.ShopCouponInfo coupon = mModel.getCoupon();

        mCouponLeftdays.setText("有效期至 " + coupon.getExpire());
        mCouponTitle.setText(coupon.getCoupon_type_name());
        mCouponHowmuch.setText(coupon.getAmount() + "");

        // A parsed threshold above zero shows as a spend requirement: a limit of 20 gives "满20可用".
        // Zero or a negative value falls back to the no-limit string.
        int limit = NumberUtils.parseAmount(coupon.getLimit_amount());
        if (limit > 0) {
            mUseLimit.setText("满" + limit + "可用");
        } else {
            mUseLimit.setText(R.string.coupon_no_limit);
        }
        String conflictString = getResources().getString(R.string.coupon_use_notice_conflict);
        mUseNotice.setText(conflictString);
        // The colour is reapplied on every binding, so the amount and currency sign always use the
        // same red.
        mCouponHowmuch.setTextColor(Color.parseColor("#FF2D4B"));
        mRmbIcon.setTextColor(Color.parseColor("#FF2D4B"));
    }
}

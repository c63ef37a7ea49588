/*
 * Shows a single HongbaoGiftView card inside the coupon container of the top layout. All three
 * constructors run initView. setData removes any existing card and adds a new one sized 280x120dp,
 * so calling it again replaces the card.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.ele.star.order.R;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class HongbaoTopView extends RelativeLayout {
    public Context context;
    public LinearLayout couponContainer;

    public HongbaoTopView(Context context) {
        super(context);
        initView(context);
    }

    public HongbaoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HongbaoTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Kept so that setData can create the gift card later.
        this.context = context;
        inflate(context, R.layout.order_hongbao_top_view, this);
        couponContainer = (LinearLayout) findViewById(R.id.coupon_container);

    }

    public void setData(OrderModel.OrderDetailData.FanSum data) {
        couponContainer.removeAllViews();
        HongbaoGiftView view = new HongbaoGiftView(context);
        // LinearLayout.LayoutParams matches the coupon container, which is a LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dipToPx(context, 280f), CommonUtils.dipToPx(context, 120f)));
        view.setData(data);
        couponContainer.addView(view);
    }
}

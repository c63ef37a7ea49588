/*
 * Shows one gift card built from a FanSum summary inside a container of its own inflated layout.
 * All constructors inflate the layout and find the container once; each setData call then replaces
 * the container's content with a freshly built HongbaoGiftView of fixed size filled from the given
 * data.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;

public class HongbaoBottomView extends RelativeLayout {

    private Context context;
    private LinearLayout couponContainer;

    public HongbaoBottomView(Context context) {
        super(context);
        init(context);
    }

    public HongbaoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HongbaoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Every constructor ends here, so the layout and container lookup happen once however the view
     * is created.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, OrderResources.Layout.order_hongbao_bottom_view, this);
        couponContainer = (LinearLayout) findViewById(OrderResources.Id.coupon_container);

    }

    public void setData(OrderModel.OrderDetailData.FanSum sumData) {
        // Old children are removed first, so repeated calls leave exactly one card in the
        // container.
        couponContainer.removeAllViews();
        HongbaoGiftView sumView = new HongbaoGiftView(context);
        // The card gets a fixed 280 by 120 dp size, converted to pixels for this screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WMUtils.dip2px(context, 280), WMUtils.dip2px(context, 120));
        sumView.setLayoutParams(params);
        sumView.setData(sumData);
        couponContainer.addView(sumView);

    }
}

/*
 * A card showing a FanSum's title and subtitle in two TextViews from hongbao_gift_view.
 * HongbaoTopView and HongbaoBottomView create it and call setData right away.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;

public class HongbaoGiftView extends RelativeLayout {

    private TextView titleView;
    private TextView subTitleView;

    public HongbaoGiftView(Context context) {
        super(context);
        initView(context);
    }

    public HongbaoGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HongbaoGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.hongbao_gift_view, this);
        titleView = (TextView) findViewById(R.id.order_gift_title);
        subTitleView = (TextView) findViewById(R.id.order_gift_sub_title);
    }

    /**
     * Only non-empty values are written. An empty title or subtitle leaves whatever text the view
     * already holds, from the layout or an earlier call.
     */
    public void setData(OrderModel.OrderDetailData.FanSum data) {
        String title = data.getShow_title();
        String subTitle = data.getShow_subtitle();
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle) && subTitleView != null) {
            subTitleView.setText(subTitle);
        }
    }
}

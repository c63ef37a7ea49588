/*
 * A card that shows the show_title and show_subtitle of a FanSum in two text views. Every
 * constructor inflates the same layout. An empty title or subtitle leaves that text view
 * unchanged, so it keeps the layout's text or the text from an earlier call.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.order.model.OrderModel;

public class HongbaoGiftView extends RelativeLayout {
    public TextView titleView;
    public TextView subtitleView;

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
        inflate(context, R.layout.order_hongbao_gift_view, this);
        titleView = (TextView) findViewById(R.id.order_gift_title);
        subtitleView = (TextView) findViewById(R.id.order_gift_sub_title);
    }

    public void setData(OrderModel.OrderDetailData.FanSum data) {
        String title=data.getShow_title();
        String subTitle=data.getShow_subtitle();
        // The null checks on the views skip the update if the layout has no matching id.
        if(!TextUtils.isEmpty(title)&&titleView!=null){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(subTitle)&&subtitleView!=null){
            subtitleView.setText(subTitle);
        }
    }
}

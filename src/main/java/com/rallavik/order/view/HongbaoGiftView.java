/*
 * Card showing a title and a subtitle taken from a FanSum summary. Every constructor inflates the
 * layout and finds the two text views; setData then copies the two strings into them.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;

public class HongbaoGiftView extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;

    public HongbaoGiftView(Context context) {
        super(context);
        initViews(context);
    }

    public HongbaoGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public HongbaoGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.Layout.order_hongbao_gift_view, this);
        titleView=(TextView) findViewById(OrderResources.Id.order_gift_title);
        subtitleView=(TextView)findViewById(OrderResources.Id.order_gift_sub_title);
    }

    public void setData(OrderModel.OrderDetailData.FanSum fanSum){
        String title=fanSum.getShow_title();
        String subtitle=fanSum.getShow_subtitle();
        // An empty or null title leaves the text view unchanged, so the layout's own text or an
        // earlier value stays on screen.
        if(!TextUtils.isEmpty(title)&&titleView!=null){
            titleView.setText(title);
        }
        // The subtitle follows the same rule: empty or null values are skipped rather than
        // clearing the view.
        if(!TextUtils.isEmpty(subtitle)&&subtitleView!=null){
            subtitleView.setText(subtitle);
        }
    }
}

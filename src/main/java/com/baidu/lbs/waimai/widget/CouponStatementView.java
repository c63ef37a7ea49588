/*
 * Builds a strip with two tappable texts, an explanation link and a look-at-expired-coupons link.
 * Their click handlers come from the listener object given to the constructor, so that object must
 * not be null.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class CouponStatementView extends LinearLayout {


    private Context context;
    private CouponStatementListeners listeners;
    private TextView explainText;
    private TextView expiredText;

    public CouponStatementView(Context context, CouponStatementListeners listener) {
        super(context);
        initView(context, listener);
    }

    private void initView(Context context, CouponStatementListeners listener) {
        this.context = context;
        this.listeners = listener;
        inflate(context, R.layout.coupon_statement_layout, this);
        explainText = (TextView) findViewById(R.id.coupon_list_explain);
        expiredText = (TextView) findViewById(R.id.look_expired_coupon);
        explainText.setOnClickListener(listeners.getExplainClickListener());
        expiredText.setOnClickListener(listeners.getExpiredClickListener());
    }

    /**
     * Each getter is called once, during construction. Handlers it would return later are never
     * picked up.
     */
    public interface CouponStatementListeners{

        public View.OnClickListener getExplainClickListener();
        public View.OnClickListener getExpiredClickListener();
    }
}

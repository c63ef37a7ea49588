/*
 * A linear layout with two clickable texts, one for the coupon explanation and one for viewing
 * expired coupons. Their click handlers come from a StatementListener supplied at construction.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;

public class CouponStatementView extends LinearLayout {

    public TextView explainText;
    public TextView expiredText;
    public Context context;
    public StatementListener listener;

    public CouponStatementView(Context context, StatementListener listener) {
        super(context);
        setup(context, listener);
    }


    /**
     * The listener must not be null. Its two getters are called once here, so whatever they return
     * later never reaches the views.
     */
    private void setup(Context context, StatementListener listener) {

        this.context = context;
        this.listener = listener;

        inflate(context, AtmeResource.layout.atme_coupon_statement_layout, this);
        explainText = (TextView) findViewById(AtmeResource.id.coupon_list_explain);
        expiredText = (TextView) findViewById(AtmeResource.id.look_expired_coupon);

        explainText.setOnClickListener(this.listener.getExplainClickListener());
        expiredText.setOnClickListener(this.listener.getExpiredClickListener());

    }

    /**
     * Supplies the click handlers for the explanation text and the expired-coupons text.
     */
    public interface StatementListener {

        View.OnClickListener getExplainClickListener();

        View.OnClickListener getExpiredClickListener();

    }


}

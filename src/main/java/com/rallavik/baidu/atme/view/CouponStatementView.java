/*
 * Inflates the coupon-list statement footer and wires its explain link and expired-coupon link to
 * click listeners supplied by a StatementListener at construction.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavik.baidu.atme.AtmeResources.Id;
import com.rallavik.baidu.atme.AtmeResources.Layout;

public class CouponStatementView extends LinearLayout {
    private Context statementContext;
    private StatementListener listener;
    private TextView explainView;
    private TextView expiredView;

    public CouponStatementView(Context context, StatementListener listener) {
        super(context);
        init(context, listener);
    }

    /**
     * The listener must be non-null, because both getters are called here exactly once; later
     * changes to what they would return are not picked up.
     */
    private void init(Context _context, StatementListener _listener) {
        this.statementContext = _context;
        this.listener = _listener;
        inflate(statementContext, Layout.atme_coupon_statement_layout, this);
        explainView = (TextView) findViewById(Id.coupon_list_explain);
        expiredView = (TextView) findViewById(Id.look_expired_coupon);
        explainView.setOnClickListener(listener.getExplainClickListener());
        expiredView.setOnClickListener(listener.getExpiredClickListener());
    }

    /**
     * A getter may return null, which leaves that link without a click handler.
     */
    public interface StatementListener {
        View.OnClickListener getExplainClickListener();

        View.OnClickListener getExpiredClickListener();
    }
}

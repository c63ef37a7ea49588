/*
 * Shows one optional service row on an order screen: setModel fills an icon, name and price from
 * the model, or hides the whole row when the model is null. Tapping the name, or the statement
 * icon when the model has a statement URL, first checks the network. If the network is up, it
 * opens a centred popup that loads that URL when one exists, and sends a click statistic tagged by
 * the parent screen type. setActivity must run before setModel, because the popup is built from
 * the activity held at that moment.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderNobleContainerModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.drawee.view.SimpleDraweeView;

public class NobleServiceContainer extends LinearLayout implements View.OnClickListener {
    ViewGroup rootView;
    SimpleDraweeView iconView;
    TextView nameView;
    CurrencyTextView priceView;
    LinearLayout statementIconView;
    ServiceInfoPopup statementPopup;
    Activity activity;

    public static final int OF_CONFIRM_ORDER = 0x01;
    public static final int OF_ORDER_DETAIL = 0x02;
    /**
     * Screen that hosts this row, either OF_CONFIRM_ORDER or OF_ORDER_DETAIL, and it picks the
     * statistic key in sendAdvanceStat. The default 0 matches neither, so no statistic is sent
     * until setModel stores a known type.
     */
    private int parentType = 0;

    public NobleServiceContainer(Context context) {
        super(context);
        initViews(context);
    }

    public NobleServiceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout to this container and returns the
        // container itself, so hiding rootView hides the whole widget.
        rootView = (ViewGroup) inflate(context, R.layout.order_noble_service_container, this);
        rootView.setVisibility(VISIBLE);

        iconView = (SimpleDraweeView) rootView.findViewById(R.id.service_icon);
        nameView = (TextView) rootView.findViewById(R.id.service_name);
        priceView = (CurrencyTextView) rootView.findViewById(R.id.service_price);
        statementIconView = (LinearLayout) rootView.findViewById(R.id.statement_icon);
    }

    public void setModel(OrderNobleContainerModel model, int parentType) {
        if (null == model) {
            rootView.setVisibility(GONE);
        } else {
            rootView.setVisibility(VISIBLE);
            this.parentType = parentType;
            if (null != model.getIconUrl()) {
                ImageLoader.loadImage(model.getIconUrl(), iconView);
            }
            nameView.setText(model.getServiceName());
            priceView.setText(model.getServicePrice());
            if (TextUtils.isEmpty(model.getStatementUrl())) {
                statementIconView.setVisibility(GONE);
                // Clearing the popup stops a URL from an earlier model being shown; the name
                // listener set below still fires and then only sends the statistic.
                statementPopup = null;
            } else {
                statementIconView.setVisibility(VISIBLE);
                statementPopup = new ServiceInfoPopup(activity);
                statementPopup.setUrl(model.getStatementUrl());
                statementIconView.setOnClickListener(this);
            }
            nameView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statement_icon:
            case R.id.service_name:
                // A status of 0 counts as no network: a short toast is shown, and the break skips
                // both the popup and the statistic.
                if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                    CustomToast mToast = new CustomToast(activity, "当前网络不可用，请稍后重试");
                    mToast.show(Toast.LENGTH_SHORT);
                    break;
                }
                if (statementPopup != null) {
                    statementPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    statementPopup.load();
                }
                // Reached whether or not a popup exists, so a name tap on a row without a
                // statement still records a click.
                sendAdvanceStat();
        }
    }

    private void sendAdvanceStat() {
        // Any value other than the two constants, including the default 0, sends nothing.
        switch (parentType) {
            case OF_CONFIRM_ORDER:
                StatUtils.sendStatistic("submitorderpg.advanceserintrobtn", "click");
                break;
            case OF_ORDER_DETAIL:
                StatUtils.sendStatistic("orderdetailpg.advanceserintrobtn", "click");
                break;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void hideLocalFee() {
        priceView.setVisibility(GONE);
    }

    public void hideIcon() {
        iconView.setVisibility(GONE);
    }
}

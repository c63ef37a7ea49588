/*
 * Shows one delivery-type option as a title with an optional subtitle and tracks whether it is
 * selected, recoloring both texts and setting the view's own selected state together.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.OrderResources;

public class SendTypeRadioView extends LinearLayout {

    private TextView titleView, subtitleView;
    private Context context;

    private String title;
    private String subtitle;
    /**
     * Send-type code handed back by getSendType; set through setData or setSendType.
     */
    private String sendType;

    private boolean selected = false;

    public SendTypeRadioView(Context context) {
        super(context);
        initView(context);
    }

    public SendTypeRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(String title, String subtitle, String sendType) {
        this.title = title;
        this.subtitle = subtitle;
        this.sendType = sendType;
        titleView.setText(title);
        // A subtitle that WMUtils.isEmpty rejects hides its row instead of leaving a blank line.
        if (!WMUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, OrderResources.Layout.order_send_type_radio_view, this);
        titleView = (TextView) findViewById(OrderResources.Id.title);
        subtitleView = (TextView) findViewById(OrderResources.Id.sub_title);
    }

    /**
     * Selected means both texts red, otherwise both black.
     */
    public void setSelection(boolean selected) {
        if (selected) {
            subtitleView.setTextColor(context.getResources().getColor(OrderResources.Color.waimai_red));
            titleView.setTextColor(context.getResources().getColor(OrderResources.Color.waimai_red));
        } else {
            titleView.setTextColor(context.getResources().getColor(OrderResources.Color.waimai_text_black));
            subtitleView.setTextColor(context.getResources().getColor(OrderResources.Color.waimai_text_black));
        }
        // Both the field and the View selected state are set, so selector drawables in the layout
        // follow too; isSendTypeSelected reads only the field, which changes only here.
        this.selected = selected;
        this.setSelected(selected);
    }

    /**
     * 是否被选中
     */
    public boolean isSendTypeSelected() {
        return selected;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * Callback type that carries the newly chosen send type string.
     */
    public interface OnSendTypeChangeListener {
        void onSendTypeChanged(String sendingType);
    }
}

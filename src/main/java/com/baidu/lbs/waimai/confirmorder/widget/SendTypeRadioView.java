/*
 * Radio-style row for one delivery-type option, showing a title, an optional subtitle and a
 * send-type string. setSelection turns both texts red or black and stores the state in
 * singleSelected and in the View's selected flag. The nested listener interface lets callers
 * report the chosen send type; nothing in this class calls it.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

/**
 * 配送方式选择视图，展示标题与副标题并管理选中状态
 */
public class SendTypeRadioView extends LinearLayout {
    private String title;

    private String subTitle;

    private TextView titleText;

    private TextView subTitleText;

    private String sendType;

    private Context context;

    // 当前是否被选择
    private boolean singleSelected = false;

    public SendTypeRadioView(Context context) {
        super(context);
        initView(context);
    }

    public SendTypeRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化title和subTitle
     *
     * @param title
     * @param subTitle
     */
    public void setData(String title, String subTitle, String type) {
        // The constructor's initView has already found both text views, so this can be called any
        // time after construction.
        this.title = title;
        this.subTitle = subTitle;
        this.sendType = type;
        titleText.setText(title);
        // An empty subtitle, as judged by DensityUtils.isEmpty, hides the subtitle view so only
        // the title takes space.
        if (!DensityUtils.isEmpty(subTitle)) {
            subTitleText.setText(subTitle);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(GONE);
        }
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.send_type_radio_view, this);
        titleText = (TextView) findViewById(R.id.title);
        subTitleText = (TextView) findViewById(R.id.sub_title);
    }

    /**
     * 外部设置选择状态
     * @param doubleSelected
     */
    public void setSelection(boolean doubleSelected) {
        // Both texts use the same colour: red when selected, black otherwise.
        if (doubleSelected) {
            subTitleText.setTextColor(context.getResources().getColor(R.color.waimai_red));
            titleText.setTextColor(context.getResources().getColor(R.color.waimai_red));
        } else {
            titleText.setTextColor(context.getResources().getColor(R.color.waimai_text_black));
            subTitleText.setTextColor(context.getResources().getColor(R.color.waimai_text_black));
        }
        singleSelected = doubleSelected;
        // ViewGroup.setSelected also passes the selected state to child views, so selector
        // backgrounds in the layout follow it.
        setSelected(doubleSelected);
    }

    public boolean isSingleSelected() {
        return singleSelected;
    }

    public String getSendType() {
        return sendType;
    }

    /**
     * Changes only the stored type; the displayed texts stay as setData left them.
     */
    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    /**
     * 配送方式点击回调.
     */
    public interface SendTypeListener {
        void onSelected(String sendType);
    }
}

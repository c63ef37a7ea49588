/*
 * A radio-style row that shows a title and an optional subtitle for one send type, and marks
 * itself chosen by recoloring both texts. Callers fill it with setData, toggle it with
 * setSelection, and read it back through isChosen and getSendType; the nested listener interface
 * only declares a callback that receives a send type string.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class SendTypeRadioView extends LinearLayout {
    public String title;
    public String subTitle;
    public String sendType;
    public TextView titleView;
    public TextView subTitleView;
    public Context context;

    /**
     * Mirrors the last value passed to setSelection; isChosen reads this field rather than the
     * View's own selected state.
     */
    public boolean selected = false;

    public interface OnSendTypeChangeListener {
        public void onSendTypeSelected(String sendType);
    }

    public SendTypeRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendTypeRadioView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stores all three values, then updates the views; when CommonUtils.isStringEmpty reports the
     * subtitle empty, the subtitle view is hidden with GONE so it takes no space, e.g.
     * setData("Express", "", "1") shows only the title.
     */
    public void setData(String title, String subTitle, String sendType) {
        this.title = title;
        this.subTitle = subTitle;
        this.sendType = sendType;

        titleView.setText(this.title);
        if (!CommonUtils.isStringEmpty(subTitle)) {
            subTitleView.setText(this.subTitle);
            subTitleView.setVisibility(VISIBLE);
        } else {
            subTitleView.setVisibility(GONE);
        }
    }

    /**
     * Both constructors call this, so titleView and subTitleView exist before any setter runs; the
     * layout is inflated into this view itself.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.order_send_type_radio_view, this);
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
    }

    /**
     * Paints both texts red when selected and black otherwise, then records the flag and also sets
     * the framework selected state, which state-based drawables follow.
     */
    public void setSelection(boolean isSelect) {
        if (isSelect) {
            subTitleView.setTextColor(context.getResources().getColor(R.color.waimai_red));
            titleView.setTextColor(context.getResources().getColor(R.color.waimai_red));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.waimai_text_black));
            subTitleView.setTextColor(context.getResources().getColor(R.color.waimai_text_black));
        }
        this.selected = isSelect;
        setSelected(isSelect);
    }

    public boolean isChosen() {
        return this.selected;
    }

    public String getSendType() {
        return this.sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }
}

/*
 * Selectable remark-tag text whose look follows its selected state: selected uses red text and the
 * selected background, unselected uses black text and the unselected background.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 备注标签小项View
 */

public class RemarkTipItemView extends TextView {

    private Context context;

    private boolean selected = false;

    public RemarkTipItemView(Context context) {
        super(context);
        initViews(context);
    }


    public RemarkTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.gw_order_remarks_item, null);
        this.context = context;
        // Adds 7 dp of extra line spacing, converted to pixels; the multiplier of 1 keeps normal
        // line height.
        setLineSpacing(Utils.dip2px(context, 7.0F), 1);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so the View's own selected state stays in step, and then the field that
        // isSelected returns is updated.
        super.setSelected(selected);
        this.selected = selected;
        updateStyle();
    }

    /**
     * Runs only from setSelected, so the layout's own colours show until the first call.
     */
    private void updateStyle(){
        if(selected){
            this.setTextColor(context.getResources().getColor(R.color.waimai_red));
            this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.send_info_remarks_selected_middle));
        } else {
            this.setTextColor(context.getResources().getColor(R.color.waimai_text_black));
            this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.send_info_remarks_unselected_middle));
        }

    }
}

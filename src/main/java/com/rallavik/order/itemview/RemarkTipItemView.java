/*
 * A tappable remark tag drawn as a TextView whose text color and background follow its selected
 * state. The class keeps its own selected flag: setSelected updates both the base state and this
 * flag and then restyles, while isSelected returns the flag. init adds 7dp of extra line spacing.
 * No style is applied until setSelected is first called.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.OrderResources;

public class RemarkTipItemView extends TextView {

    private Context context;
    private boolean selected = false;

    public RemarkTipItemView(Context context) {
        super(context);
        init(context);
    }

    public RemarkTipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, OrderResources.Layout.order_remarks_item, null);
        this.context = context;

        setLineSpacing(Utils.dip2px(context, 7), 1f);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Calling super first keeps the framework's selected state in step with the flag that
     * isSelected returns.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        this.selected = selected;
        updateStyle();
    }

    private void updateStyle() {
        if (selected) {
            setTextColor(context.getResources().getColor(OrderResources.Color.waimai_red));
            setBackgroundDrawable(context.getResources().getDrawable(OrderResources.Drawable2.send_info_remarks_selected_middle));
        } else {
            setTextColor(context.getResources().getColor(OrderResources.Color.waimai_text_black));
            setBackgroundDrawable(context.getResources().getDrawable(OrderResources.Drawable2.send_info_remarks_unselected_middle));
        }
    }


}

/*
 * Right-column row for one subcategory: shows the name and a bracketed count, and marks both text
 * views selected to match the model.
 */
package com.baidu.lbs.waimai.shoplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopFilterModel.Classify;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 商家分类右边列表项
 */
public class ShopClassfiFilterGrpRightItemView extends BaseListItemView<Classify> {

    public TextView msgTextView;

    public TextView numTextView;

    public ShopClassfiFilterGrpRightItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopClassfiFilterGrpRightItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_shop_classify_right, this);
        msgTextView = (TextView) findViewById(R.id.item_text);
        numTextView = (TextView) findViewById(R.id.item_num);
    }

    @Override
    public void setItemModel(Classify model, int position) {
        setText(msgTextView, model.getMsg());

        String num = model.getNum();
        // Same count format as the left row: "5" becomes "(5)", and an empty count is passed
        // through.
        num = (CommonUtils.isStringEmpty(num) ? num : ("(" + num + ")"));
        setText(numTextView, num);

        // Unlike setText, these calls have no null check, so both ids must exist in the layout.
        if (model.isSelected()) {
            msgTextView.setSelected(true);
            numTextView.setSelected(true);
        } else {
            msgTextView.setSelected(false);
            numTextView.setSelected(false);
        }

    }

    // 设置TextView文字
    private void setText(TextView tv, String s) {
        // Skips a null TextView rather than throwing.
        if (tv != null)
            tv.setText(s);
    }

}

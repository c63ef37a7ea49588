/*
 * Shows one complaint option as a single line of text from complain_option_item. It keeps the
 * option it shows, so a caller can read back which option this view stands for.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ComplainOptTaskModel;

public class ComplainOptionItem extends LinearLayout {

    public TextView mText;

    public ComplainOptTaskModel.OptionItem mOptionItem;

    public ComplainOptionItem(Context context) {
        super(context);
        init(context);
    }

    public ComplainOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComplainOptionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.complain_option_item, this);
        mText = (TextView) findViewById(R.id.option_name);
    }

    /**
     * itemData must not be null, since its description is read at once; this same object is then
     * returned by getOptItemData.
     */
    public void setData(ComplainOptTaskModel.OptionItem itemData) {
        mOptionItem = itemData;
        mText.setText(mOptionItem.getDesc());
    }

    /**
     * Returns null until setData has been called.
     */
    public ComplainOptTaskModel.OptionItem getOptItemData() {
        return mOptionItem;
    }
}

/*
 * Shows a "load more" row with a label and an arrow for a list of addresses. setHideNum with a
 * positive count stores it and shows a text containing that count with a down arrow. Zero or a
 * negative count stores 0 and shows the collapse text with an up arrow. getHideNum returns the
 * stored count.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

public class AddressLoadMoreView extends LinearLayout {
    public ImageView loadMoreArrow;
    public TextView loadMoreText;
    public int hideNum;

    public AddressLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(3959, 26176);
        init(context);
    }

    public AddressLoadMoreView(Context context) {
        super(context);
        InstantFixClassMap.get(3959, 26177);
        init(context);
    }

    private void init(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3959, 26178);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26178, this, context);
            return;
        }
        inflate(context, R.layout.change_load_more_group_item, this);
        this.loadMoreText = (TextView) findViewById(R.id.change_load_more_text);
        this.loadMoreArrow = (ImageView) findViewById(R.id.change_load_more_arrow);
    }

    /**
     * For example, setHideNum(3) stores 3 and puts 3 in the text, while setHideNum(-2) stores 0
     * and shows the collapse state.
     */
    public void setHideNum(int hideNum) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3959, 26179);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(26179, this, new Integer(hideNum));
        } else if (hideNum > 0) {
            this.hideNum = hideNum;
            this.loadMoreText.setText("还有" + hideNum + "个收货地址");
            this.loadMoreArrow.setImageResource(R.drawable.change_load_more_down_arrow);
        } else {
            this.hideNum = 0;
            this.loadMoreText.setText("收起");
            this.loadMoreArrow.setImageResource(R.drawable.change_load_more_up_arrow);
        }
    }

    public int getHideNum() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3959, 26180);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(26180, this)).intValue() : this.hideNum;
    }
}

/*
 * Row of a tag label and four fixed text slots for hot-sale names; setData fills the slots in
 * order and hides the rest.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class HotSaleView extends LinearLayout {

    private List<TextView> hotSaleViews;
    private TextView tagView;

    public HotSaleView(Context context) {
        super(context);
        initViews();
    }

    public HotSaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HotSaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.hot_sale_view, this);
        tagView = (TextView) view.findViewById(R.id.hot_sale_tag);

        // The slot order here is the order in which setData fills them.
        hotSaleViews = new ArrayList<>();
        hotSaleViews.add((TextView) view.findViewById(R.id.hot_sale_1));
        hotSaleViews.add((TextView) view.findViewById(R.id.hot_sale_2));
        hotSaleViews.add((TextView) view.findViewById(R.id.hot_sale_3));
        hotSaleViews.add((TextView) view.findViewById(R.id.hot_sale_4));
    }

    public void setData(List<String> hotSales) {
        // Each slot is hidden first and shown only if a string exists at its index. For example,
        // two strings show slots 1 and 2 and hide 3 and 4, and strings past the fourth are
        // ignored. Shown slots get a new HotSaleClickListener on every call.
        for (int i = 0; i < hotSaleViews.size(); i++) {
            View view = hotSaleViews.get(i);
            view.setVisibility(GONE);
            if (view instanceof TextView) {
                if (i < hotSales.size()) {
                    TextView hotSaleView = (TextView) view;
                    view.setVisibility(VISIBLE);
                    hotSaleView.setText(hotSales.get(i));
                    view.setOnClickListener(new HotSaleClickListener());
                }
            }
        }
    }

    /**
     * Sets only the tag label; the slots are left untouched.
     */
    public void setHotTagText(CharSequence text) {
        tagView.setText(text);
    }
}

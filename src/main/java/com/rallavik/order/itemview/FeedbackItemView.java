/*
 * Shows one complaint reason as a list row, adding a check icon and highlight color when the
 * reason is selected.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ComplainReasonModel;

public class FeedbackItemView extends BaseListItemView<ComplainReasonModel.Reasons> {

    private TextView mTextView;
    private ImageView mChooseIcon;

    public FeedbackItemView(Context context) {
        super(context);
        this.init(context);
    }

    public FeedbackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * Both constructors route here; the child views are found on this view itself after the layout
     * is inflated into it.
     */
    private void init(Context context) {
        inflate(context, OrderResources.Layout.order_feedback_item_view, this);
        this.mTextView = (TextView) findViewById(OrderResources.Id.feedback_item_text);
        this.mChooseIcon = (ImageView) findViewById(OrderResources.Id.feedback_item_choose);
    }

    @Override
    public void setItemModel(final ComplainReasonModel.Reasons model, int position) {
        this.mTextView.setText(model.getContent());
        // Both branches set the icon visibility and the text color, so a recycled row never keeps
        // the previous reason's selected look.
        if (model.isSelected()) {
            this.mChooseIcon.setVisibility(View.VISIBLE);
            this.mTextView.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
        } else {
            this.mChooseIcon.setVisibility(View.GONE);
            this.mTextView.setTextColor(getResources().getColor(OrderResources.Color.black_33));
        }
    }
}

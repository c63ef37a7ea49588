/*
 * One complaint reason shown as a text row: a selected reason shows a check icon and red text, and
 * any other reason hides the icon and uses the black_33 color; both constructors inflate the same
 * layout.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.R;
import me.ele.star.order.model.ComplainReasonModel;

public class FeedbackItemView extends BaseListItemView<ComplainReasonModel.Reasons> {

    public TextView mTextView;
    public ImageView mChooseIcon;

    public FeedbackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedbackItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.order_feedback_item_view, this);
        mTextView = (TextView) findViewById(R.id.feedback_item_text);
        mChooseIcon = (ImageView) findViewById(R.id.feedback_item_choose);

    }

    @Override
    public void setItemModel(ComplainReasonModel.Reasons itemModel, int position) {
        mTextView.setText(itemModel.getContent());
        // Visibility and color are set in both branches, so a reused row never keeps the icon or
        // color from the reason it showed before.
        if (itemModel.isSelected()) {
            mChooseIcon.setVisibility(VISIBLE);
            mTextView.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            mChooseIcon.setVisibility(GONE);
            mTextView.setTextColor(getResources().getColor(R.color.black_33));
        }
    }
}

/*
 * Renders one tag as a tappable label in the setup grid and lets the user toggle it. Binding hides
 * the item when the model lacks a name, id or selected flag, and otherwise paints the selected or
 * unselected style. Tapping flips the model's selected flag in place between "1" and "0" and
 * repaints, so the choice lives in the model object rather than in the view.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.BaseListItemView;

public class EatWhatTagsSetupItemView extends BaseListItemView<EatWhatTagsListModel.EatWhatTagsItemModel> {

    TextView mTagName;
    Context mContext;

    public EatWhatTagsSetupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext is set before init because init inflates the layout and later reads colours
        // through it.
        mContext = context;
        init();
    }

    public EatWhatTagsSetupItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.eat_what_item_tags_setup, this);
        mTagName = (TextView) findViewById(R.id.tag_name);
        mTagName.setOnTouchListener(new PressAlphaTouchListener());
    }

    @Override
    public void setItemModel(EatWhatTagsListModel.EatWhatTagsItemModel model, int position) {
        // Hiding the item here also keeps updateViews from calling equals on a null selected flag.
        if (model == null || model.getTag_name() == null || model.getTag_id() == null
            || model.getSelected() == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        updateViews(model);
    }

    private void updateViews(final EatWhatTagsListModel.EatWhatTagsItemModel model) {
        if (mTagName != null) {
            mTagName.setText(model.getTag_name());
            // Only "1" is drawn as selected, and any other value, such as "0" or "2", is drawn
            // unselected and becomes "1" when tapped.
            if (model.getSelected().equals("1")) {
                mTagName.setBackgroundResource(R.drawable.eat_what_item_select_bg);
                mTagName.setTextColor(mContext.getResources().getColor(R.color.refund_item_red));
            } else {
                mTagName.setBackgroundResource(R.drawable.eat_what_item_disselect_bg);
                mTagName.setTextColor(mContext.getResources().getColor(R.color.custom_dialog_infocolor));
            }
            // A new listener is set on each bind, so a reused view toggles the model it was last
            // bound to rather than an earlier one.
            mTagName.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (model.getSelected().equals("1")) {
                        //取消选择
                        model.setSelected("0");
                        mTagName.setBackgroundResource(R.drawable.eat_what_item_disselect_bg);
                        mTagName.setTextColor(mContext.getResources().getColor(R.color.custom_dialog_infocolor));
                    } else {
                        //选择
                        model.setSelected("1");
                        mTagName.setBackgroundResource(R.drawable.eat_what_item_select_bg);
                        mTagName.setTextColor(mContext.getResources().getColor(R.color.refund_item_red));
                    }
                }
            });
        }
    }
}

/*
 * Renders one selectable tag in a tag list from an EatWhatTagsItemModel. The constructors keep the
 * context and inflate a layout holding a single tag TextView, which gets an
 * EatWhatAlphaOnTouchListener. setItemModel then hides the row when the model is incomplete.
 * Otherwise it styles the tag as selected or unselected.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.widget.EatWhatAlphaOnTouchListener;

import me.ele.star.comuilib.widget.BaseListItemView;

public class EatWhatTagsItemView extends BaseListItemView<EatWhatTagsListModel.EatWhatTagsItemModel> {

    public TextView mTagName;

    /**
     * Kept for inflation in init and for resolving colors in updateViews.
     */
    public Context mContext;

    public EatWhatTagsItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EatWhatTagsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.eat_what_item_tags_setup, this);

        mTagName = (TextView) findViewById(R.id.tag_name);
        mTagName.setOnTouchListener(new EatWhatAlphaOnTouchListener());
    }

    @Override
    public void setItemModel(EatWhatTagsListModel.EatWhatTagsItemModel rowModel, int position) {
        // The model, tag name, tag id and selected flag must all be non-null; tag id is checked
        // even though it is never displayed.
        if (rowModel == null || rowModel.getTag_name() == null || rowModel.getTag_id() == null || rowModel.getSelected() == null) {
            setVisibility(GONE);
        } else {
            // Set explicitly so a view hidden for an earlier incomplete model shows again.
            setVisibility(VISIBLE);
            updateViews(rowModel);
        }
    }

    private void updateViews(EatWhatTagsListModel.EatWhatTagsItemModel itemModel) {
        ViewGroup.LayoutParams params = mTagName.getLayoutParams();
        mTagName.setLayoutParams(params);
        if (mTagName != null) {
            mTagName.setText(itemModel.getTag_name());
            // Only the exact string "1" counts as selected; any other value gets the unselected
            // background and info color.
            if (itemModel.getSelected().equals("1")) {
                mTagName.setBackgroundResource(R.drawable.comment_item_select_bg);
                mTagName.setTextColor(mContext.getResources().getColor(R.color.custom_white));
            } else {
                mTagName.setBackgroundResource(R.drawable.comment_item_disselect_bg);
                mTagName.setTextColor(mContext.getResources().getColor(R.color.custom_dialog_infocolor));
            }
        }
    }
}

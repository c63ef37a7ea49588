/*
 * Shows one search tag chip: setItemModel sets the tag value with padding chosen by its length,
 * then picks background and text color by the model's selected flag.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultTagModel;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.Utils;

public class SearchTagItemView extends BaseListItemView<SearchResultTagModel> {

    public TextView mTagText;
    public Context mContext;

    public SearchTagItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SearchTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    @Override
    public void setItemModel(SearchResultTagModel model, int position) {
        setTextWithPadding(mTagText, model.getValue());
        // Selected tags get white text on the selected background; others get the normal selector
        // background and a color state list for pressed states.
        if(model.isSelected()) {
            Utils.setBackgroundCompat(mTagText, getResources().getDrawable(R.drawable.search_tag_item_bg_selector));
            mTagText.setTextColor(getResources().getColor(R.color.white));
        } else {
            Utils.setBackgroundCompat(mTagText, getResources().getDrawable(R.drawable.search_tag_bg_selector));
            mTagText.setTextColor(getResources().getColorStateList(R.color.hot_search_text_color_selector));
        }
    }

    private void init(){
        inflate(mContext, R.layout.search_tag_item, this);
        mTagText = (TextView)findViewById(R.id.search_tag_text);
        // Default text color until a model is bound.
        mTagText.setTextColor(getResources().getColorStateList(R.color.hot_search_text_color_selector));
    }

    /**
     * Returns the displayed text, which stays unchanged from an earlier bind when the new value
     * was empty.
     */
    public String getTagText() {
        return mTagText.getText().toString();
    }

    /**
     * Horizontal padding depends on length: 1 char 20dp, 2 or 3 chars 22dp, 4 chars 12dp, longer
     * 10dp, then doubled, e.g. "ab" gets 44dp on each side. Vertical padding is 4dp times 4, i.e.
     * 16dp. When Utils.isEmpty reports the text empty, neither text nor padding changes.
     */
    private void setTextWithPadding(TextView tv, String text){
        if(!Utils.isEmpty(text)) {
            tv.setText(text);
            final int paddingUpAndDowm = Utils.dip2px(getContext(), 4f);
            int length = text.length();
            int paddingLeftAndRight = 0;
            switch (length) {
                case 1:
                    paddingLeftAndRight = Utils.dip2px(getContext(), 20f);
                    break;
                case 2:
                case 3:
                    paddingLeftAndRight = Utils.dip2px(getContext(), 22f);
                    break;
                case 4:
                    paddingLeftAndRight = Utils.dip2px(getContext(), 12f);
                    break;
                default :
                    paddingLeftAndRight = Utils.dip2px(getContext(), 10f);
            }
            tv.setPadding(
                    paddingLeftAndRight * 2,
                    paddingUpAndDowm * 4,
                    paddingLeftAndRight * 2,
                    paddingUpAndDowm * 4);
        }

    }
}

/*
 * Supplies the group header for an expandable section backed by one card model. The header is a
 * plain inflated placeholder when the card has no title, and otherwise a title view bound to the
 * same card model.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;

import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class EatWhatFixedDishGroupItem extends ExpandableGroupItem<EatWhatFixedDishItemView, EatWhatMainPageModel.EatWhatCardItemModel> {
    public Context mContext;
    public EatWhatMainPageModel.EatWhatCardItemModel mCardItemModel;

    public EatWhatFixedDishGroupItem(Context context, EatWhatMainPageModel.EatWhatCardItemModel cardItemModel) {
        super(context);
        this.mContext = context;
        this.mCardItemModel = cardItemModel;
    }

    @Override
    public View getGroupView() {
        // A new view is created on each call and nothing is cached. The placeholder is inflated
        // with a null parent, so layout params from its XML root are not applied.
        if (CommonUtils.isStringEmpty(mCardItemModel.getCard_title())) {
            return LayoutInflater.from(mContext).inflate(R.layout.eat_what_null_title, null);
        } else {
            final EatWhatTitleItemView titleView = new EatWhatTitleItemView(mContext);
            titleView.setData(mCardItemModel);
            return titleView;
        }
    }
}

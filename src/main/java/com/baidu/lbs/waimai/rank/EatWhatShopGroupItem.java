/*
 * Supplies the header view for an expandable group of shop items, built from one card model.
 * getGroupView inflates a placeholder layout when the card title is empty; otherwise it returns a
 * title view bound to the card. The card model must be non-null, since its title is read directly.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.widget.ShopItemView;

import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class EatWhatShopGroupItem extends ExpandableGroupItem<ShopItemView, ShopItemModel> {

    public Context mContext;
    public EatWhatMainPageModel.EatWhatCardItemModel mCardItemModel;

    public EatWhatShopGroupItem(Context context, EatWhatMainPageModel.EatWhatCardItemModel cardItemModel){
        super(context);
        mContext = context;
        mCardItemModel = cardItemModel;
    }

    @Override
    public View getGroupView(){
        if (CommonUtils.isStringEmpty(mCardItemModel.getCard_title())) {
            // The placeholder is inflated with no parent, so layout params from its root are not
            // applied until the caller attaches it.
            return LayoutInflater.from(mContext).inflate(R.layout.eat_what_null_title, null);
        }
        EatWhatTitleItemView groupView = new EatWhatTitleItemView(mContext);
        groupView.setData(mCardItemModel);
        return groupView;
    }

}

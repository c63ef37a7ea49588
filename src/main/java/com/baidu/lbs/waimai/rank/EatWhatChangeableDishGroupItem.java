/*
 * Builds the header row of a dish card whose dishes are shown three at a time and can be swapped
 * for the next three. The constructor works out how many full groups of three the card data holds.
 * The header's change callback steps the card's current group forward, wrapping at the end, and
 * posts an event so the child row can redraw. A card with an empty title gets a blank title layout
 * instead, so it has no change control.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;

import de.greenrobot.event.EventBus;

import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * 可换一批菜单的父级
 */
public class EatWhatChangeableDishGroupItem extends ExpandableGroupItem<EatWhatChangeableDishItemView,
        EatWhatMainPageModel.EatWhatCardItemModel> {
    public EatWhatMainPageModel.EatWhatCardItemModel mCardItemModel;
    public Context mContext;

    public EatWhatChangeableDishGroupItem(Context context, EatWhatMainPageModel.EatWhatCardItemModel cardItemModel) {
        super(context);
        mContext = context;
        mCardItemModel = cardItemModel;
        EatWhatMainPageModel.EatWhatCardDataModel cardDataModel = mCardItemModel.getCard_data();
        // Only whole groups of three count. For example, a total of 7 gives maxGroup 2, so the
        // seventh dish is never in a group. With fewer than three dishes, maxGroup keeps whatever
        // value the model already had.
        if (cardDataModel != null && cardDataModel.getTotal() >= 3) {
            cardDataModel.setMaxGroup(cardDataModel.getTotal() / 3);
        }
    }

    @Override
    public View getGroupView() {
        if (CommonUtils.isStringEmpty(mCardItemModel.getCard_title())) {
            return LayoutInflater.from(mContext).inflate(R.layout.eat_what_null_title, null);
        }

        EatWhatTitleItemView eatWhatTitleItemView = new EatWhatTitleItemView(mContext);
        eatWhatTitleItemView.setOnChangeListener(new EatWhatTitleItemView.OnChangeListener() {
            @Override
            public void onChange() {
                EatWhatMainPageModel.EatWhatCardDataModel cardDataModel = mCardItemModel.getCard_data();
                if (cardDataModel != null) {
                    int currentGroup = cardDataModel.getCurrentGroup();
                    int maxGroup = cardDataModel.getMaxGroup();
                    // This guard prevents a modulo by zero. With maxGroup 3, a currentGroup of 2
                    // becomes 3 % 3 = 0, which wraps back to the first group.
                    if (maxGroup > 0) {
                        currentGroup++;
                        currentGroup = currentGroup % maxGroup;
                        cardDataModel.setCurrentGroup(currentGroup);
                        // The new index lives only in the shared card data model. The event
                        // carries no payload, and a redraw reads currentGroup from that model
                        // again, as updateViews does.
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_NOTIFY));
                    }
                }
            }
        });
        eatWhatTitleItemView.setData(mCardItemModel);
        return eatWhatTitleItemView;
    }
}

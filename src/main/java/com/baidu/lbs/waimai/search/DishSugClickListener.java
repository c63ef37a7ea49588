/*
 * When a dish suggestion is tapped, it sends four click statistics and posts the suggestion's
 * keyword on the default event bus. Any subscriber to that event type then acts on it.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.util.Utils;

import de.greenrobot.event.EventBus;

final class DishSugClickListener implements View.OnClickListener {

    private DishSugItemView itemView;

    DishSugClickListener(DishSugItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("shopsearchpg.suggestionbk.itembtn", "click");
        Utils.sendStatistic("shopsearchpg.searchsug", "click");
        Utils.sendStatistic("searchsugpg.dish.btn", "click");
        Utils.sendStatistic("searchpg.sug.keylist", "click");
        // The keyword is read at click time, so the model bound to the item view at that moment
        // decides.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SEARCH_DISH_SUG_ITEM_CLICK, itemView.mModel.getKeyword()));
    }

}

/*
 * Handles taps on the header view's tag list. It returns early on an empty list, on an already
 * selected tag, or when there is no network; otherwise it marks the tapped tag as selected and
 * refreshes the adapter. Position zero posts an event for the personal recommendation card, and
 * any other position posts a card request carrying that tag's id through the default EventBus.
 * Each branch also sends two statistics events.
 */
package com.baidu.lbs.waimai.rank;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.EatWhatTagsListModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.List;

import de.greenrobot.event.EventBus;

final class EatWhatTagClickListener implements AdapterView.OnItemClickListener {

    private EatWhatHeaderView headerView;

    EatWhatTagClickListener(EatWhatHeaderView view) {
        this.headerView = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<EatWhatTagsListModel.EatWhatTagsItemModel> list = this.headerView.mTagsAdapter.getData();
        if (Utils.isListEmpty(list)) {
            return;
        }
        // Selection is stored as the string "1" or "0", so tapping the current tag does nothing
        // and no duplicate request is posted.
        if (((EatWhatTagsListModel.EatWhatTagsItemModel) list.get(position)).getSelected().equals("1")) {
            return;
        }
        // A status of zero is treated as no connection, and the flags are left unchanged, so the
        // previous tag stays highlighted.
        if (NetworkStatsUtil.checkNetStatus(this.headerView.mContext) == 0) {
            new MessageToast(this.headerView.mContext, "当前网络不可用，请稍后重试").show();
            return;
        }
        // Clears the flags of the other tags first, so the tapped tag is the one shown as
        // selected.
        for (int i = 0; i < this.headerView.mTagsAdapter.getCount(); i++) {
            ((EatWhatTagsListModel.EatWhatTagsItemModel) list.get(i)).setSelected("0");
        }
        ((EatWhatTagsListModel.EatWhatTagsItemModel) list.get(position)).setSelected("1");
        this.headerView.mTagsAdapter.notifyDataSetChanged();
        // the first tag is the personal recommendation
        if (position == 0) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_GET_FIRST_CARD));
            StatUtils.sendStatistic("chishapage.selfrecommend", "click");
            com.baidu.lbs.waimai.util.Utils.sendMtjEvent(this.headerView.mContext, "EatWhatMTJ_btn", "exclusiveRecommend");
            return;
        }
        // For position 2, for example, the event carries the tag id of list.get(2), so listeners
        // can load that tag's card.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.EAT_WHAT_GET_CARD,
                ((EatWhatTagsListModel.EatWhatTagsItemModel) list.get(position)).getTag_id()));
        StatUtils.sendStatistic("chishapage.tagrecommend", "click");
        com.baidu.lbs.waimai.util.Utils.sendMtjEvent(this.headerView.mContext, "EatWhatMTJ_btn", "tagULikeRecommend");
    }
}

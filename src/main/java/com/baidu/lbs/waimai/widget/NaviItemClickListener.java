/*
 * Handles a click on one home navigation entry. The clicked view's tag holds the entry's index
 * within naviView.entries, and that index plus eight per page gives the global position used in
 * statistics. For the types "url", "shoplist" and "supermarket", it records banner stats and opens
 * a URL or store list when the entry's total count is positive, and shows a toast otherwise.
 * Whenever the count is positive, HomeNaviView.onEntryClicked is also called, whatever the type.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ShopListFragment;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;

final class NaviItemClickListener implements View.OnClickListener {
    private HomeNaviView naviView;

    NaviItemClickListener(HomeNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public final void onClick(View v) {
        // Views without a tag are ignored entirely.
        if (v.getTag() != null) {
            boolean debug = Utils.enabled;

            // The tag's string form must parse as an int within the bounds of entries; otherwise
            // parseInt or get throws.
            int index = Integer.parseInt(v.getTag().toString());
            HomeModel.EightEntry eightEntry = naviView.entries.get(index);
            // eight entries per page
            com.baidu.lbs.waimai.waimaihostutils.utils.Utils.sendStatistic("home.eightentry.item-"
                    + (naviView.pageNum * 8 + index), "click");

            // For example, pageNum 1 and index 3 are logged as position 11; entries with an empty
            // type are not recorded here.
            if (!TextUtils.isEmpty(eightEntry.getType())) {
                Utils.recordEvent(naviView.getContext(), "Home8Navi", (index + naviView
                        .pageNum * 8) + " click " + eightEntry
                        .getName());
            }

            if (!TextUtils.isEmpty(eightEntry.getType())) {
                if ("url".equals(eightEntry.getType())) {
                    // With a count of zero or less, the toast appears only when isFastClick(2000L)
                    // returns false.
                    if (eightEntry.getTotalCount() > 0) {
                        BannerStatUtil.processEightEntryData(eightEntry.getUtmSource()
                                , eightEntry.getUtmMedium()
                                , eightEntry.getUtmContent()
                                , eightEntry.getUtmTerm()
                                , eightEntry.getUtmCampaign()
                                , eightEntry.getCid());
                        HomeNaviView.openEntryUrl(naviView, eightEntry.getUrl());
                    } else if (!com.baidu.lbs.waimai.waimaihostutils.utils.Utils.isFastClick(
                            2000L)) {
                        MessageToast toast = new MessageToast(
                                naviView.getContext(), R.string
                                .no_activity_nearby);
                        toast.show(Toast.LENGTH_SHORT);
                    }

                } else if ("shoplist".equals(eightEntry.getType())) {
                    if (eightEntry.getTotalCount() > 0) {
                        BannerStatUtil.processEightEntryData(eightEntry.getUtmSource(),
                                eightEntry.getUtmMedium(),
                                eightEntry.getUtmContent(),
                                eightEntry.getUtmTerm(),
                                eightEntry.getUtmCampaign(),
                                eightEntry.getCid());
                        // Unlike the url branch, the shoplist branch sets the shop-jump flag and
                        // shows its toast without the fast-click check.
                        BannerStatUtil.setJumpWMShop(true);
                        String name = eightEntry.getName();
                        ShopListFragment.startDishStore(naviView
                                .getContext(), eightEntry);
                    } else {
                        MessageToast toast = new MessageToast(
                                naviView.getContext(), R
                                .string.no_shop_nearby);
                        toast.show(Toast.LENGTH_SHORT);
                    }

                } else if ("supermarket".equals(eightEntry.getType())) {
                    if (eightEntry.getTotalCount() > 0) {

                        BannerStatUtil.processEightEntryData(eightEntry.getUtmSource(),
                                eightEntry.getUtmMedium(),
                                eightEntry.getUtmContent(),
                                eightEntry.getUtmTerm(),
                                eightEntry.getUtmCampaign(),
                                eightEntry.getCid());
                        BannerStatUtil.setJumConv(true);
                    // Supermarket entries open the store with a fixed "10" argument and the
                    // promotion from the entry's filter, so getFilter must not return null here.
                    ShopListFragment.startDishStoreWithEntry(naviView.getContext(),
                            "10", eightEntry.getFilter().getPromotion(),
                            eightEntry);
                    } else {
                        MessageToast toast = new MessageToast(
                                naviView.getContext(), R
                                .string.no_shop_nearby);
                        toast.show(Toast.LENGTH_SHORT);
                    }
                }
            }

            // This runs for any positive count, even when the type is empty or unrecognized, and
            // only after the type-specific handling above.
            if (eightEntry.getTotalCount() > 0) {

                HomeNaviView.onEntryClicked(naviView, v, eightEntry);
            }
        }

    }
}

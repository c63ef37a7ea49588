/*
 * Lays out up to ten entry buttons in two rows of five and opens each tapped entry by its type: a
 * link, a shop list or a supermarket list. The ten item views are built once in init, and
 * setEightEntryData later binds names, icons, bubbles and a position tag to them. The click
 * listener reads that tag back to find the entry in mEightEntryList. It sends statistics and a
 * trace, and may hide the entry's bubble. mPageNum must be set for the page-wide positions in
 * stats to be right.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel.Bubble;
import com.baidu.lbs.waimai.model.HomeModel.EightEntry;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeNaviView extends LinearLayout {

    private LinearLayout mTopLinear;
    private LinearLayout mBtmLinear;

    /**
     * Zero-based page index, scaled by TOTAL_MAX_ITEM_NUM so that positions count across pages in
     * stats and trace seat ids.
     */
    private int mPageNum;

    public static final int TOTAL_MAX_ITEM_NUM = 10;
    /**
     * Works out to 5, the split between the top row (indexes 0 to 4) and the bottom row (5 to 9).
     */
    public static final int ROM_MAX_ITEM_NUM = TOTAL_MAX_ITEM_NUM / 2;

    /**
     * Assigned only by setEightEntryData; the click listener looks up entries here by each view's
     * tag.
     */
    private List<EightEntry> mEightEntryList;

    public HomeNaviView(Context context) {
        super(context);
        init();
    }

    public HomeNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 从0开始计数的页数
     */
    public void setPageNum(int num) {
        mPageNum = num;
    }

    private void init() {

        View contentView = View.inflate(getContext(), R.layout.layout_home_navi, this);
        mTopLinear = (LinearLayout) contentView.findViewById(R.id.linear_top);
        mBtmLinear = (LinearLayout) contentView.findViewById(R.id.linear_btm);

        // All ten views get width 0 and weight 1, so the five in a row share its width equally;
        // the ids are 0 to 9.
        for (int i = 0 ; i < TOTAL_MAX_ITEM_NUM ; i ++) {
            EightEntryItemView itemView = new EightEntryItemView(getContext());
            itemView.setId(i);
            itemView.setText(null);
            itemView.setOnClickListener(mItemClickListener);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            addItem(itemView, i, lp);
        }
    }

    /**
     * click to hide bubble
     */
    private void processBubbleClick(View clickView, EightEntry item) {
        // The bubble is only handled if one exists, the view is an EightEntryItemView and its tag
        // view is showing.
        Bubble bubble = item.getBubble();
        if (bubble == null) {
            return;
        }

        if (!(clickView instanceof EightEntryItemView)) {
            return;
        }
        final EightEntryItemView ev = (EightEntryItemView) clickView;
        if (!ev.isTagShowing()) {
            return;
        }

        // A once-type bubble is dismissed for good by a stored flag, and a today-type bubble is
        // dismissed until the next day by a recorded time. Any other case returns without sending
        // stats or hiding anything.
        if (bubble.isOnceClickType() && !AppSettings.isFlagSet(getContext(), item.getBubbleSavedInfo())) {
            AppSettings.setFlagTrue(getContext(), item.getBubbleSavedInfo());
            StatReporter2.sendStatistic("eight.entry.bubble", "click");
            Utils.sendStatEvent(getContext(), "Home8Navi", "bubbleClick");
        } else if (bubble.isTodayClickType() && !AppSettings.isKeyRecordedToday(getContext(), item.getBubbleSavedInfo())) {
            AppSettings.recordTimeForKey(getContext(), item.getBubbleSavedInfo());
            StatReporter2.sendStatistic("eight.entry.bubble", "click");
            Utils.sendStatEvent(getContext(), "Home8Navi", "bubbleClick");
        } else {
            return;
        }

        // The tag view is hidden after 300 ms rather than at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ev.hideTagView();
            }
        }, 300);
    }

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Views not bound by setEightEntryData have no tag, so their clicks are ignored.
            if(v.getTag() == null) {
                return;
            }

            if (Utils.clickBlocked) {
                return;
            }

            // The tag is the entry's position within the list, as set in setEightEntryData.
            int index = Integer.parseInt(v.getTag().toString());
            EightEntry ee = mEightEntryList.get(index);

            String type = ee.getType();
            if (ee == null || TextUtils.isEmpty(type)) {
                return;
            }

            // For example, page 1 and index 3 give 1 * 10 + 3 = 13.
            int pageIndex = mPageNum * TOTAL_MAX_ITEM_NUM + index;

            Utils.sendStatEvent(getContext(), "Home8Navi", pageIndex + " click " + ee.getName());

            // Other type values skip navigation but still send the trace and the click stat below.
            if ("url".equals(type)) {
                if (ee.getTotalCount() > 0) {
                    UtmTracker.setUtmValuesCopy(ee.getUtmSource(), ee.getUtmMedium(), ee.getUtmContent(), ee.getUtmTerm(), ee.getUtmCampaign(), ee.getCid());
                    loadLinkUrlWithBrowser(ee.getUrl());
                } else {
                    // When nothing is available, the toast is skipped if
                    // TimeFormatter.isTooFrequent reports repeated calls.
                    if (!TimeFormatter.isTooFrequent(new long[]{2000L})) {
                        new CustomToast(getContext(), R.string.no_activity_nearby).showFor(0);
                    }
                }
            } else if ("shoplist".equals(type)) {
                if (ee.getTotalCount() > 0) {
                    UtmTracker.setUtmValuesCopy(ee.getUtmSource(), ee.getUtmMedium(), ee.getUtmContent(), ee.getUtmTerm(), ee.getUtmCampaign(), ee.getCid());
                    if (!TextUtils.isEmpty(ee.getUrl())) {
                        loadLinkUrlWithBrowser(ee.getUrl());
                    } else {
                        // A shop list entry with no URL opens the native store list instead.
                        UtmTracker.setPendingReset2(true);
                        ShopListFragment.toDishStoreList(getContext(), ee);
                    }
                } else {
                    new CustomToast(getContext(), R.string.no_shop_nearby).showFor(0);
                }
            } else if ("supermarket".equals(type)) {
                if (ee.getTotalCount() > 0) {
                    UtmTracker.setUtmValuesCopy(ee.getUtmSource(), ee.getUtmMedium(), ee.getUtmContent(), ee.getUtmTerm(), ee.getUtmCampaign(), ee.getCid());
                    UtmTracker.setPendingReset5(true);
                    ShopListFragment.toDishStoreList(getContext(), "10", ee.getFilter().getPromotion(), ee);
                } else {
                    new CustomToast(getContext(), R.string.no_shop_nearby).showFor(0);
                }
            }

            // The seat id is one-based, so pageIndex 13 gives "14".
            String seatId = String.valueOf(pageIndex + 1);

            // The trace carries the entry URL when there is one and empty strings otherwise.
            if (!TextUtils.isEmpty(ee.getUrl())) {
                DATraceManager.getInstance().addTraceByUrl(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-3-" + seatId,
                        ee.getUrl()
                );
            } else {
                DATraceManager.getInstance().addTraceItem(
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-3-" + seatId,
                        "",
                        ""
                );
            }

            StatReporter2.sendEventSimple("home.eightentry.item-" + seatId, "click");

            // Bubbles are only processed for entries that have available items.
            if (ee.getTotalCount() > 0) {
                processBubbleClick(v, ee);
            }
        }
    };

    private void loadLinkUrlWithBrowser(String url) {
        UrlRouter.route(url, getContext());
    }

    /**
     * Maps a flat index to a row child: index 7 is child 7 - 5 = 2 of the bottom row. Indexes
     * outside 0 to 9 return null.
     */
    public EightEntryItemView getItemView(int index) {
        if (isIndexInFirstRow(index)) {
            return (EightEntryItemView) mTopLinear.getChildAt(index);
        } else if (isIndexInSecondRow(index)) {
            return (EightEntryItemView) mBtmLinear.getChildAt(index - ROM_MAX_ITEM_NUM);
        }
        return null;
    }

    /**
     * Views whose index is outside 0 to 9 are not added.
     */
    public void addItem(EightEntryItemView itemView, int index, LinearLayout.LayoutParams lp) {
        if (isIndexInFirstRow(index)) {
            mTopLinear.addView(itemView, lp);
        } else if (isIndexInSecondRow(index)) {
            mBtmLinear.addView(itemView, lp);
        }
    }

    public void setEightEntryData(ArrayList<EightEntry> data) {
        mEightEntryList = data;

        // I need to hide all items first
        for (int i = 0 ; i < TOTAL_MAX_ITEM_NUM ; i ++) {
            EightEntryItemView itemView = getItemView(i);
            if (itemView != null) {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        // And then I can display items accordingly
        for (int i = 0 ; i < data.size() ; i ++) {
            EightEntryItemView itemView = getItemView(i);
            if (itemView == null) {
                continue;
            }

            itemView.setVisibility(View.VISIBLE);

            EightEntry item = data.get(i);
            itemView.setTag(i);
            itemView.setText(item.getName());

            // An entry with a count of zero shows the hover state, and a click on it shows a "none
            // nearby" toast.
            if (item.getTotalCount() == 0) {
                itemView.showHover(true);
            } else {
                itemView.showHover(false);
            }

            String picUrl = item.getPic();
            if (!TextUtils.isEmpty(picUrl)) {
                // The icon is requested as a 100 by 100 resized image.
                picUrl = Utils.getResizedImageUrl(picUrl, 100, 100);
                itemView.getImageView().setImageURI(Uri.parse(picUrl));
            }

            itemView.setBubbleData(item);
        }
    }

    /**
     * The two row ranges together cover exactly 0 to 9 with no overlap.
     */
    private boolean isIndexInFirstRow(int index) {
        return index >= 0 && index < ROM_MAX_ITEM_NUM;
    }

    private boolean isIndexInSecondRow(int index) {
        return index >= ROM_MAX_ITEM_NUM && index < TOTAL_MAX_ITEM_NUM;
    }
}

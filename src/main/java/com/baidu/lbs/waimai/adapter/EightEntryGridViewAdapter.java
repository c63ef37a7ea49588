/*
 * Binds a list of HomeModel.EightEntry items into a grid of EightEntryItemView cells, showing at
 * most the page size given to the constructor. getView reuses or creates a cell, and setItemData
 * fills its label, text color, image, bubble and dimmed state, stores the entry as the view's tag
 * and registers an exposure event for it. The shared click listener reads that tag back, picks a
 * destination from the entry's type string, then records trace, stat and click events. The text
 * color is one field for all cells, and changing it rebinds the whole grid.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WMCPCManager;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.shoplist.ShopListFragment;
import com.baidu.lbs.waimai.widget.EightEntryItemView;

import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.AppSettings;

public class EightEntryGridViewAdapter extends BaseAdapter {
    /**
     * Static and public, so every instance starts from the same gray until setItemTextColor
     * replaces textColor.
     */
    public static int ITEM_DEFAULT_TEXT_COLOR = Color.parseColor("#999999");
    /**
     * Upper bound on cells: with 10 entries and PAGE_SIZE 8, getCount returns 8 and entries at
     * positions 8 and 9 are never bound.
     */
    public final int PAGE_SIZE;
    public Context mContext;
    /**
     * Held by reference as passed to setData; stays null until setData receives a non-null list.
     */
    public List<HomeModel.EightEntry> mData;
    public int textColor = ITEM_DEFAULT_TEXT_COLOR;

    public EightEntryGridViewAdapter(Context context, int pageSize) {
        this.mContext = context;
        PAGE_SIZE = pageSize;
    }

    @Override
    public int getCount() {
        // With no data the grid has zero cells, so getView and getItem are not reached before
        // setData.
        if(mData != null) {
            return Math.min(mData.size(),PAGE_SIZE);
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
       return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EightEntryItemView itemView = null;
        // A recycled view is reused only if it is an EightEntryItemView; anything else is replaced
        // by a new cell.
        if (convertView != null && convertView instanceof EightEntryItemView) {
            itemView = (EightEntryItemView) convertView;
        }else{
            itemView = new EightEntryItemView(mContext);
        }
        // The position stays below getCount, so it is within both the list and PAGE_SIZE.
        setItemData(itemView, mData.get(position), position);
        return itemView;
    }

    /**
     * A null list is ignored and the previous data kept; no notifyDataSetChanged is called here,
     * so the grid shows a new list only after a later refresh.
     */
    public void setData(List<HomeModel.EightEntry> listEntry) {
        if (listEntry != null) {
            mData = listEntry;
        }
    }

    /**
     * A null entry leaves the cell exactly as it was.
     */
    private void setItemData(EightEntryItemView itemView, final HomeModel.EightEntry entry, final int index) {
        if (entry != null) {

            // The tag carries the entry to mItemClickListener, which reads it back instead of
            // using the position.
            itemView.setTag(entry);
            itemView.setText(null);
            itemView.setOnClickListener(mItemClickListener);
            // Reapplied on every bind so a color set through setItemTextColor also reaches
            // recycled cells.
            itemView.getTextView().setTextColor(textColor);
            itemView.setText(entry.getName());
            // 如果没有活动，显示蒙层
            if (entry.getTotalCount() == 0) {
                itemView.showHover(true);
            } else {
                itemView.showHover(false);
            }

            String imgUrl = entry.getPic();
            // With an empty URL setImage is skipped and the cell keeps whatever image it already
            // held.
            if (!TextUtils.isEmpty(imgUrl)) {
                itemView.setImage(imgUrl);
            }

            itemView.setBubbleData(entry);

            // One-based index for tracking: position 0 gives "1"; final so the anonymous SpmSource
            // can return it.
            final String spmd = "" + (index + 1);
            // Null or empty id and name become "", so the tracking map holds no null values.
            String entryId = TextUtils.isEmpty(entry.getId()) ? "" : entry.getId() ;
            String entryTitle = TextUtils.isEmpty(entry.getName()) ? "" : entry.getName() ;
            Map<String, String> spmKV = new HashMap<>();
            spmKV.put("entrance_id",entryId);
            spmKV.put("entrance_title",entryTitle);
            spmKV.put("index", spmd);
            SpmViewTracker.expose(itemView, "Module-Show_EightEntry", spmKV, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Module-Show_EightEntry";
                }

                @Override
                public String getSpmd() {
                    return spmd;
                }
            });
        }
    }

    /**
     * notifyDataSetChanged makes the grid rebind its cells, and setItemData then applies the new
     * color to each.
     */
    public void setItemTextColor(int color){
        this.textColor = color;
        notifyDataSetChanged();
    }

    /**
     * One listener is shared by every cell; which entry was clicked comes only from the view's
     * tag, and clicks are dropped while Utils.clickDisabled is set.
     */
    public View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() == null || Utils.clickDisabled) return ;
            HomeModel.EightEntry entry = (HomeModel.EightEntry)v.getTag();
            // Uses the entry's own index rather than the adapter position, so click tracking
            // numbers follow the model.
            final int index = entry.getIndex();
            String type = entry.getType();
            // An entry with an empty type does nothing at all, including no tracking.
            if (!TextUtils.isEmpty(type)) {
                Utils.statOnEvent(mContext,"Home8Navi",(index)+" click "+entry.getName());
                if ("url".equals(type)) {
                    // UTM values are copied only when there is something to open; with a zero
                    // count a toast is shown instead, and only when
                    // TimeFormatter.isFastClick(2000L) returns false.
                    if (entry.getTotalCount() > 0) {
                        UtmTracker.setUtmValuesCopy(entry.getUtmSource(), entry.getUtmMedium(), entry.getUtmContent(), entry.getUtmTerm(), entry.getUtmCampaign(), entry.getCid());

                        loadLinkUrlWithBrowser(entry.getUrl());
                    } else if (TimeFormatter.isFastClick(2000L) == false) {
                        CustomToast toast = new CustomToast(mContext, R.string.no_activity_nearby);
                        toast.showFor(0);
                    }
                } else if ("shoplist".equals(type)) {
                    if (entry.getTotalCount() > 0) {
                        UtmTracker.setUtmValuesCopy(entry.getUtmSource(), entry.getUtmMedium(), entry.getUtmContent(), entry.getUtmTerm(), entry.getUtmCampaign(), entry.getCid());
                        // A non-empty URL wins over the native store list; only the store-list
                        // path sets the pending reset flag.
                        if (!TextUtils.isEmpty(entry.getUrl())) {
                            loadLinkUrlWithBrowser(entry.getUrl());
                        } else {
                            UtmTracker.setPendingReset2(true);
                            ShopListFragment.toDishStoreList(mContext, entry);
                        }
                    } else {
                        CustomToast toast = new CustomToast(mContext, R.string.no_shop_nearby);
                        toast.showFor(0);
                    }
                } else if ("supermarket".equals(type)) {
                    if (entry.getTotalCount() > 0) {
                        UtmTracker.setUtmValuesCopy(entry.getUtmSource(), entry.getUtmMedium(), entry.getUtmContent(), entry.getUtmTerm(), entry.getUtmCampaign(), entry.getCid());
                        UtmTracker.setPendingReset5(true);
                        // Opens the store list with the fixed "10" argument and the promotion from
                        // the entry's filter.
                        ShopListFragment.toDishStoreList(mContext, "10", entry.getFilter().getPromotion(), entry);
                    } else {
                        CustomToast toast = new CustomToast(mContext, R.string.no_shop_nearby);
                        toast.showFor(0);
                    }
                }
                // Runs after any non-empty type, known or not and whatever the count, so clicks
                // that only showed a toast are traced too.
                if (!TextUtils.isEmpty(entry.getContentId())) {//金刚位埋点
                    WMCPCManager.getInstance().setCurrentJinGang(entry.getContentId());
                }
                // Example: entry index 2 gives spmd "3" and the trace code HOME_PAGE.mCode
                // followed by "-3-3".
                final String spmd = String.valueOf(index + 1);
                // When the entry has a URL the trace is attached to it; otherwise the trace item
                // gets empty strings.
                if(!TextUtils.isEmpty(entry.getUrl())){
                    DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-3-" +spmd, entry.getUrl());

                } else {
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-3-"+spmd,
                            "", "");
                }
                // For spmd "3" the event name is "home.eightentry.item-3".
                StatReporter2.sendEventSimple(String.format("home.eightentry.item-%s", spmd), "click");

                String entryId = TextUtils.isEmpty(entry.getId()) ? "" : entry.getId() ;
                String entryTitle = TextUtils.isEmpty(entry.getName()) ? "" : entry.getName() ;
                Map<String, String> spmClickKV = new HashMap<>();
                spmClickKV.put("entrance_id",entryId);
                spmClickKV.put("entrance_title",entryTitle);
                spmClickKV.put("index", spmd);
                // Click counterpart of the exposure registered in setItemData, with the same keys
                // but the entry's own index, reported under "Page_Home".
                SpmEventHelper.trackViewWithPre(v, "Page_Home", "Module-Click_EightEntry", spmClickKV, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Click_EightEntry";
                    }

                    @Override
                    public String getSpmd() {
                        return spmd;
                    }

                });
            }
        }
    };

    /**
     * All URL navigation from this adapter goes through UrlRouter with the adapter's context.
     */
    private void loadLinkUrlWithBrowser(String url) {
        UrlRouter.route(url,mContext);
    }

    /**
     * Acts only while the cell's bubble tag is visible; a once type is marked done permanently, a
     * today type is recorded for the current day, and in either case stats are sent and the tag is
     * hidden 300 ms later.
     */
    private void processBubbleClick(View view, final HomeModel.EightEntry entry) {
        HomeModel.Bubble bubble = entry.getBubble();
        if (bubble != null && view instanceof EightEntryItemView) {
            final EightEntryItemView ev = (EightEntryItemView) view;
            if (ev.isTagShowing()) {
                // The first click sets the flag, so later clicks fail this test and leave the
                // bubble alone.
                if (bubble.isOnceClickType() && !AppSettings.isFlagSet(mContext,entry.getBubbleSavedInfo())) {
                    AppSettings.setFlagTrue(mContext,entry.getBubbleSavedInfo());
                    StatReporter2.sendStatistic("eight.entry.bubble","click");
                    Utils.statOnEvent(mContext,"Home8Navi","bubbleClick");
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ev.hideTagView();
                        }
                    }, 300);
                } else if (bubble.isTodayClickType() && !AppSettings.isKeyRecordedToday(mContext, entry.getBubbleSavedInfo())) {
                    AppSettings.recordTimeForKey(mContext,entry.getBubbleSavedInfo());
                    StatReporter2.sendStatistic("eight.entry.bubble", "click");
                    Utils.statOnEvent(mContext,"Home8Navi","bubbleClick");
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ev.hideTagView();
                        }
                    }, 300);
                }
            }
        }
    }

}

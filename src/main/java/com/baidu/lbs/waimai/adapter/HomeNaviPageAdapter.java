/*
 * Splits a list of entries into ViewPager pages of eight, one HomeNaviView per page. The
 * constructor copies the entries and builds every page view up front. instantiateItem later slices
 * that page's eight-entry window from the copy, fills the page and attaches it to the pager, and
 * destroyItem detaches it again.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.widget.HomeNaviView;

import java.util.ArrayList;
import java.util.List;

public class HomeNaviPageAdapter extends PagerAdapter {
    private List<HomeNaviView> pageViews;
    /**
     * Holds its own copy, so later changes to the caller's list do not shift page contents.
     */
    private ArrayList<HomeModel.EightEntry> entries = new ArrayList<HomeModel.EightEntry>();

    public HomeNaviPageAdapter(Context context, List<HomeModel.EightEntry> entries2) {
        if (entries2 != null) {
            this.entries.addAll(entries2);
        }
        // eight entries per page
        int pageCount = 0;
        // Ceiling division: 17 entries give 17 / 8 = 2 with remainder 1, so 3 pages, while 16 give
        // exactly 2. A null or empty list gives 0 pages.
        if (entries2 != null) {
            pageCount = entries2.size() / 8;
            if (entries2.size() % 8 != 0) {
                pageCount++;
            }
        }
        this.pageViews = new ArrayList<HomeNaviView>(pageCount);
        initPages(context, pageCount);
    }

    private void initPages(Context context, int pageCount) {
        if (pageCount != 0) {
            for (int i = 0; i < pageCount; i++) {
                // Each page records its own index via setPageNum.
                HomeNaviView pageView = new HomeNaviView(context);
                pageView.setPageNum(i);
                this.pageViews.add(pageView);
            }
        }
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return this.pageViews.size();
    }

    public Object instantiateItem(View container, int position) {
        // With no pages, the container itself is returned as the page object.
        if (this.pageViews == null || this.pageViews.size() <= 0) {
            return container;
        }
        HomeNaviView pageView = this.pageViews.get(position);
        ArrayList<HomeModel.EightEntry> entriesInPage = new ArrayList<HomeModel.EightEntry>();
        if (this.entries != null) {
            // The page window is [position * 8, position * 8 + 8), clipped to the list size; with
            // 17 entries, page 2 covers only index 16.
            int pos = position * 8;
            int max = pos + 8;
            if (max > this.entries.size()) {
                max = this.entries.size();
            }
            while (pos < max) {
                entriesInPage.add(this.entries.get(pos));
                pos++;
            }
        }
        pageView.setEightEntryData(entriesInPage);
        ((ViewPager) container).addView(pageView);
        return pageView;
    }

    public boolean isViewFromObject(View view, Object o) {
        // Page objects are the page views themselves, so an identity comparison is enough.
        return view == o;
    }
}

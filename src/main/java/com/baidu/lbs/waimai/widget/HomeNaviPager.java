/*
 * Home-screen widget that splits a list of entries into pages of ten and shows them in a view
 * pager with a page indicator. setData copies the list, works out the page count, builds one
 * HomeNaviView per page, and installs a fresh adapter and page-change listener that both hold this
 * pager. getPageItems cuts the copied list into the slice for one page.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;

import java.util.ArrayList;

/**
 * Navi Pager view.
 * It is very specific to be shown at the home screen.
 */
public class HomeNaviPager extends RelativeLayout {

    private PagerAdapter adapter;
    private HomeNaviViewPager naviViewPager;
    ArrayList<HomeNaviView> naviViews;
    IndicatorBar indicator;
    int pageCount;
    ArrayList<HomeModel.EightEntry> items;

    // items shown on the given page, 10 per page
    static ArrayList<HomeModel.EightEntry> getPageItems(HomeNaviPager pager, int page) {
        ArrayList<HomeModel.EightEntry> pageItems = new ArrayList<>();
        if (pager.items != null) {
            // For 23 items and page 2, start is 20 and end is clamped from 30 to 23, giving 3
            // items. A page past the end returns an empty list because start is not below end.
            int start = page * 10;
            int end = start + 10;
            if (end > pager.items.size()) {
                end = pager.items.size();
            }
            for (; start < end; start++) {
                pageItems.add(pager.items.get(start));
            }
        }
        return pageItems;
    }

    public HomeNaviPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    public HomeNaviPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public HomeNaviPager(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        View view = this.inflate(context, R.layout.layout_home_navi_pager, this);
        naviViewPager = (HomeNaviViewPager) view.findViewById(R.id.home_navi_pager);
        indicator = (IndicatorBar) view.findViewById(R.id.ind);
        indicator.setBackgroundColor(Color.BLACK);
    }

    public void setData(ArrayList<HomeModel.EightEntry> items) {
        // The entries are copied, so later changes to the caller's list do not alter the page
        // slices.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }

        naviViews = null;
        pageCount = 0;
        if (items != null) {
            // Ceiling division: 23 items give 2 full pages plus 1 partial page, so 3 pages.
            pageCount = items.size() / 10;
            if (items.size() % 10 != 0) {
                pageCount++;
            }
        }
        naviViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            naviViews.add(new HomeNaviView(getContext()));
        }

        adapter = new NaviPagerAdapter(this);
        naviViewPager.setAdapter(adapter);
        naviViewPager.setOnPageChangeListener(new NaviPageChangeListener(this));

        // With no items there are zero pages and the indicator is hidden.
        if (pageCount > 0) {
            if (indicator != null) {
                indicator.setData(pageCount);
                indicator.setVisibility(View.VISIBLE);
            }
        } else {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
        }
    }
}

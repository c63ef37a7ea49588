/*
 * Home-screen navigation pager with a dot indicator. setPageAdapter installs the adapter, attaches
 * a PageChangeListener and sizes the IndicatorBar to the page count, hiding it when there is at
 * most one page. The listener then moves the indicator to each page that is selected.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;

/**
 * 外卖首页导航分页view
 */
public class WaimaiHomeNaviViewOld extends RelativeLayout {

    private Context context;
    private ViewPager pager;
    private IndicatorBar indicator;

    public WaimaiHomeNaviViewOld(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = context;
        initViews();
    }

    public WaimaiHomeNaviViewOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public WaimaiHomeNaviViewOld(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_navi_pager, this);
        // The pager in the layout is a BannerViewPager, held here through its ViewPager type.
        pager = (BannerViewPager) rootView.findViewById(R.id.home_navi_pager);
        rootView.findViewById(R.id.top_padding_view);
        indicator = (IndicatorBar) rootView.findViewById(R.id.ind);
    }

    /**
     * 设置导航分页的PagerAdapter
     */
    public void setPageAdapter(PagerAdapter pagerAdapter) {
        pager.setAdapter(pagerAdapter);
        // setOnPageChangeListener keeps a single listener, so each call replaces the one set by an
        // earlier setPageAdapter.
        pager.setOnPageChangeListener(new PageChangeListener());

        int size = pagerAdapter.getCount();
        // Zero or one page needs no dots, so the indicator is hidden; two or more pages get that
        // many points.
        if (size <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
            indicator.setIndicatorRes(R.drawable.selector_home_navi_point);// 设置指示点的显示样式
            indicator.setData(size);
        }
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrolled(int i, float f, int j) {
        }


        @Override
        public final void onPageSelected(int count) {
            // The selected page index arrives as count. It is passed on only when the adapter has
            // pages and the indicator is visible with points set, so a hidden indicator is never
            // moved.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                    && indicator.getVisibility() == VISIBLE
                    && indicator.getPointNum() > 0) {
                indicator.switchToPosition(count);// 把当前选中的页码传给IndicatorBar
            }
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
        }
    }
}

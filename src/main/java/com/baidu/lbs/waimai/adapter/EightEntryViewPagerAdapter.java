/*
 * Pages through a fixed list of prebuilt views: each page object is the view itself, added to the
 * container when instantiated and removed when destroyed.
 */
package com.baidu.lbs.waimai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EightEntryViewPagerAdapter extends PagerAdapter {

    public List<View> viewList;

    public EightEntryViewPagerAdapter(List<View> ls) {
        viewList = ls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than the passed object, so the list must not change while
        // pages are shown.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public int getCount() {
        if (viewList != null) {
            return viewList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the view itself as the page key.
        return view == object;
    }

}

/*
 * Supplies the pages of a pager inside the enclosing ShopListFragment, with one page for each
 * entry in its mClassifies list. Each page is titled with that entry's name and backed by a
 * ShopListSingleFragment kept in the fragment's mSingleFragments list, which grows when a page is
 * first asked for. Each method first asks InstantFixClassMap for a replacement and, if one comes
 * back, forwards the call to it instead of running its own body.
 */
package com.baidu.lbs.waimai.shoplist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.ShopFilterModel;

public class ShopListFragment$22 extends FragmentPagerAdapter {
    public final ShopListFragment this$0;

    public ShopListFragment$22(ShopListFragment this$0, FragmentManager fm) {
        super(fm);
        this.this$0 = this$0;
        InstantFixClassMap.get(4847, 31747);
    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4847, 31748);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(31748, this)).intValue();
        }
        return this.this$0.mClassifies.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4847, 31749);
        if (incrementalChange != null) {
            return (CharSequence) incrementalChange._access$dispatch(31749, this, new Integer(position));
        }
        ShopFilterModel.Classify cate = this.this$0.mClassifies.get(position);
        // A null classify entry gives an empty title rather than a null dereference.
        return cate != null ? cate.getName() : "";
    }

    @Override
    public Fragment getItem(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4847, 31750);
        if (incrementalChange != null) {
            return (Fragment) incrementalChange._access$dispatch(31750, this, new Integer(position));
        }
        // A position already inside the cached list reuses its fragment.
        if (position < this.this$0.mSingleFragments.size() - 1) {
            return this.this$0.mSingleFragments.get(position);
        }
        // New fragments are only ever appended, so list indexes stay equal to page positions; with
        // 3 cached fragments and position 5, three are added, giving size 6, and index 5 is
        // returned.
        while (position > this.this$0.mSingleFragments.size() - 1) {
            this.this$0.mSingleFragments.add(new ShopListSingleFragment(this.this$0));
        }
        return this.this$0.mSingleFragments.get(position);
    }
}

/*
 * Shows the shops of one taste and promotion as a ViewPager of tabs hosted in DishStoreActivity.
 * The toDishStoreList overloads pack taste, promotion, title, id or an entry into a bundle that
 * onCreate turns into the base mParams and title. mClassifies and mSingleFragments are read by the
 * same position, and mClassifies starts with a single null placeholder tab. Selecting a page, or
 * the posted first load, calls loadPage. loadPage copies mParams, sets that tab's classify id as
 * taste, and hands the result to the tab's fragment. updateFilterData swaps the placeholder for
 * the classifies from the first answer that carries any.
 */
package com.baidu.lbs.waimai.shoplist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.CustomerActivity;
import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopFilterModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.shoplist.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

/**
 * The shop list page opened in {@link DishStoreActivity}: one {@link ShopListSingleFragment} per
 * classify tab, each showing the shops of the page's taste and promotion with its own sort and
 * filter bar.
 */
public class ShopListFragment extends BaseFragment implements RefreshListener {

    public static final String KEY_TASTE = "taste";
    public static final String KEY_PROMOTION = "promotion";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ID = "id";
    public static final String KEY_EIGHT_ENTRY = "eight_entry";

    public List<ShopFilterModel.Classify> mClassifies = new ArrayList<>();
    public List<ShopListSingleFragment> mSingleFragments = new ArrayList<>();
    public boolean animEndFlag = true;

    private ViewPager mViewPager;
    private ShopListFragment$22 mPagerAdapter;
    /**
     * Base query for every tab; loadPage works on a clone, so a tab's taste normally stays out of
     * the shared copy.
     */
    private final ShopListParams mParams = new ShopListParams();
    private HomeModel.EightEntry mEightEntry;
    private String mTitle;
    private String mJingangId;
    /**
     * Changed only by setPullToRefreshEnabled and onRefreshComplete.
     */
    private boolean mRefreshing;
    private boolean mScrollEnable = true;

    /** Data handed to each tab's fragment. */
    public static class SingleFragmentData {
        private final ShopListParams params;
        private final HomeModel.EightEntry eightEntry;
        private final String jingangId;
        private final String headerId;

        public SingleFragmentData(ShopListParams params, HomeModel.EightEntry eightEntry, String jingangId, String headerId) {
            this.params = params;
            this.eightEntry = eightEntry;
            this.jingangId = jingangId;
            this.headerId = headerId;
        }

        public ShopListParams getParams() {
            return params;
        }

        public HomeModel.EightEntry getEightEntry() {
            return eightEntry;
        }

        public String getJingangId() {
            return jingangId;
        }

        public String getHeaderId() {
            return headerId;
        }
    }

    /**
     * Used when the caller already has a title and id; no entry is stored, so mEightEntry stays
     * null.
     */
    public static void toDishStoreList(Context context, String taste, String promotion, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TASTE, taste);
        bundle.putString(KEY_PROMOTION, promotion);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_ID, id);
        start(context, bundle);
    }

    /**
     * No title is put in the bundle, so onCreate falls back to the entry's name.
     */
    public static void toDishStoreList(Context context, String taste, String promotion, HomeModel.EightEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TASTE, taste);
        bundle.putString(KEY_PROMOTION, promotion);
        bundle.putSerializable(KEY_EIGHT_ENTRY, entry);
        start(context, bundle);
    }

    /**
     * entry and its filter must be non-null, since their taste and promotion are read here.
     */
    public static void toDishStoreList(Context context, HomeModel.EightEntry entry) {
        toDishStoreList(context, entry.getFilter().getTaste(), entry.getFilter().getPromotion(), entry);
    }

    private static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DishStoreActivity.class);
        intent.putExtra(CustomerActivity.FRAGMENT_DATA, bundle);
        intent.putExtra(CustomerActivity.FRAGMENT_CLASS, ShopListFragment.class);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // nonNull keeps taste and promotion as empty strings rather than null when the bundle
            // lacks them.
            mParams.setTaste(nonNull(args.getString(KEY_TASTE)));
            mParams.setPromotion(nonNull(args.getString(KEY_PROMOTION)));
            mTitle = args.getString(KEY_TITLE);
            mJingangId = args.getString(KEY_ID);
            mEightEntry = (HomeModel.EightEntry) args.getSerializable(KEY_EIGHT_ENTRY);
            if (TextUtils.isEmpty(mTitle) && mEightEntry != null) {
                mTitle = mEightEntry.getName();
            }
        }
        // Normalizes a null sort key to an empty string.
        mParams.setSortby(nonNull(mParams.getSortby()));
        // one tab until the first answer brings the classifies
        mClassifies.add(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_list_fragment, container, false);
        BasicTitleBar titleBar = (BasicTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle(mTitle);
        titleBar.setRightBtnVisibility(View.INVISIBLE);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mViewPager = (ViewPager) view.findViewById(R.id.shop_list_pager);
        mPagerAdapter = new ShopListFragment$22(this, getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPage(position);
            }
        });
        // Posted so the first tab loads after the view is built; ViewPager does not call
        // onPageSelected for the page it starts on.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                loadPage(mViewPager.getCurrentItem());
            }
        });
        return view;
    }

    private void loadPage(int position) {
        // Positions with no tab fragment yet are ignored, so an early post or selection does
        // nothing.
        if (position < 0 || position >= mSingleFragments.size()) {
            return;
        }
        ShopListParams params;
        // If cloning fails, the base mParams is used directly, so the taste set below is written
        // into it.
        try {
            params = mParams.clone();
        } catch (CloneNotSupportedException e) {
            params = mParams;
        }
        ShopFilterModel.Classify classify = mClassifies.get(position);
        // The null placeholder or a classify without an id keeps the page's own taste; for
        // example, base taste "12" with classify id "34" loads the tab with "34", while the
        // placeholder loads it with "12".
        if (classify != null && !TextUtils.isEmpty(classify.getId())) {
            params.setTaste(classify.getId());
        }
        mSingleFragments.get(position).updateData(new SingleFragmentData(params, mEightEntry, mJingangId, null), true);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Takes the classify tabs from the first tab's answer. */
    public void updateFilterData(ShopListModel data) {
        // A size above one means classifies were already taken, so later answers are ignored. If
        // an answer carries exactly one classify, the size stays one and a later answer can still
        // replace it.
        if (data == null || mClassifies.size() > 1) {
            return;
        }
        List<ShopFilterModel.Classify> classifies = data.getClassifys();
        if (classifies != null && !classifies.isEmpty()) {
            mClassifies.clear();
            mClassifies.addAll(classifies);
            if (mPagerAdapter != null) {
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    public void clearPromotion() {
        // Affects only tabs loaded after this call, since each load clones mParams afresh.
        mParams.setPromotion("");
    }

    public void hideErrorView() {
        // mErrorView comes from BaseFragment and is null until that view exists.
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    /** The index of the tab shown. */
    public int getItemTitle() {
        // Returns 0 before onCreateView has set up the pager.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    /** The list fragment of the tab shown. */
    public ShopListSingleFragment getCurrentFragment() {
        // Needs a fragment at the current index; with an empty mSingleFragments the list lookup
        // throws IndexOutOfBoundsException.
        return mSingleFragments.get(getItemTitle());
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        // Passing true clears the refreshing flag; passing false keeps its current value.
        mRefreshing = !enabled && mRefreshing;
    }

    public void setScrollEnable(boolean enable) {
        // The flag is stored even when the pager does not exist yet, but only an existing pager is
        // enabled or disabled here.
        mScrollEnable = enable;
        if (mViewPager != null) {
            mViewPager.setEnabled(enable);
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public String getCurrentReference() {
        // Fixed page name used as this fragment's statistics reference.
        return "shoplistpg";
    }
}

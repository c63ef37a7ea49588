/*
 * Shows a package's first two dishes as two swipeable pages, each with a tab title above it.
 * setData builds one DishParameterSelectView per dish into dishViews and installs a new
 * PageViewAdapter. The adapter serves those prebuilt views directly, and the tab strip is then
 * bound to the pager. The click listener is copied into each dish view when that view is created,
 * so it must be set before setData.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐二级弹窗
 */
public class PackageDishParameterSelectView extends LinearLayout {
    private Context context;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private PageViewAdapter pageAdapter;
    /**
     * Holds one page per dish, in tab order; the adapter reads from it by position.
     */
    List<DishParameterSelectView> dishViews;
    ShopMenuContentItemModel packageItem;

    /**
     * Only views created after this is set receive it; a later change does not reach existing dish
     * views.
     */
    private DishParameterSelectView.OnDishSelectBtnClickListener dishSelectListener = null;


    public PackageDishParameterSelectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PackageDishParameterSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PackageDishParameterSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes.package_dish_parameter_select_layout, this);
        dishViews = new ArrayList<>();

        tabStrip = (PagerSlidingTabStrip) findViewById(ShopMenuResources.IdRes.page_indicator);
        viewPager = (ViewPager) findViewById(ShopMenuResources.IdRes.view_pager);
        // A limit of 2 keeps both pages built, so swiping never destroys a dish view.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Each call replaces the dish views of the earlier call.
     */
    public void setData(ShopMenuContentItemModel myitem) {
        // A null item returns early and leaves the earlier pages and adapter in place.
        if (myitem != null) {
            packageItem = myitem;
        } else {
            return;
        }
        dishViews.clear();

        // There are always two title slots. With fewer than two dishes, both stay null and no
        // pages are built, so the adapter count is 0.
        CharSequence[] titles = new CharSequence[2];
        ShopMenuContentItemModel.PackageInfo packageInfo = myitem.getPackage_info();
        if (packageInfo != null) {
            List<ShopMenuContentItemModel> packageArray = packageInfo.getDish_array();
            // At least two dishes are needed, and only the first two are used; a third dish gets
            // no page.
            if (packageArray != null && packageArray.size() > 1) {
                for (int i = 0; i < 2; i++) {
                    titles[i] = packageArray.get(i).getName();
                    // A 12-character name becomes its first 10 characters plus "...", 13 in total.
                    // Names of 10 characters or fewer are kept as they are.
                    if (titles[i] != null && titles[i].length() > 10) {
                        titles[i] = titles[i].subSequence(0, 10) + "...";
                    }

                    addDishView(packageArray.get(i));
                }
            }
        }

        viewPager.setPageMargin(Utils.dip2px(context, 10));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(ShopMenuResources.ColorRes.waimai_shopmenu_view_pager_margin)));

        // A new adapter is created on every call, so the pager reads the rebuilt dishViews list.
        pageAdapter = new PageViewAdapter();
        viewPager.setAdapter(pageAdapter);

        tabStrip.setTitles(titles);
        tabStrip.setUnderlineColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_starbucks_color));
        // Bound after the adapter is set, so the tabs match the page count.
        tabStrip.setViewPager(viewPager);
    }

    private void addDishView(ShopMenuContentItemModel model) {
        DishParameterSelectView view = new DishParameterSelectView(context);
        view.setDishSelectBtnClickListener(dishSelectListener);
        view.setData(model);
        dishViews.add(view);
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectBtnClickListener listener) {
        dishSelectListener = listener;
    }

    public class PageViewAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view and returns it as the page key, which isViewFromObject later
            // compares by identity.
            container.addView(dishViews.get(position));
            return dishViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager only; it stays in dishViews and is added again when
            // the page comes back.
            container.removeView((DishParameterSelectView) object);
        }

        @Override
        public int getCount() {
            return dishViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

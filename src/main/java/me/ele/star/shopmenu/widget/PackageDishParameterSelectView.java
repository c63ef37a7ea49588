/*
 * Builds a set-meal picker that shows two dish pages under a tab strip, and the user swipes
 * between them. setData takes the first two dishes from the model's package dish list and wraps
 * each in a DishParameterSelectView. The inner adapter then hands those views to the ViewPager by
 * index. Each page gets the dish-select listener when it is created, so
 * setDishSelectBtnClickListener must run before setData for the pages to receive it.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.baidu.lbs.waimai.widget.PagerSlidingTabStrip;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 套餐选择主要类，分两个子菜品页展示。
 */
public class PackageDishParameterSelectView extends LinearLayout {


    public PagerSlidingTabStrip indicator;
    public ViewPager viewPager;
    public ShopMenuContentItemModel itemModel;
    public Context context;
    public PageViewAdapter pageAdapter;
    public List<DishParameterSelectView> dishViews;

    /**
     * Stays null until the setter runs, and pages built before that keep the null listener.
     */
    public DishParameterSelectView.OnDishSelectListener dishClickListener = null;

    public PackageDishParameterSelectView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PackageDishParameterSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PackageDishParameterSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * The layout is inflated first so findViewById can find the tab strip and pager. dishViews is
     * created here so setData can clear it.
     */
    private void init() {
        inflate(context, R.layout.package_dish_parameter_select_layout, this);
        dishViews = new ArrayList<>();
        indicator = (PagerSlidingTabStrip) findViewById(R.id.page_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        //两个viewPager预加载个数
        viewPager.setOffscreenPageLimit(2);

    }

    public void setData(ShopMenuContentItemModel model) {
        // A null model leaves the current pages and adapter as they are.
        if (model == null) return;

        itemModel = model;
        dishViews.clear();

        // There are always two titles. With fewer than two dishes both stay null, and the pager
        // gets no pages.
        CharSequence[] tabName = new CharSequence[2];
        ShopMenuContentItemModel.PackageInfo packageInfo = model.getPackage_info();
        if (packageInfo != null) {
            List<ShopMenuContentItemModel> dishArray = packageInfo.getDish_array();
            //有数据则处理数据
            if (dishArray != null && dishArray.size() > 1) {
                // Only the first two dishes are used. The size > 1 check guarantees that index 1
                // exists.
                for (int i = 0; i < 2; i++) {
                    tabName[i] = dishArray.get(i).getName();
                    if (tabName[i] != null) {
                        // For example, a 12-character name becomes its first 10 characters plus
                        // "...", which is 13 characters in all.
                        if (tabName[i].length() > 10)
                            tabName[i] = tabName[i].subSequence(0, 10) + "...";
                    }
                    addDishView(dishArray.get(i));

                }

            }
        }
        //初始话viewPager边距
        viewPager.setPageMargin(Utils.dip2px(context, 10));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.waimai_shopmenu_view_pager_margin)));
        //初始化viewPageAdapter
        pageAdapter = new PageViewAdapter();
        viewPager.setAdapter(pageAdapter);
        indicator.setTitles(tabName);
        indicator.setUnderlineColor(getResources().getColor(R.color.shopmenu_starbucks_color));
        // This is called after the titles and adapter are set, so the strip can read both the
        // titles and the page count.
        indicator.setViewPager(viewPager);


    }

    private void addDishView(ShopMenuContentItemModel model) {
        DishParameterSelectView dishView = new DishParameterSelectView(context);
        dishView.setDishSelectBtnClickListener(dishClickListener);
        dishView.setData(model);
        dishViews.add(dishView);
    }

    public void setDishSelectBtnClickListener(DishParameterSelectView.OnDishSelectListener dishClickListener) {
        this.dishClickListener = dishClickListener;
    }

    public class PageViewAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, which isViewFromObject matches by
            // identity.
            container.addView(dishViews.get(position));
            return dishViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((DishParameterSelectView) object);
        }

        @Override
        public int getCount() {
            // This is either 0 or 2, depending on the dish list that setData received.
            return dishViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

package me.ele.star.shopmenu.starbucks;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.comment.ShopCommentFragment;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ScrollHelper;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.WMStarbucksScrollableLayout;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * The Starbucks shop's page: its menu, comments and shop discovery as tabs, the cart bar below.
 * The title bar on top holds the shop's name and the back sign.
 */
public class StarBucksShopMenuActivity extends BaseFragmentActivity {

    /** A page that can load its data again. */
    public interface Refreshable {
        void refresh();
    }

    public View titleBar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public WMStarbucksScrollableLayout scrollableLayout;
    public ShopCarWidget shopCarWidget;
    public StarbucksShopMenuFragment menuFragment;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopmenu_starbucks_activity);
        titleBar = findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        scrollableLayout = (WMStarbucksScrollableLayout) findViewById(R.id.scrollable_layout);
        shopCarWidget = (ShopCarWidget) findViewById(R.id.shop_car);

        menuFragment = new StarbucksShopMenuFragment();
        menuFragment.setShopCarWidget(shopCarWidget);
        menuFragment.setScrollableLayout(scrollableLayout);
        fragments.add(menuFragment);
        fragments.add(new ShopCommentFragment());
        fragments.add(new StarbucksShopDiscoveryFragment());
        final String[] titles = getResources().getStringArray(R.array.shop_menu_indicator);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < titles.length ? titles[position] : "";
            }
        });
        // all pages stay attached: the shop page, shown from the 点菜 tab, reads its activity as it becomes visible
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (fragments.get(position) instanceof ScrollHelper.ScrollTarget) {
                    scrollableLayout.getScrollDelegate().setScrollTarget(
                            (ScrollHelper.ScrollTarget) fragments.get(position));
                }
            }
        });
        scrollableLayout.getScrollDelegate().setScrollTarget(menuFragment);
        tabLayout.setupWithViewPager(viewPager);
        ((WhiteTitleBar) titleBar).setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ShopCarManager2.getInstance().addActivity(this);
    }

    /** Shows the title bar in proportion to how far the header has scrolled (0 to 1). */
    public void setTitleBarAlpha(float progress) {
        titleBar.setAlpha(Math.max(0f, Math.min(1f, progress)));
    }

    @Override
    public void onDestroy() {
        ShopCarManager2.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName(PageNameManager.SHOP_MENU_FRAGMENT);
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }
}

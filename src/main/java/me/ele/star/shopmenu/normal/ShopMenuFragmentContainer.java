package me.ele.star.shopmenu.normal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.comment.ShopCommentFragment;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.FavoriteButton;
import me.ele.star.shopmenu.widget.ScrollHelper;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopMenuToolBar;
import me.ele.star.shopmenu.widget.WMScrollableLayout;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.stat.PageNameManager;

/**
 * The shop's page: the tool bar with the search in the shop, the menu and the shop's comments as
 * two tabs, the cart bar below them. The launching intent (shop id, category, dish, add to cart
 * ...) is read by the pages themselves.
 */
public class ShopMenuFragmentContainer extends BaseFragmentActivity {

    /** A page that can load its data again. */
    public interface Refreshable {
        void refresh();
    }

    /** Set where the shop's data changed elsewhere (e.g. a membership was bought): the pages reload on resume. */
    public static boolean needReload;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public WMScrollableLayout scrollableLayout;
    public ShopCarWidget shopCarWidget;
    public ShopMenuToolBar toolBar;
    public ShopMenuFragment menuFragment;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopmenu_fragment_container);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        scrollableLayout = (WMScrollableLayout) findViewById(R.id.scrollable_layout);
        shopCarWidget = (ShopCarWidget) findViewById(R.id.shop_car);
        toolBar = (ShopMenuToolBar) findViewById(R.id.tool_bar);
        // Only the search joins this page: no share, spell order or favorite of the tool bar.
        toolBar.hideShareLayout();
        toolBar.setPindanVisible(false);
        toolBar.favoriteButton.setVisibility(View.GONE);
        toolBar.setOnToolBarListener(new ShopMenuToolBar.ToolBarListener() {
            @Override
            public void onShareClick() {
            }

            @Override
            public void onFavoriteClick(FavoriteButton button) {
            }

            @Override
            public void onPindanClick() {
            }

            @Override
            public void onSearchClick() {
                // as ShopMenuPresenter.onSearchClick: once the menu is loaded, with status "4" where the shop gives none
                ShopMenuNormalPresenter2 presenter = (ShopMenuNormalPresenter2) menuFragment.presenter;
                if (presenter != null && presenter.shopMenuModel != null) {
                    ShopMenuModel.ShopInfo shopInfo = presenter.shopMenuModel.getShopInfo();
                    String businessStatus = TextUtils.isEmpty(shopInfo.getBusinessStatus()) ? "4" : shopInfo.getBusinessStatus();
                    SearchInShopListFragment.startSearchActivity(ShopMenuFragmentContainer.this, presenter.getShopId(),
                            shopInfo.getShopName(), businessStatus, shopInfo.getShowTexts().getStarbucksCombineBtnText());
                }
            }
        });

        menuFragment = new ShopMenuFragment();
        menuFragment.setShopCarWidget(shopCarWidget);
        menuFragment.setScrollableLayout(scrollableLayout);
        fragments.add(menuFragment);
        fragments.add(new ShopCommentFragment());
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (fragments.get(position) instanceof ScrollHelper.ScrollTarget) {
                    scrollableLayout.getScrollDelegate().setScrollTarget(
                            (ScrollHelper.ScrollTarget) fragments.get(position));
                }
                // a page loads when it is first turned to (the comments page has no load-data extra here)
                if (fragments.get(position) instanceof Refreshable) {
                    ((Refreshable) fragments.get(position)).refresh();
                }
            }
        });
        scrollableLayout.getScrollDelegate().setScrollTarget(menuFragment);
        tabLayout.setupWithViewPager(viewPager);
        ShopCarManager2.getInstance().addActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            for (Fragment fragment : fragments) {
                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
        }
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

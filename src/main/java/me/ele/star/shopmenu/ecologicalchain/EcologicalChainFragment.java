package me.ele.star.shopmenu.ecologicalchain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.activity.ShopMenuAnnounceActivity;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.shopmenu.widget.ScrollHelper;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopMenuCardView;
import me.ele.star.shopmenu.widget.WMScrollableLayout;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;

/**
 * The page of an ecological chain shop, opened in {@link EcologicalChainActivity}: its menu and
 * comments as tabs, the shop card and the cart bar. What to show comes as an
 * {@link EcologicalChainInfo} in the arguments.
 */
public class EcologicalChainFragment extends BaseFragment implements EcologicalChainView {
    public static final String EXTRA_CHAIN_INFO = "ecological_chain_info";

    /** Which shop to open, and where in it (category, dish, add to cart, order again). */
    public static class EcologicalChainInfo implements Serializable {
        public String shopId;
        public String shopName;
        public String dishId;
        public String categoryId;
        public String dishActivityId;
        public boolean add2Shopcart;
        public String lastOrderId;
        public boolean orderAgain;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getDishId() {
            return dishId;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getDishActivityId() {
            return dishActivityId;
        }

        public void setDishActivityId(String dishActivityId) {
            this.dishActivityId = dishActivityId;
        }

        public boolean isAdd2Shopcart() {
            return add2Shopcart;
        }

        public void setAdd2Shopcart(boolean add2Shopcart) {
            this.add2Shopcart = add2Shopcart;
        }

        public String getLastOrderId() {
            return lastOrderId;
        }

        public void setLastOrderId(String lastOrderId) {
            this.lastOrderId = lastOrderId;
        }

        public boolean isOrderAgain() {
            return orderAgain;
        }

        public void setOrderAgain(boolean orderAgain) {
            this.orderAgain = orderAgain;
        }
    }

    public static void toEcologicalChain(Context context, EcologicalChainInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CHAIN_INFO, info);
        EcologicalChainActivity.start(context, EcologicalChainFragment.class, bundle);
    }

    public static void start(Activity activity, EcologicalChainInfo info) {
        toEcologicalChain(activity, info);
    }

    /** A one-pixel grey line between the sections of the page. */
    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    public EcologicalChainInfo chainInfo;
    public EcologicalChainPresenter presenter;
    public EcologicalChainShopMenuFragment menuFragment;
    public List<Fragment> fragments = new ArrayList<>();
    public View rootView;
    public WMScrollableLayout scrollableLayout;
    public ShopMenuCardView cardView;
    public ShopCarWidget shopCarWidget;
    public TextView spellStatusTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ecological_chain_fragment, container, false);
        scrollableLayout = (WMScrollableLayout) rootView.findViewById(R.id.scrollable_layout);
        cardView = (ShopMenuCardView) rootView.findViewById(R.id.shopmenu_card);
        shopCarWidget = (ShopCarWidget) rootView.findViewById(R.id.shop_car);
        spellStatusTip = (TextView) rootView.findViewById(R.id.spell_status_tip);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        chainInfo = args == null ? null : (EcologicalChainInfo) args.getSerializable(EXTRA_CHAIN_INFO);
        if (chainInfo == null) {
            chainInfo = new EcologicalChainInfo();
        }
        presenter = new EcologicalChainPresenter();
        presenter.setChainInfo(chainInfo);
        presenter.bindView(this);

        menuFragment = new EcologicalChainShopMenuFragment();
        menuFragment.setChainInfo(chainInfo);
        menuFragment.setScrollableLayout(scrollableLayout);
        menuFragment.setShopCarWidget(shopCarWidget);
        fragments.add(menuFragment);
        fragments.add(new EcologicalChainShopCommentFragment());
        final String[] titles = getResources().getStringArray(R.array.shop_menu_indicator);
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
            }
        });
        scrollableLayout.getScrollDelegate().setScrollTarget(menuFragment);
        ((TabLayout) rootView.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        presenter.requestShopDetail();
        presenter.requestSpellInfo(chainInfo.getShopId(), false);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName(PageNameManager.ECOLOGICAL_CHAIN_SHOP_MENU_FRAGMENT);
    }

    @Override
    public void showShopQuanInfo(ShopQuanInfoModel shopQuanInfo) {
        if (shopQuanInfo != null && shopQuanInfo.getShopCard() != null) {
            cardView.setData(chainInfo.getShopId(), shopQuanInfo.getShopCard());
            setShopCardVisibility(View.VISIBLE);
        } else {
            setShopCardVisibility(View.GONE);
        }
    }

    /** The menu has loaded: its header shows the shop's activities, banner, recommended dishes and topics. */
    @Override
    public void onDataReady() {
        EcologicalChainShopMenuModel model = menuFragment.getShopMenuModel();
        if (model != null) {
            menuFragment.setActivityData(model.getTypeCast());
            menuFragment.setBannerData(model.getTypeCast(), chainInfo.getShopId());
            menuFragment.setRecommendData(model);
            menuFragment.refreshHeader();
            // The 商家 page comes once the menu has the shop's details, as the KA shop's does.
            if (fragments.size() == 2) {
                EcologicalChainShopDiscoveryFragment discoveryFragment = new EcologicalChainShopDiscoveryFragment();
                discoveryFragment.setShopDetail(model.getShopDetailWithDataExclude(), model.getShopInfo().getEncryptShopId());
                fragments.add(discoveryFragment);
                ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
                viewPager.getAdapter().notifyDataSetChanged();
                // kept alive, so the page is added before its tab selects it
                viewPager.setOffscreenPageLimit(fragments.size());
            }
        }
        presenter.requestShopDetail();
    }

    @Override
    public void setShopCardVisibility(int visibility) {
        cardView.setVisibility(visibility);
    }

    @Override
    public void setActivityAlpha(float alpha) {
        rootView.setAlpha(alpha);
    }

    @Override
    public void onShareClick() {
        presenter.share(menuFragment.getShopMenuModel());
    }

    @Override
    public void collapseHeader() {
        if (!scrollableLayout.isAnimating()) {
            scrollableLayout.expandOrCollapse(0);
        }
    }

    @Override
    public void showRequireCategory(String requireText) {
        Toast.makeText(getActivity(), requireText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAnnounce() {
        EcologicalChainShopMenuModel model = menuFragment.getShopMenuModel();
        if (model != null && model.getShopInfo() != null) {
            ShopMenuAnnounceActivity.start(getActivity(), model.getShopInfo());
        }
    }

    @Override
    public void refreshCoupon() {
        presenter.requestShopDetail();
    }

    @Override
    public void showExchangeLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideExchangeLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showSpellInfo(EcologicalChainShopMenuModel model) {
        String statusText = model == null || model.getShopInfo() == null || model.getShopInfo().getSpellInfo() == null
                ? null : model.getShopInfo().getSpellInfo().getStatusText();
        spellStatusTip.setVisibility(TextUtils.isEmpty(statusText) ? View.GONE : View.VISIBLE);
        spellStatusTip.setText(statusText);
    }
}

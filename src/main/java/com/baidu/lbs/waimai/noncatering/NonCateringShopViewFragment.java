/*
 * Shows a shop's goods as one swipeable page per category, with a tab strip, an expandable grid of
 * all categories and a cart footer. onCreate reads the shop id, category id, dish activity id and
 * sku id from the activity's intent. It then registers with EventBus and starts a network task.
 * The task's success callback stores the shop info, refreshes the footer, builds the pager and
 * grid, and moves to the requested tab. A sku passed in the intent is handed once to the first
 * matching page fragment, and the cart change that follows opens the cart list. Cart changes
 * arrive through a ShopCarManager2 listener set in onResume and through EventBus messages; both
 * recompute isOrderable, which goToConfirmOrder requires before opening order confirmation.
 */
package com.baidu.lbs.waimai.noncatering;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.ActivityStack;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.BaseFragment;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.net.http.task.json.NonCateringShopViewTask;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.AppEnv;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.MaxHeightGridView;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.InfoDialog;
import com.baidu.lbs.waimai.widget.MessageDialog;
import com.baidu.lbs.waimai.woodylibrary.WoodyLogger;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NonCateringShopViewFragment extends BaseFragment implements View.OnClickListener, ShopCarWidget.CartActionListener {

    /**
     * Intent extra keys written by the static start helpers below and read back in onCreate. The
     * category key is private, so only this class writes it.
     */
    public static String SHOP_ID = "shop_id";
    private static String categoryIdKey = "category_id";
    public static final String DISH_ACTIVITY_ID = "dish_activity_id";
    public static final String SKU_ID = "sku_id";
    /**
     * Set in onCreate when the intent carries a sku with a category or dish activity id. Cleared
     * once CategoryPagerAdapter.getItem hands that sku to a matching page.
     */
    private boolean hasPendingAddToCart;
    /**
     * Set when a pending sku is handed to a page. The next onCartChanged opens the cart dish list
     * and clears it, and building a page with no pending sku also clears it.
     */
    private boolean showCartPopupPending;
    /**
     * All eight animations are loaded once in initAnimations. The end listeners on several of them
     * finish the visibility changes that toggleCategoryPanel starts.
     */
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation titleFadeInAnim;
    private Animation titleFadeOutAnim;
    private Animation arrowUpAnim;
    private Animation arrowDownAnim;
    private Animation gridPopInAnim;
    private Animation gridPopOutAnim;
    /**
     * Result of the presenter's footer refresh. It stays false until shop info has loaded, and
     * goToConfirmOrder opens order confirmation only while it is true.
     */
    private boolean isOrderable = false;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * False before onCreateView has found the footer widget, and false whenever its dish list is
     * closed.
     */
    public boolean isShopcartPopShowing() {
        if (shopCarWidget != null && shopCarWidget.isDishListShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing before the views exist or when the dish list is already closed.
     */
    public void hideShopcartPop() {
        if (shopCarWidget != null && shopCarWidget.isDishListShowing()) {
            shopCarWidget.dismissDishListIfShown();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Starts NonCateringActivity with only the shop id; the helpers below all start
     * NonCateringShopMenuActivity instead.
     */
    public static void toNonCateringShopMenu(Context from,String shopid){
        Bundle args=new Bundle();
        args.putString(SHOP_ID,shopid);
        Intent intent = new Intent(from, NonCateringActivity.class);
        intent.putExtras(args);
        from.startActivity(intent);
    }

    /**
     * The category id preselects a tab: onSuccess moves the tab strip to the category whose id
     * equals it.
     */
    public static void toNonCateringMenu(Context from,String shopid,String categoryid){
        Bundle args=new Bundle();
        args.putString(SHOP_ID, shopid);
        args.putString(categoryIdKey, categoryid);
        Intent intent = new Intent(from, NonCateringShopMenuActivity.class);
        intent.putExtras(args);
        from.startActivity(intent);
    }

    /**
     * onCreate turns a non-empty sku plus a category id (checked first) or a dish activity id into
     * a single pending add-to-cart entry. Without a sku, only the tab is preselected.
     */
    public static void toNonCateringMenuCart(Context from,String shopid,String categoryid,String dishActivityId,String skuId){
        Bundle args=new Bundle();
        args.putString(SHOP_ID, shopid);
        args.putString(categoryIdKey, categoryid);
        args.putString(SKU_ID, skuId);
        args.putString(DISH_ACTIVITY_ID, dishActivityId);
        Intent intent = new Intent(from, NonCateringShopMenuActivity.class);
        intent.putExtras(args);
        from.startActivity(intent);
    }
    /**
     * Preselects the category whose dish activity id equals the given one. No sku is passed, so
     * nothing is added to the cart.
     */
    public static void toNonCateringMenuDishActivity(Context from, String shopid, String dishActivityId) {
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopid);
        args.putString(DISH_ACTIVITY_ID, dishActivityId);
        Intent intent = new Intent(from, NonCateringShopMenuActivity.class);
        intent.putExtras(args);
        from.startActivity(intent);
    }
    /**
     * With only a shop id, onCreate reads null for the other three extras, so no tab is
     * preselected and nothing is added to the cart.
     */
    public static void toNonCateringMenu(Context from,String shopid){
        Bundle args=new Bundle();
        args.putString(SHOP_ID, shopid);
        Intent intent = new Intent(from, NonCateringShopMenuActivity.class);
        intent.putExtras(args);
        from.startActivity(intent);
    }
    /**
     * 商品分类标题
     */
    private TextView categoryTitle;
    // viewPager和indicator
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;

    /**
     * Its visibility is the panel's open state: onClick and goBack test for VISIBLE or GONE. It
     * becomes GONE only when arrowUpAnim ends.
     */
    private LinearLayout categoryContainer;
    private LinearLayout allCategoryContainer;
    // 点击全部分类的弹出层下面的蒙层
    private View maskView;
    /**
     * Shown when arrowDownAnim ends and hidden when fadeOutAnim ends; tapping it closes the panel.
     */
    private ImageView arrowUpView;
    /**
     * title下面全部分类显示的grid
     */
    private MaxHeightGridView allCategoryGrid;
    /**
     * 展开全部商品分类的按钮
     */
    private ImageView arrowDownView;
    private RelativeLayout titleBar;
    private ImageView backView;
    private ImageView searchView;
    /**
     * 展示店铺具体商品的adapter
     */
    private CategoryPagerAdapter pagerAdapter;
    /**
     * 分类选择的Adapter
     */
    private CategoryAdapter categoryAdapter;
    private TextView shopNameView;
    /**
     * Set from getActivity() in onAttach, before onCreate passes it to the shop task and
     * initAnimations loads animations with it.
     */
    private Context context;
    /**
     * Kept for the life of the fragment instance. onCreateView inflates it once and reuses it when
     * the view is created again.
     */
    private View rootView;
    /**
     * 购物车底栏
     */
    private ShopCarWidget shopCarWidget;
    /**
     * 购物车presenter，用于判断是否可提交订单
     */
    private ShopCarFootPresenter presenter;
    private Resources resources;
    private String categoryId;
    private String shopId;
    private String dishActivityId;
    private String skuId;
    /**
     * Holds one entry mapping a key to a sku. The key is first the intent's category or dish
     * activity id, then the matched page's full id before the page fragment receives the map.
     */
    private Map<String, String> addToCartMap;
    /**
     * Loaded shop data, which NONCATERING_TAKEOUT_PRICE_CHANGED events replace. While it is null,
     * refreshCartState, the add animation and onResume's refresh do nothing.
     */
    private NonCateringShopInfoModel shopInfo;
    private NonCateringShopViewModel shopMenuModel;
    private ArrayList<NonCateringCategoryInfoModel> categoryList;
    private ShopCarManager2 shoppingCart;
    /**
     * The search button reads the shop name and business status from this task's model, so search
     * does nothing until a model has loaded.
     */
    private NonCateringShopViewTask menuListTask;
    /**
     * The empty strings are defaults only until onCreate, which overwrites all three with intent
     * values (null if absent) whenever the intent has extras. The cart listener is built here but
     * only registered in onResume.
     */
    public NonCateringShopViewFragment() {
        categoryId = "";
        dishActivityId = "";
        skuId = "";
        shoppingCart = ShopCarManager2.getInstance();
        cartListener = new ShopCarManager2.ShopCarListener() {
            @Override
            public void onCartChanged() {
                // Recomputes the footer and syncs the widget's item list before the pending popup
                // check below.
                handleShoppingCartChanged();
                // Show cart when just add to cart
                if (showCartPopupPending && shopCarWidget != null) {
                    shopCarWidget.openDishList();
                    showCartPopupPending = false;
                }
            }

            @Override
            public void onAddAnimation(View view, int count) {
                // A null view leaves nothing to animate from, so the fly-to-cart animation is
                // skipped.
                handleShoppingCartChanged(view == null ? false : true, view, count);
            }

            @Override
            public void onMinusAnimation(View view, int count) {
            }
        };
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.context = getActivity();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the hosting activity's intent rather than the fragment's own arguments, which is
        // where the static helpers put the extras.
        final Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            shopId = extras.getString(SHOP_ID);
            categoryId = extras.getString(categoryIdKey);
            dishActivityId = extras.getString(DISH_ACTIVITY_ID);
            skuId = extras.getString(SKU_ID);
            // Category id wins over dish activity id: when both are set, the sku is keyed by
            // category id. For example, category_id "c1" with sku_id "s9" gives the map {c1=s9}.
            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(skuId)) {
                addToCartMap = new HashMap<String, String>();
                addToCartMap.put(categoryId, skuId);
                hasPendingAddToCart = true;
            } else if (!TextUtils.isEmpty(dishActivityId) && !TextUtils.isEmpty(skuId)) {
                addToCartMap = new HashMap<String, String>();
                addToCartMap.put(dishActivityId, skuId);
                hasPendingAddToCart = true;
            }
        }
        // EventBus注册
        EventBus.getDefault().register(this);
        // Runs once per fragment instance, so a reused rootView keeps the pager built from the
        // first response.
        loadShopData(shopId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        resources = getResources();
        // A view can have only one parent, so a reused root must be removed from its old container
        // before it is returned and attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_non_catering_shop_menu, null, false);
            initViews();
            initAnimations();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * @description 展开/收起全部分类时的动画
     */
    private void initAnimations() {
        // Each view gets its own animation instance so each can carry its own end listener. Both
        // arrow animations load the same rotation resource and differ only in the listener
        // attached below.
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_visible);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_gone);
        titleFadeInAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_visible);
        titleFadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_gone);
        arrowUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_180_up_to_down);
        arrowDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_180_up_to_down);
        gridPopInAnim = AnimationUtils.loadAnimation(context, R.anim.layer_pop_in);
        gridPopOutAnim = AnimationUtils.loadAnimation(context, R.anim.layer_pop_out);
        // 隐藏
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arrowUpView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        titleFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                categoryTitle.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The panel is fully hidden only when the up-arrow rotation ends. Until then
        // categoryContainer stays VISIBLE, so onClick still treats the panel as open.
        arrowUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                allCategoryContainer.setVisibility(LinearLayout.GONE);
                categoryContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        arrowDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The up arrow appears only after the down arrow has finished rotating, so it
                // replaces the down arrow once the panel is open.
                arrowUpView.setVisibility(LinearLayout.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The grid is set to GONE only after it has finished popping out, so the animation stays
        // visible.
        gridPopOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                allCategoryGrid.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * @param show 是否展开分类面板，false时为收起
     * @description 展开全部分类
     */
    private void toggleCategoryPanel(boolean show) {
        // Opening makes the views visible before starting their animations so the fade-ins are
        // seen. Closing only starts animations and leaves the hiding to the end listeners from
        // initAnimations.
        if (show) {
            categoryContainer.setVisibility(View.VISIBLE);
            arrowDownView.startAnimation(arrowDownAnim);
            categoryTitle.setVisibility(View.VISIBLE);
            categoryTitle.startAnimation(titleFadeInAnim);
            allCategoryContainer.setVisibility(View.VISIBLE);
            allCategoryContainer.startAnimation(fadeInAnim);
            allCategoryGrid.setVisibility(LinearLayout.VISIBLE);
            allCategoryGrid.startAnimation(gridPopInAnim);
        } else {
            arrowUpView.startAnimation(arrowUpAnim);
            categoryTitle.startAnimation(titleFadeOutAnim);
            allCategoryContainer.startAnimation(fadeOutAnim);
            allCategoryGrid.startAnimation(gridPopOutAnim);
        }
    }

    private void initViews() {
        categoryContainer = (LinearLayout) rootView.findViewById(R.id.lin_category_container);
        allCategoryContainer = (LinearLayout) rootView.findViewById(R.id.lin_mhgv_all_category_container);
        mainViewContainer = (FrameLayout) rootView.findViewById(R.id.fm_main_view_container);
        maskView = rootView.findViewById(R.id.v_non_catering_mask);
        maskView.setVisibility(View.GONE);

        allCategoryGrid = (MaxHeightGridView) rootView.findViewById(R.id.mhgv_all_category);
        // Caps the all-category grid at half the screen height; the cast truncates. On a
        // 1921-pixel-high display, 1921 * 0.5 = 960.5 becomes 960.
        allCategoryGrid.setMaxGridViewHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.5));
        arrowDownView = (ImageView) rootView.findViewById(R.id.iv_all_category_arrow_down);
        categoryTitle = (TextView) rootView.findViewById(R.id.tv_category_title);
        arrowUpView = (ImageView) rootView.findViewById(R.id.iv_all_category_arrow_up);
        shopCarWidget = (ShopCarWidget) rootView.findViewById(R.id.waimai_shopmenu_footbar_container);
        // This fragment answers the footer's callbacks: onSubmitOrder, shouldShowDishList,
        // onCartOpened and onCartClosed.
        shopCarWidget.setShopCarWidgetInterface(this);
        // refreshCartState uses this presenter to compute the footer state and isOrderable.
        presenter = shopCarWidget.getShopCarPresenter();
        if (shopCarWidget != null) {
            // The shop id is already known here because onCreate runs before onCreateView.
            shopCarWidget.setShopId(shopId);
        }
        titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        backView = (ImageView) rootView.findViewById(R.id.actionbar_left_back);
        searchView = (ImageView) rootView.findViewById(R.id.actionbar_right_search);
        shopNameView = (TextView) rootView.findViewById(R.id.waimai_shopdetail_actionbar_middle_shopname);

        // All panel and title bar taps go to onClick, which switches on the view id.
        arrowDownView.setOnClickListener(this);
        arrowUpView.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        categoryContainer.setOnClickListener(this);
    }

    /**
     * Called from onSuccess only when there is at least one category. It must run before the
     * CategoryAdapter is created, because that adapter reads viewPager and tabIndicator.
     */
    private void setupViewPager(ArrayList<NonCateringCategoryInfoModel> categories) {
        pagerAdapter = new CategoryPagerAdapter(getFragmentManager(), categories);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tbi_tab_indicator);
        tabIndicator.setViewPager(viewPager);
        // The listener is set on the indicator, which forwards the pager's page events. Each event
        // redraws the category grid so its highlighted item follows the pager's current page.
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 监听购物车的变化，注册个依赖关系的引用
        shoppingCart.setListener(cartListener);
        // 刷新购物车状态
        if (shopInfo != null) {
            // shopInfo is null until the first response arrives, so on the first resume the footer
            // refresh is left to onSuccess.
            refreshCartState();
        }
        // 清除超市页的trace记录
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The down arrow only opens the panel when it is closed (GONE). The container, the up
            // arrow and back only close it when it is open.
            case R.id.iv_all_category_arrow_down:
                if (categoryContainer != null) {
                    if (categoryContainer.getVisibility() == View.GONE) {
                        toggleCategoryPanel(true);
                    }
                }
                break;
            case R.id.lin_non_catering_shopmenu_booktips:
                if (AppEnv.DEBUG) {
                }
                break;
            case R.id.lin_category_container:
                if (categoryContainer != null) {
                    if (categoryContainer.getVisibility() == View.VISIBLE) {
                        toggleCategoryPanel(false);
                    }
                }
                break;
            case R.id.iv_all_category_arrow_up:
                if (categoryContainer != null) {
                    if (categoryContainer.getVisibility() == View.VISIBLE) {
                        toggleCategoryPanel(false);
                    }
                }
                break;
            case R.id.actionbar_left_back:
                goBack();
                break;
            case R.id.actionbar_right_search:
                // Search opens only after the shop task has a model with shop info, and passes
                // that shop's name and business status.
                if(menuListTask!=null&&menuListTask.getModel()!=null&&menuListTask.getModel().getShopInfo()!=null){
                    NonCateringShopInfoModel shopInfo = menuListTask.getModel().getShopInfo();
                    if(shopInfo!=null){
                        SearchInShopListFragment.startSearchActivity(getActivity(), shopId, shopInfo.getShopName(), shopInfo.getBussinessStatus(), null);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 返回：分类面板展开时先收起，否则关闭页面
     */
    public void goBack() {
        // Before the views exist categoryContainer is null, and back simply finishes the activity.
        if (categoryContainer != null) {
            if (categoryContainer.getVisibility() == View.VISIBLE) {
                toggleCategoryPanel(false);
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * FragmentStatePagerAdapter may call getItem again for a page it destroyed when that page
     * comes back into range. The pending sku is handed over only once, however.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<NonCateringCategoryInfoModel> categories;

        public CategoryPagerAdapter(FragmentManager fm, ArrayList<NonCateringCategoryInfoModel> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the shop id, its category model and the category's dish activity id,
            // and shares this fragment's cart footer.
            NonCateringShopMenuGridFragment fragment= (NonCateringShopMenuGridFragment) NonCateringShopMenuGridFragment.buildAgrsForShopMenu(shopId, categories.get(position), categories.get(position).getDishActivityId());
            fragment.setShopCarWidget(shopCarWidget);
            // 把从外部带入的待加购商品交给匹配的分类页，只处理一次
            if (hasPendingAddToCart) {
                // Matching uses contains, so the requested id only has to appear inside the page's
                // category id. The map is then rekeyed to the page's full id: request "12" with
                // sku "s9" on page "A12" gives {A12=s9}.
                if (!TextUtils.isEmpty(categoryId) && categories.get(position).getCategoryId().contains(categoryId)) {
                    final String resultSkuId = addToCartMap.get(categoryId);
                    addToCartMap.clear();
                    addToCartMap.put(categories.get(position).getCategoryId(), resultSkuId);
                    fragment.setAddToCarMap(addToCartMap);
                    hasPendingAddToCart = false;
                    showCartPopupPending = true;
                } else if (!TextUtils.isEmpty(dishActivityId) && categories.get(position).getDishActivityId().contains(dishActivityId)) {
                    final String resultSkuId = addToCartMap.get(dishActivityId);
                    addToCartMap.clear();
                    addToCartMap.put(categories.get(position).getDishActivityId(), resultSkuId);
                    fragment.setAddToCarMap(addToCartMap);
                    hasPendingAddToCart = false;
                    showCartPopupPending = true;
                }
            } else {
                // Building a page with no pending sku cancels an outstanding popup. The popup
                // therefore only follows a cart change that happens before another page is built.
                showCartPopupPending = false;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A null category list gives an empty pager.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position) != null ? categories.get(position).getCategoryName() : "";
        }
    }

    /**
     * Backs the all-category grid. getView reads the pager's current item for the highlight, so
     * notifyDataSetChanged alone moves it.
     */
    class CategoryAdapter extends BaseAdapter {

        private ArrayList<NonCateringCategoryInfoModel> categories;

        /**
         * @description 为分类adapter绑定数据源的setter
         */
        public void setCategories(ArrayList<NonCateringCategoryInfoModel> categories) {
            this.categories = categories;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            return this.categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup viewGroup) {
            View view = View.inflate(getActivity(), R.layout.listitem_non_catering_category_tv, null);
            TextView itemText = (TextView) view.findViewById(R.id.tv_category_text);
            itemText.setText(categories.get(position).getCategoryName());
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches the tab strip and pager to the tapped page, redraws the highlight,
                    // and closes the panel if it is open.
                    tabIndicator.setCurrentItem(position);
                    notifyDataSetChanged();
                    if (categoryContainer != null) {
                        if (categoryContainer.getVisibility() == View.VISIBLE) {
                            toggleCategoryPanel(false);
                        }
                    }
                }
            });
            // viewPager is assigned in setupViewPager, which onSuccess calls before it creates
            // this adapter.
            if (position == viewPager.getCurrentItem()) {
                itemText.setSelected(true);
            } else {
                itemText.setSelected(false);
            }
            return view;
        }
    }

    /**
     * Copies the message and link of each welfare entry whose type is "mian" onto this shop's
     * cart. Any exception thrown while reading the entries is caught, so loading continues.
     */
    private void showWelfareActivities() {
        try {
            for (WelfareActInfo welfareActInfo : shopInfo.getWelfareActInfo()) {
                if ("mian".equals(welfareActInfo.getType())) {
                    ShoppingCartManager2.getInstance().getShopCart(shopId).setWelfareInfo(welfareActInfo.getMsg(), welfareActInfo.getUrl());
                }
            }
        } catch (final Exception e) { }
    }

    /**
     * Needs both the loaded shop info and the presenter; otherwise isOrderable keeps its last
     * value.
     */
    private void refreshCartState() {
        if (shopInfo != null && presenter != null) {
            isOrderable = presenter.refreshFootBar(shopId, buildShopInfo());
        }
    }

    /**
     * Updates the footer state first, then the widget's item list.
     */
    public void handleShoppingCartChanged() {
        refreshCartState();
        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
    }

    /**
     * Measures the tapped view and the cart container in window coordinates and passes both to the
     * widget for its add animation. Nothing happens when animate is false or before shop info has
     * loaded.
     */
    public void handleShoppingCartChanged(boolean animate, View view, int quantity) {
        if (shopInfo != null) {
            if (animate) {
                final int[] startLocation = new int[2];
                view.getLocationInWindow(startLocation);
                final int[] endLocation = new int[2];
                if (shopCarWidget != null) {
                    shopCarWidget.getCartContainer().getLocationInWindow(endLocation);
                    shopCarWidget.setAnim(getActivity(), startLocation, endLocation);
                }
            }
        }
    }

    /**
     * Maps the loaded shop fields onto the ShopInfo type the presenter takes and adds the cart
     * manager's discount info for this shop. The caller must ensure this.shopInfo is non-null, as
     * refreshCartState does.
     */
    private ShopMenuModel.ShopInfo buildShopInfo() {
        ShopMenuModel.ShopInfo shopInfo = new ShopMenuModel.ShopInfo();
        shopInfo.setTakeoutPrice(this.shopInfo.getTakeoutPrice());
        shopInfo.setTakeoutCost(this.shopInfo.getTakeoutCost());
        shopInfo.setBusinessStatus(this.shopInfo.getBussinessStatus());
        shopInfo.setStartTime(this.shopInfo.getStartTime());
        shopInfo.setAllZheDiscountInfo(ShopCarManager2.getInstance().getAllZheDiscountInfo(shopId));
        return shopInfo;
    }

    @Override
    public void onSubmitOrder() {
        // Footer submit taps go through the network and orderable checks in goToConfirmOrder.
        goToConfirmOrder();
    }

    @Override
    public boolean shouldShowDishList() {
        // The footer opens its dish list only while this fragment is visible.
        return this != null && this.isVisible() ? true : false;
    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public void onCartOpened() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from EventBus balances the register in onCreate. The cart manager's
        // listener is cleared separately, in onPause.
        cartListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers posted MessageEvents to this method because of its onEvent name.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            // A takeout price change carries a new shop info, which replaces the loaded one before
            // the footer is recomputed.
            if (event.getType() == MessageEvent.Type.NONCATERING_TAKEOUT_PRICE_CHANGED) {
                if (event.getData() != null && event.getData() instanceof NonCateringShopInfoModel) {
                    shopInfo = (NonCateringShopInfoModel) event.getData();
                    if (shopInfo != null) {
                        refreshCartState();
                    }
                }
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                // Acts only when the cart manager's current key is this class name, which
                // goToConfirmOrder sets, so refreshes meant for other pages are ignored.
                if (NonCateringShopViewFragment.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey())) {
                    if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
                        shopCarWidget.openDishList();
                    }
                    // Passes the event's message on to the cart manager so it can refresh its item
                    // list.
                    ShopCarManager2.getInstance().refreshItemList(context, event.message);
                }
            }
        }
    }

    /**
     * Confirm order posts the shop menu's MessageEvent; its cart refresh is handled here as the
     * host's.
     */
    public void onEvent(me.ele.star.waimaihostutils.event.MessageEvent event) {
        if (event != null && event.getType() == me.ele.star.waimaihostutils.event.MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
            // Converts the event to this package's MessageEvent with the same key and handles it
            // directly, without posting it through EventBus.
            onEvent(new MessageEvent(event.key, MessageEvent.Type.SHOPCAR_NEED_REFRESH));
        }
    }

    private void goToConfirmOrder() {
        // When checkNetStatus returns 0, only the network-error message is shown.
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            MessageDialog dialog = new MessageDialog(getActivity(), WaimaiApplicationLike.getInstance().getResources()
                    .getString(R.string.waimai_showtips_net_error));
            dialog.show(0);
        } else {
            // Requires an orderable cart and no submission already in progress; otherwise the tap
            // does nothing.
            if (isOrderable && !ShopCarManager2.getInstance().isSubmitting()) {
                ConfirmOrderFragment.openConfirmOrder(getActivity(), new ConfirmOrderParameter().setShopId(shopId));
                // Marks this page as the one that opened order confirmation, so later
                // SHOPCAR_NEED_REFRESH events are handled here.
                ShopCarManager2.getInstance().setCurrentKey(NonCateringShopViewFragment.class.getName());
                // Records a trace at the supermarket level, which onResume removes when the user
                // returns.
                DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mCode + "-0", "", "");
                StatUtils.sendTraceStatistic("storepage.toconfirmorder.btn", "click");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches shop info and categories for the shop at the callback address coordinates. The
     * loading dialog opens in onStart and is dismissed on both success and failure.
     */
    private void loadShopData(String shopId) {
        menuListTask = new NonCateringShopViewTask(context, new HttpCallBack() {
            @Override
            public void onSuccess(final HttpTask task) {
                dismissLoadingDialog();
                categoryList = new ArrayList<NonCateringCategoryInfoModel>();
                shopMenuModel = menuListTask.getModel();
                // A missing model or a stop-service flag shows the server-error dialog, and
                // dismissing that dialog leaves the page.
                if (shopMenuModel != null && !shopMenuModel.isStopService()) {
                    shopInfo = shopMenuModel.getShopInfo();
                    if (shopInfo != null) {
                        // Uses the fragment's shopId field explicitly, because the loadShopData
                        // parameter of the same name shadows it inside this callback.
                        ShoppingCartManager2.getInstance().getShopCart(NonCateringShopViewFragment.this.shopId).setIsStore(shopInfo.getIsStore());
                        showWelfareActivities();
                        if (shopNameView != null) {
                            shopNameView.setText(shopInfo.getShopName());
                        }
                    }
                    categoryList.addAll(shopMenuModel.getCategoryInfo());
                    // Assumes getShopInfo() is non-null here, as the call on the next line does.
                    // update cart state with the loaded shop info
                    if (shopMenuModel.getShopInfo() != null) {
                        refreshCartState();
                    }
                    // With no categories, the pager, tab strip and grid adapter are never set up.
                    if (categoryList.size() > 0) {
                        setupViewPager(categoryList);
                        tabIndicator.setVisibility(View.VISIBLE);
                        categoryAdapter = new CategoryAdapter();
                        allCategoryGrid.setAdapter(categoryAdapter);
                        categoryAdapter.setCategories(categoryList);
                        // Jumps to the last category whose id equals the request in full, unlike
                        // the contains test in getItem. Dish activity id is tried only when no
                        // category id was given.
                        if (!TextUtils.isEmpty(categoryId)) {
                            for (int i = 0; i < categoryList.size(); i++) {
                                final NonCateringCategoryInfoModel model = categoryList.get(i);
                                if (categoryId.equals(model.getCategoryId())) {
                                    tabIndicator.setCurrentItem(i);
                                }
                            }
                        } else if (!TextUtils.isEmpty(dishActivityId)) {
                            for (int i = 0; i < categoryList.size(); i++) {
                                final NonCateringCategoryInfoModel model = categoryList.get(i);
                                if (dishActivityId.equals(model.getDishActivityId())) {
                                    tabIndicator.setCurrentItem(i);
                                }
                            }
                        }
                    }
                } else {
                    dismissLoadingDialog();
                    showServerErrorDialog();
                }
            }

            @Override
            public void onStart(final HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onException(final HttpTask task, final HttpCallBack.EXCEPTION_TYPE type, final Exception returnObj) {
                dismissLoadingDialog();
                // A failure that arrives after the fragment has left its activity shows no dialog.
                if (isAdded()) {
                    showServerErrorDialog();
                }
            }
        }, shopId, "0", ShopAddressTask.CallbackAddressParams.getInstance()
                .getLng(), ShopAddressTask.CallbackAddressParams.getInstance().getLat(),null);
        menuListTask.execute();
    }

    /**
     * Shows a one-button info dialog. However it is dismissed, the dismiss listener leaves the
     * page with the back animation if the activity is still running.
     */
    private void showServerErrorDialog() {
        final Bundle args = InfoDialog.createArgs();
        args.putString("infoText", getString(R.string.waimai_shopmenu_server_error));
        args.putString("rightText", getString(R.string.waimai_text_sure));
        args.putBoolean("rightRed", true);
        final InfoDialog dialog = new InfoDialog(getActivity(), args);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(final DialogInterface arg0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    com.baidu.lbs.waimai.waimaihostutils.utils.Utils.backWithAnim(getActivity());
                }
            }
        });
        dialog.setButtonListeners(null, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Dismissing here triggers the dismiss listener above, so the button also leaves
                // the page.
                dialog.dismiss();
                WoodyLogger.log("click dismiss");
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the cart listener only when ActivityStack reports a size of at most one.
        // Otherwise it stays set, and onResume sets it again in any case.
        if (shoppingCart != null && ActivityStack.getInstance().size() <= 1) {
            shoppingCart.clearListener();
        }
    }

    private FrameLayout mainViewContainer;
    /**
     * Built in the constructor, registered with the cart manager in onResume, and set to null in
     * onDestroy.
     */
    private ShopCarManager2.ShopCarListener cartListener;
}

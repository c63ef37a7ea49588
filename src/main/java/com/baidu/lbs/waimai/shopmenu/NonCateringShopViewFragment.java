/*
 * Shows one non-catering shop's menu as a pager of category pages, with a drop-down grid of all
 * categories and a shop cart footer. onCreate reads the shop id and an optional target category or
 * dish activity plus sku from the host activity's intent, then starts ShopDetailTask. Its success
 * callback fills the shop name, welfare tip, cart price, the category grid and the pager. The
 * pager adapter passes the target sku to the first created page that matches it. Cart changes
 * reach this fragment through a CartManager listener held between onResume and onPause and through
 * EventBus events between onCreate and onDestroy.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.NonCateringActivity;
import com.baidu.lbs.waimai.NonCateringShopMenuActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.BaseFragment;
import com.baidu.lbs.waimai.fragment.ConfirmOrderFragment;
import com.baidu.lbs.waimai.fragment.SearchInSupermarketListFragment;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopDetailTask;
import com.baidu.lbs.waimai.shoppingcart.CartManager;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.stat.StatReferManager;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.CustomDialog;
import com.baidu.lbs.waimai.widget.MaxHeightGridView;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import gpt.ShopCartHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NonCateringShopViewFragment extends BaseFragment implements View.OnClickListener, ShopCarWidget.ShopCarWidgetListener {
    /**
     * Extra keys shared by the static launchers below and by onCreate, so both sides must use the
     * same strings.
     */
    private static String shopIdKey = "shop_id";
    private static String categoryIdKey = "category_id";
    TabPageIndicator tabIndicator;
    CategoryPagerAdapter pagerAdapter;
    ViewPager viewPager;
    ShopCarWidget shopCarWidget;
    LinearLayout categoryContainer;
    LinearLayout allCategoryContainer;
    MaxHeightGridView allCategoryGrid;
    TextView categoryTitle;
    ImageView allCategoryArrowUp;
    ShopDetailTask shopDetailTask;
    NonCateringShopViewModel viewModel;
    private ImageView allCategoryArrowDown;
    CategoryAdapter categoryAdapter;
    private View maskView;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Returns false before onCreateView has found the widget, and false while the cart list is
     * collapsed.
     */
    public final boolean isShopCarExpanded() {
        if (shopCarWidget != null && shopCarWidget.isCartListShown()) {
            return true;
        }
        return false;
    }

    public final void collapseShopCar() {
        if (shopCarWidget != null && shopCarWidget.isCartListShown()) {
            shopCarWidget.hideCartList();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity as the context that onCreate passes to ShopDetailTask and that
        // onCreateView uses to load animations; onAttach runs before both.
        context = getActivity();
    }

    /**
     * Holds the result of the last refreshCartPrice call and gates onConfirmOrderClick. It stays
     * false until both the shop info and the cart helper exist.
     */
    private boolean canCheckout = false;
    ArrayList<NonCateringCategoryInfoModel> categories;
    /**
     * Only a default. onCreate replaces it whenever the intent has extras, and Bundle.getString
     * gives null if the key is absent.
     */
    String shopId = "1452860549";
    String categoryId = "";
    String dishActivityId = "";
    private String skuId = "";
    /**
     * True while a requested sku still waits to be handed to a page. CategoryPagerAdapter.getItem
     * clears it on the first match.
     */
    private boolean hasTargetCategory = false;
    /**
     * Set true by a matching getItem call and reset to false by any getItem call made once no
     * target is pending.
     */
    boolean categoryMatched = false;
    /**
     * Holds one entry that maps the target key to the sku id. The key starts as the requested
     * category or dish activity id and is rewritten to the matched category's full id.
     */
    private Map<String, String> categoryParams;
    /**
     * Taken from the footer widget in onCreateView; refreshCartPrice does nothing while it is
     * null.
     */
    private ShopCartHelper cartManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reads the host activity's intent extras rather than fragment arguments, because that is
        // where the static start methods put them.
        Bundle bn = getActivity().getIntent().getExtras();
        if (bn != null) {
            shopId = bn.getString(shopIdKey);
            categoryId = bn.getString(categoryIdKey);
            dishActivityId = bn.getString("dish_activity_id");
            skuId = bn.getString("sku_id");
            // A category id wins over a dish activity id. For example, category "12", dish
            // activity "7" and sku "99" give {"12": "99"}. If there is no sku, no target is
            // recorded.
            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(skuId)) {
                categoryParams = new HashMap<String, String>();
                categoryParams.put(categoryId, skuId);
                hasTargetCategory = true;
            } else if (!TextUtils.isEmpty(dishActivityId) && !TextUtils.isEmpty(skuId)) {
                categoryParams = new HashMap<String, String>();
                categoryParams.put(dishActivityId, skuId);
                hasTargetCategory = true;
            }
        }
        // Paired with the unregister call in onDestroy; events arrive in onEvent.
        EventBus.getDefault().register(this);
        shopDetailTask = new ShopDetailTask(context, new ShopDetailTask.Callback() {
            @Override
            public void onSuccess(NonCateringShopViewModel result) {
                FragmentActivity activity = getActivity();
                // Results that arrive after the activity is gone or finishing are dropped.
                if (null == result || null == activity || activity.isFinishing()) {
                    return;
                }
                viewModel = result;
                shopInfo = result.getShopInfo();
                // Welfare tip and cart price both read the shopInfo field, so they run only after
                // it is set.
                if (shopInfo != null) {
                    shopNameView.setText(shopInfo.getShopName());
                    applyWelfareInfo();
                    refreshCartPrice();
                }

                categories = result.getCategories();
                // The grid adapter is created before the pager so that onPageSelected finds it and
                // can refresh the highlighted category.
                categoryAdapter = new CategoryAdapter();
                allCategoryGrid.setAdapter(categoryAdapter);
                categoryAdapter.setCategories(categories);
                setupViewPager(categories);
            }

            @Override
            public void onFailure() {
                // Like results, failures that arrive after the fragment has left its activity
                // are dropped.
                if (isAdded()) {
                    showServerErrorDialog();
                }
            }
        }, shopId, "0", ShopAddressTask.CallbackAddressParams.getInstance().getLng(), ShopAddressTask.CallbackAddressParams.getInstance().getLat(), null);
        // The request carries the shop id and the coordinates held by the
        // ShopAddressTask.CallbackAddressParams singleton.
        shopDetailTask.execute();
    }

    /**
     * Binds the pager and tab indicator found in rootView to a new adapter over the category list,
     * using getFragmentManager for the page fragments. On each page change it rebinds the category
     * grid so its selected item follows the pager.
     */
    private void setupViewPager(ArrayList<NonCateringCategoryInfoModel> categoryList) {
        pagerAdapter = new CategoryPagerAdapter(getFragmentManager(), categoryList);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tbi_tab_indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Passes the shop's "mian" welfare activity on to its cart
    private void applyWelfareInfo() {
        // Any exception, such as a null welfare list, is swallowed and no tip is set. Each "mian"
        // entry overwrites the tip, so the last one wins.
        try {
            for (WelfareActInfo info : shopInfo.getWelfareActInfo()) {
                if ("mian".equals(info.getType())) {
                    CartManager.getInstance().getShopCart(shopId).setWelfareTip(info.getMsg(), info.getUrl());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The single confirm button only dismisses the dialog, while cancelling it finishes the
     * activity. The dialog is shown only if the activity is still live.
     */
    private void showServerErrorDialog() {
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", getString(R.string.waimai_shopmenu_server_error));
        bundle.putString("rightText", getString(R.string.waimai_text_sure));
        bundle.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.setButtonListeners(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.getPageName(NonCateringShopViewFragment.class);
    }

    /**
     * Unlike the other launchers, this one opens NonCateringActivity and passes only the shop id.
     */
    public static void startNonCateringShopMenu(Context context, String shopId) {
        Bundle bn = new Bundle();
        bn.putString(shopIdKey, shopId);
        Intent intent = new Intent(context, NonCateringActivity.class);
        intent.putExtras(bn);
        context.startActivity(intent);
    }

    /**
     * Opens the menu with a category id but no sku, so onCreate records no target.
     */
    public static void startShopMenuWithCategory(Context context, String shopId, String categoryId) {
        Bundle bn = new Bundle();
        bn.putString(shopIdKey, shopId);
        bn.putString(categoryIdKey, categoryId);
        Intent intent = new Intent(context, NonCateringShopMenuActivity.class);
        intent.putExtras(bn);
        context.startActivity(intent);
    }

    /**
     * Puts both ids and the sku. If the category id is non-empty, onCreate matches by category and
     * ignores the dish activity id.
     */
    public static void startShopMenuWithSku(Context context, String shopId, String categoryId, String dishActivityId, String skuId) {
        Bundle bn = new Bundle();
        bn.putString(shopIdKey, shopId);
        bn.putString(categoryIdKey, categoryId);
        bn.putString("sku_id", skuId);
        bn.putString("dish_activity_id", dishActivityId);
        Intent intent = new Intent(context, NonCateringShopMenuActivity.class);
        intent.putExtras(bn);
        context.startActivity(intent);
    }

    /**
     * Without a sku, onCreate records no target here either.
     */
    public static void startShopMenuWithDishActivity(Context context, String shopId, String dishActivityId) {
        Bundle bn = new Bundle();
        bn.putString(shopIdKey, shopId);
        bn.putString("dish_activity_id", dishActivityId);
        Intent intent = new Intent(context, NonCateringShopMenuActivity.class);
        intent.putExtras(bn);
        context.startActivity(intent);
    }

    public static void startShopMenu(Context context, String shopId) {
        Bundle bn = new Bundle();
        bn.putString(shopIdKey, shopId);
        Intent intent = new Intent(context, NonCateringShopMenuActivity.class);
        intent.putExtras(bn);
        context.startActivity(intent);
    }

    View rootView;
    private ImageView leftBackView, searchView;

    /**
     * Inflates the layout and wires the views and animations only on the first call. Later calls
     * return the kept rootView after detaching it from its old parent, because a view can have
     * only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final Resources res = getResources();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_non_catering_shop_menu, null, false);
            categoryContainer = (LinearLayout) rootView.findViewById(R.id.lin_category_container);
            allCategoryContainer = (LinearLayout) rootView.findViewById(R.id.lin_mhgv_all_category_container);
            rootView.findViewById(R.id.fm_main_view_container);
            maskView = (View) rootView.findViewById(R.id.v_non_catering_mask);
            maskView.setVisibility(View.GONE);

            allCategoryGrid = (MaxHeightGridView) rootView.findViewById(R.id.mhgv_all_category);
            // Caps the category grid at half the screen height; a 1920-pixel-tall screen gives
            // 960.
            allCategoryGrid.setMaxGridViewHeight((int) (res.getDisplayMetrics().heightPixels * 0.5));
            allCategoryArrowDown = (ImageView) rootView.findViewById(R.id.iv_all_category_arrow_down);
            categoryTitle = (TextView) rootView.findViewById(R.id.tv_category_title);
            allCategoryArrowUp = (ImageView) rootView.findViewById(R.id.iv_all_category_arrow_up);
            shopCarWidget = (ShopCarWidget) rootView.findViewById(R.id.waimai_shopmenu_footbar_container);
            shopCarWidget.setShopCarWidgetInterface(this);
            // From here on refreshCartPrice can run, because the cart helper now exists.
            cartManager = shopCarWidget.getCartHelper();
            if (shopCarWidget != null) {
                shopCarWidget.setShopId(shopId);
            }

            final View actionbar = (View) rootView.findViewById(R.id.title_bar);
            leftBackView = (ImageView) rootView.findViewById(R.id.actionbar_left_back);
            searchView = (ImageView) rootView.findViewById(R.id.actionbar_right_search);
            shopNameView = (TextView) rootView.findViewById(R.id.waimai_shopdetail_actionbar_middle_shopname);

            allCategoryArrowDown.setOnClickListener(this);
            allCategoryArrowUp.setOnClickListener(this);
            leftBackView.setOnClickListener(this);
            searchView.setOnClickListener(this);
            categoryContainer.setOnClickListener(this);
            // The two arrow animations load the same rotation resource. Each hide animation ends
            // in a listener that sets its view to GONE, because a view animation alone does not
            // change visibility.
            categoryListShowAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_visible);
            categoryListHideAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_gone);
            titleShowAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_visible);
            titleHideAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_gone);
            arrowUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_180_up_to_down);
            arrowDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_180_up_to_down);
            gridPopInAnim = AnimationUtils.loadAnimation(context, R.anim.layer_pop_in);
            gridPopOutAnim = AnimationUtils.loadAnimation(context, R.anim.layer_pop_out);
            categoryListHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The container becomes GONE only after the fade ends. Until then onClick and
                    // handleBack still see it as VISIBLE.
                    categoryContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            titleHideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The title fade hides both the title and the all-category container.
                    categoryTitle.setVisibility(View.GONE);
                    allCategoryContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            arrowUpAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The up arrow is hidden after its rotation, which only the closing path
                    // starts.
                    allCategoryArrowUp.setVisibility(View.GONE);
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
                    // The down arrow is hidden after its rotation, which only the opening path
                    // starts.
                    allCategoryArrowDown.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            gridPopOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The grid is hidden once its pop-out animation ends.
                    allCategoryGrid.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // On reuse, the kept view is detached from its old parent so it can be added again.
            ViewGroup viewgroup = (ViewGroup) rootView.getParent();
            if (viewgroup != null) {
                viewgroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private Animation categoryListShowAnim, categoryListHideAnim, titleShowAnim, titleHideAnim, arrowUpAnim, arrowDownAnim, gridPopInAnim, gridPopOutAnim;

    /**
     * Serves one NonCateringShopMenuGridFragment per category. The pager creates pages as it needs
     * them, so the target is matched in whichever getItem call first hits a matching category.
     */
    final class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<NonCateringCategoryInfoModel> categories;

        public CategoryPagerAdapter(FragmentManager fm, ArrayList<NonCateringCategoryInfoModel> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public final Fragment getItem(int position) {
            // Each page gets the shop id, its category model, that category's dish activity id and
            // the shared footer widget.
            Fragment fragment = NonCateringShopMenuGridFragment.newInstance(shopId, categories.get(position), categories.get(position).getDishActivityId());
            ((NonCateringShopMenuGridFragment) fragment).setShopCarWidget(shopCarWidget);
            if (hasTargetCategory) {
                // The check uses substring containment. A target "12" matches a category id of
                // "112". The map is then rekeyed to {"112": sku}, and the map object itself is
                // passed to the page.
                if (!TextUtils.isEmpty(categoryId) && categories.get(position).getCategoryId().contains(categoryId)) {
                    String itemId = categoryParams.get(categoryId);
                    categoryParams.clear();
                    categoryParams.put(categories.get(position).getCategoryId(), itemId);
                    ((NonCateringShopMenuGridFragment) fragment).setItemIdMap(categoryParams);
                    // Later getItem calls, including pages the pager recreates, receive no item
                    // map.
                    hasTargetCategory = false;
                    categoryMatched = true;
                } else if (!TextUtils.isEmpty(dishActivityId) && categories.get(position).getDishActivityId().contains(dishActivityId)) {
                    String itemId = categoryParams.get(dishActivityId);
                    categoryParams.clear();
                    categoryParams.put(categories.get(position).getDishActivityId(), itemId);
                    ((NonCateringShopMenuGridFragment) fragment).setItemIdMap(categoryParams);
                    hasTargetCategory = false;
                    categoryMatched = true;
                }
            } else {
                // A page that does not match while a target is pending leaves categoryMatched
                // unchanged.
                categoryMatched = false;
            }
            return fragment;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // A null category entry gets an empty tab title.
            return categories.get(position) != null ? categories.get(position).getCategoryName() : "";
        }

        @Override
        public final int getCount() {
            // A null list yields an empty pager.
            return categories == null ? 0 : categories.size();
        }
    }

    /**
     * Backs the drop-down grid of all categories. Tapping a name moves the pager to that page and
     * closes the drop-down.
     */
    final class CategoryAdapter extends BaseAdapter {
        private ArrayList<NonCateringCategoryInfoModel> categories;

        public final void setCategories(ArrayList<NonCateringCategoryInfoModel> categories) {
            this.categories = categories;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public final Object getItem(int index) {
            return categories.get(index);
        }

        @Override
        public final long getItemId(int index) {
            return index;
        }

        @Override
        public final View getView(final int index, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every call and ignores convertView.
            View view = View.inflate(getActivity(), R.layout.listitem_non_catering_category_tv, null);
            TextView categoryName = (TextView) view.findViewById(R.id.tv_category_text);
            categoryName.setText(categories.get(index).getCategoryName());
            categoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index, true);
                    animateCategoryList(false);
                }
            });
            // The selected state is recomputed on every bind; onPageSelected calls
            // notifyDataSetChanged so this runs again after each page change.
            if (index == tabIndicator.b()) {
                categoryName.setSelected(true);
            } else {
                categoryName.setSelected(false);
            }
            return view;
        }
    }

    /**
     * Showing sets views VISIBLE before starting their animations so they are drawn. Hiding only
     * starts the animations and leaves the GONE changes to their end listeners. The outer
     * container has no animation of its own; the fade of the all-category container hides it.
     */
    final void animateCategoryList(boolean show) {
        if (show) {
            categoryContainer.setVisibility(View.VISIBLE);
            allCategoryArrowDown.startAnimation(arrowDownAnim);
            categoryTitle.setVisibility(View.VISIBLE);
            categoryTitle.startAnimation(titleShowAnim);
            allCategoryContainer.setVisibility(View.VISIBLE);
            allCategoryContainer.startAnimation(categoryListShowAnim);
            allCategoryGrid.setVisibility(View.VISIBLE);
            allCategoryGrid.startAnimation(gridPopInAnim);
        } else {
            allCategoryArrowUp.startAnimation(arrowUpAnim);
            categoryTitle.startAnimation(titleHideAnim);
            allCategoryContainer.startAnimation(categoryListHideAnim);
            allCategoryGrid.startAnimation(gridPopOutAnim);
        }
    }

    private CartManager.CartListener cartChangeListener;
    private CartManager shoppingCart;

    {
        shoppingCart = CartManager.getInstance();
        cartChangeListener = new CartManager.CartListener() {

            @Override
            public void onCartChanged() {
                if (CartManager.getInstance().getSourcePage() != null && !CartManager.getInstance().getSourcePage().equals(NonCateringShopViewFragment.class.getName())) {
                    return;
                }
                if (shopCarWidget != null) {
                    shopCarWidget.updateCartView();
                }
                refreshCartPrice();
            }

        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeListener in onPause.
        shoppingCart.addListener(cartChangeListener);

        // Recomputes checkout state on return, because the cart may have changed while the
        // fragment was paused.
        if (shopInfo != null) {
            refreshCartPrice();
        }

        // Logs a "ready" page event with {"common": {"shop_id": shopId}} when the inherited
        // visibility check passes. A JSON error skips the log.
        if (checkVisableFragment()) {
            JSONObject json;
            try {
                json = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", shopId);
                json.put("common", common);

                StatEventLogger.logPageEvent(getCurrentReference(), getLastReference(), "ready", json.toString());
            } catch (JSONException e) {

            }
        }
        // Marks the current trace level as the supermarket page on every resume.
        DATraceManager.getInstance().setPageLevel(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_non_catering_shopmenu_booktips:
                if (Utils.DEBUG) {

                }
                break;
            case R.id.iv_all_category_arrow_down:
                // Opens the drop-down only when it is fully hidden.
                if (categoryContainer != null && categoryContainer.getVisibility() == View.GONE) {
                    animateCategoryList(true);
                }

                break;
            case R.id.lin_category_container:
                // Tapping the container or the up arrow closes the drop-down while it is visible,
                // including during its fade-out.
                if (categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE) {
                    animateCategoryList(false);
                }
                break;
            case R.id.iv_all_category_arrow_up:
                if (categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE) {
                    animateCategoryList(false);
                }
                break;
            case R.id.actionbar_left_back:
                handleBack();
                break;
            case R.id.actionbar_right_search:
                // Reads shop data from the task's model rather than the shopInfo field. The box
                // price falls back to "0" when it is empty.
                if (null != shopDetailTask && null != shopDetailTask.getModel() && null != shopDetailTask.getModel().getShopInfo()) {
                    String boxPrice = "0";
                    if (!TextUtils.isEmpty(shopDetailTask.getModel().getShopInfo().getTakeoutBoxPrice())) {
                        boxPrice = shopDetailTask.getModel().getShopInfo().getTakeoutBoxPrice();
                    }
                    NonCateringShopInfoModel shopInfo = shopDetailTask.getModel().getShopInfo();
                    if (shopInfo != null) {
                        shopInfo.getTakeoutCost();
                        SearchInSupermarketListFragment.startSearch(getActivity(),
                                shopId,
                                shopInfo.getIsStore(),
                                shopInfo.getStartTime(),
                                shopInfo.getBussinessStatus(),
                                boxPrice,
                                shopInfo.getTakeoutPrice(),
                                shopInfo.getShopName());
                    }
                }
                break;
        }

    }

    /**
     * The first back press closes an open drop-down, and the next one finishes the activity.
     */
    public final void handleBack() {
        if (categoryContainer != null && categoryContainer.getVisibility() == View.VISIBLE) {
            animateCategoryList(false);
        } else {
            getActivity().finish();
        }
    }

    NonCateringShopInfoModel shopInfo;
    private Context context;

    /**
     * Builds a ShopMenuModel.ShopInfo from the loaded shop's takeout price, business status, start
     * time and the cart-wide discount info. The boolean that updateShopInfo returns becomes
     * canCheckout.
     */
    final void refreshCartPrice() {
        if (null == shopInfo || null == cartManager) {
            return;
        }
        ShopMenuModel.ShopInfo info = new ShopMenuModel.ShopInfo();
        info.setTakeoutPrice(shopInfo.getTakeoutPrice());
        info.setBusinessStatus(shopInfo.getBussinessStatus());
        info.setStartTime(shopInfo.getStartTime());
        info.setAllZheDiscountInfo(CartManager.getInstance().getAllZheDiscountInfo());
        canCheckout = cartManager.updateShopInfo(shopId, info);
    }

    /**
     * Redraws the footer cart and then recomputes checkout state.
     */
    public final void refreshCartState() {
        if (shopCarWidget != null) {
            shopCarWidget.updateCartView();
        }

        refreshCartPrice();
    }

    /**
     * Acts only when shop info is loaded and the flag is set. It passes the window coordinates of
     * the tapped view and the cart icon to the widget's animation.
     */
    public final void updateShopCarAnim(boolean isDetialBottomButton, View view) {
        if (shopInfo != null) {
            if (isDetialBottomButton) {
                int[] imgLocation = new int[2];
                view.getLocationInWindow(imgLocation);
                int[] cartLocation = new int[2];
                if (shopCarWidget != null) {
                    shopCarWidget.getCartIconView().getLocationInWindow(cartLocation);
                    shopCarWidget.setAnim(getActivity(), imgLocation, cartLocation);
                }
            }
        }
    }

    @Override
    public final void onConfirmOrderClick() {
        // A network status of 0 shows an error toast. Otherwise the order opens only when checkout
        // is allowed and the cart is not empty.
        if (com.baidu.lbs.waimai.waimaihostutils.utils.Utils.checkNetStatus(getActivity()) == 0) {
            new MessageToast(getActivity(), WaimaiApplication.getInstance().getResources().getString(R.string.waimai_showtips_net_error)).show(0);
        } else if (canCheckout && !CartManager.getInstance().isEmpty()) {
            ConfirmOrderFragment.toConfirmOrder((Context) getActivity(), shopId);
            // Recording this class as the source page lets the cart listener and
            // SHOPCAR_NEED_REFRESH events act on this fragment afterward.
            CartManager.getInstance().setSourcePage(NonCateringShopViewFragment.class.getName());
            DATraceManager.getInstance().addPageTrace(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mCode + "-0", "", "");
            StatEventLogger.logClickEvent("storepage.toconfirmorder.btn", "click");
        }
    }

    @Override
    public final boolean isPageVisible() {
        return this != null && isVisible();
    }

    @Override
    public void onDestroy() {
        // Drops the cart listener and ends the EventBus registration made in onCreate.
        super.onDestroy();
        cartChangeListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (shoppingCart != null) {
            // Counterpart of the addListener call in onResume.
            shoppingCart.removeListener();
        }

    }

    TextView shopNameView;

    /**
     * EventBus delivers MessageEvent posts here by the onEvent method name.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.NONCATERING_TAKEOUT_PRICE_CHANGED) {
            // The instanceof check already rejects null data. The event's model replaces shopInfo
            // before the price is recomputed.
            if (event.data != null && event.data instanceof NonCateringShopInfoModel) {
                shopInfo = (NonCateringShopInfoModel) event.data;
                if (shopInfo != null) {
                    refreshCartPrice();
                }
            }
            return;
        } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
            // Unlike the cart listener, this check also ignores events when no source page is set.
            if (!NonCateringShopViewFragment.class.getName().equals(CartManager.getInstance().getSourcePage())) {
                return;
            }

            // The widget is reloaded only while its cart list is collapsed. The shop cart reload
            // runs either way, using the event's content.
            if (shopCarWidget != null && !shopCarWidget.isCartListShown()) {
                shopCarWidget.reloadCart();
            }
            CartManager.getInstance().reloadShopCart(context, event.content);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

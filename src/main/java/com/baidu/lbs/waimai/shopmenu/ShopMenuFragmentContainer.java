/*
 * An activity that shows one shop as a three-page pager: menu, comments and discovery fragments.
 * It adds a tab strip, a header that collapses inside a scrollable layout, a cart bar that slides
 * away, a favorite toggle and a draggable gift button. onCreate reads the shop id, category flag,
 * name and express flag, wires the views, fills the fragment list before the adapter reads it, and
 * starts the favorite-status, shop-detail and shop-menu requests. It then registers for EventBus
 * events, and onDestroy unregisters. Selecting a page points the scroll helper at that fragment,
 * starts its load and shows the cart only on the menu page.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.ActivityStack;
import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.comment.CommentFragment;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.net.http.task.json.CouponShopPriceTask;
import com.baidu.lbs.waimai.net.http.task.json.FavoriteUpdateTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopActivityTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopDetailTask;
import com.baidu.lbs.waimai.shopdetail.ShopDiscoveryFragment;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.FavoriteToggleBtn;
import com.baidu.lbs.waimai.widget.LoadingDialog;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.baidu.lbs.waimai.widget.PagerSlidingTabStripShopMenu;
import com.baidu.lbs.waimai.widget.ScrollableLayout;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopMenuGiftView;
import com.baidu.lbs.waimai.widget.ShopMenuHeaderView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShopMenuFragmentContainer extends BaseFragmentActivity {
    /**
     * Both animators are kept in fields so showShopCar can check whether one is still running and
     * cancel it before it is replaced.
     */
    private ObjectAnimator shopCarShowAnimator;
    private ObjectAnimator shopCarHideAnimator;
    String shopId;
    private String categoryFlag;
    String shopName;
    private boolean bdExpress = false;
    private PagerSlidingTabStripShopMenu tabStrip;
    private ShopMenuModel shopMenuModel;
    Context context;
    ShopCarWidget shopCarWidget;
    FavoriteToggleBtn favoriteButton;
    TextView titleView;
    private ImageButton backButton;
    private ImageView shopIcon;
    private ViewPager viewPager;
    private PageViewAapter pagerAdapter;
    /**
     * List order fixes the page index: 0 is the menu, 1 is comments and 2 is discovery. The
     * adapter, PageChangeListener and onCreate all index into this list directly.
     */
    private ArrayList<ShopMenuBaseFragment> fragments;

    ShopMenuHeaderView headerView;
    private ShopMenuFragment menuFragment;
    private ScrollableLayout scrollLayout;

    ImageView searchButton;
    ShopDetailTask favoriteTask;
    FavoriteUpdateTask favoriteToggleTask;
    ShopActivityTask shopMenuTask;
    CouponShopPriceTask shopDetailTask;
    protected Dialog loadingDialog;

    ShopCouponListModel couponListModel;
    ShopMenuGiftView giftView;

    /**
     * Built once when the activity is constructed and reused by every loadShopMenu call, including
     * the reload after a login event.
     */
    private HttpCallBack shopMenuCallback = new ContainerLoadCallBack(this);

    private ActivityStack shopManager = ActivityStack.getInstance();
    /**
     * Static, so every instance shares it; postMenuRefresh and postShopInfoUpdate queue their
     * runnables through it.
     */
    private static Handler handler = new Handler();
    /**
     * Holds the state the cart bar is heading to, not its current position. It starts true because
     * the bar is shown when the layout is inflated.
     */
    private boolean footbarVisible = true;
    /**
     * Duration is in milliseconds and the offset is in dp, converted with dip2px. For example, 150
     * dp at density 2 gives a 300 px slide.
     */
    private int animDuration = 300, animOffset = 150;

    final class ActionClickListener implements View.OnClickListener {
        final ShopMenuFragmentContainer container = ShopMenuFragmentContainer.this;

        public ActionClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The first four ids all move the pager to page 0. The back id logs a statistic and
            // closes the activity with an animation.
            switch (v.getId()) {
                case R.id.waimai_shopmenu_fragmentbar_comment:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.waimai_shopmenu_fragmentbar_comment_linear:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.waimai_shopmenu_fragmentbar_detail:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.waimai_shopmenu_fragmentbar_book:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.waimai_shopmenu_fragmentbar_back:
                    BannerStatUtil.backFromShopMenu();
                    Utils.backWithAnim(ShopMenuFragmentContainer.this);
                    break;
                case R.id.gift_btn:
                {
                    Utils.sendStatistic("merchant.coupon.bubblebtn", "click");
                    // Requesting a coupon needs a logged-in user; otherwise the login screen
                    // opens, and the coupon request is not retried here afterwards.
                    if (PassportHelper.isSapiLoggedIn()) {
                        giftView.requestCoupon(new GiftViewListener(this));
                    } else {
                        Utils.startActivityWithAnim(ShopMenuFragmentContainer.this, LoginActivity.class);
                    }
                    break;
                }
            }
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private ShopMenuFragmentContainer container = ShopMenuFragmentContainer.this;

        @Override
        public final void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public final void onPageSelected(int arg0) {
            // onPageSelected does not fire for the first page, so onCreate sets page 0 as the
            // target itself. From then on, this line makes header scrolling follow the fragment
            // just shown. startLoad runs on every selection, including repeat visits.
            scrollLayout.getHelper().setTargetProvider(fragments.get(arg0));
            fragments.get(arg0).startLoad();
            switch (arg0) {
                case 0:
                    // The cart shows only on the menu page. Favorite and search visibility depend
                    // on isCateringShop, and they stay unchanged until the favorite-status request
                    // has a result.
                    showShopCar(container, true);
                    if (favoriteTask != null && favoriteTask.getModel() != null && favoriteTask.getModel().getResult() != null) {
                        if (!favoriteTask.getModel().getResult().isCateringShop()) {
                            favoriteButton.setVisibility(View.GONE);
                            searchButton.setVisibility(View.VISIBLE);
                        } else {
                            favoriteButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    showShopCar(container, false);
                    // On the comments page both branches give the same result: favorite visible,
                    // search hidden.
                    if (favoriteTask != null && favoriteTask.getModel() != null && favoriteTask.getModel().getResult() != null) {
                        if (!favoriteTask.getModel().getResult().isCateringShop()) {
                            favoriteButton.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                        } else {
                            favoriteButton.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    // The discovery page hides the cart and always shows the favorite button.
                    // Search is hidden only for non-catering shops once the result is known.
                    Utils.sendStatistic("shopmen.find.btn", "click");
                    showShopCar(container, false);
                    if (favoriteTask != null && favoriteTask.getModel() != null && favoriteTask.getModel().getResult() != null) {
                        if (!favoriteTask.getModel().getResult().isCateringShop()) {
                            searchButton.setVisibility(View.GONE);
                        }
                    }
                    favoriteButton.setVisibility(View.VISIBLE);
                    try {
                        // The edit_notify preference records the first visit to this page. The
                        // tab's new tag is cleared once, and onCreate reads the same flag, so the
                        // tag stays cleared on later launches. Preference errors are swallowed.
                        if (!context.getSharedPreferences("shop_discovery_notify", MODE_PRIVATE).getBoolean("edit_notify", false)) {
                            tabStrip.discoverShowNewTag(false);
                            context.getSharedPreferences("shop_discovery_notify", MODE_PRIVATE).edit()
                                    .putBoolean("edit_notify", true).commit();
                        }
                    } catch (Exception e) {
                        // ignore exception
                    }
                    break;
            }
        }
    }

    /**
     * Serves fragments straight from the container's list, so the list must be filled before
     * setAdapter is called. Positions outside the list return null.
     */
    public class PageViewAapter extends FragmentStatePagerAdapter {
        private ShopMenuFragmentContainer container = ShopMenuFragmentContainer.this;

        public PageViewAapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return container.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (position >= 0 && position < container.fragments.size()) {
                return container.fragments.get(position);
            } else {
                return null;
            }
        }
    }

    /**
     * type 0 adds the shop as a favorite and type 1 removes it, as called from addFavorite and
     * cancelFavorite. With no network (status 0) the request is skipped and toggle() reverses the
     * checkbox's checked state. Otherwise the drawable and the message text are handed to the
     * callback.
     */
    final void toggleFavorite(int type, String msg, CheckBox checkBox) {
        // 执行收藏或者取消收藏请求
        if (Utils.checkNetStatus(context) == 0) {
            new MessageToast(context, "当前网络不可用，请稍后重试").show(0);
            checkBox.toggle();
        } else {
            int drawableId = (type == 0) ? R.drawable.add_favorite : R.drawable.del_favorite;
            favoriteToggleTask = new FavoriteUpdateTask(new FavoriteTaskCallback(this, type, drawableId, msg,
                    checkBox), this, shopId, type);
            favoriteToggleTask.execute();
        }
    }

    private void requestFavoriteStatus(CheckBox favoriteButton) {
        // The button is disabled before the request and passed to the callback. favoriteTask is
        // kept because PageChangeListener later reads isCateringShop from its model.
        favoriteButton.setEnabled(false);
        favoriteTask = new ShopDetailTask(new FavoriteStatusCallback(this, favoriteButton), this,
                shopId, "1");
        favoriteTask.execute();
    }

    static void addFavorite(ShopMenuFragmentContainer container, CheckBox checkBox) {
        container.toggleFavorite(0, "收藏", checkBox);
    }

    /**
     * Slides the shopping cart bar in or out of view.
     */
    static void showShopCar(ShopMenuFragmentContainer container, boolean show) {
        // Showing happens only when the bar is marked hidden and no show animation is running, so
        // repeated calls do nothing. The slide runs from the offset (for example 300 px) back to 0
        // over 300 ms.
        if (show) {
            if ((container.shopCarShowAnimator == null || !container.shopCarShowAnimator.isRunning())
                    && !container.footbarVisible) {
                if (container.shopCarShowAnimator != null) {
                    container.shopCarShowAnimator.cancel();
                }
                // The flag flips before the animation starts. A hide request during the show
                // animation therefore sees the bar as visible and starts its own animator.
                container.footbarVisible = true;
                container.shopCarShowAnimator = ObjectAnimator.ofFloat(container.shopCarWidget, "translationY",
                        Utils.dip2px(container.context, container.animOffset), 0);
                container.shopCarShowAnimator.setDuration(container.animDuration);
                container.shopCarShowAnimator.addListener(new ContainerLayerAnimListener(container));
                container.shopCarShowAnimator.start();
            }
        } else if ((container.shopCarHideAnimator == null || !container.shopCarHideAnimator.isRunning())
                && container.footbarVisible) {
            if (container.shopCarHideAnimator != null) {
                container.shopCarHideAnimator.cancel();
            }
            container.footbarVisible = false;
            container.shopCarHideAnimator = ObjectAnimator.ofFloat(container.shopCarWidget, "translationY", 0,
                    Utils.dip2px(container.context, container.animOffset));
            container.shopCarHideAnimator.setDuration(container.animDuration);
            container.shopCarHideAnimator.addListener(new LayerTypeAnimatorListener(container));
            container.shopCarHideAnimator.start();
        }
    }

    static void cancelFavorite(ShopMenuFragmentContainer container, CheckBox checkBox) {
        container.toggleFavorite(1, "取消收藏", checkBox);
    }

    private void loadShopMenu() {
        // Each call replaces the stored task. It runs in onCreate and again when a login event
        // arrives.
        shopMenuTask = new ShopActivityTask(this, shopMenuCallback, shopId);
        shopMenuTask.execute();
    }

    final void loadShopDetail() {
        // The callback is built with this activity. It is called from onCreate and again after a
        // login event.
        shopDetailTask = new CouponShopPriceTask(new ShopQuanInfoCallBack(this),
                this, shopId);
        shopDetailTask.execute();
    }

    public final void postMenuRefresh() {
        // The runnable is queued on the shared handler and runs later, not inside this call.
        handler.post(new ShowDialogRunnable(this));
    }

    public final void postShopInfoUpdate() {
        // This posts the dismiss runnable, so it runs after any runnable already queued, such as
        // one from postMenuRefresh.
        handler.post(new DismissDialogRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes back from login: if the user is now logged in, the favorite state is
        // fetched again. Requests 10001 and 10002 go to the first fragment in the support
        // manager's list, cast to ShopMenuFragment.
        switch (requestCode) {
            case 1:
                if (PassportHelper.isSapiLoggedIn()) {
                    requestFavoriteStatus(this.favoriteButton);
                }
                break;
            case 10001:
            case 10002:
                ShopMenuFragment shopMenuFragment = (ShopMenuFragment) this.getSupportFragmentManager()
                        .getFragments().get(0);
                if (shopMenuFragment != null) {
                    shopMenuFragment.handleActivityResult(resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cart popup. The activity is left, and the statistic sent, only
        // when no popup is showing.
        if (shopCarWidget != null && shopCarWidget.isPopShowing()) {
            shopCarWidget.hideCartPopup();
        } else {
            super.onBackPressed();
            BannerStatUtil.backFromShopMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers this activity with the shared ActivityStack singleton.
        shopManager.push(this);
        setContentView(R.layout.activity_shopmenu_container);
        // context must be set before anything that uses it, such as showShopCar, toggleFavorite
        // and the preference reads below.
        context = this;
        loadingDialog = LoadingDialog.create(this);
        // 获取信息
        if (savedInstanceState != null) {
            shopId = savedInstanceState.getString("shop_id");
            categoryFlag = savedInstanceState.getString("category_flag");
            shopName = savedInstanceState.getString("shop_name");
            bdExpress = savedInstanceState.getBoolean("bd_express");
        } else {
            Intent intent = getIntent();
            shopId = intent.getStringExtra("shop_id");
            categoryFlag = intent.getStringExtra("category_flag");
            shopName = intent.getStringExtra("shop_name");
            bdExpress = intent.getBooleanExtra("bd_express", false);
        }

        tabStrip = (PagerSlidingTabStripShopMenu) findViewById(R.id.page_indicator);
        giftView = (ShopMenuGiftView) findViewById(R.id.gift_btn);
        giftView.setContainerView(findViewById(R.id.root_frame));
        giftView.setOnClickListener(new ActionClickListener());
        giftView.setDragStatusListener(new FloatingImageAlphaListener(this));
        findViewById(R.id.bg_view);
        shopCarWidget = (ShopCarWidget) findViewById(R.id.waimai_shopmenu_footbar_container);
        headerView = (ShopMenuHeaderView) findViewById(R.id.head);
        scrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        viewPager = (ViewPager) findViewById(R.id.shopmenu_pager);
        favoriteButton = (FavoriteToggleBtn) findViewById(R.id.waimai_shopmenu_fragmentbar_favorite);
        findViewById(R.id.waimai_shopmenu_fragmentbar_bottom);
        fragments = new ArrayList<ShopMenuBaseFragment>();
        // The menu fragment is created separately so the cart widget and scroll layout can be
        // handed to it, and so onEvent can read its menu model.
        menuFragment = new ShopMenuFragment();
        fragments.add(menuFragment);
        fragments.add(new CommentFragment());
        fragments.add(new ShopDiscoveryFragment());
        menuFragment.setCarWidget(shopCarWidget);
        menuFragment.setScrollLayout(scrollLayout);

        pagerAdapter = new PageViewAapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        scrollLayout.getHelper().setTargetProvider(fragments.get(0));
        scrollLayout.setOnScrollListener(new ScrollableLayoutListener(this));
        // With three pages, a limit of 3 reaches every other page from any position, so all three
        // fragments stay in the adapter.
        viewPager.setOffscreenPageLimit(3);
        requestFavoriteStatus(this.favoriteButton);

        favoriteButton.setOnClickListener(new FavoriteClickListener(this, favoriteButton));
        findViewById(R.id.waimai_shopmenu_fragmentbar_container);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(shopName);
        backButton = (ImageButton) findViewById(R.id.waimai_shopmenu_fragmentbar_back);
        searchButton = (ImageView) findViewById(R.id.waimai_shopmenu_fragmentbar_search);
        shopIcon = (ImageView) findViewById(R.id.shop_detail_icon);
        shopIcon.setOnClickListener(new ShopLogoClickListener(this));
        searchButton.setOnClickListener(new ShopSearchClickListener(this));
        backButton.setOnClickListener(new ActionClickListener());
        String[] titles = new String[3];
        titles[0] = "点菜";
        titles[1] = "评价";
        titles[2] = "发现";
        // Category flags "1" and "2" rename the first tab and show search instead of favorite.
        // Flag "0", a null flag and any other value keep the default title.
        if ("1".equals(categoryFlag) || "2".equals(categoryFlag)) {
            titles[0] = "商品";
            favoriteButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        } else if ("0".equals(categoryFlag)) {
            titles[0] = "点菜";
        }

        tabStrip.setTitles(titles);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new PageChangeListener());
        try {
            // The discovery tab shows its new tag until the first visit to page 2 saves
            // edit_notify as true.
            if (context.getSharedPreferences("shop_discovery_notify", MODE_PRIVATE)
                    .getBoolean("edit_notify", false)) {
                tabStrip.discoverShowNewTag(false);
            } else {
                tabStrip.discoverShowNewTag(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The detail and menu requests start only after every view and listener is wired. EventBus
        // registration comes last.
        loadShopDetail();
        loadShopMenu();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration at the end of onCreate, so a destroyed activity gets no
        // further events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // When menu data is done, the header is made visible and filled with the model read
            // from the menu fragment, which is also kept in shopMenuModel.
            if (messageEvent.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                if (menuFragment != null) {
                    headerView.getContentView().setVisibility(View.VISIBLE);
                    shopMenuModel = menuFragment.getShopMenuModel();
                    headerView.setShopInfo(shopMenuModel);
                }
            } else if (messageEvent.getType() == MessageEvent.Type.FAV_SHOP) {
                this.favoriteButton.setChecked(true);
            } else if (messageEvent.getType() == MessageEvent.Type.UNFAV_SHOP) {
                this.favoriteButton.setChecked(false);
            } else if (messageEvent.getType() == MessageEvent.Type.LOGIN) {
                loadShopMenu();
                loadShopDetail();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this activity goes to the first managed fragment as request code 10003,
        // using the same path as onActivityResult.
        ShopMenuFragment shopMenuFragment = (ShopMenuFragment) getSupportFragmentManager().getFragments().get(0);
        if (shopMenuFragment != null) {
            shopMenuFragment.handleActivityResult(10003, intent);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 获取信息
        shopId = savedInstanceState.getString("shop_id");
        categoryFlag = savedInstanceState.getString("category_flag");
        shopName = savedInstanceState.getString("shop_name");
        bdExpress = savedInstanceState.getBoolean("bd_express");

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // These four keys are the full state that onCreate and onRestoreInstanceState read back.
        outState.putString("shop_id", shopId);
        outState.putString("category_flag", categoryFlag);
        outState.putString("shop_name", shopName);
        outState.putBoolean("bd_express", bdExpress);
        super.onSaveInstanceState(outState);
    }
}

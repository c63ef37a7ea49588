/*
 * Runs a store's menu screen: a collapsible header sits above a pager whose first page is the menu
 * fragment, and a cart bar and a countdown bar slide in and out below it. A presenter, cast to
 * KAShopMenuBasePresenter everywhere, drives the screen. onCreate finds the views, lets the
 * presenter read its arguments and reset views, then binds listeners, and the presenter calls back
 * through the contract methods to fill the header, pages, coupons and group-order tips. Scroll
 * callbacks from the scrollable layout move the header, fade the announcement and pass progress to
 * the header and toolbar. The fragments list, menuModel and quanInfo are shared by these
 * callbacks, and initViewPager must run before updateShopMenu or any page change because both
 * index into fragments.
 */
package me.ele.star.shopmenu.ka;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallavik.bumblebee.RouteBuilder;


import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.MVPBaseShopMenuFragmentActivity;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuPresenter;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import me.ele.star.shopmenu.ka.widget.KAShopMenuCountDownView;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.shopmenu.widget.FavListPopup;
import me.ele.star.shopmenu.widget.FavoriteButton;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.shopmenu.widget.ShopMenuAnnounceView;
import me.ele.star.shopmenu.widget.ShopMenuCardView;
import me.ele.star.shopmenu.widget.ShopMenuHeaderView;
import me.ele.star.shopmenu.widget.ShopMenuToolBar;
import me.ele.star.shopmenu.widget.WMScrollableLayout;
import me.ele.star.shopmenu.widget.WrapContentTabStripShopMenu;
import me.ele.star.waimaihostutils.model.ShareToWXBean;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.FloatingImageView;

public class KAShopMenuActivity extends MVPBaseShopMenuFragmentActivity
        implements KAShopMenuBaseContract, CouyiCouPop.TipsVisibilityListener {
    /**
     * Intent extra key read in initPresenter; a missing or empty value is stored as "0".
     */
    public static final String EXTRA_CAN_ORDER = "jianshencanorder";
    public PageViewAdapter pageAdapter;
    public WMScrollableLayout scrollableLayout;
    public WrapContentTabStripShopMenu pageIndicator;
    public ViewPager viewPager;
    public ShopCarWidget shopCarWidget;
    public KAShopMenuCountDownView countDownView;
    public ShopMenuToolBar toolBar;
    public ShopMenuHeaderView headerView;
    public ShopMenuAnnounceView announceView;
    public ShopMenuCardView cardView;
    public TextView preOrderText;
    public View preOrderContainer, shopMenuCover, headPlaceHolder, expandCover, rootFrame;
    public FloatingImageView activityButton;
    public ImageButton backButton;
    /**
     * Resting X of the floating activity button, saved after its image is set and after each drag;
     * the page listener offsets the button from this value while swiping.
     */
    public float floatingX;
    public CustomToast pageTimer;
    public String canOrderValue;

    /**
     * Pager pages in order: the menu fragment at index 0 (added in initViewPager), then the
     * comment and discovery fragments appended by updateShopMenu.
     */
    public ArrayList<ShopMenuBaseFragment> fragments;
    public KAShopMenuFragment menuFragment;
    /**
     * menuModel and quanInfo may arrive in either order; whichever of updateShopInfo or
     * showQuanInfo comes second renders the coupon header.
     */
    public ShopMenuModel menuModel;
    public ShopQuanInfoModel quanInfo;
    public int statusBarHeight;

    /**
     * Duration in milliseconds of the cart and countdown slides; TRANSLATE_DISTANCE is in dp and
     * converted to pixels in createTranslationAnimator.
     */
    public static final int SCROLL_DURATION = 300;
    public static final int TRANSLATE_DISTANCE = 150;

    public ObjectAnimator shopCarEnterAnimator;
    public ObjectAnimator shopCarExitAnimator;
    public ObjectAnimator countDownEnterAnimator;
    public ObjectAnimator countDownExitAnimator;
    /**
     * Target visibility of the cart and countdown bars, checked so a repeated request for the same
     * state starts no new slide.
     */
    public boolean shopCarVisible = true;
    public boolean countDownVisible = true;
    public TextView spellStatusTip;

    public final boolean fullScreenFlag = false;

    @Override
    public ShopMenuPresenter createPresenter() {
        // Builds the presenter through createKAPresenter; every cast to KAShopMenuBasePresenter in
        // this class relies on the presenter being that type.
        return createKAPresenter();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setParentFragment(true);
        // Registers this screen with the shared cart manager before the layout is inflated.
        ShopCarManager2.getInstance().addActivity(this);
        setContentView(ShopMenuResources.LayoutRes.activity_ka_shop_menu);
        // Views are looked up first because both initPresenter's reset and bindListeners
        // dereference the found fields.
        findViews();
        initPresenter(savedInstanceState);
        bindListeners();
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((KAShopMenuBasePresenter) presenter).onResume();
        if (menuFragment != null) {
            menuFragment.expandShopCar();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((KAShopMenuBasePresenter) presenter).saveState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ((KAShopMenuBasePresenter) presenter).restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back presses close the cart layers first: an open dish list is dismissed, otherwise an
        // expanded category goes to expandCategory, and either case consumes the press.
        if (shopCarWidget != null) {
            if (shopCarWidget.isDishListShowing()) {
                shopCarWidget.dismissDishListIfShown();
                return;
            } else if (shopCarWidget.isCategoryExpanded()) {
                shopCarWidget.expandCategory();
                return;
            }
        }
        // While the header layout is animating, a back press only schedules a settle after 300 ms
        // and does not leave the page.
        if (scrollableLayout != null && scrollableLayout.isAnimating()) {
            scrollableLayout.settleOverscrollDelayed(300);
        } else {
            // Leaving runs super first and then notifies the presenter.
            super.onBackPressed();
            ((KAShopMenuBasePresenter) presenter).onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (menuFragment != null) {
            // After finishing, the menu fragment's cart is collapsed if the fragment exists.
            menuFragment.collapseShopCar();
        }
    }

    private void initPresenter(Bundle savedInstanceState) {
        ((KAShopMenuBasePresenter) presenter).initArguments(savedInstanceState);
        ((KAShopMenuBasePresenter) presenter).resetViews();
        canOrderValue = getIntent().getStringExtra(EXTRA_CAN_ORDER);
        // Defaults an absent extra to "0" and shares the value with the cart manager; onDestroy
        // sets it back to "0".
        canOrderValue = TextUtils.isEmpty(canOrderValue) ? "0" : canOrderValue;
        ShopCarManager2.getInstance().setCanOrder(canOrderValue);
    }

    private void findViews() {
        rootFrame = $(ShopMenuResources.IdRes.root_frame);
        preOrderContainer = $(ShopMenuResources.IdRes.shopmenu_pre_order_container);
        preOrderText = (TextView) $(ShopMenuResources.IdRes.pre_order_text);
        backButton = (ImageButton) $(ShopMenuResources.IdRes.back);
        toolBar = (ShopMenuToolBar) $(ShopMenuResources.IdRes.tool_bar);
        announceView = (ShopMenuAnnounceView) $(ShopMenuResources.IdRes.announce);
        headerView = (ShopMenuHeaderView) $(ShopMenuResources.IdRes.head);
        headPlaceHolder = $(ShopMenuResources.IdRes.head_place_holder);
        cardView = (ShopMenuCardView) $(ShopMenuResources.IdRes.shopmenu_card);
        scrollableLayout = (WMScrollableLayout) $(ShopMenuResources.IdRes.scrollable_layout);
        pageIndicator = (WrapContentTabStripShopMenu) $(ShopMenuResources.IdRes.page_indicator);
        viewPager = (ViewPager) $(ShopMenuResources.IdRes.view_pager);
        countDownView = (KAShopMenuCountDownView) $(ShopMenuResources.IdRes.count_down_bar);
        shopCarWidget = (ShopCarWidget) $(ShopMenuResources.IdRes.shop_car);
        activityButton = (FloatingImageView) $(ShopMenuResources.IdRes.activity_btn);
        shopMenuCover = $(ShopMenuResources.IdRes.shop_menu_cover);
        expandCover = $(ShopMenuResources.IdRes.shopmenu_expand_cover);
        spellStatusTip = (TextView) $(ShopMenuResources.IdRes.spell_status_tip);
        headerView.setFullScreen(false);
        // Cached for updateHeaderHeight, which subtracts it from the header target height.
        statusBarHeight = Utils.getStatusBarHeight(this);
    }

    private void bindListeners() {
        // The toolbar back button calls only the presenter, so unlike onBackPressed it does not
        // close an open dish list or expanded category first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((KAShopMenuBasePresenter) presenter).onBackPressed();
            }
        });
        shopCarWidget.setShowTipsListener(this);
        // Every toolbar action is forwarded to the presenter, and the tagged actions pass
        // "newtemplet".
        toolBar.setOnToolBarListener(new ShopMenuToolBar.ToolBarListener() {
            @Override
            public void onFavoriteClick(FavoriteButton favI) {
                ((KAShopMenuBasePresenter) presenter).onFavoriteClick(favI.isChecked(), "newtemplet");
            }

            @Override
            public void onShareClick() {
                ((KAShopMenuBasePresenter) presenter).onShareClick("newtemplet");
            }

            @Override
            public void onPindanClick() {
                ((KAShopMenuBasePresenter) presenter).openSpellPage();
            }

            @Override
            public void onSearchClick() {
                ((KAShopMenuBasePresenter) presenter).onSearchClick("newtemplet");
            }
        });
        // Dragging dims the floating button to 0.3 through setHeaderAlpha; on release full opacity
        // returns and the dropped X becomes the new resting position.
        activityButton.setDragStatusListener(new FloatingImageView.DragStatusListener() {
            @Override
            public void onDraging() {
                setHeaderAlpha(0.3f);
            }

            @Override
            public void onDragDone() {
                setHeaderAlpha(1.0f);
                floatingX = activityButton.getX();
            }
        });
        activityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the ShopActivity set in showShopActivity; with no tag the click does
                // nothing.
                ShopMenuModel.ShopActivity shopActivity = (ShopMenuModel.ShopActivity) view.getTag();
                if (shopActivity != null) {
                    UrlRouter.route(shopActivity.getHoverLink(), KAShopMenuActivity.this);
                }
            }
        });
        scrollableLayout.setOnScrollListener(new WMScrollableLayout.OnScrollListener() {
            @Override
            public void onScrollChanged(int y, int h, float progress) {
                // Distance over which the welfare arrow goes from 0 to 1: height minus height
                // divided by layout type when the type is positive, otherwise 100. For example,
                // height 300 and type 3 give 300 - 100 = 200. A result that is not positive or
                // exceeds 1000 falls back to 100.
                int welfareHeight = headerView.getWelfareMeasuredHeight();
                float translateDistance = headerView.getWelfareLayoutType() > 0 ? welfareHeight - (welfareHeight / headerView.getWelfareLayoutType()) : 100f;
                if (translateDistance > 1000f || translateDistance <= 0) {
                    translateDistance = 100f;
                }
                // Negative y is pull past the resting top; at or beyond the distance the arrow is
                // full, and at zero or above it is empty.
                if (y <= -translateDistance) {
                    headerView.setWelfareArrowProgress(1f);
                } else if (y > -translateDistance && y < 0) {
                    // In between, the float ratio -y / distance is passed. For example, y = -50
                    // over 200 gives 0.25.
                    headerView.setWelfareArrowProgress(-y / (translateDistance));
                } else {
                    headerView.setWelfareArrowProgress(0f);
                }
                // Collapse progress is |y| divided by the header scroll height, with 600 used when
                // that height is not positive. For example, y = -300 over 600 gives 0.5. The value
                // is not clamped, so a pull longer than the height exceeds 1.
                if (y <= 0) {
                    float headerHight = computeHeaderScrollHeight();
                    headerView.setCollapseProgress(Math.abs(y / (headerHight > 0f ? headerHight : 600f)));
                }

                // The expand cover is shown only once the pull passes 100 px.
                if (y < -100) {
                    expandCover.setVisibility(View.VISIBLE);
                } else {
                    expandCover.setVisibility(View.GONE);
                }

                // At or above the top, or at the bottom of the range h, the coupon tips are
                // hidden; the call is posted so it runs after the current scroll pass.
                if ((y <= 0) || (y == h)) {
                    shopCarWidget.post(new Runnable() {
                        @Override
                        public void run() {
                            shopCarWidget.hideCouYiCouTips();
                        }
                    });
                }
                // During a pull, the announcement fades by 1.4 times |progress|, floored at 0. For
                // example, progress -0.5 gives alpha 0.3. The cover follows the pull, then y and
                // progress are zeroed so the header keeps no offset and the toolbar gets progress
                // 0.
                if (y < 0 || progress < 0) {
                    announceView.setAlpha(1 - Math.abs(progress) * 1.4f < 0 ? 0 : 1 - Math.abs(progress) * 1.4f);
                    expandCover.setTranslationY(-y);
                    progress = 0;
                    y = 0;
                }
                // Outside a pull, the header moves up by y and the toolbar receives the raw
                // progress.
                headerView.setTranslationY(-y);
                toolBar.applyScrollProgress(progress);
            }


            @Override
            public void onCollapseStart() {
                // The cart and countdown bars slide back only when the menu page is showing; on
                // other pages they stay hidden.
                if (viewPager.getCurrentItem() == PAGE_ORDER_MENU) {
                    setFavorited(true);
                    setRefreshing(true);
                }
                setShopMenuCoverVisible(false);
                headerView.resetScroll();
                headerView.setScrollTouchEnabled(true);
            }

            @Override
            public void onPullRelease() {
            }

            @Override
            public void onExpandStart() {
                // Expanding hides the cart and countdown bars, shows the cover, stops the header
                // from taking scroll touches and marks the announcement as read.
                setFavorited(false);
                setRefreshing(false);
                setShopMenuCoverVisible(true);
                headerView.setScrollTouchEnabled(false);
                dismissAnnounce();
                StatReporter2.sendStatistic("shopmenuwallpg", "show");
            }

            @Override
            public int getPullDistance() {
                // The pull range is the full screen height from getScreenHeight.
                return getScreenHeight();
            }

            @Override
            public int getHeaderHeight() {
                return computeHeaderScrollHeight();
            }
        });
        spellStatusTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpellInfoModel spellInfo = ShopCarManager2.getInstance().getSpellInfoModel();
                String shopId = ((KAShopMenuBasePresenter) presenter).getShopId();
                // Opens the group-order page only when the cart manager's spell info belongs to
                // this same shop and carries a non-empty spell id.
                if (!TextUtils.isEmpty(shopId) && spellInfo != null && shopId.equals(spellInfo.getShopId()) && !TextUtils.isEmpty(spellInfo.getSpellId())) {
                    ShopSpellFragment.startSpellActivity(KAShopMenuActivity.this, shopId, spellInfo.getSpellId());
                    StatReporter2.sendStatistic("shopmenupg.piningbtnc", "click");
                }
            }
        });
        // Most header and announcement taps run scrollToTop, which toggles the layout between
        // expanded and collapsed.
        headerView.setShopNameClickListener(shopNameClickListener);
        headerView.setStarDeliveryTimeClickListener(starDeliveryClickListener);
        headerView.setDeliveryTimeClickListener(deliveryTimeClickListener);
        headerView.setOnWelfareClickListener(welfareClickListener);
        headerView.setShopCardClickListener(shopCardClickListener);
        announceView.setOnClickListener(announceClickListener);
        shopMenuCover.setOnClickListener(shopMenuCoverClickListener);
    }

    private int computeHeaderScrollHeight() {
        // Scrollable header height: screen height minus the placeholder's measured height minus
        // the cover height dimension, truncated to int. For example, 1920 - 537 - 120 = 1263.
        return (int) (getScreenHeight() - headPlaceHolder.getMeasuredHeight() - getResources().getDimension(ShopMenuResources.DimenRes.shop_menu_cover_height));
    }

    private int getScreenHeight() {
        // Before the first layout the root frame measures 0, so the device's real screen height is
        // used instead.
        return rootFrame.getMeasuredHeight() != 0 ? rootFrame.getMeasuredHeight() : CommonUtils.getRealScreenHeight(getApplicationContext());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showRetry() {
        announceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initActivityContainer() {
        activityButton.setContainerView(findViewById(ShopMenuResources.IdRes.activity_container));
    }

    @Override
    public void showShopActivity(ShopMenuModel.ShopActivity shopActivity) {
        // A non-null activity shows the button with its hover image resized to 130 by 130, and is
        // stored as the tag for the click handler; if this throws, the button is hidden.
        if (shopActivity != null) {
            activityButton.setVisibility(View.VISIBLE);
            try {
                activityButton.setImageURI(Uri.parse(Utils.resizeImageUrl(shopActivity.getHoverImage(), 130, 130)));
                activityButton.setTag(shopActivity);
                floatingX = activityButton.getX();
            } catch (Exception e) {
                e.printStackTrace();
                activityButton.setVisibility(View.INVISIBLE);
            }
        } else {
            activityButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setHeaderAlpha(float alpha) {
        activityButton.setAlpha(alpha);
    }

    @Override
    public boolean isLogin() {
        // Answers from menuFragment.isUserVisible, and menuFragment is assigned only in
        // initViewPager.
        return menuFragment.isUserVisible();
    }

    @Override
    public void setFavoriteListener(FavoriteButton.AnimationEndListener listener) {
        toolBar.setFavoriteListener(listener);
    }

    @Override
    public void showNotice(String isFavorite) {
        // Only a value that parses to 1 checks the favorite button; any other value unchecks it.
        if (NumberUtils.parseInt(isFavorite) == 1) {
            toolBar.setFavChecked(true);
        } else {
            toolBar.setFavChecked(false);
        }
    }

    @Override
    public void setFavorited(boolean favorited) {
        // true slides the cart bar from 150 dp below into place and false slides it back down,
        // each only when its visibility flag changes.
        if (favorited) {
            if (!shopCarVisible) {
                shopCarVisible = true;
                shopCarEnterAnimator = createTranslationAnimator(shopCarWidget, shopCarEnterAnimator, TRANSLATE_DISTANCE, 0);
            }
        } else {
            if (shopCarVisible) {
                shopCarVisible = false;
                shopCarExitAnimator = createTranslationAnimator(shopCarWidget, shopCarExitAnimator, 0, TRANSLATE_DISTANCE);
            }
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Same pattern as setFavorited, applied to the countdown bar with its own flag and
        // animators.
        if (isRefreshing) {
            if (!countDownVisible) {
                countDownVisible = true;
                countDownEnterAnimator = createTranslationAnimator(countDownView, countDownEnterAnimator, TRANSLATE_DISTANCE, 0);
            }
        } else {
            if (countDownVisible) {
                countDownVisible = false;
                countDownExitAnimator = createTranslationAnimator(countDownView, countDownExitAnimator, 0, TRANSLATE_DISTANCE);
            }
        }
    }

    private boolean isSpellSupported(){
        return false;
    }

    @Override
    public void scrollToTop() {
        scrollableLayout.expandOrCollapse(scrollableLayout.getTargetOffset());
    }

    @Override
    public void showDialog(String errorMsg) {
        if (rootFrame != null && !TextUtils.isEmpty(errorMsg)) {
            // The popup is anchored to the root frame and shown only for a non-empty message.
            new FavListPopup(this, rootFrame, errorMsg).show();
        }
    }

    @Override
    public void showShopInfo(ShopMenuModel shopMenuModel) {

    }

    @Override
    public void showEmpty() {
        Utils.showEmptyPage(this);
    }

    @Override
    public void shareToWeChat(String tip, String picUrl, String desc, String title, String url, ShareToWXBean wxBean) {
        SpellInfoModel spellInfo = ShopCarManager2.getInstance().getSpellInfoModel();
        // The spell option is passed to the share route only when spell info exists and its
        // support flag is exactly 1.
        boolean isShowSpellInfo = spellInfo != null && spellInfo.isSupportSpell() == 1;
        RouteBuilder.of("share")
                .context((Context) this)
                .action("normal_share")
                .param("param_share_icon", picUrl)
                .param("param_share_desc", desc)
                .param("param_share_title", title)
                .param("param_share_url", url)
                .param("param_share_tip",tip)
                .param("param_share_show_spell_info",isShowSpellInfo)
                .param("param_share_wechat_mini_program_bean",wxBean)
                .build()
                .call();
    }

    @Override
    public void shareShop(String titleValue, String contentValue, String url, String productIdValue) {
        KASearchInShopListFragment.toKAShopMenuSearchListActivity(this, titleValue, contentValue, url, productIdValue);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the page toast timer, if one was set, when the page pauses.
        if (pageTimer != null) {
            pageTimer.cancel();
        }
    }

    private void setShopMenuCoverVisible(boolean isVisible) {
        if (isVisible) {
            shopMenuCover.setVisibility(View.VISIBLE);
        } else {
            shopMenuCover.setVisibility(View.GONE);
        }
    }

    /**
     * If the given animator is still running, it is returned as is and no new slide starts.
     * Otherwise the old one is cancelled and a new translationY animator is built from dp
     * converted to pixels (150 dp at density 3 is 450 px) and runs for 300 ms. A hardware layer is
     * kept only while it runs and is cleared on end or cancel. Callers store the returned animator
     * so the next call can detect it.
     */
    private ObjectAnimator createTranslationAnimator(View view, ObjectAnimator animator, float fromDpi, float toDpi) {
        if (animator != null && animator.isRunning()) {
            return animator;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(view, "translationY", CommonUtils.dipToPx(this, fromDpi), CommonUtils.dipToPx(this, toDpi));
        animator.setDuration(SCROLL_DURATION);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
        return animator;
    }

    @Override
    public void openUrl(String desc) {
        if (preOrderContainer != null) {
            preOrderContainer.setVisibility(View.VISIBLE);
            // Banner text is the pre-ordering string resource, then desc, then a fixed
            // delivery-start suffix.
            String pre = getString(ShopMenuResources.StringRes.waimai_shopmenu_sho_pre_ordering) + desc + "开始配送";
            preOrderText.setText(pre);
            float splace;
            ObjectAnimator translationY;
            // isSpellSupported returns false, so the second branch runs: the banner moves from -30
            // dp back to its current translation.
            if(isSpellSupported()) {
                translationY = ObjectAnimator.ofFloat(preOrderContainer, "translationY", new float[]{-Utils.dipToPx(this, 30f), Utils.dipToPx(this, 23f)});
            } else {
                splace = preOrderContainer.getTranslationY();
                translationY = ObjectAnimator.ofFloat(preOrderContainer, "translationY", new float[]{-Utils.dipToPx(this, 30f), splace});
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(preOrderContainer, "alpha", new float[]{1.0f, 0.f});
            translationY.setDuration(500);
            alpha.setDuration(500);
            AnimatorSet sequenceAnimator = new AnimatorSet();
            // After a 4000 ms delay, the banner fades from 1 to 0 over 500 ms, and only then runs
            // its 500 ms translation.
            sequenceAnimator.play(alpha).before(translationY);
            sequenceAnimator.setStartDelay(4000);
            sequenceAnimator.start();
        }
    }

    @Override
    public void clearCache() {
        toolBar.toggleFavorite();
    }

    @Override
    public void updateCount(int num) {
        cardView.setVisibility(num);
    }

    @Override
    public String getUTPageName() {
        return "Page_Shop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared can-order flag that initPresenter set.
        ShopCarManager2.getInstance().setCanOrder("0");
    }

    /**
     * Page indices match the fragments order built by initViewPager and updateShopMenu.
     */
    private static final int PAGE_ORDER_MENU = 0;
    private static final int PAGE_COMMENT_MENU = 1;
    private static final int PAGE_DISCOVERY_MENU = 2;

    /**
     * Reads the live fragments list, so notifyDataSetChanged must follow any addition; an index
     * outside the list yields null.
     */
    public class PageViewAdapter extends FragmentStatePagerAdapter {
        private PageViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (i >= 0 && i < fragments.size()) {
                return fragments.get(i);
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void showToast(String str) {
        // Switches to the menu page if needed, then asks the menu fragment to load the shop for
        // the given string.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        menuFragment.loadShopById(str);
    }

    public void dismissAnnounce() {
        if (announceView != null && announceView.getHasNotice()) {
            // Runs only when a notice exists: the icon is cleared with an empty string and the
            // presenter records the announcement as read.
            announceView.loadIconImage("");
            ((KAShopMenuBasePresenter) presenter).saveAnnounceRead();
        }
    }

    @Override
    public void resetState() {
        scrollableLayout.settleOverscrollDelayed(0);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int sate) {
            // The floating button is dimmed for the whole swipe and restored once the pager is
            // idle.
            if (sate == ViewPager.SCROLL_STATE_IDLE) {
                setHeaderAlpha(1.0f);
            } else {
                setHeaderAlpha(0.3f);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffsetPixels is the swipe offset in px. The floating button moves left from its resting X by
            // that amount. For example, X 900 with a 200 px offset places it at 700.
            if (Math.abs(positionOffsetPixels) > 0) {
                activityButton.setX(floatingX - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(final int position) {

            // The newly selected fragment becomes the header's scroll target and is refreshed
            // before the per-page bar changes.
            scrollableLayout.getScrollDelegate().setScrollTarget(fragments.get(position));

            fragments.get(position).refresh();

            switch (position) {
                // The menu page brings back the cart and countdown bars and the floating button;
                // the comment and discovery pages hide all three.
                case PAGE_ORDER_MENU:
                    Utils.trackEvent(KAShopMenuActivity.this, "ShopMenuFragPageSelected", "pos1.order");
                    setFavorited(true);
                    setRefreshing(true);
                    notifyDataChanged();
                    break;
                case PAGE_COMMENT_MENU:
                    Utils.trackEvent(KAShopMenuActivity.this, "ShopMenuFragPageSelected", "pos2.comment");
                    setFavorited(false);
                    setRefreshing(false);
                    dismissDialog();
                    break;
                case PAGE_DISCOVERY_MENU:
                    Utils.trackEvent(KAShopMenuActivity.this, "ShopMenuFragPageSelected", "pos3.discover");
                    setFavorited(false);
                    setRefreshing(false);
                    dismissDialog();
                    break;
                default:
                    dismissDialog();
            }
        }
    }

    @Override
    public void showMenuList(List<ShopMenuModel.TakeoutMenu> menusList) {
        shopCarWidget.setData(menusList, "newtemplet");
    }

    @Override
    public void finishPage() {
        toolBar.setShareTipsEnabled(true);
    }

    @Override
    public boolean shouldShowTips() {
        // Tips are allowed only while the scrollable layout reports it is scrolled.
        return scrollableLayout.isScrolled();
    }

    @Override
    public void refreshData() {
        toolBar.setShareTipsEnabled(false);
    }

    @Override
    public void showCart() {
        headerView.getHeaderBaseView().setVisibility(View.VISIBLE);
    }

    @Override
    public void showSpellInfo(ShopMenuModel.ShopSpellInfo spellInfo) {
        // The tip is shown only for spell info with non-empty status text; otherwise it is removed
        // from layout.
        if (spellInfo != null && !TextUtils.isEmpty(spellInfo.getStatusText())) {
            spellStatusTip.setVisibility(View.VISIBLE);
            spellStatusTip.setText(spellInfo.getStatusText());
        } else {
            spellStatusTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSpellDetail(ShopMenuModel.ShopSpellInfo spellInfo) {
        // Any non-zero support flag shows the group-order toolbar button.
        if (spellInfo != null && spellInfo.isSupportSpell() != 0) {
            toolBar.setPindanVisible(true);
        } else {
            toolBar.setPindanVisible(false);
        }
    }

    private void updateHeaderHeight() {
        // isSpellSupported returns false, so the padding is the status bar height and expandHeight
        // is 144 dp plus the welfare top margin. The target is the welfare height plus 3 dp minus
        // that padding, raised to at least expandHeight. For example, at density 3: 600 + 9 - 72 =
        // 537 against 432 + 30 = 462 keeps 537.
        int paddingTop = isSpellSupported() ? 0 : statusBarHeight;
        int expandHeight = Utils.dipToPx(this, 144f) + headerView.getWelfareTopMargin() + (isSpellSupported() ? statusBarHeight : 0);
        int targetHeight = headerView.getWelfareHeight() + Utils.dipToPx(this, 3f) - paddingTop;
        targetHeight = targetHeight >= expandHeight ? targetHeight : expandHeight;

        ViewGroup.LayoutParams layout1 = headPlaceHolder.getLayoutParams();
        FrameLayout.LayoutParams layout2 = (FrameLayout.LayoutParams) expandCover.getLayoutParams();

        // The placeholder height and the expand cover's top margin are set to the same value, so
        // the cover starts right where the header space ends. The page is then measured again, so
        // the scrolling header (and its scroll range) takes the new height with it.
        layout1.height = targetHeight;
        layout2.topMargin = targetHeight;
        headPlaceHolder.requestLayout();
    }

    @Override
    public void showQuanInfo(ShopQuanInfoModel shopQuanInfoModel) {
        // The coupon model is stored even when the menu model has not arrived, so updateShopInfo
        // can replay it later.
        quanInfo = shopQuanInfoModel;
        if (menuModel != null) {
            headerView.setUserCouponInfo(((KAShopMenuBasePresenter) presenter).getShopId(), quanInfo, scrollableLayout.isAnimating(), menuModel.getPrivilegeInfo(), menuModel.getShopInfo().getShopName());
            // The header height is recalculated only when the layout is not animating, and the
            // update is posted so it runs after the new coupon content is measured.
            if (!scrollableLayout.isAnimating()) {
                headerView.post(new Runnable() {
                    @Override
                    public void run() {
                        updateHeaderHeight();
                    }
                });
            }
            //更新当前店铺卡片信息
            cardView.setData(((KAShopMenuBasePresenter) presenter).getShopId(), quanInfo.getShopCard());
        }
    }

    @Override
    public void initViewPager() {
        // Sets 10 dp gaps between pages, filled with the pager margin color.
        viewPager.setPageMargin(Utils.dipToPx(this, 10f));
        viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(ShopMenuResources.ColorRes.waimai_shopmenu_view_pager_margin)));
        // Starts with only the menu fragment and hands it the shared cart, countdown and scroll
        // views, so page 0 can drive them.
        fragments = new ArrayList<>();
        menuFragment = new KAShopMenuFragment();
        fragments.add(menuFragment);
        menuFragment.setShopCarWidget(shopCarWidget);
        menuFragment.setCountDownView(countDownView);
        menuFragment.setScrollableLayout(scrollableLayout);
        pageAdapter = new PageViewAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        scrollableLayout.getScrollDelegate().setScrollTarget(fragments.get(0));
    }

    @Override
    public void showSearch() {
        // Titles and the page-change listener are attached here, but the strip stays hidden until
        // updateShopMenu adds the other pages.
        String[] indicatorArray = getResources().getStringArray(ShopMenuResources.ArrayRes.shop_menu_indicator);
        pageIndicator.setTitles(indicatorArray);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new PageChangeListener());
        pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void hideSearch() {
        announceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateShopMenu(ShopMenuModel shopMenu) {
        // Appends the comment and discovery pages, so the pager holds three; an offscreen limit of
        // 3 keeps all of them alive.
        KAShopCommentFragment commentFragment = new KAShopCommentFragment();
        fragments.add(commentFragment);
        KAShopDiscoveryFragment discoveryFragment = new KAShopDiscoveryFragment();
        discoveryFragment.setShopDetail(shopMenu.getShopDetailWithDataExclude(), shopMenu.getShopInfo().getEncryptShopId());
        fragments.add(discoveryFragment);
        pageAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(3);
        String[] indicatorArray = getResources().getStringArray(ShopMenuResources.ArrayRes.shop_menu_indicator);
        // The second tab title gets the comment count. The third is replaced only when the kitchen
        // video has a non-empty url, cover and icon, so the title array must hold at least three
        // entries.
        indicatorArray[1] = "评价" + shopMenu.getShopInfo().getCommentNum();
        ShopMenuModel.ShopKitchenVideo shopKitchenVideo = shopMenu.getShopInfo().getShopKitchenVideo();
        if (!shopKitchenVideo.isNull()) {
            String videoUrl = shopKitchenVideo.getUrl();
            String coverUrl = shopKitchenVideo.getBgImg();
            String icon = shopKitchenVideo.getIcon();
            if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(icon)) {
                indicatorArray[2] = "商家 Plus Video";
            }
        }
        pageIndicator.setTitles(indicatorArray);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyDataChanged() {
        activityButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        activityButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateShopInfo(ShopMenuModel shopMenu) {
        // Stores the model for showQuanInfo. The head-tap expand distance uses the announcement's
        // measured height as it stands now.
        menuModel = shopMenu;
        announceView.setShopInfo(shopMenu.getShopInfo());
        headerView.setShopInfo(shopMenu);
        scrollableLayout.setClickHeadExpand(announceView.getMeasuredHeight());
        // Coupon info that arrived before the menu model is rendered now.
        if (quanInfo != null) {
            showQuanInfo(quanInfo);
        }
    }

    public View.OnClickListener shopNameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            scrollToTop();
            StatReporter2.sendEventSimple("shopmenuname click", "click");
        }
    };

    public View.OnClickListener starDeliveryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            scrollToTop();
        }
    };

    public View.OnClickListener starPrivilegeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            scrollToTop();
            StatReporter2.sendEventSimple("shopmenupage.starprivilegebtn", "click");
        }
    };

    public View.OnClickListener deliveryTimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            scrollToTop();
        }
    };

    public View.OnClickListener welfareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tap is reported under one of two statistic keys depending on whether the layout
            // is animating, then toggles it with scrollToTop.
            if (scrollableLayout.isAnimating()) {
                StatReporter2.sendStatistic("shopmenuwallpg.yhshanglabtn", "click");
            } else {
                StatReporter2.sendStatistic("shopmenuwallpg.yhxialabtn", "click");
            }
            scrollToTop();
        }
    };

    public View.OnClickListener shopCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            scrollToTop();
        }
    };

    public View.OnClickListener announceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatReporter2.sendStatistic("shopmenu.announce.btn", "click");
            scrollToTop();
        }
    };

    public View.OnClickListener shopMenuCoverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatReporter2.sendStatistic("shopmenuwallpg.shanglabtn", "click");
            scrollToTop();
        }
    };

    public KAShopMenuBasePresenter createKAPresenter() {
        // Factory used by createPresenter; every presenter cast in this class expects this type.
        return new KAShopMenuBasePresenter();
    }

}

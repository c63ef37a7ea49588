/*
 * Runs a shop menu screen as the view half of a presenter pair: onCreate binds the views, hands
 * the saved bundle to the presenter and starts the menu load, and the presenter then drives the
 * screen through the view callbacks below. The presenter must call setPager before updatePager,
 * handleRequireCategory, isPlusGoods, setCoupon or setShopQuanInfo, because those use the
 * shopMenuFragment and pageFragments fields that setPager creates. The ScrollableLayout scroll
 * listener fades, moves and rotates parts of the header and scrolls the background image, and the
 * page fragments scroll that same background through contentScrollListener. Changing pages
 * re-targets the scroll container and slides the cart and countdown bars in or out.
 */
package com.baidu.lbs.waimai.starbucks;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.waimai.ActivityStack;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.SearchInShopListFragment;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import com.baidu.lbs.waimai.fragment.mvp.base.MVPBaseFragmentActivity;
import com.baidu.lbs.waimai.ka.widget.KAShopMenuCountDownView;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.model.SpellInfoModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuAnnounceActivity;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.FavoriteButton;
import com.baidu.lbs.waimai.widget.FloatingImageView;
import com.baidu.lbs.waimai.widget.FullWindowUtil;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.PagerSlidingTabStripShopMenu;
import com.baidu.lbs.waimai.widget.ScrollableLayout;
import com.baidu.lbs.waimai.widget.ShopHistoryHelper;
import com.baidu.lbs.waimai.widget.ShopMenuAnnounceView;
import com.baidu.lbs.waimai.widget.ShopMenuHeaderView;
import com.baidu.lbs.waimai.widget.ShopMenuToolBar;
import com.baidu.lbs.waimai.widget.share.AllStarSharePopupWindow;
import com.baidu.lbs.waimai.woodylibrary.WoodyLogger;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.StatSender;

import java.util.ArrayList;
import java.util.List;

public class SBShopMenuActivity extends MVPBaseFragmentActivity<SBShopMenuView, SBShopMenuPresenter> implements SBShopMenuView {

    private View rootFrame;// root view
    private ImageButton backButton;// back button
    private TextView titleView;// shop title
    private ShopMenuToolBar toolBar;// tool bar
    private ShopMenuAnnounceView announceView;// 公告
    private ShopMenuHeaderView headerView;// header view
    private ShopMenuHeaderView measureHeaderView;// measure header view
    private View headPlaceHolder;// place holder for header view
    private ScrollableLayout scrollableLayout;// top-level layout
    private PagerSlidingTabStripShopMenu pageIndicator;// page indicator
    private ViewPager viewPager;// view pager
    private KAShopMenuCountDownView countDownView;//倒计时
    private KAShopCarWidget shopCartWidget;//购物车组件
    private FloatingImageView activityButton;
    private TextView spellStatusTip;


    private ScrollView scrollView;
    private SimpleDraweeView movingImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews runs before loadData, so every view field is assigned before the presenter
        // starts loading; listeners are bound only after that.
        super.onCreate(savedInstanceState);
        setParentFragment(true);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.activity_starbucks_shop_menu);
        initViews();
        loadData(savedInstanceState);
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu fragment exists only after the presenter has called setPager, so the null check
        // covers a resume that comes before the pager is built.
        mPresenter.onViewResume();
        if (shopMenuFragment != null) {
            shopMenuFragment.setShopMenuModel();
        }
    }

    @Override
    protected SBShopMenuPresenter createPresenter() {
        return new SBShopMenuPresenter();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void loadData(Bundle savedInstanceState) {
        // The bundle is null on a fresh start; the presenter receives it before loadShopMenu so
        // restored state can be in place before the load.
        mPresenter.initData(savedInstanceState);
        mPresenter.loadShopMenu();
    }

    private void initViews() {
        rootFrame = $(R.id.root_frame);
        backButton = $(R.id.back);
        titleView = $(R.id.title);
        toolBar = $(R.id.tool_bar);
        announceView = $(R.id.announce);
        headerView = $(R.id.head);
        measureHeaderView = $(R.id.measure_head);
        headPlaceHolder = $(R.id.head_place_holder);
        scrollableLayout = $(R.id.scrollable_layout);
        pageIndicator = $(R.id.page_indicator);
        viewPager = $(R.id.view_pager);
        countDownView = $(R.id.count_down_bar);
        shopCartWidget = $(R.id.shop_car);
        activityButton = $(R.id.activity_btn);

        scrollView = $(R.id.scroll_image);
        movingImage = $(R.id.moving_img);
        spellStatusTip = $(R.id.spell_status_tip);

        // Builds a "res" scheme URI whose path is the drawable's numeric resource id, so the
        // shared image loader can show a local drawable in the moving background view.
        com.baidu.lbs.waimai.util.ImageLoadUtil.load(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.sb_shop_menu_bg))
                .build().toString(), movingImage);

        // The cast relies on the layout placing movingImage inside a LinearLayout; the bottom
        // margin equals the navigation bar height so the image is not covered by that bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movingImage.getLayoutParams();
        layoutParams.bottomMargin = com.baidu.lbs.waimai.util.Utils.getNavigationBarHeight(this);
        movingImage.setLayoutParams(layoutParams);
    }

    private void bindListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.handleBack();
            }
        });

        toolBar.setOnToolBarListener(new ShopMenuToolBar.OnToolBarListener() {

            @Override
            public void onFavoriteClick(FavoriteButton favoriteButton) {
                // The checked state is read at click time and decides both which statistic is sent
                // and the value passed to toggleFavorite below.
                boolean checked = favoriteButton.isChecked();
                if (checked) {
                    StatSender.send("shopmenupg.morebtn.collectbtn",
                            "click",
                            StatReferManager.getInstance().getLastReference(),
                            "starbucks",
                            "");
                } else {
                    StatSender.send("shopmenupg.morebtn.collectcancelbtn",
                            "click",
                            StatReferManager.getInstance().getLastReference(),
                            "starbucks",
                            "");
                }
                mPresenter.toggleFavorite(checked);
            }

            @Override
            public void onShareClick(ImageView shareButton) {
                // Unlike the other toolbar events, the share event carries the shop id from the
                // presenter as its last argument.
                StatSender.send("shopmenupg.sharebtn",
                        "click",
                        StatReferManager.getInstance().getLastReference(),
                        "starbucks",
                        mPresenter.getShopId());
                mPresenter.share();
            }

            @Override
            public void onHistoryClick(ImageView historyButton) {
                mPresenter.showHistory();
            }

            @Override
            public void onAnnounceClick(ImageView announceButton) {
                mPresenter.showAnnounce();
            }

            @Override
            public void onSearchClick(ImageView searchButton) {
                StatSender.send("shopmenu.search",
                        "click",
                        StatReferManager.getInstance().getLastReference(),
                        "starbucks",
                        "");
                mPresenter.search();
            }

            @Override
            public void onMoreClick(ImageView moreButton) {
                StatSender.send("shopmenupg.morebtn",
                        "click",
                        StatReferManager.getInstance().getLastReference(),
                        "starbucks",
                        "");
                toolBar.showMore(true);
            }

            @Override
            public void onMoreShowChanged(boolean b) {
                // While the more menu is shown, layoutTitle reserves a 180dp right margin for the
                // toolbar buttons; otherwise the margin returns to 0.
                if (b) {
                    adjustTitleForCart(true);
                } else {
                    adjustTitleForCart(false);
                }

            }
        });

        activityButton.setDragStatusListener(new FloatingImageView.OnDragStatusListener() {
            @Override
            public void onDragStart() {
                // The button is dimmed to 0.3 while dragged and restored to full alpha on release.
                setActivityViewAlpha(0.3f);
            }

            @Override
            public void onDragEnd() {
                setActivityViewAlpha(1f);
                // The dropped X becomes the base position that PageChangeListener.onPageScrolled
                // offsets from during page swipes.
                activityViewX = activityButton.getX();
            }
        });

        activityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is the ShopActivity stored by updateActivityView; with no tag set the
                // click does nothing.
                ShopMenuModel.ShopActivity activity = (ShopMenuModel.ShopActivity) v.getTag();
                if (activity != null) {
                    String hoverLink = activity.getHoverLink();

                    com.baidu.lbs.waimai.web.WebPageRouter.open(hoverLink, SBShopMenuActivity.this);
                }
            }
        });

        spellStatusTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spell page opens only when the shop id is non-empty, the cart's spell info
                // belongs to this same shop, and that spell info has a non-empty spell id.
                SpellInfoModel spellInfo = ShoppingCartManager2.getInstance().getSpellInfo();
                String id = mPresenter.getShopId();
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                if (spellInfo != null && id.equals(spellInfo.getShopId())) {
                    String spellID = spellInfo.getSpellId();
                    if (!TextUtils.isEmpty(spellID)) {
                        ShopSpellFragment.startSpellActivity(SBShopMenuActivity.this, id, spellID);
                        StatUtils.sendStatistic("shopmenupg.piningbtnc", "click");
                    }
                }
            }
        });


        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            // spreadTracked lets the dropspread statistic fire once per pull past the threshold
            // and is cleared when the pull eases back; lastScrollY holds the previous clamped
            // offset so absolute positions become deltas for scrollBy.
            private boolean spreadTracked;
            private int lastScrollY;

            @Override
            public void onScroll(int currentY, int maxY, float process) {
                WoodyLogger.debug("============",
                        "currentY=" + currentY + ",maxY=" + maxY + ",process=" + process
                                + ",dp=" + (currentY / getResources().getDisplayMetrics().density));

                // A negative currentY means the layout is pulled down. For example, viewMaxY = 300
                // gives triggerYStart = -210 and triggerYEnd = -300.
                int viewMaxY = measureHeaderView.getMeasuredHeight() - headPlaceHolder.getMeasuredHeight();
                float triggerYStart = -viewMaxY * 0.7f;
                float triggerYEnd = (float) -viewMaxY;
                if (currentY <= triggerYEnd) {
                    if (!spreadTracked) {
                        // The statistic needs 10dp more pull than the full-rotation point, so
                        // currentY must be at or below triggerYEnd minus 10dp in pixels.
                        if (currentY <= triggerYEnd
                                - com.baidu.lbs.waimai.util.Utils.dip2px(scrollableLayout.getContext(), 10.0f)) {
                            spreadTracked = true;
                            StatSender.send("shopmenupg.youhui.dropspread", "click",
                                    StatReferManager.getInstance().getLastReference(),
                                    "starbucks", "");
                        }
                    }
                    headerView.rotateArrow(1f);
                } else if (currentY > triggerYEnd && currentY < triggerYStart) {
                    spreadTracked = false;
                    // Linear arrow rotation between the two triggers: with the example values,
                    // currentY = -255 gives (-255 + 210) / (-300 + 210) = 0.5.
                    headerView.rotateArrow((currentY - triggerYStart) / (triggerYEnd - triggerYStart));
                } else {
                    spreadTracked = false;
                    headerView.rotateArrow(0f);
                }

                // Receives the raw currentY, so pull-down values also reach the header's welfare
                // area.
                headerView.spreadWelfare(currentY);

                //滑动背景
                int bgScrollY = Math.max(currentY, 0);
                // Pull-down is clamped to 0, so the background moves only while scrolling up.
                // Going from 40 to 100 scrolls it by 60, and a pull-down from 40 scrolls it back
                // by 40.
                scrollView.scrollBy(0, bgScrollY - lastScrollY);
                lastScrollY = bgScrollY;
                // Clamped only after the arrow logic used the raw value.
                // Alpha, translation and title movement below treat any pull-down as the resting
                // position.
                if (currentY < 0) {
                    currentY = 0;
                    process = 0;
                }

                // set alpha
                float alpha = (float) (1.1f - 2 * process);
                alpha = alpha < 0f ? 0f : alpha;
                headerView.setShopInfoAlpha(alpha);

                // The welfare area reaches 0 at process of about 0.67, later than the shop info.
                float wAlpha = 1.2f - 1.8f * process;
                wAlpha = wAlpha < 0f ? 0f : wAlpha;
                headerView.setShopWelfareAlpha(wAlpha);

                // The announcement fades last, reaching 0 at process of about 0.88.
                float aAlpha = 1.5f - 1.7f * process;
                aAlpha = aAlpha < 0f ? 0f : aAlpha;
                announceView.setAlpha(aAlpha);

                // set position
                headerView.setTranslationY(-currentY);//properties use float value
                headerView.moveSBTitle(com.baidu.lbs.waimai.util.Utils.dip2px(SBShopMenuActivity.this, 73f),
                        currentY,
                        process);

                // The more menu is shown only near the top, while the clamped currentY is under
                // 15dp in pixels.
                if (currentY < com.baidu.lbs.waimai.util.Utils.dip2px(SBShopMenuActivity.this, 15f)) {
                    toolBar.showMore(true);
                } else {
                    toolBar.showMore(false);
                }


            }
        });

        // The header listener controls the toolbar title, and the welfare click toggles the
        // expansion.
        headerView.setOnHeaderViewListener(headerViewListener);

        headerView.setOnWelfareClickListener(welfareClickListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving goes to the presenter; onRestoreInstanceState and onCreate hand the same kind of
        // bundle back to it.
        mPresenter.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The presenter restores its state before the framework restores view state.
        mPresenter.restoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    public void setTitle(String title) {
        // The title is laid out from the new string before the text is set, because layoutTitle
        // measures the argument and not the view's current text.
        layoutTitle(title, 0);
        titleView.setText(title);
    }

    @Override
    public void showFavListFullWindow(String string) {
        if (rootFrame != null) {
            if (!TextUtils.isEmpty(string)) {
                FullWindowUtil fullWindowUtil = new FullWindowUtil(this, rootFrame, string);
                fullWindowUtil.show();
            }
        }
    }

    private void layoutTitle(String title, int rightMargin) {
        // A null title is measured as an empty string, which gives a zero width and centers the
        // margin on the full screen.
        title = (title == null) ? "" : title;
        TextPaint paint = titleView.getPaint();
        // Fake bold is set on the paint before measuring, so the measured width matches the bold
        // text that is drawn.
        paint.setFakeBoldText(true);
        // The width is capped at 160dp in pixels. For example, on a 1080px screen a 300px title
        // stays 300, giving leftPadding (1080 - 300) / 2 = 390.
        float titleWidth = Math.min(paint.measureText(title),
                com.baidu.lbs.waimai.util.Utils.dip2px(this, 160f));
        // The cast applies to the difference, and the halving then uses integer division.
        int leftPadding = (int) (com.baidu.lbs.waimai.util.Utils.getScreenWidth(this) - titleWidth) / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView
                .getLayoutParams();
        layoutParams.leftMargin = leftPadding;
        layoutParams.rightMargin = rightMargin;
        titleView.setLayoutParams(layoutParams);
    }

    private void adjustTitleForCart(boolean adjust) {
        // This reads the text already shown, so it keeps the current title and only changes the
        // right margin.
        String title = titleView.getText().toString();
        if (adjust) {
            layoutTitle(title, com.baidu.lbs.waimai.util.Utils.dip2px(this, 180.0f));
        } else {
            layoutTitle(title, 0);
        }
    }

    public void showTitleBtn() {
    }

    public void hideTitleBtn() {
    }

    @Override
    public void onBack() {
        com.baidu.lbs.waimai.util.Utils.finishActivity(this);
    }


    @Override
    public void onShare(String textString, String icon, String des, String title, String url) {

        // The share text is set first. Spell sharing is offered only when the cart's spell info
        // reports isSupportSpell exactly 1.
        AllStarSharePopupWindow window = AllStarSharePopupWindow.create(this);
        window.setShareText(textString);
        SpellInfoModel spellInfo = ShoppingCartManager2.getInstance().getSpellInfo();
        if (spellInfo != null && spellInfo.isSupportSpell() == 1) {
            window.setSupportSpell(true);
        }
        // Every channel callback here returns false.
        window.show(icon, des, title, url, new AllStarSharePopupWindow.OnShareListener() {
            @Override
            public boolean onShareWeixin() {
                if (mPresenter.isSameShop()) {
                }
                return false;
            }

            @Override
            public boolean onShareWeixinCircle() {
                return false;
            }

            @Override
            public boolean onShareQQ() {
                return false;
            }

            @Override
            public boolean onShareQzone() {
                return false;
            }

            @Override
            public boolean onShareWeibo() {
                return false;
            }

            @Override
            public boolean onShareSms() {
                return false;
            }
        });
    }

    @Override
    public void onHistory(String shopId) {
        // A new history helper is built for each request, scoped to the given shop id.
        ShopHistoryHelper historyHelper = new ShopHistoryHelper(this, shopId);
        historyHelper.show();
    }

    public void onFavorite(boolean checked) {
    }

    @Override
    public void onSearch(String shopId, String shopName, String startTime, String business,
                         String takeOutPrice, boolean isBaiduExpress,
                         SearchInShopListFragment.SerializableMap catogryList,
                         String starbucksCombineText, String isInRegion) {
        // The search screen receives every argument supplied by the presenter, unchanged.
        SBSearchInShopListFragment.toShopMenuSearchListActivity(
                this, shopId, shopName, startTime, business,
                takeOutPrice, isBaiduExpress, catogryList, starbucksCombineText, isInRegion);
    }

    public void onAnnounce(ShopMenuModel.ShopInfo shopInfo) {
        ShopMenuAnnounceActivity.toShopAnnounce(this, shopInfo);
    }

    @Override
    public void hideShopAnnounce() {
        // INVISIBLE keeps the announcement's layout space, so the header positions computed in
        // onScroll do not shift.
        announceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showShopAnnounce() {
        announceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareTips() {
        toolBar.showShareTip(true);
    }

    @Override
    public void handleRequireCategory(String categoryId) {
        // Category requests apply only to the menu page, so the pager is switched to page 0 first
        // when another page is showing.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        shopMenuFragment.handlePindanRequireCategory(categoryId);
    }

    @Override
    public void hideShareTips() {
        toolBar.showShareTip(false);
    }

    public void showHeaderView() {
        headerView.getContentView().setVisibility(View.VISIBLE);
    }

    @Override
    public void setShopInfo(ShopMenuModel shopMenuModel) {
        // The visible header and measureHeaderView get the same model; this file reads
        // measureHeaderView only for its measured height, which sets the scroll limits in onScroll
        // and welfareClickListener.
        announceView.setShopInfo(shopMenuModel.getShopInfo());
        headerView.setShopInfo(shopMenuModel);
        // Resets the welfare area to its resting offset for the new shop data.
        headerView.spreadWelfare(0);
        measureHeaderView.setShopInfo(shopMenuModel);

    }

    @Override
    public void setPager() {

        // Starts the page list with only the menu fragment; updatePager later appends the other
        // pages to this same list.
        pageFragments = new ArrayList<ShopMenuBaseFragment>();
        // Add shop fragment as first page.
        shopMenuFragment = new SBShopMenuFragment();
        pageFragments.add(shopMenuFragment);
        // The menu fragment shares the cart widget, countdown bar and scrollable layout owned by
        // this activity, and its content scroll also moves the background.
        shopMenuFragment.setOnContentScrollListener(contentScrollListener);
        shopMenuFragment.setShopCart(shopCartWidget);
        shopMenuFragment.setCountDownView(countDownView);
        shopMenuFragment.setScrollableLayout(scrollableLayout);
        pagerAdapter = new PageViewAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Page 0 becomes the scroll container until PageChangeListener switches it.
        scrollableLayout.getHelper().setCurrentScrollableContainer(pageFragments.get(0));
    }

    @Override
    public void updatePager(ShopMenuModel model) {
        // Appends the comment and discovery pages, making positions 1 and 2 match the cases in
        // PageChangeListener.onPageSelected.
        SBShopCommentFragment shopCommentFragment = new SBShopCommentFragment();
        shopCommentFragment.setOnContentScrollListener(contentScrollListener);
        pageFragments.add(shopCommentFragment);

        // discovery page
        SBShopDiscoveryFragment shopDiscvFragment = new SBShopDiscoveryFragment();
        shopDiscvFragment.setShopDetailModel(model.getShopDetailWithDataExclude());
        shopDiscvFragment.setOnContentScrollListener(contentScrollListener);
        pageFragments.add(shopDiscvFragment);

        // The adapter count reads pageFragments, so it is notified before the indicator is
        // reattached and picks up the three pages.
        pagerAdapter.notifyDataSetChanged();
        pageIndicator.setViewPager(viewPager);
        // A limit of 3 covers all three pages, so the pager keeps each of them.
        viewPager.setOffscreenPageLimit(3);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    public void showPagerIndicator() {
        pageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePagerIndicator() {
        pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void setPagerIndicator() {
        // Indicator titles come from a string array resource, in page order.
        String[] indicatorTitles = getResources()
                .getStringArray(R.array.shop_menu_indicator);
        pageIndicator.setTitles(indicatorTitles);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new PageChangeListener());
        // show the "new" tag on the discovery tab until it has been opened once
        try {
            // The discovery "new" tag stays on until edit_notify is true; onPageSelected writes
            // that flag the first time the discovery page opens. On an exception the tag is left
            // as it was.
            SharedPreferences sp = getSharedPreferences("shop_discovery_notify", Context.MODE_PRIVATE);
            if (sp.getBoolean("edit_notify", false)) {
                pageIndicator.discoverShowNewTag(false);
            } else {
                pageIndicator.discoverShowNewTag(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showActivityView() {
        activityButton.setVisibility(View.VISIBLE);
    }

    public void hideActivityView() {
        activityButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setActivityView() {
        // The floating button is given the activity_container view as its container.
        activityButton.setContainerView(findViewById(R.id.activity_container));
    }

    @Override
    public void updateActivityView(ShopMenuModel.ShopActivity activityModel) {
        if (activityModel != null) {
            activityButton.setVisibility(View.VISIBLE);
            try {
                // The hover image URL is requested at a size of 130 by 130.
                int width = 130;
                int height = 130;
                String url = com.baidu.lbs.waimai.util.Utils.getImageUrlWithSize(
                        activityModel.getHoverImage(), width, height);
                activityButton.setImageURI(Uri.parse(url));
                // The tag stores the model that the click listener reads back, and the current X
                // becomes the base for page-swipe offsets.
                activityButton.setTag(activityModel);
                activityViewX = activityButton.getX();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the URL or setting the image hides the button rather
                // than leaving a broken one.
                activityButton.setVisibility(View.INVISIBLE);
            }
        } else {
            activityButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setActivityViewAlpha(float alpha) {
        activityButton.setAlpha(alpha);
    }

    @Override
    public boolean isPlusGoods() {
        // Valid only after setPager has created shopMenuFragment.
        return shopMenuFragment.isPlusGoods();
    }

    @Override
    public void setCoupon(ShopCouponModel couponModel, boolean isAutoGetCoupon) {
        // Once the coupon reaches the menu fragment, the indicator's coupon tip is no longer
        // shown.
        shopMenuFragment.setCoupon(couponModel, isAutoGetCoupon);
        // 设置优惠券后移除tips
        pageIndicator.showCouponTip(false);
    }

    /**
     * 设置权益详情
     */
    @Override
    public void setShopQuanInfo(ShopQuanInfoModel shopQuanInfo) {
        shopMenuFragment.setShopQuanInfo(shopQuanInfo);
    }

    @Override
    public void showCouponTip() {
        pageIndicator.showCouponTip(true);
    }

    @Override
    public void hideCouponTip() {
        pageIndicator.showCouponTip(false);
    }

    @Override
    public void showSpellStatus(ShopMenuModel.ShopSpellInfo spellInfo) {
        if (spellInfo != null && !TextUtils.isEmpty(spellInfo.getStatusText())) {
            spellStatusTip.setVisibility(View.VISIBLE);
            spellStatusTip.setText(spellInfo.getStatusText());
        } else {
            spellStatusTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSpellIcon(ShopMenuModel.ShopSpellInfo spellInfo) {
        // Any nonzero isSupportSpell shows the icon, while onShare offers spell sharing only for
        // exactly 1.
        if (spellInfo != null && spellInfo.isSupportSpell() != 0) {
            toolBar.showSpellIcon(true);
        } else {
            toolBar.showSpellIcon(false);
        }
    }

    @Override
    public void favToggle() {
        toolBar.favToggle();
    }

    @Override
    public void playFavCheckBoxAni(FavoriteButton.AniListener listener) {
        toolBar.playFavCheckBoxAni(listener);
    }

    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Uses request code 1; onActivityResult forwards only 10001 and 10002, so this login
        // result reaches only the superclass.
        com.baidu.lbs.waimai.waimaihostutils.utils.Utils.startActivityForResultWithAnim(this, intent, 1);
    }

    @Override
    public void refreshFavState(String isFavorite) {
        // Only a value that parses to 1 marks the favorite; any other value clears it.
        int fav = NumberParser.parseInt(isFavorite);
        if (fav == 1) {
            toolBar.setFavChecked(true);
        } else {
            toolBar.setFavChecked(false);
        }
        // The more menu is shown again after each refresh, whatever the favorite state.
        toolBar.showMore(true);
    }


    /**
     * Content scrolling inside a page moves the same background ScrollView that onScroll moves, so
     * header and list scrolling both shift the image.
     */
    private ShopMenuBaseFragment.OnContentScrollListener contentScrollListener = new ShopMenuBaseFragment.OnContentScrollListener() {

        @Override
        public void onContentScroll(int offset) {
            WoodyLogger.debug("===onScroll===", "dy=" + offset);
            scrollView.scrollBy(0, (int) offset);
        }
    };

    ShopMenuHeaderView.OnHeaderViewListener headerViewListener = new ShopMenuHeaderView.OnHeaderViewListener() {

        @Override
        public void onTitleChange(String title, boolean visible) {
            // visible means the header shows its own title, so the toolbar title is hidden;
            // otherwise the toolbar shows it and re-centers it through setTitle.
            if (visible){
                titleView.setVisibility(View.INVISIBLE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                setTitle(title);
            }

        }

        @Override
        public TextView getTitleView() {
            return titleView;
        }
    };

    /**
     * Each bar keeps separate show and hide animators so animateSlide can check and reuse the
     * previous run of the same direction.
     */
    private ObjectAnimator shopCartHideAnimator;
    private ObjectAnimator shopCartShowAnimator;
    private ObjectAnimator countDownHideAnimator;
    private ObjectAnimator countDownShowAnimator;
    /**
     * Both flags start true to match the bars being on screen at first, and each show or hide call
     * animates only when its flag changes.
     */
    private boolean shopCartVisible = true;
    private boolean countDownVisible = true;
    /**
     * Base X of the floating button, updated by updateActivityView and at drag end, and offset by
     * page swipes.
     */
    private float activityViewX;
    private PageViewAdapter pagerAdapter;
    private SBShopMenuFragment shopMenuFragment;
    private ArrayList<ShopMenuBaseFragment> pageFragments;
    View.OnClickListener welfareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same limit as onScroll, the measured full header height minus the
            // placeholder height, as the expand distance.
            int viewMaxY = measureHeaderView.getMeasuredHeight() - headPlaceHolder.getMeasuredHeight();
            scrollableLayout.toggleExpand(viewMaxY);
        }
    };

    public void showShopCart(boolean show) {
        if (show) {
            if (!shopCartVisible) {
                shopCartVisible = true;
                // Showing slides the cart from 150dp below its place back to 0; hiding slides it
                // from 0 down to 150dp.
                shopCartShowAnimator = animateSlide(shopCartWidget, shopCartShowAnimator, 150, 0);
            }
        } else {
            if (shopCartVisible) {
                shopCartVisible = false;
                shopCartHideAnimator = animateSlide(shopCartWidget, shopCartHideAnimator, 0, 150);
            }
        }
    }

    public void showCountDown(boolean show) {
        if (show) {
            if (!countDownVisible) {
                countDownVisible = true;
                // The countdown bar uses the same 150dp slide and visibility-flag guard as the
                // cart.
                countDownShowAnimator = animateSlide(countDownView, countDownShowAnimator, 150, 0);
            }
        } else {
            if (countDownVisible) {
                countDownVisible = false;
                countDownHideAnimator = animateSlide(countDownView, countDownHideAnimator, 0, 150);
            }
        }

    }

    private ObjectAnimator animateSlide(final View view,
                                        ObjectAnimator animator, float sourceY, float targetY) {
        // A run still in progress is returned unchanged and no new animation starts, so a repeated
        // call in the same direction is absorbed.
        if (animator != null && animator.isRunning()) {
        } else {
            if (animator != null) {
                // A finished previous animator is cancelled before it is replaced by a new one.
                animator.cancel();
            }
            // Both ends are converted from dp to pixels; at density 2, 150dp becomes a 300px
            // translation.
            animator = ObjectAnimator.ofFloat(view, "translationY",
                    com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(this, sourceY),
                    com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(this, targetY));
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // A hardware layer is used only while the slide runs and is released on both
                    // end and cancel.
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
        }

        return animator;
    }


    @Override
    public void setShopCart(List<ShopMenuModel.TakeoutMenu> menuList) {
        shopCartWidget.setData(menuList, "starbucks");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10001 and 10002 are forwarded to the menu fragment; every other code is
        // handled by the superclass alone.
        switch (requestCode) {
            case 10001:
            case 10002:
                if (getSupportFragmentManager() != null
                        && getSupportFragmentManager().getFragments() != null) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    // Only the first fragment in the manager's list is checked, and it receives
                    // the result only if it is an SBShopMenuFragment.
                    Fragment fragment = fragments.get(0);
                    if (fragment != null && fragment instanceof SBShopMenuFragment) {
                        ((SBShopMenuFragment) fragment).setOnActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order: the cart popup, then the category popup, then an expanded header;
        // only when none is open does the screen leave.
        if (shopCartWidget != null) {
            if (shopCartWidget.isPopShowing()) {
                shopCartWidget.hideCartPopup();
                return;
            } else if (shopCartWidget.getPopStatus()) {
                shopCartWidget.hideCategoryPop();
                return;
            }
        }

        if (scrollableLayout != null && scrollableLayout.isExpand()) {
            // The header collapses over 300 ms instead of the activity closing.
            scrollableLayout.postSmoothCollapse(300);
        } else {
            // The superclass handles back first, and then the presenter's back handling runs.
            super.onBackPressed();
            mPresenter.handleBack();
        }
    }

    /**
     * Pages come from the activity's shared pageFragments list, so appending to it and notifying
     * the adapter adds pages.
     */
    public class PageViewAdapter extends FragmentStatePagerAdapter {

        public PageViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside the list return null.
            if (position >= 0 && position < pageFragments.size()) {
                return pageFragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // The floating button is dimmed to 0.3 while the pager is dragged or settling and
            // returns to full alpha when idle.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setActivityViewAlpha(1f);
            } else {
                setActivityViewAlpha(0.3f);

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Shifts the button left by the swipe's pixel offset from its base X, so it travels
            // with the page; a zero offset leaves it where it is.
            if (Math.abs(positionOffsetPixels) > 0) {
                activityButton.setX(activityViewX - positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The selected page becomes the scroll container for the header, and its loading is
            // started each time it is selected.
            scrollableLayout.getHelper().setCurrentScrollableContainer(pageFragments.get(position));
            pageFragments.get(position).startLoad();
            switch (position) {
                case 0:
                    com.baidu.lbs.waimai.util.Utils.onEvent(SBShopMenuActivity.this,
                            "ShopMenuFragPageSelected", "pos1.order");
                    // The cart, countdown and floating activity button appear only on the menu
                    // page; the comment and discovery pages hide all three.
                    showShopCart(true);
                    showCountDown(true);
                    showActivityView();
                    break;
                case 1:
                    com.baidu.lbs.waimai.util.Utils.onEvent(SBShopMenuActivity.this,
                            "ShopMenuFragPageSelected", "pos2.comment");
                    showShopCart(false);
                    showCountDown(false);
                    hideActivityView();
                    break;
                case 2:
                    com.baidu.lbs.waimai.util.Utils.onEvent(SBShopMenuActivity.this,
                            "ShopMenuFragPageSelected", "pos3.discover");
                    showShopCart(false);
                    showCountDown(false);
                    hideActivityView();
                    try {
                        SharedPreferences sp = getSharedPreferences("shop_discovery_notify", Context.MODE_PRIVATE);
                        // The flag is written only on the first visit, which removes the discovery
                        // tag for good; commit writes the preference synchronously.
                        if (!sp.getBoolean("edit_notify", false)) {
                            pageIndicator.discoverShowNewTag(false);
                            sp = getSharedPreferences("shop_discovery_notify", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("edit_notify", true).commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any page beyond the three known positions hides the floating button and
                    // leaves the cart and countdown bars as they are.
                    hideActivityView();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The menu fragment's data is cleared after the superclass finish, and only if setPager
        // created that fragment.
        if (shopMenuFragment != null) {
            shopMenuFragment.clearData();
        }
    }


}

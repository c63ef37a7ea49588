/*
 * Shows a shop's topic page: an optional video, a banner image and a dish list inside one scroll
 * view, with a cart widget at the bottom. The presenter loads the topic and calls back into
 * showTopic, showContent or showLoadError, while the activity forwards cart actions, order
 * submission and retries to it. Scrolling drives two pieces of shared state: the title bar's
 * fade-in and whether the video was paused by scrolling. Cart updates arrive through a listener
 * registered in onResume and cleared in onPause, and the back key first leaves fullscreen video,
 * then closes the cart's dish list, then finishes.
 */
package me.ele.star.shopmenu.shoptopic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.shopmenu.widget.WMObservableScrollView;
import me.ele.star.comuilib.widget.ScrollCallbacks;
import me.ele.star.comuilib.widget.ScrollState;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopTopicModel;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.shopmenu.videoview.WMVideoController;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * @description: 专题Activity
 */

public class ShopTopicActivity extends MVPBaseFragmentActivity<ShopTopicView, ShopTopicPresenter> implements CouyiCouPop.TipsVisibilityListener, ShopTopicView, ShopCarWidget.CartActionListener {

    public WhiteTitleBar titleBar;
    public WMObservableScrollView scrollView;
    public ErrorView errorView;

    public SimpleDraweeView topicBanner;
    public ShopTopicListView topicListView;
    public ShopCarWidget shopCarWidget;
    public WMVideoController videoController;

    public ImageView fullBackIcon;
    public TextView titleText;
    public ImageView statusBarBg;

    /**
     * True only while the video is paused because the user scrolled past the pause distance, so
     * scrolling back resumes only a video that scrolling stopped.
     */
    public boolean videoPausedByScroll;
    /**
     * Banner visibility saved on entering fullscreen, so leaving fullscreen restores GONE when the
     * topic has no head image instead of always showing it.
     */
    public int bannerVisibility = View.VISIBLE;
    /**
     * Scroll distance in pixels over which the title bar fades from invisible to opaque, set from
     * 100dp in onCreate.
     */
    public float scrollThreshold;

    public ShopCarFootPresenter shopCarHandler;

    public WMVideoController.VideoListener videoListener = new WMVideoController.VideoListener() {
        @Override
        public void onFullscreenChanged(boolean isFullscreen) {
            if (isFullscreen) {
                bannerVisibility = topicBanner.getVisibility();
                topicBanner.setVisibility(View.GONE);
                topicListView.setVisibility(View.GONE);
                shopCarWidget.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            } else {
                topicBanner.setVisibility(bannerVisibility);
                topicListView.setVisibility(View.VISIBLE);
                shopCarWidget.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);

                // Posted so the scroll reset runs after the restored views are laid out again,
                // returning the page to the top where the video sits.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }
    };

    public ScrollCallbacks scrollListener = new ScrollCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Video
            if (!videoPausedByScroll && videoController != null && videoController.isPlaying() && scrollY > Utils.dip2px(ShopTopicActivity.this, 300)) {
                videoPausedByScroll = true;
                videoController.pausePlayback();
            } else if (videoPausedByScroll && videoController != null && videoController.isPaused() && scrollY <= Utils.dip2px(ShopTopicActivity.this, 300)) {
                videoPausedByScroll = false;
                videoController.startPlayback();
            }

            // Title
            float scrollRatio = scrollY / scrollThreshold;
            if (scrollRatio > 0 && scrollRatio <= 1) {
                titleBar.setAlpha(scrollRatio);
                fullBackIcon.setAlpha(0);
                if (scrollRatio > 0.6F) {
                    titleText.setVisibility(View.VISIBLE);
                    statusBarBg.setVisibility(View.INVISIBLE);
                    StatusBarUtils.setStatusBarIconDark(ShopTopicActivity.this, true);
                } else {
                    titleText.setVisibility(View.INVISIBLE);
                    statusBarBg.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBarIconDark(ShopTopicActivity.this, false);
                }
            } else if (scrollRatio > 1) {
                titleBar.setAlpha(1);
                fullBackIcon.setAlpha(0);
                titleText.setVisibility(View.VISIBLE);
                statusBarBg.setVisibility(View.INVISIBLE);
                StatusBarUtils.setStatusBarIconDark(ShopTopicActivity.this, true);
            } else {
                titleBar.setAlpha(0);
                fullBackIcon.setAlpha(1);
                titleText.setVisibility(View.INVISIBLE);
                statusBarBg.setVisibility(View.VISIBLE);
                StatusBarUtils.setStatusBarIconDark(ShopTopicActivity.this, false);
            }
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }

    };

    public ShopCarManager2.ShopCarListener shopCarListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            refreshShopCart();
            // Besides refreshing this page, broadcasts the buy-number change so other screens
            // listening on the bus can update their counts.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onAddAnimation(View view, int pos) {
            // A null view skips the fly-to-cart animation instead of measuring a missing view.
            startAddAnimation(view != null, view, pos);
        }

        @Override
        public void onMinusAnimation(View view, int pos) {
            // Passing false means removing an item plays no animation.
            startAddAnimation(false, view, pos);
        }
    };

    @Override
    public ShopTopicPresenter createPresenter() {
        return new ShopTopicPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its ids.
        setContentView(ShopMenuResources.LayoutRes2.activity_special_topic);
        scrollThreshold = Utils.dip2px(this, 100);

        // Views are bound before listeners are attached to them, and both happen before the
        // presenter starts loading data that will call back into these views.
        bindViews();
        bindListeners();
        presenter.initData();

        if (shopCarWidget != null) {
            // The shop id is read from the presenter after initData, so the cart widget is tied to
            // the shop this page was started for.
            shopCarWidget.setShopId(presenter.getShopId());
        }
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void bindViews() {
        titleBar = (WhiteTitleBar) $(ShopMenuResources.IdRes2.shopmenu_topic_titlebar);
        topicBanner = (SimpleDraweeView) $(ShopMenuResources.IdRes2.topic_banner);
        topicListView = (ShopTopicListView) $(ShopMenuResources.IdRes2.topic_listview);
        shopCarWidget = (ShopCarWidget) $(ShopMenuResources.IdRes2.topic_shopcar_widget);
        videoController = (WMVideoController) $(ShopMenuResources.IdRes2.video_controller);
        scrollView = (WMObservableScrollView) $(ShopMenuResources.IdRes2.shopmenu_topic_scroll);
        errorView = (ErrorView) $(ShopMenuResources.IdRes2.shopmenu_topic_error);
        fullBackIcon = (ImageView) $(ShopMenuResources.IdRes2.full_back_icon);
        titleText = (TextView) $(ShopMenuResources.IdRes2.title);
        statusBarBg = (ImageView) $(ShopMenuResources.IdRes2.statusbar_bg);

        // The title bar starts fully transparent and becomes visible only through the scroll
        // listener.
        titleBar.setAlpha(0);
        shopCarWidget.setShowCategory(false);

        // The cart widget's own presenter is kept so bindShopInfo can refresh the footer bar.
        shopCarHandler = shopCarWidget.getShopCarPresenter();
    }

    private void bindListeners() {
        shopCarWidget.setShopCarWidgetInterface(this);
        shopCarWidget.setShowTipsListener(this);

        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoController.setVideoListener(videoListener);
        scrollView.setScrollViewCallbacks(scrollListener);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view asks the presenter to fetch the topic again.
                presenter.fetchData();
            }
        });
    }

    @Override
    public void showTopic(ShopTopicModel topic) {
        shopCarWidget.setVisibility(View.VISIBLE);
        // Each section is filled only when its data is present. Missing video or head image hides
        // that view, and an empty dish list leaves the list view as it was.
        if (!TextUtils.isEmpty(topic.getTopicName())) {
            titleBar.setTitle(topic.getTopicName());
        }

        if (!TextUtils.isEmpty(topic.getVideoUrl())) {
            videoController.setVisibility(View.VISIBLE);
            videoController.setDataSource(Uri.parse(topic.getVideoUrl()));

            // The banner id is formatted into the statistic key, so each video banner is reported
            // under its own key.
            StatReporter2.sendStatistic(String.format("shopmenu.banner.videoid%s", presenter.getBannerId()), "show");
        } else {
            videoController.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(topic.getHeadIcon())) {
            topicBanner.setVisibility(View.VISIBLE);
            topicBanner.setImageURI(Uri.parse(topic.getHeadIcon()));
        } else {
            topicBanner.setVisibility(View.GONE);
        }

        if (Utils.isNotEmpty(topic.getDishList())) {
            topicListView.setData(topic.getDishList());
        }

        StatReporter2.sendStatistic("shopmenu.banner.content", "show");
    }

    @Override
    public void showLoadError() {
        errorView.setStatus(ErrorView.ErrorStaus.FAILURE_REQUEST);
    }

    @Override
    public void showContent() {
        errorView.setVisibility(View.GONE);
    }

    public void refreshShopCart() {
        // Reloads menu state through the presenter, then closes the cart's expanded dish list so
        // it does not show stale items.
        presenter.refreshShopMenu();

        if (shopCarWidget != null) {
            shopCarWidget.dismissDishList();
        }
    }

    public void startAddAnimation(boolean add, View view, int pos) {
        // Measures the tapped view and the cart icon in window coordinates, giving the widget
        // start and end points for the animation.
        if (add) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int[] endPos = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endPos);
                shopCarWidget.setAnim(this, location, endPos);
            }
        }
    }

    @Override
    public void refreshCart() {
        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
    }

    @Override
    public void onSubmitOrder() {
        presenter.checkOrderAvailable();
    }

    @Override
    public void showRequireCategory(String category) {
        // Builds a one-button dialog whose message names the missing required category, with that
        // name drawn in red.
        Bundle args = CommonDialog.createArguments();

        SpannableStringBuilder text = buildHighlightText("您还有" + category + "必选分类没有选择", category);
        args.putString("infoText", "1");
        args.putString("leftText", "确定");
        final CommonDialog dialog = new CommonDialog(ShopTopicActivity.this, args);

        dialog.getInfoTextView().setText(text);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Colours the first occurrence of highlightText inside originText with an opaque red span,
     * from its start index to start plus its length.
     */
    private SpannableStringBuilder buildHighlightText(String originText, String highlightText) {
        int[] colorPos = new int[1];
        colorPos[0] = originText.indexOf(highlightText);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
        spannableString.setSpan(colorSpan, colorPos[0], colorPos[0] + highlightText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void applyStatusBarPadding() {
        // The title bar and back icon are pushed down by the status bar's height only when the
        // helper reports it could switch the status bar mode, so content does not sit under the
        // bar.
        if (StatusBarUtils.setStatusBarDarkMode(this, false)) {
            int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
            titleBar.setPadding(0, statusbarHeight, 0, 0);
            fullBackIcon.setPadding(0, statusbarHeight, 0, 0);
        }
    }

    @Override
    public boolean shouldShowDishList() {
        // Lets the cart widget open its dish list only while the activity is not finishing.
        return this != null && !isFinishing();
    }

    @Override
    public void onCartOpened() {

    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public boolean bindShopInfo(String groupText, ShopMenuModel.ShopInfo shopInfo) {
        // Returns false when there is no cart presenter, otherwise whatever refreshFootBar decides
        // about showing the footer.
        boolean show = false;
        if (shopCarHandler != null) {
            show = shopCarHandler.refreshFootBar(groupText, shopInfo);
        }
        return show;
    }

    @Override
    public boolean shouldShowTips() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Fullscreen video is left first and its hide timer restarted, so the controls stay
        // visible for a while after the exit.
        if (videoController != null && videoController.isFullscreen()) {
            videoController.toggleFullscreen();
            videoController.resetHideTimer();
        } else if (shopCarWidget != null && shopCarWidget.isDishListShowing()) {
            shopCarWidget.dismissDishListIfShown();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared cart manager holds one listener, so this page claims it on resume and
        // refreshes the menu to pick up cart state.
        ShopCarManager2.getInstance().setListener(shopCarListener);
        presenter.refreshShopMenu();
        if (videoController != null) {
            videoController.showController();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set again in onResume.
        ShopCarManager2.getInstance().clearListener();
        if (videoController != null) {
            videoController.hideController();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Status bar padding is applied on every start, so it is set up again when the activity
        // comes back to the foreground.
        applyStatusBarPadding();
        if (videoController != null) {
            videoController.updateProgress();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoController != null) {
            videoController.onScreenChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoController != null) {
            videoController.releaseController();
        }
    }

    /**
     * Starts the page with the shop, banner, business status and group text as string extras. The
     * key names are fixed here and the receiving side must read the same ones.
     */
    public static void start(Context context, String shopId, String bannerId, String bussinessStatus, String groupText) {
        Intent starter = new Intent(context, ShopTopicActivity.class);
        starter.putExtra("shop_id", shopId);
        starter.putExtra("banner_id", bannerId);
        starter.putExtra("bussiness_status", bussinessStatus);
        starter.putExtra("group_text", groupText);

        context.startActivity(starter);
    }
}

/*
 * Activity for a shop topic page. A scroll view holds a header video or banner image, a dish list
 * and a shop cart widget. onCreate inflates the layout, binds views and listeners, then calls the
 * presenter's init. The class implements the ShopTopicView methods showTopic, showError and
 * hideError. Scrolling fades the title bar in over the first 100dp, and pauses the header video
 * past 300dp, resuming it on the way back. Cart changes arrive through a ShopCarManager listener
 * held only between onResume and onPause. Each lifecycle callback forwards to a matching video
 * controller hook.
 */
package com.rallavik.shopmenu.shoptopic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.ObservableScrollView;
import com.baidu.waimai.comuilib.widget.ObservableScrollViewCallbacks;
import com.baidu.waimai.comuilib.widget.ScrollState;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopTopicModel;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.widget.CouyiCouPop;
import com.rallavik.shopmenu.videoview.WMVideoController;
import com.rallavik.shopmenu.widget.ShopCarWidget;

import de.greenrobot.event.c;

public class ShopTopicActivity extends MVPBaseFragmentActivity implements CouyiCouPop.ShowTipsListener, ShopTopicView, ShopCarWidget.ShopCarListener {
    protected WMVideoController videoController;
    protected SimpleDraweeView banner;
    protected ShopTopicListView listView;
    protected ShopCarWidget shopCarWidget;
    private ShopCarChecker carController;
    private WhiteTitleBar titleBar;
    private ObservableScrollView scrollView;
    /**
     * True only while the scroll handler itself has paused the video. Scrolling back up then
     * resumes only a pause this class made, not one the user chose.
     */
    private boolean videoPausedByScroll;
    /**
     * Banner visibility saved on entering fullscreen and restored on leaving it. This keeps a
     * banner that showTopic set to GONE (no head icon) hidden afterwards.
     */
    private int bannerVisibility = View.VISIBLE;
    private ErrorView errorView;
    private ImageView statusBarBg;
    /**
     * Scroll distance in pixels (100dp) over which the title bar fades from transparent to opaque.
     * It is set in onCreate before any scroll callback can divide by it.
     */
    private float headerHeight;

    protected ImageView backIcon;
    protected TextView titleText;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic);
        // Computed before bindListeners wires the scroll callbacks that read it.
        headerHeight = Utils.dip2px(this, 100);
        bindViews();
        bindListeners();

        // init runs only after views and listeners exist. The shop id is read from the presenter
        // after init.
        ShopTopicPresenter presenter = ((ShopTopicPresenter) mPresenter);
        presenter.init();
        if (shopCarWidget != null) {
            shopCarWidget.setShopId(presenter.getShopId());
        }
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    protected ShopTopicPresenter newPresenter() {
        return new ShopTopicPresenter();
    }


    private void bindViews() {
        titleBar = (WhiteTitleBar) $(R.id.shopmenu_topic_titlebar);
        banner = (SimpleDraweeView) $(R.id.topic_banner);
        listView = (ShopTopicListView) $(R.id.topic_listview);
        shopCarWidget = (ShopCarWidget) $(R.id.topic_shopcar_widget);
        videoController = (WMVideoController) $(R.id.video_controller);
        scrollView = (ObservableScrollView) $(R.id.shopmenu_topic_scroll);
        errorView = (ErrorView) $(R.id.shopmenu_topic_error);
        backIcon = (ImageView) $(R.id.full_back_icon);
        titleText = (TextView) $(R.id.title);
        statusBarBg = (ImageView) $(R.id.statusbar_bg);
        // The title bar starts fully transparent; scrollCallbacks raises its alpha as the page
        // scrolls.
        titleBar.setAlpha(0);
        shopCarWidget.setShowCategory(false);
        // The widget's own presenter, kept so checkShopCategory can delegate to it.
        carController = shopCarWidget.getPresenter();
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
        scrollView.setScrollViewCallbacks(scrollCallbacks);

        // The error view's button asks the presenter to reload the topic.
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopTopicPresenter)mPresenter).reload();
            }
        });
    }


    @Override
    public void showTopic(ShopTopicModel model) {
        // A successful load reveals the cart widget; the video, banner and list each appear only
        // if the model has data for them.
        shopCarWidget.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(model.getTopicName())){
            titleBar.setTitle(model.getTopicName());
        }
        if (!TextUtils.isEmpty(model.getVideoUrl())) {
            videoController.setVisibility(View.VISIBLE);
            videoController.setDataSource(Uri.parse(model.getVideoUrl()));
            // banner视频曝光统计
            StatUtils.sendStatistic(String.format("shopmenu.banner.videoid%s", ((ShopTopicPresenter) mPresenter).getBannerId()),"show");
        } else {
            videoController.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getHeadIcon())) {
            banner.setVisibility(View.VISIBLE);
            banner.setImageURI(Uri.parse(model.getHeadIcon()));
        } else {
            banner.setVisibility(View.GONE);
        }
        // With an empty or missing dish list, setData is not called and the list keeps whatever it
        // held.
        if (Utils.hasContent(model.getDishList())) {
            listView.setData(model.getDishList());
        }
        StatUtils.sendStatistic("shopmenu.banner.content","show");
    }

    @Override
    public void showError() {
        errorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Asks the presenter to refresh the cart and closes any open spell popup so it cannot show
     * stale contents.
     */
    public void refreshCart() {
        ((ShopTopicPresenter) mPresenter).refreshShopCar();
        if (null != shopCarWidget) {
            shopCarWidget.hideSpellPop();
        }
    }

    /**
     * Only additions animate. The start point is the tapped view's window location and the end
     * point is the cart widget's rest icon; both are passed to setAnim.
     */
    public void flyToCart(boolean add, View view, int quantity) {
        if (add) {
            int[] startLoc = new int[2];
            view.getLocationInWindow(startLoc);

            int[] endLoc = new int[2];
            if (shopCarWidget != null) {
                shopCarWidget.getShopRestIcon().getLocationInWindow(endLoc);
                shopCarWidget.setAnim(this, startLoc, endLoc);
            }
        }
    }


    @Override
    public void onCartOpened() {

    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public void onSpellPopRequested() {
        if (null != shopCarWidget) {
            shopCarWidget.showSpellPop();
        }
    }

    @Override
    public boolean isSpellAllowed() {
        // Spelling is allowed only while the activity is not finishing.
        return this != null && !this.isFinishing();
    }

    @Override
    public void submitOrder() {
        ShopTopicPresenter presenter = ((ShopTopicPresenter) mPresenter);
        presenter.submitOrder();
    }

    @Override
    public boolean checkShopCategory(String tag, ShopMenuModel.ShopInfo shopInfo) {
        // Without a cart controller the category check fails and returns false.
        if (null != carController) {
            return carController.checkShopCategory(tag, shopInfo);
        }
        return false;
    }

    @Override
    public void showCategoryTip(String s) {
        // Shows a one-button dialog naming the missing required category, with the category text
        // in red.
        Bundle params = CustomDialog.getDefaultParams();
        final CustomDialog dialog;
        // The category name is wrapped in the surrounding sentence, so the search in
        // buildHighlightText always finds it. For example, the three leading characters 您还有 put
        // the highlight start at index 3.
        SpannableStringBuilder infoText = buildHighlightText("您还有" + s + "必选分类没有选择", s);
        // The params carry only a short info string; the styled text replaces it on the dialog's
        // info view after construction.
        params.putString("infoText", "1");
        params.putString("leftText", "确定");
        dialog = new CustomDialog(this, params);
        dialog.getmVdialogInfoText().setText(infoText);
        // The attached click handler only dismisses the dialog.
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Colors the first occurrence of highLight in fullString opaque red. The span runs from its
     * index for highLight.length() characters.
     */
    private SpannableStringBuilder buildHighlightText(String fullString, String highLight) {
        int start[] = new int[1];
        start[0] = fullString.indexOf(highLight);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullString);
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end takes the red color,
        // while text inserted at its start does not.
        builder.setSpan(span, start[0], start[0] + highLight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }


    @Override
    public boolean canShowTips() {
        // Tips from the cart widget are always allowed on this page.
        return true;
    }

    /**
     * Entering fullscreen hides everything except the video, saving the banner's visibility first.
     * Leaving restores that saved state and makes the list, cart and title bar visible again.
     */
    private WMVideoController.FullscreenListener videoListener = new WMVideoController.FullscreenListener() {
        @Override
        public void onFullscreenChanged(boolean fullScreen) {
            if (fullScreen) {
                bannerVisibility = banner.getVisibility();
                banner.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                shopCarWidget.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            } else {
                banner.setVisibility(bannerVisibility);
                listView.setVisibility(View.VISIBLE);
                shopCarWidget.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);

                // The scroll to the top is posted so it runs after the restored views have been
                // laid out; scrolling immediately would use the collapsed layout.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }
    };

    private ObservableScrollViewCallbacks scrollCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // The 300dp threshold is converted per call; at density 3 it is 900px. The flag stops
            // repeated pause and play calls while scrolling stays on one side of the threshold.
            if (!videoPausedByScroll && videoController != null && videoController.isPlaying() && scrollY > Utils.dip2px(ShopTopicActivity.this, 300)) {
                videoPausedByScroll = true;
                videoController.pause();
            } else if (videoPausedByScroll && videoController != null && videoController.isPaused() && scrollY <= Utils.dip2px(ShopTopicActivity.this, 300)) {
                videoPausedByScroll = false;
                videoController.play();
            }


            // Fraction of the header scrolled. For example, at density 2 headerHeight is 200px, so
            // scrollY 150 gives 0.75: the title bar is at 0.75 alpha, the title text shows and the
            // status bar switches to light mode.
            float alpha = scrollY / headerHeight;
            if (alpha > 0 && alpha <= 1) {
                titleBar.setAlpha(alpha);
                backIcon.setAlpha(0);
                // Above 0.6 the bar is opaque enough for the title and dark status bar icons.
                // Below it the status bar background image stays visible instead.
                if (alpha > 0.6f) {
                    titleText.setVisibility(View.VISIBLE);
                    statusBarBg.setVisibility(View.INVISIBLE);
                    SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, true);
                } else {
                    titleText.setVisibility(View.INVISIBLE);
                    statusBarBg.setVisibility(View.VISIBLE);
                    SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, false);
                }
            } else if (alpha > 1) {
                titleBar.setAlpha(1f);
                backIcon.setAlpha(0);
                titleText.setVisibility(View.VISIBLE);
                statusBarBg.setVisibility(View.INVISIBLE);
                SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, true);
            } else {
                // At the top (alpha 0 or less), the title bar is hidden and the floating back icon
                // is fully shown in its place.
                titleBar.setAlpha(0);
                backIcon.setAlpha(1f);
                titleText.setVisibility(View.INVISIBLE);
                statusBarBg.setVisibility(View.VISIBLE);
                SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, false);
            }
        }

        @Override
        public void onDownMotionEvent() {

        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }
    };

    @Override
    public void onBackPressed() {
        // Back has three outcomes in priority order: leave fullscreen video, then close the spell
        // popup, and only then finish the activity.
        if (videoController != null && videoController.isFullscreen()) {
            videoController.toggleFullscreen();
            videoController.scheduleHide();
        } else if (null != shopCarWidget && shopCarWidget.isSpellPopShowing()) {
            shopCarWidget.dismissSpellPop();
        } else {
            finish();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The listener lives only while the activity is resumed, so cart updates reach only the
        // visible screen. The refresh here catches changes made while it was paused.
        ShopCarManager.getInstance().addListener(shopCarListener);
        ((ShopTopicPresenter)mPresenter).refreshShopCar();
        if (videoController != null) {
            videoController.onPrepared();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        ShopCarManager.getInstance().removeListener(shopCarListener);
        if (videoController != null) {
            videoController.onEnterBackground();
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // On every start, if fullScreen reports true, the title bar and back icon are pushed down
        // by the status bar height.
        adjustStatusBarPadding();
        if (videoController != null) {
            videoController.onLeaveBackground();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if (videoController != null) {
            videoController.onPlayerReset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoController != null) {
            videoController.onStop();
        }
    }

    private void adjustStatusBarPadding() {
        if (SystemBarUtils.fullScreen(this, false)){
            int statusBarHeight = SystemBarUtils.getStatusBarHeight(this);
            titleBar.setPadding(0, statusBarHeight, 0, 0);
            backIcon.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private ShopCarManager.ShopCarListener shopCarListener = new ShopCarManager.ShopCarListener() {
        @Override
        public void onCartUpdated() {
            refreshCart();
            // After refreshing, a MessageEvent of type PROCESS_BUY_NUMBER with an empty string is
            // sent through the event bus.
            c.a().e(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onItemAdded(View v, int quantity) {
            // Passing v != null as the add flag means a missing view never starts the fly
            // animation.
            flyToCart(v != null, v, quantity);
        }

        @Override
        public void onItemRemoved(View v, int quantity) {
            // Removals never animate.
            flyToCart(false, v, quantity);
        }
    };


    /**
     * Launches this activity with shop, banner, business status and group text extras. Readers
     * must use these exact key strings, including bussiness_status.
     */
    public static void startShopTopic(Context context, String shopId, String bannerId, String business_status, String group_text) {
        Intent intent = new Intent(context, ShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", bannerId);
        intent.putExtra("bussiness_status", business_status);
        intent.putExtra("group_text", group_text);
        context.startActivity(intent);
    }
}

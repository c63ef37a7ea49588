/*
 * Screen for a shop's topic page: a banner or video header, a dish list and a cart bar, arranged
 * in a scroll view whose scrolling fades in the title bar and pauses the video. It acts as the
 * ShopTopicView for ShopTopicPresenter, which is asked to load and reload data, refresh the cart
 * and submit orders, and whose results arrive through setData, showErrorView and hideErrorView.
 * Cart changes from ShoppingCartManager2 arrive through a listener that is registered only between
 * onResume and onPause, and they are passed on to the cart widget, with a fly-to-cart animation
 * when an item is added. Each lifecycle callback is forwarded to the video controller.
 */
package com.baidu.lbs.waimai.shoptopic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.base.MVPBaseFragmentActivity;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopTopicModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.shoppingcart.widget.CouyiCouPop;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.widget.KAShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.videoview.WMVideoController;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.ObservableScrollView;
import com.baidu.waimai.comuilib.widget.ObservableScrollViewCallbacks;
import com.baidu.waimai.comuilib.widget.ScrollState;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.CartPresenter;

public class ShopTopicActivity extends MVPBaseFragmentActivity<ShopTopicView, ShopTopicPresenter> implements CouyiCouPop.ShowTipsListener, ShopTopicView, ShopCarWidget.ShopCarCallback {
    // 专题banner
    protected SimpleDraweeView mTopicBanner;
    // 商品列表
    protected ShopTopicListView mTopicListView;
    // 购物车
    protected KAShopCarWidget mShopCarWidget;
    // 顶部bar
    private WhiteTitleBar titleBar;
    // 滚动scrollview
    private ObservableScrollView topicScrollView;
    // 视频播放
    protected WMVideoController mVideoView;
    // 错误页面
    private ErrorView errorView;

    protected ImageView mBackIcon;
    protected TextView mTitle;
    private ImageView statusBarBg;

    private boolean videoAutoPaused;
    /**
     * Holds the banner's visibility from just before full-screen video, so leaving full screen
     * brings back what setData had chosen rather than forcing it visible.
     */
    private int bannerVisibility = View.VISIBLE;

    /**
     * Scroll distance, in pixels, over which the title bar goes from transparent to opaque. It is
     * set to 100 dp in onCreate.
     */
    private float titleFadeDistance;

    private CartPresenter cartPresenter;

    private WMVideoController.VideoListener videoStateListener = new WMVideoController.VideoListener() {
        @Override
        public void onFullScreenChanged(boolean isFullScreen) {
            // Full-screen video hides every other part of the page so the player fills the window.
            if (isFullScreen) {
                bannerVisibility = mTopicBanner.getVisibility();
                mTopicBanner.setVisibility(View.GONE);
                mTopicListView.setVisibility(View.GONE);
                mShopCarWidget.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
            } else {
                mTopicBanner.setVisibility(bannerVisibility);
                mTopicListView.setVisibility(View.VISIBLE);
                mShopCarWidget.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                // The scroll reset is posted so it runs after the views made visible again have
                // been laid out.
                topicScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        topicScrollView.scrollTo(0, 0);
                    }
                });
            }
        }
    };
    private ObservableScrollViewCallbacks scrollCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Beyond 300 dp of scroll, playing video is paused and marked as auto-paused.
            // Scrolling back up resumes it only if this code paused it, so a pause by the user is
            // left alone.
            if (!videoAutoPaused && mVideoView != null && mVideoView.isPlaying() && scrollY > Utils.dipToPx(ShopTopicActivity.this, 300)) {
                videoAutoPaused = true;
                mVideoView.pause();
            } else if (videoAutoPaused && mVideoView != null && mVideoView.isPause() && scrollY <= Utils.dipToPx(ShopTopicActivity.this, 300)) {
                videoAutoPaused = false;
                mVideoView.start();
            }

            // For example, at density 2 the fade distance is 200 px, so scrollY 150 gives 0.75:
            // the bar is 75% opaque, the title shows and the status bar turns light.
            float fadeRatio = scrollY / titleFadeDistance;
            if (fadeRatio > 0 && fadeRatio <= 1) {
                titleBar.setAlpha(fadeRatio);
                mBackIcon.setAlpha(0f);
                // Past 0.6 the bar is opaque enough to show the title, so the status bar is
                // switched to light mode with dark icons.
                if (fadeRatio > 0.6f) {
                    mTitle.setVisibility(View.VISIBLE);
                    statusBarBg.setVisibility(View.INVISIBLE);
                    SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, true);
                } else {
                    mTitle.setVisibility(View.INVISIBLE);
                    statusBarBg.setVisibility(View.VISIBLE);
                    SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, false);
                }
            } else if (fadeRatio > 1) {
                titleBar.setAlpha(1.0f);
                mBackIcon.setAlpha(0f);
                mTitle.setVisibility(View.VISIBLE);
                statusBarBg.setVisibility(View.INVISIBLE);
                SystemBarUtils.setStatusBarLightMode(ShopTopicActivity.this, true);
            } else {
                titleBar.setAlpha(0);
                mBackIcon.setAlpha(1.0f);
                mTitle.setVisibility(View.INVISIBLE);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_topic);

        // Must be set before the scroll callbacks are attached in initListeners, or the fade ratio
        // would divide by zero.
        titleFadeDistance = Utils.dipToPx(this, 100);
        initViews();
        initListeners();
        // Loading starts right away. The presenter's result reaches this screen through setData or
        // showErrorView.
        mPresenter.loadData();

        if(mShopCarWidget != null) {
            mShopCarWidget.setShopId(mPresenter.getShopId());
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected ShopTopicPresenter createPresenter() {
        return new ShopTopicPresenter();
    }

    private void initViews() {
        titleBar = (WhiteTitleBar) $(R.id.shopmenu_topic_titlebar);
        mTopicBanner = (SimpleDraweeView) $(R.id.topic_banner);
        mTopicListView = (ShopTopicListView) $(R.id.topic_listview);
        mShopCarWidget = (KAShopCarWidget) $(R.id.topic_shopcar_widget);
        mVideoView = (WMVideoController) $(R.id.video_controller);
        topicScrollView = (ObservableScrollView) $(R.id.shopmenu_topic_scroll);
        errorView = (ErrorView) $(R.id.shopmenu_topic_error);
        mBackIcon = (ImageView) $(R.id.full_back_icon);
        mTitle = (TextView) $(R.id.title);
        statusBarBg = (ImageView) $(R.id.statusbar_bg);
        // The title bar starts fully transparent to match the top scroll position.
        titleBar.setAlpha(0);

        mShopCarWidget.setShowCategory(false);
        // The cart presenter belongs to the cart widget and is later used by
        // shopStatusUpdateFootBar.
        cartPresenter = mShopCarWidget.getPresenter();
    }

    private void initListeners() {
        mShopCarWidget.setShopCarWidgetInterface(this);
        mShopCarWidget.setShowTipsListener(this);

        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mVideoView.setVideoListener(videoStateListener);
        topicScrollView.setScrollViewCallbacks(scrollCallbacks);

        // The retry button on the error view asks the presenter to load the data again.
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.reload();
            }
        });
    }

    @Override
    public void setData(com.baidu.lbs.waimai.model.ShopTopicModel topicModel) {
        // The cart bar is shown only once topic data has arrived.
        mShopCarWidget.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(topicModel.getTopicName())) {
            titleBar.setTitle(topicModel.getTopicName());
        }

        if(!TextUtils.isEmpty(topicModel.getVideoUrl())) {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setDataSource(Uri.parse(topicModel.getVideoUrl()));
            // The video statistic key carries the banner id, so each topic's video is counted
            // separately.
            StatUtils.sendStatistic(String.format("shopmenu.banner.videoid%s", mPresenter.getBannerId()), "show");
        } else {
            mVideoView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(topicModel.getHeadIcon())) {
            mTopicBanner.setVisibility(View.VISIBLE);
            mTopicBanner.setImageURI(Uri.parse(topicModel.getHeadIcon()));
        } else {
            mTopicBanner.setVisibility(View.GONE);
        }
        // An empty or missing dish list leaves the list view with whatever data it already has.
        if(Utils.isNotEmpty(topicModel.getDishList())){
            mTopicListView.setData(topicModel.getDishList());
        }

        StatUtils.sendStatistic("shopmenu.banner.content", "show");
    }

    @Override
    public void showErrorView() {
        errorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * 处理购物车数据发生改变时调用此方法
     */
    public void handleShoppingCartChanged() {
        // The presenter reloads cart data first, then the cart's open popup is redrawn.
        mPresenter.refreshShopCart();
        if (mShopCarWidget != null) {
            mShopCarWidget.carPopupUpdate();
        }
    }


    /**
     * @param showIcon true 显示动画
     * @param view     button 添加按钮
     */
    public void handleShoppingCartChanged(boolean showIcon, View view, int index) {
        if (showIcon) {
            int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
            view.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
            int[] end_location = new int[2];// 这是用来存储动画结束位置的X、Y坐标
            if (mShopCarWidget != null) {
                mShopCarWidget.getShopStatusIcon().getLocationInWindow(end_location);
                mShopCarWidget.setAnim(this, start_location, end_location);
            }
        }
    }

    @Override
    public void showCartPopup() {
        if (mShopCarWidget != null)
            mShopCarWidget.showCartPopup();
    }

    @Override
    public void clickSubmit() {
        mPresenter.submitOrder();
    }

    @Override
    public void showRequireDialog(String categryName) {
        Bundle param = ConfirmDialog.getDefaultBundle();
        // The category name starts after the three-character prefix, so a two-character name is
        // colored red over indices 3 to 5.
        SpannableStringBuilder strBuilder = highlightText("您还有" + categryName + "必选分类没有选择", categryName);
        param.putString("infoText", "1");
        param.putString("leftText", "确定");
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, param);
        // The placeholder info text is replaced here with the styled string that highlights the
        // category.
        confirmDialog.getInfoTextView().setText(strBuilder);
        confirmDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
            }
        });
        confirmDialog.showDialog();
    }

    private SpannableStringBuilder highlightText(String text, String highlightText) {
        String highlight = highlightText;
        int[] index = {text.indexOf(highlight)};
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.RED), index[0], index[0] + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    private void applyStatusBarInset() {
        // When the window is made full screen, the title bar and back icon are padded down by the
        // status bar height so they sit below it. Because setPadding overwrites the padding,
        // repeated onStart calls do not add it up.
        if (SystemBarUtils.fullScreen(this, false)) {
            int statusBarHeight = SystemBarUtils.getStatusBarHeight(this);
            titleBar.setPadding(0, statusBarHeight, 0, 0);
            mBackIcon.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public boolean isFinish() {
        return this != null && !this.isFinishing();
    }

    @Override
    public void shopCarPopDismiss() {

    }

    @Override
    public void shopCarPopShow() {
    }

    @Override
    public boolean shopStatusUpdateFootBar(String shopId, ShopMenuModel.ShopInfo shopInfo) {
        // Without a cart presenter, the foot bar is reported as not updated.
        if (cartPresenter != null) {
            return cartPresenter.updateShopStatus(shopId, shopInfo);
        }
        return false;
    }

    @Override
    public boolean isShowMktInfo() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen video, then closes the cart popup, and only then closes
        // the screen.
        if (mVideoView != null && mVideoView.isFullScreen()) {
            mVideoView.controllerLayoutChange();
            mVideoView.reBuildView();
        } else if (mShopCarWidget != null && mShopCarWidget.isPopShowing()) {
            mShopCarWidget.hideCartPopup();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the screen is resumed. The refresh that follows
        // picks up cart changes made while it was paused.
        ShoppingCartManager2.getInstance().registerCartChangeListener(cartChangeListener);
        mPresenter.refreshShopCart();

        if (mVideoView != null) {
            mVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShoppingCartManager2.getInstance().unregisterCartChangeListener(cartChangeListener);
        if (mVideoView != null) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyStatusBarInset();
        if (mVideoView != null) {
            mVideoView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVideoView != null) {
            mVideoView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.onDestory();
        }
    }

    /**
     * A change to the cart refreshes this screen and also posts PROCESS_BUY_NUMBER for other
     * subscribers.
     */
    private ShoppingCartManager.CartChangeListener cartChangeListener = new ShoppingCartManager.CartChangeListener() {

        @Override
        public void onCartChanged() {
            handleShoppingCartChanged();
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PROCESS_BUY_NUMBER));
        }

        @Override
        public void onCartItemAdded(View view, int index) {
            // An add with no source view skips the fly-to-cart animation.
            handleShoppingCartChanged(view != null, view, index);
        }

        @Override
        public void onCartItemRemoved(View view, int index) {
            // Removals never animate.
            handleShoppingCartChanged(false, view, index);
        }

    };

    /**
     * The topic id travels under the "banner_id" key, next to the shop id, business status and
     * group text extras.
     */
    public static void toShopTopicActivity(Context context, String shopId, String topicId,
                                           String bussinessStatus, String shopInfoStatuseText) {
        Intent intent = new Intent(context, ShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", topicId);
        intent.putExtra("bussiness_status", bussinessStatus);
        intent.putExtra("group_text", shopInfoStatuseText);
        context.startActivity(intent);
    }
}

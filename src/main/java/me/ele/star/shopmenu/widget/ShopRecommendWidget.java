/*
 * Builds and drives a full-screen popup shown over the shop menu when a shop is resting or the
 * user is outside its delivery range. The constructor copies the shop fields, inflates the views,
 * fires the recommendation request and binds the status text, in that order. show and hide then
 * play slide animations on the root view. Recommended items and search tags are drawn only after
 * both the network response has arrived and the show animation has ended; the animFinished flag,
 * shared by the request callback and the animation listener, lets whichever finishes last do the
 * rendering. A countdown timer may update the opening-time text until hide cancels it.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.HttpTask;
import app.network.PressAlphaTouchListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.adapter.ShopRecommendAdapter;
import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopRecommendItemModel;
import me.ele.star.shopmenu.model.ShopRecommendModel;
import me.ele.star.shopmenu.net.task.ShopRecommendTask;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.InScrollListView;
import com.rallavik.bumblebee.RouteBuilder;

public class ShopRecommendWidget {

    /**
     * Converts the shop's switch time from seconds to the milliseconds CountDownTimer expects, and
     * also serves as the one-second tick interval.
     */
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * Values for type, chosen by the caller; bindStatus handles only these two, and any other
     * value leaves the status views as inflated.
     */
    public static final int TYPE_REST = 0;

    public static final int TYPE_OUT_OF_RANGE = 1;

    /**
     * The callback reads the parsed model back from this field, so it is assigned before the task
     * is executed.
     */
    private ShopRecommendTask recommendTask;
    private ShopRecommendModel shopRecommendModel;
    /**
     * True once the show animation has ended and its signal has not yet been used for rendering;
     * the animation listener sets it and the request callback clears it after rendering.
     */
    private boolean animFinished;

    private PopupWindow popupWindow;
    private Activity activity;
    private View contentView;
    private View rootView;
    private View recommendTitleContainer;
    private InScrollListView recommendListView;
    private LineWrapLayout tagLayout;
    private ShopRecommendAdapter recommendAdapter;
    private CountDownTimer countDownTimer;
    private View anchorView;
    private int type;
    private String shopName, businessTime, statusText, shopMenuUrl, helpUrl;
    private boolean displayBusinessTime;
    private int switchTime;
    private String shopId;
    private TextView restTextView;
    private TextView openTimeView;
    private RelativeLayout shopCarContainer;
    private RelativeLayout guideContainer;
    private ImageView guideImageView;

    /**
     * Receives the recommendation result. Start and failure are ignored, so after a failed request
     * the recommend and tag sections keep their inflated state.
     */
    private HttpCallBack callback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask t) {
        }

        @Override
        public void onSuccess(HttpTask t) {
            // The model is stored even when its error code is not "0", but onAnimationEnd applies
            // the same "0" check, so such a response is never rendered.
            shopRecommendModel = recommendTask.getRecommendModel();
            if (!"0".equals(shopRecommendModel.getErrorNo())) {
                return;
            }

            List<ShopRecommendItemModel> recommendList = shopRecommendModel.getShopRecommendList();

            // render right away only if the show animation has already ended
            if (animFinished) {
                // Uses up the finished-animation signal, so a later response waits for the next
                // show animation to end before it is drawn.
                animFinished = false;
                renderRecommendAndTags(recommendList, shopRecommendModel.getShopTag());
            }
        }

        @Override
        public void onException(HttpTask t, EXCEPTION_TYPE type, Exception e) {

        }

    };

    /**
     * Dispatches by view id. The guide image opens the help page, the container opens the shop
     * menu URL, and a tap on the root view (the dimmed backdrop) hides the popup. Each link does
     * nothing, not even the statistic, when its URL is empty.
     */
    private View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ShopMenuResources.IdRes2.sui_yi_gou_guide_iv) {//help
                if (!TextUtils.isEmpty(helpUrl)) {
                    UrlRouter.routeNativePage(activity, helpUrl);
                    StatReporter2.sendStatistic("shopmenu.paotuirule", "click");
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.sui_yi_gou_container) {//跑腿go
                if (!TextUtils.isEmpty(shopMenuUrl)) {
                    UrlRouter.route(shopMenuUrl, activity);
                    StatReporter2.sendStatistic("shopmenu.paotui", "click");
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.root_view) {//root click
                hide();
            }
        }
    };

    /**
     * Tag views carry their ShopTag model as the view tag, set in createTagViews. The instanceof
     * check skips any view without one; a match starts a search on the "home" route with the tag
     * name as the keyword.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ShopDiscoveryModel.ShopTag) {
                ShopDiscoveryModel.ShopTag tagModel = (ShopDiscoveryModel.ShopTag) v.getTag();
                RouteBuilder.create("home")
                        .context(activity)
                        .actionName("search")
                        .param("search_keywords", tagModel.getTagName())
                        .param("search_from", "ShopRecommendTag")
                        .build()
                        .call();
                StatReporter2.sendStatistic("shopmenu.restdialog.searchtag","click");
            }
        }
    };

    /**
     * Shows the full-screen window at offset 0,0 and slides the root view in over 300 ms. The end
     * of this animation is the second trigger for rendering recommendations, alongside the request
     * callback.
     */
    public void show() {
        popupWindow.showAtLocation(anchorView, Gravity.LEFT, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(activity, ShopMenuResources.Anim.wm_popup_bottom_in);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animFinished = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animFinished = true;
                // If the response arrived during the animation, it is rendered here; otherwise the
                // callback renders it on arrival because animFinished is now true.
                if (shopRecommendModel != null && "0".equals(shopRecommendModel.getErrorNo())) {
                    renderRecommendAndTags(shopRecommendModel.getShopRecommendList(), shopRecommendModel.getShopTag());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animFinished = false;
            }
        });
        rootView.startAnimation(animation);
    }

    /**
     * Cancels the countdown first, so the timer stops even when the window is already gone. It
     * then slides the root view out over 250 ms and dismisses only when that animation ends.
     */
    public void hide() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(activity, ShopMenuResources.Anim.wm_popup_bottom_out);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An IllegalArgumentException from dismiss is caught and logged, so the animation
                // callback does not crash the app.
                try {
                    popupWindow.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.startAnimation(animation);
    }

    /**
     * Order matters: initViews must run before bindStatus, which writes into the inflated views,
     * and before a recommendation result can reach the adapter. shopInfo is read directly, so it
     * must be non-null.
     */
    public ShopRecommendWidget(Activity activity, View anchorView, ShopMenuModel.ShopInfo shopInfo, final int type) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.type = type;
        shopName = shopInfo.getShopName();
        shopId = shopInfo.getShopId();
        switchTime = shopInfo.getShowSwitchTime();
        businessTime = shopInfo.getBusinessTime();
        // The flag is on only for the exact string "1"; null or any other value hides the opening
        // time.
        displayBusinessTime = "1".equals(shopInfo.getDisplayBussinessTime());
        statusText = shopInfo.getDisplayStatusText();
        shopMenuUrl = shopInfo.getTreviShopMenuUrl();
        helpUrl = shopInfo.getTreviHelpUrl();
        initViews();
        requestRecommend();
        bindStatus();
    }

    private void initViews() {
        // Inflated without a parent because it becomes the PopupWindow's full-screen content;
        // clipping is disabled so the window may extend past the screen edges.
        contentView = View.inflate(activity, ShopMenuResources.LayoutRes2.shop_recommend_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setClippingEnabled(false);
        // A mostly opaque grey backdrop (alpha 0xe5) fills the area around the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xe5666666));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ShopMenuResources.Style.wmcom_popwindow_animation);
        rootView = contentView.findViewById(ShopMenuResources.IdRes2.root_view);
        restTextView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.shop_rest_text);
        openTimeView = (TextView) contentView.findViewById(ShopMenuResources.IdRes2.shop_open_time);
        recommendTitleContainer = contentView.findViewById(ShopMenuResources.IdRes2.shop_recommend_title_container);
        recommendListView = (InScrollListView) contentView.findViewById(ShopMenuResources.IdRes2.shop_recommend_list);
        tagLayout = (LineWrapLayout) contentView.findViewById(ShopMenuResources.IdRes2.shop_tag_row);
        guideContainer = (RelativeLayout) contentView.findViewById(ShopMenuResources.IdRes2.sui_yi_gou__guide_container);
        shopCarContainer = (RelativeLayout) contentView.findViewById(ShopMenuResources.IdRes2.sui_yi_gou_container);
        guideImageView = (ImageView) contentView.findViewById(ShopMenuResources.IdRes2.sui_yi_gou_guide_iv);
        recommendAdapter = new ShopRecommendAdapter(activity);
        recommendListView.setAdapter(recommendAdapter);
        rootView.setOnClickListener(mainClickListener);
        shopCarContainer.setOnClickListener(mainClickListener);
        guideImageView.setOnClickListener(mainClickListener);
    }

    /**
     * Fills the status area according to type. For a resting shop it shows the status text, if
     * any, and then either a live countdown when switchTime is positive (90 counts down from 90 s)
     * or the formatted businessTime. For out-of-range it shows a fixed tip and no opening time,
     * and shows the errand entry only when both helpUrl and shopMenuUrl are set.
     */
    private void bindStatus() {
        if (type == TYPE_REST) {
            if (!TextUtils.isEmpty(statusText)) {
                restTextView.setText(statusText);
            }
            if (displayBusinessTime) {//营业时间
                openTimeView.setVisibility(View.VISIBLE);
                if (switchTime > 0) {//倒计时
                    startCountDown(switchTime);
                } else {
                    openTimeView.setText(String.format(activity.getString(ShopMenuResources.ShopMenuStringResources.pop_shop_rest_business_time), businessTime));
                }
            } else {
                openTimeView.setVisibility(View.GONE);
            }
            //statistics
            StatReporter2.sendStatistic("shopmenu.restdialog", "show");
        } else if (type == TYPE_OUT_OF_RANGE) {
            if (!TextUtils.isEmpty(helpUrl)  && !TextUtils.isEmpty(shopMenuUrl)) {
                shopCarContainer.setVisibility(View.VISIBLE);
                guideContainer.setVisibility(View.VISIBLE);
                //statistics
                StatReporter2.sendStatistic("shopmenu.paotui", "show");
            }
            openTimeView.setVisibility(View.GONE);
            restTextView.setText(ShopMenuResources.ShopMenuStringResources.shop_oor_tip);
            //statistics
            StatReporter2.sendStatistic("shopmenu.outofdistribution", "show");
        }
    }

    /**
     * Each section is shown only when its list has items. The title container ends up visible if
     * either list has items, because the tag branch turns it back on after the recommend branch
     * hid it. A null or empty tag list leaves tagLayout untouched rather than hiding it.
     */
    private void renderRecommendAndTags(List<ShopRecommendItemModel> recommendList,
                                        List<ShopDiscoveryModel.ShopTag> tagList) {

        // render recommend part
        if (CommonUtils.isListNotEmpty(recommendList)) {
            recommendAdapter.setData(recommendList);
            recommendTitleContainer.setVisibility(View.VISIBLE);
            recommendListView.setVisibility(View.VISIBLE);
            //statistics
            StatReporter2.sendStatistic("shopmenu.restdialog.shoprecommend", "show");
        } else {
            recommendTitleContainer.setVisibility(View.GONE);
            recommendListView.setVisibility(View.GONE);
        }

        // render tag part
        if (CommonUtils.isListNotEmpty(tagList)) {
            List<View> tagViews = createTagViews(tagList);
            // Old tag views are removed first, so repeated rendering does not duplicate tags.
            tagLayout.removeAllViews();
            if (CommonUtils.isListEmpty(tagViews)) {
                tagLayout.setVisibility(View.GONE);
            } else {
                recommendTitleContainer.setVisibility(View.VISIBLE);
                tagLayout.setVisibility(View.VISIBLE);
                for (View v : tagViews) {
                    v.setOnClickListener(tagClickListener);
                    v.setOnTouchListener(new PressAlphaTouchListener());
                    tagLayout.addView(v);
                }
                //statistics
                StatReporter2.sendStatistic("shopmenu.restdialog.searchtag", "show");
            }
        }
    }

    /**
     * Inflates one TextView per tag, in list order, and stores the ShopTag itself as the view tag
     * for tagClickListener; null or empty input yields an empty list.
     */
    private List<View> createTagViews(List<ShopDiscoveryModel.ShopTag> tagList) {
        List<View> viewList = new ArrayList<>();
        if (tagList == null || tagList.size() == 0) {
            return viewList;
        }
        for (ShopDiscoveryModel.ShopTag tag : tagList) {
            String tagName = tag.getTagName();
            TextView tagView = (TextView) View.inflate(activity, ShopMenuResources.LayoutRes2.shop_tag_red_item, null);
            tagView.setText(tagName);
            tagView.setTag(tag);
            viewList.add(tagView);
        }
        return viewList;
    }

    /**
     * The timer receives this widget and the format string. For example, 90 seconds becomes 90000
     * ms, ticking every 1000 ms.
     */
    private void startCountDown(int seconds) {
        String format = activity.getString(ShopMenuResources.ShopMenuStringResources.pop_shop_rest_count_down_time);
        countDownTimer = new RestCountDownTimer(this, seconds * MILLIS_PER_SECOND,
                MILLIS_PER_SECOND, format);
        countDownTimer.start();
    }

    private void requestRecommend() {
        // The result is delivered to callback, which may run before or after the show animation
        // ends.
        recommendTask = new ShopRecommendTask(callback, activity, shopName, shopId);
        recommendTask.execute();
    }

    /**
     * Package-level accessors, reachable from code in this package such as the timer built in
     * startCountDown, which is handed this widget.
     */
    String getBusinessTime() {
        return businessTime;
    }

    TextView getOpenTimeView() {
        return openTimeView;
    }
}

/*
 * Renders one shop row of a shop list from a ShopItemModel and handles taps and long presses on
 * it. setItemModel is the entry point: it stores the model in mModel, fills the logo, mark image,
 * sales line, price line, time and distance, recommendation tags, highlighted name and guess
 * strip, and then reports an exposure event chosen by mType and mPosition. Taps on the row and on
 * the welfare layout share viewClickListener, which routes to the model's URL and sends click
 * statistics. A long press, wired only inside WaimaiActivity or DishStoreActivity, lays a dislike
 * / find-similar panel over the row; the panel is reused and is removed again on every bind.
 * setItemType, setmPosition and setEightEntryInfo have to be called before setItemModel for its
 * exposure event to carry their values.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WMCPCManager;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.fragment.FindSimilarFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.NegFeedbackTask;
import com.baidu.lbs.waimai.stat.DATraceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import de.greenrobot.event.EventBus;

import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.widget.HomeShopListTagLabelLayout;
import me.ele.star.waimaihostutils.widget.ShopBusinessOrActivityLabel;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

/**
 * List row view whose public fields hold the child views found once in init and reused on every
 * bind, so each setter below sets both the shown and the hidden state of the views it touches.
 */
public class ShopItemView extends BaseListItemView<ShopItemModel> {
    public static final String DELIARY = "配送";
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    public static final String START = "起送";
    public static final String AVERAGE = "人均";
    /**
     * Separator placed between segments of the price line, the time and distance line and the
     * sales line; the builders colour it gray so only the segment text stands out.
     */
    public static final String DIVIDE = "  |  ";
    public static final String BLANK = " ";
    /**
     * Welfare activity type that setBusinessInfo looks for when choosing the brief message shown
     * after the delivery fee.
     */
    public static final String MIANTAG = "mian";
    public static final int RED_COLOR = Color.parseColor("#F0142D");
    public static final int DIVIDE_COLOR = Color.parseColor("#E5E5E5");
    /**
     * Target height in pixels of the guess strip animation, recomputed from 32 dp each time
     * showGuessLayoutWithAnimation runs.
     */
    public int animHeight;

    /**
     * Durations in milliseconds shared by the background colour animation and the button scale and
     * alpha animations; the out value of 150 equals the delay used before removing the panel in
     * hideLongPressResponseLayoutWithAnim.
     */
    public static final int DEFAULT_DURATION_IN = 200;
    public static final int DEFAULT_DURATION_OUT = 150;
    public ShopListGuessLayout mGuessLayout;
    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public TextView minPriceTextView;
    public DraweeIconTextView hotSaleTextView;
    public TextView tvBdExp;
    public TextView tvExpDistance;
    public NumberTextView tvShoppedNum;
    public TextView mShopBusinessLabel;
    public SimpleDraweeView shopTagImageView;
    public ShopPromiseLab mShopPromiseLab;

    public LinearLayout longPressResponseLayout;

    /**
     * Static, so one flag governs every row; it is read each time a long-press panel opens, not
     * when the row is built.
     */
    public static boolean isDislikeOpen; // 为true且已登录时展示不喜欢按钮
    public LinearLayout longPressContainer;
    public TextView dislikeButton;
    public TextView findSimilarButton;
    public ShopWelfareView<ShopItemModel> mWelfareLayout;
    /**
     * Model of the last non-null bind. The click handlers and the delayed guess runnable read it,
     * so it stays null until setItemModel gets a model.
     */
    public ShopItemModel mModel;

    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    public ShopCombineInfoLayout mShopCombineInfoLayout;

    /**
     * Never null: setEightEntryInfo turns null or empty input into an empty string, so the
     * shop-list tracking maps always get a value.
     */
    public String mEightEntryId = "";
    public String mEightEntryTitle = "";

    /**
     * Stays -1 until setmPosition runs; tracking reports mPosition + 1, so an unset position is
     * sent as "0".
     */
    public int mPosition = -1;

    public Context mContext;

    /**
     * Keywords from the model used to colour matching parts of the shop name; null means the name
     * is shown plain.
     */
    public List<String> highLightWord;
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    /**
     * Same colour as DIVIDE_COLOR; used for the dividers of the price line and the time and
     * distance line.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");

    /**
     * Row types selecting which page and event names the click and exposure tracking use; the
     * default type 0 matches neither branch, so no SPM event is sent for it.
     */
    public static final int SHOP_ITEM_TYPE_DEFAULT = 0;
    public static final int SHOP_ITEM_TYPE_HOME = 1;
    public static final int SHOP_ITEM_TYPE_SHOP_LIST = 2;
    public int mType = 0;
    public TextView mAdTag;

    /**
     * Only stores the type; it takes effect at the next setItemModel and the next click, not on
     * content already bound.
     */
    public void setItemType(int itemType) {
        mType = itemType;
    }

    public ShopItemView(Context context) {
        super(context);
        mContext = context;
        // mContext is assigned before init because init checks the activity type of mContext to
        // decide whether long presses are wired.
        init(context);
    }

    private void init(Context context) {

        // Inflating with this as root attaches the layout to the row, so the returned view is the
        // row itself and every lookup below searches it.
        View view = inflate(context, R.layout.listitem_shoplist, this);
        hotSaleTextView = (DraweeIconTextView) view.findViewById(R.id.tv_hot_sale);
        // The hot-sale icon and its 12 sp text size are fixed here once; setHotSale changes only
        // the text and visibility.
        hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12);
        tvExpDistance = (TextView) view.findViewById(R.id.tv_exp_distance);
        tvShoppedNum = (NumberTextView) view.findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) view.findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        shopTagImageView = (SimpleDraweeView) view.findViewById(R.id.waimai_shoplist_tag);
        mShopPromiseLab = (ShopPromiseLab) view.findViewById(R.id.shop_promise_lab);
        shopNameTextView = (TextView) view.findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) view.findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        mShopBusinessLabel = (TextView) view.findViewById(R.id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) view
                .findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
        tvBdExp = (TextView) view.findViewById(R.id.tv_bd_exp);
        mWelfareLayout = (ShopWelfareView<ShopItemModel>) view.findViewById(R.id.shoplist_welfare_layout);
        mGuessLayout = (ShopListGuessLayout) view.findViewById(R.id.guess_layout);
        mShopCombineInfoLayout = (ShopCombineInfoLayout) view.findViewById(R.id.shop_combine_info_container);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) view.findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        mAdTag = (TextView) view.findViewById(R.id.waimai_shoplist_item_ad_tag);
        // One listener serves both the row and the welfare layout; it tells them apart by
        // comparing the clicked view with this and with mWelfareLayout.
        mWelfareLayout.setOnClickListener(viewClickListener);
        setOnClickListener(viewClickListener);

        // Long press is wired only for these two activities; showLongPressResponseLayout casts
        // mContext to Activity to get its layout inflater.
        if (mContext instanceof WaimaiActivity || mContext instanceof DishStoreActivity) {
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The show event is posted before the panel is built. Returning true consumes
                    // the long press, so no click follows it.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LONG_PRESS_RESPONSE_LAYOUT_SHOW, true));
                    showLongPressResponseLayout();
                    // A 25 ms vibration confirms the long press.
                    CommonUtils.vibrate(mContext, 25L);
                    StatReporter2.report("homepg.shoplist.holdon", "show");
                    return true;
                }
            });

            // The welfare layout has its own click listener and so takes the touch itself; it
            // needs the same long-press handler or a long press on it would not open the panel.
            mWelfareLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LONG_PRESS_RESPONSE_LAYOUT_SHOW, true));
                    showLongPressResponseLayout();
                    CommonUtils.vibrate(mContext, 25L);
                    StatReporter2.report("homepg.shoplist.holdon", "show");
                    return true;
                }
            });
        }
    }

    private void showLongPressResponseLayout() {
        // The container is created once and reused by later long presses. The layout is inflated
        // into it only when it is created, and the view lookups below take the first match.
        if (longPressContainer == null) {
            longPressContainer = new LinearLayout(mContext);
            ((Activity) mContext).getLayoutInflater().inflate(R.layout.listitem_shoplist_long_press_response_layout, longPressContainer);
        }

        // The three lookups run on every call and refresh the fields that the hide methods and the
        // button handlers use later.
        longPressResponseLayout = (LinearLayout) longPressContainer.findViewById(R.id.long_press_response_layout);
        dislikeButton = (TextView) longPressContainer.findViewById(R.id.dislike_button);
        findSimilarButton = (TextView) longPressContainer.findViewById(R.id.find_similar_button);

        // The background fades from the transparent colour to transparent_black_30 over
        // DEFAULT_DURATION_IN before the buttons animate in.
        animateLongPressResponseBg(longPressResponseLayout, true);
        // The dislike button appears only when the static flag is set and a user is logged in;
        // otherwise it is GONE, which also makes the animated hide skip its exit animation.
        if (isDislikeOpen && UserSession.isLogin()) {

            dislikeButton.setVisibility(View.VISIBLE);
            dislikeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The negative feedback request is sent only for shops without an advert
                    // message; the event and the hide below run in both cases.
                    if (TextUtils.isEmpty(mModel.getAdvert_msg())) {
                        NegFeedbackTask task = new NegFeedbackTask(null, mContext, mModel.getShopId());
                        task.execute();
                    }
                    // The event carries this row so its receivers can tell which item was
                    // disliked.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DISLIKE_BUTTON_CLICK, ShopItemView.this));
                    hideLongPressResponseLayout();
                    if (SHOP_ITEM_TYPE_HOME == mType) {
                        Map<String, String> pagePrams = new HashMap<>();
                        // The index is 1-based: position 0 is sent as "1".
                        pagePrams.put("index", (mPosition + 1) + "");

                        SpmEventHelper.trackViewWithPre(ShopItemView.this, "Page_Home", "Button-Click_Dislike", pagePrams
                                , new SpmTracker.SpmSource() {
                                    @Override
                                    public String getSpmc() {
                                        return "Button-Click_Dislike";
                                    }

                                    @Override
                                    public String getSpmd() {
                                        return "1";
                                    }
                                });
                    } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
                    }

                }
            });
            // The scale and fade-in starts after the listener is set, so the button is tappable
            // while it animates.
            animateLongPressResponseBtn(dislikeButton, true);
        } else {
            dislikeButton.setVisibility(View.GONE);
        }

        // The find-similar button is always shown, whatever the login state or the dislike flag.
        findSimilarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FindSimilarFragment.toFindSimilarFragment(mContext, mModel.getShopId());
                // The trace code is the home page code plus "-29-1" for every row type, not only
                // for home rows.
                DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-29-1", "", "");
                StatReporter2.reportEvent("homepg.shoplist.holdon.similarity", "click");

                if (SHOP_ITEM_TYPE_HOME == mType) {
                    Map<String, String> pagePrams = new HashMap<>();
                    pagePrams.put("index", (mPosition + 1) + "");
                    SpmEventHelper.trackViewWithPre(ShopItemView.this, "Page_Home", "Button-Click_FindSimilarity", pagePrams
                            , new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmc() {
                                    return "Button-Click_FindSimilarity";
                                }

                                @Override
                                public String getSpmd() {
                                    return "1";
                                }
                            });
                } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
                }
            }
        });
        // Same scale and fade as the dislike button so both buttons appear together.
        animateLongPressResponseBtn(findSimilarButton, true);

        // A tap on the panel background dismisses it with animation; the buttons have their own
        // listeners and take their own taps.
        longPressResponseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLongPressResponseLayoutWithAnim();
            }
        });

        // The panel is given the row's current width and height so it covers the row exactly,
        // whatever row height this shop's content produced.
        ViewGroup.LayoutParams layoutParams = longPressResponseLayout.getLayoutParams();
        layoutParams.height = getHeight();
        layoutParams.width = getWidth();
        longPressResponseLayout.setLayoutParams(layoutParams);

        //处理显示动画
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.centre_position_dialog_in);
        // The animation is attached before addView and started after it; fill-after keeps the end
        // state once the animation finishes.
        longPressContainer.setAnimation(in);
        in.setFillAfter(true);

        // The container is attached as a child of the row on every show; the hide methods detach
        // it again.
        addView(longPressContainer);
        in.start();
    }

    /**
     * Animates a view's background colour between the transparent colour and transparent_black_30
     * with ArgbEvaluator, which blends each colour channel separately. Forward runs transparent to
     * dark in 200 ms; reverse swaps the ends and runs in 150 ms, so halfway through either one the
     * background is the channel-by-channel midpoint of the two colours.
     */
    private void animateLongPressResponseBg(final View target, boolean isForward) {
        int fromColorValue = getResources().getColor(R.color.transparent);
        int toColorValue = getResources().getColor(R.color.transparent_black_30);

        ValueAnimator valueAnimator;
        if (isForward) {
            valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColorValue, toColorValue);
            valueAnimator.setDuration(DEFAULT_DURATION_IN);
        } else {
            valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), toColorValue, fromColorValue);
            valueAnimator.setDuration(DEFAULT_DURATION_OUT);
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the interpolated colour to the target; a null target makes
                // every frame a no-op while the animator still runs.
                if (target != null) {
                    // 这里能注意到有一个 animation.getAnimatedValue()方法，该方法会根据当前的动画播放比例来
                    // 获取返回对应的 Integer 值，因此 background 的颜色变换是动态的
                    target.setBackgroundColor((Integer) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * Plays a scale and a fade together in one AnimationSet with a shared interpolator. Forward
     * scales from 0.7 to full size around the view centre while fading from 0 to 1 in 200 ms;
     * reverse does the opposite in 150 ms. Fill-after keeps a button hidden after its out
     * animation until the next forward run.
     */
    private void animateLongPressResponseBtn(final View target, boolean isForward) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation;
        AlphaAnimation alphaAnimation;
        if (isForward) {
            scaleAnimation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            alphaAnimation = new AlphaAnimation(0.0f, 1f);
            set.setDuration(DEFAULT_DURATION_IN);
        } else {
            scaleAnimation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            alphaAnimation = new AlphaAnimation(1.0f, 0f);
            set.setDuration(DEFAULT_DURATION_OUT);
        }

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setFillAfter(true);
        target.startAnimation(set);
    }

    /**
     * Removes the panel at once with no animation. setItemModel calls it at the end of every bind
     * so a recycled row never shows the panel from its previous shop; it does nothing if no panel
     * was ever built.
     */
    public void hideLongPressResponseLayout() {
        if (longPressContainer != null) {
            removeView(longPressContainer);
        }
    }

    /**
     * Plays the reverse background and button animations plus the dialog-out animation, then
     * removes the container after 150 ms, the same time as DEFAULT_DURATION_OUT, so removal comes
     * once those exit animations end.
     */
    public void hideLongPressResponseLayoutWithAnim() {
        if (longPressContainer != null) {
            animateLongPressResponseBg(longPressResponseLayout, false);
            // A GONE dislike button is not animated, matching the forward path that only animated
            // it when shown.
            if (dislikeButton.getVisibility() == View.VISIBLE) {
                animateLongPressResponseBtn(dislikeButton, false);
            }
            animateLongPressResponseBtn(findSimilarButton, false);

            //处理消失动画
            Animation out = AnimationUtils.loadAnimation(mContext, R.anim.centre_position_dialog_out);
            out.setFillAfter(true);
            longPressContainer.setAnimation(out);
            out.start();

            //延迟执行移除控件操作
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(longPressContainer);
                }
            }, 150);
        }
    }

    /**
     * Stores the eight-entry id and title for the shop-list click and exposure events; null or
     * empty input is kept as an empty string.
     */
    public void setEightEntryInfo(String eightEntryId, String eightEntryTitle) {
        mEightEntryId = TextUtils.isEmpty(eightEntryId) ? "" : eightEntryId;
        mEightEntryTitle = TextUtils.isEmpty(eightEntryTitle) ? "" : eightEntryTitle;
    }

    /**
     * The guess strip is filled only when the model has more than one category; with zero or one
     * it is hidden. getShopCategory must not return null here.
     */
    public void setGuessLayoutData(ShopListGuessModel model) {

        List<String> shopCategory = model.getShopCategory();
        String shopId = model.getShopId();
        if (shopCategory.size() > 1) {
            mGuessLayout.setGuessData(shopCategory, shopId);
        } else {
            hideGuessLayout();
        }
    }


    /**
     * Grows the guess strip from 0 to 32 dp over 300 ms with an accelerate-decelerate curve. The
     * strip is set VISIBLE right after start; the first frame sets its height to 0, so it grows
     * from nothing instead of jumping to full size.
     */
    public void showGuessLayoutWithAnimation() {
        animHeight = Utils.dip2px(getContext(), 32);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, animHeight);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(AnimationUtils
                .loadInterpolator(getContext(), android.R.interpolator.accelerate_decelerate));
        // 添加监听器，监听动画进度
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height straight into the existing layout params and
                // requests a new layout, which reflows the row below the strip.
                mGuessLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                mGuessLayout.requestLayout();
            }
        });
        valueAnimator.start();
        mGuessLayout.setVisibility(VISIBLE);
    }

    /**
     * Shows the strip with no animation at whatever height its layout params already hold.
     */
    public void showGuessLayout() {
        mGuessLayout.setVisibility(VISIBLE);
    }

    public void hideGuessLayout() {
        mGuessLayout.setVisibility(GONE);
    }

    /**
     * Top hot dishes are joined with "、" after the fixed prefix, so ["A", "B"] shows the prefix
     * followed by "A、B". A null or empty array hides the view.
     */
    private void setHotSale(ShopItemModel model) {
        if (model.getTopHotDish() != null && model.getTopHotDish().length > 0) {
            hotSaleTextView.setVisibility(VISIBLE);
            hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", model.getTopHotDish()));
        } else {
            hotSaleTextView.setVisibility(GONE);
        }
    }

    /**
     * Shared click listener for the row and the welfare layout; the two branches compare the
     * clicked view by identity.
     */
    public OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ShopItemView.this) {
                if (mContext instanceof WaimaiActivity) {
                    // The static guess flag is set only for the home activity, before navigation
                    // starts.
                    HomeFragment.IS_GUESS_OPEN = true;
                }
                // Navigation runs first and the tracking calls follow, so a failing stat call
                // comes after the route has already been requested.
                dispatchUrl();
                UtmTracker.setPendingReset1(true);
                UtmTracker.applyShoplistDefaults();
                // 1-based position string shared by the CPC stat and the traces: position 0
                // becomes "1".
                String pos = String.valueOf(mPosition + 1);
                if (mContext instanceof WaimaiActivity) {
                    // The last argument marks the source: 0 for the home activity, 1 for the dish
                    // store activity below.
                    WMCPCManager.getInstance().sendCPCStat(mContext, mModel.getShopId(), pos, mModel.getRank_str(), 0);
                    String tastParam = DATraceUtils.getHomeTasteParams(mContext, "shop");
                    // The trace code joins the page code, "-6-" and the 1-based position, so the
                    // row at position 2 gives the home code plus "-6-3".
                    DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-6-" + pos, tastParam, mModel.getShopId());

                    StatReporter2.reportWithData("homepg.shoplist.item.btn", "click", mModel.getRankData(mPosition));
                } else if (mContext instanceof DishStoreActivity) {
                    WMCPCManager.getInstance().sendCPCStat(mContext, mModel.getShopId(), pos, mModel.getRank_str(), 1);

                    String tastParam = DATraceUtils.getShopListTasteParams(mContext, "shop");
                    DATraceManager.getInstance().addTrace(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-3-" + pos, tastParam, mModel.getShopId());

                    StatReporter2.reportWithData("shoplistpg.shoplist.item.btn", "click", mModel.getRankData(mPosition));
                }
                // An empty rank_str stands in for a null or empty one so the tracking map never
                // holds null.
                String rank_str = "";
                if (!TextUtils.isEmpty(mModel.getRank_str())) {
                    rank_str = mModel.getRank_str();
                }
                if (SHOP_ITEM_TYPE_HOME == mType) {
                    Map<String, String> tasteParams = new HashMap<>();
                    tasteParams.put("restaurant_id", mModel.getShopId());
                    tasteParams.put("is_shop", "1");
                    // Sends the coupon status when the shop has a collection coupon, else "0".
                    tasteParams.put("cardcoupon", mModel.getCollection_coupon() != null ? mModel.getCollection_coupon().getCoupon_status() : "0");
                    // "1" only when the card limit minus the cards held equals exactly 1: limit 5
                    // and num 4 gives "1", limit 5 and num 3 gives "0". With no collection coupon
                    // it is "0".
                    tasteParams.put("collectcard", mModel.getCollection_coupon() != null ? (mModel.getCollection_coupon().getCard_limit() - mModel.getCollection_coupon().getCard_num() == 1 ? "1" : "0") : "0");
                    tasteParams.put("index", (mPosition + 1) + "");
                    tasteParams.put("rank_str", rank_str);
                    SpmEventHelper.trackViewWithPre(v, "Page_Home", "Item-Click_ShopList", tasteParams
                            , new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmc() {
                                    return "Item-Click_ShopList";
                                }

                                @Override
                                public String getSpmd() {
                                    return String.valueOf(mPosition + 1);
                                }
                            });
                } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
                    Map<String, String> tasteParams = new HashMap<>();
                    tasteParams.put("restaurant_id", mModel.getShopId());
                    tasteParams.put("is_shop", "1");
                    tasteParams.put("index", (mPosition + 1) + "");
                    // The eight-entry fields come from setEightEntryInfo and default to empty
                    // strings.
                    tasteParams.put("eightEntry_id", mEightEntryId);
                    tasteParams.put("eightEntry_title", mEightEntryTitle);
                    tasteParams.put("rank_str", rank_str);
                    SpmEventHelper.trackViewWithPre(v, "Page_EightEntry", "Item-Click_EightEntryShopList", tasteParams
                            , new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmc() {
                                    return "Item-Click_EightEntryShopList";
                                }

                                @Override
                                public String getSpmd() {
                                    return String.valueOf(mPosition + 1);
                                }
                            });
                }

            } else if (v == mWelfareLayout) {
                // When the welfare view reports itself expanded, the tap refreshes its icon and
                // sends the stats; otherwise it only routes to the shop URL, without the row's
                // click statistics.
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                    if (mType == SHOP_ITEM_TYPE_HOME) {
                        StatReporter2.report("homepg.shoplist.moreactivitybtn", "click");
                    } else if (mType == SHOP_ITEM_TYPE_SHOP_LIST) {
                        StatReporter2.report("shoplistpg.moreactivitybtn", "click");
                    }
                    // The event label ends with the model's own expanded flag, so it records the
                    // model state rather than the view state.
                    Utils.sendStatEvent(getContext(), "shoplistItem", "Click.expand.welfareContent." + mModel.isExpanded());
                } else {
                    dispatchUrl();
                }
            }
        }
    };

    /**
     * Records this row's position on HomeFragment even when the URL is empty; routing happens only
     * for a non-empty URL.
     */
    private void dispatchUrl() {
        String url = mModel.getBdwmUrl();
        HomeFragment.setItemPosition(getmPosition());
        if (!Utils.isEmpty(url)) {
            UrlRouter.route(url, getContext());
        }
    }

    /**
     * Hands the whole model to the welfare view with the "b" style flag; the view decides for
     * itself what to show.
     */
    private void setWelfareIcon() {

        mWelfareLayout.setModel(mModel, "b");
    }

    /**
     * Builds the price line, the delivery time and distance line, the recommendation tag row and
     * the ad tag from mModel, which must already be set.
     */
    private void setBusinessInfo() {
        SpanTextBuilder priceTextBuilder = new SpanTextBuilder();
        String origin_cost=mModel.getTakeout_cost_original();
        String msg="";
        List<WelfareActInfo> welfareInfos = mModel.getWelfareActInfos();
        // Every welfare entry is scanned and each matching one overwrites msg, so the last entry
        // of type MIANTAG with a non-empty brief wins, wrapped in parentheses.
        if (welfareInfos != null && welfareInfos.size() > 0) {

            int len = welfareInfos.size();
            for (int i = 0; i < len; i++) {
                WelfareActInfo info = welfareInfos.get(i);
                if (info != null && info.getType() != null) {

                    if (MIANTAG.equals(info.getType()) && !TextUtils.isEmpty(info.getMsgBrief())) {
                        msg = "(" + info.getMsgBrief() + ")";
                    }
                }
            }
        }
        // Every price line starts with START, the minimum order price and a gray divider; the
        // branches below add only the fee part.
        priceTextBuilder.appendText(START).appendText(mModel.getTakeoutPriceWithRMB()).appendText(DIVIDE, new ForegroundColorSpan(GrayColor));

        // The fee part is chosen in order: no fee text, then fee plus struck-through original when
        // the original is non-empty and not "0", then fee plus welfare brief, then the high-cost
        // message, then the peak-cutdown message, then the plain fee. With original "5" the line
        // ends with DELIARY, the fee, a blank and "￥5" struck through in a lighter colour.
        if (mModel.hasNoTakeoutCost()) {
            priceTextBuilder.appendText(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else if(!TextUtils.isEmpty(origin_cost)&&!"0".equals(origin_cost)){
            priceTextBuilder.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK).appendText("￥"+origin_cost, new StrikethroughSpan(),
                    new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
        } else if (!TextUtils.isEmpty(msg)) {

            priceTextBuilder.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK).appendText(msg);
        } else if(!TextUtils.isEmpty(mModel.getHighCostMsg())){
            priceTextBuilder.appendText("高峰配送"+mModel.getHighCostMsg());
        } else if(!TextUtils.isEmpty(mModel.getPeakCutdownMsg())){
            priceTextBuilder.appendText("错峰配送"+mModel.getPeakCutdownMsg());
        }
        else {
            priceTextBuilder.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB());
        }
        minPriceTextView.setText(priceTextBuilder);


        // The distance is formatted up front but appended only when the raw value is positive.
        int distanceInt = mModel.getDistance();
        String distance = ShopMenuUtils.formatDistance(distanceInt);

        long deliveryTime = 0;
        // A null or non-numeric delivery time is caught and leaves 0, which hides the time
        // segment.
        try {
            deliveryTime = Long.parseLong(mModel.getDeliveryTime());
        } catch (Exception e) {
        }

        SpanTextBuilder sb = new SpanTextBuilder();

        if (deliveryTime > 0) {
            sb.appendText(TimeFormatter.formatDeliveryTime(deliveryTime));
        }
        // The divider is added only when the time segment is already present: time 0 with distance
        // 800 shows the distance alone, both positive gives time, divider, distance.
        if (distanceInt > 0) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.appendText(DIVIDE, new ForegroundColorSpan(GrayColor));
            }

            sb.appendText(distance);
        }
        // If neither time nor distance was added the view is hidden instead of showing an empty
        // line.
        if (!TextUtils.isEmpty(sb.toString())) {
            tvExpDistance.setVisibility(View.VISIBLE);
            tvExpDistance.setText(sb);
        } else {
            tvExpDistance.setVisibility(View.GONE);
        }

        //show shop recommendation tag
        String category_name = mModel.getShop_category_name();
        String recommended_reason = mModel.getRecommended_reason();
        String customize_recommended_reason = mModel.getCustomize_recommended_reason();
        String top_list_tag = mModel.getTop_list_tag();
        // Two parallel lists: each tag at index i has its type code at the same index, 0 category,
        // 1 top list, 2 custom or special, 3 recommended reason.
        List<String> tagList = new ArrayList<>();
        List<Integer> recommendationTypeList = new ArrayList<>();
        if (!TextUtils.isEmpty(category_name)) {
            tagList.add(category_name);
            recommendationTypeList.add(0);
        }

        // A top-list tag shuts out the custom reason, the special tags and the recommended reason;
        // only the category can appear beside it.
        if (!TextUtils.isEmpty(top_list_tag)) {
            tagList.add(top_list_tag);
            recommendationTypeList.add(1);
        } else {
            boolean hasCustomizeTag = false;
            if (!TextUtils.isEmpty(customize_recommended_reason)) {
                tagList.add(customize_recommended_reason);
                recommendationTypeList.add(2);
                hasCustomizeTag = true;
            }
            // Special tags follow the custom reason, all with type 2. The plain recommended reason
            // is used only when there are no special tags and no custom reason, so category plus
            // reason gives codes [0, 3].
            if (mModel.getSpecial_shop_tags() != null && (mModel.getSpecial_shop_tags().size() > 0)) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                    tagList.add(mModel.getSpecial_shop_tags().get(i));
                    recommendationTypeList.add(2);
                }
            } else if (!hasCustomizeTag && !TextUtils.isEmpty(recommended_reason)) {
                tagList.add(recommended_reason);
                recommendationTypeList.add(3);
            }
        }

        // The tag row is hidden when no tag was collected, for example a model with no category,
        // top-list tag or reasons.
        if (Utils.hasItems(tagList)) {
            mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);
            mHomeShopListTagLabelLayout.setData(tagList, recommendationTypeList, "b");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }
        //广告标签
        if(TextUtils.isEmpty(mModel.getAdvert_msg())){
            // The ad tag shows the advert message when it is non-empty; the same message stops the
            // dislike handler from sending negative feedback.
            mAdTag.setVisibility(View.GONE);
        } else{
            mAdTag.setVisibility(View.VISIBLE);
            mAdTag.setText(mModel.getAdvert_msg());
        }
    }


    /**
     * Read by dispatchUrl to record the tapped row's position on HomeFragment.
     */
    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * A null model returns at once and leaves the previous content, mModel and any open panel as
     * they were. mModel is assigned first because every helper below reads it rather than the
     * parameter.
     */
    @Override
    public void setItemModel(final ShopItemModel model, int position) {
        if (model == null) {
            return;
        }

        mModel = model;

        // The logistics tag is shown only with text; an exact match with EXP_HUMMINGBIRD gets the
        // blue style, any other text the gray one.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            String front_logistics_text = model.getFront_logistics_text();
            tvBdExp.setText(front_logistics_text);
            tvBdExp.setVisibility(View.VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(front_logistics_text));
        }

        if (!TextUtils.isEmpty(mModel.getLogoUrl())) {
            // The logo is requested at an 80 dp square in both the sized URL and the decode
            // resize; passing the old controller lets Fresco reuse it when the row is recycled.
            int space = Utils.dip2px(mContext, 80);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(Utils.getImageUrlWithSize(mModel.getLogoUrl(), space, space)))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(space, space))
                    .build();
            AbstractDraweeController ctl = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(shopImageView.getController()).build();
            shopImageView.setController(ctl);
        } else {
            // A null URI clears the logo so a recycled row does not keep the previous shop's
            // image.
            shopImageView.setImageURI((Uri) null);
        }

        // The mark image is loaded at its source size with no resize, and hidden when the model
        // has no mark URL.
        if (!TextUtils.isEmpty(mModel.getShopMarkPic())) {
            shopTagImageView.setVisibility(View.VISIBLE);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mModel.getShopMarkPic()))
                    .setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController ctl = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(shopTagImageView.getController()).build();
            shopTagImageView.setController(ctl);

        } else {
            shopTagImageView.setVisibility(View.GONE);
        }

        ShopItemModel.StarShopPromiseLab shopPromiseLab = model.getStar_shop_promise_lab();

        // The promise label shows only when it has both an icon URL and a name; either one empty
        // hides it.
        if (shopPromiseLab != null && !TextUtils.isEmpty(shopPromiseLab.getCliententry_icon_url()) &&
                !TextUtils.isEmpty(shopPromiseLab.getName())) {
            mShopPromiseLab.setVisibility(VISIBLE);
            mShopPromiseLab.setData(shopPromiseLab);
        } else {
            mShopPromiseLab.setVisibility(GONE);
        }

        // Each helper sets both shown and hidden states, so this order only decides which views
        // update first, not what ends up visible.
        setShopStatusOrActivity();
        setSaleInfo();
        setHotSale(model);
        setBusinessInfo();
        setWelfareIcon();
        highLightWord = model.getKeywd();
        if (highLightWord == null) {

            shopNameTextView.setText(mModel.getShopName());
        } else {

            SpannableStringBuilder span = new SpannableStringBuilder(mModel.getShopName());
            // Only the first case-insensitive occurrence of each keyword is coloured red; several
            // keywords can colour different parts of the same name.
            for (int i = 0; i < highLightWord.size(); ++i) {
                int start =
                        mModel.getShopName().toLowerCase()
                                .indexOf(highLightWord.get(i).toLowerCase());

                int start1 =
                        mModel.getShopName().toLowerCase()
                                .indexOf(highLightWord.get(i).toLowerCase()) + highLightWord.get(i).length();

                // Both indexes come from the lower-cased name. If the keyword is not
                // found, start is -1 and nothing is coloured. Example: name "Pizza Hut" with
                // keyword "HUT" gives start 6 and start1 9, so the span covers "Hut". An empty
                // keyword gives start 0 and start1 0, which is a zero-length span.
                if ((start >= 0) && (start1 >= 0) && (start <= start1)) {
                    span.setSpan(new ForegroundColorSpan(Color.RED), start, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            shopNameTextView.setText(span);
        }

        // Refreshes the badge with the count of this shop's dishes held locally.
        ShopMenuUtils.updateDishCountBadge(mContext, tvShoppedNum, model.getShopId());
        // The guess strip has three paths. On the first bind of a guess model the data is filled,
        // a grow animation is scheduled after 500 ms and the model is marked started so later
        // binds never replay it. On later binds the strip is shown without animation if it was
        // shown before, or hidden otherwise. Without a guess model it is hidden.
        if (model.getGuessModel() != null) {
            if (!model.getGuessModel().is_animation_started()) {
                setGuessLayoutData(model.getGuessModel());
                mGuessLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The identity check skips the animation if this row was rebound to
                        // another shop during the 500 ms delay; is_showed is set only when the
                        // strip really appeared.
                        if (mModel == model && model.getGuessModel().getShopCategory().size() > 1) {
                            showGuessLayoutWithAnimation();
                            model.getGuessModel().setIs_showed(true);
                        }
                    }
                }, 500);
                model.getGuessModel().setIs_animation_started(true);
                // The show event is reported once per guess model, when its animation is
                // scheduled.
                StatReporter2.report("homepg.recommd.tagbtn", "show");
            } else {
                if (model.getGuessModel().is_showed()) {
                    setGuessLayoutData(model.getGuessModel());
                    showGuessLayout();
                } else {
                    hideGuessLayout();
                }
            }
        } else {
            hideGuessLayout();
        }

        // The combined info layout is filled only if the inflated layout contains it.
        if (mShopCombineInfoLayout != null) {
            mShopCombineInfoLayout.setData(mModel);
        }

        String rank_str = "";
        if (!TextUtils.isEmpty(mModel.getRank_str())) {
            rank_str = mModel.getRank_str();
        }
        // Exposure parameters match the ones sent on click for the same row type, so exposures and
        // clicks can be paired by restaurant id and index.
        if (SHOP_ITEM_TYPE_HOME == mType) {
            Map<String, String> tasteParams = new HashMap<>();
            tasteParams.put("restaurant_id", model.getShopId());
            tasteParams.put("is_shop", "1");
            tasteParams.put("cardcoupon", mModel.getCollection_coupon() != null ? mModel.getCollection_coupon().getCoupon_status() : "0");
            tasteParams.put("collectcard", mModel.getCollection_coupon() != null ? (mModel.getCollection_coupon().getCard_limit() - mModel.getCollection_coupon().getCard_num() == 1 ? "1" : "0") : "0");
            tasteParams.put("index", (mPosition + 1) + "");
            tasteParams.put("rank_str", rank_str);

            SpmViewTracker.expose(this, "Item-Show_ShopList", tasteParams
                    , new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Show_ShopList";
                        }

                        @Override
                        public String getSpmd() {
                            return String.valueOf(mPosition + 1);
                        }
                    });
        } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
            Map<String, String> tasteParams = new HashMap<>();
            tasteParams.put("restaurant_id", model.getShopId());
            tasteParams.put("is_shop", "1");
            tasteParams.put("index", (mPosition + 1) + "");
            tasteParams.put("eightEntry_id", mEightEntryId);
            tasteParams.put("eightEntry_title", mEightEntryTitle);
            tasteParams.put("rank_str", rank_str);
            SpmViewTracker.expose(this, "Item-Show_EightEntryShopList", tasteParams
                    , new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Show_EightEntryShopList";
                        }

                        @Override
                        public String getSpmd() {
                            return (mPosition + 1) + "";
                        }
                    });
        }
        // Runs last so any long-press panel left from the shop this row showed before is removed.
        hideLongPressResponseLayout();

    }

    /**
     * Builds the sales line from up to three segments joined by light dividers: a red bold rating
     * when it is non-zero, the monthly sales text and the average price. Rating 4.5 gives "4.5分"
     * first; a rating of 0 drops it and the line starts with the sales text.
     */
    private void setSaleInfo() {

        if (mModel != null) {
            SpanTextBuilder saleTextBuilder = new SpanTextBuilder();
            float rating = mModel.getRating();
            if (0.0f != rating) {
                String soldNumber = rating + "分";
                saleTextBuilder.appendText(soldNumber, new ForegroundColorSpan(RED_COLOR), new StyleSpan(Typeface.BOLD));
            }
            String monthlySaledString = String.format(getResources()
                    .getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly), String.valueOf(mModel.getSaledMonth()));
            // A sale count of -1 yields text containing "-1" and the segment is skipped.
            if (!TextUtils.isEmpty(monthlySaledString) && !monthlySaledString.contains("-1")) {
                // A divider goes in only when an earlier segment exists, so the line never starts
                // with a divider.
                if (!TextUtils.isEmpty(saleTextBuilder)) {
                    saleTextBuilder.appendText(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
                }
                saleTextBuilder.appendText(monthlySaledString);
            }

            String avgPrice = "";
            // An average price of "0" or empty leaves avgPrice empty and drops the segment.
            if (!TextUtils.isEmpty(mModel.getAvgPrice())&&!"0".equals(mModel.getAvgPrice())) {
                avgPrice = mModel.getAvgPriceWithRMB();
            }

            if (!TextUtils.isEmpty(avgPrice)) {
                if (!TextUtils.isEmpty(saleTextBuilder)) {
                    saleTextBuilder.appendText(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
                }
                saleTextBuilder.appendText(AVERAGE).appendText(" ").appendText(avgPrice);
            }

            // The label is hidden when all three segments were skipped.
            if (!TextUtils.isEmpty(saleTextBuilder)) {
                mShopBusinessLabel.setVisibility(View.VISIBLE);
                mShopBusinessLabel.setText(saleTextBuilder);
            } else {
                mShopBusinessLabel.setVisibility(View.GONE);
            }

        } else {
            mShopBusinessLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the shop's status label from mModel; with a null model it changes nothing, so the
     * label keeps its last state.
     */
    private void setShopStatusOrActivity() {
        if (mModel != null) {
            // 店铺状态为空或为3时不显示
            String bussinessStatus = mModel.getBussinessStatus();
            if (!TextUtils.isEmpty(bussinessStatus) && !"3".equals(bussinessStatus)) {
                // Any other non-empty status is passed to the label along with the model's
                // start-dispatch text.
                mShopBusinessOrActivityLabel.setNonBusinessData(bussinessStatus, mModel.getStartDispatchText());
                mShopBusinessOrActivityLabel.setVisibility(View.VISIBLE);
            } else {
                mShopBusinessOrActivityLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blue text and background for the EXP_HUMMINGBIRD tag, dark gray text on a gray background
     * for any other logistics text.
     */
    private void setExpStyle(boolean isBlue) {
        if (null != tvBdExp) {
            if (isBlue) {
                tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
            } else {
                tvBdExp.setTextColor(Color.parseColor("#333333"));
                tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
            }
        }
    }

}

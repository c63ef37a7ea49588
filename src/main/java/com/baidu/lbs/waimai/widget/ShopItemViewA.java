/*
 * Renders one shop row of a shop list from a ShopItemModel and reports when it is shown and
 * clicked. A list adapter passes each model to setItemModel, which stores it in mModel. It then
 * fills the logo, badges, rating and sales line, fee line, tag labels, welfare row and the
 * animated guess strip. The private setters all read mModel, so it must be set first. Optional
 * parts sit in ViewStubs that are inflated once, on first need, and afterwards only shown or
 * hidden. A long press, wired only inside WaimaiActivity or DishStoreActivity, lays a dimmed
 * overlay with dislike and find-similar buttons over the row, and setItemModel removes that
 * overlay again when the view is reused.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
 * The view is meant to be recycled: every setter shows or hides each part on every bind, so
 * nothing from the previous model stays visible.
 */
public class ShopItemViewA extends BaseListItemView<ShopItemModel> {
    public static final String DELIARY = "配送";
    public static final String START = "起送";
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    public static final String AVERAGE = "人均";
    public static final String MIANTAG = "mian";
    /**
     * Three spaces used as the separator between parts of one text line, such as the minimum-price
     * part and the fee part, or time and distance.
     */
    public static final String DIVIDE = "   ";
    public static final String BLANK = " ";
    /**
     * Colour of the bold rating number in setSaleInfo.
     */
    public static final int RED_COLOR = Color.parseColor("#FF5658");
    public static final int DIVIDE_COLOR = Color.parseColor("#666666");
    /**
     * Duration in milliseconds of the overlay's fade-in and button pop-in; DEFAULT_DURATION_OUT is
     * the fade-out length.
     */
    public static final int DEFAULT_DURATION_IN = 200;
    /**
     * Also the delay before the overlay is removed in hideLongPressResponseLayoutWithAnim, so
     * removal waits until the fade-out has played.
     */
    public static final int DEFAULT_DURATION_OUT = 150;
    /**
     * Holder for the long-press overlay, built on the first long press and then reused; it is
     * added to this view on each press and removed on hide.
     */
    public LinearLayout longPressLayout;
    public LinearLayout longPressResponseLayout;
    public TextView dislikeButton;
    public TextView findSimilarButton;
    /**
     * Static, so it switches the dislike button on or off for every row at once; the button also
     * needs a logged-in user.
     */
    public static boolean isDislikeOpen = false;
    /**
     * Grey colour for the struck-through original delivery fee.
     */
    public int GrayColor = Color.parseColor("#999999");
    public Context mContext;
    public View view;
    /**
     * Model of the current bind; click handlers, the delayed guess animation and the private
     * setters all read it.
     */
    public ShopItemModel mModel;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView shopTagImageView;
    public TextView shopNameTextView;
    public NumberTextView tvShoppedNum;
    public TextView minPriceTextView;
    public TextView mShopBusinessLabel;
    public ShopPromiseLab mShopPromiseLab;
    public ViewStub vsShopPromiseLab;
    /**
     * Non-null once the promise-label stub has been inflated; this marks that inflation already
     * happened, because a ViewStub can inflate only once.
     */
    public View vsShopPromiseLabInflateView;
    public TextView tvExpDistance;
    public TextView tvBdExp;
    // 热销
    public DraweeIconTextView hotSaleTextView;
    /**
     * Stub for the business-status label; it is inflated only when a shop status needs showing.
     */
    public ViewStub vsShopBusinessOrActivityLabel;
    //商户状态或活动标签
    public View vsShopBusinessOrActivityLabelInflateView;
    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    /**
     * Keywords from the model to colour in the shop name; when null, the name is set as plain
     * text.
     */
    public List<String> highLightWord;
    public ShopListGuessLayout mGuessLayout;
    public ViewStub vsGuessLayout;
    public View vsGuessLayoutInflateView;
    /**
     * Final height in pixels of the guess strip's grow animation (32dp converted to pixels).
     */
    public int animHeight;
    /** 商家合单信息view**/
    public ShopCombineInfoLayout mShopCombineInfoLayout;
    /**
     * 商家首页标签组view
     */
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;

    /**
     * 广告标签
     */
    public TextView mAdTag;
    /**
     * Welfare row; it shares viewClickListener with the whole item, and that listener tells the
     * two apart by comparing the clicked view.
     */
    public ShopWelfareView<ShopItemModel> mWelfareLayout;
    /**
     * 八大标签id和title
     */
    public String mEightEntryId = "";
    public String mEightEntryTitle = "";

    /**
     * 当前item的位置(用于数据统计)
     */
    public int mPosition = -1;

    public static final int SHOP_ITEM_TYPE_DEFAULT = 0x00;
    public static final int SHOP_ITEM_TYPE_HOME = 0x01;
    public static final int SHOP_ITEM_TYPE_SHOP_LIST = 0x02;
    /**
     * Selects which statistics set is sent on show and click; SHOP_ITEM_TYPE_DEFAULT sends no SPM
     * events at all.
     */
    public int mType = SHOP_ITEM_TYPE_DEFAULT;

    /**
     * Context is kept in mContext; its class later decides whether long press is enabled and which
     * statistics a click sends.
     */
    public ShopItemViewA(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }
    
    /**
     * Call this before setItemModel: the exposure event is chosen from mType during the bind.
     */
    public void setItemType(int type) {
        this.mType = type;
    }

    /**
     * Inflates the row layout into this view and looks up every fixed child once, so later binds
     * only update content.
     */
    private void init(Context context) {
        view = inflate(context, R.layout.listitem_shoplist_a, this);

        hotSaleTextView = (DraweeIconTextView) view.findViewById(R.id.tv_hot_sale);
        hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12f);

        tvExpDistance = (TextView) view.findViewById(R.id.tv_exp_distance);
        tvShoppedNum = (NumberTextView) view.findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) view.findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        shopTagImageView = (SimpleDraweeView) view.findViewById(R.id.waimai_shoplist_tag);
        vsShopPromiseLab = (ViewStub) view.findViewById(R.id.vs_shop_promise_lab);
        shopNameTextView = (TextView) view.findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) view.findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        mShopBusinessLabel = (TextView) view.findViewById(R.id.shop_business_info_label);
        vsShopBusinessOrActivityLabel = (ViewStub) view.findViewById(R.id.vs_waimai_shoplist_adapter_item_shop_status_or_activity);
        tvBdExp = (TextView) view.findViewById(R.id.tv_bd_exp);
        mWelfareLayout = (ShopWelfareView<ShopItemModel>) view.findViewById(R.id.shoplist_welfare_layout);
        vsGuessLayout = (ViewStub) view.findViewById(R.id.vs_guess_layout);
        mShopCombineInfoLayout = (ShopCombineInfoLayout) view.findViewById(R.id.shop_combine_info_container);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) view.findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        mAdTag = (TextView) view.findViewById(R.id.waimai_shoplist_item_ad_tag);

        // The welfare row gets its own click listener, so it can expand its content instead of
        // opening the shop; both clicks share one listener.
        mWelfareLayout.setOnClickListener(viewClickListener);
        setOnClickListener(viewClickListener);
        // Long press is registered only inside these two activities; showLongPressResponseLayout
        // casts mContext to Activity to get its inflater.
        if (mContext instanceof WaimaiActivity ||
                mContext instanceof DishStoreActivity) {
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The event posted before the overlay is shown tells subscribers that a
                    // long-press overlay is opening; returning true consumes the press so no click
                    // follows.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LONG_PRESS_RESPONSE_LAYOUT_SHOW, true));
                    showLongPressResponseLayout();
                    CommonUtils.vibrate(mContext, 25L);
                    StatReporter2.sendStatistic("homepg.shoplist.holdon", "show");
                    return true;
                }
            });

            // The welfare row gets the same long-press handler, because its own listeners would
            // otherwise keep the press from reaching the item.
            mWelfareLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.LONG_PRESS_RESPONSE_LAYOUT_SHOW, true));
                    showLongPressResponseLayout();
                    CommonUtils.vibrate(mContext, 25L);
                    StatReporter2.sendStatistic("homepg.shoplist.holdon", "show");
                    return true;
                }
            });
        }
    }

    /**
     * Builds the overlay once, then on every call rebinds its buttons to the current mModel. It
     * sizes the overlay to cover the whole row, adds it as a child and plays the enter animations.
     */
    private void showLongPressResponseLayout() {
            if (longPressLayout == null) {
                longPressLayout = new LinearLayout(mContext);
                ((Activity)mContext).getLayoutInflater().inflate(R.layout.listitem_shoplist_long_press_response_layout, longPressLayout);
            }

            // Children are looked up again on each call, so the fields always point into the one
            // reused overlay.
            longPressResponseLayout = (LinearLayout)longPressLayout.findViewById(R.id.long_press_response_layout);
            dislikeButton = (TextView)longPressLayout.findViewById(R.id.dislike_button);
            findSimilarButton = (TextView)longPressLayout.findViewById(R.id.find_similar_button);

            // The background fades from transparent to 30% black over DEFAULT_DURATION_IN.
            animateLongPressResponseBg(longPressResponseLayout, true);
            // The dislike button is shown only when the static switch is on and a user is logged
            // in; otherwise it is GONE, and the hide animation skips it.
            if (isDislikeOpen && UserSession.isLogin()) {
                dislikeButton.setVisibility(View.VISIBLE);
                dislikeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Negative feedback is sent only for non-advert rows: a non-empty advert
                        // message skips the request, but the dislike event and overlay removal
                        // still happen.
                        if (TextUtils.isEmpty(mModel.getAdvert_msg())) {
                            new NegFeedbackTask(null, mContext, mModel.getShopId()).execute();
                        }

                        // Posts this view itself, so a subscriber can tell which row was disliked.
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DISLIKE_BUTTON_CLICK, ShopItemViewA.this));
                        // Removes the overlay at once, without the fade-out, because the row is
                        // being dismissed.
                        hideLongPressResponseLayout();
                        if (SHOP_ITEM_TYPE_HOME == mType) {
                            Map<String, String> map = new HashMap<String, String>();
                            // The index is one-based, e.g. mPosition 4 reports "5".
                            map.put("index", String.valueOf(mPosition + 1));
                            SpmEventHelper.trackViewWithPre(ShopItemViewA.this, "Page_Home", "Button-Click_Dislike",
                                    map, new SpmTracker.SpmSource() {
                                        @Override
                                        public String getSpmd() {
                                            return "1";
                                        }

                                        @Override
                                        public String getSpmc() {
                                            return "Button-Click_Dislike";
                                        }
                                    });
                        } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
                        }
                    }
                });
                animateLongPressResponseBtn(dislikeButton, true);
            } else {
                dislikeButton.setVisibility(View.GONE);
            }

            // Opens the find-similar screen for the current shop and records the click in three
            // trackers; the overlay stays until it is tapped or the view is rebound.
            findSimilarButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    FindSimilarFragment.toFindSimilarFragment(mContext, mModel.getShopId());
                    DATraceManager.getInstance().addTraceItem(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode+"-29-1", "","");
                    StatReporter2.sendEventSimple("homepg.shoplist.holdon.similarity", "click");
                    if (SHOP_ITEM_TYPE_HOME == mType) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("index", String.valueOf(mPosition + 1));
                        SpmEventHelper.trackViewWithPre(ShopItemViewA.this, "Page_Home", "Button-Click_FindSimilarity",
                                map, new SpmTracker.SpmSource() {
                                    @Override
                                    public String getSpmd() {
                                        return "1";
                                    }

                                    @Override
                                    public String getSpmc() {
                                        return "Button-Click_FindSimilarity";
                                    }
                                });
                    } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
                    }
                }
            });
            animateLongPressResponseBtn(findSimilarButton, true);

            // Tapping anywhere on the dimmed background outside the buttons closes the overlay
            // with the fade-out.
            longPressResponseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLongPressResponseLayoutWithAnim();
                }
            });

            // 遮罩覆盖整个item
            ViewGroup.LayoutParams params = longPressResponseLayout.getLayoutParams();
            // Uses the row's size at the moment of the press; if the row has not been laid out
            // yet, getHeight and getWidth give 0.
            params.height = getHeight();
            params.width = getWidth();
            longPressResponseLayout.setLayoutParams(params);

            final Animation animationIn = AnimationUtils.loadAnimation(mContext, R.anim.centre_position_dialog_in);
            // The entry animation is attached before addView, so it plays from the first frame
            // drawn; fillAfter keeps its end state.
            longPressLayout.setAnimation(animationIn);
            animationIn.setFillAfter(true);

            addView(longPressLayout);
            animationIn.start();
    }

    /**
     * Animates the view's background colour between transparent and 30% black through
     * ArgbEvaluator, which blends each ARGB channel. isUp true fades in over 200ms; false fades
     * out over 150ms.
     */
    private void animateLongPressResponseBg(final View view, boolean isUp) {
        int transparentColor = getResources().getColor(R.color.transparent);
        int tranBlack30Color = getResources().getColor(R.color.transparent_black_30);

        ValueAnimator colorAnimator = null;
        if (isUp) {
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), transparentColor, tranBlack30Color);
            colorAnimator.setDuration(DEFAULT_DURATION_IN);
        } else {
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), tranBlack30Color, transparentColor);
            colorAnimator.setDuration(DEFAULT_DURATION_OUT);
        }

        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The view is captured at call time; the null check stops a missing overlay child
                // from crashing each frame.
                if (view != null) {
                    view.setBackgroundColor((Integer)animator.getAnimatedValue());
                }
            }
        });
        colorAnimator.start();
    }

    /**
     * Plays a pop for one overlay button, scaling about its centre and fading together. isUp true
     * grows it from 0.7 to 1.0 and fades it in over 200ms; false shrinks it to 0.7 and fades it
     * out over 150ms.
     */
    private void animateLongPressResponseBtn(View view, boolean isUp) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = null;
        AlphaAnimation alphaAnimation = null;
        if (isUp) {
            scaleAnimation = new ScaleAnimation(
                    0.7f, 1.0f,
                    0.7f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            set.setDuration(DEFAULT_DURATION_IN);
        } else {
            scaleAnimation = new ScaleAnimation(
                    1.0f, 0.7f,
                    1.0f, 0.7f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            set.setDuration(DEFAULT_DURATION_OUT);
        }

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        // fillAfter keeps the last frame, so after the exit pop the button stays invisible until
        // the overlay is removed.
        set.setFillAfter(true);
        view.startAnimation(set);
    }

    /**
     * Removes the overlay with no animation; this is safe to call when it was never shown, because
     * removeView ignores a view that is not a child.
     */
    public void hideLongPressResponseLayout() {
        if (longPressLayout != null) {
            removeView(longPressLayout);
        }
    }

    /**
     * Plays every exit animation, then removes the overlay after 150ms, the same as
     * DEFAULT_DURATION_OUT, so it vanishes only after fading.
     */
    public void hideLongPressResponseLayoutWithAnim() {
        if (longPressLayout != null) {
            animateLongPressResponseBg(longPressResponseLayout, false);
            // The dislike button is animated only if it was shown for this press.
            if (dislikeButton.getVisibility() == View.VISIBLE) {
                animateLongPressResponseBtn(dislikeButton, false);
            }
            animateLongPressResponseBtn(findSimilarButton, false);

            Animation animationOut = AnimationUtils.loadAnimation(mContext, R.anim.centre_position_dialog_out);
            animationOut.setFillAfter(true);
            longPressLayout.setAnimation(animationOut);
            animationOut.start();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(longPressLayout);
                }
            }, 150);
        }
    }

    /**
     * 设置八大标签id和title
     * @param eightEntryId
     * @param eightEntryTitle
     */
    public void setEightEntryInfo(String eightEntryId, String eightEntryTitle) {
        // Null and empty input both become "", so the statistics maps carry an empty string, not
        // null.
        mEightEntryId = TextUtils.isEmpty(eightEntryId) ? "" : eightEntryId;
        mEightEntryTitle = TextUtils.isEmpty(eightEntryTitle) ? "" : eightEntryTitle;
    }

    /**
     * The guess strip is used only when the model has more than one category; the stub is inflated
     * on the first such model and reused after that. The model's category list must not be null.
     */
    public void setGuessLayoutData(ShopListGuessModel model) {
        List<String> shopCategory = model.getShopCategory();
        String shopId = model.getShopId();
        if (shopCategory.size() > 1) {
            if (vsGuessLayoutInflateView == null) {
                vsGuessLayoutInflateView = vsGuessLayout.inflate();
                // The inflated strip is looked up from the row layout by id, after the stub has
                // replaced itself with it.
                mGuessLayout = (ShopListGuessLayout) view.findViewById(R.id.guess_layout);
            }
            mGuessLayout.setGuessData(shopCategory, shopId);
        } else {
            hideGuessLayout();
        }
    }

    /**
     * Grows the guess strip from 0 to 32dp over 300ms by rewriting its layout height on each
     * frame. mGuessLayout must already exist, so setGuessLayoutData has to run first with more
     * than one category.
     */
    public void showGuessLayoutWithAnimation() {
        animHeight = Utils.dip2px(getContext(), 32);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, animHeight);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
                android.R.interpolator.accelerate_decelerate));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGuessLayout.getLayoutParams().height = ((Integer) animation.getAnimatedValue()).intValue();
                mGuessLayout.requestLayout();
            }
        });
        valueAnimator.start();
        // The strip is made visible at once with height 0; the animator then opens it.
        mGuessLayout.setVisibility(VISIBLE);
    }

    public void showGuessLayout() {
        if (mGuessLayout != null) {
            mGuessLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides only the strip that was already inflated; if the stub never inflated, there is nothing
     * to hide.
     */
    public void hideGuessLayout() {
        if (mGuessLayout != null) {
            mGuessLayout.setVisibility(GONE);
        }
    }

    private void setHotSale(ShopItemModel model) {
        if (model.getTopHotDish() != null && model.getTopHotDish().length > 0) {
            hotSaleTextView.setVisibility(VISIBLE);
            // Hot dish names are joined with "、", e.g. {"A","B"} gives "热销: A、B"; the row is
            // hidden when the array is null or empty.
            hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", model.getTopHotDish()));
        } else {
            hotSaleTextView.setVisibility(GONE);
        }
    }

    /**
     * Stores this row's position in HomeFragment before routing. The position is recorded even
     * when the URL is empty and no page opens.
     */
    private void dispatchUrl(){
        //页面跳转

        String url = mModel.getBdwmUrl();
        HomeFragment.setItemPosition(getmPosition());
        if (!Utils.isEmpty(url)) {
            UrlRouter.route(url, getContext());
        }

    }
    
    private void setWelfareIcon() {
        // Hands the whole model to the welfare row with the style key "a"; the row builds and lays
        // out its own content.
        mWelfareLayout.setModel(mModel, "a");
    }

    /**
     * Builds three parts: the minimum-price and delivery-fee line, the time and distance line, and
     * the tag labels. It also shows or hides the advert tag.
     */
    private void setBusinessInfo() {
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        String originPrice = mModel.getTakeout_cost_original();
        /**
         * 配送费展示优先级：
         * 1.免配送费
         * 2.原配送费划线
         * 3.满减bro_msg
         * 4.高峰配送
         * 5.错峰配送
         * 6.默认配送费
         */
        //展示满减bro_msg
        String broMsg = "";
        // Looks for a welfare entry whose type equals MIANTAG and has a brief message; it keeps
        // the last match, because each later match overwrites broMsg.
        List<WelfareActInfo> welfareActInfos = mModel.getWelfareActInfos();
        if (welfareActInfos != null && welfareActInfos.size() > 0){
            int infoSize = welfareActInfos.size();
            for (int i = 0; i < infoSize; i++) {
                WelfareActInfo welfareActInfo = welfareActInfos.get(i);
                if (welfareActInfo != null
                        && welfareActInfo.getType() != null
                        && MIANTAG.equals(welfareActInfo.getType())
                        && !TextUtils.isEmpty(welfareActInfo.getMsgBrief())) {
                    broMsg = "(" + welfareActInfo.getMsgBrief() + ")";
                }
            }
        }

        // Every fee line starts with START, the minimum-order price and DIVIDE; one fee branch
        // below then completes it.
        spanTextBuilder
                .append(START)
                .append(mModel.getTakeoutPriceWithRMB())
                .append(DIVIDE);

        // The branches follow the priority listed above, and the first true one wins. For example,
        // with fee 3, original fee "8" and a matching brief "x", the line ends with DELIARY + the
        // fee + a blank + "￥8" struck out in grey, and the brief is not shown.
        if (mModel.hasNoTakeoutCost()) {
            spanTextBuilder.append(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else if (!TextUtils.isEmpty(originPrice) && !"0".equals(originPrice)) {
            spanTextBuilder.append(DELIARY).
                    append(mModel.getTakeoutCostWithRMB())
                    .append(BLANK)
                    .appendWithSpans("￥" + originPrice,
                            new StrikethroughSpan(), new ForegroundColorSpan(GrayColor));
        } else if (!TextUtils.isEmpty(broMsg)) {
            spanTextBuilder.append(DELIARY).
                    append(mModel.getTakeoutCostWithRMB())
                    .append(BLANK)
                    .append(broMsg);
        } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
            spanTextBuilder.append("高峰配送" + mModel.getHighCostMsg());
        } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
            spanTextBuilder.append("错峰配送" + mModel.getPeakCutdownMsg());
        } else {
            spanTextBuilder.append(DELIARY).
                    append(mModel.getTakeoutCostWithRMB());
        }

        minPriceTextView.setText(spanTextBuilder);

        int deliveryDistance = mModel.getDistance();
        String distance = ShopMenuUtils.formatDistance(deliveryDistance);

        // A delivery time that fails to parse stays 0 and is simply left out of the line.
        long deliveryTime = 0L;
        try {
            deliveryTime = Long.parseLong(mModel.getDeliveryTime());
        } catch (Exception e) {

        }

        SpanTextBuilder expBuilder = new SpanTextBuilder();
        // Time and distance are each shown only when positive. With both present they are joined
        // by DIVIDE; with neither, the line is hidden.
        if (deliveryTime > 0L) {
            expBuilder.append(TimeFormatter.formatDeliveryTime(deliveryTime));
        }
        if (deliveryDistance > 0) {
            if (!TextUtils.isEmpty(expBuilder.toString())) {  //时间非空，distance前添加"   "
                expBuilder.append(DIVIDE);
            }
            expBuilder.append(distance);
        }

        if (!TextUtils.isEmpty(expBuilder.toString())) {
            tvExpDistance.setVisibility(View.VISIBLE);
            tvExpDistance.setText(expBuilder);
        } else {
            tvExpDistance.setVisibility(View.GONE);
        }

        String shopCategoryName = mModel.getShop_category_name();
        String recommended_reason = mModel.getRecommended_reason();
        String customizeReason = mModel.getCustomize_recommended_reason();
        String special_shop_tag = mModel.getTop_list_tag();
        // titles and types are parallel lists: index i of types gives the label style for title i.
        // Type 0 is the category, 1 the top-list tag, 2 a customized reason or special tag, and 3
        // the recommended reason.
        List<String> titles = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        if (!TextUtils.isEmpty(shopCategoryName)) {
            titles.add(shopCategoryName);
            types.add(0);
        }
        // A top-list tag replaces all reasons and special tags. Example without one: category C,
        // customize reason R and special tags [t1, t2] give titles [C, R, t1, t2] with types [0,
        // 2, 2, 2].
        if (!TextUtils.isEmpty(special_shop_tag)) {
            titles.add(special_shop_tag);
            types.add(1);
        } else {
            boolean hasCustomizeReason = false;
            if (!TextUtils.isEmpty(customizeReason)) {
                titles.add(customizeReason);
                types.add(2);
                hasCustomizeReason = true;
            }
            if (mModel.getSpecial_shop_tags() != null && mModel.getSpecial_shop_tags().size() > 0) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i ++) {
                    titles.add(mModel.getSpecial_shop_tags().get(i));
                    types.add(2);
                }
            } else if (!hasCustomizeReason && !TextUtils.isEmpty(recommended_reason)) {
                titles.add(recommended_reason);
                types.add(3);
            }
        }

        if (Utils.isNotEmpty(titles)) {
            mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);
            mHomeShopListTagLabelLayout.setData(titles, types, "a");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }

        // The advert tag is shown exactly when the model carries an advert message; the same field
        // decides in the dislike handler whether negative feedback is sent.
        if (TextUtils.isEmpty(mModel.getAdvert_msg())) {
            mAdTag.setVisibility(View.GONE);
        } else {
            mAdTag.setVisibility(View.VISIBLE);
            mAdTag.setText(mModel.getAdvert_msg());
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPostion) {
        this.mPosition = mPostion;
    }

    /**
     * Binds a model and refreshes every part of the row. It also sends the exposure statistics for
     * mType, and finally removes any long-press overlay left from the previous model. A null model
     * is ignored, so the view keeps its previous content.
     */
    @Override
    public void setItemModel(final ShopItemModel model, int pos) {
        if (model == null) {
            return;
        }
        mModel = model;

        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            String frontText = model.getFront_logistics_text();
            tvBdExp.setText(frontText);
            tvBdExp.setVisibility(View.VISIBLE);
            // Delivery labels equal to EXP_HUMMINGBIRD get the blue style; any other non-empty
            // label gets the grey style.
            setExpStyle(EXP_HUMMINGBIRD.equals(frontText) ? true : false);
        }

        if (!TextUtils.isEmpty(mModel.getLogoUrl())) {
            // The logo is requested at 80dp square, both in the URL and as a decode size, so the
            // image is not decoded larger than the view.
            int width = Utils.dip2px(mContext, 80);
            int height = Utils.dip2px(mContext, 80);

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(Utils.buildImageUrl(mModel.getLogoUrl(), width, height)))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(shopImageView.getController()).build();

            shopImageView.setController(controller);
        } else {
            // Clearing the controller keeps a recycled row from showing the previous shop's logo.
            shopImageView.setController(null);
        }

        if (!TextUtils.isEmpty(mModel.getShopMarkPic())) {
            shopTagImageView.setVisibility(View.VISIBLE);

            final ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(mModel.getShopMarkPic()))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(shopTagImageView.getController()).build();

            shopTagImageView.setController(controller);
        } else {
            shopTagImageView.setVisibility(View.GONE);
        }

        ShopItemModel.StarShopPromiseLab starShopPromiseLab = model.getStar_shop_promise_lab();
        // The promise label needs a non-null object with both an icon URL and a name; otherwise it
        // is hidden if it was ever inflated.
        if (starShopPromiseLab != null && !TextUtils.isEmpty(starShopPromiseLab.getCliententry_icon_url()) && !TextUtils.isEmpty(starShopPromiseLab.getName())) {
            if (vsShopPromiseLabInflateView == null) {
                vsShopPromiseLabInflateView = vsShopPromiseLab.inflate();
                mShopPromiseLab = (ShopPromiseLab) view.findViewById(R.id.shop_promise_lab);
            }
            mShopPromiseLab.setVisibility(VISIBLE);
            mShopPromiseLab.setData(starShopPromiseLab);
        } else {
            if (mShopPromiseLab != null) {
                mShopPromiseLab.setVisibility(GONE);
            }
        }

        setShopStatusOrActivity();
        setSaleInfo();
        setHotSale(model);
        setBusinessInfo();
        setWelfareIcon();

        // Each keyword is matched without regard to case, and only its first occurrence is
        // coloured red. A missing keyword gives start -1, which the check below skips.
        highLightWord = model.getKeywd();
        if (highLightWord == null) {
            shopNameTextView.setText(mModel.getShopName());
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(mModel.getShopName());
            for (int i = 0; i < highLightWord.size(); i++) {
                int start = mModel.getShopName().toLowerCase().indexOf(highLightWord.get(i).toLowerCase());
                int end = mModel.getShopName().toLowerCase().indexOf(highLightWord.get(i).toLowerCase()) + highLightWord.get(i).length();
                if (start >= 0 && end >= 0 && start <= end) {
                    style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            shopNameTextView.setText(style);
        }

        // Refreshes the badge showing how many of this shop's dishes are in the cart.
        ShopMenuUtils.updateDishCountBadge(mContext, tvShoppedNum, model.getShopId());
        if (model.getGuessModel() != null) {
            // The guess strip animates only on the first bind of a given guess model. Later binds
            // either show it statically, when the animation had run, or hide it.
            if (!model.getGuessModel().is_animation_started()) {
                setGuessLayoutData(model.getGuessModel());
                if (mGuessLayout != null) {
                    mGuessLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The strip opens after 500ms only if this view still shows the same
                            // model; a row recycled in between skips the animation.
                            if (mModel == model && model.getGuessModel().getShopCategory().size() > 1) {
                                showGuessLayoutWithAnimation();
                                model.getGuessModel().setIs_showed(true);
                            }
                        }
                    }, 500);
                }
                // This flag is set right away, not when the delayed animation runs, so a quick
                // rebind shows the strip statically or hides it instead of animating it twice.
                model.getGuessModel().setIs_animation_started(true);
                StatReporter2.sendStatistic("homepg.recommd.tagbtn", "show");
            } else if (model.getGuessModel().is_showed()) {
                setGuessLayoutData(model.getGuessModel());
                showGuessLayout();
            } else {
                hideGuessLayout();
            }
        } else {
            hideGuessLayout();
        }
        if (mShopCombineInfoLayout != null) {
            mShopCombineInfoLayout.setData(mModel);
        }

        String rank_str = "";
        if (!TextUtils.isEmpty(mModel.getRank_str())) {
            rank_str = mModel.getRank_str();
        }

        if (SHOP_ITEM_TYPE_HOME == mType) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("restaurant_id", model.getShopId());
            map.put("is_shop", "1");
            // The coupon status is sent as "0" when the model has no collection coupon.
            map.put("cardcoupon", mModel.getCollection_coupon() != null?mModel.getCollection_coupon().getCoupon_status():"0");
               // collectcard is "1" only when card_limit minus card_num equals 1, e.g. limit 5 and
               // num 4; any other gap, or no coupon, gives "0".
               map.put("collectcard", mModel.getCollection_coupon() != null ? (mModel.getCollection_coupon().getCard_limit()
                                - mModel.getCollection_coupon().getCard_num() == 1 ? "1" : "0") : "0"); 
            map.put("index", "" + (mPosition + 1));
            map.put("rank_str", rank_str);
            SpmViewTracker.expose(this, "Item-Show_ShopList", map,
                    new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Show_ShopList";
                        }

                        @Override
                        public String getSpmd() {
                            return mPosition + 1 + "";
                        }
                    });
        } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("restaurant_id", model.getShopId());
            map.put("is_shop", "1");
            map.put("index", String.valueOf(mPosition + 1));
            map.put("eightEntry_id", mEightEntryId);
            map.put("eightEntry_title", mEightEntryTitle);
            map.put("rank_str", rank_str);
            SpmViewTracker.expose(this, "Item-Show_EightEntryShopList", map,
                    new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Show_EightEntryShopList";
                        }

                        @Override
                        public String getSpmd() {
                            return mPosition + 1 + "";
                        }
                    });
        }

        // Any overlay from a long press on this view's previous model is removed without
        // animation.
        hideLongPressResponseLayout();
    }

    /**
     * Builds the rating, monthly sales and average price line, joined by DIVIDE, and hides the
     * label when all three are missing. For example, score 4.7, 300 sold and average "25" give
     * "4.7" in bold red, then the monthly-sales text, then AVERAGE, a blank and the price.
     */
    private void setSaleInfo() {
        if (null == mModel) {
            mShopBusinessLabel.setVisibility(View.GONE);
            return;
        }
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();

        //显示分数
        float score = mModel.getRating();
        // A score of exactly 0 draws no number and also removes the star drawable, which a
        // recycled row may still carry.
        if (0 != score) {
            spanTextBuilder.appendWithSpans(score + "", new ForegroundColorSpan(RED_COLOR), new StyleSpan(android.graphics.Typeface.BOLD));
            Drawable drawable = getResources().getDrawable(R.drawable.shoplist_item_score);
            mShopBusinessLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mShopBusinessLabel.setCompoundDrawablePadding(Utils.dip2px(mContext, 3));
        } else {
            mShopBusinessLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // 显示月售和人均价格
        String saledMonth = String.format("月售%1$s", String.valueOf(mModel.getSaledMonth()));

        // The sales text always contains the formatted count, so it is never empty; a count
        // printed with "-1" in it, such as -1, leaves the sales part out.
        if (!TextUtils.isEmpty(saledMonth) && !saledMonth.contains("-1")) {
            if (!TextUtils.isEmpty(spanTextBuilder)) {
                spanTextBuilder.append(DIVIDE);
            }
            spanTextBuilder.append(saledMonth);
        }
        String shopAvgPrice = "";
        // An average price of "0" or empty is treated as missing.
        if (!TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
            shopAvgPrice = mModel.getAvgPriceWithRMB();
        }

        if (!TextUtils.isEmpty(shopAvgPrice)) {
            if (!TextUtils.isEmpty(spanTextBuilder)) {
                spanTextBuilder.append(DIVIDE);
            }
            spanTextBuilder
                    .append(AVERAGE)
                    .append(BLANK)
                    .append(shopAvgPrice);
        }

        if (!TextUtils.isEmpty(spanTextBuilder)) {
            mShopBusinessLabel.setVisibility(View.VISIBLE);
            mShopBusinessLabel.setText(spanTextBuilder);
        } else {
            mShopBusinessLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Any status except empty or "3" shows the business-status label with the dispatch text,
     * inflating its stub on first use. Empty or "3" hides a label that was already inflated.
     */
    private void setShopStatusOrActivity() {
        if (null == mModel) {
            return;
        }
        String status = mModel.getBussinessStatus();
        if (!TextUtils.isEmpty(status) && !"3".equals(status)) {
            if (vsShopBusinessOrActivityLabelInflateView == null) {
                vsShopBusinessOrActivityLabelInflateView = vsShopBusinessOrActivityLabel.inflate();
                mShopBusinessOrActivityLabel
                        = (ShopBusinessOrActivityLabel) view.findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
            }
            mShopBusinessOrActivityLabel.setNonBusinessData(status, mModel.getStartDispatchText());
            mShopBusinessOrActivityLabel.setVisibility(VISIBLE);
        } else {
            if (mShopBusinessOrActivityLabel != null) {
                mShopBusinessOrActivityLabel.setVisibility(GONE);
            }
        }
    }

    /**
     * Switches the delivery label between blue text on a blue background and dark text on a grey
     * one.
     */
    private void setExpStyle(boolean isBlue) {
        if (tvBdExp == null) {
            return;
        }

        if (isBlue) {
            tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
            tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
        } else {
            tvBdExp.setTextColor(Color.parseColor("#333333"));
            tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
        }
    }

    /**
     * 点击事件
     */
    public OnClickListener viewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opening the shop from the home activity first sets the static flag
            // HomeFragment.IS_GUESS_OPEN.
            if (v == ShopItemViewA.this) {
                if (mContext instanceof WaimaiActivity) {
                    HomeFragment.IS_GUESS_OPEN = true;
                }
                dispatchUrl();
                UtmTracker.setClicked(true);
                UtmTracker.record();
                String index = String.valueOf(mPosition + 1);
                if (mContext instanceof WaimaiActivity) {
                    // The last argument of the paid-click statistic is 0 for the home activity and
                    // 1 for DishStoreActivity; the index is one-based.
                    WMCPCManager.getInstance().sendCPCStat(mContext, mModel.getShopId(), index, mModel.getRank_str(), 0);
            /*DATA统计代码*/
                    String recommend = DATraceUtils.getHomeTasteParams(mContext, "shop");
                    DATraceManager.getInstance().addTraceItem(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-6-" + index,
                            recommend, mModel.getShopId());
                    StatReporter2.sendStatisticRequest("homepg.shoplist.item.btn", "click", mModel.getRankData(mPosition));

                } else if (mContext instanceof DishStoreActivity) {
                    WMCPCManager.getInstance().sendCPCStat(mContext, mModel.getShopId(), index, mModel.getRank_str(), 1);
            /*DATA统计代码*/
                    String addition = DATraceUtils.getShopListTasteParams(mContext, "shop");
                    DATraceManager.getInstance().addTraceItem(
                            DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-3-" + index,
                            addition, mModel.getShopId());
                    StatReporter2.sendStatisticRequest("shoplistpg.shoplist.item.btn", "click", mModel.getRankData(mPosition));
                }
                //上报排序等级字段
                String rankStr = TextUtils.isEmpty(mModel.getRank_str()) ? "" : mModel.getRank_str();

                if (SHOP_ITEM_TYPE_HOME == mType) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("restaurant_id", mModel.getShopId());
                    map.put("is_shop", "1");
                    map.put("cardcoupon", mModel.getCollection_coupon() != null ? mModel.getCollection_coupon().getCoupon_status() : "0");
                    map.put("collectcard", mModel.getCollection_coupon() != null ? (mModel.getCollection_coupon().getCard_limit()
                                    - mModel.getCollection_coupon().getCard_num() == 1 ? "1" : "0") : "0");
                    map.put("index", mPosition + 1 + "");
                    map.put("rank_str", rankStr);

                    SpmEventHelper.trackViewWithPre(ShopItemViewA.this, "Page_Home", "Item-Click_ShopList", map,
                            new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmd() {
                                    return "" + (mPosition + 1);
                                }

                                @Override
                                public String getSpmc() {
                                    return "Item-Click_ShopList";
                                }
                            });
                } else if (SHOP_ITEM_TYPE_SHOP_LIST == mType) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("restaurant_id", mModel.getShopId());
                    map.put("is_shop", "1");
                    map.put("index", mPosition + 1 + "");
                    map.put("eightEntry_id", mEightEntryId);
                    map.put("eightEntry_title", mEightEntryTitle);
                    map.put("rank_str", rankStr);

                    SpmEventHelper.trackViewWithPre(ShopItemViewA.this, "Page_EightEntry", "Item-Click_EightEntryShopList", map,
                            new SpmTracker.SpmSource() {
                                @Override
                                public String getSpmd() {
                                    return "" + (mPosition + 1);
                                }

                                @Override
                                public String getSpmc() {
                                    return "Item-Click_EightEntryShopList";
                                }
                            });
                }
            } else if (v == mWelfareLayout) {
                // An expanded welfare row only updates its icons and reports statistics, and the
                // page does not change; a collapsed one opens the shop page. mType 1 and 2 are
                // SHOP_ITEM_TYPE_HOME and SHOP_ITEM_TYPE_SHOP_LIST.
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                    if (mType == 1) {
                        StatReporter2.sendStatistic("homepg.shoplist.moreactivitybtn", "click");
                    } else if (mType == 2) {
                        StatReporter2.sendStatistic("shoplistpg.moreactivitybtn", "click");
                    }
                    Utils.sendStat(getContext(), "shoplistItem", "Click.expand.welfareContent." + mModel.isExpanded());
                } else {
                    dispatchUrl();
                }

            }
        }
    };
}

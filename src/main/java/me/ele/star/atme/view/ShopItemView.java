/*
 * Binds one ShopItemModel into a shop list row: logo, keyword-highlighted name, status or mark
 * label, rating and sales line, fee line, time and distance, tag labels, an ad tag and a welfare
 * area. setItemModel is the entry point. It stores the model in mModel before calling the private
 * setters, which all read mModel. Taps on the row and on the welfare area both go through
 * viewClickListener, which either routes to the shop URL or collapses an expanded welfare area. In
 * FavListActivity a long press offers deletion through an EventBus message, and a guess layout is
 * revealed once per model with a delayed height animation that flags on the guess model keep from
 * replaying.
 */
package me.ele.star.atme.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.FavListActivity;
import me.ele.star.atme.model.ShopItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShopListGuessModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.HomeShopListTagLabelLayout;
import me.ele.star.waimaihostutils.widget.ShopBusinessOrActivityLabel;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

public class ShopItemView extends BaseListItemView<ShopItemModel> {

    /**
     * Values for mType, which only decides the statistic reported when an expanded welfare area is
     * collapsed; DEFAULT reports none.
     */
    public static final int SHOP_ITEM_TYPE_DEFAULT = 0;
    public static final int SHOP_ITEM_TYPE_HOME = 1;
    public static final int SHOP_ITEM_TYPE_SHOP_LIST = 2;

    /**
     * Text pieces joined by SpanTextBuilder in setBusinessInfo and setSaleInfo; DIVIDE is a padded
     * bar that is always appended inside a gray colour span.
     */
    public final static String START = "起送";
    public final static String DELIARY = "配送";
    public final static String DIVIDE = "  |  ";
    public final static String AVERAGE = "人均";
    public final static String BLANK = " ";
    /**
     * WelfareActInfo type whose brief text, in parentheses, may follow the delivery fee in
     * setBusinessInfo.
     */
    public final static String MIANTAG = "mian";
    public final static String EXP_HUMMINGBIRD = "蜂鸟专送";


    // 火爆销量
    public AtmeDraweeIconTextView hotSaleTextView;
    public ShopWelfareView<ShopItemModel> mWelfareLayout;
    public TextView tvExpDistance;
    public NumberTextView tvShoppedNum;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView mShopLogoTag;
    public TextView mShopBusinessLabel;
    public ShopListGuessLayout mGuessLayout;
    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    public TextView shopNameTextView;


    public TextView minPriceTextView;
    //  高亮单词
    public List<String> highLightWord;
    public TextView tvBdExp;

    public ShopCombineInfoLayout mShopCombineInfoLayout;

    /**
     * RED_COLOR paints the rating and DIVIDE_COLOR the separators of the sales line in
     * setSaleInfo.
     */
    public static final int RED_COLOR = Color.parseColor("#F0142D");
    public static final int DIVIDE_COLOR = Color.parseColor("#E5E5E5");

    /**
     * Row index given to getRankData for the favorites click statistic; stays -1 unless a caller
     * sets it.
     */
    public int mPosition = -1;
    /**
     * Target height in pixels of the guess animation, recomputed as 32dp each time the animation
     * runs.
     */
    public int animHeight;
    /**
     * Separator colour for the fee line and the time/distance line; it holds the same value as
     * DIVIDE_COLOR.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");

    public int mType = SHOP_ITEM_TYPE_DEFAULT;
    //    推荐词和广告
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    public TextView mAdTag;

    /**
     * mContext is assigned before init because init checks it against FavListActivity to decide
     * whether to add the long-press handler.
     */
    public ShopItemView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public Context mContext;

    /**
     * The currently bound model. The delayed guess runnable compares it with the model it
     * captured, so it can tell when the row has been rebound.
     */
    public ShopItemModel mModel;

    /**
     * Inflates the layout into this view and caches its children. viewClickListener is a field
     * initializer, so it is already non-null here and can be shared by the row and the welfare
     * area.
     */
    private void init(Context context) {
        View v = inflate(context, R.layout.atme_listitem_shoplist_atme, this);
        hotSaleTextView = (AtmeDraweeIconTextView) v.findViewById(R.id.tv_hot_sale);
        // The icon and the 12sp text size are set once here; setHotSale only changes the text and
        // the visibility.
        hotSaleTextView.getPairIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getPairText().setTextSize(12);
        tvExpDistance = (TextView) v.findViewById(R.id.tv_exp_distance);
        tvShoppedNum = (NumberTextView) v.findViewById(R.id.waimai_shoplist_shopped_num);

        shopImageView = (SimpleDraweeView) v.findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);


        mShopLogoTag = (SimpleDraweeView) v.findViewById(R.id.waimai_shoplist_shopped_logo_tag);
        mShopBusinessLabel = (TextView) v.findViewById(R.id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) v.findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
        shopNameTextView = (TextView) v.findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) v.findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        tvBdExp = (TextView) v.findViewById(R.id.tv_bd_exp);
        mWelfareLayout = (ShopWelfareView) v.findViewById(R.id.shoplist_welfare_layout);
        mGuessLayout = (ShopListGuessLayout) v.findViewById(R.id.guess_layout);
        mShopCombineInfoLayout = (ShopCombineInfoLayout) v.findViewById(R.id.shop_combine_info_container);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) v.findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        mAdTag = (TextView) v.findViewById(R.id.waimai_shoplist_item_ad_tag);

        mWelfareLayout.setOnClickListener(viewClickListener);
        setOnClickListener(viewClickListener);

        if (mContext instanceof FavListActivity) {
            // Returning true consumes the long press, so no ordinary click (and no shop
            // navigation) follows it.
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteCollectShopLayout();
                    CommonUtils.vibrate(mContext, 25);
                    return true;
                }
            });
        }
    }

    /**
     * The left button only closes the dialog. The right button posts DELETE_COLLECT_SHOP with the
     * shop id on the default EventBus and then closes, so the actual removal is left to the
     * event's subscribers.
     */
    private void showDeleteCollectShopLayout() {
        if (mContext != null) {
            final Bundle bundle = CommonDialog.createArguments();
            bundle.putString("infoText", "确认删除此条店铺？");
            bundle.putString("leftText", "取消");
            bundle.putString("rightText", "确定");
            bundle.putBoolean("rightRed", true);

            final CommonDialog dialog = new CommonDialog(mContext, bundle);
            dialog.setButtonClickListeners(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within the throttle window is ignored, so a double tap cannot
                    // dismiss twice or post the delete event twice.
                    if (ClickThrottle.isFastClick(v)) {
                        return;
                    }
                    dialog.dismiss();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick(v)) {
                        return;
                    }
                    // If no model has been bound yet, no event is posted, but the dialog still
                    // closes.
                    if (mModel != null) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELETE_COLLECT_SHOP, mModel.getShopId()));
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The list must be non-null. The layout is filled only with at least two categories: ["A","B"]
     * is shown, while ["A"] or an empty list hides it.
     */
    public void setGuessLayoutData(ShopListGuessModel model) {
        List<String> list = model.getShopCategory();
        String shopId = model.getShopId();
        if (list.size() > 1) {
            mGuessLayout.setGuessData(list, shopId);
        } else {
            hideGuessLayout();
        }
    }

    /**
     * Grows the height from 0 to 32dp over 300ms by rewriting the layout params and requesting
     * layout on each frame. The view is made visible right after start, so the first frames
     * already show the growth, and the final height remains animHeight.
     */
    public void showGuessLayoutWithAnimation() {
        animHeight = Utils.dip2px(getContext(), 32.0f);
        ValueAnimator animator = ValueAnimator.ofInt(0, animHeight);
        animator.setDuration(300);
        animator.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.accelerate_decelerate));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animate = (int) animation.getAnimatedValue();
                mGuessLayout.getLayoutParams().height = animate;
                mGuessLayout.requestLayout();
            }
        });
        animator.start();
        mGuessLayout.setVisibility(View.VISIBLE);
    }

    public void showGuessLayout() {
        mGuessLayout.setVisibility(View.VISIBLE);
    }

    public void hideGuessLayout() {
        mGuessLayout.setVisibility(View.GONE);
    }

    /**
     * Joins the dishes with "、" after the prefix, e.g. {"A","B"} gives "热销: A、B"; a null or empty
     * array hides the view.
     */
    private void setHotSale(ShopItemModel item) {
        if (item.getTopHotDish() != null && item.getTopHotDish().length > 0) {
            hotSaleTextView.setVisibility(VISIBLE);
            hotSaleTextView.getPairText().setText("热销: " + TextUtils.join("、", item.getTopHotDish()));
        } else {
            hotSaleTextView.setVisibility(GONE);
        }
    }

    /**
     * Reads mModel without a null check, so it must only run after setItemModel. An empty URL
     * makes the tap do nothing.
     */
    private void dispatchUrl() {

        String url = mModel.getBdwmUrl();
        if (Utils.isEmpty(url)) {
            return;
        }
        UrlRouter.route(url, getContext());
    }

    /**
     * 点击视图item
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        // One listener serves two views and tells them apart by identity: the row itself, or
        // mWelfareLayout.
        @Override
        public void onClick(View v) {
            if (ClickThrottle.isFastClick(v)) {
                return;
            }
            if (v == ShopItemView.this) {// 点击店铺
                dispatchUrl();
                // The UTM tracker calls run after routing starts, whether or not a URL was
                // present.
                UtmTracker.setPendingReset1(true);
                UtmTracker.applyShoplistDefaults();

                if (mContext instanceof FavListActivity) {
                    // Favorites page only: a trace item coded from MINE_PAGE plus "-1-1" with the
                    // shop id, then a click statistic carrying the rank data for mPosition.
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel, DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-1-1", "", mModel.getShopId());
                    StatReporter2.sendStatisticRequest("favlistpg.item.btn", "click", mModel.getRankData(mPosition));
                }
            } else if (v == mWelfareLayout) {// 点击福利活动区域
                //   收起状态正常跳转
                if (mWelfareLayout.isExpanded()) {
                    // 展开状态收起，不做跳转
                    mWelfareLayout.setWelfareIcon();

                    // Reached only when the welfare area was expanded: it is collapsed without
                    // navigating, and the statistic key is chosen by mType.
                    if (mType == SHOP_ITEM_TYPE_HOME) {
                        StatReporter2.sendStatistic("homepg.shoplist.moreactivitybtn", "click");
                    } else if (mType == SHOP_ITEM_TYPE_SHOP_LIST) {
                        StatReporter2.sendStatistic("shoplistpg.moreactivitybtn", "click");
                    }

                    // The event label ends with the model's own expanded flag, e.g.
                    // "Click.expand.welfareContent.true".
                    Utils.onEvent(getContext(), "shoplistItem", "Click.expand.welfareContent." + mModel.isExpanded());
                } else {
                    //  未展开 --》 店铺详情
                    dispatchUrl();
                }
            }
        }
    };

    /**
     * Rebinds the whole model into the welfare area with the "b" variant, the same variant string
     * passed to the tag layout.
     */
    private void setWelfareIcon() {
        mWelfareLayout.setModel(mModel, "b");
    }

    /**
     * Fills four parts from mModel in turn: the fee line, the time/distance line, the tag labels
     * and the ad tag. Each part hides its view when it has nothing to show.
     */
    private void setBusinessInfo() {
        SpanTextBuilder priceBuilder = new SpanTextBuilder();
        String cost_original = mModel.getTakeout_cost_original();
        String activityStr = "";

        // Every matching "mian" entry overwrites activityStr, so the last one in the list wins.
        List<WelfareActInfo> infos = mModel.getWelfareActInfos();
        if (infos != null && infos.size() > 0) {
            int len = infos.size();
            for (int i = 0; i < len; i++) {
                WelfareActInfo info = infos.get(i);
                if (info != null && info.getType() != null && MIANTAG.equals(info.getType()) && !TextUtils.isEmpty(info.getMsgBrief())) {
                    activityStr = "(" + info.getMsgBrief() + ")";
                }
            }
        }


        // The line begins with the start price and a gray divider. After that exactly one fee
        // variant follows, taken from the first branch that matches: no delivery fee, discounted
        // fee with the original struck out, fee plus the mian brief, peak message, off-peak
        // message, or the plain fee.
        priceBuilder.appendText(START).appendText(mModel.getTakeoutPriceWithRMB()).appendSpanned(DIVIDE, new ForegroundColorSpan(GrayColor));

        if (mModel.hasNoTakeoutCost()) {
            priceBuilder.appendText(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        } else if (!TextUtils.isEmpty(cost_original) && !"0".equals(cost_original)) {
            priceBuilder.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendSpanned("￥" + cost_original, new StrikethroughSpan(), new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
        } else if (!TextUtils.isEmpty(activityStr)) {
            priceBuilder.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB()).appendText(BLANK).appendText(activityStr);
        } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
            priceBuilder.appendText("高峰配送" + mModel.getHighCostMsg());
        } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
            priceBuilder.appendText("错峰配送" + mModel.getPeakCutdownMsg());

        } else {

            priceBuilder.appendText(DELIARY).appendText(mModel.getTakeoutCostWithRMB());
        }

        minPriceTextView.setText(priceBuilder);


        int distanceInt = mModel.getDistance();
        String distance = ShopMenuUtils.formatDistance(distanceInt);
        String deliveryTime = mModel.getDeliveryTime();
        long delivery_minutes = 0;
        // A null or non-numeric deliveryTime throws inside parseLong; the catch leaves 0, so no
        // time is shown.
        try {
            delivery_minutes = Long.parseLong(deliveryTime);
        } catch (Exception e) {
        }

        SpanTextBuilder timeDistanceBuilder = new SpanTextBuilder();

        if (delivery_minutes > 0) {
            timeDistanceBuilder.appendText(TimeFormatter.formatMinutes(delivery_minutes));
        }

        // The divider is added only when a time was appended, which gives "time  |  distance",
        // "time" alone or "distance" alone. A distance of 0 or less is left out.
        if (distanceInt > 0) {
            if (!TextUtils.isEmpty(timeDistanceBuilder.toString())) {
                timeDistanceBuilder.appendSpanned(DIVIDE, new ForegroundColorSpan(GrayColor));
            }
            timeDistanceBuilder.appendText(distance);

        }
        if (!TextUtils.isEmpty(timeDistanceBuilder.toString())) {
            tvExpDistance.setVisibility(VISIBLE);
            tvExpDistance.setText(timeDistanceBuilder);
        } else {
            tvExpDistance.setVisibility(GONE);
        }

        // 品类
        String shop_category_name = mModel.getShop_category_name();
        String recommended_reason = mModel.getRecommended_reason();
        String customize_recommended_reason = mModel.getCustomize_recommended_reason();
        String top_list_tag = mModel.getTop_list_tag();
        // Parallel lists: the tag at each index has its kind at the same index (0 category, 1
        // top-list tag, 2 custom reason or special tag, 3 recommended reason).
        List<String> tags = new ArrayList<>();
        List<Integer> tagTypes = new ArrayList<>();
        if (!TextUtils.isEmpty(shop_category_name)) {
            tags.add(shop_category_name);
            // 0 品类
            tagTypes.add(0);
        }
        // A top-list tag excludes everything in the else branch. Category "Noodles" with top tag
        // "T" gives tags [Noodles, T] and types [0, 1], even when custom, special or recommended
        // texts exist.
        if (!TextUtils.isEmpty(top_list_tag)) {
            tags.add(top_list_tag);
            tagTypes.add(1);
        } else {
            // 没有自定义推荐语和特殊标签时才显示推荐理由
            boolean hasCustomText = false;
            if (!TextUtils.isEmpty(customize_recommended_reason)) {
                hasCustomText = true;
                tags.add(customize_recommended_reason);
                tagTypes.add(2);
            }
            // All special tags are added after any custom reason. The recommended reason appears
            // only when there are no special tags and no custom reason.
            if (mModel.getSpecial_shop_tags() != null && mModel.getSpecial_shop_tags().size() > 0) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                    tags.add(mModel.getSpecial_shop_tags().get(i));
                    tagTypes.add(2);
                }

            } else if (!hasCustomText && !TextUtils.isEmpty(recommended_reason)) {
                tags.add(recommended_reason);
                tagTypes.add(3);
            }
        }
        if (Utils.isNotEmpty(tags)) {
            mHomeShopListTagLabelLayout.setVisibility(VISIBLE);
            mHomeShopListTagLabelLayout.setData(tags, tagTypes, "b");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(GONE);
        }

        // An empty advert message hides the ad tag; otherwise the message is shown as it is.
        if (TextUtils.isEmpty(mModel.getAdvert_msg())) {
            mAdTag.setVisibility(GONE);
        } else {
            mAdTag.setVisibility(VISIBLE);
            mAdTag.setText(mModel.getAdvert_msg());
        }

    }

    @Override
    public void setItemModel(final ShopItemModel model, int position) {
        // Must come first, because every helper called below reads mModel rather than the
        // parameter.
        mModel = model;

        // The logistics label is blue only when its text exactly equals the hummingbird text; any
        // other non-empty text is gray.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(GONE);
        } else {
            String exp = model.getFront_logistics_text();
            tvBdExp.setText(exp);
            tvBdExp.setVisibility(VISIBLE);
            setExpStyle("蜂鸟专送".equals(exp));
        }

        if (!TextUtils.isEmpty(mModel.getLogoUrl())) {
            // The logo is requested at 80dp square twice over: once through the resized URL and
            // once through ResizeOptions for decoding. Passing the old controller lets Fresco
            // reuse it when the row is rebound.
            int size = Utils.dip2px(mContext, 80.0f);
            String url = Utils.getResizedImageUrl(mModel.getLogoUrl(), size, size);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(size, size))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setOldController(shopImageView.getController())
                    .build();
            shopImageView.setController(controller);
        } else {
            // Clearing the image keeps a recycled row from showing the previous shop's logo.
            shopImageView.setImageURI((Uri) null);
        }

        // The star-search tag appears only when the flag equals exactly 1.
        if (1 == model.getIs_star_search_shop()) {
            mShopLogoTag.setVisibility(VISIBLE);
        } else {
            mShopLogoTag.setVisibility(GONE);
        }

        // Each helper reads mModel, which has just been assigned above; their order does not
        // matter because each one writes its own views.
        setShopStatusOrActivity();
        setSaleInfo();
        setHotSale(model);
        setBusinessInfo();
        setWelfareIcon();
        highLightWord = model.getKeywd();
        // A null keyword list shows the plain name; an empty list leads to the same text through
        // the builder.
        if (highLightWord == null) {
            shopNameTextView.setText(mModel.getShopName());
        } else {
            final SpannableStringBuilder builder = new SpannableStringBuilder(mModel.getShopName());
            for (int i = 0; i < highLightWord.size(); i++) {
                // Keywords match case-insensitively, and only the first occurrence of each keyword
                // is coloured. The position is searched in the lower-cased name, and the span is
                // set on the builder holding the same name. For the name "Pizza Hut" and
                // the keyword "hut", start is 6 and end is 6 + (6 + 3 - 6) = 9.
                final int start = mModel.getShopName().toLowerCase().indexOf(highLightWord.get(i).toLowerCase());
                final int end = start + (mModel.getShopName().toLowerCase().indexOf(highLightWord.get(i).toLowerCase()) + highLightWord.get(i).length() - start);
                // A keyword missing from the name gives start -1, so it is skipped and colours
                // nothing.
                if (start >= 0 && end >= 0 && start <= end) {
                    builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            shopNameTextView.setText(builder);
        }
        // Refreshes the cart-count badge for this shop id each time the row is bound.
        ShopMenuUtils.updateDishCountBadge(mContext, tvShoppedNum, model.getShopId());
        // guess_layout 逻辑
        if (model.getGuessModel() != null) {
            // On the first bind, the data is set, the reveal is scheduled 500ms later, and the
            // started flag is set at once so later binds never schedule it again. If the row is
            // rebound to another model before the delay ends, the mModel check stops the reveal
            // and is_showed stays false.
            if (!model.getGuessModel().is_animation_started()) {
                // 先设置数据
                setGuessLayoutData(model.getGuessModel());
                mGuessLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mModel == model && model.getGuessModel().getShopCategory().size() > 1) {
                            showGuessLayoutWithAnimation();
                            model.getGuessModel().setIs_showed(true);
                        }
                    }
                }, 500);
                model.getGuessModel().setIs_animation_started(true);
                // 统计
                StatReporter2.sendStatistic("homepg.recommd.tagbtn", "show");
            } else {
                // On later binds the layout is shown without animation only if the delayed reveal
                // actually ran; otherwise it stays hidden.
                if (model.getGuessModel().is_showed()) {
                    // 是否已经显示过了，在这里可以直接显示
                    setGuessLayoutData(model.getGuessModel());
                    showGuessLayout();
                } else {
                    hideGuessLayout();
                }
            }
        } else {
            hideGuessLayout();
        }
        // Guarded because the layout may not contain this container.
        if (mShopCombineInfoLayout != null) {
            mShopCombineInfoLayout.setData(mModel);
        }
    }

    /**
     * Builds "rating | monthly sales | average price". A divider goes in only when earlier text
     * exists, so missing parts leave no stray separators, and an empty result hides the label.
     */
    private void setSaleInfo() {

        if (mModel == null) {
            mShopBusinessLabel.setVisibility(GONE);
            return;
        }
        SpanTextBuilder saleInfoBuilder = new SpanTextBuilder();
        float score = mModel.getRating();
        // A rating of exactly 0 is omitted; 4.5 becomes a bold red "4.5分".
        if (0.0f != score) {
            saleInfoBuilder.appendSpanned(score + "分", new ForegroundColorSpan(RED_COLOR), new StyleSpan(Typeface.BOLD));
        }

        // The count is inserted into the string resource. Text containing "-1", as a count of -1
        // gives, is left out of the line.
        String shoppedNumber = String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly), String.valueOf(mModel.getSaledMonth()));

        if (!TextUtils.isEmpty(shoppedNumber) && !shoppedNumber.contains("-1")) {
            if (!TextUtils.isEmpty(saleInfoBuilder)) {
                saleInfoBuilder.appendSpanned(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
            }
            saleInfoBuilder.appendText(shoppedNumber);
        }

        String avgPriceWithRMB = "";
        if (!TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
            avgPriceWithRMB = mModel.getAvgPriceWithRMB();
        }
        // The average price is dropped when empty or equal to "0".
        if (!TextUtils.isEmpty(avgPriceWithRMB)) {
            if (!TextUtils.isEmpty(saleInfoBuilder)) {
                saleInfoBuilder.appendSpanned(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
            }
            saleInfoBuilder.appendText(AVERAGE).appendText(BLANK).appendText(avgPriceWithRMB);
        }

        if (!TextUtils.isEmpty(saleInfoBuilder)) {
            mShopBusinessLabel.setVisibility(VISIBLE);
            mShopBusinessLabel.setText(saleInfoBuilder);
        } else {
            mShopBusinessLabel.setVisibility(GONE);
        }
    }

    /**
     * A non-empty status other than "3" shows the non-business label with the start-dispatch text.
     * Otherwise a shop mark picture is shown if there is one, and else the label is hidden, so
     * status "3" is handled like no status.
     */
    private void setShopStatusOrActivity() {
        if (mModel == null) {
            return;
        }
        String businesStatus = mModel.getBussinessStatus();

        if (!TextUtils.isEmpty(businesStatus) && !"3".equals(businesStatus)) {
            mShopBusinessOrActivityLabel.setNonBusinessData(businesStatus, mModel.getStartDispatchText());
            mShopBusinessOrActivityLabel.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(mModel.getShopMarkPic())) {
            mShopBusinessOrActivityLabel.setShopMarkInfo(mModel.getShopMarkPic());
            mShopBusinessOrActivityLabel.setVisibility(VISIBLE);
        } else {
            mShopBusinessOrActivityLabel.setVisibility(GONE);
        }
    }

    /**
     * Switches the logistics label between blue text on the blue background and dark text on the
     * gray one; it does nothing while tvBdExp is null.
     */
    private void setExpStyle(boolean isBlue) {
        if (tvBdExp != null) {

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

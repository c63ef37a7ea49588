/*
 * Binds one shop record (ShopItemModel) to a list row and handles taps on it. The constructor
 * inflates the row layout and finds its child views. setItemModel then stores the model in mModel
 * and calls helpers that fill the logo, the highlighted name, the rating and sales line, the
 * delivery fee line, the time and distance line, the tag labels and the "guess" strip. Because the
 * click listener, the long-press dialog and every helper read mModel, setItemModel has to run
 * before the row can be tapped. A row tap opens the model's URL. A tap on the welfare area either
 * sends statistics or opens the URL, depending on whether that area reports itself hidden. Inside
 * FavListActivity, a long press asks the user to confirm deleting the shop.
 */
package com.rallavik.baidu.atme.view;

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
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.ShopListGuessModel;
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.ShopListUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.HomeShopListTagLabelLayout;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopBusinessOrActivityLabel;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopWelfareView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallavik.baidu.atme.activity.FavListActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.ShopItemModel;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * ShopItemView 店铺item视图.
 */
public class ShopItemView extends BaseListItemView<ShopItemModel> {
    private TextView minPriceTextView;
    private TextView tvExpDistance;
    private NumberTextView tvShoppedNum;
    private TextView tvBdExp;
    private TextView mShopLogoTag;
    private TextView mAdTag;
    private TextView mShopBusinessLabel;
    private ShopCombineInfoLayout mShopCombineInfoLayout;
    private HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    private ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;

    /**
     * Keywords taken from the bound model on each bind; when null, the shop name is shown without
     * highlighting.
     */
    private List<String> highLightWord;

    private TextView shopNameTextView;
    private SimpleDraweeView shopImageView;
    /**
     * Set first in setItemModel and read by the click listener, the delete dialog and the set*
     * helpers; dispatchUrl and the row-click branch dereference it without a null check.
     */
    private ShopItemModel mModel;
    private ShopWelfareView<ShopItemModel> mWelfareLayout;

    /**
     * Passed to getRankData for the statistic sent when a row is tapped inside FavListActivity.
     */
    private int mPosition = -1;
    private ShopListGuessLayout mGuessLayout;
    private AtmeDraweeIconTextView hotSaleTextView;
    /**
     * Target height in pixels for the guess-strip animation, recomputed as 32dp on each
     * showGuessLayoutWithAnimation call.
     */
    private int animHeight;
    private Context mContext;

    /**
     * Colors the DIVIDE separators in the delivery fee line and the time/distance line.
     */
    private int GrayColor = Color.parseColor("#E5E5E5");

    /**
     * Picks which statistic key is sent when the hidden welfare area is tapped; with the default
     * value, neither the HOME key nor the SHOP_LIST key is sent.
     */
    private int mType = SHOP_ITEM_TYPE_DEFAULT;
    public static final int SHOP_ITEM_TYPE_DEFAULT = 0;
    public static final int SHOP_ITEM_TYPE_HOME = 1;
    public static final int SHOP_ITEM_TYPE_SHOP_LIST = 2;

    private static final String BLANK = " ";
    /**
     * Separator placed between segments of a line, usually colored gray through a
     * ForegroundColorSpan.
     */
    private static final String DIVIDE = "  |  ";

    private static final String AVERAGE = "人均";
    /**
     * Compared with WelfareActInfo.getType() to find the welfare entry whose brief text is
     * appended to the delivery fee.
     */
    private static final String MIANTAG = "mian";
    private static final String START = "起送";
    private static final String DELIARY = "配送";
    /**
     * When the front logistics text equals this value exactly, setExpStyle gets true and the label
     * turns blue.
     */
    private static final String EXP_HUMMINGBIRD = "蜂鸟专送";

    /**
     * mContext is assigned before init because init tests it against FavListActivity to decide
     * whether to register the long-press handler.
     */
    public ShopItemView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Color for the rating text in setSaleInfo.
     */
    private static final int RED_COLOR = Color.parseColor("#F0142D");
    private static final int DIVIDE_COLOR = Color.parseColor("#E5E5E5");

    /**
     * Inflates the row layout into this view and caches its children, so it must complete before
     * setItemModel touches any field. One listener, viewClickListener, is registered on both the
     * row and the welfare area, and it tells the two apart by comparing view identity.
     */
    private void init(Context context) {
        View shopItemView = inflate(context, AtmeResources.Layout.atme_listitem_shoplist_atme, this);
        hotSaleTextView = (AtmeDraweeIconTextView) shopItemView.findViewById(AtmeResources.Id.tv_hot_sale);
        // The fire icon and the 12sp text size are set once here; setHotSale only changes the text
        // and the visibility afterwards.
        hotSaleTextView.getIcon().setImageResource(AtmeResources.Drawable2.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12);
        tvExpDistance = (TextView) shopItemView.findViewById(AtmeResources.Id.tv_exp_distance);
        tvShoppedNum = (NumberTextView) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_adapter_item_shop_icon);
        mShopLogoTag = (TextView) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_shopped_logo_tag);
        mShopBusinessLabel = (TextView) shopItemView.findViewById(AtmeResources.Id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_adapter_item_shop_status_or_activity);
        shopNameTextView = (TextView) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_adapter_item_min_price);
        tvBdExp = (TextView) shopItemView.findViewById(AtmeResources.Id.tv_bd_exp);
        mWelfareLayout = (ShopWelfareView<ShopItemModel>) shopItemView.findViewById(AtmeResources.Id.shoplist_welfare_layout);
        mGuessLayout = (ShopListGuessLayout) shopItemView.findViewById(AtmeResources.Id.guess_layout);
        mShopCombineInfoLayout = (ShopCombineInfoLayout) shopItemView.findViewById(AtmeResources.Id.shop_combine_info_container);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_item_recommend_tag_layout);
        mAdTag = (TextView) shopItemView.findViewById(AtmeResources.Id.waimai_shoplist_item_ad_tag);
        mWelfareLayout.setOnClickListener(viewClickListener);
        setOnClickListener(viewClickListener);

        // The long-press delete flow exists only on the favourites screen; returning true consumes
        // the long press, so Android does not also deliver a click.
        if (mContext instanceof FavListActivity) {
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteCollectShopLayout();
                    // Short 25 ms vibration as feedback for the long press.
                    WMUtils.vibrate(mContext,25L);
                    return true;
                }
            });
        }
    }

    /**
     * Builds a confirm dialog from CustomDialog's default parameters, with the right button drawn
     * in red. The left listener only dismisses the dialog. The right listener sends the delete
     * event, but only when a model is bound, and then dismisses. If mContext is null, no dialog is
     * built.
     */
    private void showDeleteCollectShopLayout() {
        if (null != mContext) {
            Bundle bundle = CustomDialog.getDefaultParams();
            bundle.putString("infoText", "确认删除此条店铺？");
            bundle.putString("leftText", "取消");
            bundle.putString("rightText", "确定");
            bundle.putBoolean("rightRed", true);
            final CustomDialog cDialog = new CustomDialog(mContext, bundle);
            cDialog.attach(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mModel) {
                        // The row itself is not removed here; the event only carries the bound
                        // shop id as a DELETE_COLLECT_SHOP MessageEvent, passed through EventBus's
                        // e method.
                        EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.DELETE_COLLECT_SHOP, mModel.getShopId()));
                    }
                    cDialog.dismiss();
                }
            });
            cDialog.show();
        }
    }

    /**
     * The strip is filled only when there are at least two categories; with one category or none
     * it is hidden instead. Both data and its category list must be non-null.
     */
    public void setGuessLayoutData(ShopListGuessModel data) {
        List<String> shopCategory = data.getShopCategory();
        String shopId = data.getShopId();
        if (shopCategory.size() > 1) {
            mGuessLayout.setGuessData(shopCategory, shopId);
        } else {
            hideGuessLayout();
        }

    }

    /**
     * Grows the guess strip's height from 0 to 32dp over 300 ms with accelerate-decelerate easing,
     * writing each animated value into the layout params and requesting a new layout. Making the
     * strip visible right after start shows it growing from zero height. Each call creates a new
     * animator.
     */
    public void showGuessLayoutWithAnimation() {
        animHeight = Utils.dip2px(getContext(), 32);
        ValueAnimator anim = ValueAnimator.ofInt(0, animHeight);
        anim.setDuration(300);
        Interpolator interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.accelerate_decelerate);
        anim.setInterpolator(interpolator);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mGuessLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                mGuessLayout.requestLayout();
            }
        });
        anim.start();
        mGuessLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes visibility; the height stays whatever the layout params last held, for example
     * 32dp after an animation on this view has finished.
     */
    public void showGuessLayout() {
        mGuessLayout.setVisibility(View.VISIBLE);
    }

    public void hideGuessLayout() {
        mGuessLayout.setVisibility(View.GONE);
    }

    /**
     * Joins the hot dishes with "、", so {"A","B"} shows as "热销: A、B"; a null or empty array hides
     * the label.
     */
    private void setHotSale(ShopItemModel data) {
        if (data.getTopHotDish() != null && data.getTopHotDish().length > 0) {
            hotSaleTextView.setVisibility(View.VISIBLE);
            hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", data.getTopHotDish()));
        } else {
            hotSaleTextView.setVisibility(View.GONE);
        }
    }


    private OnClickListener viewClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // A row tap navigates first and then sets the BannerStatUtil flags. On the favourites
            // screen it also records a trace item using the MINE_PAGE code with "-1-1" appended,
            // plus a trace statistic that carries the rank data.
            if (view == ShopItemView.this) {
                dispatchUrl();
                BannerStatUtil.setJumpShopMenu(true);
                BannerStatUtil.setHomeShoplistData();
                if (mContext instanceof FavListActivity) {
                    DATraceManager.getTraceManager().putTraceItem(
                            DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel, DATraceManager.PageCodeAndLevel.MINE_PAGE.mCode + "-1-1", "", mModel.getShopId());
                    StatUtils.sendTraceStatisticWithExt("favlistpg.item.btn", "click", mModel.getRankData(mPosition));
                }
            } else if (view == mWelfareLayout) {       // 点击店铺Item的优惠信息
                // 如果已经显示了优惠信息，就跳转; 否则不跳转
                if (mWelfareLayout.isHide()) {
                    // While the welfare area reports itself hidden, a tap calls the area's own
                    // setWelfareIcon and sends statistics instead of navigating.
                    mWelfareLayout.setWelfareIcon();
                    if (mType == SHOP_ITEM_TYPE_HOME) {
                        StatUtils.sendStatistic("homepg.shoplist.moreactivitybtn", "click");
                    } else if (mType == SHOP_ITEM_TYPE_SHOP_LIST) {
                        StatUtils.sendStatistic("shoplistpg.moreactivitybtn", "click");
                    }
                    // 埋点
                    Utils.sendMTJStatistic(getContext(), "shoplistItem", "Click.expand.welfareContent." + mModel.isExpanded());
                } else {
                    dispatchUrl();
                }
            }
        }
    };

    /**
     * Opens the model's bdwmUrl through WebRouter; an empty URL does nothing. A bound model is
     * required.
     */
    private void dispatchUrl() {
        String urlString = mModel.getBdwmUrl();
        if (!Utils.isEmpty(urlString)) {
            WebRouter.openUrl(urlString, getContext());
        }
    }

    /**
     * Hands the bound model to the welfare area, which is separate from the area's own
     * setWelfareIcon called in the click listener.
     */
    private void setWelfareIcon() {
        mWelfareLayout.setModel(mModel);
    }


    /**
     * Fills four pieces from mModel: the minimum price and delivery fee line, the delivery time
     * and distance line, the tag label row, and the ad tag.
     */
    private void setBusinessInfo() {
        // 配送费开始Text
        Spanny distributionFeeText = new Spanny();
        String costOriginal = mModel.getTakeout_cost_original();
        String mianIconMsg = "";
        final List<WelfareActInfo> welfareActInfos = mModel.getWelfareActInfos();
        // Scans every entry, so when more than one "mian" entry has a brief text, the last one
        // wins; a brief "x" becomes "(x)".
        if (welfareActInfos != null && welfareActInfos.size() > 0) {
            int length = welfareActInfos.size();
            for (int i = 0; i < length; i++) {
                WelfareActInfo info = welfareActInfos.get(i);
                if (info != null && info.getType() != null && MIANTAG.equals(info.getType()) && !TextUtils.isEmpty(info.getMsgBrief())) {
                    mianIconMsg = "(" + info.getMsgBrief() + ")";
                }
            }
        }
        // Every variant of this line starts with START, then the takeout price, then a gray
        // divider; only the fee part after it changes.
        distributionFeeText.append(START).append(mModel.getTakeoutPriceWithRMB())
                .append(DIVIDE, new ForegroundColorSpan(GrayColor));
        // There are three cases. With no takeout cost, a string resource is shown. With an
        // original cost that is empty or "0", the first available of the mian text, the peak
        // message and the off-peak message is used, otherwise the plain cost. With any other
        // original cost, the current cost is followed by the struck-through old price, so "5"
        // shows as "￥5" with a line through it.
        if (mModel.hasNoTakeoutCost()) {
            distributionFeeText
                    .append(getContext().getString(
                            AtmeResources.Str.waimai_shoplist_adapter_item_no_delivery_price));
        } else if (TextUtils.isEmpty(costOriginal) || "0".equals(costOriginal)) {
            if (!TextUtils.isEmpty(mianIconMsg)) {
                distributionFeeText.append(DELIARY).append(mModel.getTakeoutCostWithRMB()).append(BLANK).append(mianIconMsg);
            } else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
                distributionFeeText.append("高峰配送" + mModel.getHighCostMsg());
            } else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
                distributionFeeText.append("错峰配送" + mModel.getPeakCutdownMsg());
            } else {
                distributionFeeText.append(DELIARY).append(mModel.getTakeoutCostWithRMB());
            }
        } else {
            distributionFeeText.append(DELIARY)
                    .append(mModel.getTakeoutCostWithRMB())
                    .append(
                            "￥" + costOriginal,
                            new StrikethroughSpan(),
                            new ForegroundColorSpan(getResources().getColor(
                                    AtmeResources.Color2.waimai_shop_list_item_text1)));
        }
        minPriceTextView.setText(distributionFeeText);

        // 预计送达时间和配送距离
        int distance = mModel.getDistance();
        final String distanceStr = ShopListUtil.getDistanceStr(distance);
        // A null or non-numeric delivery time throws, which the catch turns into 0; 0 or a
        // negative value leaves the time out.
        long expTime = 0L; // 预期送达时间
        try {
            expTime = Long.parseLong(mModel.getDeliveryTime());
        } catch (Exception e) {
            expTime = 0;
        }
        Spanny timeDisWrapper = new Spanny();
        if (expTime > 0) {
            final String timeStr = TimeUtil.getLastTimeStrByMin2Hour(expTime);
            timeDisWrapper.append(timeStr);
        }
        // The divider is added only when time text comes before the distance. Time and distance
        // give "time  |  distance", distance alone gives just the distance, a distance of 0 or
        // less is left out, and with neither the view is hidden.
        if (distance > 0) {
            if (!TextUtils.isEmpty(timeDisWrapper.toString())) {
                timeDisWrapper.append(DIVIDE, new ForegroundColorSpan(GrayColor));
            }
            timeDisWrapper.append(distanceStr);
        }
        if (!TextUtils.isEmpty(timeDisWrapper.toString())) {
            tvExpDistance.setVisibility(View.VISIBLE);
            tvExpDistance.setText(timeDisWrapper);
        } else {
            tvExpDistance.setVisibility(View.GONE);
        }
        // 推荐理由
        String categoryName = mModel.getShop_category_name(); // 二级类目
        String recommendedReason = mModel.getRecommended_reason(); // 推荐理由
        String customize_recommended_reason = mModel.getCustomize_recommended_reason(); //个性化推荐标签
        String topListTag = mModel.getTop_list_tag(); // 槽位

        // These two lists are parallel: the type at each index describes the tag at the same index
        // (0 category, 1 top-list slot, 2 personalized or special, 3 recommended reason).
        List<String> homeShopListTags = new ArrayList<String>();
        List<Integer> homeShopListTagTypes = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(categoryName)) {
            homeShopListTags.add(categoryName);
            homeShopListTagTypes.add(0);
        }
        // A top-list tag excludes every other recommendation tag. Otherwise the custom reason is
        // added, then every special tag. The plain recommended reason is added only when there are
        // no special tags and no custom reason, so custom "A" with reason "B" and no special tags
        // gives the category and "A" only.
        if (!TextUtils.isEmpty(topListTag)) {
            homeShopListTags.add(topListTag);
            homeShopListTagTypes.add(1);
        } else {
            // 设置推荐理由
            boolean hasPersonalRecommmended = false;
            if (!TextUtils.isEmpty(customize_recommended_reason)) {
                hasPersonalRecommmended = true;
                homeShopListTags.add(customize_recommended_reason);
                homeShopListTagTypes.add(2);
            }
            if (mModel.getSpecial_shop_tags() != null && mModel.getSpecial_shop_tags().size() > 0) {
                for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                    homeShopListTags.add(mModel.getSpecial_shop_tags().get(i));
                    homeShopListTagTypes.add(2);
                }
            } else {
                if (!hasPersonalRecommmended && !TextUtils.isEmpty(recommendedReason)) {
                    homeShopListTags.add(recommendedReason);
                    homeShopListTagTypes.add(3);
                }
            }
        }
        // The label layout is shown with both lists when Utils.hasContent accepts the tag list,
        // and hidden otherwise.
        if (Utils.hasContent(homeShopListTags)) {
            mHomeShopListTagLabelLayout.setVisibility(VISIBLE);
            mHomeShopListTagLabelLayout.setData(homeShopListTags, homeShopListTagTypes);
        } else {
            mHomeShopListTagLabelLayout.setVisibility(GONE);
        }
        // 广告标签
        if (TextUtils.isEmpty(mModel.getAdvert_msg())) {
            mAdTag.setVisibility(View.GONE);
        } else {
            mAdTag.setVisibility(View.VISIBLE);
            mAdTag.setText(mModel.getAdvert_msg());
        }
    }

    /**
     * Stores the model first, because every helper called below reads mModel rather than the
     * parameter. The position argument is not stored here.
     */
    @Override
    public void setItemModel(final ShopItemModel model, int position) {
        mModel = model;
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            final String front_logistics_text = model.getFront_logistics_text();
            tvBdExp.setText(front_logistics_text);
            tvBdExp.setVisibility(View.VISIBLE);
            // The blue style is used only for an exact EXP_HUMMINGBIRD match; any other non-empty
            // text gets the gray style.
            setExpStyle(EXP_HUMMINGBIRD.equals(front_logistics_text));
        }
        // The logo is requested and decoded at 80dp square. Passing the old controller lets Fresco
        // reuse it when the row is rebound. With an empty URL the controller is cleared.
        if (!TextUtils.isEmpty(mModel.getLogoUrl())) {
            int pxWidth = Utils.dip2px(mContext, 80);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.convertURLNew(mModel.getLogoUrl(), pxWidth, pxWidth))).
                    setProgressiveRenderingEnabled(true).
                    setResizeOptions(new ResizeOptions(pxWidth, pxWidth)).
                    build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(shopImageView.getController())
                    .build();
            shopImageView.setController(controller);
        } else {
            shopImageView.setController(null);
        }
        // The logo tag is shown only when the flag is exactly 1.
        if (1 == model.getIs_star_search_shop()) {
            mShopLogoTag.setVisibility(View.VISIBLE);
        } else {
            mShopLogoTag.setVisibility(View.GONE);
        }
        // Each helper sets both visibility and content, so a recycled row shows nothing left over
        // from a previous model in these views.
        setShopStatusOrActivity();
        setSaleInfo();
        setHotSale(model);
        setBusinessInfo();   //起送方式+配送费, 预计送达时间 + 距离, 个性化标签(人工干预+推荐理由) 或 二级分类+Top List标签
        setWelfareIcon();

        // 高亮(关键字匹配)
        highLightWord = model.getKeywd();
        if (null == highLightWord) {
            shopNameTextView.setText(mModel.getShopName());
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(mModel.getShopName());
            for (int i = 0; i < highLightWord.size(); i++) {
                // Match offsets come from the lower-cased name, so keywords match
                // regardless of case, and only the first occurrence of each keyword gets red. For
                // example, the name "Pizza Hut" with the keyword "HUT" gives start 6 and end 9. A
                // keyword that is not found gives start -1, and its span is skipped.
                int start = mModel.getShopName().toLowerCase().indexOf(
                        highLightWord.get(i).toLowerCase());
                int start1 = mModel.getShopName().toLowerCase().indexOf(
                        highLightWord.get(i).toLowerCase());
                int end1 = start1 + highLightWord.get(i).length();
                if (start >= 0 && end1 >= 0 && start <= end1)
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.RED), start,
                            end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            shopNameTextView.setText(spannableString);
        }
        ShopListUtil.showShoppedNums(mContext, tvShoppedNum, model.getShopId());
        // The guess model records its own progress. On the first bind, the strip is filled, an
        // animation is scheduled 500 ms later, animation-started is marked and a show statistic is
        // sent. On later binds, the strip is shown without animation only if it was actually shown
        // before and still has at least two categories; otherwise it is hidden.
        if (null != model.getGuessModel()) {
            if (!model.getGuessModel().is_animation_started()) {
                setGuessLayoutData(model.getGuessModel());
                mGuessLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The identity check skips the animation if this row was rebound to
                        // another model within the 500 ms. is_showed then stays false, so later
                        // binds of that model hide the strip.
                        if (mModel == model && model.getGuessModel().getShopCategory().size() > 1) {
                            showGuessLayoutWithAnimation();
                            model.getGuessModel().setIs_showed(true);
                        }
                    }
                }, 500);
                model.getGuessModel().setIs_animation_started(true);
                StatUtils.sendStatistic("homepg.recommd.tagbtn", "show");
            } else if (model.getGuessModel().is_showed() && model.getGuessModel().getShopCategory().size() > 1) {
                setGuessLayoutData(model.getGuessModel());
                showGuessLayout();
            } else {
                hideGuessLayout();
            }

        } else {
            hideGuessLayout();
        }

        // Passes the whole model to the combined-info container whenever that view was found in
        // the layout.
        if (null != mShopCombineInfoLayout) {
            mShopCombineInfoLayout.setData(mModel);
        }

    }

    /**
     * 设置月售量
     */
    private void setSaleInfo() {
        // Builds "rating | monthly sales | average price", with the rating in bold red: a rating
        // of 0.0 shows "暂无" and 4.5 shows "4.5分". The monthly segment comes from a format resource
        // and is skipped when the formatted text contains "-1", for example when the sold count is
        // -1.
        if (null != mModel) {
            Spanny spanny = new Spanny();
            float rawingNum = mModel.getRating();
            if (0.0f == rawingNum) {
                spanny.append("暂无", new ForegroundColorSpan(RED_COLOR), new StyleSpan(Typeface.BOLD));
            } else {
                spanny.append(rawingNum + "分", new ForegroundColorSpan(RED_COLOR), new StyleSpan(Typeface.BOLD));
            }
            String textSaledMonthly = String.format(getResources().getString(AtmeResources.Str.waimai_shoplist_adapter_item_has_sold_monthly), String.valueOf(mModel.getSaledMonth()));
            if (!TextUtils.isEmpty(textSaledMonthly) && !textSaledMonthly.contains("-1")) {
                spanny.append(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR)).append(textSaledMonthly);
            }
            String averagePrice = "";
            if (!TextUtils.isEmpty(mModel.getAvgPrice()) && !"0".equals(mModel.getAvgPrice())) {
                averagePrice = mModel.getAvgPriceWithRMB();
            }
            // The average price segment appears only when the raw value is non-empty and not "0".
            if (!TextUtils.isEmpty(averagePrice)) {
                spanny.append(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR)).append(AVERAGE).append(BLANK).append(averagePrice);
            }

            if (!TextUtils.isEmpty(spanny)) {
                mShopBusinessLabel.setVisibility(VISIBLE);
                mShopBusinessLabel.setText(spanny);
            } else {
                mShopBusinessLabel.setVisibility(GONE);
            }
        } else {
            mShopBusinessLabel.setVisibility(GONE);
        }
    }

    /**
     * 设置店铺营业或活动标签
     */
    private void setShopStatusOrActivity() {
        // Checks in priority order: a non-empty business status other than "3" shows the
        // non-business label with the dispatch start text; otherwise a non-empty mark picture
        // shows the mark; otherwise the label is hidden. With no model, nothing changes.
        if (null != mModel) {
            String businessStatus = mModel.getBussinessStatus();
            if (!TextUtils.isEmpty(businessStatus)
                    && !"3".equals(businessStatus)) {
                mShopBusinessOrActivityLabel.setNonBusinessData(businessStatus, mModel.getStartDispatchText());
                mShopBusinessOrActivityLabel.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(mModel.getShopMarkPic())) {
                mShopBusinessOrActivityLabel.setShopMarkInfo(mModel.getShopMarkPic());
                mShopBusinessOrActivityLabel.setVisibility(View.VISIBLE);
            } else {
                mShopBusinessOrActivityLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the logistics label between a blue text and background pair and a dark gray pair.
     */
    private void setExpStyle(boolean isBlue) {
        if (null != tvBdExp) {
            if (isBlue) {
                tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                tvBdExp.setBackground(getResources().getDrawable(AtmeResources.Drawable2.shop_list_bd_exp_blue_bg));
            } else {
                tvBdExp.setTextColor(Color.parseColor("#333333"));
                tvBdExp.setBackground(getResources().getDrawable(AtmeResources.Drawable2.shop_list_bd_exp_gray_bg));
            }
        }
    }
}

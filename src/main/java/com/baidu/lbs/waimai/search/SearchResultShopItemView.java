/*
 * Binds one shop entry from a search result into a reusable list row. setItemModel is the entry
 * point: it stores the model in mModel, fills the header, badges, images, tags, sale line, price
 * line, distance line, welfare view and the dish sections, then records an SPM exposure. Every
 * helper and click listener reads mModel, so a model must be bound before setmPosition or any
 * click. Dish rows (a three-slot picture strip, text rows and a three-slot KA strip) are inflated
 * once and reused on later binds through holders kept as view tags. Clicks and exposures are
 * reported to SPM trackers and to StatReporter2, and text rows past the third collapse or expand
 * through a hide flag kept on the model.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.widget.DraweeIconTextView;
import com.baidu.lbs.waimai.widget.ShopPromiseLab;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.HomeShopListTagLabelLayout;
import me.ele.star.waimaihostutils.widget.ShopBusinessOrActivityLabel;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can be bound to many models in turn, as the child-count checks below show by
 * reusing inflated rows. For that reason each bind path sets both the shown and the hidden state
 * of every part it touches, instead of assuming a fresh view.
 */
public class SearchResultShopItemView extends BaseListItemView<SearchResultShopItemModel> {

    /**
     * Text pieces joined into the price line and the sale line. DIVIDE puts two spaces on each
     * side of the bar and is always appended with its own color span, apart from the text around
     * it.
     */
    public static final String AVERAGE = "人均";
    public static final String START = "起送";
    public static final String DELIARY = "配送";
    public static final String DIVIDE = "  |  ";
    public static final String BLANK = " ";
    /**
     * Compared by exact equality with the model's logistics text to choose the blue badge style in
     * setExpStyle. Any other non-empty text gets the gray style.
     */
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    public static final int RED_COLOR = Color.parseColor("#F0142D");
    public static final int DIVIDE_COLOR = Color.parseColor("#E5E5E5");
	/**
	 * Number of slots inflated in both the KA strip and the dish-picture strip. addDishView,
	 * addDishText, updateDishTextView and the look-more methods also use the literal 3 as the
	 * split between picture dishes and text dishes, so these values must change together.
	 */
	public static final int DEFAULT_DISH_VIEW_AMOUNT = 3;	//默认展示3个菜品
    /**
     * Holds the same color value as DIVIDE_COLOR. It colors the dividers in the price line and the
     * distance line, while setSaleInfo uses DIVIDE_COLOR.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");
    /**
     * Welfare activity type whose brief message setPriceMinArrive appends in parentheses after the
     * delivery fee.
     */
    public static final String MIANTAG = "mian";
    /**
     * Set first in setItemModel. The click listeners read this field when the click happens, so
     * they act on the model bound at that moment, not on the model that was bound when the
     * listener was created.
     */
    public SearchResultShopItemModel mModel;
    public Context mContext;

    public TextView shopNameTextView;
    public DraweeIconTextView hotSaleTextView;
    public TextView tvExpDistance;
    public NumberTextView tvShoppedNum;

    public SimpleDraweeView shopImageView;
    public SimpleDraweeView shopTagImageView;
    /**
     * Stays -1 until setmPosition is called. The shop click adds one to it for the SPM index and
     * sends it unchanged as the legacy "index" or "position" field.
     */
    public int mPosition = -1;
    /**
     * One shared instance, attached to every clickable dish row and to the look-more bar.
     */
    public PressAlphaTouchListener alphaOnTouchListener = new PressAlphaTouchListener();

    public LinearLayout mShopSearchPicDishLay;

    /**
     * Wraps the picture strip and the text rows, and is hidden as a whole when the model has no
     * dishes.
     */
    public LinearLayout mSearchDishLayContainer;
    public LinearLayout mKaShopDishContainer;

    public TextView minPriceTextView;
    /**
     * Plain-text copy of the price line, since toString drops the spans. It is reset to empty and
     * rebuilt on each bind.
     */
    public String minPriceString = "";
    /**
     * A single LayoutParams object that every text dish row added to mShopSearchTextDishLay
     * shares: full width, wrapped height.
     */
    public LinearLayout.LayoutParams dishLayoutParams = new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * Reused across binds for the price line. setPriceMinArrive clears it first so that text from
     * the previous model does not carry over.
     */
    public SpanTextBuilder sb = new SpanTextBuilder();
    public TextView mShopBusinessLabel;
    public SpanTextBuilder distanceAndTime = new SpanTextBuilder();
    public ShopBusinessOrActivityLabel mShopBusinessOrActivityLabel;
    public LinearLayout mShopSearchTextDishLay;
    public LinearLayout hotSaleLinear;
    public ShopPromiseLab mShopPromiseLab;
    public List<String> highLightWord;
    /**
     * Shown only when the model has more than three dishes. Its label and arrow follow the model's
     * hide flag.
     */
    public View lookMoreResult;
    public TextView lookMoreResultText;
    public ImageView searchResultArrow;
	/**
	 * Each welfare count is masked to four bits, giving 0 to 15, and the basic count is shifted
	 * left by four. This lets getItemViewType pack both counts into one int without overlap.
	 */
	public static final int MAX_BASIC_SHIFT = 4;
	public static final int MAX_BASIC_WELFARE_MASK = (1 << 4) - 1;
	public static final int MAX_ACTIVITY_WELFARE_MASK = (1 << 4) - 1;
	/**
	 * Clicks on it go to viewClickListener, which either toggles its icon or opens the shop,
	 * depending on isExpanded.
	 */
	public ShopWelfareView<SearchResultShopItemModel> mWelfareLayout;
    /**
     * One listener shared by the whole row, the recommend header and the welfare layout. It tells
     * them apart by comparing the clicked view by reference.
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The header gets this listener only so that it becomes clickable and takes its own
            // taps. Without a listener, a tap there would reach the row and open the shop.
            if(v == mRecommendContainer) {
                //do nothing

            } else if(v == SearchResultShopItemView.this) {
                // Navigation happens before any tracking. The route, the SPM block and the legacy
                // StatReporter2 events all read mModel.
                UrlRouter.route(mModel.getBdwmUrl(), getContext());
                // SPM click tracking
                if(null != mModel) {
                    // The SPM index is one-based, so the row at position 0 reports "1".
                    String index = (getmPosition() + 1) + "";
                    String rankStr = "";
                    // A missing rank string is sent as an empty value, so the payload map never
                    // holds null.
                    if(TextUtils.isEmpty(mModel.getRank_str())) {
                        rankStr = "";
                    } else {
                        rankStr = mModel.getRank_str();
                    }
                    // Item view type 2 selects the recommendation event names, and any other type
                    // uses the shop-search names. The payload keys are the same in both branches.
                    if(2 == mModel.getItem_view_type()) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("restaurant_id", TextUtils.isEmpty(mModel.getShopId()) ? "" : mModel.getShopId());
                        data.put("is_shop", "1");
                        data.put("index", index);
                        data.put("rank_str", rankStr);
                        // The SpmSource returns the same event name as spmc and the one-based
                        // index as spmd.
                        SpmEventHelper.trackViewWithPre(v, "Page_Search", "Item-Click_SearchResults_Rec", data, new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Item-Click_SearchResults_Rec";
                            }

                            @Override
                            public String getSpmd() {
                                return index;
                            }
                        });
                    } else {
                        HashMap<String, String> data = new HashMap<String, String>();
                        data.put("restaurant_id", TextUtils.isEmpty(mModel.getShopId()) ? "" : mModel.getShopId());
                        data.put("is_shop", "1");
                        data.put("index", index);
                        data.put("rank_str", rankStr);
                        SpmEventHelper.trackViewWithPre(v, "Page_Search", "Item-Click_ShopSearchResults_Shop", data, new SpmTracker.SpmSource() {
                            @Override
                            public String getSpmc() {
                                return "Item-Click_ShopSearchResults_Shop";
                            }

                            @Override
                            public String getSpmd() {
                                return index;
                            }
                        });
                    }
                }
                // isRecommend chooses between two legacy events. Each one puts its fields in a
                // "common" object and sends it as a JSON string, together with the previous page
                // name from PageNameManager.
                if (!mModel.isRecommend()) {
                    //search result to shop page
                    JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
                    StatReporter2.putJsonValue(extra, "shop_id", mModel.getShopId());
                    StatReporter2.putJsonValue(extra, "index", mPosition);
                    // Tag and query are added as a pair. If either one is empty, neither is sent.
                    if (!Utils.isEmptyString(mModel.getSearch_tag()) && !Utils.isEmptyString(mModel.getSearch_word())) {
                        StatReporter2.putJsonValue(extra, "commandtag", mModel.getSearch_tag());
                        StatReporter2.putJsonValue(extra, "origin_query", mModel.getSearch_word());
                    }
                    JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
                    StatReporter2.sendEvent("searchresultpg.shopbtn", PageNameManager.getInstance().getPreviousPageName(), "click", common.toString());
                    // Set during the last bind by updateKaDishInfoView when at least one KA slot
                    // found a dish. This extra event therefore fires only for rows whose latest
                    // bind filled the KA strip.
                    if (isKaShopStatisticsOpen) {
                        extra = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());

                        common = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
                        StatReporter2.sendEvent("search.aliensresult.shop.click", PageNameManager.getInstance().getPreviousPageName(), "click", common.toString());
                    }
                } else {
                    //search recommend shop to shop page(no result)
                    JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
                    StatReporter2.putJsonValue(extra, "position", mPosition);

                    JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
                    StatReporter2.sendEvent("noresultrecom", PageNameManager.getInstance().getPreviousPageName(), "click", common.toString());
                }
            } else if(v == mWelfareLayout) {
                // If the welfare view is expanded, the click only calls setWelfareIcon on it. If
                // it is collapsed, the click opens the shop like a row click, but sends no
                // tracking events.
                if (mWelfareLayout.isExpanded()) {
                    mWelfareLayout.setWelfareIcon();
                } else {
                    UrlRouter.route(mModel.getBdwmUrl(), getContext());
                }
            }

        }
    };

    /**
     * Calls init right away, so every view field is bound before setItemModel can run.
     */
    public SearchResultShopItemView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflates the row layout with this view as the parent, so the findViewById calls below
        // search the row's own children.
        inflate(context, R.layout.listitem_search_shoplist, this);
        hotSaleLinear = (LinearLayout) findViewById(R.id.linear_hot_sale);
        lookMoreResult = findViewById(R.id.look_more_result);
        lookMoreResultText = (TextView) findViewById(R.id.look_more_result_text);
        searchResultArrow = (ImageView) findViewById(R.id.search_result_arrow);
        hotSaleTextView = (DraweeIconTextView) findViewById(R.id.tv_hot_sale);
        // The fire icon and the 12sp text size are set once here. setHotSale only changes the text
        // afterwards.
        hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12);
        tvExpDistance = (TextView) findViewById(R.id.tv_exp_distance);
        tvShoppedNum = (NumberTextView) findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        shopTagImageView = (SimpleDraweeView)findViewById(R.id.waimai_shoplist_tag);
        mShopBusinessLabel = (TextView) findViewById(R.id.shop_business_info_label);
        mShopBusinessOrActivityLabel = (ShopBusinessOrActivityLabel) findViewById(R.id.waimai_shoplist_adapter_item_shop_status_or_activity);
        mShopPromiseLab = (ShopPromiseLab) findViewById(R.id.shop_promise_lab);
        mShopSearchTextDishLay = (LinearLayout) findViewById(R.id.shop_search_text_dish_lay);
        mShopSearchPicDishLay = (LinearLayout) findViewById(R.id.shopsearch_pic_dish_lay);
        mSearchDishLayContainer = (LinearLayout) findViewById(R.id.dish_lay_container);
        mKaShopDishContainer = (LinearLayout)findViewById(R.id.ka_shop_search_dish_container);
        mRecommendContainer = findViewById(R.id.recommend_container);
        // Registered once, here. The listener explains why this header needs it.
        mRecommendContainer.setOnClickListener(viewClickListener);
        mRecommendReason = (TextView) findViewById(R.id.recommend_header_text);

        shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        minPriceTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        tvBdExp = (TextView)findViewById(R.id.tv_bd_exp);
		// Unchecked cast to the generic widget. Its type argument must match the model that
		// setwelfareIcon passes in.
		mWelfareLayout = (ShopWelfareView<SearchResultShopItemModel>) findViewById(R.id.shoplist_welfare_layout);
		mWelfareLayout.setOnClickListener(viewClickListener);

	}
	
	/**
	 * Packs the two welfare counts into one type key: the basic count in bits 4 to 7 and the
	 * activity count in bits 0 to 3. For example, 2 basic and 3 activity infos give (2 << 4) | 3 =
	 * 35, and null data or empty lists give 0. Counts above 15 wrap, so 17 becomes 1 and different
	 * models can share a key.
	 */
	public int getItemViewType(SearchResultShopItemModel data) {
		int welfareType = 0;
		int index = 0;
		if (null != data && null != data.getWelfareBasicInfos() && data.getWelfareBasicInfos().size() > 0) {
			welfareType = data.getWelfareBasicInfos().size() & MAX_BASIC_WELFARE_MASK;
		} 
		if (null != data && null != data.getWelfareActInfos() &&  data.getWelfareActInfos().size() > 0) { //耦合了， 但是不能直接相加
			index = data.getWelfareActInfos().size() & MAX_ACTIVITY_WELFARE_MASK;
		}
		welfareType = welfareType << MAX_BASIC_SHIFT;
		return welfareType | index ;
	}

    /**
     * Cleared at the start of each KA bind and read by the shop click handler.
     */
    public boolean isKaShopStatisticsOpen = false;
    /**
     * Hides the hot-sale line when the array is null or empty. Otherwise it joins the dish names
     * with "、" after the prefix, so ["A","B"] becomes "热销: A、B".
     */
    private void setHotSale(SearchResultShopItemModel model) {
        if (model.getTopHotDish() == null || model.getTopHotDish().length <= 0) {
            hotSaleLinear.setVisibility(View.GONE);
            return;
        }
        hotSaleLinear.setVisibility(View.VISIBLE);
        hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", model.getTopHotDish()));
    }
    
    /**
     * Hands the bound model to the welfare view along with the fixed "b" argument, which
     * setItemModel also passes to the tag layout.
     */
    private void setwelfareIcon() {
		mWelfareLayout.setModel(mModel, "b");
	}
    /**
     * Builds two lines: the minimum-order and delivery-fee line, and the delivery-time and
     * distance line. The distance view is hidden first, so each bind starts with it hidden.
     */
    private void setPriceMinArrive() {
        sb.clear();
        String originPrice =mModel.getTakeout_cost_original();

        tvExpDistance.setVisibility(View.GONE);

		// 取 mian 类型福利活动的简要文案
		List<WelfareActInfo> welfareActInfos = mModel.getWelfareActInfos();

		String mianString = "";
		// Every entry of type "mian" with a non-empty brief overwrites mianString. When several
		// entries match, the last one in the list wins.
		if (welfareActInfos != null && welfareActInfos.size() > 0) {
			int size = welfareActInfos.size();
			for (int i = 0; i < size; i++) {
				WelfareActInfo welfareActInfo = welfareActInfos.get(i);
				if (welfareActInfo != null && welfareActInfo.getType() != null
						&& MIANTAG.equals(welfareActInfo.getType())
						&& !TextUtils.isEmpty(welfareActInfo.getMsgBrief())) {
					mianString = "("
							+ welfareActInfo.getMsgBrief()
							+ ")";
				}
			}
		}
        // The line starts with the minimum-order price and a gray divider. The fee part that
        // follows takes one of three forms.
        sb
                .append(START)
                .append(mModel.getTakeoutPriceWithRMB())
                .append(DIVIDE, new ForegroundColorSpan(GrayColor));
        // Free delivery comes before every other fee case, including a struck-through original
        // fee.
        if(mModel.hasNoTakeoutCost()){
            sb
                    .append(getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));
        }
        else if (TextUtils.isEmpty(originPrice) || "0".equals(originPrice)) {
			// With no original fee (empty or "0"), the code tries the mian brief, then the
			// peak-hour message, then the off-peak message, then the plain fee, and shows only the
			// first that is non-empty. For example, a mian brief "X" gives "配送<fee> (X)".
			if (!TextUtils.isEmpty(mianString)) {
				sb.append(DELIARY)
						.append(mModel.getTakeoutCostWithRMB())
						.append(BLANK)
						.append(mianString);
			} else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
				sb.append("高峰配送" + mModel.getHighCostMsg());
			} else if(!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
				sb.append("错峰配送" + mModel.getPeakCutdownMsg());
			}else {
                sb.append(DELIARY).append(mModel.getTakeoutCostWithRMB());
            }
        } else {
            // A non-zero original fee is shown after the current fee, struck through and
            // recolored, with the escaped character in front of it.
            sb
            .append(DELIARY)
		    .append(mModel.getTakeoutCostWithRMB())
		    .append(BLANK)
		    .append("\uffe5" + originPrice, new StrikethroughSpan(),
		    new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
        }
        // toString keeps only the characters, so minPriceString holds the line without its colors
        // or strikethrough.
        minPriceString = sb.toString();
        minPriceTextView.setText(sb);

        distanceAndTime.clear();

        //distance and deliveryTime
        int distance = mModel.getDistance();
        String distanceFormat = ShopMenuUtils.formatDistance(distance);
        long deliveryTime = NumberUtils.parseLong(mModel.getDeliveryTime());

        // The distance line is built in a fresh local builder on each call, so nothing from
        // earlier binds leaks into it.
        SpanTextBuilder deliveryAndDistanceBuilder = new SpanTextBuilder();
        // Delivery time is left out whenever ka_extend_id is 3. Otherwise only a parsed value
        // above zero is shown.
        if(mModel.getKa_extend_id() != 3) {
            if (deliveryTime > 0) {
                deliveryAndDistanceBuilder.append(TimeFormatter.formatDeliveryTime(deliveryTime));
            }
        }
        // The divider is added only when a time was already appended. For example, a time with a
        // distance of 1200 gives "<time>  |  <formatted 1200>", a distance of 0 gives the time
        // alone, and neither hides the view.
        if (distance > 0) {
            if (!TextUtils.isEmpty(deliveryAndDistanceBuilder.toString())) {
                deliveryAndDistanceBuilder.append(DIVIDE, new ForegroundColorSpan(GrayColor));
            }
            deliveryAndDistanceBuilder.append(distanceFormat);
        }

        if (!TextUtils.isEmpty(deliveryAndDistanceBuilder.toString())) {
            tvExpDistance.setVisibility(View.VISIBLE);
            tvExpDistance.setText(deliveryAndDistanceBuilder);
        } else {
            tvExpDistance.setVisibility(View.GONE);
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Also writes the position into the model, so mModel must be bound first. Calling this before
     * setItemModel dereferences a null model.
     */
    public void setmPosition(int mPosition) {
        mModel.setPosition(mPosition);
        this.mPosition = mPosition;
    }

    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout; //商家标签

    public TextView tvBdExp; //配送方式标记

    public View mRecommendContainer; //推荐文案容器

    public TextView mRecommendReason; //推荐容器原因

    @Override
    public void setItemModel(SearchResultShopItemModel model, int position) {
        this.mModel = model;
        // The selected flag decides whether the recommend header shows. A null or empty reason
        // still shows the header, with empty text.
        if(mModel.isSelected()) {
            //显示推荐文案
            if(model.getItem_recommend_reason() != null && !Utils.isEmptyString(model.getItem_recommend_reason())) {
                mRecommendReason.setText(model.getItem_recommend_reason());
            } else {
                mRecommendReason.setText("");
            }
            mRecommendContainer.setVisibility(View.VISIBLE);
        } else {
            //如果不需要推荐，隐藏推荐文案
           mRecommendContainer.setVisibility(View.GONE);
        }

        shopNameTextView.setText(mModel.getShopName());
        // The logistics badge is hidden when its text is empty. Otherwise its style depends on an
        // exact match with EXP_HUMMINGBIRD.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            String expString = model.getFront_logistics_text();
            tvBdExp.setText(expString);
            tvBdExp.setVisibility(View.VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(expString));
        }

        //set promise Lab
        ShopItemModel.StarShopPromiseLab promiseLab = model.getStar_shop_promise_lab();
        // The promise label needs both an icon URL and a name. If either is missing, the label is
        // hidden.
        if(null == promiseLab || TextUtils.isEmpty(promiseLab.getCliententry_icon_url()) || TextUtils.isEmpty(promiseLab.getName())) {
            mShopPromiseLab.setVisibility(GONE);
        } else {
            mShopPromiseLab.setVisibility(VISIBLE);
            mShopPromiseLab.setData(promiseLab);
        }

        if (!TextUtils.isEmpty(mModel.getLogoUrl())) {
            // The logo is requested at 80dp converted to pixels, both in the resized URL and as
            // decode resize options, with progressive rendering on.
            int paddingSize = Utils.dip2px(mContext, 80);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getResizedImageUrl(mModel.getLogoUrl(), paddingSize, paddingSize)))
                    .setProgressiveRenderingEnabled(true)
                    .setResizeOptions(new ResizeOptions(paddingSize, paddingSize))
                    .build();
            // Passing the old controller lets the drawee reuse it when the row is rebound.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(shopImageView.getController())
                    .build();
            shopImageView.setController(controller);
        } else {
            // A null URI clears the logo, so a reused row does not keep the previous shop's image.
            shopImageView.setImageURI((Uri) null);
        }
        // The mark image loads from its URL as given, without resizing. The view is hidden when
        // there is no URL.
        if (!TextUtils.isEmpty(mModel.getShopMarkPic())) {
            shopTagImageView.setVisibility(VISIBLE);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mModel.getShopMarkPic()))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(shopTagImageView.getController())
                    .build();
            shopTagImageView.setController(controller);
        } else {
            shopTagImageView.setVisibility(GONE);
        }

        setShopStatusOrActivity();
        setSaleInfo();

        String category = mModel.getShop_category_name();
        String recommendReason = mModel.getRecommendedReason();
        List<String> specialTags = mModel.getSpecial_shop_tags();
		String customReason = mModel.getCustomize_recommended_reason();
        String topListTag = mModel.getTop_list_tag();
        // tags and tagsType are parallel lists: entry i of tagsType is the kind code for entry i
        // of tags, and setData receives both.
        List<String> tags = new ArrayList<>();
        List<Integer> tagsType = new ArrayList<>();

        // When present, the category is always first, with kind 0.
        if(!TextUtils.isEmpty(category)) {
            tags.add(category);
            tagsType.add(0);
        }

        // A top-list tag, kind 1, replaces everything after the category. The custom reason, the
        // special tags and the recommended reason are considered only in the else branch.
        if(!TextUtils.isEmpty(topListTag)) {
            tags.add(topListTag);
            tagsType.add(1);
        } else {
			// The custom reason and each special tag share kind 2. The plain recommended reason,
			// kind 3, is added only when there are no special tags and no custom reason. For
			// example, category "C", no top-list tag, custom reason "R" and no special tags give
			// tags [C, R] with kinds [0, 2].
			boolean customizeTag = !TextUtils.isEmpty(customReason);

        if (customizeTag) {
            tags.add(customReason);
            tagsType.add(2);
        }

        if (null != specialTags && specialTags.size() > 0) {
            for (int i = 0; i < mModel.getSpecial_shop_tags().size(); i++) {
                tags.add(mModel.getSpecial_shop_tags().get(i));
                tagsType.add(2);
            }
        } else {
            if (!customizeTag && !TextUtils.isEmpty(recommendReason)) {
                tags.add(recommendReason);
                tagsType.add(3);
            }
        }
		}

        // An empty tag list hides the whole tag layout.
        if (Utils.isListNotEmpty(tags)) {
            mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);
            mHomeShopListTagLabelLayout.setData(tags, tagsType, "b");
        } else {
            mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }

        setHotSale(mModel);
        minPriceString = "";
        setPriceMinArrive();
		setwelfareIcon();
        // The listener is set again on every bind. It reads mModel when clicked.
        setOnClickListener(viewClickListener);

        // Refreshes the cart-count badge for this shop id through ShopMenuUtils.
        ShopMenuUtils.updateDishCountBadge(mContext, tvShoppedNum, mModel.getShopId());
        // The look-more bar follows the hide flag already stored on the model. addDishText below
        // reads the same flag, so the bar and the text rows agree.
        setLookMoreResult();

        // A null or empty dish list hides the whole dish section but keeps its inflated children
        // for later binds.
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            addDishView(mModel.getDish_list());
            mSearchDishLayContainer.setVisibility(View.VISIBLE);
        } else {
            mSearchDishLayContainer.setVisibility(View.GONE);
        }
        // Runs on every bind, even for models without KA dishes, so the statistics flag and the KA
        // container's visibility are reset each time.
        initAndUpdateKaDishInfoView(mModel);

        // Sets the name again, this time with highlighting applied over the plain text set
        // earlier.
        setHighLight(shopNameTextView, mModel.getShopName(), mModel.getHighlight());
        // SPM exposure tracking
        String index = (position + 1) +"";
        // A missing rank string is sent as empty. The exposure index is the one-based position
        // argument.
        String rankStr = "";
        if(TextUtils.isEmpty(mModel.getRank_str())) {
            rankStr = "";
        } else {
            rankStr = mModel.getRank_str();
        }
        // Uses the same split as the click handler: item type 2 records the recommendation
        // exposure, and any other type records the shop exposure.
        if(2 == model.getItem_view_type()) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("restaurant_id", TextUtils.isEmpty(model.getShopId()) ? "" : model.getShopId());
            data.put("is_shop", "1");
            data.put("index", index);
            data.put("rank_str", rankStr);
            SpmViewTracker.expose(SearchResultShopItemView.this, "Item-Show_SearchResults_Rec",data,new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Item-Show_SearchResults_Rec";
                }

                @Override
                public String getSpmd() {
                    return index;
                }
            });
        } else {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("restaurant_id", TextUtils.isEmpty(model.getShopId()) ? "" : model.getShopId());
            data.put("is_shop", "1");
            data.put("index", index);
            data.put("rank_str", rankStr);
            SpmViewTracker.expose(SearchResultShopItemView.this, "Item-Show_ShopSearchResults_Shop",data,new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Item-Show_ShopSearchResults_Shop";
                }

                @Override
                public String getSpmd() {
                    return index;
                }
            });
        }

    }

    /**
     * Three KA slots are inflated once. Each gets equal width through weight 1 and a 10dp left
     * margin on every slot except the first, and its holder is stored as the view tag. Later binds
     * fetch the holders by tag and update the same three views.
     */
    private void initAndUpdateKaDishInfoView(SearchResultShopItemModel model) {
        // Reset so that the flag reflects only this bind. updateKaDishInfoView turns it on.
        isKaShopStatisticsOpen = false;
        if (mKaShopDishContainer.getChildCount() <= 0) {
            for (int i = 0; i < DEFAULT_DISH_VIEW_AMOUNT; i++) {
                DishViewHolder viewHolder = new DishViewHolder();
                View dishItemView = inflate(getContext(), R.layout.ka_dish_item_recommend_search, null);

                viewHolder.saleLabel = (TextView) dishItemView.findViewById(R.id.hot_sale_label);
                viewHolder.dishPic = (SimpleDraweeView) dishItemView.findViewById(R.id.dish_pic);
                viewHolder.dishName = (TextView) dishItemView.findViewById(R.id.dish_name);
                viewHolder.dishCurrentPrice = (CurrencyTextView) dishItemView.findViewById(R.id.current_dish_price);
                viewHolder.dishOriginalPrice = (CurrencyTextView) dishItemView.findViewById(R.id.origin_dish_price);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (i != 0) {
                    lp.setMargins(Utils.dip2px(mContext, 10), 0, 0, 0);
                }
                mKaShopDishContainer.addView(dishItemView, lp);
                updateKaDishInfoView(dishItemView, model, viewHolder, i);
                dishItemView.setTag(viewHolder);
            }
        } else {
            for (int i = 0; i < mKaShopDishContainer.getChildCount(); i++) {
                View dishItemView = mKaShopDishContainer.getChildAt(i);
                DishViewHolder viewHolder = (DishViewHolder) dishItemView.getTag();
                updateKaDishInfoView(dishItemView, model, viewHolder, i);
            }
        }
    }


    /**
     * Fills the slot at position from the model's KA dish list, or hides the shared container when
     * the list has no entry at that index. Every call sets the container's visibility. KA holders
     * never set dishPriceTag, so this method leaves it alone.
     */
    private void updateKaDishInfoView(View itemView, SearchResultShopItemModel model, DishViewHolder viewHolder, int position) {
        if (!Utils.isListEmpty(model.getKa_dish_list()) && model.getKa_dish_list().size() > position) {
            // This is the only place the flag is set to true; each bind clears it first. The
            // shop click handler reads it to send the extra KA-shop event.
            isKaShopStatisticsOpen = true;
            mKaShopDishContainer.setVisibility(View.VISIBLE);

            final SearchResultShopItemModel.KaDishList dishInfo = model.getKa_dish_list().get(position);
            // The dish image URL is resized to 112dp square in pixels.
            viewHolder.dishPic.setImageURI(Uri.parse(Utils.getResizedImageUrl(dishInfo.getUrl(), Utils.dip2px(getContext(), 112), Utils.dip2px(getContext(), 112))));

            viewHolder.dishName.setText(dishInfo.getName());
            // KA slots always show the sale label, while the plain picture strip hides it.
            viewHolder.saleLabel.setVisibility(View.VISIBLE);

            viewHolder.dishCurrentPrice.setText(dishInfo.getCurrent_price());

            // The original price shows only when the parsed current and original prices differ.
            // For example, "12" and "15" show 15 as the original, and equal prices hide it.
            if (NumberUtils.parseDecimal(dishInfo.getCurrent_price()) != NumberUtils.parseDecimal(dishInfo.getOrigin_price())) {
                viewHolder.dishOriginalPrice.setVisibility(View.VISIBLE);
                viewHolder.dishOriginalPrice.setText(Utils.formatPrice(dishInfo.getOrigin_price()));
            } else {
                viewHolder.dishOriginalPrice.setVisibility(View.GONE);
            }
            // SPM exposure tracking
            int i = position + 1;
            // The SPM index is the one-based slot number. Missing shop or dish ids below are sent
            // as empty strings.
            final String index  = "" +i;
            String shop_id = "";
            if(TextUtils.isEmpty(model.getShopId())) {
                shop_id = "";
            } else {
                shop_id = model.getShopId();
            }
            String dish_id = "";
            if(TextUtils.isEmpty(dishInfo.getId())) {
                dish_id = "";
            } else {
                dish_id = dishInfo.getId();
            }
            HashMap<String,String> data = new HashMap<String, String>();
            data.put("restaurant_id",shop_id);
            data.put("dish_id",dish_id);
            data.put("is_shop",1+"");
            data.put("index",index);
            SpmViewTracker.expose(itemView,"Item-Show_ShopSearchResults_Dish", data, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Item-Show_ShopSearchResults_Dish";
                }

                @Override
                public String getSpmd() {
                    return index;
                }
            });
            // Copies into final locals so the anonymous click listener can capture them. dishInfo
            // and index are already final.
            final String finalShop_id = shop_id;
            final String finalDish_id = dish_id;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens the dish URL, then sends the SPM click and the legacy dish
                    // event. The legacy event takes the shop id from mModel at click time and
                    // sends the zero-based slot as dish_index.
                    UrlRouter.route(dishInfo.getBdwm_url(), getContext());
                    // SPM click tracking
                    HashMap<String,String> data = new HashMap<String, String>();
                    data.put("restaurant_id",finalShop_id);
                    data.put("dish_id",finalDish_id);
                    data.put("is_shop",1+"");
                    data.put("index",index);
                    SpmEventHelper.trackViewWithPre(v,"Page_Search","Item-Click_ShopSearchResults_Dish",data,new SpmTracker.SpmSource(){
                        @Override
                        public String getSpmc() {
                            return "Item-Click_ShopSearchResults_Dish";
                        }
                        @Override
                        public String getSpmd() {
                            return index;
                        }
                    });
                    // If building the JSON fails, the stack trace is printed and the event is
                    // skipped. The route and the SPM click have already run.
                    try {
                        JSONObject con = new JSONObject();
                        JSONObject common = new JSONObject();
                        common.put("shop_id", mModel.getShopId());
                        common.put("dish_id", dishInfo.getId());
                        common.put("dish_index", position);
                        con.put("common", common);
                        StatReporter2.sendEvent("search.aliensresult.dish.click", PageNameManager.getInstance().getPreviousPageName(), "click", con.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            itemView.setOnTouchListener(alphaOnTouchListener);
        } else {
            mKaShopDishContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Fewer than three dishes all go to text rows from index 0, and the picture strip is hidden.
     * Three or more put the first three in the picture strip, and text starts at index 3. For
     * example, 5 dishes give three pictures and text rows for indexes 3 and 4.
     */
    private void addDishView(ArrayList<SearchResultShopItemModel.DishList> list) {
        if (list.size() < 3) {
            mShopSearchPicDishLay.setVisibility(View.GONE);
            addDishText(mModel.getDish_list(), 0);
        } else {
            addDishPicView(list);
            //因为图片的展示固定显示三个，所以文字从第四个开始
            addDishText(mModel.getDish_list(), 3);
        }
    }

    /**
     * Uses the same inflate-once, reuse-by-tag scheme as the KA strip, but the holder here also
     * binds the price-tag view.
     */
    private void addDishPicView(ArrayList<SearchResultShopItemModel.DishList> list) {
        if (mShopSearchPicDishLay.getChildCount() <= 0) {
            for (int i = 0; i < DEFAULT_DISH_VIEW_AMOUNT; i++) {
                DishViewHolder viewHolder = new DishViewHolder();
                View dishItemView = inflate(getContext(), R.layout.ka_dish_item_recommend_search, null);
                viewHolder.dishPic = (SimpleDraweeView) dishItemView.findViewById(R.id.dish_pic);
                viewHolder.saleLabel = (TextView) dishItemView.findViewById(R.id.hot_sale_label);
                viewHolder.dishName = (TextView) dishItemView.findViewById(R.id.dish_name);
                viewHolder.dishCurrentPrice = (CurrencyTextView) dishItemView.findViewById(R.id.current_dish_price);
                viewHolder.dishOriginalPrice = (CurrencyTextView) dishItemView.findViewById(R.id.origin_dish_price);
                viewHolder.dishPriceTag = (TextView) dishItemView.findViewById(R.id.price_tag);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (i != 0) {
                    lp.setMargins(Utils.dip2px(mContext, 10), 0, 0, 0);
                }
                mShopSearchPicDishLay.addView(dishItemView, lp);
                updateDishPicView(dishItemView, list, viewHolder, i);
                dishItemView.setTag(viewHolder);
            }
        } else {
            for (int i = 0; i < mShopSearchPicDishLay.getChildCount(); i++) {
                View dishItemView = mShopSearchPicDishLay.getChildAt(i);
                DishViewHolder viewHolder = (DishViewHolder) dishItemView.getTag();
                updateDishPicView(dishItemView, list, viewHolder, i);
            }
        }
    }


    /**
     * Called only from addDishPicView, which runs only for lists of three or more, so each of the
     * three slots finds an entry.
     */
    private void updateDishPicView(View itemView, ArrayList<SearchResultShopItemModel.DishList> list, DishViewHolder viewHolder, int position) {
        if (!Utils.isListEmpty(list) && list.size() > position) {
            mShopSearchPicDishLay.setVisibility(View.VISIBLE);
            final SearchResultShopItemModel.DishList dishInfo = list.get(position);
            viewHolder.dishPic.setImageURI(Uri.parse(Utils.getResizedImageUrl(dishInfo.getDishpic_url(), Utils.dip2px(getContext(), 112), Utils.dip2px(getContext(), 112))));

            viewHolder.dishName.setText(dishInfo.getName());
            viewHolder.saleLabel.setVisibility(View.GONE);
            // The name is first set plain, then highlighted from the dish's highlight value.
            setHighLight(viewHolder.dishName, dishInfo.getName(),dishInfo.getHighlight());

            viewHolder.dishCurrentPrice.setText(dishInfo.getCurrentPrice());
            viewHolder.dishCurrentPrice.setVisibility(View.VISIBLE);
            if (NumberUtils.parseDecimal(dishInfo.getCurrentPrice()) != NumberUtils.parseDecimal(dishInfo.getOrigin_price())) {
                viewHolder.dishOriginalPrice.setVisibility(View.VISIBLE);
                viewHolder.dishOriginalPrice.setText(Utils.formatPrice(dishInfo.getOrigin_price()));
            } else {
                viewHolder.dishOriginalPrice.setVisibility(View.GONE);
            }

            // 处方药显示
            if (dishInfo.getDrug_info() != null && "1".equals(dishInfo.getDrug_info().getPrescription_type())) {
                // When the prescription type is "1", the price tag shows, the original price is
                // hidden and the current price becomes INVISIBLE, which keeps its space. The text
                // rows make it GONE instead.
                viewHolder.dishPriceTag.setVisibility(View.VISIBLE);
                viewHolder.dishOriginalPrice.setVisibility(View.GONE);
                viewHolder.dishCurrentPrice.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.dishPriceTag.setVisibility(View.GONE);
            }

            // A picture click opens the dish URL and sends "searchresultpg.coursemdc" with the
            // shop id, the dish id and mPosition.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(dishInfo.getBdwm_url(), getContext());
                    JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
                    StatReporter2.putJsonValue(extra, "dish_id", dishInfo.getId());
                    StatReporter2.putJsonValue(extra, "index", mPosition);

                    JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
                    StatReporter2.sendEvent("searchresultpg.coursemdc", PageNameManager.getInstance().getPreviousPageName(), "click", common.toString());
                }
            });
            itemView.setOnTouchListener(alphaOnTouchListener);
        } else {
            mShopSearchPicDishLay.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps enough children in mShopSearchTextDishLay and reuses them. position is 0, meaning all
     * dishes, or 3, meaning dishes after the picture strip. needUpdateCount is the number of rows
     * to bind: all dishes for 0, and for 3 the dishes past the third, or 0 when the model is
     * collapsed.
     */
    private void addDishText(ArrayList<SearchResultShopItemModel.DishList> list, int position) {
        int allCount = list.size();
        int viewCount = mShopSearchTextDishLay.getChildCount();
        int needUpdateCount = allCount;
        if (position == 3) {
            needUpdateCount = allCount - position;
            /**
             * 处理显示收起时候的逻辑
             * 如果当前是收起的状态且集合中的size大于三，则只更新前三条
             * 如果当前是展开的状态，需要更新集合中的所有数据
             */
            if (mModel.getHideMoreResult() && (allCount - position) > 0) {
                needUpdateCount = 0;
            } else {
                needUpdateCount = allCount - position;
            }
        }

        // A positive viewAddCount means there are more children than needed: the first
        // needUpdateCount are bound and the rest hidden. Otherwise the code inflates exactly the
        // shortfall and binds every needed row. For example, 5 dishes expanded with no children
        // give needUpdateCount 2, so two rows are inflated for dishes 3 and 4. Collapsing then
        // gives viewAddCount 2, and both rows are hidden.
        int viewAddCount = viewCount - needUpdateCount;
        if (viewAddCount > 0) {
            for (int i = 0; i < viewCount; i++) {
                /*避免重复生成，先更新position前三条数据，其余隐藏*/
                if (i < needUpdateCount) {
                    mShopSearchTextDishLay.getChildAt(i).setVisibility(View.VISIBLE);
                    View dishItemView = mShopSearchTextDishLay.getChildAt(i);
                    DishTextViewHolder viewHolder = (DishTextViewHolder) dishItemView.getTag();
                    // With position 3, child i shows dish i + 3.
                    if (position == 3) {
                        updateDishTextView(dishItemView, list, viewHolder, i + position);
                    } else {
                        updateDishTextView(dishItemView, list, viewHolder, i);
                    }
                } else {
                    mShopSearchTextDishLay.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (viewAddCount <= 0) {
            // Math.abs turns the shortfall into the number of rows to inflate. When it is 0,
            // nothing is added and the existing children are rebound.
            int count = Math.abs(viewAddCount);
            for (int i = 0; i < count; i++) {
                DishTextViewHolder viewHolder = new DishTextViewHolder();
                View dishItemView = inflate(mContext, R.layout.search_result_item_recommend_dish_item, null);
                viewHolder.dishName = (TextView) dishItemView.findViewById(R.id.dish_name);
                viewHolder.dishCurrentPrice = (CurrencyTextView) dishItemView.findViewById(R.id.dish_current_price_text);
                viewHolder.dishOriginalPrice = (CurrencyTextView) dishItemView.findViewById(R.id.dish_origin_price_text);
                viewHolder.dishPriceTag = (TextView) dishItemView.findViewById(R.id.dish_price_tag);
                mShopSearchTextDishLay.addView(dishItemView, dishLayoutParams);
                dishItemView.setTag(viewHolder);
            }
            for (int i = 0; i < needUpdateCount; i++) {
                View dishItemView = mShopSearchTextDishLay.getChildAt(i);
                DishTextViewHolder viewHolder = (DishTextViewHolder) dishItemView.getTag();
                if (position == 3) {
                    updateDishTextView(dishItemView, list, viewHolder, i + position);
                } else {
                    updateDishTextView(dishItemView, list, viewHolder, i);
                }
            }
        }

    }

    /**
     * position indexes into list, so callers must keep it below list.size(). An empty list hides
     * the text container.
     */
    private void updateDishTextView(View itemView, ArrayList<SearchResultShopItemModel.DishList> list, DishTextViewHolder viewHolder, int position) {
        if (!Utils.isListEmpty(list)) {
            mShopSearchTextDishLay.setVisibility(View.VISIBLE);
            final SearchResultShopItemModel.DishList dishInfo = list.get(position);
            viewHolder.dishName.setText(dishInfo.getName());
            setHighLight(viewHolder.dishName, dishInfo.getName(), dishInfo.getHighlight());

			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UrlRouter.route(dishInfo.getBdwm_url(), getContext());
					JSONObject extra = StatReporter2.putJsonValue(new JSONObject(), "shop_id", mModel.getShopId());
					StatReporter2.putJsonValue(extra, "dish_id", dishInfo.getId());
					StatReporter2.putJsonValue(extra, "index", mPosition);

					JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "common", extra);
					StatReporter2.sendEvent("searchpg.result.dish", PageNameManager.getInstance().getPreviousPageName(), "click", common.toString());
				}
			});
            itemView.setOnTouchListener(alphaOnTouchListener);

            // Prescription rows show the price tag and hide both prices.
            if (dishInfo.getDrug_info() != null && "1".equals(dishInfo.getDrug_info().getPrescription_type())) {
                viewHolder.dishPriceTag.setVisibility(View.VISIBLE);
                viewHolder.dishCurrentPrice.setVisibility(View.GONE);
                viewHolder.dishOriginalPrice.setVisibility(View.GONE);
            } else {
                viewHolder.dishPriceTag.setVisibility(View.GONE);
                viewHolder.dishCurrentPrice.setText(dishInfo.getCurrentPrice());
                // Every row receives the same value, from the model's getDishMaxCurrentPrice, as
                // its minimum length.
                viewHolder.dishCurrentPrice.setMinLength(mModel.getDishMaxCurrentPrice());
                viewHolder.dishCurrentPrice.setVisibility(View.VISIBLE);
                if (NumberUtils.parseDecimal(dishInfo.getCurrentPrice()) != NumberUtils.parseDecimal(dishInfo.getOrigin_price())) {
                    viewHolder.dishOriginalPrice.setVisibility(View.VISIBLE);
                    viewHolder.dishOriginalPrice.setText(Utils.formatPrice(dishInfo.getOrigin_price()));
                } else {
                    viewHolder.dishOriginalPrice.setVisibility(View.GONE);
                }
            }

            // When collapsed, a dish past the third in a list of more than three is hidden even
            // after binding. Otherwise the row is made visible, which also reveals rows that
            // addDishText hid earlier.
            if (list.size() > 3 && position > 2 && mModel.getHideMoreResult()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

        } else {
            mShopSearchTextDishLay.setVisibility(View.GONE);
        }

    }


    /**
     * Holder for one picture slot, stored as that slot view's tag. In KA slots, dishPriceTag stays
     * null.
     */
    public class DishViewHolder {
        public SimpleDraweeView dishPic;
        public TextView dishName;
        public CurrencyTextView dishCurrentPrice;
        public CurrencyTextView dishOriginalPrice;
        public TextView saleLabel;
        public TextView dishPriceTag;

        private DishViewHolder() {
        }
    }

    /**
     * Holder for one text dish row, stored as that row's tag.
     */
    public class DishTextViewHolder {
        public TextView dishName;
        public CurrencyTextView dishCurrentPrice;
        public CurrencyTextView dishOriginalPrice;
        public TextView dishPriceTag;

        private DishTextViewHolder() {
        }
    }

    /**
     * The bar appears only with more than three dishes. Each click flips the hide flag stored on
     * the model, so the state survives rebinding the same model, then rebuilds the text rows from
     * index 3 and refreshes the label.
     */
    private void setLookMoreResult() {
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 3) {
            lookMoreResult.setVisibility(View.VISIBLE);
            setLookMoreText();
            lookMoreResult.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*
                    * 站内搜索
                    * act: searchpg.result.more
                    * des: 搜索页-搜索结果页-点击“商家商品结果多于3个时“查看其它相关结果”
                    */
                    StatReporter2.sendStatistic("searchpg.result.more", "click");
                    // Flips the flag: hidden becomes shown and shown becomes hidden.
                    mModel.setHideMoreResult(mModel.getHideMoreResult() ? false : true);
                    showOrHideLayout();
                    setLookMoreText();
                }
            });
            lookMoreResult.setOnTouchListener(alphaOnTouchListener);

        } else {
            lookMoreResult.setVisibility(View.GONE);
        }
    }

    /**
     * Collapsed shows "查看其它相关结果(n)" with n = size - 3 and a down arrow, so 5 dishes give (2).
     * Expanded shows "收起" with an up arrow. Callers reach this only with more than three dishes,
     * so n is always positive.
     */
    private void setLookMoreText() {
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            if (mModel.getHideMoreResult()) {
                lookMoreResultText.setText("查看其它相关结果(" + (mModel.getDish_list().size() - 3) + ")");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_down);
            } else {
                lookMoreResultText.setText("收起");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_up);
            }
        }
    }

    /**
     * Rebuilds only the text rows from index 3. The picture strip is left as it is.
     */
    private void showOrHideLayout() {
        addDishText(mModel.getDish_list(), 3);
    }

    /**
     * 设置高亮展示
     *
     * @param tv
     * @param getName
     * @param getHighlight
     */
    private void setHighLight(TextView tv, String getName, String getHighlight) {
        // Passes the text, the highlight value and the red color resource on to
        // SearchUtils.setHighlight.
        SearchUtils.setHighlight(tv, getName, getHighlight, getResources().getColor(R.color.waimai_red));
    }

    /**
     * Joins up to three parts, adding a divider only between non-empty parts: rating, monthly
     * sales and average price. For example, rating 4.6, a sales text and average "25" give "4.6分
     * |  <sales>  |  人均 <avg>".
     */
    private void setSaleInfo() {
        if (null != mModel) {
            SpanTextBuilder saleInfoBuilder = new SpanTextBuilder();
            float rating = mModel.getRating();
            // A rating of exactly 0 is left out. Any other rating is shown red and bold, with "分"
            // after it.
            if (0 != rating) {
                saleInfoBuilder.append(rating + "分",
                            new ForegroundColorSpan(RED_COLOR),
                            new StyleSpan(Typeface.BOLD));
            }

            String saledMonth = String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly),
                    mModel.getSaledMonth());
            // The sales text comes from a format resource and is dropped whenever the formatted
            // result contains "-1".
            if (!TextUtils.isEmpty(saledMonth) && !saledMonth.contains("-1")) {
                if (!TextUtils.isEmpty(saleInfoBuilder)) {
                            saleInfoBuilder.append(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
                }
                saleInfoBuilder.append(saledMonth);
            }

            String avgPriceString = "";
            // An average price that is empty or "0" is left out. Otherwise the model's price with
            // its currency form is used.
            if (TextUtils.isEmpty(mModel.getAvgPrice())
                        || "0".equals(mModel.getAvgPrice())) {
                avgPriceString = "";
            } else {
                avgPriceString = mModel.getAvgPriceWithRMB();
            }

            if (!TextUtils.isEmpty(avgPriceString)) {
                if (!TextUtils.isEmpty(saleInfoBuilder)) {
                            saleInfoBuilder.append(DIVIDE, new ForegroundColorSpan(DIVIDE_COLOR));
                }
                saleInfoBuilder.append(AVERAGE).append(" ").append(avgPriceString);
            }

            // The label is hidden when none of the three parts produced text.
            if (!TextUtils.isEmpty(saleInfoBuilder)) {
                mShopBusinessLabel.setVisibility(View.VISIBLE);
                mShopBusinessLabel.setText(saleInfoBuilder);
            } else {
                mShopBusinessLabel.setVisibility(View.GONE);
            }
        } else {
            mShopBusinessLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The status label is hidden when the status is empty or "3". Otherwise it gets the status and
     * the start-dispatch text. With a null model, the label is left unchanged.
     */
    private void setShopStatusOrActivity() {
        if (null != mModel) {
            String bussinessStatus = mModel.getBussinessStatus();
            if (TextUtils.isEmpty(bussinessStatus) || "3".equals(bussinessStatus)) {
                mShopBusinessOrActivityLabel.setVisibility(View.GONE);
            } else {
                mShopBusinessOrActivityLabel.setNonBusinessData(bussinessStatus, mModel.getStartDispatchText());
                mShopBusinessOrActivityLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses one of two fixed pairs of text color and background drawable. The null check skips
     * styling when the badge view is absent.
     */
    private void setExpStyle(boolean isHummingBird) {
        if (tvBdExp != null) {
            if (isHummingBird) {
                tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
            } else {
                tvBdExp.setTextColor(Color.parseColor("#333333"));
                tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
            }
        }
    }

}

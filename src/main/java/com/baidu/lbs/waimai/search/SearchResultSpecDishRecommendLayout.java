/*
 * Shows a shop's matching dishes inside a search result card as one row per dish, reusing rows
 * from earlier binds. setData first calls addDish, which grows the container to the list size or
 * hides surplus rows, then has updateDish fill each row with image, highlighted name, prescription
 * tag, prices, exposure tracking and a click route. setLookMoreResult then adds a toggle when
 * there are more than two dishes. The model's hide flag is the shared state: updateDish reads it
 * to hide rows past the second, and the toggle flips it and rebinds through addDish.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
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
import java.util.Map;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class SearchResultSpecDishRecommendLayout extends FrameLayout {
    public Context mContext;
    /**
     * Holds one inflated row per dish; each row's tag is its DishTextViewHolder, which addDish
     * reads back on rebinds.
     */
    public LinearLayout mDishContainer;
    public static final int DEFAULT_DISH_VIEW_AMOUNT = 2;
    /**
     * One listener instance is shared by every dish row and by the look-more toggle.
     */
    public PressAlphaTouchListener alphaOnTouchListener = new PressAlphaTouchListener();
    /**
     * The same params object is passed to every addView call, so all rows get full width and wrap
     * their content height.
     */
    public LinearLayout.LayoutParams dishLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Shared by all rows, so setDishInfo must clear it before building each row's text.
     */
    public SpanTextBuilder mDishInfoSpanny = new SpanTextBuilder();
    public LinearLayout mLookMoreLayout;
    public ImageView mLookMoreArrow;
    public TextView mLookMoreText;
    public static final String MONTH_SALE = "月售";
    public static final String GOOD_NUM = "赞";
    public static final String BLANK = " ";
    public static final String DIVIDE = " | ";


    public SearchResultSpecDishRecommendLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchResultSpecDishRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors route here so the layout is inflated and the views are looked up whether
     * the view is built in code or from XML.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.listitem_search_shoplist_dishspec_dish_recommend_layout, this);
        mDishContainer = (LinearLayout) findViewById(R.id.search_dishspec_dish_pic_container);
        mLookMoreLayout = (LinearLayout) findViewById(R.id.search_dishspec_look_more_result_layout);
        mLookMoreText = (TextView) findViewById(R.id.search_dishspec_look_more_result_text);
        mLookMoreArrow = (ImageView) findViewById(R.id.search_dishspec_look_more_result_arrow);
    }


    /**
     * Order matters: rows are bound first, then the toggle text reads the hide flag that
     * updateDish has already applied.
     */
    public void setData(final SearchResultShopItemModel model) {
        addDish(mDishContainer, model);
        setLookMoreResult(model);
    }

    /**
     * Rows are never removed, only hidden or added. For example, 3 rows with 1 dish gives diff 2:
     * row 0 is rebound and rows 1 and 2 are set to GONE. 1 row with 4 dishes gives diff -3: three
     * rows are inflated, then all four are bound. Equal counts add nothing and rebind every row.
     */
    private void addDish(ViewGroup container, final SearchResultShopItemModel model) {
        final ArrayList<SearchResultShopItemModel.DishList> dishList = model.getDish_list();
        // A null dish list counts as zero dishes.
        int dishListSize = dishList == null ? 0 : dishList.size();
        int currentDishCount = container.getChildCount();
        int dishCountDiff = currentDishCount - dishListSize;
        if (dishCountDiff > 0) {
            for (int i = 0; i < currentDishCount; i++) {
                if (i < dishListSize) {
                    container.getChildAt(i).setVisibility(View.VISIBLE);

                    View currentView = container.getChildAt(i);
                    updateDish(container, currentView, model, dishList, (DishTextViewHolder) currentView.getTag(), i);
                } else {
                    container.getChildAt(i).setVisibility(View.GONE);
                }

            }
        } else {
            for (int i = 0; i < Math.abs(dishCountDiff); i++) {
                DishTextViewHolder holder = new DishTextViewHolder();
                // Inflated with no parent so addView can attach it with the shared
                // dishLayoutParams.
                View view = inflate(mContext, R.layout.listitem_search_shoplist_dishspec_dish_recommend_item, null);
                holder.dishPic = (SimpleDraweeView) view.findViewById(R.id.dish_pic);
                holder.dishName = (TextView) view.findViewById(R.id.dish_name);
                holder.dishInfo = (TextView) view.findViewById(R.id.dish_info);
                holder.dishCurrentPrice = (CurrencyTextView) view.findViewById(R.id.dish_current_price);
                holder.dishOriginPrice = (CurrencyTextView) view.findViewById(R.id.dish_origin_price);
                holder.dishPriceTag = (TextView) view.findViewById(R.id.dish_price_tag);
                container.addView(view, dishLayoutParams);
                // The tag is set before the binding loop below casts getTag back to the holder.
                view.setTag(holder);
            }

            for (int i = 0; i < dishListSize; i++) {
                View currentView = container.getChildAt(i);
                updateDish(container, currentView, model, dishList, (DishTextViewHolder) currentView.getTag(), i);

            }
        }
    }

    /**
     * Assumes position is a valid index into dishList. The holder must be the tag of view.
     */
    private void updateDish(final ViewGroup container, View view, final SearchResultShopItemModel model,
                            final ArrayList<SearchResultShopItemModel.DishList> dishList, DishTextViewHolder holder, final int position) {
        if (!CommonUtils.isListEmpty(dishList)) {
            container.setVisibility(View.VISIBLE);
            final SearchResultShopItemModel.DishList dishItem = dishList.get(position);
            holder.dishName.setText(dishItem.getName());
            setHighLight(holder.dishName, dishItem.getName(), dishItem.getHighlight());
            if (!TextUtils.isEmpty(dishItem.getDishpic_url())) {
                // The same 60dp size is used both to request a resized image URL and as Fresco's
                // decode size.
                int dishImageSize = Utils.dipToPx(mContext, 60.0F);
                //保留上一个url，防止图片重复加载
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.resizeImageUrl(dishItem.getDishpic_url(), dishImageSize, dishImageSize)))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(dishImageSize, dishImageSize))
                        .build();
                // Passing the row's current controller lets Fresco reuse it when a recycled row is
                // rebound.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(holder.dishPic.getController())
                        .build();
                holder.dishPic.setController(controller);
            } else {
                holder.dishPic.setImageURI((Uri) null);
            }
            // Tracking uses a one-based index, so position 0 is reported as "1".
            final String positionString = position + 1 + "";
            final String shopId;
            // Null or empty IDs are sent as "" so the tracking maps never hold null values.
            if (TextUtils.isEmpty(model.getShopId())) {
                shopId = "";
            } else {
                shopId = model.getShopId();
            }
            final String dishId;
            if (TextUtils.isEmpty(dishItem.getId())) {
                dishId = "";
            } else {
                dishId = dishItem.getId();
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("restaurant_id", shopId);
            params.put("is_shop", "1");
            params.put("dish_id", dishId);
            params.put("index", positionString);
            // The exposure event is tied to this whole layout, with the row's one-based index as
            // the spmd value.
            SpmViewTracker.expose(SearchResultSpecDishRecommendLayout.this, "Item-Show_DishSearchResults_Dish", params, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Item-Show_DishSearchResults_Dish";
                }

                @Override
                public String getSpmd() {
                    return positionString;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.route(dishItem.getBdwm_url(), getContext());
                    // This legacy event reports the zero-based position, while the spm event below
                    // reports the one-based positionString.
                    JSONObject common = StatReporter2.putJsonValue(new JSONObject(), "shop_id", model.getShopId());
                    StatReporter2.putJsonValue(common, "dish_id", dishItem.getId());
                    StatReporter2.putJsonValue(common, "index", position);
                    JSONObject dcsData = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                    StatReporter2.sendEvent("searchresultpg.coursemdc", PageNameManager.getInstance().getPreviousPageName(), "click", dcsData.toString());

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("restaurant_id", shopId);
                    params.put("is_shop", "1");
                    params.put("dish_id", dishId);
                    params.put("index", positionString);
                    SpmEventHelper.trackViewWithPre(view, "Page_Search", "Item-Click_DishSearchResults_Dish", params, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Item-Click_DishSearchResults_Dish";
                        }

                        @Override
                        public String getSpmd() {
                            return positionString;
                        }
                    });
                }
            });
            view.setOnTouchListener(alphaOnTouchListener);

            // 设置处方药标识
            if (dishItem.getDrug_info() == null) {
                holder.dishPriceTag.setVisibility(GONE);
            } else {
                String type = dishItem.getDrug_info().getPrescription_type();
                if ("1".equals(type)) {
                    holder.dishPriceTag.setVisibility(View.VISIBLE);
                } else {
                    holder.dishPriceTag.setVisibility(GONE);
                }
            }

            setDishInfo(holder.dishInfo, dishItem);
            holder.dishCurrentPrice.setText(dishItem.getCurrentPrice());

            // The original price is shown only when it parses to a different value than the
            // current one. For example, current "12.5" and origin "15" show the origin price,
            // while "15" and "15.00" hide it if both parse to the same number.
            if (NumberUtils
                    .parsePrice(dishItem.getCurrentPrice()) != NumberUtils
                    .parsePrice(dishItem.getOrigin_price())) {
                holder.dishOriginPrice.setVisibility(View.VISIBLE);
                holder.dishOriginPrice.setText(CommonUtils.truncateToTwoDecimals(dishItem.getOrigin_price()));
            } else {
                holder.dishOriginPrice.setVisibility(View.GONE);
            }

            // 超过2份菜品
            if (dishList.size() > DEFAULT_DISH_VIEW_AMOUNT && position > DEFAULT_DISH_VIEW_AMOUNT - 1 && model.getHideMoreResult()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            // Reached only for a null or empty list, which hides the whole container.
            container.setVisibility(View.GONE);
        }
    }

    private void setDishInfo(TextView dishInfo, SearchResultShopItemModel.DishList dishListItem) {
        // Without clearing, the text of earlier rows would pile up in the shared builder. For
        // example, a month sale of 30 and a recommend count of 5 give "月售30 赞5".
        mDishInfoSpanny.clear();
        mDishInfoSpanny.append(MONTH_SALE).append(dishListItem.getMonth_sale()).append(BLANK).append(GOOD_NUM).append(dishListItem.getRecommend_num());
        dishInfo.setText(mDishInfoSpanny);
    }

    /**
     * The toggle exists only when there are more than DEFAULT_DISH_VIEW_AMOUNT dishes, because
     * with two or fewer dishes no row is ever hidden.
     */
    private void setLookMoreResult(final SearchResultShopItemModel model) {
        if (model.getDish_list() == null || model.getDish_list().size() <= DEFAULT_DISH_VIEW_AMOUNT) {
            mLookMoreLayout.setVisibility(GONE);
        } else {
            mLookMoreLayout.setVisibility(VISIBLE);
            setLookMoreText(model);
            mLookMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatReporter2.sendStatistic("searchpg.result.more", "click");
                    // Flipping the flag and calling addDish again keeps the row count the same, so
                    // every row is rebound and updateDish re-evaluates which rows are hidden.
                    model.setHideMoreResult(!model.getHideMoreResult());
                    addDish(mDishContainer, model);
                    setLookMoreText(model);
                }
            });
            mLookMoreLayout.setOnTouchListener(alphaOnTouchListener);
        }
    }

    /**
     * Does nothing for a null or empty list, so the previous text stays.
     */
    private void setLookMoreText(final SearchResultShopItemModel model) {
        if (model.getDish_list() != null && model.getDish_list().size() > 0) {
            if (model.getHideMoreResult()) {
                // The count in brackets is the number of hidden dishes, size minus 2; for example,
                // 5 dishes give "(3)".
                mLookMoreText.setText("查看其它相关结果" + "(" + (model.getDish_list().size() - 2) + ")");
                mLookMoreArrow.setBackgroundResource(R.drawable.search_result_arrow_down);
            } else {
                mLookMoreText.setText("收起");
                mLookMoreArrow.setBackgroundResource(R.drawable.search_result_arrow_up);
            }
        }
    }

    /**
     * Caches the views of one dish row so rebinding needs no findViewById lookups. The private
     * constructor means only this layout creates holders, in addDish.
     */
    public class DishTextViewHolder {
        public SimpleDraweeView dishPic;
        public TextView dishName;
        public TextView dishInfo;
        public CurrencyTextView dishCurrentPrice;
        public CurrencyTextView dishOriginPrice;
        public TextView dishPriceTag;

        private DishTextViewHolder() {
        }
    }

    private void setHighLight(TextView textView, String content, String highlight) {
        // Highlighting uses the app's red color resource, applied by SearchUtils.
        SearchUtils.setHighlight(textView, content, highlight, getResources().getColor(R.color.waimai_red));
    }
}

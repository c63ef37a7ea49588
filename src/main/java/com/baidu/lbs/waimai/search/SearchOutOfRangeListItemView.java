/*
 * Renders one shop row in the out-of-range search results. The constructor inflates the layout and
 * caches its child views. setItemModel then binds a shop model: logistics label, logo loaded
 * through Fresco, star tag, hot dishes, a fixed out-of-range badge, welfare view, monthly sales,
 * the name with search keywords in red, a tag row and the cart badge, and it makes a tap route to
 * the shop's URL. The bound model is kept in mModel, which the welfare click listener reads and
 * changes later. So setItemModel must run before that listener fires. getItemViewType packs
 * welfare counts into one int that separates rows by welfare layout.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.BaseShopItemModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.widget.DraweeIconTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.widget.HomeShopListTagLabelLayout;
import me.ele.star.waimaihostutils.widget.ShopWelfareView;

public class SearchOutOfRangeListItemView extends BaseListItemView<ShopItemModel> {
    /**
     * 16 is the number of values four bits can hold; the masks are 16 - 1 = 15, and the shift of 4
     * puts the basic count above the activity count.
     */
    public static final int MAX_ACTIVITY_WELFARE = 16;
    public static final int MAX_ACTIVITY_WELFARE_MASK = 15;
    public static final int MAX_BASIC_SHIFT = 4;
    public static final int MAX_BASIC_WELFARE = 16;
    public static final int MAX_BASIC_WELFARE_MASK = 15;
    /**
     * setItemModel compares the logistics text against this exact string; a match selects the blue
     * style in setExpStyle, and any other text gets the gray style.
     */
    public static final String EXP_HUMMINGBIRD = "蜂鸟专送";
    public Context mContext;
    /**
     * Set at the start of setItemModel; the welfare listener and setWelfareIcon read it later and
     * cast it back to ShopItemModel.
     */
    public BaseShopItemModel mModel;
    public TextView tvOutOfRange;
    public TextView shopNameTextView;
    public TextView tvBdExp;
    public NumberTextView tvShoppedNum;
    public TextView tvStatusAssist;
    public SimpleDraweeView shopImageView;
    public ShopWelfareView<ShopItemModel> mWelfareLayout;
    public TextView mShopLogoTag;
    public DraweeIconTextView hotSaleTextView;
    public LinearLayout hotSaleLinear;
    public HomeShopListTagLabelLayout mHomeShopListTagLabelLayout;
    /**
     * Keywords taken from the bound model; null means the shop name is shown with no highlighting.
     */
    public List<String> highLightWord;
    public OnClickListener viewClickListener = new OnClickListener() {
        {
            InstantFixClassMap.get(4759, 31354);
        }

        @Override
        public void onClick(View v) {
            IncrementalChange change = InstantFixClassMap.get(4759, 31355);
            if (change != null) {
                change._access$dispatch(31355, this, v);
                return;
            }
            // Flips the expanded flag on the model bound last. It needs setItemModel to have run
            // first, because mModel is null until then.
            SearchOutOfRangeListItemView.this.mModel.setExpanded(!SearchOutOfRangeListItemView.this.mModel.isExpanded());
            if (SearchOutOfRangeListItemView.this.mWelfareLayout != null) {
                // Rebinds the welfare view from the same model so it redraws in the state just
                // toggled.
                SearchOutOfRangeListItemView.this.setWelfareIcon(true);
            }
        }
    };

    public SearchOutOfRangeListItemView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(4761, 31359);
        if (change != null) {
            change._access$dispatch(31359, this, context);
            return;
        }
        inflate(context, R.layout.listitem_oor_search, this);
        this.hotSaleLinear = (LinearLayout) findViewById(R.id.linear_hot_sale);
        this.hotSaleTextView = (DraweeIconTextView) findViewById(R.id.tv_hot_sale);
        // The fire icon and 12sp size are set once here because they do not change between bound
        // items.
        this.hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        this.hotSaleTextView.getText().setTextSize(12.0f);
        this.tvOutOfRange = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        this.tvShoppedNum = (NumberTextView) findViewById(R.id.waimai_shoplist_shopped_num);
        this.shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        this.mShopLogoTag = (TextView) findViewById(R.id.waimai_shoplist_shopped_logo_tag);
        this.shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        this.tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        this.tvStatusAssist = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_start_delivery_time);
        this.mHomeShopListTagLabelLayout = (HomeShopListTagLabelLayout) findViewById(R.id.waimai_shoplist_item_recommend_tag_layout);
        // Raw cast to the generic type; setWelfareIcon later passes it a ShopItemModel.
        this.mWelfareLayout = (ShopWelfareView) findViewById(R.id.shoplist_welfare_layout);
    }

    // Basic welfare count goes into the upper bits, activity welfare count into the lower four bits.
    public int getItemViewType(ShopItemModel model) {
        int basic = 0;
        IncrementalChange change = InstantFixClassMap.get(4761, 31360);
        if (change != null) {
            // Unboxes whatever Number the dispatcher returns, so the caller still gets a plain int
            // type.
            return ((Number) change._access$dispatch(31360, this, model)).intValue();
        }
        if (model != null && model.getWelfareBasicInfos() != null && model.getWelfareBasicInfos().size() > 0) {
            // Example: 3 basic and 2 activity infos give (3 << 4) | 2 = 50. The & 15 wraps counts
            // at 16, so 16 basic infos and none for activity give 0, the same as a shop with no
            // welfare.
            basic = model.getWelfareBasicInfos().size() & 15;
        }
        int activity = 0;
        if (model != null && model.getWelfareActInfos() != null && model.getWelfareActInfos().size() > 0) {
            activity = model.getWelfareActInfos().size() & 15;
        }
        return (basic << 4) | activity;
    }

    private void setHotSale(ShopItemModel model) {
        IncrementalChange change = InstantFixClassMap.get(4761, 31361);
        if (change != null) {
            change._access$dispatch(31361, this, model);
        } else if (model.getTopHotDish() == null || model.getTopHotDish().length <= 0) {
            this.hotSaleLinear.setVisibility(View.GONE);
        } else {
            this.hotSaleLinear.setVisibility(View.VISIBLE);
            // Joins the dish names with "、"; for example, dishes A and B show as "热销: A、B".
            this.hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", model.getTopHotDish()));
        }
    }

    private void setWelfareIcon(boolean isListBackground) {
        IncrementalChange change = InstantFixClassMap.get(4761, 31362);
        if (change != null) {
            change._access$dispatch(31362, this, new Boolean(isListBackground));
        } else {
            // Hands the current mModel to the welfare view with style "b". The cast fails if
            // mModel holds some other BaseShopItemModel subtype.
            this.mWelfareLayout.setModel((ShopItemModel) this.mModel, "b");
        }
    }

    private void setOutOfRangeTip() {
        IncrementalChange change = InstantFixClassMap.get(4761, 31363);
        if (change != null) {
            change._access$dispatch(31363, this);
            return;
        }
        // The badge does not read the model, so every bound row gets the same text, color and
        // background.
        this.tvOutOfRange.setText("超出配送范围");
        this.tvOutOfRange.setTextColor(getResources().getColor(R.color.outOfRange_red));
        this.tvOutOfRange.setTextSize(10.0f);
        Utils.setViewBackground(this.tvOutOfRange, getResources().getDrawable(R.drawable.waimai_shoplist_item_out_of_range_reserve_bg_shape));
        // setPadding takes raw pixels, so this padding does not scale with screen density the way
        // dp values would.
        this.tvOutOfRange.setPadding(6, 1, 6, 1);
    }

    @Override
    public void setItemModel(ShopItemModel shopItemModel, int position) {
        IncrementalChange change = InstantFixClassMap.get(4761, 31364);
        if (change != null) {
            change._access$dispatch(31364, this, shopItemModel, new Integer(position));
            return;
        }
        // Stored first because setWelfareIcon, the welfare listener and the lines below read
        // mModel rather than the parameter.
        this.mModel = shopItemModel;
        // Null or empty logistics text hides the label instead of showing an empty box.
        if (TextUtils.isEmpty(shopItemModel.getFront_logistics_text())) {
            this.tvBdExp.setVisibility(View.GONE);
        } else {
            String expText = shopItemModel.getFront_logistics_text();
            this.tvBdExp.setText(expText);
            this.tvBdExp.setVisibility(View.VISIBLE);
            setExpStyle(EXP_HUMMINGBIRD.equals(expText));
        }
        if (!TextUtils.isEmpty(this.mModel.getLogoUrl())) {
            // 80dp in pixels is used both to ask the server for a resized image and as Fresco's
            // decode size, so the bitmap is not bigger than needed. setOldController lets a
            // recycled view reuse its controller.
            int logoSize = Utils.dip2px(this.mContext, 80.0f);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.resizeImageUrl(this.mModel.getLogoUrl(), logoSize, logoSize))).setProgressiveRenderingEnabled(true).setResizeOptions(new ResizeOptions(logoSize, logoSize)).build();
            this.shopImageView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(this.shopImageView.getController()).build());
        } else {
            // Clearing the image stops a recycled row from keeping the previous shop's logo.
            this.shopImageView.setImageURI((Uri) null);
        }
        // Only the value 1 shows the tag; any other value hides it.
        if (1 == shopItemModel.getIs_star_search_shop()) {
            this.mShopLogoTag.setVisibility(View.VISIBLE);
        } else {
            this.mShopLogoTag.setVisibility(View.GONE);
        }
        setHotSale(shopItemModel);
        setOutOfRangeTip();
        setWelfareIcon(false);
        // Puts getSaledMonth() into the string resource's format pattern and shows it in the fixed
        // filter-title color.
        changeShopStatusAssist(this.tvStatusAssist, String.format(getResources().getString(R.string.waimai_shoplist_adapter_item_has_sold_monthly), new Object[]{Integer.valueOf(this.mModel.getSaledMonth())}), R.color.waimai_shoplist_item_filter_title);
        // The same listener object is attached again on each bind; it reads mModel, so it always
        // acts on the current shop.
        this.mWelfareLayout.setOnClickListener(this.viewClickListener);
        this.highLightWord = shopItemModel.getKeywd();
        if (this.highLightWord == null) {
            this.shopNameTextView.setText(this.mModel.getShopName());
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(this.mModel.getShopName());
            for (int i = 0; i < this.highLightWord.size(); i++) {
                // index_prefix and index are the same case-insensitive search, so only the first
                // match of each keyword is found. Example: name "Pizza Hut" and keyword "hut" give
                // start 6 and end 9.
                int index_prefix = this.mModel.getShopName().toLowerCase().indexOf(this.highLightWord.get(i).toLowerCase());
                int index = this.mModel.getShopName().toLowerCase().indexOf(this.highLightWord.get(i).toLowerCase());
                int index_surfix = index + this.highLightWord.get(i).length();
                // Once the start is 0 or more the other two checks always hold, since the end is
                // the start plus a length; a keyword that is not found (-1) is skipped.
                if (index_prefix >= 0 && index_surfix >= 0 && index_prefix <= index_surfix) {
                    // -65536 is 0xFFFF0000, opaque red (Color.RED). Exclusive bounds color
                    // characters 6 to 8 in the example.
                    ssb.setSpan(new ForegroundColorSpan(-65536), index_prefix, index_surfix, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.shopNameTextView.setText(ssb);
        }
        String category_name = shopItemModel.getShop_category_name();
        String recommendEvalStr = shopItemModel.getRecommended_reason();
        String customize_recommended_reason = shopItemModel.getCustomize_recommended_reason();
        String top_list_tag = shopItemModel.getTop_list_tag();
        // tags and tagTypes are parallel lists read by index: type 0 is the category, 1 the
        // top-list tag, 2 the custom reason or special tags, 3 the recommended reason.
        List<String> tags = new ArrayList();
        List<Integer> tagTypes = new ArrayList();
        if (!TextUtils.isEmpty(category_name)) {
            tags.add(category_name);
            tagTypes.add(Integer.valueOf(0));
        }
        // A top-list tag shuts out the reason and special tags. Otherwise the custom reason and
        // all special tags are added, and the recommended reason is used only when there is no
        // custom reason and no special tag. Example: category "Noodles", custom "X", specials [A,
        // B] give [Noodles, X, A, B] with types [0, 2, 2, 2].
        if (!TextUtils.isEmpty(top_list_tag)) {
            tags.add(top_list_tag);
            tagTypes.add(Integer.valueOf(1));
        } else {
            boolean isAddCus = false;
            if (!TextUtils.isEmpty(customize_recommended_reason)) {
                isAddCus = true;
                tags.add(customize_recommended_reason);
                tagTypes.add(Integer.valueOf(2));
            }
            if (shopItemModel.getSpecial_shop_tags() == null || shopItemModel.getSpecial_shop_tags().size() <= 0) {
                if (!isAddCus && !TextUtils.isEmpty(recommendEvalStr)) {
                    tags.add(recommendEvalStr);
                    tagTypes.add(Integer.valueOf(3));
                }
            } else {
                for (int j = 0; j < shopItemModel.getSpecial_shop_tags().size(); j++) {
                    tags.add(shopItemModel.getSpecial_shop_tags().get(j));
                    tagTypes.add(Integer.valueOf(2));
                }
            }
        }
        // With no category and no other tag the list is empty, and the row is hidden rather than
        // shown blank.
        if (Utils.isNotEmpty(tags)) {
            this.mHomeShopListTagLabelLayout.setVisibility(View.VISIBLE);
            this.mHomeShopListTagLabelLayout.setData(tags, tagTypes, "b");
        } else {
            this.mHomeShopListTagLabelLayout.setVisibility(View.GONE);
        }
        // Updates the count badge from the dishes recorded for this shop id.
        ShopMenuUtils.updateDishCountBadge(this.mContext, this.tvShoppedNum, shopItemModel.getShopId());
        // A new listener is created on each bind. It captures this shopItemModel, so a tap routes
        // to the URL of the shop bound at that time.
        setOnClickListener(new OnClickListener() {
            {
                InstantFixClassMap.get(4760, 31356);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange change1 = InstantFixClassMap.get(4760, 31357);
                if (change1 != null) {
                    change1._access$dispatch(31357, this, v);
                } else {
                    UrlRouter.route(shopItemModel.getBdwmUrl(), SearchOutOfRangeListItemView.this.getContext());
                }
            }
        });
    }

    /**
     * Always makes the view visible; colorId must be a color resource id, since it is resolved
     * through getResources().
     */
    private void changeShopStatusAssist(TextView shopStatusAssist, String msg, int colorId) {
        IncrementalChange change = InstantFixClassMap.get(4761, 31365);
        if (change != null) {
            change._access$dispatch(31365, this, shopStatusAssist, msg, new Integer(colorId));
            return;
        }
        shopStatusAssist.setVisibility(View.VISIBLE);
        shopStatusAssist.setTextColor(getResources().getColor(colorId));
        shopStatusAssist.setText(msg);
    }

    private void setExpStyle(boolean isHummingbirdExp) {
        IncrementalChange change = InstantFixClassMap.get(4761, 31366);
        if (change != null) {
            change._access$dispatch(31366, this, new Boolean(isHummingbirdExp));
        } else if (this.tvBdExp != null) {
            // Returns right after the blue style so the gray style below applies only to other
            // logistics text.
            if (isHummingbirdExp) {
                this.tvBdExp.setTextColor(Color.parseColor("#00A6FF"));
                this.tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_blue_bg));
                return;
            }
            this.tvBdExp.setTextColor(Color.parseColor("#333333"));
            this.tvBdExp.setBackground(getResources().getDrawable(R.drawable.shop_list_bd_exp_gray_bg));
        }
    }
}

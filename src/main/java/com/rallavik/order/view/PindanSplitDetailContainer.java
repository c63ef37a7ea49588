/*
 * Builds a vertical list of order rows split by cart: setData stores the products, the per-cart
 * member models and a Context, then refreshViews rebuilds every child. refreshViews inflates one
 * row per product and fills its image, icon, name, quantity, both prices and feature and groupon
 * lines. It groups the rows by cart id in a TreeMap. A second pass walks the carts in key order,
 * adding a member header from bindMemberCard before each cart's rows and, when the Context is a
 * PindanSplitActivity, a fee and discount row from createPackageDiscountView after them.
 * applyOffsets runs only in that pass because it needs maxNumberLength gathered over all rows.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.PindanSplitActivity;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.DishFeatures;
import com.rallavik.order.model.Groupons;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.order.model.PindanModel;
import com.rallavik.router.web.WebRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类或接口的用处描述: 容器
 */
public class PindanSplitDetailContainer extends LinearLayout {
    /**
     * Source rows; null entries are skipped, but a null list throws inside refreshViews right
     * after removeAllViews and the exception is swallowed, leaving the container empty.
     */
    private List<OrderProductContainerModel> products;
    /**
     * Set by setData and by the one-argument constructor only; the two-argument constructor leaves
     * it null, so image sizing and click handling rely on setData having run first.
     */
    private Context context;

    /**
     * These tags let applyOffsets find the price, strike price and feature views inside an already
     * inflated row with findViewWithTag, without keeping references.
     */
    private static final String priceTag = "price";

    private static final String priceStrikeTag = "price_strike";

    private static final String featureTag = "feature";

    /**
     * Longest quantity string seen, added to the feature container's right padding; it starts at 1
     * and is never reset, so across refreshes it can only grow.
     */
    private int maxNumberLength = 1;

    /**
     * Per-cart member data matched to rows by numeric cart id; when null or empty, no header or
     * fee rows are added.
     */
    private List<PindanModel> pindanModels;

    public PindanSplitDetailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PindanSplitDetailContainer(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(List<OrderProductContainerModel> products, List<PindanModel> pindanModels, Context context) {
        this.context = context;
        this.products = products;
        this.pindanModels = pindanModels;
        refreshViews();
    }

    public void refreshViews() {
        // The whole rebuild sits in one try: any exception, such as a null product list or a
        // non-numeric cart id in Integer.valueOf, stops it silently and keeps whatever children
        // were added before the failure.
        try {
            this.removeAllViews();

            // TreeMap orders carts by string comparison, so ids "0", "1", "10", "2" are laid out
            // in that order; a null cart id throws from containsKey and ends the rebuild.
            Map<String, List<View>> productMap = new TreeMap<String, List<View>>();
            for (final OrderProductContainerModel productModel : this.products) {
                if (null == productModel) {
                    continue;
                }
                Context con = getContext();
                LayoutInflater inflater = LayoutInflater.from(con);

                // Inflated with no root, so the layout's root layout attributes are not applied
                // and the row takes the container's default params when added.
                View parentView = inflater.inflate(OrderResources.Layout.order_pindan_split_detail_append, null);

                LinearLayout detailAppendLy = (LinearLayout) parentView
                        .findViewById(OrderResources.Id.confirmorder_detail_append);
                // 点击
                detailAppendLy.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The URL is read from the captured model at click time, and the context
                        // field handed to WebRouter is also read at click time.
                        if (!TextUtils.isEmpty(productModel.getDish_jump_url())) {
                            WebRouter.open(productModel.getDish_jump_url(), context);
                        }
                    }
                });
                SimpleDraweeView mDish_image = (SimpleDraweeView) parentView.findViewById(OrderResources.Id.dish_image);
                String url = productModel.getDish_url();
                if (!TextUtils.isEmpty(url)) {
                    // Requests an image sized 50dp by 50dp, converted to pixels; with no URL the
                    // drawee keeps whatever the layout gives it.
                    FrescoUtils.displaySimpleDraweeView(
                            Utils.convertURLNew(url, Utils.dip2px(context, 50), Utils.dip2px(context, 50)),
                            mDish_image);
                }

                SimpleDraweeView iconImg = (SimpleDraweeView) parentView
                        .findViewById(OrderResources.Id.confirmorder_detailitem_icon);

                String iconUrl = productModel.getIcon_url();
                if (TextUtils.isEmpty(iconUrl)) {
                    iconImg.setVisibility(View.GONE);
                } else {
                    iconImg.setVisibility(View.VISIBLE);
                    iconUrl = iconUrl.replace(".png", "@2x.png");
                    iconImg.setImageURI(Uri.parse(iconUrl));
                }

                TextView headerText = (TextView) parentView.findViewById(OrderResources.Id.confirmorder_detailitem_header);
                headerText.setTag("header");
                String title = productModel.getName();
                headerText.setText(title);
                String number = productModel.getNumber();
                TextView numberText = (TextView) parentView.findViewById(OrderResources.Id.confirmorder_detailitem_amount);
                // The raw string is shown after "x", so a null number displays as "xnull" by Java
                // string concatenation.
                numberText.setText("x" + number);
                // Example: quantities "3" and "12" leave maxNumberLength at 2.
                if (!TextUtils.isEmpty(number) && maxNumberLength < number.length()) {
                    maxNumberLength = number.length();
                }

                TextView price = ((TextView) parentView.findViewById(OrderResources.Id.price));
                price.setTag(priceTag);
                price.setText(Utils.getStringWithoutDot0(productModel.getRightShowPrice()));

                TextView priceStrikethrough = ((TextView) parentView.findViewById(OrderResources.Id.price_strikethrough));
                priceStrikethrough.setTag(priceStrikeTag);
                // The left price fills the strikethrough view, which applyOffsets may later hide.
                priceStrikethrough.setText(Utils.getStringWithoutDot0(productModel.getLeftShowPrice()));

                LinearLayout featureContainer = (LinearLayout) parentView
                        .findViewById(OrderResources.Id.confirmorder_detail_feature_container);
                featureContainer.setTag(featureTag);
                if (Utils.hasContent(productModel.getDish_features())) {
                    StringBuilder sb = new StringBuilder();
                    // i is a first-item flag, 1 until the first non-empty option is appended and 0
                    // after; options "Large", "", "Hot" give "Large, Hot", with empty values
                    // skipped.
                    int i = 1;
                    for (DishFeatures dishFeatures : productModel.getDish_features()) {
                        if (!TextUtils.isEmpty(dishFeatures.getOptionValue())) {
                            if (i != 1) {
                                sb.append(", ");
                            }
                            i = 0;
                            sb.append(dishFeatures.getOptionValue());
                        }
                    }
                    // No feature line is added when every option value is empty.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        TextView featureView = createFeatureTextView();
                        featureView.setText(sb.toString());
                        featureView.setTextColor(getResources().getColor(OrderResources.Color.custom_inputright_gray));
                        featureView.setTextSize(12);
                        featureContainer.addView(featureView);
                    }
                }
                if (Utils.hasContent(productModel.getGroupons())) {
                    // Each groupon gets its own line in the feature container, below the plain
                    // feature line.
                    for (Groupons groupons : productModel.getGroupons()) {
                        TextView featureView = createFeatureTextView();
                        featureView.setTextColor(getResources().getColor(OrderResources.Color.custom_inputright_gray));

                        featureView.setTextSize(12);
                        StringBuilder sb = new StringBuilder();
                        if (Utils.hasContent(groupons.getDishess())) {
                            // Name, a space and " : " leave a double space before the colon; name
                            // "Set A" with dishes Burger (option Spicy) and Cola builds "Set A  :
                            // Burger, Spicy, Cola", options sharing the dishes' comma separator.
                            sb.append(groupons.getName() + " ");
                            sb.append(" : ");
                            int i = 1;
                            for (Groupons.Dishes dish : groupons.getDishess()) {
                                if (i != 1) {
                                    sb.append(", ");
                                }
                                i = 0;
                                sb.append(dish.getName());
                                if (Utils.hasContent(dish.getDish_features())) {
                                    for (DishFeatures dishFeatures : dish.getDish_features()) {
                                        if (!TextUtils.isEmpty(dishFeatures.getOptionValue())) {
                                            sb.append(", " + dishFeatures.getOptionValue());
                                        }
                                    }
                                }
                            }
                        }
                        // With dishes, the name part is coloured by highlightText; without dishes
                        // sb stays empty and only the bare name is shown.
                        if (!TextUtils.isEmpty(groupons.getName()) && !TextUtils.isEmpty(sb.toString())) {
                            featureView.setText(highlightText(sb.toString(), groupons.getName()));
                        } else {
                            featureView.setText(groupons.getName());
                        }
                        featureContainer.addView(featureView);
                    }
                }

                String cardId = productModel.getCart_id();
                // Rows are appended to their cart's list in input order, so order within a cart
                // follows the products list.
                if (productMap.containsKey(cardId)) {
                    productMap.get(cardId).add(parentView);
                } else {
                    List<View> list = new ArrayList<View>();
                    list.add(parentView);
                    productMap.put(cardId, list);
                }

            }
            // Second pass, per cart: header card, then offset-adjusted rows, then the fee row;
            // each check calls indexOfCartId again, which rescans pindanModels every time.
            for (String key : productMap.keySet()) {

                // A header is added only when some PindanModel has the same numeric cart id;
                // Integer.valueOf throws on a non-numeric key, which ends the rebuild through the
                // outer catch.
                if (pindanModels != null && pindanModels.size() > 0
                        && indexOfCartId(Integer.valueOf(key), pindanModels) != -1) {
                    // 加入口袋信息卡片
                    View view = LayoutInflater.from(getContext()).inflate(
                            OrderResources.Layout.order_pindan_orderdetail_card_append, null);
                    bindMemberCard(view, Integer.valueOf(key), indexOfCartId(Integer.valueOf(key), pindanModels));
                    addView(view);
                }

                for (View view : productMap.get(key)) {
                    // Offsets are applied here, not at inflation, because maxNumberLength is final
                    // only once the first loop has seen every product.
                    applyOffsets(view);
                    addView(view);
                }
                // The fee and discount row also requires the Context given to setData to be a
                // PindanSplitActivity; in any other Context a cart gets only its header and rows.
                if (pindanModels != null && pindanModels.size() > 0
                        && indexOfCartId(Integer.valueOf(key), pindanModels) != -1 && context instanceof PindanSplitActivity) {
                    addView(createPackageDiscountView(pindanModels, indexOfCartId(Integer.valueOf(key), pindanModels)));
                }
            }

        } catch (Exception e) {
        }
    }

    private void applyOffsets(View parentView) {
        // Both offsets are read from the OffsetSettings singleton on each call, so every row
        // reflects the settings current at rebuild time.
        int priceOffset = OffsetSettings.instance().priceOffset();
        int nubmberOffset = OffsetSettings.instance().strikeOffset();
        Utils.offsetPrice((TextView) parentView.findViewWithTag(priceTag), priceOffset);
        TextView priceStrikethrough = (TextView) parentView.findViewWithTag(priceStrikeTag);
        // A zero or negative strike offset hides the original-price view instead of offsetting it.
        if (nubmberOffset <= 0) {
            priceStrikethrough.setVisibility(View.GONE);
        } else {
            Utils.offsetPrice(priceStrikethrough, nubmberOffset, new StrikethroughSpan(), true);
        }
        LinearLayout featureContainer = (LinearLayout) parentView.findViewWithTag(featureTag);
        // Example: price offset 40, strike offset 30 and maxNumberLength 2 give a right padding of
        // 72 pixels.
        featureContainer.setPadding(0, 0, priceOffset + nubmberOffset + maxNumberLength, 0);
    }

    private TextView createFeatureTextView() {
        // Creates a 12sp wrap-content view with weight 1, a top margin from the dimension resource
        // and a 15dp right margin; callers set the colour and text.
        TextView featureView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(OrderResources.Dimen.order_detail_group_item_margin),
                Utils.dip2px(getContext(), 15), 0);
        featureView.setLayoutParams(layoutParams);
        featureView.setTextSize(12);
        return featureView;
    }

    private SpannableStringBuilder highlightText(final String text, final String textToHighlight) {
        SpannableStringBuilder highlighted;
        try {

            // Colours the first occurrence of textToHighlight; if it is absent, indexOf returns
            // -1, setSpan throws, and the catch returns the text with no span. "Set A  : Cola"
            // with "Set A" colours characters 0 to 5.
            int[] startIndexes = new int[] { text.indexOf(textToHighlight) };
            highlighted = new SpannableStringBuilder(text);

            highlighted.setSpan(new ForegroundColorSpan(getResources().getColor(OrderResources.Color.custom_title)),
                    startIndexes[0], startIndexes[0] + textToHighlight.length(), HIGHLIGHT_FLAGS);
        } catch (Exception e) {
            highlighted = new SpannableStringBuilder(text);
        }
        return highlighted;
    }

    /**
     * Exclusive-inclusive: text inserted at the span's end takes the highlight colour, text
     * inserted at its start does not.
     */
    private static final int HIGHLIGHT_FLAGS = Spannable.SPAN_EXCLUSIVE_INCLUSIVE;

    private int indexOfCartId(int cartId, List<PindanModel> modelList) {
        // A linear scan with no break, so with duplicate cart ids the last matching index wins; -1
        // means a null list or no match. Ids are compared as numbers after unboxing, so "07"
        // matches 7, and a non-numeric id throws NumberFormatException.
        int position = -1;
        if (modelList != null) {
            for (int i = 0; i < modelList.size(); i++) {
                if (Integer.valueOf(modelList.get(i).getCart_id()) == cartId) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * 包装费配送费差价
     */
    public View createPackageDiscountView(List<PindanModel> modelList, int position) {
        // Each of the three rows (box price, takeout cost, discount) is made visible only when its
        // string is non-null, non-empty and not exactly "0"; "0.00" counts as a value and is
        // shown. position must be a valid index, as returned by indexOfCartId.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rowView = inflater.inflate(OrderResources.Layout.order_pindan_split_package_discount_item, null);
        RelativeLayout mPackage_Layout = (RelativeLayout) rowView.findViewById(OrderResources.Id.package_layout);

        TextView mPackage_price = (TextView) rowView.findViewById(OrderResources.Id.package_price);

        RelativeLayout mSend_layout = (RelativeLayout) rowView.findViewById(OrderResources.Id.send_layout);

        TextView mSend_price = (TextView) rowView.findViewById(OrderResources.Id.send_price);

        RelativeLayout mdiscount_layout = (RelativeLayout) rowView.findViewById(OrderResources.Id.discount_layout);

        TextView mdiscount_price = (TextView) rowView.findViewById(OrderResources.Id.discount_price);

        if (!(modelList.get(position).getPackage_box_price() == null || modelList.get(position).getPackage_box_price().isEmpty() || modelList.get(position).getPackage_box_price()
                .equals("0"))) {
            mPackage_Layout.setVisibility(View.VISIBLE);
            Spanny spanny = new Spanny();
            // Only the currency sign gets the pindanPackageDiscount appearance; the amount keeps
            // the view's own style and is shown exactly as given.
            spanny.append("¥", new TextAppearanceSpan(getContext(), OrderResources.Style.pindanPackageDiscount))
                    .append(modelList.get(position).getPackage_box_price());
            mPackage_price.setText(spanny);
        }
        if (!(modelList.get(position).getTakeout_cost() == null || modelList.get(position).getTakeout_cost().isEmpty() || modelList.get(position).getTakeout_cost().equals("0"))) {
            mSend_layout.setVisibility(View.VISIBLE);
            Spanny spanny = new Spanny();
            spanny.append("¥", new TextAppearanceSpan(getContext(), OrderResources.Style.pindanPackageDiscount)).append(
                    modelList.get(position).getTakeout_cost());
            mSend_price.setText(spanny);
        }

        if (!(modelList.get(position).getDiscount_price() == null || modelList.get(position).getDiscount_price().isEmpty() || modelList.get(position).getDiscount_price().equals("0"))) {
            mdiscount_layout.setVisibility(View.VISIBLE);
            Spanny spanny = new Spanny();
            // The discount alone carries a minus sign before the currency sign.
            spanny.append("-¥", new TextAppearanceSpan(getContext(), OrderResources.Style.pindanPackageDiscount)).append(
                    modelList.get(position).getDiscount_price());
            mdiscount_price.setText(spanny);
        }

        return rowView;
    }

    /**
     * 口袋订单头部卡片信息绑定
     */

    public void bindMemberCard(View view, int cartId, int position) {
        // The member is read from the pindanModels field at position, not from a parameter, so
        // position must index that list; cartId only decides the divider.
        LinearLayout mLayout = (LinearLayout) view.findViewById(OrderResources.Id.member_name_container_layout);
        AnyShapeImageView mImg = (AnyShapeImageView) view.findViewById(OrderResources.Id.member_name_container_img);

        TextView mName = (TextView) view.findViewById(OrderResources.Id.member_name_container);

        TextView mTotal = (TextView) view.findViewById(OrderResources.Id.member_money);

        // The total view is left untouched when no total is given; otherwise the label, the red
        // currency sign in pindanPackageDiscount style and the red amount in pindanMoney style are
        // appended in that order.
        if (!(pindanModels.get(position).getTotal_price() == null || pindanModels.get(position).getTotal_price().isEmpty())) {
            Spanny spanny = new Spanny();
            spanny.append("需付 ");
            spanny.append(
                    "¥",
                    new TextAppearanceSpan(getContext(), OrderResources.Style.pindanPackageDiscount), new ForegroundColorSpan(
                            getContext().getResources().getColor(OrderResources.Color.waimai_red)));
            spanny.append(pindanModels.get(position).getTotal_price(), new TextAppearanceSpan(getContext(),
                    OrderResources.Style.pindanMoney),
                    new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.Color.waimai_red)));
            mTotal.setText(spanny);
        }

        View line = view.findViewById(OrderResources.Id.pindan_line);
        // Cart 0 hides the divider; every other cart's card shows it.
        if (Integer.valueOf(cartId) == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded without checking the URL, while the name is set only when
        // non-empty.
        FrescoUtils.displayImage(pindanModels.get(position).getUser_pic(), mImg);
        if (!(pindanModels.get(position).getUser_name() == null || pindanModels.get(position).getUser_name().isEmpty())) {
            mName.setText(pindanModels.get(position).getUser_name());
        }

        mLayout.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the products of a multi-person (pindan) order as one row per product, grouped under a
 * per-person header by cart id, for the split page. setData stores the product and pindan lists,
 * then refreshViews rebuilds all children in two passes. The first pass inflates and fills a row
 * per product and groups rows by cart id. The second pass adds, for each cart, an optional member
 * header, the styled rows and, on PindanSplitActivity only, a packaging, delivery and discount
 * summary. Column widths come from the shared PriceWidthHolder, and the longest quantity seen is
 * kept in maxNumberLength.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.activity.PindanSplitActivity;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.PindanModel;
import me.ele.star.order.OrderResources;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 拼单拆单页 价钱友好列表 容器
 */
public class PindanSplitDetailContainer extends LinearLayout {
    /**
     * Set by the one-argument constructor and by setData, and used for image sizing, click routing
     * and the PindanSplitActivity check; the two-argument constructor leaves it null until setData
     * runs.
     */
    public Context context;
    public List<OrderProductContainerModel> productModels;
    public List<PindanModel> pindanModels;
    /**
     * These tags mark views inside each inflated row so that styleRow can find them later with
     * findViewWithTag, after the rows have been grouped.
     */
    public static final String PRICE_TAG = "price";
    public static final String PRICE_STRIKE_TAG = "price_strike";
    public static final String FEATURE_TAG = "feature";
    /**
     * Longest quantity string seen so far; it is never reset, so it only grows across refreshes
     * and feeds the feature padding in styleRow.
     */
    public int maxNumberLength = 1;

    public PindanSplitDetailContainer(Context context) {
        super(context);
        InstantFixClassMap.get(990, 6568);
        this.context = context;
    }

    public PindanSplitDetailContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(990, 6567);
    }

    /**
     * Stores both lists and rebuilds at once; productModels must be non-null, otherwise the loop
     * in refreshViews throws and the container stays empty.
     */
    public void setData(List<OrderProductContainerModel> productModels, List<PindanModel> pindanModels, Context mContext) {
        // When the InstantFixClassMap lookup returns a change object, the call is handed to it
        // with the same arguments and the body below is skipped; the other methods begin with the
        // same guard.
        IncrementalChange change = InstantFixClassMap.get(990, 6569);
        if (change != null) {
            change._access$dispatch(6569, this, productModels, pindanModels, mContext);
            return;
        }
        this.context = mContext;
        this.productModels = productModels;
        this.pindanModels = pindanModels;
        refreshViews();
    }

    public void refreshViews() {
        IncrementalChange change = InstantFixClassMap.get(990, 6570);
        if (change != null) {
            change._access$dispatch(6570, this);
            return;
        }
        try {
            // Each refresh starts from an empty container, so repeated calls do not stack
            // duplicate rows.
            removeAllViews();
            // Keys are cart id strings kept in string order, so cart "10" is placed before cart
            // "2".
            final Map<String, List<View>> viewMaps = new TreeMap<>();
            for (final OrderProductContainerModel model : productModels) {
                if (model != null) {
                    View parentView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_pindan_split_detail_append, null);
                    LinearLayout container = (LinearLayout) parentView.findViewById(OrderResources.IdRes.confirmorder_detail_append);
                    // The listener captures this row's model and only routes when the model has a
                    // jump URL; the container's context is read when the click happens, not when
                    // the row is built.
                    container.setOnClickListener(new View.OnClickListener() {

                        {
                            InstantFixClassMap.get(989, 6565);
                        }

                        @Override
                        public void onClick(View v) {
                            IncrementalChange clickChange = InstantFixClassMap.get(989, 6566);
                            if (clickChange != null) {
                                clickChange._access$dispatch(6566, this, v);
                            } else if (!TextUtils.isEmpty(model.getDish_jump_url())) {
                                UrlRouter.route(model.getDish_jump_url(), PindanSplitDetailContainer.this.context);
                            }
                        }
                    });
                    //图片
                    SimpleDraweeView dishImage = (SimpleDraweeView) parentView.findViewById(OrderResources.IdRes.dish_image);
                    String url = model.getDish_url();

                    if (!TextUtils.isEmpty(url)) {
                        // Requests a copy of the image sized to 50dp square; with an empty URL
                        // nothing is loaded and the view keeps its layout default.
                        ImageLoader2.load(Utils.getSizedImageUrl(url, Utils.dip2px(context, 50), Utils.dip2px(context, 50)), dishImage);
                    }
                    //菜品标签
                    SimpleDraweeView iconDraweeView = (SimpleDraweeView) parentView.findViewById(OrderResources.IdRes.confirmorder_detailitem_icon);
                    String icon_url = model.getIcon_url();
                    if (TextUtils.isEmpty(icon_url)) {
                        iconDraweeView.setVisibility(View.GONE);
                    } else {
                        iconDraweeView.setVisibility(View.VISIBLE);
                        iconDraweeView.setImageURI(Uri.parse(icon_url.replace(".png", "@2x.png")));
                    }

                    TextView headerTextView = (TextView) parentView.findViewById(OrderResources.IdRes.confirmorder_detailitem_header);
                    headerTextView.setTag("header");
                    headerTextView.setText(model.getName());

                    //商品数量
                    TextView numberTextView = (TextView) parentView.findViewById(OrderResources.IdRes.confirmorder_detailitem_amount);
                    String number = model.getNumber();
                    numberTextView.setText("x" + number);

                    // Running maximum of the product number lengths. Starting from 1, a number
                    // "12" sets it to 2.
                    if (!TextUtils.isEmpty(number) && (maxNumberLength < number.length())) {
                        maxNumberLength = number.length();
                    }

                    //显示价格
                    TextView priceView = (TextView) parentView.findViewById(OrderResources.IdRes.price);
                    priceView.setTag(PindanSplitDetailContainer.PRICE_TAG);
                    // The right price goes in the main price column and the left price in the
                    // struck-through column that styleRow may hide.
                    priceView.setText(Utils.formatPrice(model.getRightShowPrice()));

                    //划线价格
                    TextView priceStrikethrough = (TextView) parentView.findViewById(OrderResources.IdRes.price_strikethrough);
                    priceStrikethrough.setTag(PindanSplitDetailContainer.PRICE_STRIKE_TAG);
                    priceStrikethrough.setText(Utils.formatPrice(model.getLeftShowPrice()));

                    //特性
                    LinearLayout featureContainer = (LinearLayout) parentView.findViewById(OrderResources.IdRes.confirmorder_detail_feature_container);
                    featureContainer.setTag(FEATURE_TAG);
                    if (Utils.isNotEmpty(model.getDish_features())) {
                        // Non-empty option values are joined with ", " and empty ones skipped, so
                        // "Large", "" and "Spicy" give "Large, Spicy".
                        boolean firstItem = true;
                        StringBuilder normalStringBuilder = new StringBuilder();
                        for (DishFeatures features : model.getDish_features()) {
                            if (!TextUtils.isEmpty(features.getOptionValue())) {

                                if (firstItem) {
                                    firstItem = false;
                                } else {
                                    normalStringBuilder.append(", ");
                                }
                                normalStringBuilder.append(features.getOptionValue());
                            }
                        }
                        // A feature line is only added when at least one option had a value.
                        if (!TextUtils.isEmpty(normalStringBuilder.toString())) {
                            TextView tv = createFeatureTextView();
                            tv.setText(normalStringBuilder.toString());
                            tv.setTextColor(getResources().getColor(OrderResources.ColorRes.custom_inputright_gray));
                            tv.setTextSize(12);
                            featureContainer.addView(tv);
                        }
                    }

                    //种类
                    if (Utils.isNotEmpty(model.getGroupons())) {
                        for (Groupons groupons : model.getGroupons()) {
                            TextView tv = createFeatureTextView();
                            tv.setTextColor(getResources().getColor(OrderResources.ColorRes.custom_inputright_gray));
                            tv.setTextSize(12);
                            // For a groupon "Set A" with dishes "Cola" (option "Iced") and
                            // "Fries", the text becomes "Set A  : Cola, Iced, Fries"; dish names
                            // and their options share the same separator.
                            StringBuilder highLightString = new StringBuilder();
                            if (Utils.isNotEmpty(groupons.getDishess())) {
                                highLightString.append(groupons.getName()).append(" ");
                                highLightString.append(" : ");
                                boolean firstChildDish = true;
                                for (Groupons.Dishes dish : groupons.getDishess()) {
                                    if (firstChildDish) {
                                        firstChildDish = false;
                                    } else {
                                        highLightString.append(", ");
                                    }
                                    highLightString.append(dish.getName());
                                    if (Utils.isNotEmpty(dish.getDish_features())) {
                                        for (DishFeatures dishFeature : dish.getDish_features())
                                            if (!TextUtils.isEmpty(dishFeature.getOptionValue())) {
                                                highLightString.append(", " + dishFeature.getOptionValue());
                                            }
                                    }
                                }
                            }
                            // When the groupon has no dishes the builder stays empty and only the
                            // plain name is shown; otherwise the name at the start of the text is
                            // colored.
                            if (!TextUtils.isEmpty(groupons.getName()) && !TextUtils.isEmpty(highLightString.toString())) {
                                tv.setText(highlightText(highLightString.toString(), groupons.getName()));
                            } else {
                                tv.setText(groupons.getName());
                            }
                            featureContainer.addView(tv);
                        }
                    }
                    // Rows with the same cart id keep their input order inside the group.
                    String cartId = model.getCart_id();
                    //将相同cartid的商品分组
                    if (viewMaps.containsKey(cartId)) {
                        List<View> views = viewMaps.get(cartId);
                        views.add(parentView);
                    } else {
                        List<View> views = new ArrayList<>();
                        views.add(parentView);
                        viewMaps.put(cartId, views);
                    }
                }
            }

            // Second pass: for each cart in key order, a header when a pindan entry matches, then
            // the rows, then on the split page a summary of extra charges.
            for (String cartId : viewMaps.keySet()) {
                // Cart ids are parsed with Integer.valueOf; a header is only added when a pindan
                // entry has the same numeric cart id.
                if (pindanModels != null && pindanModels.size() > 0 && findIndexByCartId(Integer.valueOf(cartId).intValue(), pindanModels) != -1) {
                    View cartHeader = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_pindan_orderdetail_card_append, null);
                    bindMemberView(cartHeader, Integer.valueOf(cartId).intValue(), findIndexByCartId(Integer.valueOf(cartId).intValue(), pindanModels));
                    addView(cartHeader);
                }
                List<View> views = viewMaps.get(cartId);
                for (View view : views) {
                    // Styling runs here rather than in the first pass so that maxNumberLength
                    // already covers every product before any padding is set.
                    styleRow(view);
                    addView(view);
                }
                if (pindanModels != null && pindanModels.size() > 0) {
                    //其他口袋逻辑
                    if (findIndexByCartId(Integer.valueOf(cartId).intValue(), pindanModels) != -1 && context instanceof PindanSplitActivity) {
                        addView(createPackageDiscountView(pindanModels, findIndexByCartId(Integer.valueOf(cartId).intValue(), pindanModels)));
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 给每个商品一个额外的间距，使其显示更好看
     */
    private void styleRow(View view) {
        IncrementalChange change = InstantFixClassMap.get(990, 6571);
        if (change != null) {
            change._access$dispatch(6571, this, view);
            return;
        }
        // Widths come from the shared PriceWidthHolder, so price columns line up across the
        // containers that use it. They are counts of characters (as the other containers' price
        // widths), so each column keeps room for that many; the feature padding adds them up.
        int rightWidth = PriceWidthHolder.getInstance().getRightWidth();
        int leftWidth = PriceWidthHolder.getInstance().getLeftWidth();
        TextView priceView = (TextView) view.findViewWithTag(PRICE_TAG);
        Utils.setTextViewWidth(priceView, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceView.setMinEms(rightWidth);
        TextView strikePriceView = (TextView) view.findViewWithTag(PRICE_STRIKE_TAG);
        // A left width of 0 or less hides the strike price, so no row shows that column.
        if (leftWidth <= 0) {
            strikePriceView.setVisibility(View.GONE);
        } else {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            Utils.setTextViewWidthWithSpan(strikePriceView, ViewGroup.LayoutParams.WRAP_CONTENT, strikethroughSpan, true);
            strikePriceView.setMinEms(leftWidth);
        }
        LinearLayout featureLayout = (LinearLayout) view.findViewWithTag(FEATURE_TAG);
        // The three widths are summed into a right padding, e.g. right 6, left 5 and quantity
        // length 2 give 13; setPadding reads the value as pixels.
        featureLayout.setPadding(0, 0, rightWidth + leftWidth + maxNumberLength, 0);
    }

    /**
     * Builds an empty feature line with weight 1, a top margin from the item margin dimension and
     * a 15dp right margin; callers set the text and color.
     */
    private TextView createFeatureTextView() {
        IncrementalChange change = InstantFixClassMap.get(990, 6572);
        if (change != null) {
            return (TextView) change._access$dispatch(6572, this);
        }
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(OrderResources.DimenRes.order_detail_group_item_margin), Utils.dip2px(getContext(), 15), 0);
        tv.setLayoutParams(layoutParams);
        tv.setTextSize(12);
        return tv;
    }

    /**
     * Colors the first occurrence of highLightText in wholeText; if it is not found the span
     * indices are invalid, setSpan throws, and the plain text is returned.
     */
    private SpannableStringBuilder highlightText(String wholeText, String highLightText) {
        IncrementalChange change = InstantFixClassMap.get(990, 6573);
        if (change != null) {
            return (SpannableStringBuilder) change._access$dispatch(6573, this, wholeText, highLightText);
        }
        SpannableStringBuilder styledText;
        try {
            int[] indices = new int[1];
            indices[0] = wholeText.indexOf(highLightText);
            styledText = new SpannableStringBuilder(wholeText);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted right after the span take the
            // same color.
            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(OrderResources.ColorRes.custom_title)), indices[0], indices[0] + highLightText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            return new SpannableStringBuilder(wholeText);
        }
        return styledText;
    }

    /**
     * Scans the whole list and keeps the last index whose cart id parses to cartId, returning -1
     * for a null list or no match; refreshViews calls it up to four times per cart.
     */
    private int findIndexByCartId(int cartId, List<PindanModel> pindanModels) {
        IncrementalChange change = InstantFixClassMap.get(990, 6574);
        if (change != null) {
            return ((Number) change._access$dispatch(6574, this, cartId, pindanModels)).intValue();
        }
        if (pindanModels != null) {
            int index = -1;
            for (int i = 0; i < pindanModels.size(); i++) {
                if (Integer.valueOf(pindanModels.get(i).getCart_id()).intValue() == cartId) {
                    index = i;
                }
            }
            return index;
        } else {
            return -1;
        }
    }

    /**
     * Builds the summary under a cart from the pindan entry at index; each of the three rows is
     * only made visible when its value is set, and otherwise keeps the layout's default
     * visibility.
     */
    public View createPackageDiscountView(List<PindanModel> pindanModels, int index) {
        IncrementalChange change = InstantFixClassMap.get(990, 6575);
        if (change != null) {
            return (View) change._access$dispatch(6575, this, pindanModels, index);
        }
        View view = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_pindan_split_package_discount_item, null);
        RelativeLayout packageLayout = (RelativeLayout) view.findViewById(OrderResources.IdRes.package_layout);
        TextView packagePrice = (TextView) view.findViewById(OrderResources.IdRes.package_price);
        RelativeLayout sendLayout = (RelativeLayout) view.findViewById(OrderResources.IdRes.send_layout);
        TextView sentPrice = (TextView) view.findViewById(OrderResources.IdRes.send_price);
        RelativeLayout discountLayout = (RelativeLayout) view.findViewById(OrderResources.IdRes.discount_layout);
        TextView discountPrice = (TextView) view.findViewById(OrderResources.IdRes.discount_price);
        // The check compares strings, so "0" hides the packaging row but a value such as "0.00"
        // still shows it.
        if (pindanModels.get(index).getPackage_box_price() != null && !pindanModels.get(index).getPackage_box_price().isEmpty() && !pindanModels.get(index).getPackage_box_price().equals("0")) {
            packageLayout.setVisibility(View.VISIBLE);
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.append("¥", new TextAppearanceSpan(getContext(), OrderResources.StyleRes.pindanPackageDiscount)).append(pindanModels.get(index).getPackage_box_price());
            packagePrice.setText(builder);
        }
        if (pindanModels.get(index).getTakeout_cost() != null && !pindanModels.get(index).getTakeout_cost().isEmpty() && !pindanModels.get(index).getTakeout_cost().equals("0")) {
            sendLayout.setVisibility(View.VISIBLE);
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.append("¥", new TextAppearanceSpan(getContext(), OrderResources.StyleRes.pindanPackageDiscount)).append(pindanModels.get(index).getTakeout_cost());
            sentPrice.setText(builder);
        }
        if (pindanModels.get(index).getDiscount_price() != null && !pindanModels.get(index).getDiscount_price().isEmpty() && !pindanModels.get(index).getDiscount_price().equals("0")) {
            discountLayout.setVisibility(View.VISIBLE);
            SpanTextBuilder builder = new SpanTextBuilder();
            // The discount is prefixed with a minus sign, e.g. "5" shows as "-¥5".
            builder.append("-¥", new TextAppearanceSpan(getContext(), OrderResources.StyleRes.pindanPackageDiscount)).append(pindanModels.get(index).getDiscount_price());
            discountPrice.setText(builder);
        }
        return view;
    }

    /**
     * Fills an inflated member header from pindanModels at pindanIndex; index is the cart id and
     * only decides whether the divider is shown.
     */
    public void bindMemberView(View view, int index, int pindanIndex) {
        IncrementalChange change = InstantFixClassMap.get(990, 6576);
        if (change != null) {
            change._access$dispatch(6576, this, view, index, pindanIndex);
            return;
        }
        LinearLayout memberContainer = (LinearLayout) view.findViewById(OrderResources.IdRes.member_name_container_layout);
        AnyShapeImageView memberImg = (AnyShapeImageView) view.findViewById(OrderResources.IdRes.member_name_container_img);
        TextView memberName = (TextView) view.findViewById(OrderResources.IdRes.member_name_container);
        TextView memberMoney = (TextView) view.findViewById(OrderResources.IdRes.member_money);
        // The amount due shows as "需付 ¥12.5", with the currency sign and amount in red and each in
        // its own text style; with no total price the text is left as inflated.
        if (pindanModels.get(pindanIndex).getTotal_price() != null && !pindanModels.get(pindanIndex).getTotal_price().isEmpty()) {
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.append("需付 ");
            builder.append("¥", new TextAppearanceSpan(getContext(), OrderResources.StyleRes.pindanPackageDiscount), new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.ColorRes.waimai_red)));
            builder.append(pindanModels.get(pindanIndex).getTotal_price(), new TextAppearanceSpan(getContext(), OrderResources.StyleRes.pindanMoney), new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.ColorRes.waimai_red)));
            memberMoney.setText(builder);
        }
        View line = view.findViewById(OrderResources.IdRes.pindan_line);
        // The divider is hidden for cart 0 and shown for every other cart.
        if (Integer.valueOf(index) == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        ImageLoader2.load(pindanModels.get(pindanIndex).getUser_pic(), memberImg);
        // An empty or null user name leaves the inflated default text.
        if (pindanModels.get(pindanIndex).getUser_name() != null && !pindanModels.get(pindanIndex).getUser_name().isEmpty()) {
            memberName.setText(pindanModels.get(pindanIndex).getUser_name());
        }
        memberContainer.setVisibility(View.VISIBLE);
    }
}

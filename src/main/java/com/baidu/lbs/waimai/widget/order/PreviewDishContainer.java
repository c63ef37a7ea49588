/*
 * Builds a vertical list of ordered dish rows grouped by cart id into "pockets", optionally headed
 * by a group-order member's avatar and name. setData stores the product list (and, in one
 * overload, the pindan list) and calls initView, which inflates one row per product and buckets
 * the rows in a map keyed by cart id. Rows are then added pocket by pocket, and applyPriceOffsets
 * aligns their price columns using widths shared through the OrderPreviewCalculator singleton. Any
 * exception during the build ends it silently, keeping only the views added so far.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.PindanModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PreviewDishContainer extends LinearLayout {

    /**
     * Set by the one-argument constructor and by both setData overloads; used for image sizing and
     * for opening dish links.
     */
    private Context context;
    /**
     * A null list makes the product loop throw, which the catch in initView swallows, leaving the
     * container empty.
     */
    private List<OrderProductContainerModel> productList;
    /**
     * Only the three-argument setData assigns this, so the two-argument overload keeps any list
     * set by an earlier call.
     */
    private List<PindanModel> pindanList;
    /**
     * Widest dish-count text seen so far, in characters. It is not reset between initView calls,
     * and applyPriceOffsets measures that many digits to size the right padding.
     */
    private int maxNumberLength = 1;

    public PreviewDishContainer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Leaves context null; a setData call assigns it before any rows are built.
     */
    public PreviewDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces both lists and rebuilds the whole view immediately.
     */
    public void setData(List<OrderProductContainerModel> list, List<PindanModel> pindan_list, Context context) {
        this.context = context;
        this.productList = list;
        this.pindanList = pindan_list;
        initView();
    }

    public void setData(List<OrderProductContainerModel> list, Context context) {
        this.context = context;
        this.productList = list;
        initView();
    }

    /**
     * removeAllViews first, so each call rebuilds from scratch instead of appending to earlier
     * rows.
     */
    public void initView() {
        try {
            removeAllViews();
            // Shorter keys sort first, so numeric pocket "2" comes before pocket "10". A null
            // cart_id throws here on containsKey and aborts the build.
            Map<String, List<View>> dishesCart = new TreeMap<String, List<View>>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
                }
            });
            // 创建菜品列表并按口袋分组
            for (final OrderProductContainerModel product : productList) {
                if (product == null) {
                    continue;
                }
                // Inflated without a parent, so the row is added later with this container's
                // default layout parameters.
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_order_detail_append, null);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.confirmorder_detail_append);
                // The listener captures the final product; a click opens its jump URL and sends
                // the statistic only when that URL is non-empty.
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(product.getDish_jump_url())) {
                            WebRouter.open(product.getDish_jump_url(), context);
                            StatUtils.sendStatistic("orderdetailpg.foodphotobtn", "click");
                        }
                    }
                });
                //菜品图片
                SimpleDraweeView dishImageView = (SimpleDraweeView) view.findViewById(R.id.dish_image);
                String dishImageUrl = product.getDish_url();
                if (!TextUtils.isEmpty(dishImageUrl)) {
                    // Requests the image resized to a 50dp square, converted to pixels for this
                    // context.
                    ImageLoader.display(Utils.getSizedImageUrl(dishImageUrl, Utils.dip2px(context,50), Utils.dip2px(context,50)), dishImageView);
                }
                //菜品角标图片
                SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.confirmorder_detailitem_icon);
                String iconurl = product.getIcon_url();
                //加载@2x图标
                if (TextUtils.isEmpty(iconurl)) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageURI(Uri.parse(iconurl.replace(".png", "@2x.png")));
                }
                //菜品标题
                TextView dishTitleTxt = (TextView) view.findViewById(R.id.confirmorder_detailitem_header);
                // The price, price_strike, amount and feature tags are how applyPriceOffsets later
                // finds these views, so they must match the tags it looks up.
                dishTitleTxt.setTag("header");
                dishTitleTxt.setText(product.getName());
                //菜品数量
                String dishNumber = product.getNumber();
                NumberTextView amout = (NumberTextView) view.findViewById(R.id.confirmorder_detailitem_amount);
                amout.setText("x" + dishNumber);
                amout.setTag("amount");
                // Takes the new length whenever it exceeds the current value. For example,
                // with a value of 1, the number "12" sets it to 2.
                if (!TextUtils.isEmpty(dishNumber) && maxNumberLength < dishNumber.length()) {
                    maxNumberLength = dishNumber.length();
                }
                //右侧价格
                CurrencyTextView oldPriceTxt = (CurrencyTextView) view.findViewById(R.id.price);
                oldPriceTxt.setTag("price");
                oldPriceTxt.setText(Utils.getStringWithoutDot0(product.getRightShowPrice()));
                //左侧划线价格
                CurrencyTextView newPriceTxt = (CurrencyTextView) view.findViewById(R.id.price_strikethrough);
                newPriceTxt.setTag("price_strike");
                newPriceTxt.setText(Utils.getStringWithoutDot0(product.getLeftShowPrice()));
                LinearLayout featContainer = (LinearLayout) view.findViewById(R.id.confirmorder_detail_feature_container);
                featContainer.setTag("feature");
                // start fill feature list and add to container
                if (Utils.hasContent(product.getDish_features())) {
                    StringBuilder desc = new StringBuilder();
                    // whether current feature is first
                    boolean isFirst = true;
                    // Joins the non-empty option values with ", ". isFirst flips only after an
                    // append, so "Large", "", "Spicy" gives "Large, Spicy" with no stray comma.
                    for (DishFeatures feature : product.getDish_features()) {
                        if (!TextUtils.isEmpty(feature.getOptionValue())) {
                            if (!isFirst) desc.append(", ");
                            desc.append(feature.getOptionValue());
                            isFirst = false;
                        }
                    }
                    // if feature text not empty, add group view to featContainer
                    if (!TextUtils.isEmpty(desc.toString())) {
                        TextView grouponItemView = createGroupView();
                        grouponItemView.setText(desc.toString());
                        grouponItemView.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                        grouponItemView.setTextSize(12);
                        featContainer.addView(grouponItemView);
                    }
                }
                // start fill groupon list and add to container
                if (Utils.hasContent(product.getGroupons())) {
                    // Each groupon gets its own line. With dishes, the text reads name, a space, "
                    // : ", then the dishes. Each dish's option values follow it after ", ". For
                    // example, "Set A" with "Rice" (option "Large") and "Tea" gives "Set A  :
                    // Rice, Large, Tea".
                    for (Groupons groupon : product.getGroupons()) {
                        TextView groupView = createGroupView();
                        groupView.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                        groupView.setTextSize(12);
                        StringBuilder desc = new StringBuilder();
                        if (Utils.hasContent(groupon.getDishess())) {
                            desc.append(groupon.getName()).append(" ");
                            desc.append(" : ");
                            boolean isFirst = true;
                            for (Groupons.Dishes dish : groupon.getDishess()) {
                                if (!isFirst) desc.append(", ");
                                desc.append(dish.getName());
                                // add dish featureList item name
                                if (Utils.hasContent(dish.getDish_features())) {
                                    for (DishFeatures feat : dish.getDish_features()) {
                                        if (!TextUtils.isEmpty(feat.getOptionValue())) {
                                            desc.append(", " + feat.getOptionValue());
                                        }
                                    }
                                }
                                isFirst = false;
                            }
                        }
                        // add grouplayout
                        if (!TextUtils.isEmpty(groupon.getName()) && !TextUtils.isEmpty(desc.toString())) {
                            groupView.setText(highlightGroupName(desc.toString(), groupon.getName()));
                        } else {
                            groupView.setText(groupon.getName());
                        }
                        featContainer.addView(groupView);
                    }
                }
                // Rows keep product-list order within each pocket; pockets are ordered by the
                // map's comparator.
                String key = product.getCart_id();
                if (dishesCart.containsKey(key)) {
                    dishesCart.get(key).add(view);
                } else {
                    List<View> list = new ArrayList<View>();
                    list.add(view);
                    dishesCart.put(key, list);
                }
            }

            Set<String> cartIdset = dishesCart.keySet();

            for (String cartId : cartIdset) {
                // With more than one pocket, every pocket gets a header. With a single pocket, a
                // header appears only when a pindan entry matches.
                if (dishesCart.size() > 1) {
                    // 创建口袋标题
                    View dishCartView = LayoutInflater.from(getContext()).inflate(R.layout.confirm_orderdetail_card_append, null);
                    // Integer.valueOf throws on a non-numeric cart id, and the outer catch ends
                    // the build. Without a matching pindan entry the header shows 口袋 plus the id
                    // plus one; cart id "0" shows 口袋1.
                    if (pindanList != null && pindanList.size() > 0 && findPindanIndex(Integer.valueOf(cartId), pindanList) != -1) {
                        addPindanlayout(dishCartView, Integer.valueOf(cartId), findPindanIndex(Integer.valueOf(cartId), pindanList));
                    } else {
                        TextView tv = (TextView) dishCartView.findViewById(R.id.gw_orderdetail_card_num);
                        tv.setText("口袋" + String.valueOf(Integer.valueOf(cartId) + 1));
                    }
                    addView(dishCartView);
                    for (View view : dishesCart.get(cartId)) {
                        applyPriceOffsets(view);
                        addView(view);
                    }
                } else {
                    // With a single pocket and no matching pindan entry, rows are added with no
                    // header at all.
                    if (pindanList != null && pindanList.size() > 0 && findPindanIndex(Integer.valueOf(cartId), pindanList) != -1) {
                        View dishCartView = LayoutInflater.from(getContext()).inflate(R.layout.confirm_orderdetail_card_append, null);
                        addPindanlayout(dishCartView, Integer.valueOf(cartId), findPindanIndex(Integer.valueOf(cartId), pindanList));
                        addView(dishCartView);
                    }
                    List<View> dishlist = dishesCart.get(cartId);
                    for (View view : dishlist) {
                        applyPriceOffsets(view);
                        addView(view);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs only after every row has been built, so all rows use the final maxNumberLength of this
     * build. The right price is offset by the shared right width. The struck-through price is
     * hidden when its width is zero or less. The feature block is right-padded by both widths plus
     * the measured count width.
     */
    private void applyPriceOffsets(View view) {
        int rightShownWidth = OrderPreviewCalculator.getInstance().getRightShownWidth();
        int leftShownWidth = OrderPreviewCalculator.getInstance().getLeftShownWidth();

        CurrencyTextView rightTextView = (CurrencyTextView) view.findViewWithTag("price");
        rightTextView.offset(rightShownWidth);

        CurrencyTextView leftTextView = (CurrencyTextView) view.findViewWithTag("price_strike");
        if (leftShownWidth <= 0) {
            leftTextView.setVisibility(GONE);
        } else {
            leftTextView.offset(leftShownWidth);
        }
        LinearLayout featContainer = (LinearLayout) view.findViewWithTag("feature");
        //右侧留出两列价格和数量的宽度
        TextView amountView = (TextView) view.findViewWithTag("amount");
        // Measures "x" followed by maxNumberLength zeros; for a maximum of 2 it measures "x00",
        // reserving room for the widest count.
        StringBuilder widest = new StringBuilder("x");
        for (int i = 0; i < maxNumberLength; i++) {
            widest.append('0');
        }
        // Math.ceil rounds the fractional text width up, so the padding is never narrower than the
        // text.
        int amountWidth = (int) Math.ceil(amountView.getPaint().measureText(widest.toString()));
        featContainer.setPadding(0, 0, rightShownWidth  + leftShownWidth + amountWidth, 0);
    }

    /**
     * Weight 1 lets the line share width in the feature container. The top margin comes from a
     * dimension resource and the right margin is 15dp. Callers set the color and set the size
     * again.
     */
    private TextView createGroupView() {
        TextView grouponItemView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.order_detail_group_item_margin), DensityUtils.dip2px(getContext(), 15), 0);
        grouponItemView.setLayoutParams(layoutParams);
        grouponItemView.setTextSize(12);
        return grouponItemView;
    }

    /**
     * Colors only the first occurrence of match. If match is absent, indexOf returns -1 and
     * setSpan throws, so the catch returns the text uncolored. For "Set A  : Rice" and "Set A",
     * the span covers characters 0 to 5. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the
     * span's end take the color.
     */
    private SpannableStringBuilder highlightGroupName(String content, String match) {
        SpannableStringBuilder ssb;
        try {
            int matchPoint = content.indexOf(match);
            ssb = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.custom_title));
            ssb.setSpan(span, matchPoint, matchPoint + match.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception ex) {
            ssb = new SpannableStringBuilder(content);
        }
        return ssb;
    }


    /**
     * Converts each entry's cart id with Integer.valueOf before comparing. The loop does not
     * break, so with duplicate ids it returns the last match. It returns -1 for no match or a null
     * list.
     */
    private int findPindanIndex(int cartId, List<PindanModel> list) {
        int index = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (Integer.valueOf(list.get(i).getCart_id()) == cartId) {
                    index = i;
                }
            }
            return index;
        }
        return index;
    }

    /**
     * i is the pocket's cart id: the divider line is hidden for cart 0 and shown otherwise. index
     * must point into the pindanList field, which is read directly. The nickname is preferred over
     * the user name. When both are null, the text view keeps its inflated content.
     */
    public void addPindanlayout(View view, int i, int index) {
        LinearLayout name_container_layout;
        AnyShapeImageView name_container_img;
        TextView name_container;
        name_container_layout = (LinearLayout) view.findViewById(R.id.member_name_container_layout);
        name_container_img = (AnyShapeImageView) view.findViewById(R.id.member_name_container_img);
        name_container = (TextView) view.findViewById(R.id.member_name_container);
        View pindanLine = view.findViewById(R.id.pindan_line);
        if (i == 0) {
            pindanLine.setVisibility(GONE);
        } else {
            pindanLine.setVisibility(VISIBLE);
        }
        ImageLoader.display(pindanList.get(index).getUser_pic(), name_container_img);
        if (pindanList.get(index).getNickname() != null) {
            name_container.setText(pindanList.get(index).getNickname());
        } else if (pindanList.get(index).getUser_name() != null) {
            name_container.setText(pindanList.get(index).getUser_name());
        }
        name_container_layout.setVisibility(View.VISIBLE);
    }
}

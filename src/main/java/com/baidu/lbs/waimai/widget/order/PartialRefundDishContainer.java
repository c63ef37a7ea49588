/*
 * Builds one row per product of an order for choosing how many units to refund, and reports the
 * choice as a JSON string. setData stores the products, the all-refund flag and the fragment, then
 * initView inflates partial_refund_dish_item rows showing name, quantity, prices, features and
 * group dishes. Rows are grouped by cart id in a TreeMap, so they are added in ascending string
 * order of cart id, keeping product order within one cart. In partial mode each row gets plus and
 * minus buttons that change the product's refund_number in place and call the listener, so
 * setRefundDishButtonListener must be called before the user can tap. Price columns are aligned by
 * offsets read from the shared OrderPreviewCalculator.
 */
package com.baidu.lbs.waimai.widget.order;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.PartialRefundFragment;
import me.ele.star.order.model.DishFeatures;
import me.ele.star.order.model.Groupons;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ErrorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartialRefundDishContainer  extends LinearLayout {

    private List<OrderProductContainerModel> productList;
    /**
     * When true every row hides its plus and minus buttons, so the user cannot change quantities.
     */
    private boolean allRefund;
    private RefundProductsListener listener;
    /**
     * Used only to show the dialog when a plus tap would select every unit of every product.
     */
    private PartialRefundFragment fragment;
    /**
     * Length in characters of the longest quantity string seen so far; it starts at 1, only grows
     * and is not reset between setData calls, and it is added to the feature container's right
     * padding.
     */
    private int numberWidth = 1;
    private Context context;

    public PartialRefundDishContainer(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public PartialRefundDishContainer(Context paramContext,
                                       AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * The list is kept by reference and its models are changed in place by the button handlers, so
     * the caller sees the chosen refund numbers on its own objects.
     */
    public void setData(List<OrderProductContainerModel> mProductList, boolean isAllRefund, PartialRefundFragment partialRefundFragment) {
        this.productList = mProductList;
        this.allRefund = isAllRefund;
        this.fragment = partialRefundFragment;
        initView();
    }


    /**
     * Rebuilds every row from scratch; removeAllViews runs first so a repeated call does not
     * append a second copy of the rows.
     */
    public void initView()  {
        try {
            if (productList != null) {
                this.removeAllViews();
                Map<String, List<View>> dishViewMap = new TreeMap<String, List<View>>();
                for (final OrderProductContainerModel product : productList) {
                    if (product != null) {
                        View itemDishView = LayoutInflater.from(getContext()).inflate(R.layout.partial_refund_dish_item, null);

                        /*
                         * 菜品图片，不显示
                         */
                        SimpleDraweeView dishImageView = (SimpleDraweeView) itemDishView.findViewById(R.id.dish_image);
                        dishImageView.setVisibility(View.GONE);

                        SimpleDraweeView iconView = (SimpleDraweeView) itemDishView.findViewById(R.id.confirmorder_detailitem_icon);
                        String iconUrl = product.getIcon_url();
                        if (TextUtils.isEmpty(iconUrl)) {
                            iconView.setVisibility(GONE);
                        }else {
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageURI(Uri.parse(iconUrl.replace(".png", "@2x.png")));
                        }
                        /*
                         * 菜品标题信息
                         */
                        TextView headerTxtView = (TextView) itemDishView.findViewById(R.id.confirmorder_detailitem_header);
                        // The "header", "price", "price_strike" and "feature" tags are how
                        // applyPriceOffsets finds these views again after the row is built, so
                        // they must stay in step with the lookups there.
                        headerTxtView.setTag("header");
                        headerTxtView.setText(product.getName());

                        /*
                         * 菜品数量
                         */
                        String number = product.getNumber();
                        TextView numberView = (TextView) itemDishView.findViewById(R.id.confirmorder_detailitem_amount);
                        numberView.setText("x" + number);
                        // A quantity of "12" raises numberWidth from 1 to 2, widening the padding
                        // of every row laid out afterwards.
                        if (!TextUtils.isEmpty(number) && numberWidth < number.length()) {
                            numberWidth = number.length();
                        }

                        CurrencyTextView priceTxtView = (CurrencyTextView) itemDishView.findViewById(R.id.price);
                        priceTxtView.setTag("price");
                        priceTxtView.setText(Utils.getStringWithoutDot0(product.getRightShowPrice()));
                        priceTxtView.setVisibility(VISIBLE);

                        CurrencyTextView preferentialPriceView = (CurrencyTextView) itemDishView.findViewById(R.id.price_strikethrough);
                        preferentialPriceView.setTag("price_strike");
                        preferentialPriceView.setText(Utils.getStringWithoutDot0(product.getLeftShowPrice()));
                        preferentialPriceView.setVisibility(VISIBLE);

                        LinearLayout featureContainer = (LinearLayout) itemDishView.findViewById(R.id.confirmorder_detail_feature_container);
                        //设置tag
                        featureContainer.setTag("feature");

                        // Joins non-empty option values with ", ", so "large", "" and "spicy" give
                        // "large, spicy"; no view is added when every value is empty.
                        if (Utils.hasContent(product.getDish_features())) {
                            StringBuilder featureBuilder = new StringBuilder();
                            boolean isFirstFeature = true;
                            for (DishFeatures features : product.getDish_features()) {
                                if (!TextUtils.isEmpty(features.getOptionValue())) {
                                    if (!isFirstFeature) {
                                        featureBuilder.append(", ");
                                    }
                                    featureBuilder.append(features.getOptionValue());
                                    isFirstFeature = false;
                                }
                            }
                            if (!TextUtils.isEmpty(featureBuilder.toString())) {
                                TextView featureView = createFeatureTextView();
                                featureView.setText(featureBuilder.toString());
                                featureView.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                                featureView.setTextSize(12f);
                                featureContainer.addView(featureView);
                            }
                        }

                        // Each group gets its own text view, for example group "Combo" with dish A
                        // having feature "hot" and dish B gives "Combo  : A, hot, B", with the
                        // group name colored.
                        if (Utils.hasContent(product.getGroupons())) {
                            for (
                                    Groupons groupDish : product.getGroupons()) {
                                TextView groupView = createFeatureTextView();
                                groupView.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                                groupView.setTextSize(12f);
                                StringBuilder groupStrBuilder = new StringBuilder();
                                if (Utils.hasContent(groupDish.getDishess())) {
                                    groupStrBuilder.append(groupDish.getName() ).append(" ") ;
                                    groupStrBuilder.append(" : ");
                                    boolean isFirstGroon = true;
                                    for (Groupons.Dishes item : groupDish.getDishess()) {
                                        if (!isFirstGroon) {
                                            groupStrBuilder.append(", ");
                                        }
                                        groupStrBuilder.append(item.getName());
                                        if (Utils.hasContent(item.getDish_features())) {
                                            for (DishFeatures feature : item.getDish_features()) {
                                                if (!TextUtils.isEmpty(feature.getOptionValue())) {
                                                    groupStrBuilder.append(", " + feature.getOptionValue());
                                                }
                                            }
                                        }
                                        isFirstGroon = false;
                                    }
                                }
                                // When the group has no dishes the builder stays empty, so only
                                // the bare group name is shown without highlighting.
                                if (TextUtils.isEmpty(groupDish.getName())
                                        || TextUtils.isEmpty(groupStrBuilder.toString())) {
                                    groupView.setText(groupDish.getName());
                                } else {
                                    groupView.setText(highlightGroupName(groupStrBuilder.toString(), groupDish.getName()));
                                }

                                featureContainer.addView(groupView);
                            }
                        }

                        // All-refund mode removes the padding of the refund layout as well, since
                        // no button column is shown beside it.
                        if (allRefund) {
                            LinearLayout buttonLayout = (LinearLayout) itemDishView.findViewById(R.id.button_layout);
                            LinearLayout refundDishLayout = (LinearLayout) itemDishView.findViewById(R.id.refund_dish_layout);

                            buttonLayout.setVisibility(View.GONE);
                            refundDishLayout.setPadding(0, 0, 0, 0);
                        }else {
                            LinearLayout buttonLayout = (LinearLayout) itemDishView.findViewById(R.id.button_layout);
                            final LinearLayout minus_layout = (LinearLayout) itemDishView.findViewById(R.id.minus_layout);
                            final ImageView minus = (ImageView) itemDishView.findViewById(R.id.minus);
                            final ImageView plus = (ImageView) itemDishView.findViewById(R.id.plus);
                            final TextView refundNumber = (TextView)itemDishView.findViewById(R.id.amount);//退款数量

                            buttonLayout.setVisibility(View.VISIBLE);

                            // Sets the button state only from the refund number at build time; the
                            // click handlers below change the model and notify the listener but do
                            // not call this again.
                            initButtonLayout(product, minus_layout, minus, plus, refundNumber);

                            minus.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clamps at zero: a refund number of 1 becomes 0, and 0 stays
                                    // 0.
                                    if (product.getRefund_number()-1 <= 0) {
                                        product.setRefund_number(0);
                                    } else {
                                        product.setRefund_number(product.getRefund_number()-1);
                                    }
                                    listener.onRefundProductsChanged(getRefund_products());
                                }
                            });

                            plus.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int refundNumber = product.getRefund_number();
                                    int number = Integer.valueOf(product.getNumber());
                                    // Clamps at the product quantity: with quantity 3 and refund 2
                                    // the refund becomes 3, and further taps keep it at 3.
                                    if (refundNumber+1 >= number) {
                                        product.setRefund_number(number);
                                    } else {
                                        product.setRefund_number(product.getRefund_number()+1);
                                    }
                                    
                                    // A tap that would make every product fully refunded is undone
                                    // by one unit and the fragment's dialog is shown instead, and
                                    // the listener is not told; for a single product of quantity
                                    // 1, tapping plus from 0 goes to 1, then back to 0.
                                    if (isAllSelect()) {
                                        product.setRefund_number(product.getRefund_number()-1);
                                        fragment.showAllSelectDialog();
                                    } else {
                                        listener.onRefundProductsChanged(getRefund_products());
                                    }
                                }
                            });
                        }

                        // Rows of the same cart id share one list, so they stay together and in
                        // product order when added below.
                        String cartId = product.getCart_id();
                        if (dishViewMap.containsKey(cartId)) {
                            List<View> views = dishViewMap.get(cartId);
                            views.add(itemDishView);
                        } else {
                            List<View> dishViews = new ArrayList<View>();
                            dishViews.add(itemDishView);
                            dishViewMap.put(cartId, dishViews);
                        }

                    }
                }

                // TreeMap keys come out in ascending string order, so cart ids "10" and "2" are
                // added as "10" before "2".
                Iterator iterator = dishViewMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String cartId = (String) iterator.next();
                    for (View view : dishViewMap.get(cartId)) {
                        applyPriceOffsets(view);
                        addView(view);
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Picks one of three states from the current refund number: at 0 minus is hidden and plus is
     * the normal icon; between 0 and the quantity minus shows the count and plus is solid; at or
     * above the quantity plus turns gray and is disabled.
     */
    public void initButtonLayout(OrderProductContainerModel mProductList, LinearLayout minus_layout, ImageView minus, ImageView plus, TextView refundNumber) {
        int refundNumberValue  = mProductList.getRefund_number();
        int number = Integer.valueOf(mProductList.getNumber());
        if (refundNumberValue <= 0) {
            minus_layout.setVisibility(View.GONE);
            plus.setImageResource(R.drawable.order_plus);
        } else if(refundNumberValue > 0 && refundNumberValue < number) {
            minus_layout.setVisibility(View.VISIBLE);
            refundNumber.setText(""+refundNumberValue);
            plus.setImageResource(R.drawable.order_plus_solid);
        } else {
            minus_layout.setVisibility(View.VISIBLE);
            minus.setImageResource(R.drawable.order_minus);
            refundNumber.setText(""+refundNumberValue);
            plus.setImageResource(R.drawable.order_plus_gray_solid);
            plus.setEnabled(false);
        }
    }

    /**
     * 按计算出的偏移对齐价格列，并给特征容器留出右侧空间
     */
    private void applyPriceOffsets(View view) {
        // Both offsets come from the last calculate call on the shared calculator, not from these
        // products.
        int rightOffset = OrderPreviewCalculator.getInstance().getRightOffset();
        int leftOffset = OrderPreviewCalculator.getInstance().getLeftOffset();
        CurrencyTextView priceTxtView = (CurrencyTextView) view.findViewWithTag("price");
        priceTxtView.offset(rightOffset);
        CurrencyTextView preferentialPriceView = (CurrencyTextView) view.findViewWithTag("price_strike");
        // The struck price is hidden when there is no left offset.
        if (leftOffset <= 0) {
            preferentialPriceView.setVisibility(GONE);
        } else {
            preferentialPriceView.offset(leftOffset);
        }
        LinearLayout featureContainer = (LinearLayout) view.findViewWithTag("feature");
        // Reserves room on the right for both price columns and the quantity, for example offsets
        // 40 and 0 with numberWidth 2 give 42 of right padding.
        featureContainer.setPadding(0, 0, rightOffset + leftOffset + numberWidth, 0);
    }

    private TextView createFeatureTextView() {
        TextView groupView = new TextView(getContext());
        // Weight 1 lets each feature line take the spare width of the container, with a top margin
        // from resources and a 15 dp right margin.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(0,
                getResources().getDimensionPixelSize(R.dimen.order_detail_group_item_margin),
                DensityUtils.dip2px(getContext(), 15f), 0);
        groupView.setLayoutParams(lp);
        groupView.setTextSize(12f);
        return groupView;
    }

    /**
     * Colors the first occurrence of subStr; callers pass a string that starts with the group
     * name, so for "Combo  : A" characters 0 to 5 are colored, and any exception falls back to the
     * uncolored text.
     */
    private SpannableStringBuilder highlightGroupName(String originString, String subStr) {
        SpannableStringBuilder highlightSpannable = null;
        try {
            int[] positionArray = new int[1];
            positionArray[0] = originString.indexOf(subStr);
            highlightSpannable = new SpannableStringBuilder(originString);
            highlightSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.custom_title)), positionArray[0],
                    positionArray[0] + subStr.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            highlightSpannable = new SpannableStringBuilder(originString);
        }

        return highlightSpannable;
    }

    /**
     * True only when each product's refund number equals its quantity; an empty list also gives
     * true.
     */
    public boolean isAllSelect() {

        for (OrderProductContainerModel model : productList) {
            if (model.getRefund_number() !=  Integer.valueOf(model.getNumber())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Lists only products with a refund number above zero, each as an object with cart_id,
     * product_index, product_quantity and product_name; with nothing selected it returns an empty
     * string instead of "[]".
     */
    public String getRefund_products()  {
        JSONArray result = new JSONArray();
        for (OrderProductContainerModel model : productList) {
            if (model.getRefund_number() > 0) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("cart_id", model.getCart_id());
                    json.put("product_index", model.getProduct_index());
                    json.put("product_quantity", model.getRefund_number());
                    json.put("product_name", model.getName());
                    result.put(json);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        }

        return result.length() == 0 ? "" : result.toString();
    }

    public void setRefundDishButtonListener(RefundProductsListener refundDishButtonListener) {
        this.listener = refundDishButtonListener;
    }

    /**
     * Receives the JSON string built by getRefund_products after each minus tap and each plus tap
     * that does not select everything.
     */
    public interface RefundProductsListener {
        public void onRefundProductsChanged(String products);
    }
}

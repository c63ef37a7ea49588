/*
 * Builds the order-confirmation preview: product rows grouped by cart, the shop name and dish
 * reminders, packing and delivery fees, discount rows, and the price summary with the amount still
 * to pay. setProductDeliverInfo, through setGoodsInfo, measures the widest current and
 * struck-through price strings into two shared width fields. Later rows (fees, discounts) are
 * padded with leading spaces to those widths, so setGoodsInfo must run before setPriceInfo for the
 * columns to line up. setActivity must be called before setPriceInfo, because price formatting and
 * the click handlers use the stored activity.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CfShopInfo;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.DiscountInfo.DiscountList;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.DishFeatures;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.Dishes;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.Groupons;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.OrderInfo;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.PrivilegeInfo;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel.Result.ProductList;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.util.ParseUtils;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.UrlDispatcher;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OrderPreviewWidget extends LinearLayout {
    private LinearLayout dishesContainer;
    private LinearLayout sendPriceContainer;
    private LinearLayout priceInfoContainer;

    private TextView shopNameView;
    private TextView discountMsgView;
    private TextView tipView;
    private TextView totalPriceView;
    private TextView orderInfoPriceMsgView;
    /**
     * Set only through setActivity; used to build text appearance spans and as the host for the
     * send-price dialog and URL dispatch.
     */
    private Activity activity;
    /**
     * Character widths of the longest current price and the longest struck-through price, each
     * counted with its currency sign. setGoodsInfo resets and fills them, and every later
     * offsetPrice call pads to them.
     */
    private int shownPriceMaxLength = 0;
    private int realShownPriceMaxLength = 0;

    public OrderPreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderPreviewWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout into this LinearLayout itself, so the findViewById calls below
        // search this widget's own children.
        inflate(context, R.layout.order_preview, this);

        dishesContainer = (LinearLayout) findViewById(R.id.confirmorder_dishs_container);
        sendPriceContainer = (LinearLayout) findViewById(R.id.confirmorder_send_price_container);

        shopNameView = (TextView) findViewById(R.id.deliver_shopname);
        priceInfoContainer = (LinearLayout) findViewById(R.id.order_price_info_container);
        totalPriceView = (TextView) findViewById(R.id.confirmorder_relpay_all_price);
        discountMsgView = (TextView) findViewById(R.id.confirmorder_discount_dish_msg);
        tipView = (TextView) findViewById(R.id.order_privew_tip);
        orderInfoPriceMsgView = (TextView) findViewById(R.id.confirmorder_orderinfo_price_msg);
    }

    /**
     * 商品区域，按购物车分组显示
     */
    public void setGoodsInfo(List<ProductList> productLists) {
        // Everything below runs inside one try block. Because rows are added to dishesContainer
        // only after the loop finishes, an exception inside the loop leaves the container empty.
        try {
            dishesContainer.removeAllViews();
            Map<String, List<View>> multiCardMap = new TreeMap<String, List<View>>();

            // Reset so that widths from an earlier call cannot widen the columns of the new list.
            shownPriceMaxLength = 0;
            realShownPriceMaxLength = 0;
            for (ProductList productList : productLists) {
                if (productList != null) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_order_detail_append, null);
                    SimpleDraweeView iconView = (SimpleDraweeView) view.findViewById(R.id.confirmorder_detailitem_icon);
                    String iconUrl = productList.getIcon_url();
                    if (TextUtils.isEmpty(iconUrl)) {
                        iconView.setVisibility(View.GONE);
                    } else {
                        iconView.setVisibility(View.VISIBLE);
                        Uri url2 = Uri.parse(iconUrl.replace(".png", "@2x.png"));
                        iconView.setImageURI(url2);
                    }

                    TextView nameView = (TextView) view.findViewById(R.id.confirmorder_detailitem_header);
                    // These tags let alignPriceColumns find the views again once the row has been
                    // built.
                    nameView.setTag("header");
                    nameView.setText(productList.getName());
                    TextView amountView = (TextView) view.findViewById(R.id.confirmorder_detailitem_amount);
                    amountView.setText("x " + productList.getNumber());
                    TextView shownView = (TextView) view.findViewById(R.id.confirmorder_detailitem_shown);
                    shownView.setTag("shown");
                    String showPrice = Utils.getStringWithoutDot0(productList.getRightShowPrice());
                    shownView.setText("¥" + showPrice);

                    // Tracks the widest current price plus one for the currency sign: "12.5" gives
                    // 5, and a later "8" row (text "¥8", length 2) is then padded with 3 spaces.
                    if (!TextUtils.isEmpty(showPrice)) {
                        if (shownPriceMaxLength < (showPrice.length() + 1)) {
                            shownPriceMaxLength = (showPrice.length() + 1);
                        }

                    }

                    TextView realShownView = (TextView) view.findViewById(R.id.confirmorder_detailitem_real_shown);
                    realShownView.setTag("realShown");
                    String stuckOffShowPrice = Utils.getStringWithoutDot0(productList.getLeftShowPrice());
                    Object strikethroughSpannyStyle = new StrikethroughSpan();
                    // The strikethrough span covers the whole text, sign included. An empty left
                    // price leaves the text as just "¥", which alignPriceColumns handles
                    // separately.
                    SpanTextBuilder mTextBuild = new SpanTextBuilder("¥" + stuckOffShowPrice, strikethroughSpannyStyle);
                    realShownView.setText(mTextBuild);

                    // Only rows that have a struck-through price widen that column. If no row has
                    // one, the width stays 0 and the column is hidden.
                    if (!TextUtils.isEmpty(stuckOffShowPrice)) {
                        if (realShownPriceMaxLength < (stuckOffShowPrice.length() + 1)) {
                            realShownPriceMaxLength = (stuckOffShowPrice.length() + 1);
                        }

                    }

                    LinearLayout detailContainer = (LinearLayout) view.findViewById(R.id.confirmorder_detail_feature_container);
                    detailContainer.setTag("feature");
                    // Joins the non-empty option values with " _ ", skipping blanks so that no
                    // leading or doubled separators appear. The line is added only if at least one
                    // value exists.
                    if (Utils.hasContent(productList.getDish_features())) {
                        StringBuilder sb = new StringBuilder();
                        boolean first = true;
                        for (DishFeatures dish : productList.getDish_features()) {
                            if (!TextUtils.isEmpty(dish.getOption_value())) {
                                if (!first) {
                                    sb.append(" _ ");
                                }
                                sb.append(dish.getOption_value());
                                first = false;
                            }
                        }

                        if (!TextUtils.isEmpty(sb.toString())) {
                            TextView detailView = createDetailTextView();
                            detailView.setText(sb.toString());
                            detailView.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                            detailView.setTextSize(12);
                            detailContainer.addView(detailView);
                        }
                    }

                    // Each groupon gets its own line of text in the form name, "  : ", then its
                    // dishes separated by " , ". Each dish name is followed by "_" plus each of
                    // its non-empty option values.
                    if (Utils.hasContent(productList.getGroupons())) {
                        for (Groupons groupon : productList.getGroupons()) {

                            TextView detailView = createDetailTextView();
                            detailView.setTextColor(getResources().getColor(R.color.custom_inputright_gray));
                            detailView.setTextSize(12);
                            StringBuilder sb = new StringBuilder();
                            if (Utils.hasContent(groupon.getDishes())) {
                                sb.append(groupon.getName()).append(" ");
                                sb.append(" : ");
                                boolean first = true;
                                for (Dishes dishesGroup : groupon.getDishes()) {
                                    if (!first) {
                                        sb.append(" , ");
                                    }
                                    sb.append(dishesGroup.getName());
                                    if (Utils.hasContent(dishesGroup.getDish_features())) {
                                        for (DishFeatures dish : dishesGroup.getDish_features()) {
                                            if (!TextUtils.isEmpty(dish.getOption_value())) {
                                                sb.append("_" + dish.getOption_value());
                                            }
                                        }
                                    }
                                    first = false;

                                }
                            }
                            // The groupon name starts the text, so highlightKeyword colours it
                            // from index 0. Without dishes, the line shows only the plain name.
                            if (!TextUtils.isEmpty(groupon.getName()) && !TextUtils.isEmpty(sb.toString())) {
                                detailView.setText(highlightKeyword(sb.toString(), groupon.getName()));
                            } else {
                                detailView.setText(groupon.getName());
                            }
                            detailContainer.addView(detailView);
                        }

                    }
                    // Rows are bucketed by cart id. The TreeMap keeps its groups ordered by the id
                    // string, and rows keep their input order within each group.
                    String cart_id = productList.getCart_id();
                    if (multiCardMap.containsKey(cart_id)) {
                        multiCardMap.get(cart_id).add(view);
                    } else {
                        List<View> viewList = new ArrayList<View>();
                        viewList.add(view);
                        multiCardMap.put(cart_id, viewList);

                    }
                }
            }
            Set<String> multiCardSet = multiCardMap.keySet();
            for (String key : multiCardSet) {
                // A numbered card header is inserted before each group only when there is more
                // than one cart. A single cart shows its rows without a header.
                if (multiCardMap.size() > 1) {
                    View viewItem = LayoutInflater.from(getContext()).inflate(R.layout.confirm_orderdetail_card_append, null);
                    TextView numberView = (TextView) viewItem.findViewById(R.id.gw_orderdetail_card_num);
                    // Card ids are parsed as integers and shown one-based: key "0" is labelled 1.
                    numberView.setText(String.valueOf(Integer.valueOf(key) + 1));
                    dishesContainer.addView(viewItem);
                    for (View view : multiCardMap.get(key)) {
                        // Alignment runs only here, after every row has been measured, so that all
                        // rows are padded to the final maximum widths.
                        alignPriceColumns(view);
                        dishesContainer.addView(view);
                    }
                } else {
                    for (View view : multiCardMap.get(key)) {
                        alignPriceColumns(view);
                        dishesContainer.addView(view);
                    }
                }
            }

        } catch (Exception e) {
            // Failures are only printed, and the method returns normally.
            e.printStackTrace();
        }

    }

    /**
     * Pads one product row's price texts to the shared column widths. It also reserves right
     * padding on the feature container so its text does not run under the price columns.
     */
    private void alignPriceColumns(View view) {
        TextView shownView = (TextView) view.findViewWithTag("shown");
        offsetPrice(shownView, shownPriceMaxLength);

        TextView realShownView = (TextView) view.findViewWithTag("realShown");
        // A width of 0 or 1 means no product had a struck-through price, so the whole column is
        // removed from this row.
        if (realShownPriceMaxLength <= 1) {
            realShownView.setVisibility(View.GONE);
        } else {
            // This row has no struck-through price, only the bare sign. It is replaced by a blank
            // so the column still takes the same width without showing a lone "¥".
            if (realShownView.getText().toString().equals("¥")) {
                realShownView.setText(" ");
                offsetPrice(realShownView, realShownPriceMaxLength);
            } else {
                offsetPrice(realShownView, realShownPriceMaxLength, new StrikethroughSpan());
            }

        }
        LinearLayout detailView = (LinearLayout) view.findViewWithTag("feature");
        // The right padding in pixels is set to the sum of the two character widths, e.g. 5 + 4
        // gives 9.
        detailView.setPadding(0, 0, realShownPriceMaxLength + shownPriceMaxLength, 0);
    }

    /**
     * 在价格前补空格，使各行价格右对齐
     */
    public void offsetPrice(TextView view, int maxlength, Object spannyStyleforPrice) {
        // getText().toString() drops any existing spans, so the given span object is applied again
        // to the price part. Texts already at or beyond maxlength are left unchanged.
        String text = view.getText().toString();
        String realString = text;
        if (text.length() < maxlength) {
            // The number of spaces equals the shortfall: maxlength 6 and text "¥3.5" (length 4)
            // give 2 leading spaces.
            int amount = Math.abs((maxlength - view.getText().length()));
            SpanTextBuilder builder = new SpanTextBuilder();
            for (int i = 0; i < amount; i++) {
                builder.append(" ");
            }
            // If applying the span fails, the price is still shown, without styling.
            try {
                builder.appendWithSpans(realString, spannyStyleforPrice);
            } catch (Exception e) {
                builder.append(realString);
            }
            view.setText(builder);
        }
    }

    /**
     * Same padding as the three-argument version but without spans. It is used for fee and
     * discount amounts, which carry no strikethrough.
     */
    public void offsetPrice(TextView view, int maxlength) {
        String text = view.getText().toString();
        String realString = text;
        if (text.length() < maxlength) {
            int amount = Math.abs((maxlength - view.getText().length()));
            SpanTextBuilder builder = new SpanTextBuilder();
            for (int i = 0; i < amount; i++) {
                builder.append(" ");
            }
            builder.append(realString);
            view.setText(builder);
        }
    }

    /**
     * Does nothing unless the result has shop info and a non-empty product list. In that case the
     * product rows, the shop name and the dish reminder tip are all refreshed together.
     */
    public void setProductDeliverInfo(Result mResult) {
        CfShopInfo shopInfo = mResult.getCfShopInfo();
        if (shopInfo != null && Utils.hasContent(mResult.getProductlist())) {
            setGoodsInfo(mResult.getProductlist());
            CfShopInfo cfShopInfo = mResult.getCfShopInfo();
            shopNameView.setText(cfShopInfo.getShopName());
            if (Utils.hasContent(mResult.getDish_remind())) {
                tipView.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                // Each reminder goes on its own line, joined with newline characters and with no
                // trailing newline.
                for (String tipin : mResult.getDish_remind()) {
                    if (!first) {
                        builder.append("\n");
                    }
                    builder.append(tipin);
                    first = false;
                }
                tipView.setText(builder.toString());
            } else {
                tipView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Rebuilds the price section: the summary text, the activity message, the fee rows and one row
     * per discount. Nothing happens if orderInfo is null. The padding relies on the widths
     * measured by an earlier setGoodsInfo call.
     */
    public void setPriceInfo(ConfirmOrderTaskModel taskModel, List<DiscountList> discountList, OrderInfo orderInfo, boolean isLeftPayEnable, boolean isCardPayEnable,
            String leftCardPayAmount, String count, int sendTimeType) {
        if (orderInfo != null) {

            // Card payment takes precedence over balance: 1 when card pay is enabled, otherwise 2
            // when balance pay is enabled, otherwise 0.
            int leftPayType = 0;
            if (isCardPayEnable) {
                leftPayType = 1;
            } else {
                if (isLeftPayEnable) {
                    leftPayType = 2;
                }
            }

            setOrderPriceMsg(orderInfo, leftCardPayAmount, count, leftPayType);
            showActivityMsg(taskModel);
            View lineView = createLineView();
            View sendPriceView = createSendPriceView(taskModel, sendTimeType);
            View boxPriceView = createBoxFeeView(orderInfo.getBoxPrice());
            // Both containers are cleared before being refilled, so repeated calls replace the
            // rows instead of stacking them. The fee rows are ordered as line, packing fee,
            // delivery fee.
            priceInfoContainer.removeAllViews();
            sendPriceContainer.removeAllViews();
            sendPriceContainer.addView(lineView);
            sendPriceContainer.addView(boxPriceView);
            sendPriceContainer.addView(sendPriceView);
            if (Utils.hasContent(discountList)) {
                for (DiscountList discount : discountList) {

                    String discountHeader = discount.getDesc();
                    String discountShown = discount.getDiscount();
                    String discountIcon = discount.getUrl();
                    String isShowDiscount = discount.getIsShowDiscount();
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.gw_confirmorder_discount_append, null);

                    TextView discountHeaderView = (TextView) view.findViewById(R.id.confirmorder_discountitem_header);
                    discountHeaderView.setText(discountHeader);
                    LinearLayout discountLayout = (LinearLayout) view.findViewById(R.id.confirmorder_discount_container);
                    // The amount is shown only when the flag parses to 1. It is then written with
                    // its own minus sign, so the separate minus view is hidden. Any other value
                    // hides the whole amount container.
                    if (ParseUtils.toInt(isShowDiscount) == 1) {
                        TextView discountShownView = (TextView) view.findViewById(R.id.confirmorder_discountitem_shown);
                        discountShownView.setText("-¥" + discountShown);
                        View minusView = view.findViewById(R.id.confirmorder_discountitem_minus);
                        minusView.setVisibility(View.GONE);
                        offsetPrice(discountShownView, shownPriceMaxLength);
                    } else {

                        discountLayout.setVisibility(View.GONE);
                    }

                    SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.discount_icon);
                    // Uses the same "@2x" substitution as the product icons.
                    Uri url2 = Uri.parse(discountIcon.replace(".png", "@2x.png"));
                    draweeView.setImageURI(url2);

                    priceInfoContainer.addView(view);
                }

            }
        }
    }

    /**
     * Builds two texts. The breakdown text lists the order amount, minus discounts and, when a
     * card or balance deduction applies, minus that deduction. The large remaining-to-pay text is
     * styled by formatPriceText.
     */
    public void setOrderPriceMsg(OrderInfo orderInfo, String leftCardPayAmount, String lastPayCount, int leftPayType) {
        if (orderInfo != null) {

            String discountTotalPrice = orderInfo.getTotalDiscountPrice();
            String totalPrice = orderInfo.getTotalPrice();
            String dishesPrice = orderInfo.getTotalOrderPrice();
            StringBuilder msgBuilder = new StringBuilder();

            // The order amount is included only when it parses to more than 0. Likewise the
            // discount is included only when its value is greater than 0.
            if (!TextUtils.isEmpty(dishesPrice) && ParseUtils.toFloat(dishesPrice) > 0) {
                msgBuilder.append("订单" + " ¥" + dishesPrice);
            }

            if (discountTotalPrice != null && ParseUtils.toDouble(discountTotalPrice) > 0) {
                msgBuilder.append(" - " + "优惠" + " ¥" + Utils.getStringWithoutDot0(discountTotalPrice));
            }

            SpanTextBuilder builder = new SpanTextBuilder();

            // With no card or balance deduction, or an empty deduction amount, the remaining
            // amount is the order's total price. Because of the "" + concatenation, a null total
            // becomes the text "null", which formatPriceText shows as "0".
            if (leftPayType == 0 || "".equals(leftCardPayAmount)) {
                builder.append("还需付 ¥").append(formatPriceText("" + totalPrice));
            } else {
                // The deduction entry is skipped when the count is exactly "0", but the remaining
                // amount still comes from leftCardPayAmount.
                if (!"0".equals(lastPayCount)) {
                    switch (leftPayType) {
                        case 1:
                            msgBuilder.append(" - " + "饭卡" + " ¥" + lastPayCount);
                            break;
                        case 2:
                            msgBuilder.append(" - " + "余额" + " ¥" + lastPayCount);
                            break;
                        default:
                            break;
                    }
                }

                builder.append("还需付 ¥").append(formatPriceText("" + leftCardPayAmount));
            }
            totalPriceView.setText(builder);
            orderInfoPriceMsgView.setText(msgBuilder.toString());
        }
    }

    /**
     * Turns a price string into styled text for the remaining amount, using a large and a small
     * currency text style. These spans are built from the activity field.
     */
    private SpannableString formatPriceText(String text) {

        Object currencyTextAppearanceSpanForLargeText = null;
        Object currencyTextAppearanceSpanForSmallText = null;

        currencyTextAppearanceSpanForLargeText = new TextAppearanceSpan(activity, R.style.confirm_currency_text_large);
        currencyTextAppearanceSpanForSmallText = new TextAppearanceSpan(activity, R.style.confirm_currency_text_small);

        // The text "null" is mapped to "0" before the trailing-zero formatting, so a missing total
        // shows as zero.
        return com.baidu.lbs.waimai.util.Utils.buildPriceSpannable(Utils.getStringWithoutDot0("null".equals(text) ? "0" : text), currencyTextAppearanceSpanForLargeText, currencyTextAppearanceSpanForSmallText);

    }

    /**
     * Shows the dish activity message when it is non-empty and hides the view otherwise. This
     * assumes the task model holds a result.
     */
    private void showActivityMsg(ConfirmOrderTaskModel mResultModel) {
        if (!TextUtils.isEmpty(mResultModel.getResult().getDish_activity_msg())) {
            discountMsgView.setVisibility(View.VISIBLE);
            discountMsgView.setText(mResultModel.getResult().getDish_activity_msg());
        } else {
            discountMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the packing-fee row and pads its amount to the current-price column width.
     */
    private View createBoxFeeView(String price) {
        View viewItem = null;
        viewItem = LayoutInflater.from(getContext()).inflate(R.layout.confirmorder_box_append, null);
        TextView boxView = (TextView) viewItem.findViewById(R.id.confirmorder_discountitem_header);
        boxView.setText("包装费");
        TextView priceView = (TextView) viewItem.findViewById(R.id.confirmorder_discountitem_shown);
        priceView.setText("¥" + price);
        offsetPrice(priceView, shownPriceMaxLength);
        return viewItem;
    }

    private View createLineView() {
        View viewItem = null;
        viewItem = LayoutInflater.from(getContext()).inflate(R.layout.confirmorderline, null);
        return viewItem;
    }

    /**
     * Builds the delivery-fee row: an optional overweight or peak marker, the actual and original
     * fees, an optional icon and an optional privilege banner.
     */
    private View createSendPriceView(ConfirmOrderTaskModel taskModel, int sendTimeType) {
        final Result result = taskModel.getResult();
        final String weight_valuation_rules = result.getWeight_valuation_rules();
        String originSendPrice = result.getOrderInfo().getSendPrice();
        String sendPrice = result.getOrderInfo().getRealSendPrice();

        final String high_after_takeout_cost = result.getHigh_after_takeout_cost();
        final String weight_over_condition = result.getWeight_over();
        final String weight_takeout_cost = result.getWeight_takeout_cost();
        final String weight_valuation_description = result.getWeightValuationDesc();
        String imgUrl = result.getOrderInfo().getSendPriceDownIconUrl();
        View viewItem = LayoutInflater.from(getContext()).inflate(R.layout.confirmorder_send_price, null);
        TextView headerView = (TextView) viewItem.findViewById(R.id.confirmorder_send_price_header);
        TextView highCostView = (TextView) viewItem.findViewById(R.id.confirmorder_send_price_high_cost);
        TextView weightStatusView = (TextView) viewItem.findViewById(R.id.confirmorder_send_price_weight_msg);

        LinearLayout weightContainer = (LinearLayout) viewItem.findViewById(R.id.confirmorder_send_price_weight_container);
        SimpleDraweeView draweeView = (SimpleDraweeView) viewItem.findViewById(R.id.send_price_icon);

        TextView priceView = (TextView) viewItem.findViewById(R.id.confirmorder_send_price_shown);
        TextView originSendPriceView = (TextView) viewItem.findViewById(R.id.confirmorder_send_price_origin_shown);
        headerView.setText("配送费");

        // The weight entry, which can be tapped, appears only when both the overweight condition
        // and the weight cost are present. Without it, only the plain peak label may show.
        if (TextUtils.isEmpty(weight_over_condition) || TextUtils.isEmpty(weight_takeout_cost)) {
            weightContainer.setVisibility(View.GONE);
            // The peak label requires a non-empty peak cost and a send time type of exactly 1. The
            // same test picks the combined status text in the weight branch.
            if (TextUtils.isEmpty(high_after_takeout_cost) || sendTimeType != 1) {
                highCostView.setVisibility(View.GONE);
            } else {
                highCostView.setVisibility(View.VISIBLE);
                highCostView.setText("高峰价");
                StatUtils.sendStatistic("submitorderpg.heightbtn offline", "show");
            }

        } else {
            weightContainer.setVisibility(View.VISIBLE);
            highCostView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(high_after_takeout_cost) || sendTimeType != 1) {
                weightStatusView.setText("超重");
            } else {
                weightStatusView.setText("高峰价/超重");
                StatUtils.sendStatistic("submitorderpg.heightbtn offline", "show");
            }
            // Tapping opens a dialog with the peak, weight and valuation rules and the product
            // list, so activity must already be set.
            weightContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SendPriceTipDialog(activity).setPriceRules(high_after_takeout_cost, weight_over_condition, weight_takeout_cost, weight_valuation_description, result.getProductlist()).showDialog();
                    StatUtils.sendStatistic("submitorderpg.carriagetipbtn", "click");
                }
            });
            StatUtils.sendStatistic("submitorderpg.carriagetipbtn offline", "show");

        }

        // When an actual send price exists, it is shown next to the original price, which is
        // struck through and recoloured. Only then is the icon loaded.
        if (!TextUtils.isEmpty(sendPrice)) {
            priceView.setText("¥" + sendPrice);
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.appendWithSpans("¥" + originSendPrice, new StrikethroughSpan(), new ForegroundColorSpan(getResources().getColor(R.color.waimai_shop_list_item_text1)));
            originSendPriceView.setText(builder);
            originSendPriceView.setVisibility(View.VISIBLE);
            if (imgUrl != null) {
                try {
                    // The icon URL arrives URL-encoded. It is decoded as UTF-8 before being passed
                    // with 100 and 100 to the size conversion. A decoding failure leaves the
                    // icon's visibility unchanged.
                    String url = Utils.convertURLNew(java.net.URLDecoder.decode(imgUrl, "UTF-8"), 100, 100);
                    Uri url2 = Uri.parse(url);
                    draweeView.setImageURI(url2);
                    draweeView.setVisibility(View.VISIBLE);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Without an actual send price, the original price is shown alone and the icon and
            // struck-through views are hidden.
            draweeView.setVisibility(View.GONE);
            originSendPriceView.setVisibility(View.GONE);
            priceView.setText("¥" + originSendPrice);
        }

        offsetPrice(priceView, shownPriceMaxLength);
        LinearLayout priceVipLayout = (LinearLayout) viewItem.findViewById(R.id.buy_send_price_discount_container);
        TextView priceVipView = (TextView) viewItem.findViewById(R.id.privilege_send_price_text);
        final PrivilegeInfo privilegeInfo = result.getPrivilegeInfo();
        // If privilege info is missing or its message is empty, the banner keeps the visibility it
        // was inflated with. Otherwise it is shown only when is_show is exactly "1".
        if (privilegeInfo != null && !Utils.isEmpty(privilegeInfo.getPrivilege_msg())) {
            if ("1".equals(privilegeInfo.getIs_show())) {

                priceVipView.setText(privilegeInfo.getPrivilege_msg());
                priceVipLayout.setVisibility(View.VISIBLE);
                priceVipLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Tapping hands the privilege's common URL to the dispatcher with the
                        // stored activity.
                        UrlDispatcher.dispatch(privilegeInfo.getCommon_url(), activity);
                        StatUtils.sendStatistic("submitorderpg.buyvipbtn", "click");
                    }

                });
                StatUtils.sendStatistic("submitorderpg.buyvipbtn offline", "show");
            } else {
                priceVipLayout.setVisibility(View.GONE);
            }
        }
        return viewItem;
    }

    /**
     * Feature and groupon lines share these params: wrap content with layout weight 1 and a 15dp
     * right margin.
     */
    private TextView createDetailTextView() {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins(0, 0, Utils.dip2px(getContext(), 15), Utils.dip2px(getContext(), 0));
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(12);
        return textView;
    }

    /**
     * Colours only the first occurrence of keyword. An index of -1 is skipped, leaving the text
     * plain, and any exception falls back to unstyled text.
     */
    private SpannableStringBuilder highlightKeyword(String content, String keyword) {
        SpannableStringBuilder ssb;
        try {
            int index = content.indexOf(keyword);
            int[] indexArray = new int[] {index};
            ssb = new SpannableStringBuilder(content);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.custom_title));
            for (int i = 0; i < indexArray.length; i++) {
                if (indexArray[i] == -1)
                    continue;
                // Exclusive-inclusive means text inserted right after the keyword would also take
                // the colour.
                ssb.setSpan(fcs, indexArray[i], indexArray[i] + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            ssb = new SpannableStringBuilder(content);
        }
        return ssb;
    }

    /**
     * Must be set before setPriceInfo is called.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

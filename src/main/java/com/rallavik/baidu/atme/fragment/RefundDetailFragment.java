/*
 * Shows the details of one refund: its status, amount, refund-way text, a timeline of refund
 * steps, the refunded dishes and a few optional reference fields. onCreateView inflates the layout
 * and caches every view in fields. onViewCreated then calls bindRefundInfo, which reads the
 * refundItem field, so setRefundItem has to run before the view is created or the whole content is
 * hidden. bindRefundInfo fills the header and optional rows itself and hands the timeline and dish
 * list to showRefundFlow and showDishes. Those two build child rows from item layouts and append
 * them to their containers.
 */
package com.rallavik.baidu.atme.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.RefundItemModel;

import java.util.List;

/**
 * 退款详情
 */
public class RefundDetailFragment extends BaseFragment {
    /**
     * Wraps all refund content; bindRefundInfo hides it when there is no refund data and shows it
     * once every section is filled.
     */
    private ScrollView detailContent;
    private ImageView statusIcon;
    private TextView statusText;
    private NumberTextView amountText;
    private TextView wayDetailText;

    /**
     * Holds one inflated row per refund history entry, in list order, so a child index equals its
     * history index.
     */
    private LinearLayout flowLayout;
    private View flowLine;
    private LinearLayout dishLayout;

    /**
     * Row containers for optional fields; bindRefundInfo only ever makes them visible, when the
     * matching value is non-empty.
     */
    private View typeLayout;
    private TextView typeText;
    private View reasonLayout;
    private TextView reasonText;
    private View transactionNumberLayout;
    private TextView transactionNumberText;
    private View refundNumberLayout;
    private TextView refundNumberText;


    /**
     * Refund data injected through setRefundItem and read by every bind method; it stays null if
     * it was never set.
     */
    private RefundItemModel refundItem;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Each view lookup below is cached in a field because the bind methods run later, in
        // onViewCreated.
        View view = inflater.inflate(AtmeResources.Layout.atme_refund_detail_fragment, container, false);
        WhiteTitleBar titleBar = (WhiteTitleBar) view.findViewById(AtmeResources.Id.title_bar);
        titleBar.setTitle("退款详情");
        titleBar.setLeftListener(v -> getActivity().finish());
        detailContent = (ScrollView) view.findViewById(AtmeResources.Id.refund_detail_content);
        statusIcon = (ImageView) view.findViewById(AtmeResources.Id.refund_status_icon);
        statusText = (TextView) view.findViewById(AtmeResources.Id.refund_status);
        amountText = (NumberTextView) view.findViewById(AtmeResources.Id.refund_money_amount);
        wayDetailText = (TextView) view.findViewById(AtmeResources.Id.refund_way_detail);

        flowLayout = (LinearLayout) view.findViewById(AtmeResources.Id.refund_flow_layout);
        flowLine = view.findViewById(AtmeResources.Id.refund_flow_line);

        dishLayout = (LinearLayout) view.findViewById(AtmeResources.Id.refund_dish_layout);

        typeLayout = view.findViewById(AtmeResources.Id.refund__type_layout);
        typeText = (TextView) view.findViewById(AtmeResources.Id.refund_type);
        reasonLayout = view.findViewById(AtmeResources.Id.refund_reason_layout);
        reasonText = (TextView) view.findViewById(AtmeResources.Id.refund_reason);
        transactionNumberLayout = view.findViewById(AtmeResources.Id.transaction_number_layout);
        transactionNumberText = (TextView) view.findViewById(AtmeResources.Id.transaction_number);
        refundNumberLayout = view.findViewById(AtmeResources.Id.refund_number_layout);
        refundNumberText = (TextView) view.findViewById(AtmeResources.Id.refund_number);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定数据
        bindRefundInfo();
    }

    /**
     * A null item shows an error toast and leaves any previously set item in place rather than
     * clearing it.
     */
    public void setRefundItem(RefundItemModel refundItem) {
        if (refundItem == null) {
            new CustomToast(getContext(), "退款详情列表获取失败").show();
        } else {
            this.refundItem = refundItem;
        }
    }

    public void bindRefundInfo() {
        // Without either the item or its refund_info there is nothing to show, so the whole scroll
        // content is hidden.
        if (refundItem == null || refundItem.getRefund_info() == null) {
            detailContent.setVisibility(View.GONE);
        } else {
            RefundItemModel.RefundInfo refundInfo = refundItem.getRefund_info();
            // A refund_completed of exactly "0" means in progress; any other value, including
            // null, is treated as completed.
            statusIcon.setImageResource(("0".equals(refundInfo.getRefund_completed()) ?
                    AtmeResources.Drawable2.atme_refund_status_doing_icon
                    : AtmeResources.Drawable2.atme_refund_status_completed_icon));
            statusText.setText("0".equals(refundInfo.getRefund_completed()) ? "退款进行中" : "退款完成");
            showAmount(refundInfo.getRefund_price());
            wayDetailText.setText(refundInfo.getRefund_detail());

            showRefundFlow();
            showDishes();
            // Each optional row is filled and revealed only when its value is non-empty; otherwise
            // it keeps whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(refundInfo.getRefund_type())) {
                typeText.setText(refundInfo.getRefund_type());
                typeLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(refundInfo.getRefund_reason())) {
                reasonText.setText(refundInfo.getRefund_reason());
                reasonLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(refundInfo.getPlat_order_id())) {
                transactionNumberText.setText(refundInfo.getPlat_order_id());
                transactionNumberLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(refundInfo.getSp_refund_no())) {
                refundNumberText.setText(refundInfo.getSp_refund_no());
                refundNumberLayout.setVisibility(View.VISIBLE);
            }
            detailContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty or null money leaves the amount text unchanged.
     */
    private void showAmount(String money) {
        if (!TextUtils.isEmpty(money)) {
            int index = money.indexOf(".");
            SpannableString priceString;
            // More than two digits after the dot are cut, not rounded. For "12.345", index is 2
            // and 6 - 2 = 4 > 3, so the text becomes "12.34" with "12" in the large style and
            // ".34" in the small style.
            if (index > 0 && (money.length() - index) > 3) {//保留小数点后两位
                priceString = new SpannableString(money.substring(0, index + 3));
                priceString.setSpan(new TextAppearanceSpan(getContext(), AtmeResources.StyleRes.atme_refund_amount_text_large), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new TextAppearanceSpan(getContext(), AtmeResources.StyleRes.atme_refund_amount_text_small), index, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (index > 0) {//小数不超过两位
                priceString = new SpannableString(money);
                priceString.setSpan(new TextAppearanceSpan(getContext(), AtmeResources.StyleRes.atme_refund_amount_text_large), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.setSpan(new TextAppearanceSpan(getContext(), AtmeResources.StyleRes.atme_refund_amount_text_small), index, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else { // 整数
                priceString = new SpannableString(money);
                priceString.setSpan(new TextAppearanceSpan(getContext(), AtmeResources.StyleRes.atme_refund_amount_text_large), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            amountText.setText(priceString);
        }

    }

    /**
     * 显示退款流程
     */
    private void showRefundFlow() {
        // Rebuilds the timeline from scratch each time, so repeated binds don't duplicate rows.
        List<RefundItemModel.RefundHistory> refundHistoryList = refundItem.getRefund_history();
        if (refundHistoryList == null || refundHistoryList.size() == 0) {
            flowLayout.setVisibility(View.GONE);
        } else {
            // flowLine is only ever made visible here; an empty history hides flowLayout but
            // leaves flowLine as the layout set it.
            flowLine.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            for (int i = 0; i < refundHistoryList.size(); i++) {
                RefundItemModel.RefundHistory history = refundHistoryList.get(i);
                View flowItem = LayoutInflater.from(getContext()).inflate(AtmeResources.Layout.atme_my_refund_history_item, flowLayout, false);
                TextView titleText = (TextView) flowItem.findViewById(AtmeResources.Id.refund_flow_title);
                TextView timeText = (TextView) flowItem.findViewById(AtmeResources.Id.refund_flow_time);
                TextView detailText = (TextView) flowItem.findViewById(AtmeResources.Id.refund_flow_detail);
                ImageView iconImg = (ImageView) flowItem.findViewById(AtmeResources.Id.refund_flow_icon);
                View item_flow_line = flowItem.findViewById(AtmeResources.Id.refund_flow_line);
                titleText.setText(history.getMsg());
                if (!TextUtils.isEmpty(history.getContent())) {
                    detailText.setText(history.getContent());
                    detailText.setVisibility(View.VISIBLE);
                } else {
                    detailText.setVisibility(View.GONE);
                }
                // Status "0" marks a step not reached yet: no time, gray title, the pending line
                // color and the uncompleted icon.
                if ("0".equals(history.getStatus())) {
                    timeText.setVisibility(View.GONE);
                    titleText.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_text_gray));
                    item_flow_line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    iconImg.setImageResource(AtmeResources.Drawable2.atme_refund_flow_uncompleted);
                    //需要在前一个节点上高亮显示
                    highlightFlowStep(i, refundHistoryList);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(history.getFormat_time());
                    item_flow_line.setBackgroundColor(Color.parseColor("#4DF0142D"));
                    // The newest reached step is drawn red with the in-progress icon; earlier
                    // reached steps are black with the completed icon.
                    if (i == refundHistoryList.size() - 1) {//最新
                        titleText.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_red));
                        iconImg.setImageResource(AtmeResources.Drawable2.atme_refund_flow_completing);
                    } else {
                        titleText.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_text_black));
                        iconImg.setImageResource(AtmeResources.Drawable2.atme_refund_flow_completed);
                    }

                }
                // The connector line is hidden on the last row but kept INVISIBLE, so it still
                // takes up its space.
                if (i == refundHistoryList.size() - 1) {
                    item_flow_line.setVisibility(View.INVISIBLE);
                } else {
                    item_flow_line.setVisibility(View.VISIBLE);
                }
                flowLayout.addView(flowItem);
            }
            flowLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 根据当前节点的状态显示前一个节点
     */
    private void highlightFlowStep(int position, List<RefundItemModel.RefundHistory> refundHistoryList) {
        // Restyles the last reached step that sits right before a pending one. For statuses [1, 1,
        // 0], row 1 was first drawn black with the completed icon, and at position 2 it turns red
        // with the in-progress icon. Its connector also takes the pending color, since it leads to
        // an unreached step. Position 0 has no predecessor, and a pending predecessor is left
        // alone.
        if (position != 0) {
            int beforePosition = position - 1;
            if (!"0".equals(refundHistoryList.get(beforePosition).getStatus())) {
                View childAt = flowLayout.getChildAt(beforePosition);
                TextView titleText = (TextView) childAt.findViewById(AtmeResources.Id.refund_flow_title);
                ImageView iconImg = (ImageView) childAt.findViewById(AtmeResources.Id.refund_flow_icon);
                View item_flow_line = childAt.findViewById(AtmeResources.Id.refund_flow_line);
                titleText.setTextColor(getResources().getColor(AtmeResources.Color2.waimai_red));
                item_flow_line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                iconImg.setImageResource(AtmeResources.Drawable2.atme_refund_flow_completing);
            }
        }

    }


    /**
     * Adds one inflated row per product to dishLayout, and hides the container when the list is
     * null or empty.
     */
    private void showDishes() {
        List<RefundItemModel.RefundProduct> items = refundItem.getRefund_products();
        if (items != null && items.size() > 0) {
            for (RefundItemModel.RefundProduct item : items) {
                View dishItem = LayoutInflater.from(getContext()).inflate(AtmeResources.Layout.atme_refund_detail_dish_item, dishLayout, false);
                SimpleDraweeView icon = (SimpleDraweeView) dishItem.findViewById(AtmeResources.Id.dish_icon);
                TextView name = (TextView) dishItem.findViewById(AtmeResources.Id.dish_name);
                TextView detail = (TextView) dishItem.findViewById(AtmeResources.Id.dish_detail);
                TextView count = (TextView) dishItem.findViewById(AtmeResources.Id.dish_count);
                TextView amount = (TextView) dishItem.findViewById(AtmeResources.Id.dish_amount);
                // The image is only requested when a URL is present; otherwise the view keeps the
                // layout's default.
                if (!Utils.isEmpty(item.getDish_url())) {
                    FrescoUtils.displaySimpleDraweeView(item.getDish_url(), icon);
                }
                name.setText(item.getName());
                showDishFeatures(detail, item);
                // Quantity is shown with an "x" prefix, e.g. number 2 gives "x2".
                count.setText("x" + item.getNumber());
                amount.setText(Utils.getStringWithoutDot0(item.getDishAmount()));
                dishLayout.addView(dishItem);
            }
            dishLayout.setVisibility(View.VISIBLE);
        } else {
            dishLayout.setVisibility(View.GONE);
        }
    }

    private void showDishFeatures(TextView textView, RefundItemModel.RefundProduct item) {
        // Plain dish features take precedence over groupons. When a product has neither, the
        // detail text is left unchanged.
        if (Utils.hasContent(item.getDish_features())) {
            StringBuilder sb = new StringBuilder();
            for (RefundItemModel.RefundProduct.DishFeature dishInfo : item.getDish_features()) {
                // Only the element at index 0 is written without a separator, so the features
                // ["Large", "Spicy"] become "Large, Spicy".
                if (item.getDish_features().indexOf(dishInfo) == 0) {
                    sb.append(dishInfo.getOptionValue());
                    continue;
                }
                sb.append(", ").append(dishInfo.getOptionValue());
            }
            textView.setText(sb);
        } else {
            // Each group's line reads its name, two spaces and ": ", followed by the dishes and
            // their non-empty options separated by ", ". For example, a group "Set" with dishes A
            // (option "Hot") and B gives "Set  : A, Hot, B".
            if (Utils.hasContent(item.getGroupons())) {
                // Each group's text goes on its own line, and the text is set once with all of
                // them.
                SpannableStringBuilder groupText = new SpannableStringBuilder();
                for (RefundItemModel.RefundProduct.Group group : item.getGroupons()) {
                    // The separator is added before every group except the first, so there is no
                    // trailing newline.
                    if (groupText.length() > 0) {
                        groupText.append("\n");
                    }
                    StringBuilder sb = new StringBuilder();
                    if (Utils.hasContent(group.getDishes())) {
                        sb.append(group.getName()).append(" ").append(" : ");
                        for (RefundItemModel.RefundProduct.Group.Dish dish : group.getDishes()) {
                            if (group.getDishes().indexOf(dish) == 0) {
                                sb.append(dish.getName());
                            } else {
                                sb.append(", ").append(dish.getName());
                            }
                            if (Utils.hasContent(dish.getDish_features())) {
                                for (RefundItemModel.RefundProduct.DishFeature dishFeature : dish.getDish_features()) {
                                    if (!TextUtils.isEmpty(dishFeature.getOptionValue())) {
                                        sb.append(", ").append(dishFeature.getOptionValue());
                                    }
                                }
                            }
                        }
                    }

                    // When the group has dishes and a name, the name inside the line is recolored.
                    // A named group without dishes leaves sb empty, so only its plain name is
                    // appended. A null name adds nothing.
                    if (!TextUtils.isEmpty(group.getName()) && !TextUtils.isEmpty(sb.toString())) {
                        groupText.append(highlightText(sb.toString(), group.getName()));
                    } else if (group.getName() != null) {
                        groupText.append(group.getName());
                    }
                }
                textView.setText(groupText);
            }

        }
    }

    /**
     * 将子字符串高亮显示
     */
    private CharSequence highlightText(String totalText, String subText) {
        // Only the first occurrence of subText is colored. Callers pass a string that begins with
        // subText, so startIndex is 0 there.
        try {
            int startIndex = totalText.indexOf(subText);
            SpannableStringBuilder style = new SpannableStringBuilder(totalText);
            // If subText is absent, indexOf returns -1 and setSpan throws. The catch then falls
            // through, and the uncolored text is returned.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(AtmeResources.Color2.custom_title)), startIndex, startIndex + subText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        } catch (Exception e) {
        }
        return totalText;
    }

}

/*
 * Shows one refund record on a scrollable detail screen. A caller passes the model to
 * setRefundItem before the view exists. onCreateView binds the widgets, and onViewCreated then
 * calls showRefund, which fills the status header, the amount, the step history, the refunded
 * dishes and the optional info rows, or hides the whole scroll area when there is no refund info.
 * History rows are inflated into flowLayout in list order, and markPreviousFlowCompleting restyles
 * a row that is already added by its child index. Dish rows get their option or group text from
 * setDishFeatures, which uses highlightText to colour group names.
 */
package me.ele.star.atme.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class RefundDetailFragment extends BaseFragment {

    /**
     * Set only through setRefundItem and read once, when showRefund runs from onViewCreated, so it
     * must be assigned before the view is created for anything to appear.
     */
    public RefundItemModel refundItem;

    /**
     * Hidden when there is no refund info and made visible as the last step of showRefund.
     */
    public ScrollView contentScroll;
    public ImageView statusIcon;
    public TextView statusText;
    public NumberTextView moneyAmount;
    public TextView wayDetail;

    public LinearLayout flowLayout;
    /**
     * Header-level connector, made visible only when there is history. It is separate from the
     * per-row connector of the same name inside showRefundHistory.
     */
    public View flowLine;

    public LinearLayout dishLayout;

    /**
     * The optional rows from here down are only ever made visible, when their text is non-empty.
     * An empty value leaves the visibility the layout gives them.
     */
    public View plusLayout;
    public TextView plusPrice;

    public View typeLayout;
    public TextView typeText;

    public View reasonLayout;
    public TextView reasonText;

    public View transactionNumberLayout;
    public TextView transactionNumber;

    public View refundNumberLayout;
    public TextView refundNumber;

    public RefundDetailFragment() {
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(AtmeResource.layout.atme_refund_detail_fragment, container, false);

        WhiteTitleBar titleBar = (WhiteTitleBar) view.findViewById(AtmeResource.id.title_bar);
        titleBar.setTitle("退款详情");
        // The title bar's back button is handled by a listener that receives this fragment.
        titleBar.setLeftListener(new RefundDetailClickListener(this));

        contentScroll = (ScrollView) view.findViewById(AtmeResource.id.refund_detail_content);
        statusIcon = (ImageView) view.findViewById(AtmeResource.id.refund_status_icon);
        statusText = (TextView) view.findViewById(AtmeResource.id.refund_status);
        moneyAmount = (NumberTextView) view.findViewById(AtmeResource.id.refund_money_amount);
        wayDetail = (TextView) view.findViewById(AtmeResource.id.refund_way_detail);

        flowLayout = (LinearLayout) view.findViewById(AtmeResource.id.refund_flow_layout);
        flowLine = view.findViewById(AtmeResource.id.refund_flow_line);
        dishLayout = (LinearLayout) view.findViewById(AtmeResource.id.refund_dish_layout);
        plusLayout = view.findViewById(AtmeResource.id.refund_plus_layout);
        plusPrice = (TextView) view.findViewById(AtmeResource.id.refund_plus_price);
        typeLayout = view.findViewById(AtmeResource.id.refund__type_layout);
        typeText = (TextView) view.findViewById(AtmeResource.id.refund_type);
        reasonLayout = view.findViewById(AtmeResource.id.refund_reason_layout);
        reasonText = (TextView) view.findViewById(AtmeResource.id.refund_reason);
        transactionNumberLayout = view.findViewById(AtmeResource.id.transaction_number_layout);
        transactionNumber = (TextView) view.findViewById(AtmeResource.id.transaction_number);
        refundNumberLayout = view.findViewById(AtmeResource.id.refund_number_layout);
        refundNumber = (TextView) view.findViewById(AtmeResource.id.refund_number);
        return view;
    }

    /**
     * Ends the whole host activity instead of popping the fragment. The view argument is not read.
     */
    public final void goBack(View view) {
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showRefund needs the widgets bound in onCreateView, so it runs here and not in onCreate.
        showRefund();
    }

    /**
     * A null item shows a failure toast and keeps any earlier item. The screen is not redrawn
     * here, so a later call only takes effect if showRefund runs again.
     */
    public void setRefundItem(RefundItemModel item) {
        if (item == null) {
            new CustomToast(getContext(), "退款详情列表获取失败").show();
        } else {
            this.refundItem = item;
        }
    }

    public void showRefund() {
        if (refundItem == null || refundItem.getRefund_info() == null) {
            contentScroll.setVisibility(View.GONE);
            return;
        }
        RefundItemModel.RefundInfo refundInfo = refundItem.getRefund_info();

        // Only the exact string "0" counts as in progress. Any other value, null included, gets
        // the completed icon and text.
        int iconId = "0".equals(refundInfo.getRefund_completed()) ? AtmeResource.drawable.atme_refund_status_doing_icon : AtmeResource.drawable.atme_refund_status_completed_icon;
        statusIcon.setImageResource(iconId);
        statusText.setText("0".equals(refundInfo.getRefund_completed()) ? "退款进行中" : "退款完成");
        setAmount(refundInfo.getRefund_price());
        wayDetail.setText(refundInfo.getRefund_detail());

        // History and dishes are built before the optional rows. Each of these steps checks its
        // own list and hides its container when that list is empty.
        showRefundHistory();
        showDishes();

        String plusText = refundInfo.getPlusText();
        if (!TextUtils.isEmpty(plusText)) {
            plusPrice.setText(plusText);
            plusLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(refundInfo.getRefund_type())) {
            typeText.setText(refundInfo.getRefund_type());
            typeLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(refundInfo.getRefund_reason())) {
            reasonText.setText(refundInfo.getRefund_reason());
            reasonLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(refundInfo.getPlat_order_id())) {
            transactionNumber.setText(refundInfo.getPlat_order_id());
            transactionNumberLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(refundInfo.getSp_refund_no())) {
            refundNumber.setText(refundInfo.getSp_refund_no());
            refundNumberLayout.setVisibility(View.VISIBLE);
        }
        contentScroll.setVisibility(View.VISIBLE);
    }

    // Integer part in the large style, decimals (cut to two places) in the small style
    private void setAmount(String amountText) {
        SpannableString spanAmount;
        if (TextUtils.isEmpty(amountText)) {
            return;
        }
        // For "12.345": dotIndex is 2 and length minus dotIndex is 4, which is more than 3, so the
        // text is cut to "12.34" (cut, not rounded). "12" is large and ".34" is small. "12.5"
        // keeps all its text, with "12" large and ".5" small. "12" and ".5" have no dot past index
        // 0, so all of the text is large.
        int dotIndex = amountText.indexOf(".");
        if (dotIndex > 0 && amountText.length() - dotIndex > 3) {
            spanAmount = new SpannableString(amountText.substring(0, dotIndex + 3));
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), AtmeResource.style.atme_refund_amount_text_large), 0, dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), AtmeResource.style.atme_refund_amount_text_small), dotIndex, spanAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (dotIndex > 0) {
            spanAmount = new SpannableString(amountText);
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), AtmeResource.style.atme_refund_amount_text_large), 0, dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), AtmeResource.style.atme_refund_amount_text_small), dotIndex, spanAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanAmount = new SpannableString(amountText);
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), AtmeResource.style.atme_refund_amount_text_large), 0, spanAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // An empty amount returns early above and leaves this view's earlier text in place.
        moneyAmount.setText(spanAmount);
    }

    private void showRefundHistory() {
        List<RefundItemModel.RefundHistory> historyList = refundItem.getRefund_history();
        // For an empty list only flowLayout is hidden. The header flowLine keeps its layout
        // visibility.
        if (historyList == null || historyList.size() == 0) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLine.setVisibility(View.VISIBLE);
            // Clearing first keeps the child index equal to the list index, which
            // markPreviousFlowCompleting relies on when it calls getChildAt(position - 1).
            flowLayout.removeAllViews();
            for (int position = 0; position < historyList.size(); position++) {
                RefundItemModel.RefundHistory history = historyList.get(position);
                View historyItem = LayoutInflater.from(getContext()).inflate(AtmeResource.layout.atme_my_refund_history_item, flowLayout, false);
                TextView flowTitle = (TextView) historyItem.findViewById(AtmeResource.id.refund_flow_title);
                TextView flowTime = (TextView) historyItem.findViewById(AtmeResource.id.refund_flow_time);
                TextView flowDetail = (TextView) historyItem.findViewById(AtmeResource.id.refund_flow_detail);
                ImageView flowIcon = (ImageView) historyItem.findViewById(AtmeResource.id.refund_flow_icon);
                // This local name shadows the flowLine field and refers to this row's own
                // connector to the next step.
                View flowLine = historyItem.findViewById(AtmeResource.id.refund_flow_line);

                flowTitle.setText(history.getMsg());
                if (!TextUtils.isEmpty(history.getContent())) {
                    flowDetail.setText(history.getContent());
                    flowDetail.setVisibility(View.VISIBLE);
                } else {
                    flowDetail.setVisibility(View.GONE);
                }
                // Status "0" marks a step not reached yet: grey title, no time, light connector
                // and the uncompleted icon. Any other status counts as finished.
                if ("0".equals(history.getStatus())) {
                    flowTime.setVisibility(View.GONE);
                    flowTitle.setTextColor(getResources().getColor(AtmeResource.color.waimai_text_gray));
                    flowLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    flowIcon.setImageResource(AtmeResource.drawable.atme_refund_flow_uncompleted);

                    // Called before this row is added, so the previous row is the last child in
                    // flowLayout.
                    markPreviousFlowCompleting(position, historyList);
                } else {
                    flowTime.setVisibility(View.VISIBLE);
                    flowTime.setText(history.getFormat_time());
                    flowLine.setBackgroundColor(Color.parseColor("#4DF0142D"));

                    // A finished step that is also the last in the list is the current one, so it
                    // is shown red with the completing icon. Earlier finished steps are black with
                    // the completed icon. For statuses [1,1,1], row 2 is red. For [1,1,0], row 1
                    // is first drawn as completed and is turned red when row 2 is processed.
                    if (position == historyList.size() - 1) {
                        flowTitle.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
                        flowIcon.setImageResource(AtmeResource.drawable.atme_refund_flow_completing);
                    } else {
                        flowTitle.setTextColor(getResources().getColor(AtmeResource.color.waimai_text_black));
                        flowIcon.setImageResource(AtmeResource.drawable.atme_refund_flow_completed);
                    }
                }
                // The last row's connector is INVISIBLE and not GONE, so it keeps its space while
                // drawing nothing after the final step.
                if (position == historyList.size() - 1) {
                    flowLine.setVisibility(View.INVISIBLE);
                } else {
                    flowLine.setVisibility(View.VISIBLE);
                }
                flowLayout.addView(historyItem);
            }
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    // The last finished step before an unfinished one is shown as the current step
    private void markPreviousFlowCompleting(int position, List<RefundItemModel.RefundHistory> historyList) {
        // This only runs at a finished-to-unfinished boundary. For statuses [1,0,0], it restyles
        // row 0 at position 1. At position 2 the predecessor has status "0", so nothing changes.
        if (position != 0 && !"0".equals(historyList.get(position - 1).getStatus())) {
            View child = flowLayout.getChildAt(position - 1);
            TextView flowTitle = (TextView) child.findViewById(AtmeResource.id.refund_flow_title);
            ImageView flowIcon = (ImageView) child.findViewById(AtmeResource.id.refund_flow_icon);
            View flowLine = child.findViewById(AtmeResource.id.refund_flow_line);

            flowTitle.setTextColor(getResources().getColor(AtmeResource.color.waimai_red));
            // The connector from the current step toward the unfinished steps turns light grey,
            // which replaces the finished colour set when that row was built.
            flowLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
            flowIcon.setImageResource(AtmeResource.drawable.atme_refund_flow_completing);
        }
    }

    private void showDishes() {
        List<RefundItemModel.RefundProduct> productList = refundItem.getRefund_products();
        // Each product is appended as one inflated row, in list order.
        if (productList == null || productList.size() <= 0) {
            dishLayout.setVisibility(View.GONE);
        } else {
            for (RefundItemModel.RefundProduct product : productList) {
                View productItem = LayoutInflater.from(getContext()).inflate(AtmeResource.layout.atme_refund_detail_dish_item, dishLayout, false);
                SimpleDraweeView dishIcon = (SimpleDraweeView) productItem.findViewById(AtmeResource.id.dish_icon);
                TextView dishName = (TextView) productItem.findViewById(AtmeResource.id.dish_name);
                TextView dishDetail = (TextView) productItem.findViewById(AtmeResource.id.dish_detail);
                TextView dishCount = (TextView) productItem.findViewById(AtmeResource.id.dish_count);
                TextView dishAmount = (TextView) productItem.findViewById(AtmeResource.id.dish_amount);

                // Without a URL no image load is started, and the image view keeps whatever its
                // layout shows.
                if (!Utils.isEmpty(product.getDish_url())) {
                    ImageLoader2.displayImage(product.getDish_url(), dishIcon);
                }
                dishName.setText(product.getName());
                setDishFeatures(dishDetail, product);
                // Shows the quantity with an "x" prefix, for example "x2".
                dishCount.setText("x" + product.getNumber());
                dishAmount.setText(Utils.formatPrice(product.getDishAmount()));

                dishLayout.addView(productItem);
            }
            dishLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain option values take priority. Group text is built only when there are no option values.
     * With neither, the TextView is left unchanged.
     */
    private void setDishFeatures(TextView features, RefundItemModel.RefundProduct product) {
        if (Utils.isNotEmpty(product.getDish_features())) {
            StringBuilder sb = new StringBuilder();
            for (RefundItemModel.RefundProduct.DishFeature feature : product.getDish_features()) {
                // The first option gets no separator, so the options "Large" and "Hot" give
                // "Large, Hot".
                if (product.getDish_features().indexOf(feature) == 0) {
                    sb.append(feature.getOptionValue());
                } else {
                    sb.append(", ").append(feature.getOptionValue());
                }
            }
            features.setText(sb);
        } else if (Utils.isNotEmpty(product.getGroupons())) {
            // Each group's text goes on its own line, and the TextView is set once with all of
            // them.
            SpannableStringBuilder groupText = new SpannableStringBuilder();
            for (RefundItemModel.RefundProduct.Group group : product.getGroupons()) {
                if (groupText.length() > 0) {
                    groupText.append("\n");
                }
                StringBuilder sb = new StringBuilder();
                if (Utils.isNotEmpty(group.getDishes())) {
                    // The name, a space, then " : " leaves two spaces before the colon. A group
                    // "Set" with dish A (option "Spicy") and dish B gives "Set  : A, Spicy, B".
                    // Each dish's non-empty option values follow its name, each after ", ".
                    sb.append(group.getName()).append(" ").append(" : ");
                    for (RefundItemModel.RefundProduct.Group.Dish dish : group.getDishes()) {
                        if (group.getDishes().indexOf(dish) == 0) {
                            sb.append(dish.getName());
                        } else {
                            sb.append(", ").append(dish.getName());
                        }
                        if (Utils.isNotEmpty(dish.getDish_features())) {
                            for (RefundItemModel.RefundProduct.DishFeature feature : dish.getDish_features()) {
                                if (!TextUtils.isEmpty(feature.getOptionValue())) {
                                    sb.append(", ").append(feature.getOptionValue());
                                }
                            }
                        }
                    }
                }
                // The builder holds text only when the group has dishes. Such a group is appended
                // with its name coloured. A group with no dishes appends just its name,
                // uncoloured. A null name appends nothing, beyond the line break a later group
                // already added.
                if (!TextUtils.isEmpty(group.getName()) && !TextUtils.isEmpty(sb.toString())) {
                    groupText.append(highlightText(sb.toString(), group.getName()));
                } else if (group.getName() != null) {
                    groupText.append(group.getName());
                }
            }
            features.setText(groupText);
        }
    }

    /**
     * Colours only the first occurrence of highlight. Here the text always begins with the group
     * name, so the span starts at 0. If highlight is not found, the index is -1 and setSpan
     * throws. The catch then returns the text without colour.
     */
    private CharSequence highlightText(String text, String highlight) {
        try {
            int index = text.indexOf(highlight);
            SpannableStringBuilder spanText = new SpannableStringBuilder(text);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(AtmeResource.color.custom_title)), index, index + highlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spanText;
        } catch (Exception e) {
            return text;
        }
    }

}

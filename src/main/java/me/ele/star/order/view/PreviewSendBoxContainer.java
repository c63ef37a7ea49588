/*
 * Builds the fee rows of an order preview and adds them as children of this layout: a delivery-fee
 * row made by createSendPriceView and a packaging-fee row made by createBoxPriceView. setData
 * always adds both rows, box first. setDataNonZero adds only the rows whose price is non-zero,
 * send first. Both setters store the model and activity before building rows, because the click
 * listeners read those fields when clicked. Building a send row also stores deliveryBrandView,
 * which updateBrandStyle then styles.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.OrderDetailActivity;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.DeliveryInfo;
import me.ele.star.order.model.OrderSendBoxModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class PreviewSendBoxContainer extends LinearLayout {

    public final static String OVERWEIGHT_TEXT = "超重";

    /**
     * Keys into priceItems; the TreeMap iterates in ascending key order, so the extra-cost text
     * (1) is always placed before the overweight label (2), e.g. "extraText/超重".
     */
    public final static int TAKEOUT_COST_KEY = 1;

    public final static int WEIGHT_OVER_KEY = 2;

    public OrderSendBoxModel sendBoxModel;

    public Activity activity;

    public TextView deliveryBrandView;


    /**
     * Shared across calls, but each send row overwrites both keys with a text or null, so no entry
     * carries over from an earlier model; null values are skipped when the note is built.
     */
    public TreeMap<Integer, String> priceItems = new TreeMap<Integer, String>();


    public PreviewSendBoxContainer(Context context) {
        super(context);
    }

    public PreviewSendBoxContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both rows are added whatever their prices are, so a zero fee still shows as a row.
     */
    public void setData(Activity activity, OrderSendBoxModel model) {
        // questionClickListener reads this field.
        sendBoxModel = model;
        this.activity = activity;
        View sendBoxView = createSendPriceView(model);
        View boxView = createBoxPriceView(sendBoxModel.getBoxPrice());
        // Clearing happens after the new rows are built, so repeated calls replace the previous
        // rows instead of appending to them.
        this.removeAllViews();
        this.addView(boxView);
        this.addView(sendBoxView);
    }

    /**
     * With both prices zero the container is left empty; the send row is built only when shown, so
     * deliveryBrandView keeps its previous view otherwise.
     */
    public void setDataNonZero(Activity activity, OrderSendBoxModel model) {
        sendBoxModel = model;
        this.activity = activity;
        this.removeAllViews();
        if (Utils.isNonZero(model.getSendPrice())) {
            this.addView(createSendPriceView(model));
        }
        if (Utils.isNonZero(model.getBoxPrice())) {
            this.addView(createBoxPriceView(model.getBoxPrice()));
        }
    }

    /**
     * Inflated without a parent, unlike the box row, so the layout's root layout params are not
     * applied here.
     */
    private View createSendPriceView(final OrderSendBoxModel model) {
        String sendPrice = model.getSendPrice();
        String realSendPrice = model.getRealSendPrice();
        final String takeoutCostExtra = model.getTakeoutCostExtra();
        final String takeoutCostExtraText = model.getTakeoutCostExtraText();
        final String weightOver = model.getWeightOver();
        final String weightTakeoutCost = model.getWeightTakeoutCost();
        final String weightDesc = model.getWeightDesc();
        String weightIcon = model.getSendPriceIconUrl();
        View sendPriceView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_confirm_send_price, null);

        TextView sendHeaderView = (TextView) sendPriceView.findViewById(OrderResources.IdRes2.confirmorder_send_price_header);
        TextView weightMsgView = (TextView) sendPriceView.findViewById(OrderResources.IdRes2.confirmorder_send_price_weight_msg);
        final LinearLayout weightContainer = (LinearLayout) sendPriceView.findViewById(OrderResources.IdRes2.confirmorder_send_price_weight_container);
        final ImageView weightIconView = (ImageView) sendPriceView.findViewById(OrderResources.IdRes2.confirmorder_send_price_weight_icon);
        CurrencyTextView sendPriceShowView = (CurrencyTextView) sendPriceView.findViewById(OrderResources.IdRes2.confirmorder_send_price_shown);

        TextView sendPricePromptView = (TextView) sendPriceView.findViewById(OrderResources.IdRes2.send_price_prompt);
        CurrencyTextView originSendPriceShowView = (CurrencyTextView) sendPriceView.findViewById(OrderResources.IdRes2.confirmorder_send_price_origin_shown);
        RelativeLayout thirtyBdLayout = (RelativeLayout) sendPriceView.findViewById(OrderResources.IdRes2.thirty_bd_layout);
        CurrencyTextView thirtyServiceFee = (CurrencyTextView) sendPriceView.findViewById(OrderResources.IdRes2.thirtybd_service_fee);
        ImageView question = (ImageView) sendPriceView.findViewById(OrderResources.IdRes2.must_arrive_question);
        TextView thirtyBdTitle = (TextView) sendPriceView.findViewById(OrderResources.IdRes2.thirtybd_title);
        // Reassigned on every send row built, so updateBrandStyle always targets the newest row's
        // brand tag.
        deliveryBrandView = (TextView) sendPriceView.findViewById(OrderResources.IdRes2.delivery_brand);

        // 提示语
        sendHeaderView.setText("配送费");
        // The prompt is hidden for a null or empty text.
        if (TextUtils.isEmpty(model.getSendPricePrompt())) {
            sendPricePromptView.setVisibility(View.GONE);
        } else {
            sendPricePromptView.setVisibility(View.VISIBLE);
            sendPricePromptView.setText(model.getSendPricePrompt());
        }

        // 配送角标视图
        weightContainer.setVisibility(View.VISIBLE);
        weightIconView.setVisibility(View.GONE);

        // 配送品牌视图绑定
        DeliveryInfo deliveryInfo = model.getDeliveryInfo();
        // The tag is shown only for a non-empty brand; the blue style is picked by an exact match
        // against one brand name, and every other brand gets the gray style.
        if (!CommonUtils.isStringEmpty(deliveryInfo.getDeliveryBrand())) {
            String deliveryBrand = deliveryInfo.getDeliveryBrand();
            deliveryBrandView.setText(deliveryBrand);
            deliveryBrandView.setVisibility(View.VISIBLE);
            updateBrandStyle("蜂鸟专送".equals(deliveryBrand));
        } else {
            deliveryBrandView.setVisibility(View.GONE);
        }

        // 分割逻辑代码
        SpanTextBuilder sb = new SpanTextBuilder();

        // A null value marks the item as absent, so it adds neither text nor behaviour.
        priceItems.put(WEIGHT_OVER_KEY, Utils.isNonZero(weightOver) ? OVERWEIGHT_TEXT : null);
        priceItems.put(TAKEOUT_COST_KEY, Utils.isNonZero(takeoutCostExtra) ? takeoutCostExtraText : null);

        for (Map.Entry<Integer, String> item : priceItems.entrySet()) {
            if (item.getValue() != null) {
                // Only the overweight item adds behaviour; the extra-cost item just contributes
                // its text.
                switch (Integer.parseInt(item.getKey().toString())) {
                    case WEIGHT_OVER_KEY:
                        // Outside the confirm page the overweight label still appears in the note,
                        // but there is no icon, no dialog and no "show" statistic.
                        if (model.isFromConfirm()) {
                            // 从确认页跳转过来的显示角标和添加事件
                            weightIconView.setVisibility(View.VISIBLE);
                            weightContainer.setOnClickListener(new OnClickListener() {
                                public void onClick(View v) {
                                    // Rapid repeat clicks are ignored, so one tap opens a single
                                    // dialog.
                                    if (!TimeFormatter.isFastClick()) {
                                        WeightDetailDialog dialog = new WeightDetailDialog(activity);
                                        dialog.createDialog(takeoutCostExtraText, takeoutCostExtra, weightOver, weightTakeoutCost, weightDesc, model.getProductList()).show();
                                        StatReporter2.sendStatistic("submitorderpg.carriagetipbtn", "click");
                                    }

                                }
                            });
                            StatReporter2.sendStatistic("submitorderpg.carriagetipbtn", "show");
                        }
                        break;
                    case TAKEOUT_COST_KEY:
                        break;
                }
                // Each present item is prefixed with "/". The next step removes the first slash,
                // e.g. "/extra/超重" becomes "extra/超重". With no items the note is set to an empty
                // string.
                sb.append("/").append(item.getValue().toString());
            }
        }

        weightMsgView.setText(sb.toString().replaceFirst("/", ""));

        // With a real price, it becomes the main figure and the original price is shown beside it;
        // otherwise only the original price is shown.
        if (!TextUtils.isEmpty(realSendPrice)) {
            sendPriceShowView.setText(realSendPrice);
            originSendPriceShowView.setText(sendPrice);
            originSendPriceShowView.setVisibility(View.VISIBLE);
        } else {
            originSendPriceShowView.setVisibility(View.GONE);
            sendPriceShowView.setText(sendPrice);
        }

        // The width comes from a shared holder, so price columns in different rows line up.
        sendPriceShowView.setPriceWidth(PriceWidthHolder.getInstance().getRightWidth());

        // The service-fee section appears only when the selection flag is exactly "1". Its title
        // and question icon are clickable only on the order detail screen; elsewhere the icon is
        // hidden.
        if (!TextUtils.isEmpty(model.getThirtybd_user_select()) && model.getThirtybd_user_select().equals("1")) {
            thirtyServiceFee.setText(model.getThirtybd_service_fee());
            if (activity instanceof OrderDetailActivity) {
                thirtyBdTitle.setOnClickListener(questionClickListener);
                question.setOnClickListener(questionClickListener);
                question.setVisibility(VISIBLE);
            } else {
                question.setVisibility(GONE);
            }
            thirtyBdLayout.setVisibility(VISIBLE);
        } else {
            thirtyBdLayout.setVisibility(GONE);
        }

        return sendPriceView;
    }

    /**
     * 设置品牌样式
     */
    private void updateBrandStyle(boolean isExpressBrand) {
        // Guards against being called before any send row has set the view.
        if (deliveryBrandView != null) {
            if (isExpressBrand) {
                deliveryBrandView.setTextColor(Color.parseColor("#00A6FF"));
                deliveryBrandView.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.bdexpress_tag_top_tv_blue_bg));
            } else {
                deliveryBrandView.setTextColor(Color.parseColor("#333333"));
                deliveryBrandView.setBackground(getResources().getDrawable(OrderResources.DrawableRes2.bdexpress_tag_top_tv_gray_bg));
            }
        }
    }

    private View createBoxPriceView(String boxPrice) {
        // Inflated with this container as parent but not attached, so the container's layout
        // params apply; the caller adds the row.
        View productAppend = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_confirmorder_box_append, this, false);
        TextView boxHeaderView = (TextView) productAppend.findViewById(OrderResources.IdRes2.confirmorder_box_price_header);
        boxHeaderView.setText("包装费");
        CurrencyTextView boxShowView = (CurrencyTextView) productAppend.findViewById(OrderResources.IdRes2.confirmorder_box_price_shown);
        boxShowView.setText(boxPrice);
        boxShowView.setPriceWidth(PriceWidthHolder.getInstance().getRightWidth());
        return productAppend;
    }

    /**
     * Attached to the title and the question icon of the service-fee section; the id check makes
     * any other view a no-op.
     */
    public OnClickListener questionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes2.must_arrive_question || v.getId() == OrderResources.IdRes2.thirtybd_title) {
                // Network type 0 counts as offline: a toast is shown, and there is no routing and
                // no statistic.
                if (NetworkUtils.getNetworkType(getContext()) == 0) {
                    new CustomToast(getContext(), "当前网络不可用，请稍后重试").showFor(0);
                } else {
                    // Routing happens only for a non-empty URL, but the click statistic is sent
                    // either way while online.
                    if (!TextUtils.isEmpty(sendBoxModel.getThirtybd_url())) {
                        UrlRouter.routeNativePage(getContext(), sendBoxModel.getThirtybd_url());
                    }
                    StatReporter2.sendStatistic("orderdetail.questionbtn", "click");
                }
            }
        }
    };
}

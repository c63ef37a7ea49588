/*
 * Builds the fee rows of an order preview: a delivery fee row and a packaging fee row added to
 * this vertical layout. setData always adds both, packaging first, while setDataNonZero adds
 * delivery first and may skip either. The delivery row combines an extra-fee caption, an optional
 * discounted price beside the original, a membership discount link and a 30-minute delivery
 * service fee whose help popup is handled by questionClickListener. Both prices are shifted by the
 * right-column width from OrderPreviewCalculator, and the stored model and activity are read later
 * by the click handlers.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.OrderDetailActivity;
import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.OrderSendBoxModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import me.ele.star.order.view.WeightDetailDialog;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import gpt.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

public class PreviewSendBoxContainer extends LinearLayout {
    /**
     * Maps a slot to a caption: key 1 holds the extra-cost text and key 2 the overweight label.
     * The TreeMap iterates in key order, so captions join as 1 then 2. Both keys are rewritten for
     * every delivery row, with null marking a fee that does not apply.
     */
    private TreeMap<Integer, String> extraFeeMap = new TreeMap<>();
    /**
     * Kept after setData because questionClickListener reads the 30-minute delivery URL from it
     * when tapped.
     */
    private OrderSendBoxModel sendBoxModel;
    private Activity activity;

    public PreviewSendBoxContainer(Context context) {
        super(context);
    }

    public PreviewSendBoxContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both views are built before removeAllViews runs; here the box row goes above the delivery
     * row, the reverse of setDataNonZero.
     */
    public void setData(Activity activity, OrderSendBoxModel sendBoxModel) {
        this.sendBoxModel = sendBoxModel;
        this.activity = activity;
        View sendPriceView = createSendPriceView(sendBoxModel);
        View boxPriceView = createBoxPriceView(sendBoxModel.getBoxPrice());
        removeAllViews();
        addView(boxPriceView);
        addView(sendPriceView);
    }

    /**
     * Adds only the fees that Utils.CheckNotZeroOrNull accepts. Both may be skipped, leaving the container
     * empty.
     */
    public void setDataNonZero(Activity activity, OrderSendBoxModel sendBoxModel) {
        this.sendBoxModel = sendBoxModel;
        this.activity = activity;
        removeAllViews();
        //配送费
        if (Utils.CheckNotZeroOrNull(sendBoxModel.getSendPrice())) {
            View sendPriceView = createSendPriceView(sendBoxModel);
            addView(sendPriceView);
        }
        //包装费
        if (Utils.CheckNotZeroOrNull(sendBoxModel.getBoxPrice())) {
            View boxPriceView = createBoxPriceView(sendBoxModel.getBoxPrice());
            addView(boxPriceView);
        }
    }

    /**
     * Reads every delivery field into finals so the click listeners can capture them. The weight
     * message container is always shown, while its icon starts hidden and appears only for an
     * overweight fee on the confirm page.
     */
    private View createSendPriceView(final OrderSendBoxModel model) {
        final String deliveryPrice = model.getSendPrice();
        final String realSendPrice = model.getRealSendPrice();
        final String takeoutCostExtra = model.getTakeoutCostExtra();
        final String takeoutCostExtraText = model.getTakeoutCostExtraText();
        final String weightOver = model.getWeightOver();
        final String weightTakeoutCost = model.getWeightTakeoutCost();
        final String weightDesc = model.getWeightDesc();
        String sendPriceIconUrl = model.getSendPriceIconUrl();
        View run = LayoutInflater.from(getContext()).inflate(R.layout.confirmorder_send_price, null);
        TextView headerView = (TextView) run.findViewById(R.id.confirmorder_send_price_header);
        TextView weightMsgView = (TextView) run.findViewById(R.id.confirmorder_send_price_weight_msg);
        final LinearLayout weightBtnContainer = (LinearLayout) run.findViewById(R.id.confirmorder_send_price_weight_container);
        final ImageView weightBtn = (ImageView) run.findViewById(R.id.confirmorder_send_price_weight_icon);
        SimpleDraweeView sendPriceIcon = (SimpleDraweeView) run.findViewById(R.id.send_price_icon);
        CurrencyTextView price = (CurrencyTextView) run.findViewById(R.id.confirmorder_send_price_shown);
        CurrencyTextView oldPrice = (CurrencyTextView) run.findViewById(R.id.confirmorder_send_price_origin_shown);
        RelativeLayout thirtybdLayout = (RelativeLayout) run.findViewById(R.id.thirty_bd_layout);
        CurrencyTextView thrityBDServiceFee = (CurrencyTextView) run.findViewById(R.id.thirtybd_service_fee);
        final ImageView questionBtn = (ImageView) run.findViewById(R.id.must_arrive_question);
        TextView thrityBDTitle = (TextView) run.findViewById(R.id.thirtybd_title);

        headerView.setText("配送费");

        weightBtnContainer.setVisibility(View.VISIBLE);
        weightBtn.setVisibility(View.GONE);
        StyledTextBuilder weightMsg = new StyledTextBuilder();
        // Example: with both fees present, the captions are the extra-cost text then 超重, joined
        // below as "text/超重".
        extraFeeMap.put(2, Utils.CheckNotZeroOrNull(weightOver) ? "超重" : null);
        extraFeeMap.put(1, Utils.CheckNotZeroOrNull(takeoutCostExtra) ? takeoutCostExtraText : null);
        //用"/"拼接额外费用说明
        for (Map.Entry<Integer, String> entry : extraFeeMap.entrySet()) {
            if (entry.getValue() != null) {

                // Only the overweight entry has behaviour. On the confirm page it reveals the
                // icon, makes the container open the weight detail dialog with fast repeat clicks
                // ignored, and logs a show event each time the row is built.
                switch (Integer.parseInt(entry.getKey().toString())) {
                    case 2: // 超重
                        if (model.isFromConfirm()) {
                            weightBtn.setVisibility(View.VISIBLE);
                            weightBtnContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!ClickThrottle.isFastClick()) {
                                        new WeightDetailDialog(activity).
                                                createDialog(takeoutCostExtraText, takeoutCostExtra, weightOver, weightTakeoutCost, weightDesc, model.getProductList()).
                                                show();
                                        StatUtils.sendStatistic("submitorderpg.carriagetipbtn", "click");
                                    }
                                }
                            });
                            StatUtils.sendStatistic("submitorderpg.carriagetipbtn", "show");
                        }
                        break;
                    default:
                        break;
                }
                // Each caption is prefixed with "/" and the first slash is removed afterwards;
                // e.g. "/A/超重" becomes "A/超重", and with no fees the text is empty.
                weightMsg.append("/").append(entry.getValue().toString());
            }
        }
        weightMsgView.setText(weightMsg.toString().replaceFirst("/", ""));
        // A non-empty real price is shown as the charged amount with the list price beside it;
        // otherwise only the list price is shown.
        if (!TextUtils.isEmpty(realSendPrice)) {
            // 显示实际送餐费
            price.setText(realSendPrice);
            oldPrice.setText(deliveryPrice);
            oldPrice.setVisibility(View.VISIBLE);
            if (sendPriceIconUrl != null) {
                try {
                    // The icon URL is URL-decoded as UTF-8 and sized 50 by 50; UTF-8 is a standard
                    // charset every Java platform supports, so the catch only logs.
                    String iconUrl = URLDecoder.decode(sendPriceIconUrl, "UTF-8");
                    iconUrl = Utils.getSizedImageUrl(iconUrl, 50, 50);
                    sendPriceIcon.setImageURI(Uri.parse(iconUrl));
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.log(e);
                }
            }
        } else {
            oldPrice.setVisibility(View.GONE);
            price.setText(deliveryPrice);
        }
        // Uses the same calculator width as the dish rows so this price lines up with their right
        // column.
        int offset = OrderPreviewCalculator.getInstance().getRightShownWidth();
        price.offset(offset);

        LinearLayout discountContainer = (LinearLayout)run.findViewById(R.id.buy_send_price_discount_container);
        TextView discountMsgView = (TextView)run.findViewById(R.id.privilege_send_price_text);
        final ConfirmOrderTaskModel.Result.PrivilegeInfo privilegeInfo = model.getPrivilegeInfo();
        // The discount row is touched only on the confirm page with a non-empty message; otherwise
        // its visibility stays as inflated. is_show "1" shows it with a link to common_url, and
        // any other value hides it.
        if(privilegeInfo != null && !Utils.isEmpty(privilegeInfo.getPrivilege_msg()) && model.isFromConfirm()) {
            if ("1".equals(privilegeInfo.getIs_show())) {
                discountMsgView.setText(privilegeInfo.getPrivilege_msg());
                discountContainer.setVisibility(View.VISIBLE);
                discountContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebRouter.open(privilegeInfo.getCommon_url(), activity);
                        StatUtils.sendStatistic("submitorderpg.buyvipbtn", "click");
                    }
                });
                StatUtils.sendStatistic("submitorderpg.buyvipbtn", "show");
            } else {
                discountContainer.setVisibility(View.GONE);
            }
        }

        // 30极速达
        if (!TextUtils.isEmpty(model.getThirtybd_user_select()) && model.getThirtybd_user_select().equals("1")) {
            // The service fee row appears only when the user chose the 30-minute option ("1");
            // help taps are wired only inside OrderDetailActivity, and elsewhere the question icon
            // is hidden.
            thrityBDServiceFee.setText(model.getThirtybd_service_fee());
            if (activity instanceof OrderDetailActivity) {
                thrityBDTitle.setOnClickListener(questionClickListener);
                questionBtn.setOnClickListener(questionClickListener);

                questionBtn.setVisibility(View.VISIBLE);
            } else {
                questionBtn.setVisibility(View.GONE);
            }

            thirtybdLayout.setVisibility(View.VISIBLE);
        } else {
            thirtybdLayout.setVisibility(View.GONE);
        }
        return run;
    }

    private View createBoxPriceView(String boxPrice) {
        // Inflated against this container without attaching, so its layout params come from this
        // LinearLayout while setData decides when and where it is added.
        View run = LayoutInflater.from(getContext()).inflate(R.layout.confirmorder_box_append, this, false);
        TextView header = (TextView) run.findViewById(R.id.confirmorder_box_price_header);
        header.setText("包装费");
        CurrencyTextView price = (CurrencyTextView) run.findViewById(R.id.confirmorder_box_price_shown);
        price.setText(boxPrice);
        int offset = OrderPreviewCalculator.getInstance().getRightShownWidth();
        price.offset(offset);
        return run;
    }

    /**
     * Shared by the title and the question icon; it relies on sendBoxModel and activity having
     * been set by setData.
     */
    View.OnClickListener questionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.must_arrive_question:
                case R.id.thirtybd_title:
                    // 0 表示无网络
                    if (NetworkStatsUtil.checkNetStatus(getContext()) == 0) {
                        CustomToast toast = new CustomToast(getContext(), "当前网络不可用，请稍后重试");
                        toast.show(0);
                    } else {
                        // With a URL, the popup is shown centered over the activity window before
                        // its page is set and loaded; the click statistic is sent whenever the
                        // network is available, even without a URL.
                        if (!TextUtils.isEmpty(sendBoxModel.getThirtybd_url())) {
                            ServiceInfoPopup popup = new ServiceInfoPopup(getContext());
                            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            popup.setUrl(sendBoxModel.getThirtybd_url());
                            popup.load();
                        }
                        StatUtils.sendStatistic("orderdetail.questionbtn", "click");
                    }
                    break;
            }
        }
    };
}

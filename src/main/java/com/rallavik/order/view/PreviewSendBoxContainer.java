/*
 * Builds the fee rows of an order preview: a delivery-fee row and a packaging-fee row, inflated
 * from layouts and added to this vertical container. setData or setDataNonZero stores the model
 * and activity in fields, clears the old children and adds freshly built rows. The row builders
 * read those fields, and the click listeners read them again when tapped, so a later call changes
 * what an earlier row's listeners use. The delivery row joins the overweight and extra-cost notes,
 * shows a real versus original price, and may show a service-fee section whose taps open a web
 * page.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.OrderDetailActivity;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.OrderSendBoxModel;
import com.rallavik.router.web.WebRouter;

import java.util.Map;
import java.util.TreeMap;

public class PreviewSendBoxContainer extends LinearLayout {
    private OrderSendBoxModel sendBoxModel;
    private Activity activity;
    /**
     * Keyed by EXTRA_KEY and WEIGHT_KEY. As a TreeMap it iterates in key order, so the extra-cost
     * text always comes before the overweight label. Both keys are overwritten on every row build,
     * so old values never carry into a new row.
     */
    private TreeMap<Integer,String> extraTexts = new TreeMap<>();
    private static final int EXTRA_KEY = 1;
    private static final int WEIGHT_KEY = 2;
    private static final String OVERWEIGHT_TEXT = "超重";
    public PreviewSendBoxContainer(Context context) {
        super(context);
    }

    public PreviewSendBoxContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always shows both rows, packaging first and then delivery, even when a fee is zero. Both
     * rows are built before the old children are removed.
     */
    public void setData(Activity mActivity,OrderSendBoxModel orderModel){
        sendBoxModel = orderModel;
        activity = mActivity;
        View sendView = createSendPriceView(orderModel);
        View packageView = createBoxPriceView(orderModel.getBoxPrice());
        removeAllViews();
        addView(packageView);
        addView(sendView);
    }

    /**
     * Works like setData, but each row is added only if its price passes Utils.CheckNotZeroOrNull,
     * and the order is reversed: delivery first, then packaging. With both prices zero the
     * container ends up empty.
     */
    public void setDataNonZero(Activity mActivity, OrderSendBoxModel orderModel){
        sendBoxModel = orderModel;
        activity = mActivity;
        removeAllViews();
        if (Utils.CheckNotZeroOrNull(orderModel.getSendPrice())){
            View sendView = createSendPriceView(orderModel);
            addView(sendView);
        }
        if (Utils.CheckNotZeroOrNull(orderModel.getBoxPrice())){
            View packageView = createBoxPriceView(orderModel.getBoxPrice());
            addView(packageView);
        }
    }
    /**
     * Builds the delivery-fee row. The note text, the price display and the service-fee section
     * are each decided separately from the model.
     */
    private View createSendPriceView(final OrderSendBoxModel model) {
        String sendPrice = model.getSendPrice();
        String sendRealPrice = model.getRealSendPrice();
        final String takeoutCostExtra = model.getTakeoutCostExtra();
        final String takeoutCostExtraText = model.getTakeoutCostExtraText();
        final String weightOver = model.getWeightOver();
        final String weightTakeoutCost = model.getWeightTakeoutCost();
        final String weightDesc = model.getWeightDesc();
        final String takeoutSubsidyIcon = model.getSendPriceIconUrl();
        View layout = LayoutInflater.from(getContext()).inflate(OrderResources.Layout.order_confirm_send_price,
                null);
        TextView sendOldText = (TextView) layout.findViewById(OrderResources.Id.confirmorder_send_price_header);
        TextView extraMsg = (TextView) layout.findViewById(OrderResources.Id.confirmorder_send_price_weight_msg);
        LinearLayout weightLayout = (LinearLayout)layout.findViewById(OrderResources.Id.confirmorder_send_price_weight_container);
        ImageView weightImg = (ImageView)layout.findViewById(OrderResources.Id.confirmorder_send_price_weight_icon);
        SimpleDraweeView extraImg = (SimpleDraweeView) layout.findViewById(OrderResources.Id.send_price_icon);
        CurrencyTextView oldPriceText = (CurrencyTextView) layout.findViewById(OrderResources.Id.confirmorder_send_price_shown);
        CurrencyTextView originPriceText = (CurrencyTextView) layout.findViewById(OrderResources.Id.confirmorder_send_price_origin_shown);

        RelativeLayout thirtyBdLayout = (RelativeLayout) layout.findViewById(OrderResources.Id.thirty_bd_layout);
        CurrencyTextView thirtyBdPriceText = (CurrencyTextView) layout.findViewById(OrderResources.Id.thirtybd_service_fee);
        ImageView questionImg  = (ImageView) layout.findViewById(OrderResources.Id.must_arrive_question);
        TextView thirtyBdTitle = (TextView) layout.findViewById(OrderResources.Id.thirtybd_title);
        sendOldText.setText("配送费");
        weightLayout.setVisibility(View.VISIBLE);
        weightImg.setVisibility(View.GONE);
        Spanny spanny = new Spanny();
        // A null value marks a note as absent, and the loop below skips it.
        extraTexts.put(WEIGHT_KEY,Utils.CheckNotZeroOrNull(weightOver)  ? OVERWEIGHT_TEXT : null);
        extraTexts.put(EXTRA_KEY,Utils.CheckNotZeroOrNull(takeoutCostExtra)? takeoutCostExtraText : null);
        for (Map.Entry<Integer,String> entry : extraTexts.entrySet()){
            if (entry.getValue() != null){
                int key = Integer.parseInt(entry.getKey().toString());
                switch (key){
                    case WEIGHT_KEY:
                        // The overweight note becomes tappable only on the confirm screen. There
                        // the icon shows, and a tap that passes the fast-click check opens the
                        // carriage-tip dialog with the weight and extra-cost details and logs a
                        // click. The show event is logged each time such a row is built.
                        if (model.isFromConfirm()){
                            weightImg.setVisibility(View.VISIBLE);
                            weightLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TimeUtil.isFastClick()){
                                        new CarriageTipDialog(activity).setCarriageInfo(takeoutCostExtraText, takeoutCostExtra,
                                                weightOver, weightTakeoutCost, weightDesc, model.getProductList())
                                                .showDialog();
                                        StatUtils.sendStatistic("submitorderpg.carriagetipbtn", "click");
                                    }
                                }
                            });
                            StatUtils.sendStatistic("submitorderpg.carriagetipbtn","show");

                        }
                        break;

                }
                // Every present note gets a leading slash, and the first slash is stripped
                // afterwards. Example: extra text "A" plus an overweight value give "/A/超重", shown
                // as "A/超重". With no notes the text is empty.
                spanny.append("/");
                spanny.append(entry.getValue().toString());
            }
        }
        extraMsg.setText(spanny.toString().replaceFirst("/",""));

        // A non-empty real price takes the main field, with the original price shown beside it and
        // the subsidy icon loaded at 50x50 through the resized URL. Otherwise only the original
        // price is shown and the icon is not set.
        if (!TextUtils.isEmpty(sendRealPrice)) {
            oldPriceText.setText(sendRealPrice);
            originPriceText.setText(sendPrice);
            originPriceText.setVisibility(View.VISIBLE);
            String url = Utils.convertURLNew(takeoutSubsidyIcon, 50, 50);
            Uri uri = Uri.parse(url);
            extraImg.setImageURI(uri);
        } else {
            originPriceText.setVisibility(View.GONE);
            oldPriceText.setText(sendPrice);
        }
        oldPriceText.offset(OffsetSettings.getInstance().getCurrencyOffset());

        // The service-fee section shows only when the user selection is exactly "1". Its title and
        // question icon open the explanation only inside OrderDetailActivity; elsewhere the icon
        // is hidden and no listener is set.
        if (!TextUtils.isEmpty(model.getThirtybd_user_select())&&model.getThirtybd_user_select().equals("1")){
            thirtyBdPriceText.setText(model.getThirtybd_service_fee());
            if (activity instanceof OrderDetailActivity){
                thirtyBdTitle.setOnClickListener(questionClickListener);
                questionImg.setOnClickListener(questionClickListener);
                questionImg.setVisibility(VISIBLE);
            }else {
                questionImg.setVisibility(GONE);
            }
            thirtyBdLayout.setVisibility(VISIBLE);
        }else {
            thirtyBdLayout.setVisibility(GONE);
        }

        return layout;
    }

    private View createBoxPriceView(String boxPrice) {
        // Inflated against this container without attaching, so the root takes its layout params
        // from this LinearLayout; the caller adds it.
        View layout = LayoutInflater.from(getContext()).inflate(OrderResources.Layout.order_confirmorder_box_append,
                this, false);
        TextView boxText = (TextView) layout.findViewById(OrderResources.Id.confirmorder_box_price_header);
        boxText.setText("包装费");
        CurrencyTextView boxPriceText = (CurrencyTextView) layout.findViewById(OrderResources.Id.confirmorder_box_price_shown);
        boxPriceText.setText(boxPrice);
        boxPriceText.offset(OffsetSettings.getInstance().getCurrencyOffset());
        return layout;
    }

    /**
     * Shared by the service-fee title and the question icon. It reads sendBoxModel at tap time, so
     * it uses the model from the latest set call. With no network (status 0) it only shows a
     * toast. Otherwise it opens the URL when one is present and logs the click either way.
     */
    View.OnClickListener questionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.Id.must_arrive_question || v.getId() == OrderResources.Id.thirtybd_title){
                if (NetworkStatsUtil.checkNetStatus(getContext()) == 0) {
                    new CustomToast(getContext(), "当前网络不可用，请稍后重试").show(0);
                } else {
                    if (!TextUtils.isEmpty(sendBoxModel.getThirtybd_url())){
                        WebRouter.openUrl(getContext(), sendBoxModel.getThirtybd_url());
                    }
                    StatUtils.sendStatistic("orderdetail.questionbtn","click");
                }
            }
        }
    };

}

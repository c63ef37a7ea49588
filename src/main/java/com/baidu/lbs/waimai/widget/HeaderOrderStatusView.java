/*
 * Shows the current delivery order in the home header: setData stores the model in the data
 * binding and writes the status line, and the shared click listener later reads that stored model
 * back to open the order detail or rider page. A blink animation on the background and a delayed
 * pulse start once when the view is built. Each click also posts a DELIVERY_ORDER MessageEvent on
 * the default EventBus.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.databinding.e;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.DeliveryOrderModel;
import com.baidu.lbs.waimai.util.ColorUtils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DisplayUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.rallavik.bumblebee.Bumblebee;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.HeaderOrderStatusBinding;

public class HeaderOrderStatusView extends LinearLayout {

    /**
     * Owns the inflated layout and holds the last order passed to setData, which the click handler
     * reads.
     */
    private HeaderOrderStatusBinding binding;
    private int heightPx;

    public HeaderOrderStatusView(Context context) {
        super(context);
        initViews();
    }

    public HeaderOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeaderOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this view with attachToRoot true, so the layout becomes its child.
        binding = (HeaderOrderStatusBinding) e.a(LayoutInflater.from(getContext()), 2130903333, this, true);
        // 50 dp converted to pixels for the device density.
        heightPx = DisplayUtils.dipToPx(getContext(), 50.0f);
        // clickListener is a field initializer, which runs before this constructor body, so it is
        // already set here.
        binding.orderEntry.setOnClickListener(clickListener);
        binding.orderListButton.setOnClickListener(clickListener);
        binding.riderEntry.setOnClickListener(clickListener);
        Animation blink = AnimationUtils.loadAnimation(getContext(), 2130968682);
        binding.statusBackground.startAnimation(blink);

        Animation pulse = AnimationUtils.loadAnimation(getContext(), 2130968659);
        // Starting the pulse 200 ms late keeps it out of step with the blink.
        pulse.setStartOffset(200);
        binding.pulseView.startAnimation(pulse);
    }

    public void setData(DeliveryOrderModel model) {
        // The show statistic is sent on every call, even when model is null.
        StatUtils.sendStatistic("homepg.orderentry.show","show");
        // Stored before the null check so a null model also clears the order the click handler
        // sees.
        binding.setOrder(model);
        if (model != null) {
            String riderDistancePrompt = model.getRiderDistancePrompt();
            String expectArrivedTimeStr = model.getExpectArrivedTimeStr();
            if (TextUtils.isEmpty(riderDistancePrompt)) {
                binding.statusText.setText(expectArrivedTimeStr);
            } else {
                // Example: prompt "Rider 1.2km" with time "12:30" gives "12:30 | Rider 1.2km",
                // with " 1.2km" in red from the first space to the end.
                if(riderDistancePrompt.contains(" ")){
                    // highlight the part of the prompt after the first space
                    SpannableStringBuilder ss = new SpannableStringBuilder(riderDistancePrompt);
                    ss.setSpan(new ForegroundColorSpan(Color.RED), riderDistancePrompt.indexOf(" "), riderDistancePrompt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The span moves with ss when appended after the prefix, so it still covers
                    // the same characters.
                    SpannableStringBuilder total = new SpannableStringBuilder(expectArrivedTimeStr + " | ").append(ss);
                    binding.statusText.setText(total);
                }else{
                    binding.statusText.setText(expectArrivedTimeStr + " | " + riderDistancePrompt);
                }
            }

            // With no photo URL the image view is left as it was.
            if (!TextUtils.isEmpty(model.getDeliveryPhoto())) {
                ImageLoader.displayImage(model.getDeliveryPhoto(), binding.deliveryPhoto);
            }

            if (!TextUtils.isEmpty(model.getDashangText())) {
                StatUtils.sendStatistic("homepg.ordermd.knigthongpao","show");
            }


            if (!TextUtils.isEmpty(model.getOrderDesc())) {
                StatUtils.sendStatistic("homepg.ordercardmd.duomd","show");
            }
        }
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Views are matched by identity against the bound children.
            if (v == binding.orderEntry) {
                StatUtils.sendStatistic("homepg.orderentry.click", "click");
                DeliveryOrderModel order = binding.getOrder();
                if (order != null) {
                    // The detail is opened with an empty "from" value.
                    openOrderDetail(getContext(), order.getOrderId(), "");
                }
            } else if (v == binding.orderListButton) {
                StatUtils.sendStatistic("homepg.ordercardmd.duobtn","click");
                HomeFragment.jumpToOrderList(getContext());
            }else if (v == binding.riderEntry){
                StatUtils.sendStatistic("homepg.ordermd.knigtentrybtn","click");
                DeliveryOrderModel order = binding.getOrder();
                if (order != null) {
                    String riderUrl = order.getRiderUrl();
                    if (!TextUtils.isEmpty(riderUrl)) {
                        WebRouter.open(riderUrl, getContext());
                    }
                }
            }
            // Posted after every click, including a click on the order entry when no order is
            // stored.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELIVERY_ORDER, null));
        }

    };

    /**
     * Calls the "orderDetail2" action of the "home" component, passing the order id and the status
     * as "from".
     */
    private static void openOrderDetail(Context context, String orderId, String status) {
        Bumblebee.component("home").setContext(context).setActionName("orderDetail2")
                .addParam("order_id", orderId)
                .addParam("from", status).build().call();
    }

    /**
     * Colors only the status background, not this view; "#f0142d" is handed to
     * ColorUtils.parseColor as the fallback.
     */
    public void setBackgroundColor(String color) {
        binding.statusBackground.setBackgroundColor(ColorUtils.parseColor(color, "#f0142d"));
    }
}

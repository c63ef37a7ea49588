/*
 * Shows a one-yuan lottery row with title, amount, quantity and an optional rules icon. setModel
 * fills it, or hides it when the model is null or its show flag is "0". Tapping the title or the
 * icon opens the rule URL kept as the icon's tag, after a network check that uses the Activity
 * given through setActivity.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.OneYuanLotteryContainerModel;
import com.rallavik.router.web.WebRouter;

public class OneYuanContainer extends LinearLayout implements View.OnClickListener {
    ViewGroup rootView;
    TextView titleView;
    TextView priceView;
    TextView buyNumberView;
    LinearLayout statementView;
    Activity activity;
    RelativeLayout priceLayout;
    private int priceLength = 1;

    public OneYuanContainer(Context context) {
        super(context);
        initView(context);
    }

    public OneYuanContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With this as root, inflate attaches the layout and returns this container, so hiding
        // rootView hides the container itself.
        rootView = (ViewGroup) inflate(context, OrderResources.Layout.order_one_yuan_lottery_container, this);
        rootView.setVisibility(View.VISIBLE);
        buyNumberView = (TextView) rootView.findViewById(OrderResources.Id.buy_number);
        titleView = (TextView) rootView.findViewById(OrderResources.Id.lottery_name);
        priceView = (TextView) rootView.findViewById(OrderResources.Id.lottery_price);
        statementView = (LinearLayout) rootView.findViewById(OrderResources.Id.statement_icon);
        priceLayout = (RelativeLayout) rootView.findViewById(OrderResources.Id.price_layout);
    }

    public void setModel(OneYuanLotteryContainerModel model) {
        if(model==null || model.getIs_show().equals("0")){
            rootView.setVisibility(View.GONE);
        }else {
            priceView.setText(model.getBuy_amount());
            buyNumberView.setText("x" + model.getBuy_num());
            // The stored value is replaced when the amount's length exceeds it minus two: starting
            // at 1, "9.9" gives 3; then "5" keeps 3, while "12" gives 2.
            if (! TextUtils.isEmpty(model.getBuy_amount()) && priceLength - 2 < model.getBuy_amount().length()) {
                priceLength = model.getBuy_amount().length();
            }
            adjustPrice();
            // The rule URL doubles as the icon's tag. Clearing it when absent keeps a title tap
            // from opening an earlier model's URL.
            if(TextUtils.isEmpty(model.getRule_url())){
               statementView.setVisibility(View.GONE);
               statementView.setTag(null);
            }else{
               statementView.setVisibility(View.VISIBLE);
               statementView.setTag(model.getRule_url());
               statementView.setOnClickListener(this);
            }
            titleView.setText(model.getTitle());
            titleView.setOnClickListener(this);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == OrderResources.Id.statement_icon || view.getId() == OrderResources.Id.lottery_name) {
            // Needs the Activity from setActivity. A status of 0 shows a toast instead of
            // navigating, and a title tap with no rule URL finds a null tag and does nothing.
            int network = NetworkStatsUtil.checkNetStatus(activity);
            if (network == 0) {
                CustomToast customToast = new CustomToast(activity, "当前网络不可用，请稍后重试");
                customToast.show(0);
            } else if (!TextUtils.isEmpty((String) statementView.getTag())) {
                WebRouter.openUrl(getContext(), (String) statementView.getTag());
            }
        }
    }

    private void adjustPrice(){
        // The offset comes from the OffsetSettings singleton, not from the model.
        int offset = OffsetSettings.getInstance().getPriceOffset();
        Utils.offsetPrice(priceView, offset);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

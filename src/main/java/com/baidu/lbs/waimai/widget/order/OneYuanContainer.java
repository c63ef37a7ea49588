/*
 * Shows an optional lottery add-on row with a title, a quantity, a price and, when a rule link
 * exists, an icon that opens a rule popup. setModel hides the row when there is no model or its
 * show flag is "0"; otherwise it fills the texts, refreshes the price and builds the popup. Clicks
 * on the title or the icon check the network first. setActivity should be called before setModel
 * and before any click, since the popup is built with the activity field and onClick uses it.
 */
package com.baidu.lbs.waimai.widget.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OneYuanLotteryContainerModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class OneYuanContainer extends LinearLayout implements View.OnClickListener {
    TextView buyNumberView;
    TextView priceView;
    TextView lotteryNameView;
    ViewGroup container;
    LinearLayout statementIconView;
    RelativeLayout priceLayout;
    ServiceInfoPopup ruleDialog;
    Activity activity;
    private int amountLength = 1;

    public OneYuanContainer(Context context) {
        super(context);
        initViews(context);
    }

    public OneYuanContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this view as the root, inflate attaches the layout and returns this view, so
        // container is the widget itself and hiding it hides the whole row.
        container = (ViewGroup) inflate(context, R.layout.one_yuan_lottery_container, this);
        container.setVisibility(VISIBLE);
        buyNumberView = (TextView) container.findViewById(R.id.buy_number);
        lotteryNameView = (TextView) container.findViewById(R.id.lottery_name);
        priceView = (TextView) container.findViewById(R.id.lottery_price);
        statementIconView = (LinearLayout) container.findViewById(R.id.statement_icon);
        priceLayout = (RelativeLayout) container.findViewById(R.id.price_layout);
    }

    public void setModel(OneYuanLotteryContainerModel model) {
        if (model == null || model.getIs_show().equals("0")) {
            container.setVisibility(GONE);
            return;
        }
        priceView.setText(model.getBuy_amount());
        // The quantity shows with an x prefix, so a buy_num of 2 displays as "x2".
        buyNumberView.setText("x" + model.getBuy_num());

        if (!TextUtils.isEmpty(model.getBuy_amount()) && amountLength - 2 < model.getBuy_amount().length()) {
            amountLength = model.getBuy_amount().length();
        }
        refreshPrice();

        if (TextUtils.isEmpty(model.getRule_url())) {
            statementIconView.setVisibility(GONE);
            // Clearing ruleDialog makes later clicks on the title do nothing while the icon is
            // hidden.
            ruleDialog = null;
        } else {
            statementIconView.setVisibility(VISIBLE);
            ruleDialog = new ServiceInfoPopup(activity);
            ruleDialog.setUrl(model.getRule_url());
            statementIconView.setOnClickListener(this);
        }
        lotteryNameView.setText(model.getTitle());
        lotteryNameView.setOnClickListener(this);
        // This re-shows the row, since an earlier call with a hidden model set it to GONE.
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lottery_name:
            case R.id.statement_icon:
                // Both the title and the icon open the rule popup. If the model has no rule URL,
                // ruleDialog is null and the click does nothing.
                if (NetworkStatsUtil.checkNetStatus(activity) == 0) {
                    new CustomToast(activity, "当前网络不可用，请稍后重试").show(Toast.LENGTH_SHORT);
                    return;
                }

                if (ruleDialog != null) {
                    // The popup is centred over the activity's decor view before its URL is
                    // loaded.
                    ruleDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    ruleDialog.load();
                }
                break;
        }
    }

    private void refreshPrice() {
        // The price comes from the shared OrderPreviewCalculator total rather than from the model,
        // and Utils.offsetPrice applies it to priceView.
        int price = OrderPreviewCalculator.getInstance().getTotalPrice();
        Utils.offsetPrice(priceView, price);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

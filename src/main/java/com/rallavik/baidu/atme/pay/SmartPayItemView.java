/*
 * A list row that shows whether smart pay is signed and routes taps on its parts. initView
 * inflates the layout and wires the click handlers. setData then supplies the status model and the
 * listener those handlers read, so it must run before any tap. The turn-on button defers to the
 * caller, the close area opens the close screen, and the subtitle opens a help page.
 */
package com.rallavik.baidu.atme.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.SmartPayCloseFragment;
import com.rallavik.baidu.atme.model.SmartPaySignStatusTaskModel;
import com.rallavik.router.web.WebRouter;

public class SmartPayItemView extends RelativeLayout {

    private Context context;
    private static final String FAST_PAYMENT_HELP_URL = "http://help.example/fly/h5/fastPaymentHelp";

    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView turnOnView;
    private TextView closeIconView;
    private RelativeLayout closeLayout;
    private SmartPayListener listener;

    /**
     * Holds the model from the latest setData call, which the close-area handler reads at click
     * time.
     */
    private SmartPaySignStatusTaskModel model;

    public SmartPayItemView(Context context) {
        super(context);
        initView(context);
    }

    public SmartPayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors come here, so the handlers are wired however the view is created.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, AtmeResources.Layout.atme_smart_pay_item, this);
        iconView = (ImageView) findViewById(AtmeResources.Id.icon);
        titleView = (TextView) findViewById(AtmeResources.Id.title);
        subTitleView = (TextView) findViewById(AtmeResources.Id.sub_title);
        turnOnView = (TextView) findViewById(AtmeResources.Id.smart_pay_turn_on);
        closeIconView = (TextView) findViewById(AtmeResources.Id.close_icon);
        closeLayout = (RelativeLayout) findViewById(AtmeResources.Id.relativeLayout_close);

        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a result exists with status 1, and passes the first sign text, so
                // that list needs at least one entry.
                if(model.getResult() != null && model.getResult().getStatus() == 1) {
                    SmartPayCloseFragment.start(getContext(), model.getResult().getSign_text().get(0), model.getResult().getStatus());
                    StatUtils.sendStatistic("freepasswordpayment.smartpay.setup", "click");
                }
            }
        });

        turnOnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // What turning on means is left to the listener passed in through setData.
                listener.onTurnOnClick();
                StatUtils.sendStatistic("freepasswordpayment.smartpay.opensetupbtn", "click");
            }
        });

        subTitleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                WebRouter.open(FAST_PAYMENT_HELP_URL, getContext());
            }
        });
    }

    public void setData(SmartPaySignStatusTaskModel model, SmartPayListener cl) {
        this.model = model;
        this.listener = cl;
        // Both branches set visibility, so a reused row never keeps the previous state.
        if (model.isSign()) {
            turnOnView.setVisibility(View.GONE);
            closeIconView.setText("已开通");
            closeIconView.setVisibility(View.VISIBLE);
        } else {
            turnOnView.setVisibility(View.VISIBLE);
            closeIconView.setVisibility(View.GONE);
        }
    }

}

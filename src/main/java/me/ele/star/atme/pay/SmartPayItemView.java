/*
 * Shows one sign-up row for a pay-without-password setting and routes its taps. Construction
 * inflates the layout and attaches the click handlers. setData then stores the status model and
 * presenter and picks which controls show. The handlers read those two stored values, so setData
 * must run before a click reaches them.
 */
package me.ele.star.atme.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.SmartPayCloseFragment;
import me.ele.star.atme.model.SmartPaySignStatusTaskModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class SmartPayItemView extends RelativeLayout {

    public static final String HELP_URL = "https://pay.example/fly/h5/fastPaymentHelp";
    public Context context;
    public TextView titleView;
    public TextView subTitleView;
    public TextView turnOnView;
    public ImageView iconView;
    public TextView closeIconView;
    public RelativeLayout closeLayout;
    /**
     * Both stay null until setData assigns them.
     */
    public SmartPaySignStatusTaskModel signStatus;
    public PayWithHoldPresenter callback;

    public SmartPayItemView(Context context) {
        super(context);
        init(context);
    }

    public SmartPayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below can resolve them.
        inflate(context, AtmeResource.layout.atme_smart_pay_item, this);
        iconView = (ImageView) findViewById(AtmeResource.id.icon);
        titleView = (TextView) findViewById(AtmeResource.id.title);
        subTitleView = (TextView) findViewById(AtmeResource.id.sub_title);
        turnOnView = (TextView) findViewById(AtmeResource.id.smart_pay_turn_on);
        closeIconView = (TextView) findViewById(AtmeResource.id.close_icon);
        closeLayout = (RelativeLayout) findViewById(AtmeResource.id.relativeLayout_close);
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler drops repeated taps that ClickThrottle judges too fast, so a double
                // tap does not open a screen or send a statistic twice.
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }

                // Only a result whose status is 1 opens the close screen, passing the first
                // sign-text entry; any other status, or no result, does nothing.
                if (signStatus.getResult() != null && signStatus.getResult().getStatus() == 1) {
                    SmartPayCloseFragment.launch(getContext(), signStatus.getResult().getSign_text().get(0), signStatus.getResult().getStatus());
                    StatReporter2.sendStatistic("freepasswordpayment.smartpay.setup", "click");
                }
            }
        });
        turnOnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                // Opening is delegated to the presenter given in setData; this view keeps no state
                // of its own for it.
                callback.openWithHold();
                StatReporter2.sendStatistic("freepasswordpayment.smartpay.opensetupbtn", "click");
            }
        });

        subTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                UrlRouter.route(HELP_URL, getContext());
            }
        });
    }

    public void setData(SmartPaySignStatusTaskModel model, PayWithHoldPresenter presenter) {
        this.signStatus = model;
        this.callback = presenter;
        // A signed model hides the turn-on control and shows a fixed label in its place; an
        // unsigned model does the reverse.
        if (model.isSign()) {
            turnOnView.setVisibility(GONE);
            closeIconView.setText("已开通");
            closeIconView.setVisibility(VISIBLE);
        } else {
            turnOnView.setVisibility(VISIBLE);
            closeIconView.setVisibility(GONE);
        }
    }
}

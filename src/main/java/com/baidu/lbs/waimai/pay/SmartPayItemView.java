/*
 * Builds one row of the payment settings screen for the small no-password payment option. It
 * inflates its layout, wires click handlers on the close area, the turn-on button and the
 * sub-title, and setData later supplies the model and presenter those handlers read. setData must
 * run before any click, because the close and turn-on handlers dereference model and presenter,
 * which start out null.
 */
package com.baidu.lbs.waimai.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.SmartPayCloseFragment;
import com.baidu.lbs.waimai.model.SmartPaySignStatusTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.rallavik.router.web.WebRouterHelper;

public class SmartPayItemView extends RelativeLayout {

    private TextView title;

    private TextView subTitle;

    private TextView closeIcon;

    private TextView turnOnButton;

    private Context context;

    private PaymentManagePresenter presenter;

    private SmartPaySignStatusTaskModel model;

    private ImageView icon;

    private RelativeLayout closeLayout;

    public SmartPayItemView(Context context) {
	super(context);
	initView(context);
    }

    public SmartPayItemView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initView(context);
    }

    /**
     * Both constructors share this; inflating with this view as root attaches the layout's
     * children directly, so the findViewById calls below search within this row.
     */
    private void initView(Context context) {
	this.context = context;
	inflate(context, R.layout.smart_pay_item, this);

	icon = (ImageView) findViewById(R.id.icon);
	title = (TextView) findViewById(R.id.title);
	subTitle = (TextView) findViewById(R.id.sub_title);
	turnOnButton = (TextView) findViewById(R.id.smart_pay_turn_on);
	closeIcon = (TextView) findViewById(R.id.close_icon);
	closeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_close );
	closeLayout.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Acts only when a result exists and its status is 1; it passes the first sign text, so
		// get(0) needs a non-empty list.
		if (model.getResult() != null && model.getResult().getStatus() == 1) {
		    SmartPayCloseFragment.toSmartPayClose(getContext(), model.getResult().getSign_text().get(0), model
			    .getResult().getStatus());
		    StatTracker.track("freepasswordpayment.smartpay.setup", "click");
		}
	    }
	});
	// Enabling goes through the presenter stored by setData.
	turnOnButton.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// 小额免密开启点击统计
		presenter.openSmartPay();
		StatTracker.track("freepasswordpayment.smartpay.opensetupbtn", "click");
		
	    }
	});
	// The sub-title doubles as a help link opened in the web router.
	subTitle.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		WebRouterHelper.open(context, "http://h5.example/fly/h5/fastPaymentHelp");
	    }
	});

    }

    public void setData(SmartPaySignStatusTaskModel model, PaymentManagePresenter paymentManageFragPresenter) {
	this.model = model;
	this.presenter = paymentManageFragPresenter;
	// Exactly one of the turn-on button and the close label is left visible; the label text is set
	// only in the signed case.
	if (model.isSign()) {
	    turnOnButton.setVisibility(View.GONE);
	    closeIcon.setText("已开通");
	    closeIcon.setVisibility(View.VISIBLE);
	} else {
	    turnOnButton.setVisibility(View.VISIBLE);
	    closeIcon.setVisibility(View.GONE);
	}
    }
}

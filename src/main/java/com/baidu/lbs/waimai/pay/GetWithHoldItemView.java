/*
 * Renders one row of the withholding-channel list from a GetWithHoldItemModel and routes taps on
 * its right-hand area. setItemModel stores the model and fills the title and icon. Then
 * initRightButton switches the row between an opened state (status 1, a text label) and an
 * unopened state (status 0, a freshly built SignChannelButton). The click handler reads that state
 * back from the button container's visibility: hidden means opened, so it opens the close page;
 * otherwise it forwards the tap to the current SignChannelButton.
 */
package com.baidu.lbs.waimai.pay;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.NoSecretPayCloseFragment;
import com.baidu.lbs.waimai.model.GetWithHoldItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import gpt.LogUtil;

public class GetWithHoldItemView extends BaseListItemView<GetWithHoldItemModel> {

    private TextView title;

    private ImageView iconView;

    private LinearLayout btnContainer;

    /**
     * Handed to every SignChannelButton this row builds, so the hosting list receives refresh,
     * loading and error callbacks.
     */
    private WithHoldSignHelper.PaymentStatusListener itemClickListener;

    private GetWithHoldItemModel model;

    private SignChannelButton turnOnButton;
    
    private TextView close_icon;

    private RelativeLayout relativeLayout_close;

    private Context context;

    /**
     * Expected values of model.getStatus(); any other value leaves the row's right side exactly as
     * the previous setItemModel call left it.
     */
    private static final int STATUS_IS_ON = 1;
    private static final int STATUS_IS_OFF = 0;

    public GetWithHoldItemView(Context context, WithHoldSignHelper.PaymentStatusListener clickListener) {
	super(context);
	this.context = context;
	itemClickListener = clickListener;
	initView(context);
    }

    private void initView(Context context) {
	inflate(context, R.layout.get_with_hold_item, this);
	title = (TextView) findViewById(R.id.title);
	iconView = (ImageView) findViewById(R.id.icon);
	btnContainer = (LinearLayout) findViewById(R.id.btn_container);
	close_icon = (TextView) findViewById(R.id.close_icon);
	relativeLayout_close = (RelativeLayout) findViewById(R.id.relativeLayout_close);
	relativeLayout_close.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// 按钮隐藏下表示已经开启
		if (btnContainer.getVisibility() == View.GONE) {
		    // Passes the first sign_text entry, so an opened model needs a non-empty sign_text
		    // list here.
		    NoSecretPayCloseFragment.toNoSecretPayClose(getContext(), model.getSignChannelMsg(),
			    model.getSign_channel(), model.getStatus(), model.getSign_text().get(0));

		    // Channels 1 and 2 get separate tracking keys; any other channel still opens the close
		    // page but records nothing.
		    switch (model.getSign_channel()) {
		    case 1:
			StatTracker.track("freepasswordpayment.baifubao.setup", "click");
			break;
		    case 2:
			StatTracker.track("freepasswordpayment.alipay.setup", "click");
			break;
		    default:
			break;
		    }
		} else {
		    turnOnButton.onTurnOnClick(new View(getContext()));
		}

	    }
	});
    }

    @Override
    public void setItemModel(GetWithHoldItemModel model) {
	this.model = model;
	title.setText(model.getSignChannelMsg());
	try {
	    // getImgSrc is used as a drawable resource id; an unknown id is only logged, and the icon
	    // keeps its previous background.
	    iconView.setBackgroundDrawable(getResources().getDrawable(model.getImgSrc()));
	} catch (Resources.NotFoundException e) {
	    LogUtil.printStackTrace(e);
	}
	initRightButton();
    }

    private void initRightButton() {
	if (model.getStatus() == STATUS_IS_ON) {
	    btnContainer.setVisibility(View.GONE);
	    close_icon.setText("已开通");
	    close_icon.setVisibility(View.VISIBLE);
	} else if (model.getStatus() == STATUS_IS_OFF) {
	    // Each bind builds a new button and clears the container before adding it, so repeated
	    // binds never stack buttons.
	    turnOnButton = new SignChannelButton(getContext());
	    turnOnButton.setSignChannel(model.getSign_channel());
	    turnOnButton.setItemClickListener(itemClickListener);
	    btnContainer.removeAllViews();
	    btnContainer.addView(turnOnButton.getView());
	    close_icon.setVisibility(View.GONE);
	    btnContainer.setVisibility(View.VISIBLE);
	}
    }

}

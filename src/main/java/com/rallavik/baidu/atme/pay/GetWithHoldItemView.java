/*
 * Renders one row of a list of no-password payment channels from a GetWithHoldItemModel: a title,
 * an icon, and either a turn-on button or a fixed 已开通 label, chosen by status. The whole row is
 * clickable. Its handler reads the container visibility set during binding to choose between
 * opening the close screen and forwarding to the turn-on button, so setItemModel must run before
 * any click.
 */
package com.rallavik.baidu.atme.pay;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.NoSecretPayCloseFragment;
import com.rallavik.baidu.atme.model.GetWithHoldItemModel;

public class GetWithHoldItemView extends BaseListItemView<GetWithHoldItemModel> {

	/**
	 * Status codes compared with model.getStatus(); a status matching neither leaves the
	 * right-side views as an earlier bind left them.
	 */
	private static final int STATUS_IS_OFF = 0;
	private static final int STATUS_IS_ON = 1;

	private Context context;
	private TextView title;
	private ImageView iconView;
	private GetWithHoldItemModel model;
	private LinearLayout btnContainer;
	private TurnOnButton turnOnButton;
	private RelativeLayout relativeLayout_close;
	/**
	 * Handed to every TurnOnButton built in initRightButton, so turn-on clicks reach the adapter's
	 * listener.
	 */
	private GetWithHoldAdapter.OnItemClickListener itemClickListener;
	private TextView close_icon;

	public GetWithHoldItemView(Context context, GetWithHoldAdapter.OnItemClickListener itemClickListener) {
		super(context);
		this.context = context;
		this.itemClickListener = itemClickListener;
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, AtmeResources.Layout.atme_get_with_hold_item, this);
		title = (TextView) findViewById(AtmeResources.Id.title);
		iconView = (ImageView) findViewById(AtmeResources.Id.icon);
		btnContainer = (LinearLayout) findViewById(AtmeResources.Id.btn_container);
		close_icon = (TextView) findViewById(AtmeResources.Id.close_icon);
		relativeLayout_close = (RelativeLayout) findViewById(AtmeResources.Id.relativeLayout_close);
		relativeLayout_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The container is GONE only after an on-status bind, so this branch means the
				// channel is already on; the first sign text is passed, so that list must be
				// non-empty.
				if (btnContainer.getVisibility() == View.GONE) {
					NoSecretPayCloseFragment.launch(getContext(),
							model.getSignChannelMsg(), model.getSign_channel(), model.getStatus(),
							model.getSign_text().get(0));
					// Channels 1 and 2 each send their own setup click key; any other channel
					// sends nothing.
					switch (model.getSign_channel()) {
						case 1:
							StatUtils.sendStatistic("freepasswordpayment.baifubao.setup", "click");
							break;
						case 2:
							StatUtils.sendStatistic("freepasswordpayment.alipay.setup", "click");
							break;
					}
				} else {
					// A row tap while off acts like a tap on the turn-on button; a fresh View is
					// passed rather than the row itself.
					turnOnButton.onClick(new View(getContext()));
				}
			}
		});
	}

	@Override
	public void setItemModel(GetWithHoldItemModel model, int position) {
		this.model = model;
		title.setText(model.getSignChannelMsg());
		// A missing drawable is only printed, so the title is already set and the button state
		// below is still bound.
		try {
			iconView.setBackgroundDrawable(getResources().getDrawable(model.getImgSrc()));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		initRightButton();
	}

	private void initRightButton() {
		// 开通按钮
		if (model.getStatus() == STATUS_IS_ON) {
			btnContainer.setVisibility(View.GONE);
			close_icon.setText("已开通");
			close_icon.setVisibility(View.VISIBLE);
		} else if (model.getStatus() == STATUS_IS_OFF) {
			// A new button is built on each off-status bind, and it replaces the one the row click
			// forwards to.
			turnOnButton = new TurnOnButton(getContext());
			turnOnButton.setSignChannel(model.getSign_channel());
			turnOnButton.setOnItemClickListener(itemClickListener);
			// Old children are cleared first; without this a row bound more than once would stack
			// several buttons.
			btnContainer.removeAllViews();
			btnContainer.addView(turnOnButton.getView());
			close_icon.setVisibility(View.GONE);
			btnContainer.setVisibility(View.VISIBLE);
		}
	}

}

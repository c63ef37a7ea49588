/*
 * Shows the delivery address block on the confirm-order page and routes taps to either the address
 * picker or the new-address editor. setWidgetModel copies the address list and type from the task
 * result into widgetModel and redraws. updateView picks one of four display states by address
 * type. The selected address lives in static fields shared by every instance: each redraw clears
 * it, and only type 1 with a non-empty list sets it again. setActivity and setShopId supply the
 * values that the click handler passes on.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmAddressModel;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;

import gpt.ButtonTouchListener;
import gpt.ErrorLogger;

public class ConfirmAddressWidget extends ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmAddressModel, ConfirmOrderTaskModel.Result> {
	
	private Activity activity;
	private RelativeLayout addressLayout;
	private LinearLayout userLayout;
	private TextView usernameView, usersexView, userphoneView;
	private TextView descView, emptyTitleView, emptyDescView;
	
	/**
	 * Shared by all instances; getAddressId maps null to empty because setCurrentAddress copies
	 * getId() without checking it.
	 */
	private static String addressId = "";
	
	private String shopId;

	/**
	 * Static and paired with addressId: whenever this is set, addressId becomes its id.
	 */
	private static AddressItemModel currentAddress;

	public ConfirmAddressWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ConfirmAddressWidget(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public void setWidgetModel(ConfirmOrderTaskModel.Result taskModel) {
		widgetModel.setListAddress(taskModel.getAddress());
		widgetModel.setAddressType(taskModel.getAddressType());
		notifyWidgetDataChanged();
	}

	@Override
	public void notifyWidgetDataChanged() {
		// An exception while redrawing is logged and swallowed, so the redraw simply stops at that
		// point.
		try {
			updateView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public ConfirmAddressModel createWidgetModel() {
		return ConfirmPayTypeModelFactory.createAddressModel();
	}

	private void initView(Context context) {
		// Seeds the id from the host only when nothing is stored yet, so an id already held in the
		// static field is kept for new instances.
		if (TextUtils.isEmpty(addressId)) {
			refreshAddressId(HostBridge.getAddressId());
		}
		ButtonTouchListener tl = new ButtonTouchListener();

		inflate(context, R.layout.confirm_address_widget, this);
		addressLayout = (RelativeLayout) findViewById(R.id.confirm_address_layout);
		addressLayout.setOnTouchListener(tl);
		addressLayout.setOnClickListener(this);
		// 配送地址信息
		userLayout = (LinearLayout) findViewById(R.id.address_item_user);
		usernameView = (TextView) findViewById(R.id.address_item_username);
		usersexView = (TextView) findViewById(R.id.address_item_usersex);
		userphoneView = (TextView) findViewById(R.id.address_item_userphone);
		descView = (TextView) findViewById(R.id.address_item_desc);
		// 配送地址为空提示
		emptyTitleView = (TextView) findViewById(R.id.address_empty_title);
		emptyDescView = (TextView) findViewById(R.id.address_empty_desc);
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public static void clearAddress() {
		currentAddress = null;
		addressId = "";
	}

	public static void refreshAddressId(String id) {
		// Clearing first drops any stored model, so currentAddress never disagrees with the new
		// id; null becomes an empty string.
		clearAddress();
		addressId = id == null ? "" : id;
	}

	public static String getAddressId() {
		return addressId == null ? "" : addressId;
	}

	public static void setCurrentAddress(AddressItemModel currentAddress) {
		// Passing null leaves both static fields cleared.
		clearAddress();
		if (currentAddress != null) {
			ConfirmAddressWidget.currentAddress = currentAddress;
			addressId = ConfirmAddressWidget.currentAddress.getId();
		}
	}

	public AddressItemModel getCurrentAddress() {
		return currentAddress;
	}

	private void updateView() {
		// Types 0, 2 and 3, an empty list, or an unknown type all leave getAddressId empty after
		// this redraw.
		ConfirmAddressWidget.clearAddress();
		switch (widgetModel.getAddressType()) {
		case 0: {
			descView.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			emptyTitleView.setText("新增地址");
			emptyTitleView.setVisibility(View.VISIBLE);
			emptyDescView.setVisibility(View.GONE);
		}
			break;
		case 1: {
			if ((widgetModel.getListAddress() == null)
					|| widgetModel.getListAddress().isEmpty()) {
				// With no list entries the views are left as the previous draw set them.
				break;
			}

			// The first list entry is shown and becomes the shared current address, which the
			// click handler passes on as the preselected id.
			AddressItemModel currentAddr = widgetModel.getListAddress().get(0);
			ConfirmAddressWidget.setCurrentAddress(currentAddr);

			descView.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.VISIBLE);
			emptyTitleView.setVisibility(View.GONE);
			emptyDescView.setVisibility(View.GONE);

			usernameView.setText(currentAddr.getUser_name());
			// Gender "1" shows 先生; any other value, including null, shows 女士.
			usersexView.setText("1".equals(currentAddr.getGender()) ? "先生" : "女士");
			descView.setText(currentAddr.getAddress());
			userphoneView.setText(currentAddr.getUser_phone());

		}
			break;
		case 2: {
			descView.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			emptyTitleView.setVisibility(View.VISIBLE);
			emptyTitleView.setText("请选择收货地址");
			emptyDescView.setVisibility(View.GONE);
		}
			break;
		case 3: {
			descView.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			emptyTitleView.setVisibility(View.VISIBLE);
			emptyTitleView.setText("新增地址");
			emptyDescView.setVisibility(View.VISIBLE);
			emptyDescView.setText("已有地址都不在配送范围");
		}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.confirm_address_layout:
			// Types 1 and 2 open the picker with the current id, and types 0, 3 or any other value
			// open the editor. Both paths pass activity and shopId, which stay null unless
			// setActivity and setShopId were called.
			if (widgetModel.getAddressType() == 1
					|| widgetModel.getAddressType() == 2) {
				if(widgetModel.getAddressType() == 1) {
					StatUtils.sendStatistic("confirmorderpg.address.change", "click");
				} else {
					StatUtils.sendStatistic("confirmorderpg.address.choose", "click");
				}
				AddressSelectFragment.toAddressSelect(activity, shopId, ConfirmAddressWidget.getAddressId());
			} else {
				StatUtils.sendStatistic("confirmorderpg.address.new", "click");
				EditFragment.toEditFromConfirmOrder(activity, shopId, EditFragment.REQUEST_FROM_CONFIRM_ORDER);
			}

			break;
		}
	}

}

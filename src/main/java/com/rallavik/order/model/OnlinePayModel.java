/*
 * Builds payment-method lists from one of two sources. From PayInfo it takes the total price and
 * turns each PayPlatList into an OnlinePayItemModel, leaving both fold lists null. From
 * CashierModel it takes the amount and the pay plats, plus the optional folded pay plats and
 * folded balance entries, and turns the balance entries into AdvancePayModel. OnlinePayItemModel
 * brings each source into one shape with int code, status and selection.
 */
package com.rallavik.order.model;

import android.support.annotation.NonNull;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class OnlinePayModel {
	
	private String totalAmount;
	
	private List<OnlinePayItemModel> onlinePayList;
	
	private List<AdvancePayModel> foldBalancePayList;	
	private List<OnlinePayItemModel> foldOnlinePayList;
	
	public OnlinePayModel(@NonNull PayInfo payInfo) {
		totalAmount = payInfo.getTotalPrice();
		
		// Always a new list, empty when the source has no platforms, so getOnlinePayList does not
		// return null after either constructor.
		onlinePayList = new ArrayList<>();
		if(payInfo.getPayPlatLists() != null){
			for (PayInfo.PayPlatList model:payInfo.getPayPlatLists()) {
				onlinePayList.add(new OnlinePayItemModel(model));
			}
		}
	}

	public OnlinePayModel(@NonNull CashierModel cashierModel) {
		// totalAmount stays null when the cashier result is missing.
		if (cashierModel.getResult() != null) {
			totalAmount = cashierModel.getResult().getAmount();
			
		}
		
		onlinePayList = new ArrayList<>();
		if (cashierModel.getPayPlats() != null) {
            for (PayPlatItemModel payPlatItemModel : cashierModel.getPayPlats()) {
                onlinePayList.add(new OnlinePayItemModel(payPlatItemModel));
            }
        }
		
		// Each fold list is built only when its source list exists, so its getter returns null,
		// not an empty list, when the source is absent.
		if (cashierModel.getFoldPayPlats() != null) {
			foldOnlinePayList = new ArrayList<>();
			for (PayPlatItemModel payPlatItemModel : cashierModel.getFoldPayPlats()) {
				foldOnlinePayList.add(new OnlinePayItemModel(payPlatItemModel));
            }
		}
		
		if (cashierModel.getFoldBalanceList() != null) {
			foldBalancePayList = new ArrayList<>();
			for (AdvancePayTaskModel payPlatItemModel : cashierModel.getFoldBalanceList()) {
				foldBalancePayList.add(new AdvancePayModel(payPlatItemModel));
            }
		}
		
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public List<OnlinePayItemModel> getOnlinePayList() {
		return onlinePayList;
	}

	public List<OnlinePayItemModel> getFoldOnlinePayList() {
		return foldOnlinePayList;
	}

	public List<AdvancePayModel> getFoldBalancePayList() {
		return foldBalancePayList;
	}

	public static class OnlinePayItemModel {
		private String name;
		private String desc;
		private int payCode;
		private String marketingDesc;
		private int marketingColor;
		private String iconUrl;
		private int status;
		private int selected;
		private boolean canWithhold;
		private String amount;
		private String pay_params;
		
		
		/**
		 * The string type, status and selected values are parsed with TypeUtil.parseInt;
		 * marketingDesc and pay_params become "", while amount stays null, canWithhold false and
		 * marketingColor 0.
		 */
		OnlinePayItemModel(PayInfo.PayPlatList payPlatList) {
			this.name = payPlatList.getText();
			this.desc = payPlatList.getDesc_new();
			this.payCode = TypeUtil.parseInt(payPlatList.getType());
			this.marketingDesc = "";
			this.iconUrl = payPlatList.getIcon_url();
			this.status = TypeUtil.parseInt(payPlatList.getStatus());
			this.selected = TypeUtil.parseInt(payPlatList.getSelected());
			this.pay_params = "";
		}
		
		/**
		 * payCode comes from the left supplier; marketingDesc stays null here, unlike in the
		 * PayPlatList constructor, and canWithhold stays false.
		 */
		OnlinePayItemModel(AdvancePayTaskModel model) {
			this.name = model.getName();
			this.desc = model.getDesc();
			this.payCode = TypeUtil.parseInt(model.getLeft_supplier());
			this.iconUrl = model.getIcon_url();
			this.status = TypeUtil.parseInt(model.getStatus());
			this.selected = TypeUtil.parseInt(model.getSelected());
			this.pay_params = model.getPay_params();
			this.amount = model.getAmount();
		}
		
		/**
		 * Copies fields that are already ints, and is the only constructor that sets canWithhold
		 * and marketingColor.
		 */
		OnlinePayItemModel(PayPlatItemModel model) {
			this.name = model.getName();
			this.desc = model.getDesc();
			this.payCode = model.getPay_supplier();
			this.marketingDesc = model.getMarketing_desc();
			this.marketingColor = model.getMarketing_color();
			this.iconUrl = model.getIcon_url();
			this.status = model.getStatus();
			this.selected = model.getSelected();
			this.pay_params = model.getPay_params();
			this.canWithhold = model.isPayWithhold();
			this.amount = model.getAmount();
		}

		public String getName() {
			return name;
		}

		public int getPayCode() {
			return payCode;
		}

		public String getDesc() {
			return desc;
		}

		public String getMarketingDesc() {
			return marketingDesc;
		}

		public int getMarketingColor() {
			return marketingColor;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public int getStatus() {
			return status;
		}

		public boolean canWithhold() {
			return canWithhold;
		}

		public String getAmount() { return amount; }

		public int getSelected() { return selected; }

		public String getPay_params() { return pay_params; }
	}
}

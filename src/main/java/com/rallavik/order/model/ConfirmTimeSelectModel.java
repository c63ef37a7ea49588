/*
 * Holds the state of the order-confirmation time and delivery choice: send-time info, delivery
 * info, shop info and several optional info objects, plus the selected delivery type and the list
 * of delivery options. Callers read and replace each part through its getter and setter.
 * hasSendTimeChanged compares the last and selected timestamps of the current SendTimeInfo.
 */
package com.rallavik.order.model;

import java.util.List;

public class ConfirmTimeSelectModel {

	/**
	 * Created at construction so getSendTimeInfo and hasSendTimeChanged have an object before any
	 * setter runs; setSendTimeInfo(null) removes that guarantee.
	 */
	private SendTimeInfo sendTimeInfo = new SendTimeInfo();
	private DeliveryInfo deliveryInfo = new DeliveryInfo();// 配送信息
	private String selectedDeliveryType;
	private List<DeliveryInfo.Delivery> sendTypeList;
	/**
	 * Starts false and changes only through setDeliveryChange.
	 */
	private boolean deliveryChange = false;
	private CfShopInfo shopInfo = new CfShopInfo();
	/**
	 * Unlike sendTimeInfo, deliveryInfo and shopInfo, these start null until their setters are
	 * called.
	 */
	private ThirtyBdInfo thirtyBdInfo;
	private StarInfo starInfo;
	private ConfirmOrderTaskModel.Zsd_info zsd_info;

	private boolean mIsStarbucks;

	public ConfirmOrderTaskModel.Zsd_info getZsd_info() {
		return zsd_info;
	}

	public void setZsd_info(ConfirmOrderTaskModel.Zsd_info zsd_info) {
		this.zsd_info = zsd_info;
	}

	public void setSelectedDeliveryType(String type) {
		selectedDeliveryType = type;
	}

	public String getSelectedDeliveryType() {
		return selectedDeliveryType;
	}

	public List<DeliveryInfo.Delivery> getSendTypeList() {
		return sendTypeList;
	}

	public boolean isDeliveryChange() {
		return deliveryChange;
	}

	public void setDeliveryChange(boolean changed) {
		deliveryChange = changed;
	}

	public void setSendTypeList(List<DeliveryInfo.Delivery> list) {
		sendTypeList = list;
	}

	public boolean hasSendTimeChanged() {
		// Calls equals on the last timestamp, so that value must be non-null; last "1200" with
		// selected "1230" gives true, and equal strings give false.
		return !sendTimeInfo.getLastTimestamp().equals(sendTimeInfo.getSelectTimestamp());
	}

	public CfShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(CfShopInfo si) {
		shopInfo = si;
	}

	public DeliveryInfo getDeliveryInfo() {
		return deliveryInfo;
	}

	public void setDeliveryInfo(DeliveryInfo info) {
		deliveryInfo = info;
	}

	public SendTimeInfo getSendTimeInfo() {
		return sendTimeInfo;
	}

	public void setSendTimeInfo(SendTimeInfo info) {
		sendTimeInfo = info;
	}

	/**
	 * Plain three-string holder whose constructor fills every field; the setters can later change
	 * each one on its own.
	 */
	public static class SendType {
		private String sendType;
		private String title;
		private String subTitle;

		public SendType(String sendType, String title, String subTitle) {
			super();
			this.sendType = sendType;
			this.title = title;
			this.subTitle = subTitle;
		}

		public String getSendType() {
			return sendType;
		}

		public void setSendType(String sendType) {
			this.sendType = sendType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

	}

	public void setThirtyBdInfo(ThirtyBdInfo thirtyBdInfo) {
		this.thirtyBdInfo = thirtyBdInfo;
	}

	public ThirtyBdInfo getThirtyBdInfo() {
		return this.thirtyBdInfo;
	}

	public void setStarInfo(StarInfo starInfo) {
		this.starInfo = starInfo;
	}

	public StarInfo getStarInfo() {
		return this.starInfo;
	}

}

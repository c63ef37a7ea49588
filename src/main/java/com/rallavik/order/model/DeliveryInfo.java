/*
 * Read-only holder for delivery details: a tip, type, brand, overtime-payment link and a list of
 * Delivery options, each with its own type, text, description and selected marker.
 */
package com.rallavik.order.model;

import java.util.List;

public class DeliveryInfo {

	private String delivery_tip;
	private String delivery_type;

	private String delivery_brand;

	private String overtime_payment_url;

	private List<Delivery> delivery_list;

	public List<Delivery> getDeliveryList() {
		return delivery_list;
	}

	public String getDeliveryType() {
		return delivery_type;
	}

	public String getDeliveryTip() {
		return delivery_tip;
	}

	public String getDeliveryBrand() {
		return delivery_brand;
	}

	public String getOvertimeUrl() {
		return overtime_payment_url;
	}

	public static class Delivery {
		private String desc;
		/**
		 * Selection is stored as a string, not a boolean, so callers compare its text.
		 */
		private String selected;
		private String text;
		private String type;

		public String getType() {
			return type;
		}

		public String getText() {
			return text;
		}

		public String getDesc() {
			return desc;
		}

		public String getSelected() {
			return selected;
		}
	}
}

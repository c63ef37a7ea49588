/*
 * Message model read from JSON, with an apns block holding aps alert, badge and title, plus a raw
 * string. getAlert and getTitle walk the nested objects and return an empty string when any level
 * or the value is missing, so they never return null. getApns and getRaw return the fields as
 * stored.
 */
package com.baidu.waimai.link.model;

import app.dialog.GsonConverter2;

public class MessageModel {

	public static class Apns {
		public static class Aps {
			private String alert;
			private int badge;
			private String title; // 标题

			public String getAlert() {
				return this.alert;
			}

			public int getBadge() {
				return this.badge;
			}

			public String getTitle() {
				return this.title;
			}
		}

		private Aps aps;

		public Aps getAps() {
			return this.aps;
		}
	}

	private Apns apns;
	private String raw;

	public static MessageModel fromJson(String json) {
		return new GsonConverter2<MessageModel>().from(json, MessageModel.class);
	}

	public String getAlert() {
		// For example, JSON that has apns but no aps yields "" here rather than an exception.
		return apns == null || apns.getAps() == null || apns.getAps().getAlert() == null ? ""
				: apns.getAps().getAlert();
	}

	public Apns getApns() {
		return apns;
	}

	public String getRaw() {
		return raw;
	}

	public String getTitle() {
		return apns == null || apns.getAps() == null || apns.getAps().getTitle() == null ? ""
				: apns.getAps().getTitle();
	}

	@Override
	public String toString() {
		return new GsonConverter2<MessageModel>().to(this);
	}
}

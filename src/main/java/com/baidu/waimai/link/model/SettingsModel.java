/*
 * Top-level settings read from JSON. They pair the connection config under conn_conf with the
 * channel app record under channel_apps, and can be written back through toString.
 */
package com.baidu.waimai.link.model;

import app.dialog.GsonConverter2;

public class SettingsModel {

	private ConfigModel conn_conf;
	private RecordModel channel_apps;

	public static SettingsModel fromJson(String json) {
		return new GsonConverter2<SettingsModel>().from(json, SettingsModel.class);
	}

	public ConfigModel getConfigModel() {
		return conn_conf;
	}

	public RecordModel getRecordModel() {
		return channel_apps;
	}

	@Override
	public String toString() {
		return new GsonConverter2<SettingsModel>().to(this);
	}
}

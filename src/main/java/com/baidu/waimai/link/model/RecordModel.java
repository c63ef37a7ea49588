/*
 * Record of an md5 string and a list of apps, each with an app id, package name and version. Index
 * lookups go through getApp, which returns null outside 0 to count minus 1. The per-index getters
 * turn that null, or a missing field, into an empty string.
 */
package com.baidu.waimai.link.model;

import app.dialog.GsonConverter2;

import java.util.List;

public class RecordModel {

	public static class Apps {

		private String appid;
		private String pkgname;
		private String version;

		public String getAppid() {
			return this.appid;
		}

		public String getPackageName() {
			return pkgname;
		}

		public String getVersion() {
			return this.version;
		}
	}

	private String md5;
	private List<Apps> apps;

	public static RecordModel fromJson(String json) {
		return new GsonConverter2<RecordModel>().from(json, RecordModel.class);
	}

	private RecordModel.Apps getApp(int index) {
		// With 2 apps, index 2 or -1 returns null instead of throwing, and a null list counts as 0
		// apps.
		return index < 0 || index >= getAppCount() ? null : apps.get(index);
	}

	public int getAppCount() {
		return apps == null ? 0 : apps.size();
	}

	public String getAppId(int index) {
		RecordModel.Apps info = getApp(index);
		return (info == null || info.getAppid() == null) ? "" : info.getAppid();
	}

	/**
	 * Returns the stored list itself, which is null when the JSON had no apps.
	 */
	public List<RecordModel.Apps> getAppss() {
		return apps;
	}

	public String getMd5() {
		return this.md5;
	}

	public String getPackageName(int index) {
		RecordModel.Apps info = getApp(index);
		return (info == null || info.getPackageName() == null) ? "" : info.getPackageName();
	}

	@Override
	public String toString() {
		return new GsonConverter2<RecordModel>().to(this);
	}
}

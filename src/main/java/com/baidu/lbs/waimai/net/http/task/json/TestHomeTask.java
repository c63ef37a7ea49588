/*
 * Passes every constructor argument straight to ListHttpTask without adding parameters.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.ListHttpTask;

/**
 * Declared on the raw ListHttpTask type, so results carry no item type and callers must cast them.
 */
public class TestHomeTask extends ListHttpTask {
	public TestHomeTask(Context context, HttpCallBack callBack,
			String apiAdress, String pageSize, int requireCache) {
		super(context, callBack, apiAdress, pageSize, requireCache);
	}

}

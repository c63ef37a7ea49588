/*
 * Converts objects to and from JSON with a new Gson instance on each call, printing the stack
 * trace of any exception and then swallowing it. Parsing gives null for null input or on failure.
 * Writing gives an empty string for null input or on failure.
 */
package com.baidu.lbs.waimai.waimaihostutils.model.gson;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.google.gson.Gson;

public class GsonConverter<T> implements Converter<T> {

	@Override
	public T from(String jsonData, Class<? extends T> clazz) {
		T data = null;
		try {
			if (jsonData != null) {
				Gson gson = new Gson();
				data = gson.fromJson(jsonData, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public String to(T type) {
		String jsonResult = "";
		try {
			if (type == null) {
				jsonResult = "";
			} else {
				Gson gson = new Gson();
				jsonResult = gson.toJson(type);
				jsonResult = TypeUtil.avoidNull(jsonResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			jsonResult = "";
		}
		return jsonResult;
	}
}

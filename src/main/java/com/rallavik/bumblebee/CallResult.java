/*
 * Carries the outcome of a routed call: a success flag, an integer code from the constants below,
 * an optional message and a map of named values. The static factories set code and success
 * together. fromJson rebuilds a result from the JSON that toString writes. The getters read values
 * back with an unchecked cast to the caller's type.
 */
package com.rallavik.bumblebee;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result to user's request.
 */
public class CallResult {

	/**
	 * Zero and the one positive code mean a value was produced, and the negative codes name
	 * failure kinds. Of the factories, only withDatas sets success to true, and empty and success
	 * reach it. fromJson takes success from the JSON.
	 */
	public static final int CODE_OK = 0;
	public static final int CODE_VALUE = 1;
	public static final int CODE_ERROR = -1;
	public static final int CODE_INTERRUPTED = -2;
	public static final int CODE_NO_RESULT = -3;
	public static final int CODE_EXCEPTION = -4;
	public static final int CODE_UNSUPPORTED = -5;
	public static final int CODE_NOT_FOUND = -6;
	public static final int CODE_TIMEOUT = -7;
	public static final int CODE_BUSY = -8;
	public static final int CODE_DENIED = -9;
	public static final int CODE_INVALID_ARGS = -10;
	public static final int CODE_NOT_INSTALLED = -11;

	/**
	 * toString and fromJsonObject share these keys, so a result written by one is read back by the
	 * other.
	 */
	private static final String KEY_SUCCESS = "isSuccess";
	private static final String KEY_CODE = "code";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_DATAS = "datas";

	private boolean success;
	private String message;
	private int code;
	private Map<String, Object> datas;

	/**
	 * Wraps one named value under CODE_VALUE, but success stays false, so isSuccess reports false
	 * even though a value is present.
	 */
	public static CallResult withData(String name, Object data) {
		CallResult result = new CallResult();
		result.code = CODE_VALUE;
		result.success = false;
		result.datas = new HashMap<String, Object>(4);
		result.datas.put(name, data);

		return result;
	}

	public static CallResult withCode(int code) {
		CallResult result = new CallResult();
		result.code = code;
		result.success = false;
		return result;
	}

	public static CallResult withCodeMessage(int code, String message) {
		CallResult result = new CallResult();
		result.code = code;
		result.message = message;
		result.success = false;
		return result;
	}

	/**
	 * An OK result with no data map, so getData returns null for any name.
	 */
	public static CallResult empty() {
		return withDatas(null);
	}

	public static CallResult withDatas(Map<String, Object> datas) {
		CallResult result = new CallResult();
		result.code = CODE_OK;
		result.success = true;
		result.datas = datas;

		return result;
	}

	/**
	 * Null or empty text gives null, and so does text that fails to parse; the parse error is
	 * logged rather than thrown.
	 */
	public static CallResult fromJson(String jsonString) {
		CallResult result = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				result = fromJsonObject(json);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return result;
	}

	private static CallResult fromJsonObject(JSONObject json) {
		CallResult object = null;
		if (json != null) {
			object = new CallResult();
			// The opt getters give defaults for missing keys: false, 0, and an empty string for
			// message, so message is never null here. A missing or non-object datas gives a null
			// map.
			object.success = json.optBoolean(KEY_SUCCESS);
			object.code = json.optInt(KEY_CODE);
			object.message = json.optString(KEY_MESSAGE);
			object.datas = ComponentUtils.toMap(json.optJSONObject(KEY_DATAS));
		}
		return object;
	}

	public static CallResult noResult() {
		return withCode(CODE_NO_RESULT);
	}

	/**
	 * The message is null when the throwable carries none.
	 */
	public static CallResult fromThrowable(Throwable e) {
		return withCodeMessage(CallResult.CODE_EXCEPTION, e.getMessage());
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Map<String, Object> getDatas() {
		return datas;
	}

	public void setDatas(Map<String, Object> datas) {
		this.datas = datas;
	}

	/**
	 * Because of erasure the cast does no check here, so the catch cannot see a type mismatch. A
	 * mismatch surfaces as ClassCastException where the caller assigns the value.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getData(String name) {
		T value = null;
		if (datas != null) {
			try {
				value = (T) datas.get(name);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return value;
	}

	public <T> T getDataOrDefault(String name, T defaultValue) {
		T value = defaultValue;
		// A key mapped to null counts as absent. For example, datas {a=null} with default 5
		// returns 5.
		if (datas != null && datas.get(name) != null) {
			try {
				value = (T) datas.get(name);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

		return value;
	}

	/**
	 * Creates the map lazily, so this works on results from withCode and withCodeMessage, which
	 * leave datas null.
	 */
	public void putData(String name, Object value) {
		if (datas == null) {
			datas = new HashMap<String, Object>(4);
		}
		datas.put(name, value);
	}

		public static CallResult error(Throwable e) {
		return fromThrowable(e);
	}

	public static CallResult success() {
		return empty();
	}

	/** The single value of a call, under the key "data". */
	public void setData(Object value) {
		putData("data", value);
	}

	/** The single value of a call (see setData). */
	public <T> T getData() {
		return getData("data");
	}

	/** The single value as text; without one, the message. */
	public String getDataString() {
		// For a code-only result such as one from fromThrowable, this returns the exception's
		// message.
		Object value = getData("data");
		return value != null ? value.toString() : message;
	}

	public <T> T getDataItem(String name, T defaultValue) {
		return getDataOrDefault(name, defaultValue);
	}

	@Override
	public String toString() {
		JSONObject object = new JSONObject();
		putJson(object, KEY_SUCCESS, success);
		putJson(object, KEY_CODE, code);
		putJson(object, KEY_MESSAGE, message);
		// A null message or datas drops that key, because JSONObject.put removes a key when given
		// null. fromJson then reads the message back as an empty string.
		putJson(object, KEY_DATAS, ComponentUtils.toJson(datas));

		String jsonObject = "";
		try {
			jsonObject = object.toString();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return jsonObject;
	}

	/**
	 * A null object or key is skipped. A JSONException is logged and that key is left out.
	 */
	private void putJson(JSONObject json, String key, Object data) {
		if (json != null && key != null) {
			try {
				json.put(key, data);
			} catch (JSONException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
	}

}

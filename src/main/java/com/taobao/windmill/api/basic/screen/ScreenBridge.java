/*
 * Lets script code control the screen: keep it on, set or read brightness, allow or block screen
 * capture, and lock orientation. Setting methods act only when the callback's context is an
 * Activity, whose Window they reach through getWindow, and report the outcome as a success map or
 * a Status failure on the callback. setAlwaysOn and setCaptureEnabled share setWindowFlag, which
 * reads a boolean parameter and adds or clears one window flag.
 */
package com.taobao.windmill.api.basic.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

/**
 * The Screen module.
 */
public class ScreenBridge extends JSBridge {
	/**
	 * Key under which getScreenBrightness returns the brightness.
	 */
	private final static String VALUE_KEY = "value";

	private static final String TAG = "ScreenBridge";

	@JSBridgeMethod(isSync = true)
	public void setAlwaysOn(Map<String, Object> param, BridgeCallback callback) {
		// A true "on" adds FLAG_KEEP_SCREEN_ON and false clears it.
		setWindowFlag(callback, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, param.get("on"), false);
	}

	@JSBridgeMethod(isSync = true)
	public void setBrightness(JSONObject param, BridgeCallback callback) {
		float brightness;
		try {
			// A value that cannot be read as a float throws here and is reported as PARAM_ERR.
			brightness = param.getFloat("brightness");
		} catch (RuntimeException e) {
			Log.e("Bridge", Log.getStackTraceString(e));
			callback.failure(Status.PARAM_ERR);
			return;
		}

		// Clamps to the range -1 to 1, so 1.7 becomes 1.0 and -3 becomes -1.0; a negative window
		// brightness lets the system setting apply.
		brightness = Math.max(-1.0f, Math.min(1.0f, brightness));

		Window window = getWindow(callback.getContext());
		if (window != null) {
			WindowManager.LayoutParams lp;
			try {
				lp = window.getAttributes();
				lp.screenBrightness = brightness;
				window.setAttributes(lp);

				callback.success(new ArrayMap());
			} catch (Exception e) {
				Log.e("Bridge", Log.getStackTraceString(e));
				callback.failure(Status.EXCEPTION);
			}
		} else {
			callback.failure(Status.NOT_SUPPORTED);
		}
	}

	@JSBridgeMethod
	public void getScreenBrightness(Map<String, Object> param, BridgeCallback callback) {
		ArrayMap result = new ArrayMap();

		try {
			Window window = getWindow(callback.getContext());
			if (window != null) {
				float brightness = window.getAttributes().screenBrightness;
				// A window override in 0 to 1 is returned as is; a negative value means no
				// override, so the code falls through to the system setting.
				if (brightness >= 0.0f && brightness <= 1.0f) {
					result.put(VALUE_KEY, brightness);
					callback.success(result);
					return;
				}
			}
			// The system setting is an integer, which is divided by 255 to match the window scale,
			// so 128 reports about 0.502.
			float brightness = Settings.System.getInt(
					callback.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			result.put(VALUE_KEY, brightness / 255f);
			callback.success(result);
		} catch (Settings.SettingNotFoundException e) {
			Log.e(TAG, Log.getStackTraceString(e));
			callback.failure(Status.EXCEPTION);
		}
	}

	public void setCaptureEnabled(Map<String, Object> param, BridgeCallback callback) {
		// With inverse set, captureEnabled true clears FLAG_SECURE so capture is allowed, and
		// false adds it to block capture.
		setWindowFlag(callback, WindowManager.LayoutParams.FLAG_SECURE, param.get("captureEnabled"), true);
	}

	public void setOrientation(JSONObject param, BridgeCallback callback) {
		if (callback.getContext() instanceof Activity) {
			Activity activity = (Activity) callback.getContext();
			// Portrait is the default when the parameter or its key is absent; any value other
			// than landscape or portrait, in any case, fails with PARAM_ERR.
			String orientation = "portrait";
			if (param != null && param.containsKey("orientation")) {
				orientation = param.getString("orientation");
			}
			if (orientation.equalsIgnoreCase("landscape")) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				callback.success(new ArrayMap());
			} else if (orientation.equalsIgnoreCase("portrait")) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				callback.success(new ArrayMap());
			} else {
				callback.failure(Status.PARAM_ERR);
			}
		} else {
			callback.failure(Status.NOT_SUPPORTED);
		}
	}

	/**
	 * Adds or clears a window flag from a boolean (or "true"/"false") parameter;
	 * with inverse set, a true parameter clears the flag.
	 */
	private void setWindowFlag(BridgeCallback callback, int flag, Object param, boolean inverse) {
		Window window = getWindow(callback.getContext());
		// Accepts a Boolean or the exact strings "true" and "false"; other values, a null
		// parameter or a non-Activity context all fail with PARAM_ERR rather than NOT_SUPPORTED.
		if (window != null && param != null && (param instanceof Boolean || TextUtils.equals(param.toString(), Boolean.TRUE.toString()) || TextUtils.equals(param.toString(), Boolean.FALSE.toString()))) {
			Boolean value = param instanceof Boolean ? (Boolean) param : Boolean.valueOf(param.toString());
			if (inverse) {
				value = !value;
			}
			try {
				if (value) {
					window.addFlags(flag);
					callback.success(new ArrayMap());
				} else {
					window.clearFlags(flag);
					callback.success(new ArrayMap());
				}
			} catch (Exception e) {
				callback.failure(Status.EXCEPTION);
			}
		} else {
			callback.failure(Status.PARAM_ERR);
		}
	}

	@Nullable
	private Window getWindow(Context context) {
		// Only an Activity has a window here; null tells callers to fail or to fall back to system
		// settings.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return activity.getWindow();
		}
		return null;
	}

}

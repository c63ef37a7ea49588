/*
 * Lets JavaScript show a two-button confirmation dialog and switch a loading indicator on the
 * hosting page. showDialog fills CustomDialog's default parameters with the four strings and
 * reports the tapped button through the callback: the first attached listener reports failure and
 * the second reports success. showLoading forwards to WMReactActivity's showLoading or
 * dismissLoading and ignores every other kind of activity.
 */
package com.rallavik.router.reactnative.module;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.rallavik.router.reactnative.ReactNativeUtil;
import com.rallavik.router.reactnative.WMReactActivity;

/**
 * react 原生的UI交互模块
 */

public class WMUIModule extends ReactContextBaseJavaModule {
    public WMUIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMUIModule";
    }

    @ReactMethod
    // 展示基本模态窗格。
    public void showDialog(String title, String infoText, String leftText, String rightText, final Callback callback) {
        try {
            /**
             * 双按钮提示弹窗
             */
            Bundle params = CustomDialog.getDefaultParams();
            params.putString("title", title);
            params.putString("infoText", infoText);
            params.putString("leftText", leftText);
            params.putString("rightText", rightText);
            params.putBoolean("rightRed", true);
            // The dialog is built on the current activity, which may be null. Any exception while
            // building or showing it is caught below.
            final CustomDialog dialog = new CustomDialog(getCurrentActivity(), params);

            // Each listener dismisses the dialog before invoking the callback. A single tap closes
            // the dialog, so the callback is normally answered once.
            dialog.attach(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    callback.invoke(ReactNativeUtil.getFailureResult().toString());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    callback.invoke(ReactNativeUtil.getSuccessResult().toString());
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // Cancelling is switched off before show, so the dialog is meant to close only through
            // one of its two buttons.
            dialog.setCancelabe(false);
            dialog.show();
        } catch (Exception e) {
            // If building or showing the dialog fails, the caller still receives a failure result
            // instead of waiting forever.
            callback.invoke(ReactNativeUtil.getFailureResult().toString());
        }
    }
    @ReactMethod
    public void showLoading(int flag) {
        if (getCurrentActivity() instanceof WMReactActivity) {
            // Only a flag of exactly 1 shows the indicator. Any other value, including 0 or
            // negative numbers, dismisses it.
            if (flag == 1) {
                ((WMReactActivity) getCurrentActivity()).showLoading();
            } else {
                ((WMReactActivity) getCurrentActivity()).dismissLoading();
            }
        }
    }
}

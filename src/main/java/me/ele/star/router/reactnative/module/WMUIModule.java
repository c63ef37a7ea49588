/*
 * React Native bridge module that lets JavaScript show a two-button dialog and toggle the loading
 * indicator of a WMReactActivity. showDialog copies its four strings into CommonDialog arguments.
 * It wires one button to report failure and the other success, each dismissing the dialog first.
 * It makes the dialog non-cancelable, so the JS callback is normally answered through a button
 * press or, on an exception, at once. showLoading forwards to the activity only when it is a
 * WMReactActivity.
 */
package me.ele.star.router.reactnative.module;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.router.reactnative.ReactNativeUtil;
import me.ele.star.router.reactnative.WMReactActivity;

public class WMUIModule extends ReactContextBaseJavaModule {

    @Override
    public String getName() {
        return "WMUIModule";
    }

    public WMUIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showDialog(String title, String content, String text1, String text2, Callback callback) {
        try {
            Bundle bundle = CommonDialog.createArguments();
            bundle.putString("title", title);
            bundle.putString("infoText", content);
            bundle.putString("leftText", text1);
            bundle.putString("rightText", text2);
            bundle.putBoolean("rightRed", true);
            // The current activity may be null. Any exception while building or showing the dialog
            // answers the callback with the failure result.
            final CommonDialog dialog = new CommonDialog(getCurrentActivity(), bundle);
            // The first listener answers failure and the second success. Since a React Native
            // callback may be invoked only once, each path calls it a single time.
            dialog.setButtonClickListeners(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callback.invoke(ReactNativeUtil.getFailureResult().toString());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            callback.invoke(ReactNativeUtil.getSuccessResult().toString());
                        }
                    });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // Without this the back key could close the dialog and the callback would never be
            // invoked.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            callback.invoke(ReactNativeUtil.getFailureResult().toString());
        }
    }

    /**
     * loading
     * @param syncOrAsync  1 显示加载框，其他值关闭加载框
     */
    @ReactMethod
    public void showLoading(int syncOrAsync) {
        // Any other activity type, or none, makes the call a silent no-op.
        if(getCurrentActivity() instanceof WMReactActivity) {
            // For example, 1 shows the loading view, while 0 or 2 both dismiss it.
            if(syncOrAsync == 1) {
                ((WMReactActivity)(getCurrentActivity())).showLoading();
            } else {
                ((WMReactActivity)(getCurrentActivity())).dismissLoading();
            }
        }
    }
}

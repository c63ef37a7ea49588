/*
 * Lets React Native JavaScript drive native UI on the current activity: a two-button confirmation
 * dialog whose choice comes back through a callback, and a loading indicator toggled on
 * WMReactActivity. showDialog fills the Bundle from TwoButtonDialog.buildArguments with the title,
 * message and button labels. It then wires each button to dismiss the dialog and answer the
 * callback. The left button and any exception thrown while building or showing the dialog reply
 * with ReactNativeUtil's failure result, and the right button replies with its success result.
 */
package com.baidu.lbs.waimai.reactnative.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.reactnative.ReactNativeUtil;
import com.baidu.lbs.waimai.reactnative.WMReactActivity;
import com.baidu.lbs.waimai.widget.TwoButtonDialog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

public class WMUIModule extends ReactContextBaseJavaModule {

    public WMUIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMUIModule";
    }

    @ReactMethod
    public void showDialog(final String title, String msg, String leftBtn, String rightBtn, final Callback callback) {

        try {
            Bundle bundle = TwoButtonDialog.buildArguments();
            bundle.putString("title", title);
            bundle.putString("infoText", msg);
            bundle.putString("leftText", leftBtn);
            bundle.putString("rightText", rightBtn);
            // Gives the red style to the right-hand button, the one that reports success.
            bundle.putBoolean("rightRed", true);

            final TwoButtonDialog dialog = new TwoButtonDialog(getCurrentActivity(), bundle);

            // The first listener handles the left button and the second the right one. This order
            // decides which choice JavaScript receives as failure and which as success.
            dialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.invoke(ReactNativeUtil.getFailureResult().toString());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    JSONObject retObj = ReactNativeUtil.getSuccessResult();
                    callback.invoke(retObj.toString());

                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // Because the dialog is not cancelable, a back press cannot close it, so the dialog
            // closes through one of the two buttons, each of which answers the callback.
            dialog.setCancelable(false);
            dialog.show();


        } catch (Exception ex) {
            callback.invoke(ReactNativeUtil.getFailureResult().toString());
        }

    }

    @ReactMethod
    public void showLoading(int isShow) {

        Activity activity = getCurrentActivity();
        if (activity instanceof WMReactActivity) {

            // Only the exact value 1 shows the indicator, while 0 or any other number dismisses
            // it. Nothing happens unless the current activity is a WMReactActivity.
            if (isShow == 1) {
                ((WMReactActivity) activity).showLoading();

            } else {
                ((WMReactActivity) activity).dismissLoading();

            }
        }


    }

}

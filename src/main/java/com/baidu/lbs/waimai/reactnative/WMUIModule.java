/*
 * Exposes a React Native module named WMUIModule to JavaScript for native UI on the current
 * activity. It offers a two-button confirmation dialog whose choice comes back through a callback,
 * and a loading indicator toggled by a numeric flag.
 */
package com.baidu.lbs.waimai.reactnative;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbs.waimai.widget.CommonDialog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WMUIModule extends ReactContextBaseJavaModule {

    public WMUIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WMUIModule";
    }

    @ReactMethod
    public void showDialog(String title, String content, String cancelBtnText, String confirmBtnText, final Callback callback) {
        try {
            final Bundle bundle = CommonDialog.createBundle();
            bundle.putString("title", title);
            bundle.putString("infoText", content);
            bundle.putString("leftText", cancelBtnText);
            bundle.putString("rightText", confirmBtnText);
            bundle.putBoolean("rightRed", true);
            // The dialog is bound to whatever activity is current at call time; if building or
            // showing it throws, the catch below reports failure instead.
            final CommonDialog dialog = new CommonDialog(getCurrentActivity(), bundle);

             // The first listener reports failure and the second reports success, each dismissing
             // the dialog first. Because setCancelable(false) is set below, the back key and
             // outside taps cannot close it without a result.
             dialog.setButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.invoke(ReactNativeUtil.getFailureResult().toString());
                }
            } , new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.invoke(ReactNativeUtil.getSuccessResult().toString());
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            callback.invoke(ReactNativeUtil.getFailureResult().toString());

        }

    }

    @ReactMethod
    public void showLoading(int flag) {
        if (getCurrentActivity() instanceof BaseReactActivity) {
            // Any flag other than 1, such as 0 or 2, hides the indicator; when the current
            // activity is null or not a BaseReactActivity, the call does nothing.
            if (flag == 1) {
                ((BaseReactActivity) getCurrentActivity()).showLoading();
            } else {
                ((BaseReactActivity) getCurrentActivity()).dismissLoading();
            }
        }
    }
}

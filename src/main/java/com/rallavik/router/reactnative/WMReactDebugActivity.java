/*
 * Debug screen for opening a React Native page by hand. The button requires both a component name
 * and a JS module name, stores the module name in ReactBundleManager, then routes a bdwm plugin
 * URL for the fixed test plugin with the component as pageName. WMReactNativeHost reads the module
 * name only when it creates an instance manager, so the new name affects only instances created
 * after it is set.
 */
package com.rallavik.router.reactnative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.router.AppResources;
import com.rallavik.router.web.WebRouter;

public class WMReactDebugActivity extends BaseFragmentActivity {

    EditText mComponentNameView;
    EditText mModuleNameView;
    Button mRNEnter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.rn_debug_activity);
        mComponentNameView = (EditText) findViewById(AppResources.id.rn_debug_component_name);
        mModuleNameView = (EditText) findViewById(AppResources.id.rn_debug_module_name);
        mRNEnter = (Button) findViewById(AppResources.id.rn_debug_enter);
        mRNEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String componentName = mComponentNameView.getText().toString();
                String moduleName = mModuleNameView.getText().toString();
                // Each empty field shows its own toast, and nothing opens until both are filled.
                if (TextUtils.isEmpty(componentName)) {
                    new CustomToast(WMReactDebugActivity.this, "请输入MainComponentName").show();
                    return;
                }
                if (TextUtils.isEmpty(moduleName)) {
                    new CustomToast(WMReactDebugActivity.this, "请输入JSMainModuleName").show();
                    return;
                }
                // A trailing ".bundle" is stripped, so "index.android.bundle" and "index.android"
                // give the same result.
                ReactBundleManager.getInstance().updateJSMainModuleName(moduleName);
                String pageUrl = "bdwm://plugin?pluginId=bdwm.rnplugin.test&pageName="+componentName;
                WebRouter.open(pageUrl,WMReactDebugActivity.this);
            }
        });
        findViewById(AppResources.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(AppResources.id.title)).setText("ReactNative Debug");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    /**
     * Starts the debug screen with no extras.
     */
    public static void toReactDebug(Context context){
        Intent intent = new Intent(context, WMReactDebugActivity.class);
        context.startActivity(intent);
    }

}

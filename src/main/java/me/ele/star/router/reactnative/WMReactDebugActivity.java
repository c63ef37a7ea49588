/*
 * Debug screen that opens a React Native component by name. The user enters a component name and a
 * JS main module name. Tapping the button checks that both are non-empty, stores the module name
 * in ReactBundleManager, then routes a plugin URL that carries the component as its page name. The
 * back view finishes the screen, and toReactDebug starts it.
 */
package me.ele.star.router.reactnative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.ResourceIds;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class WMReactDebugActivity extends BaseFragmentActivity {
    
    public EditText mComponentNameView;
    public EditText mModuleNameView;
    public Button mRNEnter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.rn_debug_activity);
        mComponentNameView = (EditText) findViewById(ResourceIds.id.rn_debug_component_name);
        mModuleNameView = (EditText) findViewById(ResourceIds.id.rn_debug_module_name);
        mRNEnter = (Button) findViewById(ResourceIds.id.rn_debug_enter);
        mRNEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mainComponentName = mComponentNameView.getText().toString();
                String jsMainModuleName = mModuleNameView.getText().toString();
                // The component name is checked first, so with both fields empty only its toast
                // appears.
                if (TextUtils.isEmpty(mainComponentName)) {
                    new CustomToast(WMReactDebugActivity.this, "请输入MainComponentName").show();
                } else if (TextUtils.isEmpty(jsMainModuleName)) {
                    new CustomToast(WMReactDebugActivity.this, "请输入JSMainModuleName").show();
                } else {
                    // Set before routing so that a ReactInstanceManager built afterwards reads the
                    // new name through getJSMainModuleName; managers already cached by the host
                    // keep the name they were built with.
                    ReactBundleManager.getInstance().updateJSMainModuleName(jsMainModuleName);
                    // The component name becomes the pageName query parameter of the plugin URL.
                    UrlRouter.route("bdwm://plugin?pluginId=bdwm.rnplugin.test&pageName=" + mainComponentName, WMReactDebugActivity.this);
                }
            }
        });
        findViewById(ResourceIds.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResourceIds.id.title)).setText("ReactNative Debug");
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Opens this screen from any caller holding a Context.
     */
    public static void toReactDebug(Context context) {
        context.startActivity(new Intent(context, WMReactDebugActivity.class));
    }
}

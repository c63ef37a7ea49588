/*
 * Debug screen where a main component name and a JS main module name are entered before opening a
 * React Native page. Tapping the enter button checks that both fields are non-empty and shows a
 * toast for the first empty one. Otherwise it sets the module name on ReactBundleManager and
 * launches the test plugin URL with the component as page name.
 */
package com.baidu.lbs.waimai.reactnative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.lbs.waimai.widget.MessageToast;

public class WMReactDebugActivity extends BaseFragmentActivity {


    /**
     * Bound in onCreate after setContentView; read only in the enter button's click handler.
     */
    EditText mComponentNameView;
    EditText mModuleNameView;
    Button mRNEnter;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_debug_activity);
        mComponentNameView = (EditText) findViewById(R.id.rn_debug_component_name);
        mModuleNameView = (EditText) findViewById(R.id.rn_debug_module_name);
        mRNEnter = (Button) findViewById(R.id.rn_debug_enter);
        mRNEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String componentNames = WMReactDebugActivity.this.mComponentNameView.getText().toString();
                String moduleName = WMReactDebugActivity.this.mModuleNameView.getText().toString();
                if(TextUtils.isEmpty(componentNames)){
                    MessageToast messageToast = new MessageToast(WMReactDebugActivity.this,"请输入MainComponentName");
                    messageToast.show();
                }
                else if(TextUtils.isEmpty(moduleName)){
                    MessageToast messageToast = new MessageToast(WMReactDebugActivity.this,"请输入JSMainModuleName");
                    messageToast.show();
                }
                else{
                    // Must run before the launch, because the host reads the name when it creates
                    // a manager; a manager already cached for this plugin id keeps its old name.
                    ReactBundleManager.getInstance().updateJSMainModuleName(moduleName);
                    // The component name is appended to the URL as typed, as the pageName
                    // parameter.
                    WebLauncher.launch(WMReactDebugActivity.this, "bdwm://plugin?pluginId=bdwm.rnplugin.test&pageName=" + componentNames);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("ReactNative Debug");
    }

    @Override
    public String getCurrentReference(){
        return null;
    }

    /**
     * Starts this screen from any given context with a plain explicit intent.
     */
    public static void toReactDebug(Context context){
        Intent intent = new Intent(context, WMReactDebugActivity.class);
        context.startActivity(intent);
    }
}

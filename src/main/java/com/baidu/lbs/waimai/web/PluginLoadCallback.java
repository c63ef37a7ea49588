package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;

final class PluginLoadCallback implements
        CallbackRegistry.ProgressCallback {

    /**
     * WebPluginLauncher passes the plugin directory path here, so the concatenation in onStart
     * produces a file path.
     */
    private String pluginId;
    
    private String query;
    
    private String pageName;
    
    private Context context;
    
    private String header;
    
    private String pageData;
    
    PluginLoadCallback(Context c, String pi, String pn, String q,
            String h, String pd) {
        context = c;
        pluginId = pi;
        pageName = pn;
        query = q;
        header = h;
        pageData = pd;
    }
    
    @Override
    public void onStart() {
        WebLauncher.launchWithOptions(context, "file://" + pluginId
                + pageName + "?" + query, header, pageData);
    }

    @Override
    public void onDone() {
        
    }
}

/*
 * Reads container configuration. Counts are delegated to AbstractAppInstance, and readConfig
 * parses the JSON text stored under the key config.json in a WindmillContext.
 */
package com.taobao.windmill.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.WindmillContext;

import app.network.AbstractAppInstance;

public final class ConfigReaderImpl implements ConfigReader {
    @Override
    public int getCount(String key) {
        return AbstractAppInstance.getCount(key);
    }

    @Override
    public JSONObject readConfig(Context context) {
        JSONObject innerConfig = null;
        // A null context or any other Context type yields null.
        if (context != null && context instanceof WindmillContext) {
            // A parse failure or a non-String value is caught, so the method returns null instead
            // of throwing.
            try {
                String dirAsset = (String) ((WindmillContext) context).getObject("config.json");
                if (dirAsset != null) {
                    innerConfig = JSONObject.parseObject(dirAsset);
                }
            } catch (Exception e) {

            }
        }

        return innerConfig;
    }
}

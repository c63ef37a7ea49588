/*
 * Passes configuration lookups through to the superclass. For "group_windmill_common" it makes
 * sure a map exists and always sets aboutUrlForWeb, replacing any value that came from the
 * superclass.
 */
package me.ele.android.windrunner.apiimpl;

import android.text.TextUtils;

import com.taobao.windmill.service.am;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 小程序配置服务
 */
public class WindmillConfigProvider extends am {

    @Override
    public Map<String, String> a(String key) {
        Map<String, String> value;
        if (TextUtils.equals(key, "group_windmill_common")) {
            value = super.a(key);
            // A null result for this group becomes a new map so the entry can still be added.
            if (value == null) {
                value = new HashMap<>();
            }

            value.put("aboutUrlForWeb", "https://market.m.taobao.com/app/mtb/taobao-app-more/pages/about");
        } else {
            value = super.a(key);
        }
        return value;
    }
}

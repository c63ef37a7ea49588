/*
 * Page description passed to renderers: where its bundle lives, how it loads, and its type, title,
 * id, params and size. Subclasses decide the final URL through getPageUrl.
 */
package com.taobao.windmill.rt.runtime;

import com.taobao.windmill.bridge.BridgeContext;
import com.taobao.windmill.rt.util.Size;

import java.util.Map;

public abstract class WMLPageObject {

    public enum Type {
        WEEX, WEB;
    };

    public enum LoadType {
        LOAD_FROM_FILE, LOAD_ONLINE
    }

    /**
     * Pages load from file unless this is changed.
     */
    public LoadType loadType = LoadType.LOAD_FROM_FILE;

    public String bundleName;

    public String bundleUrl;

    public String localPath;

    public String url;

    public Type pageType;

    public String title;

    public String pageId;

    public Map<String, Object> params;

    public boolean transparent;

    public boolean keepAlive;

    public Size pageSize;

    public BridgeContext bridgeCallback;

    public abstract String getPageUrl();

}

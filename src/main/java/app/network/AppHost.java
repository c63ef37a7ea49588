/*
 * Declares what a host exposes about one running app: its code and info models, page parameters,
 * share info and resolved path for a page path, app id, custom data, its PageManager, and an
 * EventBuilder hook.
 */
package app.network;

import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;

import java.util.Map;

public interface AppHost {
    /**
     * get app code
     */
    AppCodeModel getAppCode();

    /**
     * get app info
     */
    AppInfoModel getAppInfo();

    /**
     * get page params
     */
    Map<String, Object> getPageParams();

    ShareInfoModel getShareInfo(final String pagePath);

    String getPagePath(String path);

    String getAppId();

    Map<String, Object> getCustomData();

    PageManager getPageManager();

    void setOptions(EventBuilder eventBuilder);
}

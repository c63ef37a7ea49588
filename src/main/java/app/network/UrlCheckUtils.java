/*
 * Both checks read the url_check_switch map: if it is absent both flags default to true, otherwise
 * each flag is true only for the string "true" in any letter case, so a missing key turns it off.
 * With checking off, every URL is allowed and none is external.
 */
package app.network;

import java.util.Map;

/**
 * 外链检测相关功能的工具类
 */
public class UrlCheckUtils {
    public static final String URL_CHECK_SWITCH = "url_check_switch";
    public static final String IS_CHECK         = "is_check";
    public static final String IS_RENDER        = "is_render";

    /**
     * url是否是允许的url地址
     */
    public static boolean isUrlAllowed(String url) {
        boolean isCheck = true;
        boolean isRender = true;
        Map<String, String> urlCheckSwitch = com.taobao.windmill.d.a(com.taobao.windmill.service.r.class).a(URL_CHECK_SWITCH);
        if (urlCheckSwitch != null) {
            isCheck = Boolean.valueOf(urlCheckSwitch.get(IS_CHECK));
            isRender = Boolean.valueOf(urlCheckSwitch.get(IS_RENDER));
        }

        if (isCheck) {
            // A URL for which c returns true is blocked; one for which a returns false is allowed
            // only when rendering is on.
            if (android.taobao.windvane.config.m_2.c(url)) return false;

            if (!android.taobao.windvane.config.m_2.a(url)) {
                return isRender;
            }
        }

        return true;
    }

    /**
     * 判断url是否是外链
     */
    public static boolean isExternalUrl(String url) {
        boolean isCheck = true;
        boolean isReder = true;
        Map<String, String> urlCheckSwitch = com.taobao.windmill.d.a(com.taobao.windmill.service.r.class).a(URL_CHECK_SWITCH);
        if (urlCheckSwitch != null) {
            isCheck = Boolean.valueOf(urlCheckSwitch.get(IS_CHECK));
            isReder = Boolean.valueOf(urlCheckSwitch.get(IS_RENDER));
        }
        if (isCheck) {
            if (android.taobao.windvane.config.m_2.c(url)) return false;

            // External means neither test matches and rendering is on.
            return !android.taobao.windvane.config.m_2.a(url) && isReder;
        }
        return false;
    }
}

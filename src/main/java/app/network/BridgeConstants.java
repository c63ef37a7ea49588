/*
 * Shared string constants with no behaviour of their own; code compares them by value, so renaming
 * a field is harmless but changing a value changes what matches. Upper-case values key individual
 * events or loaded items, and lower-case values label stages and outcomes, such as the "render"
 * stage that LocalResourceFetcher logs under as a literal.
 */
package app.network;

public class BridgeConstants {
    public static final String LICENSES_REQUEST = "LICENSES_REQUEST";

    /**
     * API权限
     */
    public static final String API_AUTH = "API_AUTH";
    public static final String AUTHINFO_REQUEST = "AUTHINOF_REQUEST";
    public static final String TOKEN_REQUEST = "TOKEN_REQUEST";
    /**
     * 用户授权
     */
    public static final String USER_AUTH = "USER_AUTH";
    public static final String COMMON_API = "COMMON_API";

    /**
     * Upper-case request keys such as this differ from the lower-case mtop and http labels below,
     * so the two sets never compare equal.
     */
    public static final String MTOP_REQUEST = "MTOP_REQUEST";

    public static final String JS_EXCEPTION = "JS_EXCEPTION";
    public static final String HTTP_REQUEST = "HTTP_REQUEST";

    // runtime 启动开始
    public static final String LAUNCH = "launch";
    public static final String BEGIN = "begin";
    public static final String UPDATE = "update";
    // 开始渲染
    public static final String RENDER_ACTION = "render";

    public static final String AUTHORIZE = "authorize";
    public static final String API = "api";
    public static final String RUNTIME = "runtime";
    public static final String MTOP = "mtop";
    public static final String HTTP = "http";

    /**
     * LocalResourceFetcher reports its outcome through LogStatus.NORMAL rather than through the
     * NORMAL string here.
     */
    public static final String ERROR = "error";

    // 正常的
    public static final String NORMAL = "normal";

    public static final String COMMON_CATEGORY = "COMMON";

    public static final String PERFORMANCE = "PERFORMANCE";

    public static final String RENDER_FINISH = "RENDER_FINISH";

    public static final String APP_CODE = "APP_CODE";

    public static final String ROOT_VIEW = "ROOT_VIEW";

    public static final String RUNTIME_INIT = "RUNTIME_INIT";

    public static final String APPINFO_REQUEST = "APPINFO_REQUEST";

    // 包文件
    public static final String ZCACHE_PACKAGE = "ZCACHE_PACKAGE";

    public static final String CDN_PACKAGE = "CDN_PACKAGE";

    public static final String APP_CONFIG = "APP_CONFIG";

    public static final String ZCACHE_APPINFO = "ZCACHE_APPINFO";

    public static final String WORKER_INFO = "WORKDER_INFO";

    /**
     * 创建渲染指令
     */
    public static final String CREATE_RENDER = "CREATE_RENDER";

    // 插件jsapi
    public static final String PLUGIN_JS = "PLUGIN_JS";

    public static final String APP_JS = "APP_JS";

    public static final String PAGE_INFO = "PAGE_INFO";

    /**
     * The value is CREATE_PAGE, not the field name, so anything matching this event must use that
     * text.
     */
    public static final String CREATE_PAGE_EVENT = "CREATE_PAGE";

}

/*
 * Gathers the constants the container shares: names of config switches and config groups, keys for
 * stored or passed values, file names inside an app package and header names. It has only static
 * final fields, so it holds no state and has no methods. The string and int values are
 * compile-time constants, which Java inlines into the classes that read them, so changing a value
 * means recompiling those classes too.
 */
package com.taobao.windmill.bundle.container.common;

/**
 * 常量
 */
public class WindmillKeys {


    /**
     * Each value is matched as a literal string, so the exact spelling and case is what counts;
     * renaming a Java field is harmless, while changing its value breaks matching with anything
     * that already uses the old text.
     */
    public static final String SKIP_ONLINE_PLUS_MODE = "skipOnlinePlusMode";

    public static final String ZCACHE_ID = "ZCacheId";

    public static final String PAGE_NAME = "pageName";
    /**
     * The five groups share the group_windmill_ prefix and differ only in the last word.
     */
    public static final String GROUP_IMPORTANT = "group_windmill_important";
    public static final String GROUP_COMMON = "group_windmill_common";
    public static final String GROUP_DOWNGRADE = "group_windmill_downgrade";
    public static final String GROUP_SP_CONFIG = "group_windmill_sp_config";
    public static final String GROUP_PERFORMANCE = "group_windmill_performance";

    /**
     * Unlike the groups above, this group name has no group_windmill_ prefix.
     */
    public static final String CONTAINER_CONFIG_GROUP = "miniapp_container_config";

    public static final String APP_CODE_NAV_CONFIG = "appCodeNavConfig";
    public static final String APP_CODE_MODIFY_CONFIG = "appCodeModifyConfig";

    /**
     * 更多界面的链接地址
     */
    public static final String MORE_URL = "moreUrl";
    /**
     * Two separate keys, told apart only by the ForWeb suffix.
     */
    public static final String ABOUT_URL = "aboutUrl";

    public static final String ABOUT_URL_FOR_WEB = "aboutUrlForWeb";

    /**
     * 是否开启 app_key校验
     */
    public static final String OPEN_APP_KEY_SUPPORT = "openAppKeySupport";

    /**
     * 是否开启MiniApp的单页面缓存功能
     */
    public static final String OPEN_LOCAL_PACKAGE_CACHE = "openLocalPackageCache";

    /**
     * 是否关闭zcache
     */
    public static final String CLOSE_ZCACHE = "closeZCache";

    /**
     * 是否关闭zcache预下载单页面
     */
    public static final String CLOSE_PREFETCH_PACKAGE = "closePrefetchPackage";

    /**
     * zcache超时时间
     */
    public static final String ZCACHE_TIMEOUT = "zcacheTimeOut";

    /**
     * 开启分享收藏功能
     */
    public static final String ENABLE_SHARE_FAVOR = "enableShareFavor";
    /**
     * 分享收藏引导次数
     */
    public static final String FAVOR_GUIDE_SHOW_TIMES = "favorGuideShowTimes";

    /**
     * 分享收藏超过 favor_guide_show_times 之后是否一直展示
     */
    public static final String FAVOR_SHOW_EXTRA_TIMES = "favorShowExtraTimes";

    /**
     * 公域收藏关注后半屏页面 url
     */
    public static final String PUB_SHARE_WEEX_URL = "pubShareWeexUrl";

    /** 是否关闭公域付款之后的关注引导
     */
    public static final String CLOSE_FOLLOW_SUCCESS_GUIDE ="closeFollowSuccessNormalGuide4HugeCycle";

    /**
     * 是否开启分享跳转到不同的域名
     */
    public static final String OPEN_SHARE_NEW_DOMAIN = "openShareNewDomain";

    /**
     * 是否协议失败降级到Mtop请求
     * */
    public static final String OPEN_MTOP_DOWNGRADE = "openMtopDowngrade";

    /**
     * One of only two int constants here; the rest are strings.
     */
    public static final int LEVEL_CODE = 7;

    public static final String SHARE_INFO = "share_info";

    public static final String SHARE_INFO_TIME = "share_info_time";

    /**
     * This and the next key start with an underscore, as does DELETE_LIST below, which sets them
     * apart from the camelCase keys.
     */
    public static final String WML_PUSH_IN = "_wml_push_in";

    public static final String WML_PUSH_URL = "_wml_push_url";

    /**
     * The base address ends with a slash, so a relative path can be appended to it directly.
     */
    public static final String WINDMILL_BASE_URL = "http://h5.example/app/windmill/";

    /**
     * -----------------框架固定通用 start----------------
     */
    public static final String WML_VERSION = "WMLVersion";
    /**
     * These three and WML_VERSION above sit between the start and end markers of the fixed
     * framework-common keys.
     */
    public static final String APP_VERSION = "appVersion";
    public static final String APP_NAME = "appName";
    public static final String WEEX_VERSION = "weexVersion";
    /**
     * -----------------框架固定通用 end----------------
     */

    public static final String APP_GROUP = "appGroup";
    public static final String APP_KEY = "appKey";
    public static final String TTID = "ttid";

    /**
     * 白屏检测
     */
    public static final String WEEX_PAGE_EMPTY = "weexPageEmpty";
    public static final String WINDVANE_PAGE_EMPTY = "windVanePageEmpty";

    public static final String WINDMILL_LAUNCH = "windmillLaunch";
    public static final String WINDMILL_PAGE = "windmillPage";

    public static final String FAVOR_ANIMATION_URL = "favorAnimationUrl";
    /**
     * Written in hex; as a static final int it is inlined like the strings.
     */
    public static final int REQUEST_CODE = 0x2F63;

    public static final String WML_NAV_REQUEST_KEY = "wmlNavRequestKey";

    public static final String WML_BONUS_GUIDE_SHOW_TIMES = "wmlBonusGuideShowTimes";

    public static final String CLOSE_AUTH = "closeAuth";

    public static final String CLOSE_CUSTOM_ENCODE = "closeCustomEncode";

    public static final String UPDATE_BTN_URL = "updateBtnUrl";

    public static final String DISABLE_PUB_WEEX_SHARE = "disablePubWeexShare";

    public static final String ENABLE_PUB_BONUS_V1 = "enablePubBonusV1";

    public static final String OPEN_KEEP_APP_ALIVE = "openKeepAppAlive";

    public static final String FIRST_FAVOR_ANIM_RES_URL = "firstFavorAnimResUrl";

    public static final String OPEN_MULTI_PROCESS = "openMultiProcess";

    public static final String DELETE_LIST = "_delete_list";

    public static final String BONUS_GUIDE_TIMES = "bonusGuideTimes";

    public static final String ENABLE_SHOW_BONUS_TASK_DIRECTLY = "enableShowBonusTaskDirectly";

    /**
     * 首页模版的地址
     */
    public static final String RENDER_URL = "renderUrl";

    public static final String CLOSE_PRE_BUILDER = "closePreBuilder";

    /** 首页二渲时间*/
    public static final String SECOND_RENDER_DELAY = "secondRenderDelay";

    /** weex模版的appId*/
    public static final String WEEX_APP_ID = "windmill_weex_appId";

    /** webview模版的appId*/
    public static final String WEBVIEW_APP_ID = "windmill_webview_appId";

    public static final String USE_NEW_JSC_RATE = "useNewJscInMainProcessRate";

    public static final String DEFAULT_RENDER_URL_WEIGHT = "defaultRenderUrlWeight";

    public static final String CLOSE_RENDER_URL_PREDICT = "closeRenderUrlPredict";

    public static final String ENABLE_PULL_REFRESH_JS = "enablePullRefreshJs";



    public static final String WML_SUCCESS = "wml_success";

    public static final String WINDMILL = "Windmill";

    public static final String KEY_PAGE_FROM_SHARE = "keyPageFromShare";

    /**
     * Three keys share the pubArea_ prefix, mixing camelCase and snake_case in one value.
     */
    public static final String PUB_AREA_FAVOR_TIMES = "pubArea_favor_times";
    public static final String PUB_AREA_FAVOR_CANCEL = "pubArea_favor_cancel";
    public static final String PUB_AREA_ENTER_TIMES = "pubArea_enter_times";

    /**
     * Each includes its extension; app.config.json and app.info.json differ only in the middle
     * segment.
     */
    public static final String APP_CONFIG_FILE = "app.config.json";
    public static final String APP_JS_FILE = "app.js";
    public static final String SHARE_JS_FILE = "share.js";
    public static final String APP_INFO_FILE = "app.info.json";
    /**
     * 预构建
     */
    public static final String KEY_PRE_BUILD = "key_pre_build";
    /**
     * These keys use lowercase snake_case with a key_ prefix, unlike most keys in this class;
     * QUICK_UPDATE_PATH drops the prefix.
     */
    public static final String KEY_PAGE_MODEL = "key_page_model";

    public static final String KEY_PAGE_TAB_MODEL = "key_page_tab_model";
    public static final String KEY_PAGE_TAB_START_INDEX = "key_page_tab_start_index";
    public static final String KEY_PAGE_WINDOW_MODEL = "key_page_window_model";
    public static final String KEY_PAGE_TAB_QUERY = "key_page_tab_query";
    public static final String QUICK_UPDATE_PATH = "quick_update_path";

    /** for weex2 */
    public static final String WORKER_JS_FILE = "windmill.worker.js";
    /**
     * Worker scripts share the windmill.worker. prefix and add a variant segment before .js; the
     * plain one has none.
     */
    public static final String RAX_WORKER_JS_FILE = "windmill.worker.rax.js";
    public static final String VUE_WORKER_JS_FILE = "windmill.worker.vue.js";
    public static final String WEBVIEW_WORKER_JS_FILE = "windmill.worker.webview.js";
    public static final String MODULE_API_JS_FILE = "windmill.module.api.js";
    /**
     * The two WebView renderer files share windmill.renderer.webview and differ in extension, html
     * versus js.
     */
    public static final String WEBVIEW_RENDERER_HTML_FILE = "windmill.renderer.webview.html";
    public static final String WEBVIEW_RENDERER_API_JS_FILE = "windmill.renderer.webview-api.js";


    /** for h5 plus */

    public static final String WML_ID_HEADER = "wml-id";
    public static final String WML_ID_PRE_HEADER = "wml-id-pre";
    public static final String WML_TEMPLATE_ID_HEADER = "wml-template-id";
    public static final String WML_URL_HEADER = "wml-url";
    public static final String WML_VERSION_HEADER = "wml-version";

    public static final String WML_TYPE_HEADER = "wml-type";
    /**
     * Uses camelCase, unlike the hyphenated header names above it.
     */
    public static final String BUNDLE_URL = "bundleURL";
}

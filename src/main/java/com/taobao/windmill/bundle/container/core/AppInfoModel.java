/*
 * Serializable data bean for one app: its basic info, trace settings, error text, logo and an
 * optional button, its config, a downgrade URL and server domains. Fields are public and set from
 * outside; the two helper methods derive booleans with null-safe defaults. The nested types
 * implement Serializable too, since Java serialization writes the object held in every
 * non-transient field.
 */
package com.taobao.windmill.bundle.container.core;

import java.io.Serializable;
import java.util.List;

/**
 * App信息bean
 */

public class AppInfoModel implements Serializable{

    public InfoModel appInfo;

    public TraceInfo traceInfoDTO;

    /**
     * 是否需要上报tlog
     * @return
     */
    public boolean needUploadLog(){
        // No trace info means no upload: a null traceInfoDTO returns false rather than throwing.
        if (traceInfoDTO != null){
            return traceInfoDTO.uploadTLog;
        }
        return false;
    }

    public boolean needButton;
    public String buttonText;
    public String buttonUrl;
    public String errorInfo;
    public String errorSubInfo;
    public String errorLogo;

    public AppConfigModel appConfig;

    public String licenses;

    /**
     * 降级url
     */
    public String downgradeUrl;
    /**
     * 服务器 domain 列表
     */
    public List<String> serverDomainList;

    public static class TraceInfo implements Serializable{
        /**
         * Defaults to false when not set.
         */
        public boolean uploadTLog;
    }

    /**
     * InfoModel
     */
    public static class InfoModel implements Serializable {


        /**
         * drawerEnable below starts true; the other booleans start false, the int at 0 and
         * references at null until set.
         */
        public String appId;
        public String appKey;
        public String appName;
        /**
         * 轻app的版本号
         */
        public String version;
        /**
         * miniApp draw
         * 是否启用抽屉导航和悬浮球
         */
        public boolean drawerEnable = true;
        /**
         * miniApp favor
         * 是否开启收藏功能
         */
        public boolean favorEnable;

        /**
         * miniApp footPrint
         * 是否记录热点
         */
        public boolean footPrintEnable;

        /**
         * 是否开启用户授权传信息功能
         */
        public boolean userAuthEnable;

        /**
         * 是否开启联系人确认协议功能
         */
        public boolean licenseEnable;

        /**
         * zip包url
         */
        public String zipUrl;
        /**
         * 资源描述文案
         */
        public String appDesc;
        /**
         * App logo
         */
        public String appLogo;
        /**
         * 消息中心url
         */
        public String messageUrl;
        /**
         * resource type
         */
        public String type;
        /**
         * frame temp type
         */
        public String frameTempType;
        /**
         * 模板小程序的appId
         */
        public String templateAppId;
        /**
         * 模板小程序使用的zcache key
         */
        public String templateZcacheKey;


        public String zCacheKey;

        /**
         * May be null, as no list is created here.
         */
        public List<String> supportAppkeys;
        /**
         * 最小的宿主应用 versioncode
         */
        public int minSdkVersion;
        /**
         * 特殊favor场景
         */
        public boolean specialFavor;
        /**
         * ab测试开关
         */
        public boolean abTestEnable = false;

        /**
         * schemaData
         */
        public String schemaData;


        /**
         * specialFavor 时始终展示收藏面板，否则取 favorEnable
         * @return
         */
        public boolean needShowFavor(){
            // specialFavor wins over favorEnable: specialFavor true gives true whatever
            // favorEnable is; false with favorEnable false gives false, and false with favorEnable
            // true gives true.
            if (specialFavor){
                return true;
            }else {
                return favorEnable;
            }
        }
    }
}

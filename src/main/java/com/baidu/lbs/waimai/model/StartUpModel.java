/*
 * Startup configuration payload made of a Result with home page styling, switches, timing
 * controls, launch images, upgrade and plugin data, plus a separate StopService notice. The outer
 * class wraps the most used pieces in null-tolerant getters that substitute defaults: 2 hours, 5
 * minutes and 30 minutes for missing or non-positive intervals, empty strings for missing text and
 * null for missing objects. The nested static classes are plain holders whose getters return
 * fields unchanged, apart from a few that parse, decode or test a flag value.
 */
package com.baidu.lbs.waimai.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.util.PriceUtils;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页数据模型
 */
public class StartUpModel extends JSONModel {

    /**
     * Fixed serialization version, so stored instances stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Either top-level field may be absent; the outer getters that read into them guard against
     * null with checks or a caught exception.
     */
    private Result result;
    private StopService stopservice;

    public Result getResult() {
        return result;
    }

    public StopService getStopService() {
        return stopservice;
    }

    /**
     * True only when the switch's skyactivity value is exactly "1". A missing result or switch
     * throws NullPointerException inside the try, which ends as false.
     */
    public boolean allowRequestSkyfalling() {
        try {
            if (getSwitch().reqSkyActivity()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public Switch getSwitch() {
        return result != null ? result.app_switch : null;
    }

    public long getTime_interval() {
        // Reads the result's time_interval, which is "0" when time_control is missing. Any parsed
        // value of zero or below becomes 7200000 ms, so no data gives a two-hour interval, while a
        // positive value is returned unchanged.
        long long_time_interval = result != null ? PriceUtils.parseLong(result.getTime_interval()) : 0L;
        return long_time_interval <= 0 ? 7200000L : long_time_interval;//2小时
    }

    public long getRefresh() {
        // Same fallback rule as getTime_interval, with a default of 300000 ms, five minutes.
        long long_refresh = result != null ? PriceUtils.parseLong(result.getRefresh()) : 0L;
        return long_refresh <= 0 ? 300000L : long_refresh;//5分钟
    }

    //  获取多闪屏时间控制
    public long getLaunchImageInterval() {
        // Non-positive or missing values fall back to 1800000 ms, thirty minutes.
        long time = result != null ? PriceUtils.parseLong(result.getLaunchImageInterval()) : 0L;
        return time <= 0 ? 1800000L : time;//30分钟
    }

    /**
     * Returns an empty string when result is null, and also when loc_info is missing through the
     * caught NullPointerException. A present loc_info with no city_id returns null.
     */
    public String getCityId() {
        try {
            if (result != null) {
                return result.loc_info.city_id;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public List<UrlDefine> getUrlDefine() {
        return result != null ? result.getUrl_define() : null;
    }

    /**
     * Both floating-layer blocks return null when result is missing, so callers must test them
     * before reading trigger or display.
     */
    public ExplosionCare getExplosionCare() {
        return result != null ? result.getExplosionCare() : null;
    }

    public StartUpHtml getStartUpHtml() {
        return result != null ? result.getStartUpHtml() : null;
    }

    /**
     * Without a stop-service block the code is 0 and the title and content are empty strings, so
     * these three never return null for a missing block.
     */
    public int getStopServiceCode() {
        return stopservice != null ? stopservice.getErrCode() : 0;
    }

    public String getStopServiceTitle() {
        return stopservice != null ? stopservice.getTitle() : "";
    }

    public String getStopServiceContent() {
        return stopservice != null ? stopservice.getContent() : "";
    }

    public DefaultSearchWord getDefaultSearchWord() {
        return result != null ? result.default_searchword : null;
    }

    /**
     * Only the first launch image is used; a null or empty list, as judged by Utils.isListEmpty,
     * gives null.
     */
    public LaunchImage getImageItem() {
        if (result != null) {
            List<LaunchImage> images = result.getLaunch_image();
            if (!Utils.isListEmpty(images)) {
                return images.get(0);
            }
        }
        return null;
    }

    /**
     * Holds the payload's main sections. Only time_control's three strings get default handling;
     * the other getters return fields as stored, possibly null.
     */
    public static class Result {
        private HomePageUI homepage_ui;
        private Switch app_switch;
        private ApplyAgent apply_agent;
        private LocInfo loc_info;
        private TimeControl time_control;
        private List<LaunchImage> launch_image;
        private AppUpgrade app_upgrade;
        private BugUpgrade bug_upgrade;
        private long service_time; // 服务器时间
        private List<UrlDefine> url_define;
        private ExplosionCare index_explosion_care;
        private StartUpHtml startup_html;
        private OpenShop open_shop;
        private int[] channel;//渠道信息
        private WebPlugin plugins;
        private RNPlugin rn;
        private DefaultSearchWord default_searchword;
        private RealTime realtime;//实时
        private TopInfo top_info;//top banner

        private BdwmChisha bdwm_chisha;

        public RealTime getRealtime() {
            return realtime;
        }

        public HomePageUI getHomepage_ui() {
            return homepage_ui;
        }

        public TopInfo getTopInfo() {

            return top_info;
        }

        /**
         * This is the only section of Result with a setter, so code can replace it after loading.
         */
        public BdwmChisha getBdwm_chisha() {
            return bdwm_chisha;
        }

        public void setBdwm_chisha(BdwmChisha bdwm_chisha) {
            this.bdwm_chisha = bdwm_chisha;
        }

        /**
         * Returns the stored array itself, so changes made by a caller are visible here too.
         */
        public int[] getChannel() {
            return channel;
        }

        /**
         * Zero when absent, since a primitive long cannot be null.
         */
        public long getServiceTime() {
            return service_time;
        }

        /**
         * A missing time_control yields the string "0", which the outer getters then turn into
         * their defaults; the same holds for the other two interval getters.
         */
        public String getRefresh() {
            return time_control != null ? time_control.refresh : "0";
        }

        public String getLaunchImageInterval() {
            return time_control != null ? time_control.launch_image_interval: "0";
        }

        public WebPlugin getPlugins() {
            return plugins;
        }

        public RNPlugin getRNPlugins() {
            return rn;
        }

        public Switch getApp_switch() {
            return app_switch;
        }

        public String getTime_interval() {
            return time_control != null ? time_control.time_interval : "0";
        }

        public List<LaunchImage> getLaunch_image() {
            return launch_image;
        }

        public AppUpgrade getApp_upgrade() {
            return app_upgrade;
        }

        public BugUpgrade getBug_upgrade() {
            return bug_upgrade;
        }

        public List<UrlDefine> getUrl_define() {
            return url_define;
        }

        public ExplosionCare getExplosionCare() {
            return index_explosion_care;
        }

        public StartUpHtml getStartUpHtml() {
            return startup_html;
        }

        public OpenShop getOpen_shop() {
            return open_shop;
        }

        public ApplyAgent getApply_agent() {
            return apply_agent;
        }


    }

    /**
     * Container for the head and bottom blocks, each holding image addresses or colours as plain
     * strings with no parsing.
     */
    public static class HomePageUI {
        private HomePageHead head;
        private HomePageBottom bottom;

        public HomePageHead getHead() {
            return head;
        }

        public HomePageBottom getBottom() {
            return bottom;
        }
    }

    /**
     * Four colour or address strings with no defaults; a missing value is null.
     */
    public static class HomePageBottom {
        private String zip_url;
        private String unselected_color;
        private String navigation_bar_color;
        private String selected_color;

        public String getZip_url() {
            return zip_url;
        }

        public String getUnselected_color() {
            return unselected_color;
        }

        public String getSelected_color() {
            return selected_color;
        }

        public String getNavigation_bar_color() {
            return navigation_bar_color;
        }
    }

    /**
     * Same pattern as the bottom block: plain strings returned unchanged.
     */
    public static class HomePageHead {
        private String common_img;
        private String newuser_color;
        private String order_color;
        private String special_img;

        public String getSpecial_img() {
            return special_img;
        }

        public String getCommon_img() {
            return common_img;
        }

        public String getNewuser_color() {
            return newuser_color;
        }

        public String getOrder_color() {
            return order_color;
        }
    }

    /**
     * The only nested holder in this class that declares Serializable, so its instances can pass
     * through Java serialization.
     */
    public static class DefaultSearchWord implements Serializable{

        private String word;
        private String flag;
        private String url;
        private String show_text;
        private String strategies;

        public String getWord() {
            return word;
        }

        public String getFlag() {
            return flag;
        }

        public String getUrl() {
            return url;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getStrategies() {
            return strategies;
        }
    }

    /**
     * The field is package-private but is read only through getUrl here.
     */
    public static class OpenShop {
        String url;
        public String getUrl() {
            return url;
        }
    }

    /**
     * errcode is 0 when absent, the same value getStopServiceCode returns for a missing block.
     */
    public static class StopService {
        private int errcode;

        private String title;// 标题

        private String content;// 内容

        public int getErrCode() {
            return errcode;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Flag values come in two forms: three ints returned as they are, and two strings that count
     * as on only when exactly "1".
     */
    public static class Switch {
        /**
         * duervoice, httpdns and negfeedback read as 0 when absent.
         */
        private int duervoice;
        private int httpdns;
        private int negfeedback;
        private String jingangdraw;
        private String skyactivity;

        public int getNegfeedback() {
            return negfeedback;
        }
        public String getSkyactivity() {
            return skyactivity;
        }

        /**
         * Null-safe string test, so null, "0" or "true" all give false.
         */
        public boolean reqShakeGift() {
            String jingangdraw = this.jingangdraw;
            return jingangdraw != null && jingangdraw.equals("1");
        }

        public boolean reqSkyActivity() {
            String reqSkyActivity = this.skyactivity;
            return reqSkyActivity != null && reqSkyActivity.equals("1");
        }

        public int getHttpdns() {
            return httpdns;
        }

        public int getDuerVoice() {
            return duervoice;
        }
    }

    public static class ApplyAgent {
        private String apply_text; // 申请入驻文案
        private String apply_link; // 申请入驻连接

        public String getApplyText() {
            return apply_text;
        }

        public String getApplyLink() {
            return apply_link;
        }
    }

    /**
     * The intervals arrive as strings and are parsed only by the outer getters, which also apply
     * the fallbacks.
     */
    public static class TimeControl {
        public String refresh; // 刷新间隔
        public String time_interval;
        public String launch_image_interval;
    }

    /**
     * city_id is public and read directly by getCityId.
     */
    public static class LocInfo {
        public String city_id;
    }

    /**
     * Show time is an int, while start and end times are strings parsed on demand.
     */
    public static class LaunchImage {
        private String image_id;//广告图ID
        private String img;//广告图地址
        private String link;//广告点击跳转链接
        private int show_time;//广告展现时间
        private String start_time;//开始时间
        private String end_time;//结束时间

        private String name;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public int getShow_time() {
            return show_time;
        }

        /**
         * The context argument is not used; the stored image address is returned unchanged.
         */
        public String getRemoteImage(Context context) {
            return img;
        }

        public String getImage_id() {
            return image_id;
        }

        public long getStartTime() {
            // A null or empty start_time gives 0 without calling the parser.
            return !TextUtils.isEmpty( start_time ) ? PriceUtils.parseLong(start_time) : 0L;
        }
        public long getEndTime() {
            // Same rule as getStartTime: empty means 0, otherwise the value is parsed.
            return !TextUtils.isEmpty( end_time ) ? PriceUtils.parseLong( end_time ) : 0L;
        }
    }

    /**
     * All upgrade values, including the force flag and the file size, are kept as strings with no
     * parsing here.
     */
    public static class AppUpgrade {

        // 版本号
        private String upgrade_version_code;

        // 是否强制更新
        private String force_update;

        // 版本更新描述
        private String remind_message;

        // 安装包URL
        private String url;

        // File size
        private String filesize;

        public String getUpgrade_version_code() {
            return upgrade_version_code;
        }

        public String getForce_update() {
            return force_update;
        }

        public String getRemind_message() {
            return remind_message;
        }

        public String getFilesize() {
            return filesize;
        }

        public String getUrl() {
            return url;
        }
    }

    // 客户端Bug升级信息
    public static class BugUpgrade {

        private String product_name;

        private String from;

        private String sv;

        private String url;

        /**
         * Unlike the other fields this flag is a boolean, false when not set.
         */
        private boolean force_start;

        private String filemd5;

        public String getUrl() {
            return url;
        }

        public String getFilemd5() {
            return filemd5;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getFrom() {
            return from;
        }

        public String getSv() {
            return sv;
        }

        public boolean isForce_start() {
            return force_start;
        }
    }

    // web插件信息
    public static class WebPlugin {
        private String md5;// 更新MD5
        /**
         * The md5 applies to the whole plugin list, while each list entry also carries its own
         * md5.
         */
        private List<WebPluginUpdateBean> plugin_list;

        public String getMd5() {
            return md5;
        }

        public List<WebPluginUpdateBean> getPlugin_list() {
            return plugin_list;
        }

    }

    /**
     * Unlike WebPlugin, this holder has setters, so its md5 and list can be filled or replaced in
     * code.
     */
    public static class RNPlugin {
        private String md5;// 更新MD5
        private List<RNPluginUpdateBean> plugin_list;


        public String getMd5() {
            return md5;
        }

        public List<RNPluginUpdateBean> getPlugin_list() {
            return plugin_list;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPluginList(List<RNPluginUpdateBean> rnPluginUpdateBeans) {
            this.plugin_list = rnPluginUpdateBeans;
        }
    }


    public static class RNPluginUpdateBean {
        private String rn_id; // RN插件ID
        private String url; // RN插件下载url
        private String md5; // RN插件md5

        /**
         * The getter name matches WebPluginUpdateBean's but reads rn_id, so both bean types expose
         * their id the same way.
         */
        public String getPlugin_id() {
            return rn_id;
        }

        public void setRnId(String rn_id) {
            this.rn_id = rn_id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }


    /**
     * Read-only counterpart of RNPluginUpdateBean with the same three string fields.
     */
    public static class WebPluginUpdateBean {
        private String plugin_id; // web插件ID
        private String url; // web插件下载url
        private String md5; // web插件md5

        public String getPlugin_id() {
            return plugin_id;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }


    /**
     * Pairs a scheme, host and method with a replacement URL.
     */
    public static class UrlDefine{
        private String newUrl;
        private String method;
        private String scheme;
        private String host;

        public String getHost() {
            return host;
        }
        public String getScheme() {
            return scheme;
        }

        public String getMethod() {
            return method;
        }

        public String getNewUrl() {
            return newUrl;
        }
        /**
         * setNewUrl is the only mutator, so scheme, host and method stay as loaded.
         */
        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }
    }

    /**
     * All three durations are strings, with no parsing or default here.
     */
    public static class RealTime{
        private String show_time;//消息展示时长
        private String loop_time;//滚动间隔时长
        private String wait_time;//请求时间间隔

        public String getWaitTime() {
            return wait_time;
        }

        public String getShowTime() {
            return show_time;
        }

        public String getLoopTime() {
            return loop_time;
        }
    }

    public static class TopInfo{
        private String yunying_pic;//运营图片url
        private String top_refresh_zip;//拉缩包url
        private String top_refresh_zip_md5;//拉缩包 md5
        private String info_type;//类型：运营信息还是实时动态
        private String yunying_wenan;//运营文案
        private String yunying_url;//运营信息跳转url

        public String getTop_refresh_zip_md5() {
            return top_refresh_zip_md5;
        }

        public String getYunying_url() {
            return yunying_url;
        }

        public String getInfo_type() {
            return info_type;
        }

        public String getTop_refresh_zip() {
            return top_refresh_zip;
        }

        public String getYunying_pic() {
            return yunying_pic;
        }

        public String getYunying_wenan() {
            return yunying_wenan;
        }
    }

    public static class ExplosionCare {
        /**
         * trigger and display are 0 when absent. The getters rename desc, image and bdwm_url to
         * content, background and link.
         */
        private int trigger = 0; // 触发时机
        private int display; // 运营浮层功能开关
        private String desc; // 运营浮层文案
        private String image; // 运营浮层图片地址
        private String bdwm_url; // 运营逻辑跳转url
        private String float_url; // 触发浮层的url
        private String activity_id; // 活动使用Id
        private String start_time; // 活动开始时间
        private String toast;  // 拉取时Toast的文案
        public String getContent() {
            return desc;
        }

        public String getBgUrl() {
            return image;
        }

        public String getLinkUrl() {
            return bdwm_url;
        }

        public int getTrigger() {
            return trigger;
        }

        public String getFloatUrl() {
            return float_url;
        }

        public int getDisplay() {
            return display;
        }

        public String getActivityId() {
            return activity_id;
        }

        /**
         * The start time stays a string here; unlike LaunchImage, no parsing is done.
         */
        public String getStartTime() { return start_time; }

        public String getToast() { return toast; }
    }

    /**
     * Shares trigger, display, link and activity id with ExplosionCare, with the same 0 defaults,
     * and adds the encoded sky_data.
     */
    public static class StartUpHtml {
        private int trigger = 0; // 触发时机
        private int display; // 浮层功能开关
        private String bdwm_url; // 跳转url
        private String activity_id; // 活动使用Id
        private String sky_data; // URL编码的活动数据

        public String getLinkUrl() {
            return bdwm_url;
        }

        public int getTrigger() {
            return trigger;
        }

        public int getDisplay() {
            return display;
        }

        public String getActivityId() {
            return activity_id;
        }

        /**
         * Decodes with UTF-8, so for example "a%20b" becomes "a b". A null or malformed value
         * throws inside the try, so the result is an empty string.
         */
        public String getSkyData(){
            String str = "";
            try{
                str = URLDecoder.decode(sky_data, "UTF-8");
            }catch (Exception e){
            }
            return str;
        }
    }

    /**
     * Plain holder for a url and a list of integer cities, both settable.
     */
    public static class BdwmChisha{
       private String url;
       private ArrayList<Integer> city_list;

       public String getUrl() {
          return url;
       }

       public void setUrl(String url) {
          this.url = url;
       }

       public ArrayList<Integer> getCity_list() {
          return city_list;
       }

       public void setCity_list(ArrayList<Integer> city_list) {
          this.city_list = city_list;
       }
    }
}

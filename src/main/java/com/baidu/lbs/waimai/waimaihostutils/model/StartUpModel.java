/*
 * Holds the startup configuration response: a Result with many optional sections and a StopService
 * notice. Getters on the outer class reach into Result and return null, "" or 0 when a part is
 * missing. The three timing getters turn TimeControl strings into longs and use a fallback when
 * the value is zero or below. Nested classes mostly expose stored values; apart from a few
 * setters, values come from whatever fills the object, so unfilled fields stay null, zero or their
 * declared initial value.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class StartUpModel extends JSONModel {

    private static final long serialVersionUID = 1L;
    /**
     * Null when the response carried no result; every outer getter checks for this before reading
     * into it.
     */
    private Result            result;
    /**
     * Read through getStopServiceCode, getStopServiceTitle and getStopServiceContent, which return
     * 0 or "" when it is absent.
     */
    private StopService       stopservice;

    public Result getResult() {
        return result;
    }

    public StopService getStopService() {
        return stopservice;
    }

    /**
     * True only when the switch section exists and its skyactivity is exactly "1". A null Result
     * or Switch makes getSwitch().reqSkyActivity() throw, and the catch turns that into false.
     */
    public boolean allowRequestSkyfalling() {
        try {
            return getSwitch().reqSkyActivity();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null when either the result or its app_switch section is missing.
     */
    public Switch getSwitch() {
        return result != null ? result.app_switch : null;
    }

    /**
     * Parses time_control.time_interval; Result supplies "0" when time_control is absent. A
     * missing Result, or any parsed value of zero or below, falls back to 7200 * 1000 = 7,200,000.
     * A positive value comes back unscaled, so "60000" gives 60000.
     */
    public long getTime_interval() {
        long lLong = result != null ? TypeUtil.parseLong(result.getTime_interval()) : 0;
        if (lLong <= 0) {
            lLong = 7200 * 1000;
        }
        return lLong;
    }

    /**
     * Same pattern as getTime_interval, applied to time_control.refresh, with the fallback 300 *
     * 1000 = 300,000.
     */
    public long getRefresh() {
        long lLong = result != null ? TypeUtil.parseLong(result.getRefresh()) : 0;
        if (lLong <= 0) {
            lLong = 300 * 1000;
        }
        return lLong;
    }

    /**
     * Same pattern, applied to launch_image_interval, with the fallback 1800 * 1000 = 1,800,000.
     */
    public long getLaunchImageInterval() {
        long lLong = result != null ? TypeUtil.parseLong(result.getLaunchImageInterval()) : 0;
        if (lLong <= 0) {
            lLong = 1800 * 1000;
        }
        return lLong;
    }

    /**
     * Returns "" when the result is null, and also when loc_info is null through the caught
     * exception. A present loc_info with no city_id returns null.
     */
    public String getCityId() {
        try {
            return result != null ? result.loc_info.city_id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public List<UrlDefine> getUrlDefine() {
        return result != null ? result.getUrl_define() : null;
    }

    public ExplosionCare getExplosionCare() {
        return result != null ? result.getExplosionCare() : null;
    }

    public StartUpHtml getStartUpHtml() {
        return result != null ? result.getStartUpHtml() : null;
    }

    /**
     * A return of 0 means either that there is no stop-service notice or that the notice's errcode
     * was 0; callers cannot tell the two apart.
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

    /**
     * Reads the field directly because Result declares no getter for default_searchword.
     */
    public DefaultSearchWord getDefaultSearchWord() {
        return result != null ? result.default_searchword : null;
    }

    /**
     * Only the first entry of launch_image is used. Returns null when there is no result or when
     * WMUtils.isListEmpty reports the list empty.
     */
    public LaunchImage getImageItem() {
        if (result != null) {
            List<LaunchImage> launch_image = result.getLaunch_image();
            if (!WMUtils.isListEmpty(launch_image)) {
                return launch_image.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Root of the startup payload; each section may be null when absent, and the int and long
     * fields default to 0. The three time getters hand back raw strings, substituting "0" when
     * time_control is missing, so that the outer getters apply their defaults.
     */
    public static class Result {
        private Switch                    app_switch;
        private HomePageUI                homepage_ui;
        private DefaultSearchWord         default_searchword;
        private TimeControl               time_control;
        private ExplosionCare             index_explosion_care;
        private WebPlugin                 plugins;
        private RNPlugin                  rn;
        private AppUpgrade                app_upgrade;
        private BugUpgrade                bug_upgrade;
        private StartUpHtml               startup_html;
        private long                      service_time;
        private List<LaunchImage>         launch_image;
        private OpenShop                  open_shop;
        private ApplyAgent                apply_agent;
        private TopInfo                   top_info;
        private RealTime                  realtime;
        private int                       cliententry_shoplist_style;
        private List<UrlDefine>           url_define;
        private int                       switch_elepass;
        private LocInfo                   loc_info;
        /**
         * getChannel returns this array itself, so changes a caller makes to it are seen through
         * this Result as well.
         */
        private int[]                     channel;
        /**
         * A different type from PrivacyManageModel.PrivacyManage even though the fields match, so
         * values of one cannot be assigned to the other.
         */
        private PrivacyManage             privacyManage;
        private BdwmChisha                bdwm_chisha;              //吃啥活动

        public HomePageUI getHomepage_ui() {
            return homepage_ui;
        }

        public TopInfo getTopInfo() {
            return top_info;
        }

        public BdwmChisha getBdwm_chisha() {
            return bdwm_chisha;
        }

        public void setBdwm_chisha(BdwmChisha bdwm_chisha) {
            this.bdwm_chisha = bdwm_chisha;
        }

        public int[] getChannel() {
            return channel;
        }

        public long getServiceTime() {
            return service_time;
        }

        /**
         * No parsing happens here; a present time_control whose refresh is null passes that null
         * through to the caller.
         */
        public String getRefresh() {
            return time_control != null ? time_control.refresh : "0";
        }

        public String getLaunchImageInterval() {
            return time_control != null ? time_control.launch_image_interval : "0";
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

        public int getCliententry_shoplist_style() {
            return cliententry_shoplist_style;
        }

        public void setCliententry_shoplist_style(int cliententry_shoplist_style) {
            this.cliententry_shoplist_style = cliententry_shoplist_style;
        }

        public PrivacyManage getPrivacyManage() {
            return privacyManage;
        }

        public int getSwitchElePass() {
            return switch_elepass;
        }

        public RealTime getRealtime() {
            return realtime;
        }
    }
    
    /**
     * Same fields as the class of this name in PrivacyManageModel. It has only getters, so its
     * values come from whatever fills Result.privacyManage.
     */
    public static class PrivacyManage {
        private String    privacySwitch;
        private int       version;
        private String    content;//弹框内容
        private String    link;//跳转H5链接

        public String getPrivacySwitch() {
            return privacySwitch;
        }

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Stop-service notice; StartUpModel reads errcode, title and content through wrappers that
     * return 0 or "" when this object is missing.
     */
    public static class StopService {
        private int    errcode;
        private String title;
        private String content;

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
     * Public string fields that hold numbers as text. StartUpModel hands them unchanged to
     * TypeUtil.parseLong, and only afterwards applies its fallback.
     */
    public static class TimeControl {
        public String refresh;
        public String time_interval;
        public String launch_image_interval;
    }

    public static class LaunchImage {
        private String name;
        private String image_id;
        private String img;
        private String start_time;
        private String end_time;
        private String link;
        private int    show_time;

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
         * Returns the same img value as getImg; ctx is not read.
         */
        public String getRemoteImage(Context ctx) {
            return img;
        }

        public String getImage_id() {
            return image_id;
        }

        /**
         * start_time is kept as text; a null or empty value gives 0L, and any other value goes to
         * TypeUtil.parseLong.
         */
        public long getStartTime() {
            return !TextUtils.isEmpty(start_time) ? TypeUtil.parseLong(start_time) : 0L;
        }

        /**
         * Same rule as getStartTime, applied to end_time.
         */
        public long getEndTime() {
            return !TextUtils.isEmpty(end_time) ? TypeUtil.parseLong(end_time) : 0L;
        }
    }

    /**
     * Getters only; force_start reads false unless the object was filled with another value.
     */
    public static class BugUpgrade {
        private boolean force_start;
        private String  product_name;
        private String  sv;
        private String  from;
        private String  url;
        private String  filemd5;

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

    /**
     * newUrl is the only field with a setter, so callers can replace it after the object is filled
     * while scheme, host and method stay as received.
     */
    public static class UrlDefine {
        private String scheme;
        private String host;
        private String method;
        private String newUrl;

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

        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }
    }

    /**
     * Every field, including force_update and filesize, is kept as a string, so callers convert
     * values themselves.
     */
    public static class AppUpgrade {
        private String upgrade_version_code;
        private String force_update;
        private String remind_message;
        private String filesize;
        private String url;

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

    /**
     * Getter names differ from field names: getContent returns desc, getBgUrl returns image and
     * getLinkUrl returns bdwm_url. trigger starts at 0 explicitly; display has no initializer but
     * also reads 0 until filled.
     */
    public static class ExplosionCare {
        private String activity_id;
        private String desc;
        private String image;
        private String bdwm_url;
        private String float_url;
        private String toast;
        private String start_time;
        private int    trigger = 0;
        private int    display;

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

        public String getStartTime() {
            return start_time;
        }

        public String getToast() {
            return toast;
        }

    }

    /**
     * Like ExplosionCare, getLinkUrl returns bdwm_url and trigger starts at 0.
     */
    public static class StartUpHtml {
        private String bdwm_url;
        private String sky_data;
        private int    display;
        private String activity_id;
        private int    trigger = 0;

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
         * URL-decodes sky_data as UTF-8 on every call, so "a%20b+c" becomes "a b c". Malformed
         * percent escapes, or a null sky_data, make decoding throw, and the catch returns "".
         */
        public String getSkyData() {
            try {
                return URLDecoder.decode(sky_data, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * skyactivity and jingangdraw are strings tested against exactly "1", so null, "true" or " 1"
     * all count as off. httpdns and negfeedback are ints that are returned raw.
     */
    public static class Switch {
        private String skyactivity;
        private String jingangdraw;
        private int    httpdns;
        private int    negfeedback;

        public int getHttpdns() {
            return httpdns;
        }

        public boolean reqSkyActivity() {
            return "1".equals(skyactivity);
        }

        public boolean reqShakeGift() {
            return "1".equals(jingangdraw);
        }

        public String getSkyactivity() {
            return skyactivity;
        }

        public int getNegfeedback() {
            return negfeedback;
        }
    }

    public static class HomePageUI {
        private HomePageHead   head;
        private HomePageBottom bottom;

        public HomePageHead getHead() {
            return head;
        }

        public HomePageBottom getBottom() {
            return bottom;
        }
    }

    public static class WebPlugin {
        private String               md5;
        private List<WebPluginUpdateBean> plugin_list;

        public String getMd5() {
            return md5;
        }

        public List<WebPluginUpdateBean> getPlugin_list() {
            return plugin_list;
        }
    }

    /**
     * Unlike WebPlugin, it has setters for md5 and plugin_list, so code can build or replace its
     * contents after the object is filled.
     */
    public static class RNPlugin {
        private String                 md5;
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

        public void setPluginList(List<RNPluginUpdateBean> plugin_list){
            this.plugin_list = plugin_list;
        }
    }

    public static class WebPluginUpdateBean {
        private String plugin_id;
        private String url;
        private String md5;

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
     * getPlugin_id returns rn_id, the field that setRnId writes. The getter name matches
     * WebPluginUpdateBean, so both kinds of entry are read the same way.
     */
    public static class RNPluginUpdateBean {
        private String rn_id;
        private String url;
        private String md5;

        public String getPlugin_id() {
            return rn_id;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public void setRnId(String rn_id){
            this.rn_id = rn_id;
        }

        public void setUrl(String url){
            this.url = url;
        }

        public void setMd5(String md5){
            this.md5 = md5;
        }
    }

    /**
     * url has package-private access, so classes in this package can read or write it directly as
     * well as through getUrl.
     */
    public static class OpenShop {
        String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ApplyAgent {
        private String apply_link;
        private String apply_text;

        public String getApplyText() {
            return apply_text;
        }

        public String getApplyLink() {
            return apply_link;
        }
    }

    /**
     * The only nested class here declared Serializable; StartUpModel.getDefaultSearchWord hands
     * out the stored instance directly.
     */
    public static class DefaultSearchWord implements Serializable {

        private String            word;
        private String            flag;
        private String            show_text;
        private String            url;
        private String            strategies;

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

    public static class HomePageBottom {
        private String selected_color;
        private String unselected_color;
        private String navigation_bar_color;
        private String zip_url;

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

    public static class HomePageHead {
        private String order_color;
        private String newuser_color;
        private String common_img;
        private String special_img;

        public String getSpecial_img() {
            return special_img;
        }

        public void setSpecial_img(String special_img) {
            this.special_img = special_img;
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
     * city_id is public and is read directly by StartUpModel.getCityId.
     */
    public static class LocInfo {
        public String city_id;
    }

    /**
     * All six values are strings readable through getters only; no parsing or defaults are applied
     * here.
     */
    public static class TopInfo {

        private String info_type;
        private String top_refresh_zip;
        private String top_refresh_zip_md5;
        private String yunying_pic;
        private String yunying_url;
        private String yunying_wenan;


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

    /**
     * wait_time, show_time and loop_time stay as text, so callers parse them.
     */
    public static class RealTime {

        private String wait_time;
        private String show_time;
        private String loop_time;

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

    /**
     * Fully mutable through setters, unlike most sibling classes. setCity_list stores the list it
     * is given rather than a copy.
     */
    public static class BdwmChisha {
        private String activity_id;
        private String pic_url;
        private String url;
        private ArrayList<Integer> city_list;
    
        public String getActivity_id() {
            return activity_id;
        }
    
        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }
    
        public String getPic_url() {
            return pic_url;
        }
    
        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    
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

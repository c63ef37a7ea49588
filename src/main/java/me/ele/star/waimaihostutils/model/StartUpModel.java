/*
 * Holds a start-up configuration payload as plain objects. StartUpModel keeps a Result and a
 * StopService. Result in turn holds the nested switch, timing, plugin, URL, launch-image, skin and
 * campaign objects defined below as static classes. The top-level getters reach into result or
 * stopservice and return null, an empty string or 0 when a level is missing. For the three timing
 * values they parse Result's strings and replace non-positive numbers with fixed defaults. Each
 * getter and setter first asks InstantFixClassMap for a change object and, when one is returned,
 * hands the call to it and returns that answer instead of running its own body.
 */
package me.ele.star.waimaihostutils.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * Extends JSONModel and adds two public roots, result and stopservice, which every getter below
 * walks from. This class never assigns either one, so they are read as already populated. Either
 * root may be null, and each getter copes with that by returning a fallback value or null rather
 * than throwing.
 */
public class StartUpModel extends JSONModel {

    public static final long serialVersionUID = 1L;

    /**
     * Root of the nested payload. When it is null, every result-based getter returns its fallback:
     * null, an empty string, or the default interval.
     */
    public Result result;

    /**
     * Service-stop notice. When it is null, getStopServiceCode gives 0 and the title and content
     * getters give empty strings.
     */
    public StopService stopservice;

    public StartUpModel() {
        super();
        // The value returned by InstantFixClassMap.get is discarded here. Unlike the methods
        // below, the constructor never hands its body off and always finishes with the fields at
        // their defaults.
        InstantFixClassMap.get(3408, 22052);
    }

    public Result getResult() {
        // If InstantFixClassMap supplies a change object for this method, the call is dispatched
        // to it and that value is returned; otherwise the plain field is returned. Every method in
        // this document opens with the same guard and cast, where primitives come back boxed as
        // Number or Boolean and are unboxed.
        IncrementalChange change = InstantFixClassMap.get(3408, 22053);
        if (change != null) {
            return (Result) change._access$dispatch(22053, this);
        }
        return result;
    }

    public StopService getStopService() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22054);
        if (change != null) {
            return (StopService) change._access$dispatch(22054, this);
        }
        return stopservice;
    }

    /**
     * True only when result and app_switch both exist and skyactivity is exactly the string "1".
     * Any other case gives false, including a null result, a null app_switch, or skyactivity set
     * to "0" or null.
     */
    public boolean allowRequestSkyfalling() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22055);
        if (change != null) {
            return ((Boolean) change._access$dispatch(22055, this)).booleanValue();
        }
        boolean reqSkyActivity = false;
        // getSwitch() returns null when result or app_switch is missing. Calling reqSkyActivity on
        // that null throws a NullPointerException, and the empty catch turns it into the initial
        // false.
        try {
            reqSkyActivity = getSwitch().reqSkyActivity();
        } catch (Exception e) {
        }
        return reqSkyActivity;
    }

    /**
     * Returns app_switch straight from result without the exception guard used in
     * allowRequestSkyfalling. A caller that chains a method onto this must check for null first.
     */
    public Switch getSwitch() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22056);
        if (change != null) {
            return (Switch) change._access$dispatch(22056, this);
        }
        return result != null ? result.app_switch : null;
    }

    /**
     * Parses Result's time_interval string with NumberUtils.toLong and uses 7200000 when the
     * number is zero or negative. Example: with result null, interval is 0 and 7200000 is
     * returned; a parsed value of 60000 passes the check and is returned unchanged.
     */
    public long getTime_interval() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22057);
        if (change != null) {
            return ((Number) change._access$dispatch(22057, this)).longValue();
        }
        // The ternary skips Result entirely when result is null. When result exists but has no
        // time_control, Result supplies the string "0", which is then parsed and hits the default
        // branch.
        long interval = result != null ? NumberUtils.toLong(result.getTime_interval()) : 0;
        if (interval <= 0) {
            return 7200000L;
        }
        return interval;
    }

    /**
     * Same shape as getTime_interval, with a fallback of 300000. That literal is an int widened to
     * long on return. Because the test is <= 0, a parsed -1 takes the fallback just as 0 does.
     */
    public long getRefresh() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22058);
        if (change != null) {
            return ((Number) change._access$dispatch(22058, this)).longValue();
        }
        // With result null the value is 0 without calling NumberUtils. Otherwise the string from
        // Result.getRefresh, which may be "0" or the raw refresh field, is parsed.
        long refresh = result != null ? NumberUtils.toLong(result.getRefresh()) : 0;
        if (refresh <= 0) {
            return 300000;
        }
        return refresh;
    }

    /**
     * Third timing value, using the same pattern with a fallback of 1800000. The source string
     * comes from time_control.launch_image_interval through Result.getLaunchImageInterval.
     */
    public long getLaunchImageInterval() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22059);
        if (change != null) {
            return ((Number) change._access$dispatch(22059, this)).longValue();
        }
        long interval = result != null ? NumberUtils.toLong(result.getLaunchImageInterval()) : 0;
        if (interval <= 0) {
            return 1800000L;
        }
        return interval;
    }

    /**
     * Returns loc_info.city_id. The result is an empty string when result is null, or when
     * loc_info is null, because that case throws a NullPointerException inside the try and it is
     * caught. A present loc_info whose city_id was never set returns null, not "", so callers can
     * still see null.
     */
    public String getCityId() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22060);
        if (change != null) {
            return (String) change._access$dispatch(22060, this);
        }
        try {
            if (result != null) {
                return result.loc_info.city_id;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns Result's url_define list as the same reference, or null when result is null. An
     * empty list is passed through unchanged.
     */
    public List<UrlDefine> getUrlDefine() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22061);
        if (change != null) {
            return (List) change._access$dispatch(22061, this);
        }
        return result != null ? result.getUrl_define() : null;
    }

    /**
     * Delegates to Result.getExplosionCare, which reads the index_explosion_care field, so the
     * name here does not match the field name.
     */
    public ExplosionCare getExplosionCare() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22062);
        if (change != null) {
            return (ExplosionCare) change._access$dispatch(22062, this);
        }
        return result != null ? result.getExplosionCare() : null;
    }

    /**
     * Null when result is null or when startup_html was never set. Otherwise it is the same
     * StartUpHtml object held by result.
     */
    public StartUpHtml getStartUpHtml() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22063);
        if (change != null) {
            return (StartUpHtml) change._access$dispatch(22063, this);
        }
        return result != null ? result.getStartUpHtml() : null;
    }

    /**
     * 0 covers both a missing stopservice and one whose errcode was left at its int default.
     * Callers cannot tell the two apart from this value alone.
     */
    public int getStopServiceCode() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22064);
        if (change != null) {
            return ((Number) change._access$dispatch(22064, this)).intValue();
        }
        return stopservice != null ? stopservice.getErrCode() : 0;
    }

    /**
     * Returns an empty string only when stopservice itself is null. A present stopservice with no
     * title returns null.
     */
    public String getStopServiceTitle() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22065);
        if (change != null) {
            return (String) change._access$dispatch(22065, this);
        }
        return stopservice != null ? stopservice.getTitle() : "";
    }

    /**
     * Same rule as the title getter: "" for a missing stopservice, and possibly null content
     * otherwise.
     */
    public String getStopServiceContent() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22066);
        if (change != null) {
            return (String) change._access$dispatch(22066, this);
        }
        return stopservice != null ? stopservice.getContent() : "";
    }

    /**
     * Reads the default_searchword field directly rather than through a Result getter. It is null
     * when result or the field is missing.
     */
    public DefaultSearchWord getDefaultSearchWord() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22067);
        if (change != null) {
            return (DefaultSearchWord) change._access$dispatch(22067, this);
        }
        return result != null ? result.default_searchword : null;
    }

    /**
     * Picks the first entry of launch_image, so when several launch images are present only index
     * 0 is ever returned here. It returns null when result is null or when CommonUtils.isListEmpty
     * reports the list as empty.
     */
    public LaunchImage getImageItem() {
        IncrementalChange change = InstantFixClassMap.get(3408, 22068);
        if (change != null) {
            return (LaunchImage) change._access$dispatch(22068, this);
        }
        if (this.result == null) {
            return null;
        }
        List<LaunchImage> launchImages = this.result.getLaunch_image();
        if (CommonUtils.isListEmpty(launchImages)) {
            return null;
        }
        // Reached only after the emptiness check, so index 0 exists for a non-empty list.
        return launchImages.get(0);
    }

    /**
     * Mirror of the payload held under result. It is mostly public fields whose getters return
     * them as the same reference. The three time_control getters substitute the string "0" when
     * time_control is absent. A few fields also have plain setters, and all fields stay public and
     * can be assigned directly.
     */
    public static class Result {

        public StartUpHtml startup_html;

        /**
         * app所有开关
         */
        public Switch app_switch;

        public DefaultSearchWord default_searchword;

        /**
         * app升级
         */
        public AppUpgrade app_upgrade;
        /**
         * Int read and written through the getter and setter pair below. It defaults to 0 when
         * never set.
         */
        public int cliententry_shoplist_style;
        public Result() {
            InstantFixClassMap.get(3399, 21984);
        }

        /**
         * Plain assignment with no range check, so any int, including a negative one, is stored.
         */
        public void setCliententry_shoplist_style(int cliententry_shoplist_style) {
            IncrementalChange change = InstantFixClassMap.get(3399, 22009);
            if (change != null) {
                change._access$dispatch(22009, this, new Integer(cliententry_shoplist_style));
                return;
            }
            this.cliententry_shoplist_style = cliententry_shoplist_style;
        }

        /**
         * Reads switch_elepass, which is declared further down. Field order in the class does not
         * affect access.
         */
        public int getSwitchElePass() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21986);
            if (change != null) {
                return ((Number) change._access$dispatch(21986, this)).intValue();
            }
            return switch_elepass;
        }

        public int getCliententry_shoplist_style() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22008);
            if (change != null) {
                return ((Number) change._access$dispatch(22008, this)).intValue();
            }
            return cliententry_shoplist_style;
        }

        /**
         * Int flag exposed through getSwitchElePass. A missing value reads as 0.
         */
        public int switch_elepass;

        public BugUpgrade bug_upgrade;

        /**
         * Returns the BugUpgrade block as is. It is null when bug_upgrade was never set.
         */
        public BugUpgrade getBug_upgrade() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22002);
            if (change != null) {
                return (BugUpgrade) change._access$dispatch(22002, this);
            }
            return bug_upgrade;
        }

        /**
         * Kept as a raw string. This class never parses or checks it.
         */
        public String app_permission_manager;

        /**
         * Replaces the stored string outright. Passing null clears it.
         */
        public void setApp_permission_manager(String app_permission_manager) {
            IncrementalChange change = InstantFixClassMap.get(3399, 22011);
            if (change != null) {
                change._access$dispatch(22011, this, app_permission_manager);
                return;
            }
            this.app_permission_manager = app_permission_manager;
        }

        public String getApp_permission_manager() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22010);
            if (change != null) {
                return (String) change._access$dispatch(22010, this);
            }
            return app_permission_manager;
        }

        /**
         * Privacy block. Its contents are read through the PrivacyManage getters.
         */
        public PrivacyManage privacyManage;

        public PrivacyManage getPrivacyManage() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21985);
            if (change != null) {
                return (PrivacyManage) change._access$dispatch(21985, this);
            }
            return privacyManage;
        }

        /**
         * Timing block for rotating content. All its values are strings returned unparsed.
         */
        public RealTime realtime;

        public RealTime getRealtime() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21987);
            if (change != null) {
                return (RealTime) change._access$dispatch(21987, this);
            }
            return realtime;
        }

        /**
         * Home-page skin data, split into head and bottom parts by HomePageUI.
         */
        public HomePageUI homepage_ui;

        public HomePageUI getHomepage_ui() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21988);
            if (change != null) {
                return (HomePageUI) change._access$dispatch(21988, this);
            }
            return homepage_ui;
        }

        /**
         * Top-area configuration, read back through getTopInfo.
         */
        public TopInfo top_info;

        /**
         *
         * @return
         * The topInfo
         */
        public TopInfo getTopInfo() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21989);
            if (change != null) {
                return (TopInfo) change._access$dispatch(21989, this);
            }
            return top_info;
        }

        /**
         * One of the few Result fields with both a getter and a setter.
         */
        public BdwmChisha bdwm_chisha;

        public BdwmChisha getBdwm_chisha() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21990);
            if (change != null) {
                return (BdwmChisha) change._access$dispatch(21990, this);
            }
            return bdwm_chisha;
        }

        /**
         * Replaces the reference. The previous BdwmChisha object is not modified.
         */
        public void setBdwm_chisha(BdwmChisha bdwm_chisha) {
            IncrementalChange change = InstantFixClassMap.get(3399, 21991);
            if (change != null) {
                change._access$dispatch(21991, this, bdwm_chisha);
                return;
            }
            this.bdwm_chisha = bdwm_chisha;
        }

        /**
         * getChannel returns this same array reference, so element changes made by a caller show
         * up in this Result.
         */
        public int[] channel;

        public int[] getChannel() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21992);
            if (change != null) {
                return (int[]) change._access$dispatch(21992, this);
            }
            return channel;
        }

        /**
         * Primitive long, so a missing value reads as 0 rather than null.
         */
        public long service_time;

        public long getServiceTime() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21993);
            if (change != null) {
                return ((Number) change._access$dispatch(21993, this)).longValue();
            }
            return service_time;
        }

        /**
         * Agreement text and link block. It is null when absent.
         */
        public ApplyAgent apply_agent;

        public ApplyAgent getApply_agent() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22007);
            if (change != null) {
                return (ApplyAgent) change._access$dispatch(22007, this);
            }
            return apply_agent;
        }

        /**
         * Holds a single url inside OpenShop.
         */
        public OpenShop open_shop;

        public OpenShop getOpen_shop() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22006);
            if (change != null) {
                return (OpenShop) change._access$dispatch(22006, this);
            }
            return open_shop;
        }

        //时间控制
        public TimeControl time_control;

        /**
         * Returns "0" when time_control is missing, but when time_control is present it returns
         * time_control.refresh as is, which may be null. StartUpModel.getRefresh parses whatever
         * comes back.
         */
        public String getRefresh() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21994);
            if (change != null) {
                return (String) change._access$dispatch(21994, this);
            }
            return time_control != null ? time_control.refresh : "0";
        }

        /**
         * Same fallback rule as getRefresh: "0" only when the whole time_control block is absent.
         */
        public String getLaunchImageInterval() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21995);
            if (change != null) {
                return (String) change._access$dispatch(21995, this);
            }
            return time_control != null ? time_control.launch_image_interval : "0";
        }

        /**
         * List of UrlDefine entries, returned by getUrl_define and by StartUpModel.getUrlDefine as
         * the same reference.
         */
        public List<UrlDefine> url_define;

        /**
         * Web plugin block. It carries an md5 and a list of WebPluginUpdateBean entries.
         */
        public WebPlugin plugins;

        public WebPlugin getPlugins() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21996);
            if (change != null) {
                return (WebPlugin) change._access$dispatch(21996, this);
            }
            return plugins;
        }

        /**
         * The getter for this field is named getRNPlugins, not after the field name rn.
         */
        public RNPlugin rn;

        /**
         * Returns the rn field reference. It is null when no RN block was set.
         */
        public RNPlugin getRNPlugins() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21997);
            if (change != null) {
                return (RNPlugin) change._access$dispatch(21997, this);
            }
            return rn;
        }

        /**
         * Same field that StartUpModel.getSwitch reads. Both return it without a null check.
         */
        public Switch getApp_switch() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21998);
            if (change != null) {
                return (Switch) change._access$dispatch(21998, this);
            }
            return app_switch;
        }

        /**
         * Third time_control getter. It returns "0" when time_control is null, otherwise the raw
         * time_interval string.
         */
        public String getTime_interval() {
            IncrementalChange change = InstantFixClassMap.get(3399, 21999);
            if (change != null) {
                return (String) change._access$dispatch(21999, this);
            }
            return time_control != null ? time_control.time_interval : "0";
        }

        /**
         * All entries are kept, but StartUpModel.getImageItem only ever returns the first one.
         */
        public List<LaunchImage> launch_image;

        /**
         *
         * @return
         * The launchImage
         */
        public List<LaunchImage> getLaunch_image() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22000);
            if (change != null) {
                return (List) change._access$dispatch(22000, this);
            }
            return launch_image;
        }

        /**
         * 获取位置信息
         */
        public LocInfo loc_info;

        /**
         * function: 比外卖 结果属性
         */
        public ExplosionCare index_explosion_care;

        /**
         *
         * @return
         * The AppUpgrade
         */
        public AppUpgrade getApp_upgrade() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22001);
            if (change != null) {
                return (AppUpgrade) change._access$dispatch(22001, this);
            }
            return app_upgrade;
        }

        /**
         *
         * @return
         * The url_define
         */
        public List<UrlDefine> getUrl_define() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22003);
            if (change != null) {
                return (List) change._access$dispatch(22003, this);
            }
            return url_define;
        }

        /**
         * Returns the index_explosion_care field; the getter and field names differ.
         */
        public ExplosionCare getExplosionCare() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22004);
            if (change != null) {
                return (ExplosionCare) change._access$dispatch(22004, this);
            }
            return index_explosion_care;
        }

        /**
         * Returns startup_html as the same reference. It is null when absent.
         */
        public StartUpHtml getStartUpHtml() {
            IncrementalChange change = InstantFixClassMap.get(3399, 22005);
            if (change != null) {
                return (StartUpHtml) change._access$dispatch(22005, this);
            }
            return startup_html;
        }
    }

    /**
     * 申请在线点餐的服务协议及链接
     */
    public static class ApplyAgent {

        /**
         * apply_text and apply_link are returned unchanged by getApplyText and getApplyLink.
         * Nothing here checks that the link is well formed.
         */
        public String apply_text;

        public String apply_link;

        /**
         * Empty constructor apart from the InstantFixClassMap lookup, so both strings start as
         * null.
         */
        public ApplyAgent() {
            InstantFixClassMap.get(3384, 21902);
        }

        public String getApplyText() {
            IncrementalChange change = InstantFixClassMap.get(3384, 21903);
            if (change != null) {
                return (String) change._access$dispatch(21903, this);
            }
            return apply_text;
        }

        public String getApplyLink() {
            IncrementalChange change = InstantFixClassMap.get(3384, 21904);
            if (change != null) {
                return (String) change._access$dispatch(21904, this);
            }
            return apply_link;
        }
    }

    /**
     * Holds a single url, read through getUrl. It is null when the payload left it out.
     */
    public static class OpenShop {

        public String url;
        public OpenShop() {
            InstantFixClassMap.get(3394, 21961);
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3394, 21962);
            if (change != null) {
                return (String) change._access$dispatch(21962, this);
            }
            return url;
        }
    }

    /**
     * Describes a downloadable package with its url, filemd5, product_name, from, sv and the
     * force_start flag, each exposed by a read-only getter. filemd5 is only stored here; nothing
     * in this class computes or compares a digest.
     */
    public static class BugUpgrade {
        public String url;
        public String filemd5;
        public String product_name;
        public String from;
        public String sv;
        /**
         * Primitive boolean, so a missing value reads as false.
         */
        public boolean force_start;
        public BugUpgrade() {
            InstantFixClassMap.get(3386, 21914);
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3386, 21915);
            if (change != null) {
                return (String) change._access$dispatch(21915, this);
            }
            return url;
        }

        public String getFilemd5() {
            IncrementalChange change = InstantFixClassMap.get(3386, 21916);
            if (change != null) {
                return (String) change._access$dispatch(21916, this);
            }
            return filemd5;
        }

        public String getProduct_name() {
            IncrementalChange change = InstantFixClassMap.get(3386, 21917);
            if (change != null) {
                return (String) change._access$dispatch(21917, this);
            }
            return product_name;
        }

        public String getFrom() {
            IncrementalChange change = InstantFixClassMap.get(3386, 21918);
            if (change != null) {
                return (String) change._access$dispatch(21918, this);
            }
            return from;
        }

        public String getSv() {
            IncrementalChange change = InstantFixClassMap.get(3386, 21919);
            if (change != null) {
                return (String) change._access$dispatch(21919, this);
            }
            return sv;
        }

        /**
         * Boolean getter named with the is prefix. It returns the primitive field, which defaults
         * to false.
         */
        public boolean isForce_start() {
            IncrementalChange change = InstantFixClassMap.get(3386, 21920);
            if (change != null) {
                return ((Boolean) change._access$dispatch(21920, this)).booleanValue();
            }
            return force_start;
        }
    }

    /**
     * All five fields are strings, including the version code, force_update and filesize. Nothing
     * here converts them, so any numeric or boolean reading falls to the caller.
     */
    public static class AppUpgrade {
        /**
         * app升级
         */

        public String upgrade_version_code;
        public String force_update;
        public String remind_message;
        public String filesize;
        public String url;

        public AppUpgrade() {
            InstantFixClassMap.get(3383, 21896);
        }

        public String getUpgrade_version_code() {
            IncrementalChange change = InstantFixClassMap.get(3383, 21897);
            if (change != null) {
                return (String) change._access$dispatch(21897, this);
            }
            return upgrade_version_code;
        }

        /**
         * Returns the raw string. Comparing it against a flag value is left to the caller.
         */
        public String getForce_update() {
            IncrementalChange change = InstantFixClassMap.get(3383, 21898);
            if (change != null) {
                return (String) change._access$dispatch(21898, this);
            }
            return force_update;
        }

        public String getRemind_message() {
            IncrementalChange change = InstantFixClassMap.get(3383, 21899);
            if (change != null) {
                return (String) change._access$dispatch(21899, this);
            }
            return remind_message;
        }

        public String getFilesize() {
            IncrementalChange change = InstantFixClassMap.get(3383, 21900);
            if (change != null) {
                return (String) change._access$dispatch(21900, this);
            }
            return filesize;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3383, 21901);
            if (change != null) {
                return (String) change._access$dispatch(21901, this);
            }
            return url;
        }
    }

    /**
     * 新的策略实体类
     */
    public static class WebPluginUpdateBean {
        /**
         * Per-plugin entry with plugin_id, md5 and url. It has getters only, unlike
         * RNPluginUpdateBean, which also has setters.
         */
        public String plugin_id;
        public String md5;
        public String url;

        public WebPluginUpdateBean() {
            InstantFixClassMap.get(3407, 22048);
        }

        public String getPlugin_id() {
            IncrementalChange change = InstantFixClassMap.get(3407, 22049);
            if (change != null) {
                return (String) change._access$dispatch(22049, this);
            }
            return plugin_id;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3407, 22050);
            if (change != null) {
                return (String) change._access$dispatch(22050, this);
            }
            return url;
        }

        public String getMd5() {
            IncrementalChange change = InstantFixClassMap.get(3407, 22051);
            if (change != null) {
                return (String) change._access$dispatch(22051, this);
            }
            return md5;
        }
    }

    /**
     * RN策略实体类
     */
    public static class RNPluginUpdateBean {
        /**
         * The id field is rn_id, but its getter below is named getPlugin_id, matching the name
         * used on WebPluginUpdateBean.
         */
        public String rn_id;
        public String md5;
        public String url;

        public RNPluginUpdateBean() {
            InstantFixClassMap.get(3397, 21973);
        }

        /**
         * Returns rn_id despite the method name.
         */
        public String getPlugin_id() {
            IncrementalChange change = InstantFixClassMap.get(3397, 21974);
            if (change != null) {
                return (String) change._access$dispatch(21974, this);
            }
            return rn_id;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3397, 21975);
            if (change != null) {
                return (String) change._access$dispatch(21975, this);
            }
            return url;
        }

        public String getMd5() {
            IncrementalChange change = InstantFixClassMap.get(3397, 21976);
            if (change != null) {
                return (String) change._access$dispatch(21976, this);
            }
            return md5;
        }

        /**
         * Setter for rn_id under a different name from its getter. It is a plain assignment with
         * no validation.
         */
        public void setRnId(String rn_id) {
            IncrementalChange change = InstantFixClassMap.get(3397, 21977);
            if (change != null) {
                change._access$dispatch(21977, this, rn_id);
                return;
            }
            this.rn_id = rn_id;
        }

        public void setUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(3397, 21978);
            if (change != null) {
                change._access$dispatch(21978, this, url);
                return;
            }
            this.url = url;
        }

        public void setMd5(String md5) {
            IncrementalChange change = InstantFixClassMap.get(3397, 21979);
            if (change != null) {
                change._access$dispatch(21979, this, md5);
                return;
            }
            this.md5 = md5;
        }
    }

    /**
     * RN策略实体类
     */
    public static class RNPlugin {

        /**
         * A list-level md5 alongside plugin_list. The setters replace the stored references
         * outright rather than copying list entries.
         */
        public String md5;
        public List<RNPluginUpdateBean> plugin_list;

        public RNPlugin() {
            InstantFixClassMap.get(3396, 21968);
        }

        public String getMd5() {
            IncrementalChange change = InstantFixClassMap.get(3396, 21969);
            if (change != null) {
                return (String) change._access$dispatch(21969, this);
            }
            return md5;
        }

        public List<RNPluginUpdateBean> getPlugin_list() {
            IncrementalChange change = InstantFixClassMap.get(3396, 21970);
            if (change != null) {
                return (List) change._access$dispatch(21970, this);
            }
            return plugin_list;
        }

        public void setMd5(String md5) {
            IncrementalChange change = InstantFixClassMap.get(3396, 21971);
            if (change != null) {
                change._access$dispatch(21971, this, md5);
                return;
            }
            this.md5 = md5;
        }

        /**
         * Stores the caller's list reference, so later changes to that list by the caller are
         * visible through getPlugin_list.
         */
        public void setPluginList(List<RNPluginUpdateBean> plugin_list) {
            IncrementalChange change = InstantFixClassMap.get(3396, 21972);
            if (change != null) {
                change._access$dispatch(21972, this, plugin_list);
                return;
            }
            this.plugin_list = plugin_list;
        }
    }

    /**
     * 策略实体类
     */
    public static class WebPlugin {
        /**
         * Same layout as RNPlugin but read-only, exposing md5 and the list of WebPluginUpdateBean
         * entries.
         */
        public String md5;
        public List<WebPluginUpdateBean> plugin_list;

        public WebPlugin() {
            InstantFixClassMap.get(3406, 22045);
        }

        public String getMd5() {
            IncrementalChange change = InstantFixClassMap.get(3406, 22046);
            if (change != null) {
                return (String) change._access$dispatch(22046, this);
            }
            return md5;
        }

        /**
         * Returns the stored list reference. It is null when no list was set.
         */
        public List<WebPluginUpdateBean> getPlugin_list() {
            IncrementalChange change = InstantFixClassMap.get(3406, 22047);
            if (change != null) {
                return (List) change._access$dispatch(22047, this);
            }
            return plugin_list;
        }
    }

    /**
     * 所有开关
     */
    public static class Switch {
        /**
         * 是否开启httpdns
         */
        public int httpdns;
        /**
         * 闪开业
         */
        public String skyactivity;

        /**
         * Read by reqShakeGift, which treats only the exact string "1" as on.
         */
        public String jingangdraw;

        /**
         * 比外卖， 增加负反馈开关（拍照反馈等）的控制开关
         */
        public int negfeedback;

        /**
         * All four fields start at null or 0, so every switch reads as off until values are
         * assigned.
         */
        public Switch() {
            InstantFixClassMap.get(3402, 22025);
        }

        /**
         * Returns the raw int. Interpreting values other than 0 and 1 is left to callers.
         */
        public int getHttpdns() {
            IncrementalChange change = InstantFixClassMap.get(3402, 22026);
            if (change != null) {
                return ((Number) change._access$dispatch(22026, this)).intValue();
            }
            return httpdns;
        }

        /**
         * Uses "1".equals rather than skyactivity.equals, so a null skyactivity gives false
         * instead of throwing. Strings such as "true" or " 1" also give false.
         */
        public boolean reqSkyActivity() {
            IncrementalChange change = InstantFixClassMap.get(3402, 22027);
            if (change != null) {
                return ((Boolean) change._access$dispatch(22027, this)).booleanValue();
            }
            return "1".equals(skyactivity);
        }

        /**
         * Same exact-"1" test as reqSkyActivity, applied to jingangdraw.
         */
        public boolean reqShakeGift() {
            IncrementalChange change = InstantFixClassMap.get(3402, 22028);
            if (change != null) {
                return ((Boolean) change._access$dispatch(22028, this)).booleanValue();
            }
            return "1".equals(jingangdraw);
        }

        /**
         * Raw string, possibly null. reqSkyActivity is the parsed form.
         */
        public String getSkyactivity() {
            IncrementalChange change = InstantFixClassMap.get(3402, 22029);
            if (change != null) {
                return (String) change._access$dispatch(22029, this);
            }
            return skyactivity;
        }

        /**
         * Primitive int, so an unset value reads as 0.
         */
        public int getNegfeedback() {
            IncrementalChange change = InstantFixClassMap.get(3402, 22030);
            if (change != null) {
                return ((Number) change._access$dispatch(22030, this)).intValue();
            }
            return negfeedback;
        }
    }

    /**
     * Three numeric settings carried as strings. Result's getters hand them to StartUpModel, which
     * parses them with NumberUtils.toLong and replaces non-positive results with 300000, 7200000
     * or 1800000.
     */
    public static class TimeControl {
        public String refresh;//ad请求刷新时间
        public String time_interval;//后台最小时间
        public String launch_image_interval;//开屏图广告最小请求间隔

        public TimeControl() {
            InstantFixClassMap.get(3403, 22031);
        }
    }

    /**
     * Single city_id string. StartUpModel.getCityId reads it inside a try block that turns a
     * missing LocInfo into "".
     */
    public static class LocInfo {
        public String city_id;

        public LocInfo() {
            InstantFixClassMap.get(3393, 21960);
        }
    }

    /**
     * top_refresh_zip is paired with top_refresh_zip_md5. The remaining strings are returned
     * unchanged by their getters, and none are parsed or validated here.
     */
    public static class TopInfo {
        /**
         * top刷新zip
         */

        public String top_refresh_zip;
        public String top_refresh_zip_md5;
        public String info_type;
        public String yunying_pic;
        public String yunying_wenan;
        public String yunying_url;

        public TopInfo() {
            InstantFixClassMap.get(3404, 22032);
        }

        public String getTop_refresh_zip_md5() {
            IncrementalChange change = InstantFixClassMap.get(3404, 22033);
            if (change != null) {
                return (String) change._access$dispatch(22033, this);
            }
            return top_refresh_zip_md5;
        }

        public String getYunying_url() {
            IncrementalChange change = InstantFixClassMap.get(3404, 22034);
            if (change != null) {
                return (String) change._access$dispatch(22034, this);
            }
            return yunying_url;
        }

        public String getInfo_type() {
            IncrementalChange change = InstantFixClassMap.get(3404, 22035);
            if (change != null) {
                return (String) change._access$dispatch(22035, this);
            }
            return info_type;
        }

        public String getTop_refresh_zip() {
            IncrementalChange change = InstantFixClassMap.get(3404, 22036);
            if (change != null) {
                return (String) change._access$dispatch(22036, this);
            }
            return top_refresh_zip;
        }

        public String getYunying_pic() {
            IncrementalChange change = InstantFixClassMap.get(3404, 22037);
            if (change != null) {
                return (String) change._access$dispatch(22037, this);
            }
            return yunying_pic;
        }

        public String getYunying_wenan() {
            IncrementalChange change = InstantFixClassMap.get(3404, 22038);
            if (change != null) {
                return (String) change._access$dispatch(22038, this);
            }
            return yunying_wenan;
        }
    }

    /**
     * Carries one URL mapping of scheme, host, method and newUrl as strings. newUrl is the only
     * field with a setter, though the others are public and can be assigned directly.
     */
    public static class UrlDefine {
        /**
         * 使用的scheme(http或者https)
         */
        public String scheme;
        /**
         * 原始域名
         */
        public String host;
        /**
         * 当前为post还是get
         */
        public String method;
        /**
         * 新域名
         */
        public String newUrl;

        public UrlDefine() {
            InstantFixClassMap.get(3405, 22039);
        }

        public String getHost() {
            IncrementalChange change = InstantFixClassMap.get(3405, 22040);
            if (change != null) {
                return (String) change._access$dispatch(22040, this);
            }
            return host;
        }

        public String getScheme() {
            IncrementalChange change = InstantFixClassMap.get(3405, 22041);
            if (change != null) {
                return (String) change._access$dispatch(22041, this);
            }
            return scheme;
        }

        public String getMethod() {
            IncrementalChange change = InstantFixClassMap.get(3405, 22042);
            if (change != null) {
                return (String) change._access$dispatch(22042, this);
            }
            return method;
        }

        public String getNewUrl() {
            IncrementalChange change = InstantFixClassMap.get(3405, 22043);
            if (change != null) {
                return (String) change._access$dispatch(22043, this);
            }
            return newUrl;
        }

        /**
         * Overwrites newUrl with no format check. Passing null clears it.
         */
        public void setNewUrl(String newUrl) {
            IncrementalChange change = InstantFixClassMap.get(3405, 22044);
            if (change != null) {
                change._access$dispatch(22044, this, newUrl);
                return;
            }
            this.newUrl = newUrl;
        }
    }


    /**
     * function: 比外卖闪开业相关
     */
    public static class ExplosionCare {
        /**
         *  function: 控制开关
         */
        public int trigger;

        /**
         * function: 浮标下载图片地址
         */
        public String float_url;

        /**
         * function: 弹框显示控制
         */
        public int display;

        /**
         * function: 比外大图背景图地址
         */
        public String image;

        /**
         * function: 活动id 比外大前提下
         */
        public String activity_id;

        /**
         * function: 文案描述
         */
        public String desc;

        /**
         * function: 点击跳转url
         */
        public String bdwm_url;

        /**
         * Kept as a string here and returned unparsed by getStartTime. LaunchImage, by contrast,
         * converts its start_time to a long.
         */
        public String start_time;


        /**
         * Plain string returned by getToast. It is null when absent.
         */
        public String toast;

        /**
         * Sets trigger to 0 explicitly, the same value an int field starts with.
         */
        public ExplosionCare() {
            InstantFixClassMap.get(3388, 21927);
            trigger = 0;
        }

        /**
         * Getter names here differ from field names: getContent reads desc, getBgUrl reads image,
         * and getLinkUrl reads bdwm_url.
         */
        public String getContent() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21928);
            if (change != null) {
                return (String) change._access$dispatch(21928, this);
            }
            return desc; // 文案
        }

        public String getBgUrl() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21929);
            if (change != null) {
                return (String) change._access$dispatch(21929, this);
            }
            return image; // 背景图
        }

        public String getLinkUrl() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21930);
            if (change != null) {
                return (String) change._access$dispatch(21930, this);
            }
            return bdwm_url; // 点击跳转url
        }

        /**
         * Raw int. No mapping from trigger values to behaviour is defined in this class.
         */
        public int getTrigger() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21931);
            if (change != null) {
                return ((Number) change._access$dispatch(21931, this)).intValue();
            }
            return trigger;
        }

        public String getFloatUrl() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21932);
            if (change != null) {
                return (String) change._access$dispatch(21932, this);
            }
            return float_url;
        }

        /**
         * Raw int display value. A missing value reads as 0.
         */
        public int getDisplay() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21933);
            if (change != null) {
                return ((Number) change._access$dispatch(21933, this)).intValue();
            }
            return display;
        }

        public String getActivityId() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21934);
            if (change != null) {
                return (String) change._access$dispatch(21934, this);
            }
            return activity_id;
        }

        public String getStartTime() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21935);
            if (change != null) {
                return (String) change._access$dispatch(21935, this);
            }
            return start_time;
        }

        public String getToast() {
            IncrementalChange change = InstantFixClassMap.get(3388, 21936);
            if (change != null) {
                return (String) change._access$dispatch(21936, this);
            }
            return toast;
        }
    }
    /**
     * Groups the head and bottom skin blocks. Either may be null, and the getters return them as
     * is.
     */
    public static class HomePageUI {

        /**
         * function: 皮肤头部背景替换数据
         */
        public HomePageHead head;

        /**
         * function: 皮肤底部替换数据
         */
        public HomePageBottom bottom;

        public HomePageUI() {
            InstantFixClassMap.get(3391, 21948);
        }

        public HomePageHead getHead() {
            IncrementalChange change = InstantFixClassMap.get(3391, 21949);
            if (change != null) {
                return (HomePageHead) change._access$dispatch(21949, this);
            }
            return head;
        }

        public HomePageBottom getBottom() {
            IncrementalChange change = InstantFixClassMap.get(3391, 21950);
            if (change != null) {
                return (HomePageBottom) change._access$dispatch(21950, this);
            }
            return bottom;
        }
    }

    /**
     * Colour values are kept as strings and are not parsed or validated here. Only special_img has
     * a setter.
     */
    public static class HomePageHead {

        /**
         * function: 首页订单伸缩头部背景替换数据, 特殊背景
         */
        public String special_img;

        /**
         * function:首页订单伸缩头部背景替换数据, 普通背景数据
         */
        public String common_img;

        /**
         * function: 首页订单字体字体颜色
         */
        public String order_color;

        /**
         * function: 首页新用户字体字体颜色
         */
        public String newuser_color;

        public HomePageHead() {
            InstantFixClassMap.get(3390, 21942);
        }

        public String getSpecial_img() {
            IncrementalChange change = InstantFixClassMap.get(3390, 21943);
            if (change != null) {
                return (String) change._access$dispatch(21943, this);
            }
            return special_img;
        }

        /**
         * Plain assignment. The other HomePageHead fields can only be changed by writing the
         * public fields directly.
         */
        public void setSpecial_img(String special_img) {
            IncrementalChange change = InstantFixClassMap.get(3390, 21944);
            if (change != null) {
                change._access$dispatch(21944, this, special_img);
                return;
            }
            this.special_img = special_img;
        }

        public String getCommon_img() {
            IncrementalChange change = InstantFixClassMap.get(3390, 21945);
            if (change != null) {
                return (String) change._access$dispatch(21945, this);
            }
            return common_img;
        }

        public String getNewuser_color() {
            IncrementalChange change = InstantFixClassMap.get(3390, 21946);
            if (change != null) {
                return (String) change._access$dispatch(21946, this);
            }
            return newuser_color;
        }

        public String getOrder_color() {
            IncrementalChange change = InstantFixClassMap.get(3390, 21947);
            if (change != null) {
                return (String) change._access$dispatch(21947, this);
            }
            return order_color;
        }
    }

    /**
     * Four strings for the bottom area: two colours, a background colour and a zip_url. All are
     * returned unparsed.
     */
    public static class HomePageBottom {
        /**
         * function: 首页底部动态高亮色
         */
        public String selected_color;

        /**
         * function:首页底部动态默认色
         */
        public String unselected_color;

        /**
         * function:首页底部动态背景图
         */
        public String zip_url;

        /**
         * function:首页底部动态背景颜色
         */
        public String navigation_bar_color;

        public HomePageBottom() {
            InstantFixClassMap.get(3389, 21937);
        }

        public String getZip_url() {
            IncrementalChange change = InstantFixClassMap.get(3389, 21938);
            if (change != null) {
                return (String) change._access$dispatch(21938, this);
            }
            return zip_url;
        }

        public String getUnselected_color() {
            IncrementalChange change = InstantFixClassMap.get(3389, 21939);
            if (change != null) {
                return (String) change._access$dispatch(21939, this);
            }
            return unselected_color;
        }

        public String getSelected_color() {
            IncrementalChange change = InstantFixClassMap.get(3389, 21940);
            if (change != null) {
                return (String) change._access$dispatch(21940, this);
            }
            return selected_color;
        }

        public String getNavigation_bar_color() {
            IncrementalChange change = InstantFixClassMap.get(3389, 21941);
            if (change != null) {
                return (String) change._access$dispatch(21941, this);
            }
            return navigation_bar_color;
        }
    }

    /**
     * All three timings are strings returned unparsed. Conversion is left to callers.
     */
    public static class RealTime {
        public String wait_time; ///等待时间
        public String show_time; //展示时间
        public String loop_time; //轮播间隔

        public RealTime() {
            InstantFixClassMap.get(3398, 21980);
        }

        public String getWaitTime() {
            IncrementalChange change = InstantFixClassMap.get(3398, 21981);
            if (change != null) {
                return (String) change._access$dispatch(21981, this);
            }
            return wait_time;
        }

        public String getShowTime() {
            IncrementalChange change = InstantFixClassMap.get(3398, 21982);
            if (change != null) {
                return (String) change._access$dispatch(21982, this);
            }
            return show_time;
        }

        public String getLoopTime() {
            IncrementalChange change = InstantFixClassMap.get(3398, 21983);
            if (change != null) {
                return (String) change._access$dispatch(21983, this);
            }
            return loop_time;
        }
    }

    /**
     * privacySwitch is a string while version is an int, so a missing version reads as 0 and a
     * missing switch reads as null.
     */
    public static class PrivacyManage {
        public String privacySwitch; //控制开关
        public int version; //版本说明
        public String content; //文案说明
        public String link; //网页地址
        public PrivacyManage() {
            InstantFixClassMap.get(3395, 21963);
        }

        public String getPrivacySwitch() {
            IncrementalChange change = InstantFixClassMap.get(3395, 21964);
            if (change != null) {
                return (String) change._access$dispatch(21964, this);
            }
            return privacySwitch;
        }

        /**
         * Primitive int, so an absent version is indistinguishable from an explicit 0.
         */
        public int getVersion() {
            IncrementalChange change = InstantFixClassMap.get(3395, 21965);
            if (change != null) {
                return ((Number) change._access$dispatch(21965, this)).intValue();
            }
            return version;
        }

        public String getContent() {
            IncrementalChange change = InstantFixClassMap.get(3395, 21966);
            if (change != null) {
                return (String) change._access$dispatch(21966, this);
            }
            return content;
        }

        public String getLink() {
            IncrementalChange change = InstantFixClassMap.get(3395, 21967);
            if (change != null) {
                return (String) change._access$dispatch(21967, this);
            }
            return link;
        }
    }

    /**
     * Shares trigger, display, bdwm_url and activity_id with ExplosionCare, and adds sky_data,
     * which is returned decoded.
     */
    public static class StartUpHtml {
        /**
         * function: 控制开关
         */
        public int trigger;
        /**
         * function: 弹框显示控制
         */
        public int display;

        /**
         * function: 点击跳转url
         */
        public String bdwm_url;

        /**
         * function: 活动id 闪开业前提下
         */
        public String activity_id;

        /**
         * Held URL-encoded. getSkyData returns the decoded form, while direct reads of this field
         * get the encoded string.
         */
        public String sky_data;

        /**
         * Sets trigger to 0 explicitly, matching ExplosionCare's constructor.
         */
        public StartUpHtml() {
            InstantFixClassMap.get(3400, 22015);
            trigger = 0;
        }

        public String getLinkUrl() {
            IncrementalChange change = InstantFixClassMap.get(3400, 22016);
            if (change != null) {
                return (String) change._access$dispatch(22016, this);
            }
            return bdwm_url; // 点击跳转url
        }

        public int getTrigger() {
            IncrementalChange change = InstantFixClassMap.get(3400, 22017);
            if (change != null) {
                return ((Number) change._access$dispatch(22017, this)).intValue();
            }
            return trigger;
        }

        public int getDisplay() {
            IncrementalChange change = InstantFixClassMap.get(3400, 22018);
            if (change != null) {
                return ((Number) change._access$dispatch(22018, this)).intValue();
            }
            return display;
        }

        public String getActivityId() {
            IncrementalChange change = InstantFixClassMap.get(3400, 22019);
            if (change != null) {
                return (String) change._access$dispatch(22019, this);
            }
            return activity_id;
        }

        /**
         * Decodes sky_data as UTF-8 with URLDecoder on every call; for example, "a%20b+c" becomes
         * "a b c". A null sky_data or a malformed escape such as "%zz" throws inside decode, and
         * the catch leaves the empty string. An empty return therefore cannot be told apart from a
         * failed decode.
         */
        public String getSkyData() {
            IncrementalChange change = InstantFixClassMap.get(3400, 22020);
            if (change != null) {
                return (String) change._access$dispatch(22020, this);
            }
            String dataStr = "";
            try {
                dataStr = URLDecoder.decode(sky_data, "UTF-8");
            } catch (Exception e) {
            }
            return dataStr; // 闪开业数据
        }
    }

    /**
     * errcode, title and content are returned raw. StartUpModel adds the fallbacks of 0 and ""
     * only when the whole StopService is null.
     */
    public static class StopService {
        public int errcode;//错误码
        public String title;//标题
        public String content;//副标题

        public StopService() {
            InstantFixClassMap.get(3401, 22021);
        }

        public int getErrCode() {
            IncrementalChange change = InstantFixClassMap.get(3401, 22022);
            if (change != null) {
                return ((Number) change._access$dispatch(22022, this)).intValue();
            }
            return errcode;
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(3401, 22023);
            if (change != null) {
                return (String) change._access$dispatch(22023, this);
            }
            return title;
        }

        public String getContent() {
            IncrementalChange change = InstantFixClassMap.get(3401, 22024);
            if (change != null) {
                return (String) change._access$dispatch(22024, this);
            }
            return content;
        }
    }

    /**
     * The only nested type here that declares Serializable, so its instances can be written with
     * Java serialization on their own. All five fields are strings.
     */
    public static class DefaultSearchWord implements Serializable {
        public String word;
        public String flag;
        public String url;
        public String show_text;
        /**
         * Raw string returned by getStrategies. This class never parses it.
         */
        public String strategies;

        public DefaultSearchWord() {
            InstantFixClassMap.get(3387, 21921);
        }

        public String getWord() {
            IncrementalChange change = InstantFixClassMap.get(3387, 21922);
            if (change != null) {
                return (String) change._access$dispatch(21922, this);
            }
            return word;
        }

        public String getFlag() {
            IncrementalChange change = InstantFixClassMap.get(3387, 21923);
            if (change != null) {
                return (String) change._access$dispatch(21923, this);
            }
            return flag;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3387, 21924);
            if (change != null) {
                return (String) change._access$dispatch(21924, this);
            }
            return url;
        }

        public String getShow_text() {
            IncrementalChange change = InstantFixClassMap.get(3387, 21925);
            if (change != null) {
                return (String) change._access$dispatch(21925, this);
            }
            return show_text;
        }

        public String getStrategies() {
            IncrementalChange change = InstantFixClassMap.get(3387, 21926);
            if (change != null) {
                return (String) change._access$dispatch(21926, this);
            }
            return strategies;
        }
    }

    /**
     * 大比吃啥
     */
    public static class BdwmChisha {

        /**
         * activity_id, pic_url, url and city_list each have a getter and a plain setter. No check
         * ties them together.
         */
        public String activity_id;
        public String pic_url;
        public String url;
        public ArrayList<Integer> city_list; // 城市白名单列表

        public BdwmChisha() {
            InstantFixClassMap.get(3385, 21905);
        }

        public String getActivity_id() {
            IncrementalChange change = InstantFixClassMap.get(3385, 21906);
            if (change != null) {
                return (String) change._access$dispatch(21906, this);
            }
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            IncrementalChange change = InstantFixClassMap.get(3385, 21907);
            if (change != null) {
                change._access$dispatch(21907, this, activity_id);
                return;
            }
            this.activity_id = activity_id;
        }

        public String getPic_url() {
            IncrementalChange change = InstantFixClassMap.get(3385, 21908);
            if (change != null) {
                return (String) change._access$dispatch(21908, this);
            }
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            IncrementalChange change = InstantFixClassMap.get(3385, 21909);
            if (change != null) {
                change._access$dispatch(21909, this, pic_url);
                return;
            }
            this.pic_url = pic_url;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(3385, 21910);
            if (change != null) {
                return (String) change._access$dispatch(21910, this);
            }
            return url;
        }

        public void setUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(3385, 21911);
            if (change != null) {
                change._access$dispatch(21911, this, url);
                return;
            }
            this.url = url;
        }

        /**
         * Returns the stored ArrayList reference, so a caller that edits it changes this object's
         * list.
         */
        public ArrayList<Integer> getCity_list() {
            IncrementalChange change = InstantFixClassMap.get(3385, 21912);
            if (change != null) {
                return (ArrayList) change._access$dispatch(21912, this);
            }
            return city_list;
        }

        /**
         * Stores the caller's list as is. Passing null clears the list.
         */
        public void setCity_list(ArrayList<Integer> city_list) {
            IncrementalChange change = InstantFixClassMap.get(3385, 21913);
            if (change != null) {
                change._access$dispatch(21913, this, city_list);
                return;
            }
            this.city_list = city_list;
        }
    }

    /**
     * start_time and end_time arrive as strings and are turned into longs on each call, while
     * show_time is already an int.
     */
    public static class LaunchImage {
        public String name;
        public String img;
        public String image_id;
        public String link;
        public int show_time;
        public String start_time;
        public String end_time;

        public LaunchImage() {
            InstantFixClassMap.get(3392, 21951);
        }

        public String getName() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21952);
            if (change != null) {
                return (String) change._access$dispatch(21952, this);
            }
            return name;
        }

        public String getImg() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21953);
            if (change != null) {
                return (String) change._access$dispatch(21953, this);
            }
            return img;
        }

        public String getLink() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21954);
            if (change != null) {
                return (String) change._access$dispatch(21954, this);
            }
            return link;
        }

        public int getShow_time() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21955);
            if (change != null) {
                return ((Number) change._access$dispatch(21955, this)).intValue();
            }
            return show_time;
        }

        /**
         * Returns img, the same value as getImg.
         */
        public String getRemoteImage() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21956);
            if (change != null) {
                return (String) change._access$dispatch(21956, this);
            }
            return img;
        }

        public String getImage_id() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21957);
            if (change != null) {
                return (String) change._access$dispatch(21957, this);
            }
            return image_id;
        }

        /**
         * An empty or null start_time gives 0 without calling NumberUtils; otherwise the result is
         * NumberUtils.toLong of the string. For example, "" returns 0 and "12345" returns 12345.
         */
        public long getStartTime() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21958);
            if (change != null) {
                return ((Number) change._access$dispatch(21958, this)).longValue();
            }
            // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
            if (!TextUtils.isEmpty(start_time)) {
                return NumberUtils.toLong(start_time);
            }
            return 0;
        }

        /**
         * Same rule as getStartTime applied to end_time. A return of 0 can mean either unset or an
         * explicit zero.
         */
        public long getEndTime() {
            IncrementalChange change = InstantFixClassMap.get(3392, 21959);
            if (change != null) {
                return ((Number) change._access$dispatch(21959, this)).longValue();
            }
            if (!TextUtils.isEmpty(end_time)) {
                return NumberUtils.toLong(end_time);
            }
            return 0;
        }
    }
}

/*
 * Supplies the HttpDNS resolver with settings read from one remote config namespace: an on/off
 * switch, preload and filter host lists, network-change, expiry and cache flags, a timeout, HTTPS
 * and IPv6 flags, and IP probe items. The constructor subscribes to config changes and then loads
 * once. Each later change reruns loadConfig, which overwrites the fields and then notifies the
 * single registered Listener. The getters only hand back stored fields, so a nullable getter
 * returns null until its value has been loaded.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.probe.IPProbeItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.ele.config.ElemeConfig;
import me.ele.wp.watercube.httpdns.HttpDnsResolver;

/**
 * Holds HttpDNS settings read from configNamespace and reloads them whenever ElemeConfig reports
 * a change.
 */
public class HttpDnsConfigImpl implements me.ele.wp.watercube.httpdns.HttpDnsConfig {
  private static final String configNamespace = "me.ele.wp.watercube-httpdns";

  /**
   * Holds at most one listener; addListener replaces any earlier one rather than adding to it.
   */
  private Listener changeListener = null;

  /**
   * Starts true, so the switch reads as on if the first load fails before reaching it.
   */
  private boolean enabled = true;
  private List<String> preloadHosts = null;
  private List<String> filterList = null;

  /**
   * These boxed fields stay null until loadConfig assigns them, so callers can tell an unloaded
   * setting from false.
   */
  private Boolean preResolveAfterNetworkChanged = null;
  private Boolean expiredIpEnabled = null;
  private Boolean cacheIpEnabled = null;
  private Integer timeoutInterval = null;
  private Boolean httpsRequestEnabled = null;
  private List<IPProbeItem> ipProbeList = null;
  private Boolean ipv6Enabled = null;

  public HttpDnsConfigImpl() {
    try {
      // The change callback reruns loadConfig. No Listener can be set yet at this point, so this
      // initial load notifies nobody.
      ElemeConfig.addListener(() -> loadConfig());
      loadConfig();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void loadConfig() {
    Gson gson = new Gson();
    // 开关
    enabled = ElemeConfig.getBoolean(configNamespace, "enable", true);
    // 启动预解析
    String preload = ElemeConfig.getString(configNamespace, "preload", "");
    // An empty value leaves preloadHosts as it was, so a key emptied later does not clear a list
    // loaded earlier. Non-empty text must be a JSON array of strings, e.g. ["h1","h2"].
    if (!TextUtils.isEmpty(preload)) {
      preloadHosts = gson.fromJson(preload, new TypeToken<ArrayList<String>>() {
      }.getType());
    }
    //过滤的host列表
    String filter = ElemeConfig.getString(configNamespace, "filterList", "");
    // Same rule as preload: empty text keeps the previous filter list.
    if (!TextUtils.isEmpty(filter)) {
      filterList = gson.fromJson(filter, new TypeToken<ArrayList<String>>() {
      }.getType());
    }
    //网络切换是否触发新的解析
    preResolveAfterNetworkChanged = ElemeConfig.getBoolean(configNamespace, "preResolveAfterNetworkChanged", true);
    //是否使用过期ip
    expiredIpEnabled = ElemeConfig.getBoolean(configNamespace, "expiredIPEnabled", true);
    //是否允许缓存ip的开关
    cacheIpEnabled = ElemeConfig.getBoolean(configNamespace, "cacheIPEnable", true);
    //请求超时
    int timeoutInt = ElemeConfig.getInt(configNamespace, "timeoutInterval", -1);
    // -1 is the missing-value sentinel. timeoutInterval stays null until some other value arrives,
    // and a later -1 does not reset it; e.g. 3000 is stored, then a reload returning the default
    // -1 leaves 3000 in place.
    if (timeoutInt != -1) {
      timeoutInterval = timeoutInt;
    }
    //https解析开关
    httpsRequestEnabled = ElemeConfig.getBoolean(configNamespace, "httpsRequestEnabled", false);
    //ip优选列表
    String sIpProbeList = ElemeConfig.getString(configNamespace, "ipProbeList", "");
    // The text is parsed as a JSON array of IPProbeItem objects; empty text keeps the previous
    // list.
    if (!TextUtils.isEmpty(sIpProbeList)) {
      ipProbeList = gson.fromJson(sIpProbeList, new TypeToken<ArrayList<IPProbeItem>>() {
      }.getType());
    }
    // ipv6返回记录
    ipv6Enabled = ElemeConfig.getBoolean(configNamespace, "enableHttpDNSIPv6", true);
    // 打印日志
    if (HttpDnsResolver.debug) {
      // Raw strings are logged next to their parsed values, and timeoutInt is logged even when it
      // is -1 and was not stored.
      Log.d("EDNS", "CrystalConfig,ipProbeStr:" + sIpProbeList);
      Log.d("EDNS", "CrystalConfig,ipProbeList:" + ipProbeList);
      Log.d("EDNS", "CrystalConfig,httpsRequestEnabled:" + httpsRequestEnabled);
      Log.d("EDNS", "CrystalConfig,timeoutInterval:" + timeoutInt);
      Log.d("EDNS", "CrystalConfig,preResolveAfterNetworkChanged:" + preResolveAfterNetworkChanged);
      Log.d("EDNS", "CrystalConfig,expiredIPEnabled:" + expiredIpEnabled);
      Log.d("EDNS", "CrystalConfig,cacheIPEnable:" + cacheIpEnabled);
      Log.d("EDNS", "CrystalConfig,filter:" + filter);
      Log.d("EDNS", "CrystalConfig,filterList:" + filterList);
      Log.d("EDNS", "CrystalConfig,preload:" + preload);
      Log.d("EDNS", "CrystalConfig,preloadList:" + preloadHosts);
      Log.d("EDNS", "CrystalConfig,enableHttpDNSIPv6:" + ipv6Enabled);
    }
    // Notification comes last, so the listener sees every field of this load already updated.
    if (changeListener != null) {
      changeListener.onConfigChanged();
    }
  }

  @Override
  public boolean isHttpDnsEnabled() {
    try {
      return enabled;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public List<String> getDegradeHosts() {
    try {
      // These hosts come from the "preload" key; the result is null if that key never held
      // non-empty text.
      return preloadHosts;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public List<String> getFilterList() {
    return filterList;
  }

  @Override
  public void addListener(Listener listener) {
    this.changeListener = listener;
  }

  @Override
  public Boolean getPreResolveAfterNetworkChanged() {
    return preResolveAfterNetworkChanged;
  }

  @Override
  public Boolean getExpiredIpEnabled() {
    return expiredIpEnabled;
  }

  @Override
  public Boolean getCachedIpEnabled() {
    return cacheIpEnabled;
  }

  @Override
  public Integer getTimeoutInterval() {
    // Null unless the config has at some point supplied a timeout other than -1.
    return timeoutInterval;
  }

  @Override
  public Boolean getHttpsRequestEnabled() {
    return httpsRequestEnabled;
  }

  @Override
  public List<IPProbeItem> getIpProbeList() {
    return ipProbeList;
  }

  @Override
  public Boolean getIpv6Enabled() {
    return ipv6Enabled;
  }
}

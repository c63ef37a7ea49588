/*
 * Serializes a given object into a JSON string, together with the stored timestamp, package name
 * and version values read from native code.
 */
package me.ele.uis.eris.report.payload;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

import me.ele.uis.eris.jni.NativeInfo;

public class ReportPayload {

  private String packageName;
  private String timestamp;

  /**
   * Each call reads the NativeInfo values again. The LinkedHashMap keeps the keys in the order
   * they are put, with the argument stored under trs.
   */
  public String toJson(Object obj) {
    LinkedHashMap<String, Object> e = new LinkedHashMap<String, Object>();
    e.put("trs", obj);
    e.put("tm", this.timestamp);
    e.put("pk", this.packageName);
    e.put("platform", NativeInfo.O00000Oo());
    e.put("app_ver", getAppVersion());
    e.put("sdk_ver", NativeInfo.O000000o());
    e.put("salg_ver", NativeInfo.O00000oO());
    e.put("k_ver", NativeInfo.O00000oo());
    e.put("device_id", getDeviceId());
    JSONObject jsonObject = new JSONObject(e);
    return jsonObject.toJSONString();
  }

  private String getDeviceId() {
    return null;
  }

  private String getAppVersion() {
    return null;
  }
}

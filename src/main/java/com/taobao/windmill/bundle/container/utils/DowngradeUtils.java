/*
 * Decides whether a page must be downgraded by testing its downgrade rules against the running
 * device and app. checkDowngrade gathers the OS, app and weex versions and the device model, then
 * tries the per-app rule map, the OS rule, the app-version rule, the weex rule and the device list
 * in that order. The first match is logged, reported as a failure event and returns true. Each
 * version rule such as ">=8.0" is split by checkVersionRule into operator and version,
 * compareVersionOp applies the operator, and compareVersion orders two dotted versions segment by
 * segment.
 */
package com.taobao.windmill.bundle.container.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;

public class DowngradeUtils {

  /**
   * Returns true when the page should be downgraded. No downgrade model, no matching rule, or a
   * rule that throws while being checked all end in reportDowngradeSuccess and false.
   */
  public static boolean checkDowngrade(Activity context, WMLAppManifest.PageModel pageModel) {

    com.taobao.windmill.bundle.container.core.WindmillContext windmillContext = null;
    // The context is only passed on to logging and reporting; for any other activity
    // windmillContext stays null and null is what those calls receive.
    if(context instanceof com.taobao.windmill.bundle.container.core.WindmillContext){
      windmillContext = (com.taobao.windmill.bundle.container.core.WindmillContext)context;
    }
    // 判断downgrade字段
    AppConfigModel.DowngradeModel downgrade = pageModel.downgrade;
    if (downgrade == null) {
      WmlReportUtils.LaunchReporter.reportDowngradeSuccess(windmillContext, pageModel.url);
      return false;
    }
    try {
      // 获取参数

      // 手机系统版本
      String osVersion = android.os.Build.VERSION.RELEASE;
      // These values come from the global context parameters and may be null; checkVersionRule
      // treats an empty value as no match.
      String appVersion = WindmillContext.getInstance().getParams().get("appVersion");
      String deviceModel = android.os.Build.MODEL;
      String weexVersion = WindmillContext.getInstance().getParams().get("weexVersion");

      String appName = WindmillContext.getInstance().getParams().get("appName");
      String appGroup = WindmillContext.getInstance().getParams().get("appGroup");

      // 判断apps
      if (!TextUtils.isEmpty(downgrade.apps)&&!TextUtils.isEmpty(appName)&&!TextUtils
          .isEmpty(appGroup)) {
        // apps is a JSON object keyed by appGroup concatenated with appName, each value a version
        // rule; a missing key yields null, which never matches.
        JSONObject appsJs = JSONObject.parseObject(downgrade.apps);
        String rule = appsJs.getString(appGroup+appName);
        if (checkVersionRule(appVersion, rule)) {
          ((WMLLogUtils.DowngradeLogs) null).logDowngradeFailure(windmillContext, pageModel.url, "APP", appVersion);
          WmlReportUtils.LaunchReporter.reportDowngradeEvent(windmillContext, pageModel.url, "FAIL_APP", appVersion);

          return true;
        }
      }
      // 判断os版本号
      if (checkVersionRule(osVersion, downgrade.osVersion)) {
        ((WMLLogUtils.DowngradeLogs) null).logDowngradeFailure(windmillContext, pageModel.url, "OS", osVersion);
        WmlReportUtils.LaunchReporter.reportDowngradeEvent(windmillContext, pageModel.url, "FAIL_OS", osVersion);

        return true;
      }
      // 客户端判断版本号
      if ("AliAppTB".equals(appGroup+appName) && checkVersionRule(appVersion, downgrade.appVersion)) {
        ((WMLLogUtils.DowngradeLogs) null).logDowngradeFailure(windmillContext, pageModel.url, "APP", appVersion);
        WmlReportUtils.LaunchReporter.reportDowngradeEvent(windmillContext, pageModel.url, "FAIL_APP", appVersion);

        return true;
      }
      // 判断weex版本号
      if (checkVersionRule(weexVersion, downgrade.weexVersion)) {
        ((WMLLogUtils.DowngradeLogs) null).logDowngradeFailure(windmillContext, pageModel.url, "WEEX", weexVersion);
        WmlReportUtils.LaunchReporter.reportDowngradeEvent(windmillContext, pageModel.url, "FAIL_WEEX", weexVersion);

        return true;
      }
      // 判断设备名
      if (downgrade.deviceModel != null && downgrade.deviceModel.contains(deviceModel)) {
        ((WMLLogUtils.DowngradeLogs) null).logDowngradeFailure(windmillContext, pageModel.url, "DEVICE", deviceModel);
        WmlReportUtils.LaunchReporter.reportDowngradeEvent(windmillContext, pageModel.url, "FAIL_DEVICE", deviceModel);

        return true;
      }
    } catch (Exception e) {
      WmlReportUtils.LaunchReporter.reportDowngradeSuccess(windmillContext, pageModel.url);

      return false;
    }

    WmlReportUtils.LaunchReporter.reportDowngradeSuccess(windmillContext, pageModel.url);

    return false;
  }

  private static boolean checkVersionRule(String dVersion, String rule) throws Exception {

    if(TextUtils.isEmpty(dVersion)||TextUtils.isEmpty(rule))
      return false;

    // The operator leads the rule: if the second character is "=", it is two characters (">=8.0"
    // gives ">=" and "8.0"), otherwise one ("<7" gives "<" and "7"). A rule with no operator such
    // as "8.0" yields "8", which compareVersionOp rejects.
    String sop = rule.substring(0, 2);
    boolean b = "=".equals(rule.substring(1, 2));
    if (!b) {
      sop = rule.substring(0, 1);
    }

    // replace removes every occurrence of the operator in the rule, not just the leading one.
    String rVersion = rule.replace(sop, "");

    return compareVersionOp(sop, dVersion, rVersion);
  }

  /**
   * <p>Compares two operator specified versions.
   *
   * @param op the comparison operator: &gt;, &gt;=, &lt;, &lt;= or =
   * @param v1 a version string to compare
   * @param v2 a version string to compare
   *
   * @return true if v1 compared with v2 satisfies op, false otherwise or for an unknown op.
   * @throws Exception if specified versions's format is illegal.
   */
  public static boolean compareVersionOp(String op, String v1, String v2) throws Exception {
    // flag starts true and each branch clears it when the sign from compareVersion contradicts the
    // operator; ">=" with "8.1" and "8.0" gives a positive diff, so it stays true.
    boolean flag = true;
    if (">".equals(op)) {
      if (compareVersion(v1, v2) <= 0) {
        flag = false;
      }
    } else if (">=".equals(op)) {
      if (compareVersion(v1, v2) < 0) {
        flag = false;
      }
    } else if ("<".equals(op)) {
      if (compareVersion(v1, v2) >= 0) {
        flag = false;
      }
    } else if ("<=".equals(op)) {
      if (compareVersion(v1, v2) > 0) {
        flag = false;
      }
    } else if ("=".equals(op)) {
      if (compareVersion(v1, v2) != 0) {
        flag = false;
      }
    } else {
      flag = false;
    }
    return flag;
  }

  /**
   * <p>Compares two specified versions.
   *
   * @param v1 a version string to compare
   * @param v2 a version string to compare
   *
   * @return The result is a negative integer|zero| a positive integer as this object is less than | equal to |
   * greater than the specified object.
   * @throws Exception if specified versions's format is illegal.
   */
  private static int compareVersion(String v1, String v2) throws Exception {
    // Only null inputs throw here; other malformed strings are still compared.
    if (v1 == null || v2 == null) {
      throw new Exception("compareVersion error:illegal params.");
    }

    int diff = 0;
    // Single-character segments are zero-padded, so "9" becomes "09" and sorts below "10" in the
    // string comparison; longer segments stay as they are.
    String[] versionArr1 = v1.split("\\.");
    for (int i = 0; i < versionArr1.length; i++) {
      String k1 = versionArr1[i];
      if (k1.length() == 1) {
        k1 = "0" + k1;
        versionArr1[i] = k1;
      }
    }

    String[] versionArr2 = v2.split("\\.");
    for (int i = 0; i < versionArr2.length; i++) {
      String k2 = versionArr2[i];
      if (k2.length() == 1) {
        k2 = "0" + k2;
        versionArr2[i] = k2;
      }
    }

    int idx = 0;
    int minLength = Math.min(versionArr1.length, versionArr2.length);
    for (; idx < minLength; idx++) {
      // A longer segment counts as larger before any character is compared, so "100" beats "99";
      // equal-length segments compare lexicographically, which also gives non-digit segments an
      // order.
      diff = versionArr1[idx].length() - versionArr2[idx].length();
      if (diff != 0) {
        break;
      }
      diff = versionArr1[idx].compareTo(versionArr2[idx]);
      if (diff != 0) {
        break;
      }
    }
    // If all shared segments match, the version with more segments is greater: "1.0" against
    // "1.0.0" gives -1.
    diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
    return diff;
  }
}

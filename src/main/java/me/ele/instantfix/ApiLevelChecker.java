/*
 * Allows a patch on this device only if its release notes either lack an --includeApiLevels=[...]
 * tag or list the running SDK level in that tag.
 */
package me.ele.instantfix;

import android.os.Build;
import android.text.TextUtils;

import app.network.PatchInfo;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiLevelChecker {

  public static boolean isSupportedByApi(PatchInfo patchInfo) {
    boolean isSupport = true;

    String releaseNotes = patchInfo.getReleaseNotes();
    if (!TextUtils.isEmpty(releaseNotes)) {
      Pattern pattern = Pattern.compile("--includeApiLevels=\\[((-?[1-9]\\d*),?)+\\]");
      Matcher matcher = pattern.matcher(releaseNotes);

      if (matcher.find()) {
        String includeApiLevelsStr = matcher.group(0);

        int prefixLength = "--includeApiLevels=[".length();
        // Strips the tag prefix and the closing bracket. For "[21,23]", levels is "21,23", so SDK
        // 23 gives true and SDK 22 gives false. A list with spaces, such as "[21, 23]", never
        // matches the pattern and so leaves the patch allowed.
        String levels = includeApiLevelsStr.substring(prefixLength, includeApiLevelsStr.length() - 1);
        List<String> levelList = Arrays.asList(levels.split(","));

        isSupport = levelList.contains(String.valueOf(Build.VERSION.SDK_INT));
      }
    }

    return isSupport;
  }

}

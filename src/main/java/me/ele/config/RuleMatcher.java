/*
 * Decides whether a targeting rule string applies to this device and user. The rule is split on
 * "&" into conditions that must all hold. Each condition is classified by the first key it
 * contains, in a fixed order: network, city, percentage, OS/app/SDK version, device brand, app
 * code. Version conditions parse an operator and a version out of the text and compare dotted
 * versions part by part as numbers. Percentage conditions put the user id hash into a 0–999
 * bucket. A condition with no known key evaluates to false.
 */
package me.ele.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleMatcher {
    private static final String CITY_KEY = "CITY";
    private static final String PERCENTAGE_KEY = "PERCENTAGE";
    private static final String OS_VERSION_KEY = "OS_VERSION";
    private static final String APP_VERSION_KEY = "APP_VERSION";
    private static final String NETWORK_KEY = "NETWORK";
    private static final String CELLULAR_VALUE = "Celluar";
    private static final String DEVICE_BRAND_KEY = "DEVICE_BRAND";
    private static final String APP_CODE_KEY = "APP_CODE";
    private static final String SDK_VERSION_KEY = "SDK_VERSION";
    private static final String AND_SEPARATOR = "&";
    private static final String NOT_EQUALS_OPERATOR = "!=";
    private static final String OTHER_VALUE = "other";


    /**
     * The conditions are combined with AND and evaluation stops at the first false one; there is
     * no OR form, and text without "&" is checked as a single condition.
     */
    public static boolean matches(Context context, String ruleText, String city, String userId, String curAppVersion, String sdkVersion, String appCode) {
        boolean result = true;

        if (ruleText.contains(AND_SEPARATOR)) {
            String[] sections = ruleText.split(AND_SEPARATOR);

            for (String section : sections) {

                if (!matchesCondition(context, section, city, userId, curAppVersion, sdkVersion, appCode)) {

                    result = false;

                    break;
                }
            }

            return result;

        } else {

            return matchesCondition(context, ruleText, city, userId, curAppVersion, sdkVersion, appCode);
        }
    }

    /**
     * Because the key tests are substring checks tried in order, a section whose value happens to
     * contain an earlier key name is handled by that earlier branch.
     */
    private static boolean matchesCondition(Context context, String section, String cityValue, String userId, String appVersionValue, String sdkVersionValue, String appCodeValue) {
        boolean matched = false;

        if (section.contains(NETWORK_KEY)) {
            // A section naming the cellular value matches any network type other than "WIFI";
            // otherwise the section must contain the current network type string.
            if (section.contains(CELLULAR_VALUE) && !"WIFI".equals(NetworkUtils.getNetworkType(context))) {
                matched = true;
            } else {
                matched = section.contains(NetworkUtils.getNetworkType(context));
            }
        } else if (section.contains(CITY_KEY)) {
            matched = section.contains(cityValue);
        } else if (section.contains(PERCENTAGE_KEY)) {
            // Buckets the user by hash: a hash of 1234567 gives bucket 567, and "PERCENTAGE=0.3"
            // gives a threshold of 300, so that user does not match; the same user id always falls
            // in the same bucket.
            int userHashValue = userId.hashCode();
            if (userHashValue < 0) {
                userHashValue = Math.abs(userHashValue);
            }
            int percentageValue = userHashValue % 1000;

            // One separator character after the key is skipped and the rest is parsed as a
            // fraction, so the text must be a plain number.
            double ratio = Double.parseDouble(section.substring(PERCENTAGE_KEY.length() + 1).trim());

            // Clamping to 1 makes the threshold 1000, which admits every bucket; a ratio of 0
            // admits none.
            if (ratio > 1) {
                ratio = 1;
            }

            matched = percentageValue < (int) (1000 * ratio);
        } else if (section.contains(OS_VERSION_KEY) || section.contains(APP_VERSION_KEY) || section.contains(SDK_VERSION_KEY)) {

            String realVersion = "";
            String operatorProp = "";

            // OS versions are used as reported by the platform, while app and SDK versions first
            // go through normalizeVersion.
            if (section.contains(OS_VERSION_KEY)) {
                realVersion = ConfigBuilder.getOsVersion();
                operatorProp = OS_VERSION_KEY;
            } else if (section.contains(APP_VERSION_KEY)) {
                realVersion = normalizeVersion(appVersionValue);
                operatorProp = APP_VERSION_KEY;
            } else if (section.contains(SDK_VERSION_KEY)) {
                realVersion = normalizeVersion(sdkVersionValue);
                operatorProp = SDK_VERSION_KEY;
            }

            // The version starts at the first run of digits in the section, so the key itself must
            // contain no digits.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(section);
            matcher.find();
            String matchedVersion = matcher.group(0);

            String xVersion = section.substring(section.indexOf(matchedVersion));

            // the operator sits between the key and the first digit of the version
            int separatorLength = section.length() - operatorProp.length() - 1 - xVersion.length();
            // For "APP_VERSION >= 8.2.1" the length is 20, so separatorLength = 20 - 11 - 1 - 5 =
            // 3 and substring(12, 15) gives ">= ", trimmed to ">="; exactly one character must
            // separate the key from the operator.
            String separatorOperator = section.substring(operatorProp.length() + 1, operatorProp.length() + 1 + separatorLength).trim();

            matched = checkVersionOperator(realVersion, xVersion, separatorOperator);

        } else if (section.contains(DEVICE_BRAND_KEY)) {
            // Matches the raw brand, case-sensitive, or the "other" bucket: an unlisted brand maps
            // to "other", so "DEVICE_BRAND == other" matches it. The "!=" form negates both tests.
            if (section.contains(NOT_EQUALS_OPERATOR)) {
                matched = !(section.contains(OTHER_VALUE) && section.contains(ConfigBuilder.getKnownBrand())) && !section.contains(ConfigBuilder.getDeviceBrand());
            } else {
                matched = section.contains(OTHER_VALUE) && section.contains(ConfigBuilder.getKnownBrand()) || section.contains(ConfigBuilder.getDeviceBrand());
            }
        } else if (section.contains(APP_CODE_KEY)) {
            // match app codeValue
            matched = !TextUtils.isEmpty(appCodeValue) && section.contains(appCodeValue);
        }

        return matched;
    }

    /**
     * "!=" uses plain string inequality rather than compareVersions, and an empty real version
     * never satisfies it. Other operators map the three-way result: real "8.3" against "8.2.1"
     * gives 1, so ">" and ">=" match. An operator this code does not recognise gives false.
     */
    private static boolean checkVersionOperator(String realVersion, String sectionVersion, String separatorOperator) {
        boolean matched = true;
        if (NOT_EQUALS_OPERATOR.equals(separatorOperator)) {
            matched = !TextUtils.isEmpty(realVersion) && !realVersion.equals(sectionVersion);
        } else {

            if (compareVersions(realVersion, sectionVersion) == 0) {
                matched = separatorOperator.equals("==") || separatorOperator.equals(">=") || separatorOperator.equals("<=");
            } else if (compareVersions(realVersion, sectionVersion) == 1) {
                matched = separatorOperator.equals(">") || separatorOperator.equals(">=");
            } else {
                matched = separatorOperator.equals("<") || separatorOperator.equals("<=");
            }

        }
        return matched;
    }

    // Compare version with split
    private static int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }

        if (version1.contains("-")) {
            version1 = version1.replaceAll("\\-", ".");

        }

        if (version2.contains("-")) {
            version2 = version2.replaceAll("\\-", ".");
        }

        String[] digitalSubVersion1 = version1.split("\\.");
        String[] digitalSubVersion2 = version2.split("\\.");

        int smallerLength = Math.min(digitalSubVersion1.length, digitalSubVersion2.length);

        int substractValue = 0;

        try {
            int i = 0;
            for (; i < smallerLength; i++) {
                substractValue = Integer.parseInt(digitalSubVersion1[i]) - Integer.parseInt(digitalSubVersion2[i]);
                if (substractValue != 0) {
                    break;
                }
            }

            if (substractValue == 0) {
                for (int j = i; j < digitalSubVersion1.length; j++) {
                    try {
                        if (Integer.parseInt(digitalSubVersion1[j]) > 0) {
                            return 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 1;
                    }
                }

                for (; i < digitalSubVersion2.length; i++) {
                    try {
                        if (Integer.parseInt(digitalSubVersion2[i]) > 0) {
                            return -1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return -1;
                    }
                }
                return 0;
            } else {
                return (substractValue > 0) ? 1 : -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Null or empty input becomes "", and every 'v' or 'V' is removed anywhere in the string, so
     * "v8.2.1" becomes "8.2.1".
     */
    private static String normalizeVersion(String rawVersion) {
        String result = rawVersion;
        if (TextUtils.isEmpty(result)) {
            result = "";

        } else {
            if (result.contains("v")) {
                result = result.replace("v", "");
            }
            if (result.contains("V")) {
                result = result.replace("V", "");
            }
        }
        return result;
    }


}

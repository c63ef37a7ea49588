package com.baidu.lbs.waimai.util;

import com.baidu.lbs.waimai.model.PhoneInfo;
import com.google.gson.Gson;

/**
 * Turns the collected device readings into the JSON text that DeviceInfoCollector encrypts.
 */
public final class PhoneInfoSerializer {

    private static final Gson GSON = new Gson();

    private PhoneInfoSerializer() {
    }

    public static String serialize(PhoneInfo phoneInfo) {
        return phoneInfo == null ? "" : GSON.toJson(phoneInfo);
    }
}

package com.taobao.windmill.service;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads a mini program's own configuration: the count kept under a key, and the config.json that
 * its package holds.
 */
public interface ConfigReader {

    int getCount(String key);

    JSONObject readConfig(Context context);
}

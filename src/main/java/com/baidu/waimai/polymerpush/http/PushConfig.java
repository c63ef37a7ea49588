package com.baidu.waimai.polymerpush.http;

import java.util.List;

/**
 * The push strategy from the server: the push services to bind ("wm", "mi", "hw").
 */
public class PushConfig {
    public List<String> push_service;
}

package com.taobao.windmill.service;

import java.util.Map;

/**
 * The default config group service (OrangeConfigService) under its short name, for hosts that
 * change some groups and keep the rest.
 */
public class am extends OrangeConfigService implements r {

    @Override
    public Map<String, String> a(String group) {
        return super.getHeaders(group);
    }

    @Override
    public Map<String, String> getHeaders(String group) {
        return a(group);
    }
}

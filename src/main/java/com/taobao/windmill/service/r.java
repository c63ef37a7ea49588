package com.taobao.windmill.service;

import java.util.Map;

/**
 * The config group service (HeaderProvider) under its short name: a(group) gives the group's
 * entries.
 */
public interface r extends HeaderProvider {

    Map<String, String> a(String group);

    @Override
    default Map<String, String> getHeaders(String group) {
        return a(group);
    }
}

/*
 * Returns, unchanged, the map that the orange package's lookup gives for the key.
 */
package com.taobao.windmill.service;

import java.util.Map;

/**
 * 读取Orange配置
 */
public class OrangeConfigService implements HeaderProvider {
    @Override
    public Map<String, String> getHeaders(String s) {
        return com.taobao.orange.h.a().a(s);
    }
}

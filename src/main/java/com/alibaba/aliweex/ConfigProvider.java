package com.alibaba.aliweex;

import java.util.Map;

/**
 * Provides configuration values, grouped by namespace, to Weex.
 */
public interface ConfigProvider {

  /**
   * Returns all key-value pairs of the given namespace.
   *
   * @param namespace 命名空间
   * @return 这个命名空间下的所有 k-v
   */
  Map<String, String> getConfigMap(String namespace);

  /**
   * Returns the value of {@code key} in {@code namespace}.
   *
   * @param namespace 命名空间
   * @param key       以上命名空间中的 key
   * @param fallback  默认值
   * @return 配置的值
   */
  String getConfigValue(String namespace, String key, String fallback);

}

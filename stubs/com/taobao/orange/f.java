package com.taobao.orange;

import java.util.Map;

/** Stand-in for the Orange SDK's listener (not served by any registry): a namespace's configs changed. */
public interface f {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}

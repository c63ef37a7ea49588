/*
 * Declares page navigation from a context: by section alone, with a Bundle of arguments, or with
 * iframe id, page id, one key-value pair and a JSON string.
 */
package com.taobao.windmill.service;

import android.content.Context;
import android.os.Bundle;

public interface Navigator2 {
    void openPage(Context context, String section);

    void openPageWithArgs(Context context, String section, Bundle bundle);

    void openPageWithParams(Context context, String iframeId, String pageId, String key, String value, String jsonString);
}

/*
 * Declares a receiver of android Message objects with a boolean isValid check.
 */
package com.baidu.lbs.waimai.waimaihostutils.api;

import android.os.Message;

public interface NoLeakHandlerInterface {

    void handleMessage(Message msg);

    boolean isValid();
}

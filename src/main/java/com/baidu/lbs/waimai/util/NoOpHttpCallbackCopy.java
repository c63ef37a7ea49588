/*
 * Implements HttpCallBack with empty bodies for exception, start and success, so a request can be
 * run without reacting to any of its events.
 */
package com.baidu.lbs.waimai.util;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

/**
 * A {@link HttpCallBack} that ignores all events.
 */
final class NoOpHttpCallbackCopy implements HttpCallBack {

    @Override
    public void onException(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception exception) {

    }

    @Override
    public void onStart(HttpTask httpTask) {

    }

    @Override
    public void onSuccess(HttpTask httpTask) {

    }
}

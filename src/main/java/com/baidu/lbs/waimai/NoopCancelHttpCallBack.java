/*
 * HTTP callback whose three methods do nothing, so a request given it runs with no reaction to
 * start, success or failure.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class NoopCancelHttpCallBack implements HttpCallBack {

    @Override
    public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {

    }

    @Override
    public final void onStart(HttpTask task) {

    }

    @Override
    public final void onSuccess(HttpTask task) {

    }
}

/*
 * No-op HTTP callback that can serve as a base for other callbacks. Each of the three callbacks
 * (onStart, onSuccess and onException) runs a class-map lookup. If the lookup returns an
 * IncrementalChange, the call is forwarded to it with the same arguments; otherwise the method
 * does nothing.
 */
package com.baidu.lbs.waimai.net;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.HttpTask;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class BaseHttpCallback implements HttpCallBack {

    public BaseHttpCallback() {
        InstantFixClassMap.get(4577, 30598);
    }

    @Override
    public void onStart(HttpTask apiResponse) {
        // A null result means no replacement exists, so the call falls through and does nothing.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 30599);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30599, this, apiResponse);
        }
    }

    @Override
    public void onSuccess(HttpTask apiResponse) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 30600);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30600, this, apiResponse);
        }
    }

    @Override
    public void onException(HttpTask apiResponse, EXCEPTION_TYPE exception_type, Exception exception) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4577, 30601);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(30601, this, apiResponse, exception_type, exception);
        }
    }
}

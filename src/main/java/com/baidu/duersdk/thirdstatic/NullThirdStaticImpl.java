/*
 * Does nothing on every call and reports itself unavailable. isAvailable returns false, so
 * crash-reporting setup and the activity resume and pause hooks are skipped when this class is in
 * use.
 */
package com.baidu.duersdk.thirdstatic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class NullThirdStaticImpl implements ThirdStaticInterface {
    public NullThirdStaticImpl(Context context) {
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void initCrab(Application application, String appkey) {

    }

    @Override
    public void crabResume(Activity activity) {

    }

    @Override
    public void crabPause(Activity activity) {

    }
}

package com.baidu.duersdk.thirdstatic;

import android.app.Activity;
import android.app.Application;

import com.baidu.duersdk.CommonInterface;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.thirdstatic), which no registry serves: third-party crash statistics.
 */
public interface ThirdStaticInterface extends CommonInterface {
    void initCrab(Application application, String appkey);

    void crabResume(Activity activity);

    void crabPause(Activity activity);
}

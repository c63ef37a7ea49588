/*
 * Base activity that caps live tracked instances at three: each registers in a static list on
 * create and leaves it on destroy.
 */
package com.taobao.windmill.bundle.container.core;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 基类
 */
public class BaseActivity extends AppCompatActivity{

    /**
     * Static, so shared by all subclasses; it holds strong references until each onDestroy.
     */
    private static List<Activity> activityStack = new ArrayList<>();

    private static final int MAX_ACTIVITY_COUNT = 3;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackActivity();
    }

    /**
     * 跟踪页面
     */
    protected void trackActivity(){
        // With three tracked, a fourth finishes index 0, the oldest; its later onDestroy finds
        // nothing left to remove.
        if(activityStack.size() >= MAX_ACTIVITY_COUNT){
            activityStack.remove(0).finish();
        }
        activityStack.add(this);
    }

    /**
     * remove this
     */
    protected void untrackActivity(){
        if(activityStack != null && !activityStack.isEmpty()){
            activityStack.remove(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        untrackActivity();
    }
}

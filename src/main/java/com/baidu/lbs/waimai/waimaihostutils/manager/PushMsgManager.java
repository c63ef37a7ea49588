/*
 * Tracks this process's registration with the push service in three static in-memory flags: device
 * bound, user bound and tags set. bindDevice asks the push client to bind the device. When
 * onDeviceBind arrives, it follows up with user binding, only if logged in, and with a tag upload.
 * bindPushUser and updatePushTag do nothing until the device flag is set, and each sets its own
 * flag only when the server's error number is "0". unbindDevice clears all three flags, so the
 * next bindDevice repeats every step.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.BindUserTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.UnbindUserTask;
import com.baidu.lbs.waimai.waimaihostutils.task.UpdateTagTask;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.polymerpush.PolymerPushMsgCallback;
import com.baidu.waimai.polymerpush.PolymerPushMsgClient;

import java.util.List;

public class PushMsgManager {

    /**
     * App identifier sent with both the bind and the unbind device request.
     */
    public static final String WAIMAI_APP_ID = "1001";
    private static final String XIAOMI_APP_ID="XIAOMI_APP_ID_PLACEHOLDER";
    private static final String XIAOMI_APP_KEY="XIAOMI_APP_KEY_PLACEHOLDER";

    /**
     * A flag left false after a failed or exceptional request makes the next bindDevice or
     * onDeviceBind retry that step.
     */
    private static boolean mIsDeviceBound = false;
    private static boolean mIsUserBound = false;
    private static boolean mIsTagSet = false;

    private static PolymerPushMsgCallback mPolymerPushMsgCallback = new PolymerPushMsgCallback() {

        @Override
        public void onDeviceBind(Context context, String polymerUid) {
            // Set before the follow-ups, since bindPushUser and updatePushTag return at once while
            // this flag is false.
            mIsDeviceBound = true;
            WMLog.e("PushMsgManager", "callback device bind " + polymerUid);

            if (!mIsUserBound && HostBridge.isLogin()) {
                bindPushUser(context);
            }

            if (!mIsTagSet) {
                updatePushTag(context);
            }
        }

        @Override
        public void onUserBind(Context context, String polymerUid) {

        }

        @Override
        public void onTagsSet(Context context, List<String> tags) {

        }
    };

    /**
     * Can be called repeatedly; each step is skipped once its flag is set. If the device is not
     * bound yet, the user and tag calls below do nothing and onDeviceBind repeats them.
     */
    public static void bindDevice(Context context) {
        WMLog.e("brand "+Build.BRAND);

        PolymerPushMsgClient.IS_DEBUG=true;

        if (!mIsDeviceBound) {
                PolymerPushMsgClient.bindDevice(context, WAIMAI_APP_ID,XIAOMI_APP_ID,XIAOMI_APP_KEY, mPolymerPushMsgCallback);

        }
        if (!mIsUserBound && HostBridge.isLogin()) {
            bindPushUser(context);
        }
        if (!mIsTagSet) {
            updatePushTag(context);
        }
    }

    public static void unbindDevice(Context context) {

        // Flags are cleared before the unbind call, without waiting for its outcome, so
        // isDeviceBound reports false at once.
        mIsDeviceBound = false;
        mIsUserBound = false;
        mIsTagSet = false;

        PolymerPushMsgClient.unbindDevice(context, WAIMAI_APP_ID);
    }

    public static boolean isDeviceBound() {
        return mIsDeviceBound;
    }

    public static boolean isUserBound() {
        return mIsUserBound;
    }

    public static boolean isTagSet() {
        return mIsTagSet;
    }

    public static void bindPushUser(Context context) {
        // Without a bound device no request is sent and the flag stays false.
        if (mIsDeviceBound) {
            new BindUserTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                // An exception leaves mIsUserBound false, so a later bindDevice or onDeviceBind
                // tries again.
                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {

                }

                @Override
                public void onSuccess(HttpTask task) {
                    // Only an error number of "0" counts as success; any other reply leaves the
                    // flag unchanged.
                    if (TextUtils.equals("0", ((BindUserTask) task).getModel().getErrorNo())) {
                        mIsUserBound = true;
                        WMLog.e("callback on user bind");
                    }
                }
            }, context).execute();
        }
    }

    /**
     * Unlike binding, this sends the request whatever the device flag is, and clears mIsUserBound
     * only on an error number of "0".
     */
    public static void unbindPushUser(Context context) {
        new UnbindUserTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                if (TextUtils.equals("0", ((UnbindUserTask) task).getModel().getErrorNo())) {
                    mIsUserBound = false;
                    WMLog.e("callback on user unbind");
                }
            }
        }, context).execute();
    }

    public static void updatePushTag(Context context) {
        // Tags are uploaded only for a bound device; success on "0" sets mIsTagSet so later
        // bindDevice calls skip the upload.
        if (mIsDeviceBound) {
            new UpdateTagTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {

                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {

                }

                @Override
                public void onSuccess(HttpTask task) {
                    if (TextUtils.equals("0", ((UpdateTagTask) task).getModel().getErrorNo())) {
                        mIsTagSet = true;
                        WMLog.e("callback on tags set");
                    }
                }
            }, context).execute();
        }
    }
}

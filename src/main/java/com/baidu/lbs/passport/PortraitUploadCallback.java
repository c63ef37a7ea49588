/*
 * Reports the outcome of a portrait upload started by PortraitUploadTask, using that task's
 * ImageCropActivity. Success shows a toast, returns RESULT_OK and closes the crop screen. Network
 * and system errors only show a toast and leave the screen open.
 */
package com.baidu.lbs.passport;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

final class PortraitUploadCallback implements SapiCallBack<SapiResponse> {
    private PortraitUploadTask task;

    PortraitUploadCallback(final PortraitUploadTask task) {
        this.task = task;
    }

    public final void onNetworkFailed() {
        Toast.makeText(this.task.activity, R.string.sapi_user_profile_upload_no_network, Toast.LENGTH_LONG).show();
    }

    public final void onSuccess(final SapiResponse sapiResponse) {
        Toast.makeText(this.task.activity, R.string.sapi_user_profile_upload_success, Toast.LENGTH_SHORT).show();
        this.task.activity.setResult(Activity.RESULT_OK);
        this.task.activity.finish();
    }

    public final void onSystemError(final int errno) {
        String message;
        // Three known codes get their own message (login state expired, wrong image format, system
        // error); any other code shows an unknown-error message.
        switch (errno) {
            case 160103:
                message = "用户登录状态失效，请重新登录";
                break;
            case 1605001:
                message = "上传头像格式错误";
                break;
            case 1605002:
                message = "系统错误";
                break;
            default:
                message = "未知错误";
        }

        // The code is always appended; for example, 1605001 shows the format message followed by
        // ：1605001.
        Toast.makeText(this.task.activity, message + "：" + errno, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Completion listener for the avatar image download on AccountManageActivity. A null bitmap means
 * the load failed and shows a toast, and the progress indicator is dismissed in both cases.
 */
package com.baidu.lbs.passport;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.lbs.waimai.R;

final class AvatarLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {
    private AccountManageActivity activity;

    AvatarLoadListener(final AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Bitmap result) {
        if (result == null) {
            Toast.makeText(this.activity, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
        }
        this.activity.dismissProgress();
    }
}

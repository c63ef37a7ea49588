/*
 * Watches the media store's external images collection and passes the path of a newly added image
 * that looks like a screenshot to a listener. The constructor builds one content observer;
 * registerScreenShotObserver and unregisterScreenShotObserver attach and detach it, with a flag so
 * repeated calls do nothing. Each change first requests the storage permissions. Only when read
 * access is granted does it query the changed row, check its age and path, and call the listener.
 * A denial may show a settings dialog instead.
 */
package com.baidu.lbs.waimai.util;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import app.network.PermissionRequester;
import app.network.PermissionSettingDialog;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ScreenShotManager {

    public Activity mContext;
    
    public ContentObserver mScreenShotObserver;
    
    public ScreenShotListener mListener;
    
    /**
     * Created on the thread that constructs the manager, so observer callbacks run on that
     * thread's Looper; that thread must have one.
     */
    public Handler mScreenShotHandler = new Handler();

    /**
     * Keeps the observer from being registered twice, and from being unregistered when it was
     * never registered.
     */
    public boolean isScreenShotObservered = false;
    
    /**
     * The changed row is read by column name: the file path and the time it was added, in seconds.
     */
    public static final String[] PROJECTION = {
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_ADDED
    };
    
    /**
     * Newest first, so moveToFirst picks the most recent row if the URI matches several.
     */
    public static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
    
    public interface ScreenShotListener {
        void onScreenShot(String imgPath);
    }
    
    public ScreenShotManager(Activity context, ScreenShotListener listener) {
        mContext = context;
        mListener = listener;
        
        mScreenShotObserver = new ContentObserver(mScreenShotHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // The old callback carries no URI, and passing null makes the granted branch
                // return early, so only changes that carry a URI are handled.
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, final Uri uri) {
                
                final List<String> permissions = new ArrayList<String>();
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Permissions are requested again on every change, and the query runs only inside
                // the granted callback.
                mPermissionsManager.requestPermissions(mContext, new PermissionRequester.PermissionCallbacks() {

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        if (perms == null) {
                            return;
                        }
                        
                        // The query needs read access, so a grant that covers only write stops
                        // here.
                        if (!perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            return;
                        }
                        
                        if (uri == null) {
                            return;
                        }

                        if (!isRightURI(uri)) {
                            return;
                        }
                        
                        Cursor cursor = null;
                        cursor = mContext.getContentResolver().query(uri, PROJECTION,null, null, SORT_ORDER);
                        if (cursor == null) {
                            return;
                        }
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            return;
                        }

                        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        // Both values are in seconds, and abs tolerates clock skew either way: now
                        // 1000 and added 998 gives 2 and passes, while added 996 gives 4 and is
                        // ignored.
                        long dateTaken = Math.abs(System.currentTimeMillis() / 1000 - dateAdded);
                        if (dateTaken > 3) { //if the screenshot is not generated in 3 second, then treat it as a irrelevant screenshot
                            cursor.close();
                            return;
                        }

                        // A recent image whose path does not match is dropped silently, but the
                        // cursor is still closed below.
                        if (isScreenShotPath(data)) {
                            mListener.onScreenShot(data);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        // 如果没有权限
                        if (!CommonUtils.isListEmpty(perms)
                                && PermissionRequester.isMarshmallowOrLater()
                                && mPermissionsManager.hasPermission(perms.get(0))) {
                            // Dismisses any earlier dialog, so that repeated denials leave at most
                            // one on screen.
                            if (mDeniedPermissionDialog != null && mDeniedPermissionDialog.isShowing()) {
                                mDeniedPermissionDialog.dismiss();
                            }
                            mDeniedPermissionDialog = new PermissionSettingDialog.Builder(mContext)
                                    .setTitle("请允许获取存储权限")
                                    .setDescription("由于示例外卖无法获取存储权限，不能正常使用，请开启权限后再使用示例外卖")
                                    .create();
                            if (mDeniedPermissionDialog != null) {
                                mDeniedPermissionDialog.show();
                            }
                        }
                    }
                }, permissions.toArray(new String[]{}));

            }
        };
    }

    /**
     * Instance initializers run before the constructor body, so this is set before the observer
     * exists; the observer reads it only inside its callbacks anyway.
     */
    public final PermissionRequester mPermissionsManager = new PermissionRequester();

    public PermissionSettingDialog mDeniedPermissionDialog;

    public void registerScreenShotObserver(Activity context) {
        if (!isScreenShotObservered) {
            // Passing true also delivers changes to individual image URIs below the collection,
            // which is what onChange then queries.
            context.getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
                    mScreenShotObserver);
            isScreenShotObservered = true;
        }
    }
    
    public void unregisterScreenShotObserver(Activity context) {
        if (isScreenShotObservered) {
            context.getContentResolver().unregisterContentObserver(mScreenShotObserver);
            isScreenShotObservered = false;
        }
    }
    
    final boolean isRightURI(Uri uri) {
        // This is a substring match, so an item URI such as the collection URI followed by /42
        // also passes.
        if (uri.toString().contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            return true;
        }

        return false;
    }
    
    public boolean isScreenShotPath(String imgPath) {
        // The first word is matched case-insensitively, but the second literal must appear exactly
        // as written.
        if (imgPath.toLowerCase().contains("screenshot") || imgPath.contains("截屏")) {
            return true;
        }
        return false;
    }
}

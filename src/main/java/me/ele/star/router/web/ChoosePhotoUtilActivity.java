/*
 * Shows a bottom sheet that lets the user take a photo with the camera or pick one from the
 * gallery, then passes the resulting file path to a static callback. A caller starts it through
 * open, which stores the callback in a static field before launching. The pick and camera buttons
 * first run runtime permission requests, and each grant starts the matching system intent for a
 * result. onActivityResult works out the path, notifies the callback and finishes, while cancel
 * and back post a SELECT_PHOTO event with an empty payload instead. The callback and the pending
 * camera path are carried through onSaveInstanceState and onRestoreInstanceState so a recreated
 * instance can still deliver the result.
 */
package me.ele.star.router.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.PermissionRequester;
import app.network.PermissionSettingDialog;

import java.io.File;
import java.util.List;

import me.ele.star.router.ResourceIds;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class ChoosePhotoUtilActivity extends BaseActivity {

    /**
     * Callers subclass this and override onPhotoSelected, whose base body does nothing.
     * savedCallback is a static slot that holds the active callback between saving and restoring
     * instance state, because the Bundle here carries only the path string.
     */
    public static class PhotoCallback {
        public static PhotoCallback savedCallback;

        public void onPhotoSelected(Activity activity, String filePath) {
        }
    }

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera result from a gallery result.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_PICK = 1;

    public TextView cancelView;
    public TextView pickPicView;
    public TextView takePicView;
    public TextView remindMessageView;

    /**
     * Holds the camera output file path, set just before the camera starts, or the path resolved
     * from a picked image. It is saved with instance state so it survives this activity being
     * recreated while the camera app is in front.
     */
    public String photoPath = "";
    /**
     * Matches permission results forwarded from onRequestPermissionsResult to the callbacks given
     * to requestPermissions.
     */
    public PermissionRequester permissionHelper = new PermissionRequester();

    /**
     * Static so that open can reach the instance it launches without passing anything through the
     * Intent; onDestroy clears it.
     */
    public static PhotoCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.layout_photo_choose_list);
        // The window is the sheet, at the bottom and as high as its choices: the dim above it is outside.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        remindMessageView = (TextView) $(ResourceIds.id.remind_message);
        remindMessageView.setVisibility(View.GONE);

        cancelView = (TextView) $(ResourceIds.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting SELECT_PHOTO with an empty string tells listeners that no photo was
                // chosen, the same signal sent on back press.
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SELECT_PHOTO));
                finish();

            }
        });

        pickPicView = (TextView) $(ResourceIds.id.pick_pic);
        pickPicView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                requestStoragePermission();
            }
        });

        takePicView = (TextView) $(ResourceIds.id.take_pic);
        takePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPermission();
            }
        });

        // A tap on the dimmed area outside the sheet finishes the activity through finish, which
        // posts no SELECT_PHOTO event.
        setFinishOnTouchOutside(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses the sheet's dialog animations.
        overridePendingTransition(ResourceIds.anim.dialog_view_in_anim, ResourceIds.anim.dialog_view_out_anim);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onDestroy() {
        // onSaveInstanceState has already copied the callback into PhotoCallback.savedCallback, so
        // a recreated instance can recover it even though this field is cleared here.
        callback = null;
        super.onDestroy();
    }

    private void startPickIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // If no installed app handles picking an image, nothing is launched and the sheet stays
        // open.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_PICK);
        }
    }

    private void startCameraIntent(Activity activity) {

        // The name comes from createPhotoFileName, for example waimai_tmp_ followed by the current
        // milliseconds and .jpg, inside the public DCIM directory.
        File photoFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                createPhotoFileName());

        Intent intent = new Intent();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.baidu.lbs.waimai.fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photoFile);
        }

        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // photoPath is set only when a camera app exists, so a failed launch leaves the
            // earlier value in place.
            photoPath = photoFile.getAbsolutePath();
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Requests read and write storage together; the gallery opens only if the read permission is
     * in the granted list.
     */
    private void requestStoragePermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        permissionHelper.requestPermissions(this, new PermissionRequester.PermissionCallbacks() {

            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                if (perms != null && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startPickIntent(ChoosePhotoUtilActivity.this);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                // Runs only on Marshmallow or later with a non-empty denied list. The first denied
                // permission is checked with hasPermission, and the storage settings dialog
                // appears only when that check passes.
                if (!CommonUtils.isListEmpty(perms) && PermissionRequester.isMarshmallowOrLater()) {
                    if (permissionHelper.hasPermission(perms.get(0))) {
                        new PermissionSettingDialog.Builder(ChoosePhotoUtilActivity.this)
                                .setTitle(getResources().getString(ResourceIds.string.wm_permissions_storage_title))
                                .setDescription(
                                        getResources().getString(ResourceIds.string.wm_permissions_storage_description))
                                .create()
                                .show();

                    }
                }
            }
        },
                permissions);
    }

    /**
     * The camera flow has two stages: camera permission first, then, once it is granted, storage
     * permissions. The camera intent starts only after both stages succeed.
     */
    private void requestCameraPermission() {
        String[] permissions = {
                Manifest.permission.CAMERA };
        permissionHelper.requestPermissions(this, new PermissionRequester.PermissionCallbacks() {

            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                if (perms != null && perms.contains(Manifest.permission.CAMERA)) {
                    // the camera also needs storage access to write the photo file
                    String[] permissions = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE };
                    permissionHelper.requestPermissions(ChoosePhotoUtilActivity.this,
                            new PermissionRequester.PermissionCallbacks() {
                                @Override
                                public void onPermissionsGranted(int requestCode, List<String> perms) {
                                    if (perms != null && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        startCameraIntent(ChoosePhotoUtilActivity.this);
                                    }
                                }

                                @Override
                                public void onPermissionsDenied(int requestCode, List<String> perms) {
                                    // Same guard as the gallery flow, except that this check names
                                    // READ_EXTERNAL_STORAGE directly instead of the first denied
                                    // entry.
                                    if (!CommonUtils.isListEmpty(perms) && PermissionRequester.isMarshmallowOrLater()) {
                                        if (permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                            new PermissionSettingDialog
                                                    .Builder(ChoosePhotoUtilActivity.this)
                                                    .setTitle(getResources()
                                                            .getString(ResourceIds.string.wm_permissions_storage_title))
                                                    .setDescription(getResources().getString(
                                                            ResourceIds.string.wm_permissions_storage_description))
                                                    .create()
                                                    .show();
                                        }
                                    }
                                }
                            }, permissions);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                // Shows the camera settings dialog under the same conditions, using camera strings
                // and checking CAMERA by name.
                if (!CommonUtils.isListEmpty(perms) && PermissionRequester.isMarshmallowOrLater()) {
                    if (permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
                        new PermissionSettingDialog.Builder(ChoosePhotoUtilActivity.this)
                                .setTitle(getResources().getString(ResourceIds.string.wm_permissions_camera_title))
                                .setDescription(
                                        getResources().getString(ResourceIds.string.wm_permissions_camera_description))
                                .create()
                                .show();
                    }
                }
            }
        },
                permissions);
    }

    private String createPhotoFileName() {
        // The millisecond timestamp gives each capture its own name unless two names are made
        // within the same millisecond.
        return "waimai_tmp_" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // On success the new file goes to CommonUtils.scanMediaFile before the callback gets its
        // path. On any other result the unused path goes to FileUtil.removeFile. Neither branch
        // posts a SELECT_PHOTO event.
        case REQUEST_CAMERA:
            if (resultCode == RESULT_OK) {
                CommonUtils.scanMediaFile(this, new File(photoPath));
                notifyPhotoSelected(photoPath);
                finish();
            } else {
                FileUtil.removeFile(photoPath);
                finish();
            }
            break;
        case REQUEST_PICK:
            if (resultCode == Activity.RESULT_OK) {
                // The picked content Uri is turned into a file path by FileUtil.getPathFromUri,
                // and that path, not the Uri, reaches the callback.
                photoPath = FileUtil.getPathFromUri(this, data.getData());
                notifyPhotoSelected(photoPath);
                finish();
            } else {
                finish();
            }
            break;
        }
    }

    public static void open(final Activity activity, PhotoCallback callback) {
        // The callback must be stored before startActivity, because the new instance reads the
        // static field rather than anything in the Intent.
        ChoosePhotoUtilActivity.callback = callback;
        Intent intent = new Intent();
        intent.setClass(activity, ChoosePhotoUtilActivity.class);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            // Gives the caller's outgoing transition the same slide-in animation that the sheet
            // uses.
            activity.overridePendingTransition(ResourceIds.anim.dialog_view_in_anim, ResourceIds.anim.dialog_view_out_anim);
        }
    }

    private void notifyPhotoSelected(String filePath) {
        // With no callback registered, the chosen path is dropped and the sheet still finishes.
        if (callback != null) {
            callback.onPhotoSelected(this, filePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Without this forwarding, none of the PermissionCallbacks passed to requestPermissions
        // would ever run.
        permissionHelper.notifyResults(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The callback goes into a static slot and the path goes into the Bundle under
        // mCurrentPhotoPath, which onRestoreInstanceState reads back.
        PhotoCallback.savedCallback = callback;
        outState.putString("mCurrentPhotoPath", photoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        callback = PhotoCallback.savedCallback;

        photoPath = savedInstanceState.getString("mCurrentPhotoPath");

        // Cleared after use so that a later instance does not pick up a stale callback.
        PhotoCallback.savedCallback = null;
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed closes the activity, so listeners hear of
        // the cancel just as they do from the cancel button.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SELECT_PHOTO));
        super.onBackPressed();
    }
}

/*
 * Shows a bottom sheet where the user either picks an image from the gallery or takes one with the
 * camera, then passes the resulting file path to a listener registered through startPhotoChoose.
 * The listener lives in a static field that is set before the activity starts and cleared in
 * onDestroy, so a later call replaces an earlier one. Taking a photo first goes through
 * PermissionHelper. Once permission is granted, the camera writes to a timestamped DCIM file whose
 * path is kept in photoPath until onActivityResult. Request code 0 is the camera and 1 the
 * gallery, and each of their results finishes the activity.
 */
package com.baidu.lbs.waimai.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.PermissionHelper;
import gpt.PermissionRationaleDialog;

import java.io.File;
import java.util.List;

public class ChoosePhotoUtilActivity extends BaseActivity {

    /**
     * Static so startPhotoChoose can set it before any instance of this activity exists; onDestroy
     * sets it back to null.
     */
    private static PhotoChooseListener listener;

    private TextView pickPicButton;
    private TextView takePicButton;
    private TextView cancelButton;
    private TextView remindMessageView;

    /**
     * Empty until a capture is launched or a gallery result arrives; for the camera it carries the
     * target file path across the round trip to the camera app.
     */
    private String photoPath = "";

    /**
     * Per-instance helper that gets the system's permission answers only through
     * onRequestPermissionsResult below.
     */
    private PermissionHelper permissionHelper = new PermissionHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_choose_list);
        // The window is the sheet, at the bottom and as high as its choices: the dim above it is outside.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        remindMessageView = (TextView) $(R.id.remind_message);
        remindMessageView.setVisibility(View.GONE);

        cancelButton = (TextView) $(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pickPicButton = (TextView) $(R.id.pick_pic);
        pickPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery(ChoosePhotoUtilActivity.this);
            }
        });

        takePicButton = (TextView) $(R.id.take_pic);
        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });

        // Tapping the dimmed area above the sheet closes it, as Cancel does.
        setFinishOnTouchOutside(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same animation pair as startPhotoChoose, so Cancel and every result close the
        // sheet with the same transition.
        overridePendingTransition(R.anim.dialog_view_in_anim, R.anim.dialog_view_out_anim);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }


    @Override
    protected void onDestroy() {
        // Drops the static reference so the caller's listener is not held after the sheet closes;
        // a result arriving later is not delivered.
        listener = null;
        super.onDestroy();
    }

    private void pickFromGallery(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // If no app handles an image pick, nothing starts and the sheet stays open.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // request code 1: gallery
            activity.startActivityForResult(intent, 1);
        }
    }

    private void captureFromCamera(Activity activity) {
        // The file is named by generateTempFileName, for example waimai_tmp_<millis>.jpg, inside
        // the public DCIM folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                generateTempFileName());
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // photoPath is recorded only when a camera app exists, so case 0 in onActivityResult
            // reads the path of this capture.
            photoPath = file.getAbsolutePath();
            // request code 0: camera
            activity.startActivityForResult(intent, 0);
        }
    }

    private void requestCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};

        permissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(int requestCode, List<String> deniedPermissions) {
                // The rationale dialog appears only on a runtime-permission system when the helper
                // reports the first denied permission as blocked; any other denial leaves the
                // sheet open with no message.
                if (!Utils.isListEmpty(deniedPermissions) &&
                        PermissionHelper.isRuntimePermissionRequired() &&
                        permissionHelper.isPermissionBlocked(deniedPermissions.get(0))) {
                    PermissionRationaleDialog rationaleDialog =
                            new PermissionRationaleDialog(ChoosePhotoUtilActivity.this, new PermissionRationaleDialog.RationaleDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirm sends the user to the app's settings screen; cancel
                                    // only closes the dialog.
                                    permissionHelper.openAppSettings();
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                    rationaleDialog.setTitle(getResources().getString(R.string.permissions_camera_title));
                    rationaleDialog.setMessage(getResources().getString(R.string.permissions_camera_description));
                    rationaleDialog.show();
                }
            }

            @Override
            public void onGranted(int requestCode, List<String> permissions) {
                // A grant leads straight to starting the camera.
                captureFromCamera(ChoosePhotoUtilActivity.this);
            }
        }, permissions);
    }
    
    private String generateTempFileName() {
        // The millisecond timestamp gives each capture started at a different millisecond its own
        // file name.
        return "waimai_tmp_" + System.currentTimeMillis() + ".jpg";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // The saved file is handed to scanMediaFile before its path reaches the
                    // listener.
                    me.ele.star.waimaihostutils.utils.CommonUtils.scanMediaFile(this, new File(photoPath));
                    deliverResult(photoPath);
                    finish();
                } else {
                    // On a cancelled or failed capture, the planned file at photoPath is removed
                    // and nothing is delivered.
                    FileUtil.deleteTempFile(photoPath);
                    finish();
                }
                break;

            case 1:
                if (resultCode == RESULT_OK) {
                    // The gallery returns a Uri in data; it is turned into a file path that
                    // replaces photoPath.
                    photoPath = FileUtil.getPath(this, data.getData());
                    deliverResult(photoPath);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * @Description 开始获取照片的流程
     */
    public static void startPhotoChoose(Context ctx, PhotoChooseListener photoChooseListener) {
        // Must be stored before startActivity, because the new instance reads the listener only
        // from this static field.
        listener = photoChooseListener;
        Intent intent = new Intent();
        intent.setClass(ctx, ChoosePhotoUtilActivity.class);
        ctx.startActivity(intent);
        // The transition is overridden only for Activity contexts, since overridePendingTransition
        // is an Activity method.
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(R.anim.dialog_view_in_anim, R.anim.dialog_view_out_anim);
        }
    }

    private void deliverResult(String photoPath) {
        // The listener is null when none was registered or after onDestroy cleared it; the path is
        // then dropped.
        if (listener != null) {
            listener.onPhotoChosen(photoPath);
        }
    }

    /**
     * @Description 图片获取完毕后，供其他模块调用的回调方法
     */
    public interface PhotoChooseListener {
        void onPhotoChosen(String selectedPic);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's answer to the helper, which handles the outcome of the camera
        // permission request.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

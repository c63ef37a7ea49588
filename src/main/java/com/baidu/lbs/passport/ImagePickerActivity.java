/*
 * Lets the user choose an avatar image from the gallery or the camera and then hands it to
 * ImageCropActivity. Each step is a startActivityForResult call with its own request code (1001
 * camera, 1002 gallery, 1003 crop), and onActivityResult chains them: a successful capture or pick
 * starts cropping, while a failure or the crop's result is handed to the caller with setResult
 * before finishing. The camera writes to a fixed temp file under external storage, which is
 * deleted after cropping. A touch that no child view handles closes the picker.
 */
package com.baidu.lbs.passport;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;

import java.io.File;

public class ImagePickerActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Resolved once when the class loads, from the external storage root; imageDir is the folder
     * the camera writes camera_temp_image.jpg into and the crop step later deletes it from.
     */
    private static String storageDir = Environment
            .getExternalStorageDirectory() + "/baidu/waimai/";
    private static String imageDir = storageDir + "Image/";

    private void startCrop(final Uri uri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 1003);
    }

    @Override public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {
        // Request 1004 results are passed through to the caller unchanged.
        if (1004 == requestCode) {
            setResult(resultCode);
            finish();
        } else if (requestCode == 1003) {
            // After cropping, removes camera_temp_image.jpg from the image folder and
            // passes the crop result code back.
            File temp = new File(imageDir,
                "camera_temp_image.jpg");
            if (temp.exists()) {
                temp.delete();
            }
            setResult(resultCode);
            finish();
        } else if (requestCode == 1001) {
            if (resultCode != RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                Uri imageUri = Uri
                        .fromFile(new File(imageDir + "camera_temp_image.jpg"));
                startCrop(imageUri);
            }
        } else if (requestCode == 1002) {
            if (resultCode != RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                if (data.getData() != null) {
                    startCrop(data.getData());
                }

            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.sapi_image_picker_item_pick_photo:
            try {
                // Only on KitKat exactly is ACTION_PICK on the media store used; every other API
                // level uses ACTION_GET_CONTENT with an image MIME type. Both report back under
                // request 1002.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1002);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 1002);
                }
            } catch (Throwable e) {
            }
            break;
        case R.id.sapi_image_picker_item_take_photo:
            try {
                String sdcardState = Environment.getExternalStorageState();
                // Without mounted external storage the camera has nowhere to write the temp file,
                // so the user gets a toast and no capture starts; the same toast covers an image
                // folder that is missing and cannot be created.
                if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                    Toast.makeText(this,
                        R.string.sapi_user_profile_sdcard_unavailable,
                        Toast.LENGTH_SHORT).show();
                    return;
                }
                File saveFile = new File(imageDir);
                if (!saveFile.exists() && !saveFile.mkdirs()) {
                    Toast.makeText(this,
                        R.string.sapi_user_profile_sdcard_unavailable,
                        Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = imageDir + "camera_temp_image.jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera saves the full image to this file URI; the 1001 branch of
                // onActivityResult rebuilds the same path to read it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                intent.putExtra("orientation", 0);
                startActivityForResult(intent, 1001);
            } catch (Throwable e) {
                Toast.makeText(this, R.string.wm_permissions_camera_description,
                    Toast.LENGTH_SHORT).show();
            }
            break;
        // Other ids, including the recommend-photo item and pop_layout registered in onCreate,
        // match no case and do nothing here.
        default:
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_picker);
        findViewById(R.id.sapi_image_picker_item_recommend_photo)
                .setOnClickListener(this);
        findViewById(R.id.sapi_image_picker_item_take_photo).setOnClickListener(
            this);
        findViewById(R.id.sapi_image_picker_item_pick_photo).setOnClickListener(
            this);
        findViewById(R.id.pop_layout).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}

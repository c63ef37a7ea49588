/*
 * Loads the image URI passed in the intent into a crop view and, on confirm, passes the cropped
 * bitmap to a background upload task. onCreate resets the image manager and sets a decode limit
 * before the load starts. Cancel and confirm go to small listener classes that call back into this
 * activity.
 */
package com.baidu.lbs.passport;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.lbs.waimai.BaseActivity;
import com.baidu.lbs.waimai.R;
import com.edmodo.cropper.CropImageView;

public class ImageCropActivity extends BaseActivity {

    // Saves the currently cropped bitmap in the background.
    static void confirmCrop(ImageCropActivity activity) {
        // The crop is read when confirm is tapped, so it reflects the user's current selection;
        // cropView must already have been set by onCreate.
        new PortraitUploadTask(activity).execute(new Bitmap[]{activity.cropView.getCroppedImage()});
    }

    @Override public String getCurrentReference() {
        return null;
    }

    CropImageView cropView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageManager.clean();
        // Caps decoded images at 1024 × 1024 = 1,048,576 pixels.
        ImageManager.getInstance().setMaxNumOfPixels(1024 * 1024);

        setContentView(R.layout.layout_sapi_image_crop);
        cropView = (CropImageView) findViewById(R.id.sapi_image_crop_view);

        Button saveButton = (Button) findViewById(R.id.image_corp_save);
        Button cancelButton = (Button) findViewById(R.id.image_corp_cancel);
        // The loaded image is handed to the listener; this activity does not place it in cropView
        // itself.
        ImageManager.getInstance().loadImage(ImageCropActivity.this,
            this.getIntent().getData(), new CropImageLoadListener(ImageCropActivity.this));

        cancelButton.setOnClickListener(new CropCancelClickListener(
                ImageCropActivity.this));

        saveButton.setOnClickListener(new CropConfirmClickListener(
                ImageCropActivity.this));
    }
}

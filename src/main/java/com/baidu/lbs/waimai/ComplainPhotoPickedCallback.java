/*
 * Receives the picked file path and shows that image in the slot recorded in previewImage, which
 * must already be set by the click handler.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class ComplainPhotoPickedCallback implements ChoosePhotoUtilActivity.PhotoChooseCallback {
    private ComplainActivityBase owner;

    ComplainPhotoPickedCallback(ComplainActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoChosen(String filePath) {
        // Tagging the view with the File marks the slot as filled; the click handler checks this
        // tag.
        owner.previewImage.setTag(new File(filePath));
        ImageLoader.getInstance().displayImage("file://" + filePath, owner.previewImage, owner.displayOptions);
    }
}

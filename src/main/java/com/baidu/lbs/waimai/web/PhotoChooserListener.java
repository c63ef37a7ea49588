/*
 * Starts an image upload on the owning ImageUploadHandler for each chosen photo, unless an upload
 * is still running.
 */
package com.baidu.lbs.waimai.web;

import android.os.AsyncTask;

import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;

import java.io.File;

/**
 * Photo chooser listener
 *
 */
final class PhotoChooserListener implements ChoosePhotoUtilActivity.PhotoChooseListener {

    private ImageUploadHandler owner;

    PhotoChooserListener(final ImageUploadHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onPhotoChosen(final String imagePath) {
        // A pick made while the current task runs is ignored; a finished or absent task is
        // replaced by a new one.
        if (owner.uploadTask == null || owner.uploadTask.getStatus() != AsyncTask.Status.RUNNING) {
            owner.uploadTask = owner.new ImageUploadTask();
            owner.uploadTask.execute(new File(imagePath));
        }
    }
}

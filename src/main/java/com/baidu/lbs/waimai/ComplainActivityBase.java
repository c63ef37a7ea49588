/*
 * An abstract complaint screen: subclasses supply the title, the first option's text, the task
 * that loads complaint options and the task that sends the complaint, and this base class runs the
 * form around them. onCreate inflates the layout, finds the views, disables submit, wires the
 * listeners and then requests options, in that order, because bindEvents dereferences views found
 * by getElements. Up to three photo slots keep the chosen File in each ImageView's tag. On submit,
 * the selected options are collected into chosenOptList. If photos are chosen, ImageCompressTask
 * shrinks large ones into temporary copies before submitComplain runs, and onDestroy cancels the
 * tasks and removes those copies.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.model.ComplainOptTaskModel;
import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;
import com.baidu.lbs.waimai.waimaihostutils.BitmapUtil;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ComplainOptionItem;
import com.baidu.lbs.waimai.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ComplainActivityBase extends BaseActivity {

    protected ImageButton mBackImageButton;
    protected TextView mSubmitTextView;
    protected EditText mVcomplainInputer;
    protected EditText mVcontactInfoInputer;
    protected TextView mTitleTv;
    protected ImageView mCurImView;
    protected TextView mFirstOptTxt;
    protected LinearLayout mOptLinear;
    protected ImageView mIm1;
    protected ImageView mIm2;
    protected ImageView mIm3;
    protected Activity mActivity;
    protected ImageButton mClearBtn;
    protected View mErrorView;
    protected Button mRetryBtn;
    protected JSONHttpTask mSendComplainTask;
    protected JSONHttpTask mGetOptionsTask;
    protected JSONHttpTask mSubmitTask;
    protected JSONHttpTask mReqOptTask;
    protected ImageCompressTask mProcessImgTask;
    /**
     * Rebuilt on every submit tap before any compression or submit task starts, so getSubmitTask
     * sees the current selection.
     */
    protected List<ComplainOptTaskModel.OptionItem> chosenOptList;

    /**
     * The list handed to getSubmitTask. ImageCompressTask replaces it with originals under 160 KB
     * plus compressed copies of larger photos.
     */
    private ArrayList<File> uploadFiles = new ArrayList<File>();
    /**
     * Compressed copies written by ImageCompressTask. They are deleted in onCancelled, or in
     * onDestroy once the task has finished.
     */
    private ArrayList<File> tempFiles = new ArrayList<File>();
    /**
     * The three photo slots in layout order. A slot's tag is null while it is empty and holds the
     * chosen File once filled.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Tapping a filled slot replaces that slot's photo. Tapping an empty slot fills the first
     * empty slot in order, which may be a different view than the one tapped. Without mounted
     * storage only a toast appears.
     */
    private OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (FileUtil.isMediaMounted()) {
                if (null != v.getTag()) {
                    mCurImView = (ImageView) v;
                    choosePhoto();
                } else {
                    mCurImView = findEmptyImageView();
                    if (null != mCurImView) {
                        choosePhoto();
                    }
                }
            } else {
                new CustomToast(mActivity, "SD卡不可用").show();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_complain);
        mActivity = this;
        getElements();
        // Both inputs start empty, so submit starts off until the text watchers re-evaluate it.
        disableSubmitBtn();
        bindEvents();
        requestOptions();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Also run by the retry button. A subclass can return null from getOptionsTask to skip
     * loading.
     */
    protected void requestOptions() {
        mReqOptTask = getOptionsTask();
        if (null != mReqOptTask) {
            mReqOptTask.execute();
        }

    }

    public abstract CharSequence getTitleText();

    public abstract CharSequence getFirstOptText();

    /**
     * Gets the trimmed contact and complaint text and the files to upload (empty without
     * photos). May return null, in which case submitComplain sends nothing.
     */
    public abstract JSONHttpTask getSubmitTask(String contactInfo, String complainContent, ArrayList<File> files);

    public abstract JSONHttpTask getOptionsTask();

    protected void getElements() {
        mErrorView = $(R.id.waimai_showtip_container);
        mRetryBtn = $(R.id.waimai_showtip_button);
        mRetryBtn.setVisibility(View.VISIBLE);
        mBackImageButton = $(R.id.back);
        mSubmitTextView = $(R.id.right);
        mVcomplainInputer = $(R.id.complain_inputer);
        mVcontactInfoInputer = $(R.id.complain_info_inputer);
        mTitleTv = $(R.id.title);
        mFirstOptTxt = $(R.id.shop_name);
        mOptLinear = $(R.id.options_container);

        // When the text is null or empty, the layout's default title stays.
        if (!TextUtils.isEmpty(getTitleText())) {
            mTitleTv.setText(getTitleText());
        }

        mClearBtn = $(R.id.clear_btn);

        mIm1 = $(R.id.pic_1);
        mIm2 = $(R.id.pic_2);
        mIm3 = $(R.id.pic_3);
        imageViews.add(mIm1);
        imageViews.add(mIm2);
        imageViews.add(mIm3);

        mFirstOptTxt.setText(getFirstOptText());

    }

    /**
     * Enables submit only when the trimmed complaint text and trimmed contact text are both
     * non-empty and some child of the options container is selected. For example, a contact of "
     * " trims to empty and disables submit. Any exception is printed and leaves the button as it
     * was.
     */
    private void updateSubmitState() {
        try {
            if (!TextUtils.isEmpty(mVcomplainInputer.getText().toString()
                    .trim())
                    && !TextUtils.isEmpty(mVcontactInfoInputer.getText()
                    .toString().trim()) && hasSelectedOption()) {
                enableSubmitBtn();
            } else {
                disableSubmitBtn();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void disableSubmitBtn() {
        mSubmitTextView.setTextColor(Color.parseColor("#ffd5db"));
        mSubmitTextView.setEnabled(false);
    }

    protected void enableSubmitBtn() {
        mSubmitTextView.setTextColor(Color.parseColor("#ff2d4b"));
        mSubmitTextView.setEnabled(true);
    }

    protected void bindEvents() {
        mRetryBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                requestOptions();
            }
        });

        mIm1.setOnClickListener(imageClickListener);
        mIm2.setOnClickListener(imageClickListener);
        mIm3.setOnClickListener(imageClickListener);

        mBackImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utils.backWithAnim(ComplainActivityBase.this);
            }
        });

        mSubmitTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // A status of 0 counts as offline, so the method returns before the loading dialog
                // is shown.
                if (NetworkStatsUtil.checkNetStatus(mActivity) == 0) {
                    new CustomToast(mActivity, "当前网络不可用，请稍后重试")
                            .show(Toast.LENGTH_SHORT);
                    return;
                }

                showLoadingDialog();

                chosenOptList = new ArrayList<ComplainOptTaskModel.OptionItem>();

                int childCount = mOptLinear.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    // A selected child counts here only if it is a ComplainOptionItem, while
                    // hasSelectedOption counts any selected child.
                    if (mOptLinear.getChildAt(i).isSelected()) {
                        if (mOptLinear.getChildAt(i) instanceof ComplainOptionItem) {
                            ComplainOptionItem optItem = (ComplainOptionItem) mOptLinear
                                    .getChildAt(i);
                            chosenOptList.add(optItem.getOptItemData());
                        }

                    }
                }

                // With no photos the complaint is sent right away. Otherwise submitComplain runs
                // later from ImageCompressTask.onPostExecute.
                if (null == getSelectedPhotos() || getSelectedPhotos().isEmpty()) {
                    submitComplain();
                } else {

                    mProcessImgTask = new ImageCompressTask();
                    mProcessImgTask.execute();

                }

            }
        });

        mVcomplainInputer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mVcontactInfoInputer.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The clear button is visible only while the contact text has non-whitespace
                // characters.
                if (mVcontactInfoInputer.getText().toString().trim().equals("")) {
                    mClearBtn.setVisibility(View.INVISIBLE);
                } else {
                    mClearBtn.setVisibility(View.VISIBLE);
                }

                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mClearBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing fires the contact watcher, which hides this button and disables submit.
                mVcontactInfoInputer.setText(null);
            }
        });

    }

    /**
     * Scans children in order and stops at the first selected one. It returns false on an empty
     * container or on an exception.
     */
    private boolean hasSelectedOption() {

        int childCount;
        try {
            childCount = mOptLinear.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (mOptLinear.getChildAt(i).isSelected()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends whatever uploadFiles holds at call time, along with both trimmed fields.
     */
    private void submitComplain() {
        String contactInfo = mVcontactInfoInputer.getText().toString().trim();
        String complainContent = mVcomplainInputer.getText().toString().trim();
        mSendComplainTask = getSubmitTask(contactInfo, complainContent, uploadFiles);

        if (null != mSendComplainTask) {
            mSendComplainTask.execute();
        }

    }

    /**
     * The callback writes into mCurImView as it is when the photo comes back, so that field must
     * still point at the slot chosen by the click listener.
     */
    private void choosePhoto() {
        ChoosePhotoUtilActivity.startPhotoChoose(mActivity,
                new ChoosePhotoUtilActivity.PhotoChooseListener() {
                    @Override
                    public void onPhotoChosen(String path) {
                        mCurImView.setTag(new File(path));
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();

        if (null != mSendComplainTask) {
            mSendComplainTask.cancel();
        }

        if (null != mReqOptTask) {
            mReqOptTask.cancel();
        }

        // A finished task no longer gets onCancelled, so its copies are deleted here. A running
        // task is cancelled instead, and its onCancelled deletes them.
        if (null != mProcessImgTask) {
            if (mProcessImgTask.getStatus() == AsyncTask.Status.FINISHED) {
                deleteTempFiles();
            } else {
                mProcessImgTask.cancel(true);
            }
        }

        imageViews.clear();
    }

    /**
     * Returns null when all three slots hold a photo.
     */
    private ImageView findEmptyImageView() {

        for (ImageView imageview : imageViews) {
            if (null == imageview.getTag()) {
                return imageview;
            }
        }
        return null;
    }

    /**
     * Returns a new list in slot order, empty when no slot has a tag. A tag that is not a File
     * throws, the exception is printed, and the list keeps the files already added.
     */
    private ArrayList<File> getSelectedPhotos() {
        ArrayList<File> selectedPics = new ArrayList<File>();
        try {
            for (ImageView tmpImageView : imageViews) {
                if (null != tmpImageView.getTag()) {
                    selectedPics.add((File) tmpImageView.getTag());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectedPics;

    }

    /**
     * Deletes by absolute path each copy recorded by the last compression run.
     */
    private void deleteTempFiles() {
        if (null == tempFiles || tempFiles.isEmpty()) {
            return;
        }

        for (File file : tempFiles) {
            FileUtil.deleteTempFile(file.getAbsolutePath());
        }
    }

    /**
     * Runs off the UI thread between the submit tap and submitComplain. It locks the loading
     * dialog so it cannot be dismissed while compressing.
     */
    private class ImageCompressTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            loadingDialog.setCancelable(false);
            // Fresh lists on each run, so files from an earlier submit attempt are not uploaded or
            // deleted twice.
            uploadFiles = new ArrayList<File>();
            tempFiles = new ArrayList<File>();
        }

        @Override
        protected Void doInBackground(Void... params) {

            for (File file : getSelectedPhotos()) {
                // The limit is 160 * 1024 = 163840 bytes. A 100 KB photo is uploaded as is. A 500
                // KB photo is decoded by getUploadImage with the same limit, and the result is
                // written to the public DCIM folder under a prefixed copy of its name.
                if (file.length() < (160 * 1024)) {
                    uploadFiles.add(file);
                } else {
                    Bitmap tmpBitmap;
                    try {
                        tmpBitmap = BitmapUtil.getUploadImage(
                                file.getAbsolutePath(), (160 * 1024));
                        if (null != tmpBitmap) {
                            String tmpSmallName = BitmapUtil
                                    .writeToFile(tmpBitmap, new File(
                                            Environment
                                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                            "投诉_small_" + file.getName())
                                            .getAbsolutePath());

                            // When decoding or writing yields nothing, or throws, that photo is
                            // dropped from the upload without notice.
                            if (!TextUtils.isEmpty(tmpSmallName)) {
                                uploadFiles.add(new File(tmpSmallName));
                                tempFiles.add(new File(tmpSmallName));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after compression, so the submit task is started from there.
            loadingDialog.setCancelable(true);
            submitComplain();

        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
            deleteTempFiles();
        }

    }

    /**
     * Replaces every option view. When Utils.hasContent reports nothing, the container is hidden,
     * which leaves hasSelectedOption false.
     */
    public void setOptionsItemView(List<View> optItemsList) {

        mOptLinear.removeAllViews();

        if (Utils.hasContent(optItemsList)) {
            for (View optItem : optItemsList) {
                mOptLinear.addView(optItem);
            }

            mOptLinear.setVisibility(View.VISIBLE);
        } else {
            mOptLinear.setVisibility(View.GONE);
        }

    }

}

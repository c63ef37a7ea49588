/*
 * A photo-attachment view that keeps up to six slot views in step with a list of picked images and
 * lets the user add images from the gallery or camera, preview them and delete them. Tapping an
 * empty slot opens a choose dialog, and each choice passes through runtime permission requests
 * before it starts the picker fragment or hands a target file to the host listener. Gallery picks
 * arrive through onEvent and camera shots through addCapturedPhoto; both append to imageItems and
 * call refreshViews, which clears every slot and refills them in list order. The host calls
 * registerEventBus so that onEvent receives picks, and release when done. imageItems and
 * currentPhotoPath are carried across view recreation by SavedState.
 */
package me.ele.star.order.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.network.MediaHelper;
import app.network.PermissionRequester;
import app.network.PermissionSettingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.R;
import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.base.ImageBucketCache;
import me.ele.star.order.fragment.ImagePickFragment;
import me.ele.star.order.fragment.ImagePreviewFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.FileUtil;

public class ImagePickViewGroup extends LinearLayout {
    public static final int MIN_IMAGE_COUNT = 1;
    public static final String MAX_NUMS_KEY = "maxNums";
    public static final String IMAGE_BUCKET_KEY = "imageBucket";
    public static final String CURRENT_POS_KEY = "currentPos";
    public static final String PREVIEW_TYPE_KEY = "previewType";
    public static final String PREVIEW_TYPE_DELETE = "previewTypeDelete";
    public static final String PREVIEW_TYPE_CHOOSE = "previewTypeChoose";
    public static final String PREVIEW_TYPE_QUERY = "previewTypeQuery";

    /**
     * Number of leading slots that hold an image. resetPhotoViews sets it to 0 and
     * updatePhotoViews advances it, starting its loop from this index so that a repeated call
     * fills only items not yet shown.
     */
    public int shownCount = 0;

    public Context context;

    public LinearLayout uploadImagesLayout;

    /**
     * The six slots in the order pic_1 to pic_6. Slot i shows imageItems index i, which the click
     * handlers rely on when they turn a view id into a list index.
     */
    public List<ImgPhotoView> photoViews = new ArrayList<>();

    /**
     * The selected images in display order. setPhotoList and state restore replace the whole list,
     * so it is not final.
     */
    public List<ImageItem> imageItems = new ArrayList<>();

    /**
     * Absolute path the camera shot is expected to be written to. It is set before
     * onImageCaptured, read by addCapturedPhoto and saved in SavedState, so it survives the view
     * being recreated while the camera is open.
     */
    public String currentPhotoPath = "";

    public ImageOperListener imageOperListener;

    public PermissionRequester permissionHelper = new PermissionRequester();

    /**
     * Defaults to 3 unless the XML attribute overrides it. The remaining capacity, maxImageNum
     * minus imageItems.size(), feeds both the dialog prompt and the picker limit.
     */
    public int maxImageNum = 3;

    /**
     * When false, bindPhotoClickListeners clears each slot's remind text, and setPhotoList does
     * not set per-slot texts.
     */
    public boolean showRemindText;

    /**
     * Files that release removes from disk through deleteTempFiles.
     */
    public ArrayList<File> tempFiles = new ArrayList<>();

    public ScrollView scrollView = null;

    /**
     * Chooses which prompt the first empty slot shows when showRemindText is true.
     */
    public boolean necessary = false;

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public ImagePickViewGroup(Context context) {
        this(context, null);
    }

    public ImagePickViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePickViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImagePickViewGroup);
            showRemindText = typedArray.getBoolean(R.styleable.ImagePickViewGroup_isShowNesyText, false);
            // For example, 6 passes the check below and 4 throws.
            maxImageNum = typedArray.getInt(R.styleable.ImagePickViewGroup_maxImageNum, 3);

            // Checked only when attributes are supplied. Without attrs, maxImageNum stays 3 and no
            // check runs.
            if (maxImageNum % 3 != 0) {
                throw new IllegalArgumentException("maxImageNum need to be divisible by 3");
            }

            typedArray.recycle();
        }

        // Runs after the attributes are read because bindPhotoClickListeners reads showRemindText
        // and updatePhotoViews reads maxImageNum.
        initView();
    }

    private void initView() {
        // Attaches the layout's children to this group, so the findViewById calls below resolve
        // against them.
        inflate(context, R.layout.order_image_pick_viewgroup, this);

        // Lets the framework call onSaveInstanceState and onRestoreInstanceState; Android saves
        // view state only for views that have an id.
        setSaveEnabled(true);

        findViews();
        bindPhotoClickListeners();
        // With an empty imageItems this makes only the first slot visible, showing the add prompt.
        updatePhotoViews();
    }

    private void findViews() {
        // Container that becomes visible once the third slot gets an image and maxImageNum is
        // above 3.
        uploadImagesLayout = (LinearLayout) findViewById(R.id.upload_images_2);

        ImgPhotoView imgPhotoView1 = (ImgPhotoView) findViewById(R.id.pic_1);
        ImgPhotoView imgPhotoView2 = (ImgPhotoView) findViewById(R.id.pic_2);
        ImgPhotoView imgPhotoView3 = (ImgPhotoView) findViewById(R.id.pic_3);
        ImgPhotoView imgPhotoView4 = (ImgPhotoView) findViewById(R.id.pic_4);
        ImgPhotoView imgPhotoView5 = (ImgPhotoView) findViewById(R.id.pic_5);
        ImgPhotoView imgPhotoView6 = (ImgPhotoView) findViewById(R.id.pic_6);

        // The order of these adds fixes the slot-to-index mapping used throughout the class.
        photoViews.add(imgPhotoView1);
        photoViews.add(imgPhotoView2);
        photoViews.add(imgPhotoView3);
        photoViews.add(imgPhotoView4);
        photoViews.add(imgPhotoView5);
        photoViews.add(imgPhotoView6);
    }

    private void bindPhotoClickListeners() {
        for (int i = 0; i < photoViews.size(); i++) {
            ImgPhotoView imgPhotoView = photoViews.get(i);
            imgPhotoView.setViewClickListener(photoClickListener);

            if (!showRemindText) {
                imgPhotoView.setRemindText(null);
            }
        }
    }

    public ImgPhotoView.ImageActionListener photoClickListener = new ImgPhotoView.ImageActionListener() {

        @Override
        public void onImageClick(View view, String imagePath) {
            // An empty path means the tapped slot is the add slot rather than a filled one.
            if (TextUtils.isEmpty(imagePath)) {
                if (FileUtil.isExternalStorageMounted()) {

                    // The prompt counts the remaining capacity; with maxImageNum 6 and 2 items it
                    // offers 4.
                    String remindText = "您可上传" + (maxImageNum - imageItems.size()) + "张照片";
                    showPhotoActionDialog(remindText);
                } else {
                    // Both the camera file and the picker need external storage, so neither path
                    // is offered when it is not mounted.
                    new CustomToast(context, "SD卡不可用").show();
                }
            } else {
                // Because slots fill in list order, the slot's id gives the index of the image it
                // shows.
                int id = view.getId();

                if (id == R.id.pic_1) {
                    previewImage(0);
                } else if (id == R.id.pic_2) {
                    previewImage(1);
                } else if (id == R.id.pic_3) {
                    previewImage(2);
                } else if (id == R.id.pic_4) {
                    previewImage(3);
                } else if (id == R.id.pic_5) {
                    previewImage(4);
                } else if (id == R.id.pic_6) {
                    previewImage(5);
                }
            }
        }

        @Override
        public void onDeleteClick(final View view, String imagePath) {
            int id = view.getId();

            // Removes by the index implied by the slot.
            if (id == R.id.pic_1) {
                imageItems.remove(0);
            } else if (id == R.id.pic_2) {
                imageItems.remove(1);
            } else if (id == R.id.pic_3) {
                imageItems.remove(2);
            } else if (id == R.id.pic_4) {
                imageItems.remove(3);
            } else if (id == R.id.pic_5) {
                imageItems.remove(4);
            } else if (id == R.id.pic_6) {
                imageItems.remove(5);
            }

            // refreshViews repacks the remaining items into the leading slots; deleting slot 2 of
            // 3 moves the third image into slot 2.
            refreshViews();

            if (imageOperListener != null) {
                imageOperListener.onImageDeleted();
            }

        }
    };

    public boolean hasPhotos() {
        return CommonUtils.isListNotEmpty(imageItems);
    }

    /**
     * A null or empty list leaves the current items in place rather than clearing them. A
     * non-empty list is stored by reference, so later adds and removes here also change the
     * caller's list.
     */
    public void setPhotoList(List<ImageItem> imageItems, boolean necessary) {
        this.necessary = necessary;
        if (CommonUtils.isListNotEmpty(imageItems)) {
            this.imageItems = imageItems;
            // Fills slots starting from shownCount without clearing the ones already filled.
            updatePhotoViews();
        }

        if (showRemindText) {
            for (int i = 0; i < photoViews.size(); i++) {
                ImgPhotoView imgPhotoView = photoViews.get(i);
                if (!necessary) {
                    imgPhotoView.setRemindText(context.getResources().getString(R.string.not_necessary_text));
                } else {
                    imgPhotoView.setRemindText(context.getResources().getString(R.string.add_picture_text));
                }
            }
        }
    }

    /**
     * Builds one File per item from its compress path in display order, whatever getIsCompress
     * reports; isAllCompressed is the separate check.
     */
    public ArrayList<File> getCompressedFiles() {
        ArrayList<File> files = new ArrayList<>();

        for (ImageItem imageItem : imageItems) {
            files.add(new File(imageItem.getImageCompressPath()));
        }

        return files;
    }

    /**
     * Returns true for an empty list, because the loop never runs.
     */
    public boolean isAllCompressed() {
        for (ImageItem imageItem : imageItems) {
            if(!imageItem.getIsCompress())
                return false;
        }

        return true;
    }

    /**
     * Affects only the first slot, and only while it is visible.
     */
    public void updateFirstPhotoState(boolean isFocused) {
        if (CommonUtils.isListNotEmpty(photoViews)) {
            ImgPhotoView imgPhotoView = photoViews.get(0);
            if (imgPhotoView != null && imgPhotoView.getVisibility() == View.VISIBLE) {
                imgPhotoView.setFocused(isFocused);
            }
        }
    }

    /**
     * onEvent receives picker results only after this registration; release unregisters.
     */
    public void registerEventBus() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Deletes temp files, empties the shared bucket cache used by the picker and preview, then
     * unregisters from the event bus.
     */
    public void release() {
        deleteTempFiles();

        ImageBucketCache.getInstance().clear();

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
    /**
     * A slot counts as empty when its tag is null; updatePhotoViews sets tags and resetPhotoViews
     * clears them. Returns the first empty slot in list order, or null when all six are filled.
     */
    private ImgPhotoView findEmptyPhotoView() {
        for (ImgPhotoView photoView : photoViews) {
            if (photoView.getTag() == null) {
                return photoView;
            }
        }

        return null;
    }

    private void showPhotoActionDialog(String remindText) {
        // Does nothing when the view's context is not an Activity, since the dialog needs one.
        if (context instanceof Activity) {
            PhotoChooseDialog flashDialog = new PhotoChooseDialog((Activity) context, remindText);

            flashDialog.setListener(new PhotoChooseDialog.PhotoChooseListener() {
                @Override
                public void onPickPic() {
                    StatReporter2
                            .sendStatistic("commentpg.submitphotobtn",
                                    "click");
                    requestStoragePermissions();
                }

                @Override
                public void onTakePic() {
                    StatReporter2
                            .sendStatistic("commentpg.submitphotobtn",
                                    "click");

                    requestCameraPermission();
                }
            });

            flashDialog.show();
        }
    }

    /**
     * The picker opens only when the granted list includes READ_EXTERNAL_STORAGE.
     */
    private void requestStoragePermissions() {
        String[] permissions = new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        permissionHelper.requestPermissions((Activity) context, new PermissionRequester.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        if (perms != null && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            openPhotoPicker();
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
                        if (!CommonUtils.isListEmpty(deniedPerms) && PermissionRequester.isMarshmallowOrLater()) {
                            if (permissionHelper.hasPermission(deniedPerms.get(0))) {
                                new PermissionSettingDialog.Builder(context)
                                        .setTitle(getResources().getString(R.string.wm_permissions_storage_title))
                                        .setDescription(getResources().getString(R.string.wm_permissions_storage_description))
                                        .create()
                                        .show();
                            }
                        }
                    }
                },
                permissions);
    }

    /**
     * Asks for the camera first and, once it is granted, asks for storage in a nested request.
     * Only after both does it pick a DCIM file name, record it in currentPhotoPath and hand the
     * file to the listener, which starts the capture; addCapturedPhoto later reads the same path.
     */
    private void requestCameraPermission() {
        String[] permissions = new String[] {Manifest.permission.CAMERA};

        permissionHelper.requestPermissions((Activity) context, new PermissionRequester.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        if (perms != null && perms.contains(Manifest.permission.CAMERA)) {
                            String[] permissions = new String[] {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };

                            permissionHelper.requestPermissions((Activity) context, new PermissionRequester.PermissionCallbacks() {
                                        @Override
                                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                                            if (perms != null && perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                                File imageFile = new File(
                                                        Environment.getExternalStoragePublicDirectory(
                                                                Environment.DIRECTORY_DCIM),
                                                        createImageFileName());
                                                currentPhotoPath = imageFile.getAbsolutePath();

                                                imageOperListener.onImageCaptured(imageFile);
                                            }
                                        }

                                        @Override
                                        public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
                                            if (!CommonUtils.isListEmpty(deniedPerms) && PermissionRequester.isMarshmallowOrLater()) {
                                                if (permissionHelper.hasPermission(deniedPerms.get(0))) {
                                                    new PermissionSettingDialog.Builder(context)
                                                            .setTitle(getResources().getString(R.string.wm_permissions_storage_title))
                                                            .setDescription(getResources().getString(R.string.wm_permissions_storage_description))
                                                            .create()
                                                            .show();
                                                }
                                            }
                                        }
                                    },
                                    permissions);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
                        if (!CommonUtils.isListEmpty(deniedPerms) && PermissionRequester.isMarshmallowOrLater()) {
                            // This branch checks CAMERA by name, whereas the storage branches
                            // check the first denied entry.
                            if (permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
                                new PermissionSettingDialog.Builder(context)
                                        .setTitle(getResources().getString(me.ele.star.router.R.string.wm_permissions_camera_title))
                                        .setDescription(getResources().getString(me.ele.star.router.R.string.wm_permissions_camera_description))
                                        .create()
                                        .show();
                            }
                        }
                    }
                },
                permissions);
    }

    public PermissionRequester getPermissionHelper() {
        return permissionHelper;
    }

    /**
     * When ImageBucketCache.isDirty() is false, it loads media buckets into the cache before
     * starting the picker. Otherwise it starts the picker at once with the cached buckets. Both
     * branches pass the remaining capacity as the limit.
     */
    private void openPhotoPicker() {
        if (!ImageBucketCache.getInstance().isDirty()) {
            MediaHelper.loadBuckets((Activity) context, new MediaHelper.BucketCallback() {
                @Override
                public void onBucketsLoaded(LinkedHashMap<String, ImageBucket> buckets) {
                    ImageBucketCache.getInstance().setBuckets(buckets);
                    ImagePickFragment.startPick(context, maxImageNum - imageItems.size(), "所有照片");
                }
            });
        } else {
            ImagePickFragment.startPick(context, maxImageNum - imageItems.size(), "所有照片");
        }
    }

    /**
     * Parcels currentPhotoPath and imageItems after the superclass state.
     */
    public static class SavedState extends BaseSavedState {
        public String currentPhotoPath;

        public List<ImageItem> imageItems = new ArrayList<>();

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel source) {
            super(source);

            // Reads must follow the same order as the writes in writeToParcel: the string first,
            // then the list.
            currentPhotoPath = source.readString();
            imageItems = source.createTypedArrayList(ImageItem.CREATOR);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            dest.writeString(currentPhotoPath);
            dest.writeTypedList(imageItems);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState. The slots are redrawn from the
        // restored list.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        currentPhotoPath = ss.currentPhotoPath;
        // Replaces the list, so any list handed in earlier through setPhotoList is no longer the
        // one in use.
        imageItems = ss.imageItems;
        refreshViews();
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentPhotoPath = currentPhotoPath;
        // Stores the live list rather than a snapshot; it is written out only when the state is
        // parcelled.
        ss.imageItems = imageItems;

        return ss;
    }

    /**
     * Names are built from the current time to the second; a shot at 14:05:09 gives a name ending
     * in _14_05_09.jpg.
     */
    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA);
        return "ExampleApp_" + dateFormat.format(date) + ".jpg";
    }

    /**
     * Each file is removed by its absolute path; a null or empty list does nothing.
     */
    private void deleteTempFiles() {
        if (tempFiles != null && !tempFiles.isEmpty()) {
            for (File file : tempFiles) {
                FileUtil.removeFile(file.getAbsolutePath());
            }
        }
    }

    /**
     * Call this after the camera has written to currentPhotoPath. The item id is the current time
     * in milliseconds, the item is marked, and compression starts before it is added. The media
     * scan lets the gallery see the new file.
     */
    public void addCapturedPhoto() {
        long now = System.currentTimeMillis();
        ImageItem item = new ImageItem("" + now, currentPhotoPath);
        item.setMarked();
        item.uploadImageCompress();

        imageItems.add(item);
        CommonUtils.scanMediaFile(context, new File(currentPhotoPath));

        refreshViews();
    }

    /**
     * Delivered through the event bus registration made in registerEventBus.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case IMAGES_HAVE_CHOSEN:
                    // Gallery picks are unmarked, unlike camera shots, and each starts compressing
                    // before the batch is appended.
                    List<ImageItem> chosenItems = (List<ImageItem>) event.getPayload();
                    for (ImageItem item : chosenItems) {
                        item.setUnMarked();
                        item.uploadImageCompress();
                    }
                    imageItems.addAll(chosenItems);
                    refreshViews();

                    if (imageOperListener != null) {
                        imageOperListener.onImagesChosen();
                    }
                    break;
                case IMAGE_CHOSEN_DELETE:
                    ImageItem deletedItem = (ImageItem) event.getPayload();
                    // Removes the payload item from the list if it is present in it.
                    imageItems.remove(deletedItem);
                    refreshViews();

                    if (imageOperListener != null) {
                        imageOperListener.onImageDeleted();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnImageOperListener(ImageOperListener listener) {
        this.imageOperListener = listener;
    }

    /**
     * The reset is needed because updatePhotoViews fills only from shownCount onward. Without it,
     * removed items would leave stale images in the slots.
     */
    public void refreshViews() {
        resetPhotoViews();
        updatePhotoViews();
    }

    private void resetPhotoViews() {
        for (int i = 0; i < photoViews.size(); i++) {
            photoViews.get(i).setTag(null);
            photoViews.get(i).setImagePath((String) null);
            // Slots are made invisible rather than gone, so the layout keeps their space.
            photoViews.get(i).setVisibility(INVISIBLE);
        }

        shownCount = 0;
        // Hides the container of the later slots until updatePhotoViews decides it is needed
        // again.
        uploadImagesLayout.setVisibility(GONE);
    }

    /**
     * With maxImageNum 6 and 3 items, slots 1 to 3 are filled. Filling pic_3 reveals the container
     * of the later slots, and slot 4 is shown with "4/6". When every slot is taken,
     * findEmptyPhotoView returns null, so items past the sixth get no slot.
     */
    private void updatePhotoViews() {
        int count = imageItems.size();

        for (int i = shownCount; i < count; i++) {
            ImgPhotoView imgPhotoView = findEmptyPhotoView();
            if (imgPhotoView != null && imgPhotoView.getId() == R.id.pic_3 && maxImageNum > 3) {
                uploadImagesLayout.setVisibility(VISIBLE);
            }
            if (imgPhotoView != null) {
                shownCount++;
                ImageItem imageItem = imageItems.get(i);

                imgPhotoView.setVisibility(View.VISIBLE);
                imgPhotoView.setTag(imageItem.getImagePath());
                imgPhotoView.setImagePath(imageItem.getImagePath());
            }
        }

        // Shows the next empty slot as the add button, unless all six slots are already filled.
        if (shownCount < photoViews.size()) {
            photoViews.get(shownCount).setVisibility(View.VISIBLE);

            if (shownCount == 0) {
                // For the first slot, the add prompt is used unless remind texts are enabled and
                // the photo is optional.
                if (!showRemindText || necessary) {
                    photoViews.get(0).setRemindText(context.getResources().getString(R.string.add_picture_text));
                } else {
                    photoViews.get(0).setRemindText(context.getResources().getString(R.string.not_necessary_text));
                }
            } else {
                // count + 1 is the ordinal the next image would take, shown against the maximum.
                photoViews.get(shownCount).setRemindText((count + 1) + "/" + (maxImageNum));
            }
        }
    }

    /**
     * Publishes the current list as a bucket under a fixed key in the shared cache, then opens the
     * preview in delete mode at the tapped index.
     */
    private void previewImage(int index) {
        ImageBucket imageBucket = new ImageBucket("预览照片", null);
        imageBucket.setImageList(imageItems);
        imageBucket.setCount(imageItems.size());
        ImageBucketCache.getInstance().putBucket("预览照片", imageBucket);

        ImagePreviewFragment.launch(context, PREVIEW_TYPE_DELETE, index, 0, "预览照片");
    }

    /**
     * Host callbacks for this view. onImageCaptured must start a capture that writes to the given
     * file, so that a later call to addCapturedPhoto finds the image there.
     */
    public interface ImageOperListener {
        void onImagesChosen();

        void onImageCaptured(File imageFile);

        void onImageDeleted();
    }
}

/*
 * A form widget that lets the user attach up to maxImageNum photos from the camera or the gallery,
 * shown in six thumbnail slots arranged in two rows of three. Every change (capture, a gallery
 * result delivered over EventBus, a delete, a state restore) edits imageItems and then calls
 * refreshShowStatus, which clears all slots and refills them in list order, so slot index equals
 * list index. Hosts must call onCreate and onDestroy to register and unregister for events, and
 * implement OnImageOperListener to launch the camera and hear about changes. Each added item
 * starts its own background compression, so uploads should wait until isAllCompress is true.
 */
package com.baidu.lbs.waimai.image;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ImagePickFragment;
import com.baidu.lbs.waimai.fragment.ImagePreviewFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.widget.ImgPhotoView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.permissions.manager.PermissionsManager;
import com.baidu.waimai.permissions.ui.DeniedPermissionDialog;

import de.greenrobot.event.EventBus;
import me.ele.star.order.view.PhotoChooseDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择View，封装了拍照和手机选择图片的容器View
 *
 */
public class ImagePickViewGroup extends LinearLayout {

    private Context context;
    private OnImageOperListener imageOperListener;

    private ScrollView scrollView = null;
    private PermissionsManager permissionsManager = new PermissionsManager();

    // intent extras
    public static final String INTENT_MAX_NUMS = "maxNums";
    public static final String INTENT_CURRENT_POSITION = "currentPos";
    public static final String INTENT_IMAGE_BUCKET = "imageBucket";
    public static final String INTENT_PREVIEW_TYPE = "previewType";
    public static final String INTENT_TYPE_CHOOSE = "previewTypeChoose";
    public static final String INTENT_TYPE_QUERY = "previewTypeQuery";
    public static final String INTENT_TYPE_DELETE = "previewTypeDelete";

    public static final int TAKE_PHOTO = 0x01;// 拍照

    /**
     * Number of slots filled with images. updateShowStatus resumes from it, so it must be reset to
     * 0 whenever the slot tags are cleared.
     */
    private int imageShowCount = 0;

    private boolean needPhoto = false; // 是否必须上传照片

    /**
     * Set just before the camera is launched and read back in onPhotoCaptured. It is kept in
     * SavedState so it survives the host being recreated while the camera is open.
     */
    private String currentPhotoPath = "";

    private LinearLayout uploadLayout;// 第二排上传图片的布局

    private boolean remindEnabled = false;

    // 图片MaxSize大小，可能3个也可能6个。
    private int maxImageNum = 3;

    /**
     * The six slots in row order, pic_1 through pic_6. The delete and preview handlers map the
     * same ids to the same indices.
     */
    private List<ImgPhotoView> photoViews = new ArrayList<>();

    /**
     * Displayed images in slot order. This may be the caller's own list after setPhotoList, or the
     * restored list after onRestoreInstanceState.
     */
    private List<ImageItem> imageItems = new ArrayList<>();

    private ArrayList<File> tempFiles = new ArrayList<>();

    public ImagePickViewGroup(Context context) {
        this(context, null);
    }

    public ImagePickViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute 0 turns on remind text and attribute 1 is the image limit, default 3. The limit
     * must be a multiple of 3 because slots come in rows of three. Without attributes it stays 3.
     */
    public ImagePickViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            TypedArray array = context
                    .obtainStyledAttributes(attrs, R.styleable.ImagePickViewGroup);
            remindEnabled = array.getBoolean(0, false);
            maxImageNum = array.getInt(1, 3);
            if (maxImageNum % 3 != 0) {
                throw new IllegalArgumentException("maxImageNum need to be divisible by 3");
            }
            array.recycle();
        }
        initView();
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void initView() {

        inflate(context, R.layout.image_pick_viewgroup, this);

        // Lets onSaveInstanceState and onRestoreInstanceState run. The framework also needs the
        // view to have an id before it saves its state.
        setSaveEnabled(true);

        findViews();
        setListeners();
        // Shows the first slot as the add entry, since imageItems is empty at this point.
        updateShowStatus();
    }

    private void findViews() {

        uploadLayout = (LinearLayout) findViewById(R.id.upload_images_2);
        ImgPhotoView p1 = (ImgPhotoView) findViewById(R.id.pic_1);
        ImgPhotoView p2 = (ImgPhotoView) findViewById(R.id.pic_2);
        ImgPhotoView p3 = (ImgPhotoView) findViewById(R.id.pic_3);
        ImgPhotoView p4 = (ImgPhotoView) findViewById(R.id.pic_4);
        ImgPhotoView p5 = (ImgPhotoView) findViewById(R.id.pic_5);
        ImgPhotoView p6 = (ImgPhotoView) findViewById(R.id.pic_6);

        photoViews.add(p1);
        photoViews.add(p2);
        photoViews.add(p3);
        photoViews.add(p4);
        photoViews.add(p5);
        photoViews.add(p6);
    }

    private void setListeners() {
        for (int i = 0; i < photoViews.size(); i++) {
            ImgPhotoView photoView = photoViews.get(i);
            photoView.setViewClickListener(photoViewListener);
            if (!remindEnabled) { //如果需要显示提示信息，才去设置内容，不显示的话则不需要
                photoView.setRemindText(null);
            }
        }
    }

    /**
     * 初始化界面显示
     *
     * @param photoList  需要上传的图片
     * @param isNeedPhoto 是否必须上传图片
     */
    public void setPhotoList(List<ImageItem> photoList, boolean isNeedPhoto) {

        this.needPhoto = isNeedPhoto;

        // An empty list leaves the current items and display untouched. Otherwise the given list
        // is used directly, not copied, and updateShowStatus appends from imageShowCount without
        // clearing the slots first.
        if (DensityUtils.isNotEmpty(photoList)) {
            imageItems = photoList;
            updateShowStatus();
        }
        if (remindEnabled) {
            for (int i = 0; i < photoViews.size(); i++) {
                ImgPhotoView photoView = photoViews.get(i);
                if (!isNeedPhoto) {
                    photoView.setRemindText(context.getResources().getString(R.string.not_necessary_text));
                } else {
                    photoView.setRemindText(context.getResources().getString(R.string.add_picture_text));
                }
            }
        }
    }

    public boolean isSelectImage() {
        return DensityUtils.isNotEmpty(imageItems);
    }

    // 获取所有压缩后的图片文件
    public ArrayList<File> getUploadImageList() {
        // compressedPath is filled only by background compression, so call this after
        // isAllCompress returns true. Before that, new File receives null.
        ArrayList<File> localImagePathList = new ArrayList<>();
        for (ImageItem item : imageItems) {
            localImagePathList.add(new File(item.getCompressedPath()));
        }
        return localImagePathList;
    }

    // 判断是否都已压缩
    public boolean isAllCompress() {
        // An empty list counts as all compressed and returns true.
        for (ImageItem item : imageItems) {
            if (!item.isCompressed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param isShow 默认为false时,请求取消字段提示，否则为显示提示
     */
    public void showNeedTips(boolean isShow) {
        // Only the first slot shows the required-photo tip, and only while it is visible.
        if (DensityUtils.isNotEmpty(photoViews)) {
            ImgPhotoView photoView = photoViews.get(0);
            if (photoView != null) {
                if (photoView.getVisibility() == View.VISIBLE) {
                    photoView.showNeedTips(isShow);
                }
            }
        }
    }

    public void onCreate() {
        // Must be paired with onDestroy. While registered, onEvent receives gallery selections and
        // preview deletions.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        deleteTempFiles();
        // Clears the shared bucket cache, so the next album open loads the buckets again.
        ImageBucketCache.getInstance().clear();
        EventBus.getDefault().unregister(this);

    }

    // 删除临时图片文件
    private void deleteTempFiles() {
        if (tempFiles != null && !tempFiles.isEmpty()) {
            for (File temp : tempFiles) {
                FileUtil.deleteTempFile(temp.getAbsolutePath());
            }
        }
    }

    // 处理拍照回传
    public void onPhotoCaptured() {
        // The id is the current time in milliseconds. The path comes from the earlier camera
        // launch.
        ImageItem item = new ImageItem("" + System.currentTimeMillis(), currentPhotoPath);
        item.select();
        // Compression starts before the item is added and runs on a worker, so the item can be
        // shown before compressed is true.
        item.compressImage();
        imageItems.add(item);
        DensityUtils.scanMediaFile(context, new File(currentPhotoPath));

        refreshShowStatus();

    }

    // 相册界面，返回已选择的数据通过事件通知展示
    public void onEvent(MessageEvent message) {
        if (message == null) {
            return;
        }
        switch (message.getType()) {
            case IMAGES_HAVE_CHOSEN:
                List<ImageItem> chosenList = (List<ImageItem>) message.getData();
                // Each chosen item is deselected and starts compressing before being appended
                // after the existing items.
                for (ImageItem item : chosenList) {
                    item.deselect();
                    item.compressImage();
                }
                imageItems.addAll(chosenList);
                refreshShowStatus();
                if (imageOperListener != null) {
                    imageOperListener.onImagesChosen();
                }
                break;
            case IMAGE_CHOSEN_DELETE:
                ImageItem imageItem = (ImageItem) message.getData();
                // remove uses ImageItem.equals, so the item whose image path matches is the one
                // removed.
                imageItems.remove(imageItem);
                refreshShowStatus();

                if (imageOperListener != null) {
                    imageOperListener.onImageDeleted();
                }
                break;
            default:
                break;
        }
    }


    public void setOnImageOperListener(OnImageOperListener listener) {
        imageOperListener = listener;
    }

    // 刷新图片显示
    public void refreshShowStatus() {
        // The reset must come first because updateShowStatus fills only from imageShowCount onward
        // and picks slots by null tag.
        resetPhotoViews();
        updateShowStatus();
    }

    private void resetPhotoViews() {
        for (int i = 0; i < photoViews.size(); i++) {
            // A null tag marks the slot as free for getEmptyPhotoView.
            photoViews.get(i).setTag(null);
            photoViews.get(i).displayImage(null);
            photoViews.get(i).setVisibility(View.INVISIBLE);
        }
        imageShowCount = 0;
        // The second row is hidden here and opened again by updateShowStatus when pic_3 is filled
        // and the limit exceeds 3.
        uploadLayout.setVisibility(View.GONE);
    }

    private void updateShowStatus() {
        // Fills slots starting from the first item not yet shown. Example: maxImageNum 6 with 4
        // items after a reset puts items 0 to 3 into pic_1 to pic_4. Filling pic_3 opens the
        // second row, imageShowCount becomes 4, and pic_5 becomes the add entry with the text 5/6.
        int i = this.imageShowCount;
        int size = imageItems.size();
        for (; i < size; i++) {
            ImgPhotoView photoView = getEmptyPhotoView();

            // 如果最大图片数量多于3张，则在显示第三张图片的时候，要将第二排布局显示出来。
            if (photoView != null && photoView.getId() == R.id.pic_3 && maxImageNum > 3) {
                uploadLayout.setVisibility(View.VISIBLE);
            }
            if (photoView != null) {
                imageShowCount++;
                ImageItem item = imageItems.get(i);
                photoView.setVisibility(View.VISIBLE);
                photoView.setTag(item.getImagePath());
                photoView.displayImage(item.getImagePath());
            }
        }
        // The slot after the last image becomes the add entry. When all six slots hold images, no
        // add entry is shown.
        if (imageShowCount < photoViews.size()) { // 显示下一个添加图片的入口
            photoViews.get(imageShowCount).setVisibility(View.VISIBLE);

            // With no images, the first slot shows the optional or required hint instead of a
            // counter.
            if (imageShowCount == 0) {
                if (remindEnabled && !needPhoto) {
                    photoViews.get(0).setRemindText(context.getResources().getString(R.string.not_necessary_text));
                } else {
                    photoViews.get(0).setRemindText(context.getResources().getString(R.string.add_picture_text));
                }
            } else {
                // The counter shows the number the next photo would get. For example, 2 items with
                // a limit of 3 gives 3/3.
                photoViews.get(imageShowCount).setRemindText((size + 1) + "/" + maxImageNum);
            }
        }

    }

    /**
     * Returns the first slot in row order whose tag is null, or null when all six hold images.
     */
    private ImgPhotoView getEmptyPhotoView() {
        for (ImgPhotoView photoView : photoViews) {
            if (photoView.getTag() == null) {
                return photoView;
            }
        }
        return null;
    }

    private void showTipsDialog(String tips) {

        // The chooser appears only when the view was created with an Activity context.
        if (context instanceof Activity) {
            PhotoChooseDialog dialog = new PhotoChooseDialog((Activity) context, tips);
            dialog.setListener(new PhotoChooseDialog.PhotoChooseListener() {
                @Override
                public void onPickPic() {
                    StatUtils.sendStatistic("commentpg.submitphotobtn", "click");
                    openPhotoAlbum();
                }

                @Override
                public void onTakePic() {
                    StatUtils.sendStatistic("commentpg.submitphotobtn", "click");
                    requestCameraPermission();
                }
            });
            dialog.show();
        }
    }

    private void requestCameraPermission() {
        String[] permissions = new String[]{android.Manifest.permission.CAMERA};
        permissionsManager.requestPermissions((Activity) context, new PermissionsManager.PermissionCallbacks() {
            @Override
            public void onPermissionsDenied(int requestCode, final List<String> deniedPermissions) {
                // A hint dialog is shown only when the first denied permission was refused with
                // never ask again on Marshmallow or higher. Other denials do nothing.
                if (!DensityUtils.isEmpty(deniedPermissions)
                        && PermissionsManager.isMarshmallowOrHigher()
                        && permissionsManager.isNeverAskedAgain(deniedPermissions.get(0))) {
                    (new DeniedPermissionDialog.PermissionsDialogBuilder(context))
                            .setTitle(getResources().getString(R.string.wm_permissions_camera_title))
                            .setDescription(getResources().getString(R.string.wm_permissions_camera_description))
                            .build().show();
                }
            }

            @Override
            public void onPermissionsGranted(int requestCode, List<String> acceptedPermissions) {
                // The photo goes into the public DCIM directory under a time-based name. The path
                // is stored before the listener is called so that onPhotoCaptured can find it.
                // imageOperListener must be set, because it is called without a null check.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getPhotoFileName());
                currentPhotoPath = file.getAbsolutePath();
                imageOperListener.onPhotoTaken(file);
            }
        }, permissions);
    }

    public PermissionsManager getPermissionsManager() {
        return permissionsManager;
    }

    private void openPhotoAlbum() {
        // Buckets are loaded once and cached. The picker opens either way with the remaining
        // capacity, maxImageNum minus the current item count, and the same bucket name.
        if (!ImageBucketCache.getInstance().isLoaded()) {
            ImageFileHelper.loadImageBuckets((Activity) context, new ImageFileHelper.BucketCallback() {
                @Override
                public void onBucketsLoaded(LinkedHashMap<String, ImageBucket> buckets) {
                    ImageBucketCache.getInstance().setBuckets(buckets);
                    ImagePickFragment.toImagePickActivity(context, maxImageNum - imageItems.size(), "所有照片");
                }
            });

        } else {
            ImagePickFragment.toImagePickActivity(context, maxImageNum - imageItems.size(), "所有照片");
        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Names have one-second precision, so two captures in the same second get the same file
        // name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA);
        return "ExampleApp_" + dateFormat.format(date) + ".jpg";
    }


    // 保存拍照路径和已选图片
    static class SavedState extends BaseSavedState {

        List<ImageItem> imageItems = new ArrayList<>();

        String currentPhotoPath;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: superclass state, then the photo path,
            // then the item list.
            currentPhotoPath = in.readString();
            imageItems = in.createTypedArrayList(ImageItem.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentPhotoPath);
            out.writeTypedList(imageItems);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds because onSaveInstanceState in this class returns a SavedState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentPhotoPath = ss.currentPhotoPath;
        // Items that went through a Parcel come back with compressed false and no compressed path.
        imageItems = ss.imageItems;
        refreshShowStatus();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentPhotoPath = currentPhotoPath;
        // The live list is stored, not copied.
        ss.imageItems = imageItems;
        return ss;
    }

    private void previewImage(int index) {
        // Publishes the current items as a bucket under a fixed key and passes that same key to
        // the preview, opened in delete mode at the tapped index.
        ImageBucket imageBucket = new ImageBucket("预览照片", null);
        imageBucket.setImageList(imageItems);
        imageBucket.setCount(imageItems.size());
        ImageBucketCache.getInstance().putBucket("预览照片", imageBucket);
        ImagePreviewFragment.toImagePreviewActivity(context, INTENT_TYPE_DELETE, index, 0, "预览照片");
    }

    private ImgPhotoView.PhotoClickListener photoViewListener = new ImgPhotoView.PhotoClickListener() {
        @Override
        public void onDeleteClick(View anchor, String path) {
            // Slot index equals list index because refreshShowStatus fills slots in list order, so
            // tapping delete on pic_2 removes item 1. The path argument is not used.
            switch (anchor.getId()) {
                case R.id.pic_1:
                    imageItems.remove(0);
                    break;
                case R.id.pic_2:
                    imageItems.remove(1);
                    break;
                case R.id.pic_3:
                    imageItems.remove(2);
                    break;
                case R.id.pic_4:
                    imageItems.remove(3);
                    break;
                case R.id.pic_5:
                    imageItems.remove(4);
                    break;
                case R.id.pic_6:
                    imageItems.remove(5);
                    break;
                default:
                    break;
            }

            refreshShowStatus();

            if (imageOperListener != null) {
                imageOperListener.onImageDeleted();
            }
        }

        @Override
        public void onImageClick(View anchor, String path) {
            // An empty path means the add slot was tapped. The chooser then states the remaining
            // count; for example, a limit of 6 with 2 items offers 4 photos. A toast appears
            // instead when external storage is not mounted.
            if (TextUtils.isEmpty(path)) {
                if (FileUtil.isMediaMounted()) {
                    String tipsMsg = "您可上传" + (maxImageNum - imageItems.size()) + "张照片";
                    showTipsDialog(tipsMsg);
                } else {
                    (new CustomToast(context, "SD卡不可用")).show();
                }
            } else {
                switch (anchor.getId()) {
                    case R.id.pic_1:
                        previewImage(0);
                        break;
                    case R.id.pic_2:
                        previewImage(1);
                        break;
                    case R.id.pic_3:
                        previewImage(2);
                        break;
                    case R.id.pic_4:
                        previewImage(3);
                        break;
                    case R.id.pic_5:
                        previewImage(4);
                        break;
                    case R.id.pic_6:
                        previewImage(5);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * onPhotoTaken receives the target file after camera permission is granted. onImagesChosen and
     * onImageDeleted fire after imageItems has changed and the slots have been refreshed.
     */
    public interface OnImageOperListener {
        void onPhotoTaken(File imageFile);

        void onImagesChosen();

        void onImageDeleted();
    }
}

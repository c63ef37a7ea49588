/*
 * A LinearLayout with six photo slots where the user adds images from the gallery or camera,
 * previews them and deletes them, always showing the next empty slot as an add button. imageItems
 * is the source of truth: refreshPhotos clears every slot and updatePhotoViews refills them in
 * list order, so slot index equals list index. Gallery picks and preview deletions arrive as
 * MessageEvents through EventBus, so registerEventBus must be called before those screens open and
 * release afterwards. For the camera, permission is requested, the target file goes to the
 * listener's onPhotoTaken, and the host later calls addTakenPhoto, which reads the stored
 * currentPhotoPath.
 */
package com.rallavik.order.view;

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

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.permissions.manager.PermissionsManager;
import com.baidu.waimai.permissions.ui.DeniedPermissionDialog;
import com.rallavik.order.R;
import com.rallavik.order.base.ImageBucket;
import com.rallavik.order.base.ImageBucketManager;
import com.rallavik.order.fragment.ImagePickFragment;
import com.rallavik.order.fragment.ImagePreviewFragment;

import de.greenrobot.event.EventBus;
import gpt.ImageUploadHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ImagePickViewGroup extends LinearLayout {
	public static final int DEFAULT_FLAG = 1;
	/**
	 * Public keys and preview-type values shared with the pick and preview screens; previewPhoto
	 * passes PREVIEW_TYPE_DELETE.
	 */
	public static final String KEY_MAX_NUMS = "maxNums";
	public static final String KEY_IMAGE_BUCKET = "imageBucket";
	public static final String KEY_CURRENT_POS = "currentPos";
	public static final String KEY_PREVIEW_TYPE = "previewType";
	public static final String PREVIEW_TYPE_DELETE = "previewTypeDelete";
	public static final String PREVIEW_TYPE_CHOOSE = "previewTypeChoose";
	public static final String PREVIEW_TYPE_QUERY = "previewTypeQuery";

	private ScrollView scrollView = null;
	private Context context;
	private LinearLayout uploadContainer;
	private ImageOperListener imageOperListener;
	private PermissionsManager permissionsManager = new PermissionsManager();

	/**
	 * Number of slots currently filled; updatePhotoViews starts placing items from this index and
	 * resetPhotoViews sets it back to zero.
	 */
	private int photoCount = 0;
	private boolean isRequired = false;
	private boolean showRemindText;

	/**
	 * Target path of the camera photo, set when permission is granted and read by addTakenPhoto;
	 * it is kept in SavedState so it survives the view being recreated in between.
	 */
	private String currentPhotoPath = "";
	private List<ImgPhotoView> photoViews = new ArrayList<>();
	private List<ImageItem> imageItems = new ArrayList<>();
	/**
	 * Default 3; an XML value must be a multiple of 3, and only a value above 3 reveals
	 * uploadContainer.
	 */
	private int maxImageNum = 3;
	/**
	 * Files deleted by release through deleteTempFiles.
	 */
	private ArrayList<File> tempFiles = new ArrayList<>();

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public ImagePickViewGroup(final Context context) {
		this(context, null);
	}

	public ImagePickViewGroup(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImagePickViewGroup(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImagePickViewGroup);
			showRemindText = a.getBoolean(R.styleable.ImagePickViewGroup_isShowNesyText, false);
			maxImageNum = a.getInt(R.styleable.ImagePickViewGroup_maxImageNum, 3);

			// Example: 6 passes, 4 throws IllegalArgumentException; the check only runs when
			// attributes are supplied, so code-built views keep 3.
			if (maxImageNum % 3 != 0) {
				throw new IllegalArgumentException("maxImageNum need to be divisible by 3");
			}
			a.recycle();
		}
		initLayout();
	}

	private void initLayout() {
		inflate(context, R.layout.order_image_pick_viewgroup, this);
		// Without this, onSaveInstanceState and onRestoreInstanceState are not called for this
		// view.
		setSaveEnabled(true);
		bindPhotoViews();
		setPhotoClickListeners();
		updatePhotoViews();
	}

	/**
	 * The order of adds fixes each slot's index, which findEmptyPhotoView, updatePhotoViews and
	 * the click listener all rely on.
	 */
	private void bindPhotoViews() {
		uploadContainer = (LinearLayout) this.findViewById(R.id.upload_images_2);
		final ImgPhotoView photoView1 = (ImgPhotoView) findViewById(R.id.pic_1);
		final ImgPhotoView photoView2 = (ImgPhotoView) findViewById(R.id.pic_2);
		final ImgPhotoView photoView3 = (ImgPhotoView) findViewById(R.id.pic_3);
		final ImgPhotoView photoView4 = (ImgPhotoView) findViewById(R.id.pic_4);
		final ImgPhotoView photoView5 = (ImgPhotoView) findViewById(R.id.pic_5);
		final ImgPhotoView photoView6 = (ImgPhotoView) findViewById(R.id.pic_6);
		photoViews.add(photoView1);
		photoViews.add(photoView2);
		photoViews.add(photoView3);
		photoViews.add(photoView4);
		photoViews.add(photoView5);
		photoViews.add(photoView6);
	}

	/**
	 * Both callbacks map a slot id to its index, relying on slot i showing imageItems element i.
	 * After a delete, refreshPhotos lays out the remaining items again, so later items shift left:
	 * with three items, deleting pic_2 shows items 0 and 2 in pic_1 and pic_2, and pic_3 becomes
	 * the add slot.
	 */
	private ImgPhotoView.ViewClickListener clickListener = new ImgPhotoView.ViewClickListener() {
		@Override
		public void onDeleteClick(View view, String imagePath) {
			int i = view.getId();
			if (i == R.id.pic_1) {
				imageItems.remove(0);

			} else if (i == R.id.pic_2) {
				imageItems.remove(1);

			} else if (i == R.id.pic_3) {
				imageItems.remove(2);

			} else if (i == R.id.pic_4) {
				imageItems.remove(3);

			} else if (i == R.id.pic_5) {
				imageItems.remove(4);

			} else if (i == R.id.pic_6) {
				imageItems.remove(5);

			}
			refreshPhotos();
			if (imageOperListener != null) {
				imageOperListener.onImageDeleted();
			}
		}

		@Override
		public void onContainerClick(View view, String imagePath) {
			// An empty path marks the add slot, because resetPhotoViews clears paths and only
			// filled slots get one. Example: maxImageNum 6 with 2 items gives a count of 4 in the
			// dialog text.
			if (TextUtils.isEmpty(imagePath)) {
				if (!FileUtil.isMediaMounted()) {
					new CustomToast(context, "SD卡不可用").show();
					return;
				}
				final String remindText = "您可上传" + (maxImageNum - imageItems.size()) + "张照片";
				showPhotoSourceDialog(remindText);

			} else {
				int i = view.getId();
				if (i == R.id.pic_1) {
					previewPhoto(0);//透传position

				} else if (i == R.id.pic_2) {
					previewPhoto(1);

				} else if (i == R.id.pic_3) {
					previewPhoto(2);

				} else if (i == R.id.pic_4) {
					previewPhoto(3);

				} else if (i == R.id.pic_5) {
					previewPhoto(4);

				} else if (i == R.id.pic_6) {
					previewPhoto(5);

				}
			}
		}
	};

	/**
	 * When remind text is off, every slot's hint is cleared at creation.
	 */
	private void setPhotoClickListeners() {
		for (int i = 0; i < photoViews.size(); i++) {
			final ImgPhotoView photoView = photoViews.get(i);
			photoView.setViewClickListener(clickListener);
			if (!showRemindText) {
				photoView.setRemindText(null);
			}
		}
	}

	/**
	 * A null or empty list is ignored, so current items stay; a non-empty list is stored by
	 * reference, so later adds and deletes change the caller's list. isRequired picks which hint
	 * text is shown.
	 */
	public void setPhotoList(final List<ImageItem> imageItems, boolean isRequired) {
		this.isRequired = isRequired;
		if (WMUtils.hasContent(imageItems)) {
			this.imageItems = imageItems;
			updatePhotoViews();
		}

		if (showRemindText) {
			for (int i = 0; i < photoViews.size(); i++) {
				final ImgPhotoView photoView = photoViews.get(i);
				if (!isRequired) {
					photoView.setRemindText(context.getResources().getString(R.string.not_necessary_text));
				} else {
					photoView.setRemindText(context.getResources().getString(R.string.add_picture_text));
				}
			}
		}
	}

	public boolean hasPhotos() {
		return WMUtils.hasContent(imageItems);
	}


	/**
	 * Builds files from each item's compressed path; allCompressed reports whether every item's
	 * compression has finished.
	 */
	public ArrayList<File> getImageFiles() {
		ArrayList<File> files = new ArrayList<>();
		for (ImageItem imageItem : this.imageItems) {
			File file = new File(imageItem.getImageCompressPath());
			files.add(file);
		}
		return files;
	}

	public boolean allCompressed() {
		for (ImageItem imageItem : this.imageItems) {
			if (!imageItem.getIsCompress()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Applies only when the first slot is visible, which updatePhotoViews ensures whenever any
	 * slot is.
	 */
	public void setFirstPhotoFocus(boolean hasFocus) {
		if (WMUtils.hasContent(photoViews)) {
			final ImgPhotoView photoView = photoViews.get(0);
			if (photoView != null && photoView.getVisibility() == View.VISIBLE) {
				photoView.setFocusState(hasFocus);
			}
		}

	}

	public void registerEventBus() {
		EventBus.getDefault().register(this);
	}

	/**
	 * Clears the shared ImageBucketManager singleton, dropping loaded gallery buckets and the
	 * preview bucket, and unregisters the registration made by registerEventBus.
	 */
	public void release() {
		deleteTempFiles();
		ImageBucketManager.getInstance().clear();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A null tag marks an empty slot, since updatePhotoViews tags filled slots with their image
	 * path; the first empty one in slot order is returned, or null when all six are filled.
	 */
	private ImgPhotoView findEmptyPhotoView() {
		final Iterator<ImgPhotoView> iterator = photoViews.iterator();
		while (iterator.hasNext()) {
			final ImgPhotoView photoView = iterator.next();

			if (photoView.getTag() == null) {
				return photoView;
			}
		}

		return null;
	}

	/**
	 * Shown only when context is an Activity; otherwise tapping the add slot does nothing.
	 */
	private void showPhotoSourceDialog(final String remindText) {
		if (context instanceof Activity) {
			final PhotoSourceDialog sourceDialog = new PhotoSourceDialog((Activity) context, remindText);
			sourceDialog.setPhotoSourceListener(new PhotoSourceDialog.PhotoSourceListener() {
				@Override
				public void onGalleryChosen() {
					StatUtils.sendStatistic("commentpg.submitphotobtn", "click");
					openGalleryPicker();
				}

				@Override
				public void onCameraChosen() {
					StatUtils.sendStatistic("commentpg.submitphotobtn", "click");

					requestCameraPermission();
				}
			});
			sourceDialog.showDialog();
		}
	}

	/**
	 * Casts context to Activity. On grant it builds a file in the public DCIM directory, keeps its
	 * path for addTakenPhoto and hands the file to the listener.
	 */
	private void requestCameraPermission() {
		final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
		final String[] manifestPermissions = new String[]{PERMISSION_CAMERA};
		permissionsManager.requestPermissions((Activity) context, new PermissionsManager.PermissionCallbacks() {
			@Override
			public void onPermissionsGranted(int requestCode, List<String> perms) {
				final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), createPhotoFileName());
				currentPhotoPath = file.getAbsolutePath();
				imageOperListener.onPhotoTaken(file);
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<String> perms) {
				// A guidance dialog appears only on Marshmallow or later when the first denied
				// permission is marked never ask again; every other denial is silent.
				if (WMUtils.isListEmpty(perms)) {
					return;
				}
				if (PermissionsManager.isMarshmallowOrHigher()
						&& permissionsManager.isNeverAskedAgain(perms.get(0))) {
					// 用户不再询问时, 弹窗提示去设置页修改
					final DeniedPermissionDialog.PermissionsDialogBuilder builder = new DeniedPermissionDialog.PermissionsDialogBuilder(
							context);
					builder.setTitle(
							getResources().getString(R.string.wm_permissions_camera_title)).setDescription(
							getResources().getString(R.string.wm_permissions_camera_description)).build().show();
				}
			}

		}, manifestPermissions);
	}

	/**
	 * Gives the host the manager used for the camera request.
	 */
	public PermissionsManager getPermissionsManager() {
		return permissionsManager;
	}

	/**
	 * Loaded buckets are reused; otherwise they are loaded first and the picker opens in the
	 * callback. The allowed pick count is the free slots, e.g. 6 minus 4 items gives 2.
	 */
	private void openGalleryPicker() {
		// 图片数据都已加载的情况下可以复用, 直接打开相册显示
		if (!ImageBucketManager.getInstance().hasImageBuckets()) {
			ImageUploadHelper.loadImageBuckets((Activity) context, new ImageUploadHelper.BucketsLoadedCallback() {
				@Override
				public void onBucketsLoaded(LinkedHashMap<String, ImageBucket> imageBuckets) {
					ImageBucketManager.getInstance().setImageBuckets(imageBuckets);
					ImagePickFragment.launch(context, maxImageNum - imageItems.size(), "所有照片");
				}
			});
		} else {
			ImagePickFragment.launch(context, maxImageNum - imageItems.size(), "所有照片");
		}
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		final SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		currentPhotoPath = ss.currentPath;
		imageItems = ss.imageItems;
		refreshPhotos();
	}

	@Nullable
	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);
		ss.currentPath = currentPhotoPath;
		ss.imageItems = imageItems;
		return ss;
	}

	/**
	 * The Parcel constructor reads the path then the list in the same order writeToParcel writes
	 * them; the two must change together.
	 */
	static class SavedState extends BaseSavedState {
		String currentPath;
		List<ImageItem> imageItems = new ArrayList<>();

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			currentPath = in.readString();
			imageItems = in.createTypedArrayList(ImageItem.CREATOR);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(currentPath);
			out.writeTypedList(imageItems);
		}

		public static final Parcelable.Creator<SavedState> CREATOR
				= new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

	}


	/**
	 * Hands each temp file's path to FileUtil.deleteTempFile; the list itself is not cleared.
	 */
	private void deleteTempFiles() {
		if (tempFiles == null || tempFiles.isEmpty()) {
			return;
		}
		for (File file : tempFiles) {
			FileUtil.deleteTempFile(file.getAbsolutePath());
		}
	}

	/**
	 * Uses currentPhotoPath, so the camera flow must have set it first. The id is the current time
	 * in milliseconds; the item is marked, unlike gallery items, compression starts, and the
	 * gallery is told about the new file. No listener callback fires here.
	 */
	public void addTakenPhoto() {
		final ImageItem imageItem = new ImageItem(System.currentTimeMillis() + "", currentPhotoPath);
		imageItem.setMarked();
		imageItem.uploadImageCompress();
		imageItems.add(imageItem);
		WMUtils.notifyGalleryNewPic(context, new File(currentPhotoPath));
		refreshPhotos();
	}


	/**
	 * Called by EventBus for posted MessageEvents once registerEventBus has run. Chosen images are
	 * unmarked, start compression and are appended after existing items; a preview deletion
	 * removes the matching item by equals.
	 */
	public void onEvent(final MessageEvent event) {
		if (event != null) {
			switch (event.getType()) {
				case IMAGES_HAVE_CHOSEN:
					final List<ImageItem> images = (List<ImageItem>) event.getObj();
					for (ImageItem imageItem : images) {
						imageItem.setUnMarked();
						imageItem.uploadImageCompress();
					}
					imageItems.addAll(images);
					refreshPhotos();
					if (imageOperListener != null) {
						imageOperListener.onImagesChosen();
					}
					break;

				case IMAGE_CHOSEN_DELETE:
					final ImageItem imageItem = (ImageItem) event.getObj();
					imageItems.remove(imageItem);
					refreshPhotos();
					if (imageOperListener != null) {
						imageOperListener.onImageDeleted();
					}
					break;

				default:
					break;
			}

		}
	}

	public void setOnImageOperListener(ImageOperListener imageOperListener) {
		this.imageOperListener = imageOperListener;
	}

	/**
	 * 刷新图片展示
	 */
	public void refreshPhotos() {
		resetPhotoViews();
		updatePhotoViews();
	}

	/**
	 * Hides every slot and the second row; updatePhotoViews then shows only the slots it fills
	 * plus the add slot.
	 */
	private void resetPhotoViews() {
		for (int i = 0; i < photoViews.size(); i++) {
			photoViews.get(i).setTag(null);
			photoViews.get(i).setImagePath(null);
			photoViews.get(i).setVisibility(View.INVISIBLE);
		}
		photoCount = 0;
		uploadContainer.setVisibility(View.GONE);
	}

	/**
	 * Example with maxImageNum 6 and 4 items from photoCount 0: pic_1 to pic_4 get paths, filling
	 * pic_3 shows uploadContainer, and pic_5 becomes the add slot labelled "5/6". With 6 items no
	 * add slot is shown; items past the sixth find no empty slot and are not displayed.
	 */
	private void updatePhotoViews() {
		int currentSize = imageItems.size();
		for (int i = photoCount; i < currentSize; i++) {
			final ImgPhotoView photoView = findEmptyPhotoView();

			if (photoView != null && photoView.getId() == R.id.pic_3 && maxImageNum > 3) {
				uploadContainer.setVisibility(View.VISIBLE);
			}

			if (photoView != null) {
				photoCount++;
				final ImageItem imageItem = imageItems.get(i);
				photoView.setVisibility(View.VISIBLE);
				photoView.setTag(imageItem.getImagePath());
				photoView.setImagePath(imageItem.getImagePath());
			}
		}

		if (photoCount < photoViews.size()) {
			photoViews.get(photoCount).setVisibility(View.VISIBLE);
			if (photoCount == 0) {
				// The optional-text hint needs both remind text enabled and the photos not
				// required; otherwise the add-picture hint is used.
				if (showRemindText && !isRequired) {
					photoViews.get(0).setRemindText(context.getResources().getString(R.string.not_necessary_text));
				} else {
					photoViews.get(0).setRemindText(context.getResources().getString(R.string.add_picture_text));
				}

			} else {
				photoViews.get(photoCount).setRemindText((currentSize + 1) + "/" + maxImageNum);
			}
		}
	}

	/**
	 * The timestamp stops at seconds, so two photos taken in the same second get the same name.
	 */
	private String createPhotoFileName() {
		final Date date = new Date(System.currentTimeMillis());
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA);
		final String fileName = "示例应用_" + dateFormat.format(date);
		return fileName + ".jpg";
	}

	/**
	 * Registers a bucket holding the live imageItems list under the preview name, then opens the
	 * preview in delete mode at index i; deletions reported as IMAGE_CHOSEN_DELETE are handled in
	 * onEvent.
	 */
	private void previewPhoto(int i) {
		final ImageBucket bucket = new ImageBucket("预览照片", null);
		bucket.setImageList(imageItems);
		bucket.setCount(imageItems.size());
		ImageBucketManager.getInstance().putImageBucket("预览照片", bucket);

		ImagePreviewFragment.start(context, ImagePickViewGroup.PREVIEW_TYPE_DELETE, i, 0, "预览照片");
	}

	/**
	 * Host callbacks: onPhotoTaken receives the camera target file, and the other two fire after
	 * gallery additions and deletions.
	 */
	public interface ImageOperListener {
		void onPhotoTaken(File photoFile);

		void onImagesChosen();

		void onImageDeleted();
	}

}

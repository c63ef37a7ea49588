/*
 * Shows a bottom sheet where the user takes a photo with a camera app or picks one from the
 * gallery, then passes the chosen file path to a caller-supplied callback and closes. A caller
 * enters through start, which stores the callback in a static field before launching this
 * activity. The buttons launch the camera or picker for a result, and onActivityResult turns that
 * result into a path. The camera only launches once the CAMERA permission is granted through the
 * permissions manager, which relies on onRequestPermissionsResult forwarding to it.
 */
package com.rallavik.router.web;

import android.Manifest;
import android.app.Activity;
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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FileUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.permissions.manager.PermissionsManager;
import com.baidu.waimai.permissions.ui.DeniedPermissionDialog;
import com.rallavik.router.R;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ChoosePhotoUtilActivity extends BaseActivity {

	/**
	 * The request codes let onActivityResult tell a camera result (0) from a gallery result (1).
	 */
	private static final int REQUEST_TAKE_PHOTO = 0;
	private static final int REQUEST_PICK_PHOTO = 1;

	private TextView cancelButton;
	private TextView takePicButton;
	private TextView pickPicButton;
	private TextView remindMessage;

	/**
	 * Absolute path of the photo file; for the camera it is set before launch, so it is saved in
	 * onSaveInstanceState to survive recreation while the camera app is in front.
	 */
	private String currentPhotoPath = ""; //图片路径

	private PermissionsManager permissionsManager = new PermissionsManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_photo_choose_list);
		// The window is the sheet, at the bottom and as high as its choices: the dim above it is outside.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);

		remindMessage = (TextView) $(R.id.remind_message);
		remindMessage.setVisibility(View.GONE);

		cancelButton = (TextView) $(R.id.cancel);
		// Cancel and back both post the same event with an empty string, so listeners see one
		// signal however the sheet is dismissed.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SELECT_PHOTO));
				finish();
			}
		});

		pickPicButton = (TextView) $(R.id.pick_pic);
		pickPicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchPicker(ChoosePhotoUtilActivity.this);
			}
		});

		takePicButton = (TextView) $(R.id.take_pic);
		takePicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   requestCameraPermission();
			}
		});

		// Tapping the dim area outside the sheet also closes it through finish, but without
		// posting the cancel event.
		setFinishOnTouchOutside(true);
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the same sheet animations on exit as start uses on entry.
		overridePendingTransition(R.anim.dialog_view_in_anim, R.anim.dialog_view_out_anim);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	protected void onDestroy() {
		// Clearing the static callback stops a finished sheet from holding on to the caller; the
		// copy kept by onSaveInstanceState survives this for recreation.
		callback = null;
		super.onDestroy();
	}

	private void launchPicker(Activity activity) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		// If no app handles the intent, nothing is started and the sheet stays open.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
		}
	}

	private void launchCamera(Activity activity) {
		// The camera writes its full image into this new file in the public DCIM folder, named by
		// createImageFileName.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), createImageFileName());
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			// The path is recorded only when a camera app exists, so a failed launch leaves the
			// previous value in place.
			currentPhotoPath = file.getAbsolutePath();
			activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
		}
	}

	private void requestCameraPermission() {
		String[] permissions = new String[]{Manifest.permission.CAMERA};
		permissionsManager.requestPermissions(this, new PermissionsManager.PermissionCallbacks() {
			@Override
			public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {
				launchCamera(ChoosePhotoUtilActivity.this);
			}

			@Override
			public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
				// An ordinary denial does nothing. The dialog explaining the camera permission
				// appears only when the first denied permission is marked never-ask-again on
				// Marshmallow or later, where the system will no longer prompt.
				if (!WMUtils.isListEmpty(deniedPermissions)) {
					if (PermissionsManager.isMarshmallowOrHigher() &&
							permissionsManager.isNeverAskedAgain(deniedPermissions.get(0))) {
						new DeniedPermissionDialog.PermissionsDialogBuilder(ChoosePhotoUtilActivity.this).
								setTitle(getResources().getString(R.string.wm_permissions_camera_title)).
								setDescription(getResources().getString(R.string.wm_permissions_camera_description))
								.build().show();
					}
				}
			}
		}, permissions);
	}

	private String createImageFileName() {
		// Names differ by the current time in milliseconds; for example, 1234 gives
		// "waimai_tmp_1234.jpg".
		String timeStamp = "waimai_tmp_" + System.currentTimeMillis();
		return timeStamp + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_TAKE_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					// On success the new file is announced to the gallery before the caller gets
					// its path; on any other result the camera's target file is deleted.
					WMUtils.notifyGalleryNewPic(this, new File(currentPhotoPath));
					notifyCallback(currentPhotoPath);
					finish();
				} else {
					FileUtil.deleteTempFile(currentPhotoPath);
					finish();
				}
				break;
			case REQUEST_PICK_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					// The picker returns a content Uri, which FileUtil.getPath turns into a file
					// path for the callback.
					currentPhotoPath = FileUtil.getPath(this, uri);
					notifyCallback(currentPhotoPath);
					finish();
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}

	public static void start(Activity activity, PhotoChooseCallback callback) {
		// The callback cannot travel in an Intent, so it is kept in a static field; calling start
		// again replaces it, so only one caller is served at a time.
		ChoosePhotoUtilActivity.callback = callback;
		Intent i = new Intent();
		i.setClass(activity, ChoosePhotoUtilActivity.class);
		activity.startActivity(i);
		if(activity instanceof Activity) {
			activity.overridePendingTransition(R.anim.dialog_view_in_anim, R.anim.dialog_view_out_anim);
		}
	}

	private static PhotoChooseCallback callback;
	public static class PhotoChooseCallback {
		public static PhotoChooseCallback callback;
		/**
		 * The base method does nothing, so a result reaches a caller only if its subclass
		 * overrides this.
		 */
		void onPhotoChosen(Activity activity, String path) {

		}
	}
	
    private void notifyCallback(String path) {
		// With no callback stored, the path is dropped, though the sheet still finishes.
		if(callback != null) {
			callback.onPhotoChosen(this, path);
		}
	}
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       // Forwarding lets the manager invoke the granted or denied callbacks; without it, the
       // camera never launches.
       permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onDestroy follows and nulls the outer field, so the callback is parked in the nested
		// class's static field, then moved back and cleared in onRestoreInstanceState.
		PhotoChooseCallback.callback = ChoosePhotoUtilActivity.callback;
		outState.putString("mCurrentPhotoPath", currentPhotoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ChoosePhotoUtilActivity.callback = PhotoChooseCallback.callback;
		// Restores the camera file path so that a result arriving after recreation still finds the
		// photo.
		currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		PhotoChooseCallback.callback = null;
	}

	@Override
	public void onBackPressed() {
		EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SELECT_PHOTO));
		super.onBackPressed();
	}
}

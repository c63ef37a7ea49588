/*
 * Shows a photo the user picked. The chosen file is stored as the photo view's tag, loaded into
 * that view through ImageLoader, and then the activity is notified.
 */
package com.baidu.lbs.waimai;

import com.baidu.lbs.waimai.util.ChoosePhotoUtilActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

final class ShopComplainPhotoListener implements ChoosePhotoUtilActivity.PhotoChooseCallback{
	private ShopComplainActivity activity;
	ShopComplainPhotoListener(ShopComplainActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onPhotoSelected(String picPath) {
		activity.photoView.setTag(new File(picPath));
		ImageLoader.getInstance().displayImage("file://" + picPath, this.activity.photoView, activity.displayOptions);
		activity.onPhotoChosen();
	}
}

/*
 * Shows one dish picture as a page of the detail screen. The fragment reads "image_url" from its
 * arguments and turns it into two URLs through HDUtil, a thumbnail and a detail version. It then
 * builds a Fresco controller that shows the thumbnail first and replaces it with the full image.
 * The four visibility hooks from the base class are left empty, since a still picture has no
 * playback to pause.
 */
package com.rallavik.shopmenu.widget;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.rallavik.shopmenu.ShopMenuResources;

public class StarbucksDetailPictureFragment extends StarbucksDetailsBaseFragment{
	private SimpleDraweeView pictureView;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater,container,savedInstanceState);
		// Because the layout is inflated with a null parent, the layout_ attributes on its root
		// are not resolved against the container.
		View view = inflater.inflate(ShopMenuResources.LayoutRes.item_shopmenu_details_picture_layout,null);
		initPicture(view);
		return view;
	}
	/**
	 * 初始化图片
	 * @param root
	 */
	private void initPicture(View root){
		pictureView = (SimpleDraweeView)root.findViewById(ShopMenuResources.IdRes.mermaid_shopmenu_details_picture);

		// getArguments() must be non-null, so the fragment has to be created with an arguments
		// bundle; a missing or empty "image_url" becomes "" before it reaches HDUtil.
		String path = (String) getArguments().get("image_url");
		if (TextUtils.isEmpty(path)){
			path = "";
		}
		Uri lowUri = Uri.parse(HDUtil.getDishThumbUrl(getActivity(),path));
		Uri highUri = Uri.parse(HDUtil.getDishDetailUrl(getActivity(),path));
		if (lowUri == null && highUri == null){
			return;
		}
		// setOldController hands the previous controller to the builder so Fresco can reuse it,
		// and setAutoPlayAnimations starts animated images as soon as they load.
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setLowResImageRequest(ImageRequest.fromUri(lowUri))
				.setImageRequest(ImageRequest.fromUri(highUri))
				.setAutoPlayAnimations(true)
				.setOldController(pictureView.getController())
				.build();
		pictureView.setController(controller);
	}

	@Override
	public void onShow() {
		//do nothing
	}

	@Override
	public void onSuspend() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onRestore() {

	}
}

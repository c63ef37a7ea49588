/*
 * A details-page fragment that plays one video: a picture layer with a spinner or start button
 * covers the video controller until the controller calls onReady, then the controller is shown. On
 * Wi-Fi the data source is set at once, otherwise loading waits for a tap on the start button,
 * which checks the network first. The fragment is the controller's listener, and its onShow,
 * onHide, onSuspend and onRestore callbacks pause, resume or re-prepare playback through pause
 * flags kept on the controller. Lifecycle methods pause playback and release the controller.
 */
package com.rallavik.shopmenu.widget;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.NetTipToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.videoview.WMTextureVideoController;

public class StarbucksDetailVideoFragment extends StarbucksDetailsBaseFragment implements WMTextureVideoController.VideoControllerListener{
	private WMTextureVideoController videoController;
	private RelativeLayout pictureLayout;
	private SimpleDraweeView assistPicture;
	private TextView startButton;
	private ProgressBar loadingBar;
	private NetTipToast netTipToast;
	private String videoUrl;
	private String imageUrl;
	/**
	 * Kept here as well as on the controller so a value set before the views exist is applied in
	 * initViews.
	 */
	private boolean leftRightPaused = false;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the layout's root layout_* attributes are not applied
		// here.
		View view = inflater.inflate(ShopMenuResources.LayoutRes.item_shopmenu_details_video_layout, null);
		initViews(view);

		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the overlay button is restored here; playback is not resumed.
		if (null != videoController) {
			if(videoController.isPaused()){
				videoController.showPlayButton();
			} else if (videoController.isComplete()) {
				videoController.showReplayButton();
			}
		}
	}
	
	private void initViews(View root){
		// getArguments() must be non-null. With an empty or null video url nothing below runs: no
		// listeners, no data source, and every view keeps its layout default.
		videoUrl = (String)getArguments().get("video_url");
		imageUrl = (String)getArguments().get("image_url");
		videoController = (WMTextureVideoController) root.findViewById(ShopMenuResources.IdRes.mermaid_video_controller);
		videoController.setVideoControllerListener(this);
		videoController.setLeftRightOperPause(leftRightPaused);
		pictureLayout = (RelativeLayout) root.findViewById(ShopMenuResources.IdRes.picture_layout);
		assistPicture = (SimpleDraweeView)root.findViewById(ShopMenuResources.IdRes.mermaid_shopmenu_details_assist_picture);
		loadingBar = (ProgressBar)root.findViewById(ShopMenuResources.IdRes.original_loading);
		startButton = (TextView)root.findViewById(ShopMenuResources.IdRes.original_start);

		if (!TextUtils.isEmpty(videoUrl)) {
			pictureLayout.setVisibility(View.VISIBLE);
			assistPicture.setVisibility(View.VISIBLE);
			// Uri.parse throws on null, so a missing image url becomes an empty string.
			if (TextUtils.isEmpty(imageUrl)){
				imageUrl = "";
			}
			assistPicture.setImageURI(Uri.parse(imageUrl));
			if(Utils.isWifiConnected(getContext())){
				// A fragment paused by a sideways move shows the start button instead of the
				// spinner, yet the data source is still set below in both cases.
				if (!leftRightPaused) {
					loadingBar.setVisibility(View.VISIBLE);
					startButton.setVisibility(View.GONE);
				}else {
					loadingBar.setVisibility(View.GONE);
					startButton.setVisibility(View.VISIBLE);
				}
				// On Wi-Fi a tap only swaps the button for the spinner, since loading has already
				// begun.
				startButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (startButton != null){
							if (startButton.getVisibility() == View.VISIBLE){
								loadingBar.setVisibility(View.VISIBLE);
								startButton.setVisibility(View.GONE);
							}
						}
					}
				});
				// INVISIBLE rather than GONE keeps the controller in the layout while it prepares;
				// onReady shows it.
				videoController.setVisibility(View.INVISIBLE);
				videoController.setDataSource(videoUrl);
			} else {
				loadingBar.setVisibility(View.GONE);
				startButton.setVisibility(View.VISIBLE);
				startButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (startButton != null){
							if (startButton.getVisibility() == View.VISIBLE && getContext() != null) {
								// When checkNetStatus returns 0 only the tip is shown: nothing
								// loads and the start button stays.
								if(NetworkStatsUtil.checkNetStatus(getContext()) == 0){
									// The toast is made on first need and reused on later taps.
									if (netTipToast == null){
										netTipToast = new NetTipToast(getContext());
										netTipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
									}
									netTipToast.show("当前网络不可用", Toast.LENGTH_SHORT);
								} else if(!Utils.isWifiConnected(getContext())){
									if (netTipToast == null){
										netTipToast = new NetTipToast(getContext());
										netTipToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
									}
									netTipToast.show("当前非WI-FI播放，请注意流量消耗", Toast.LENGTH_SHORT);
									loadingBar.setVisibility(View.VISIBLE);
									startButton.setVisibility(View.GONE);
									videoController.setVisibility(View.INVISIBLE);
									videoController.setDataSource(videoUrl);
									videoController.setConnect4G(true);
								}else {
									loadingBar.setVisibility(View.VISIBLE);
									startButton.setVisibility(View.GONE);
									videoController.setVisibility(View.INVISIBLE);
									videoController.setDataSource(videoUrl);
									videoController.setConnect4G(false);
								}
							}
						}
					}
				});
			}
		}
	}
	
	/**
	 * Safe to call before onCreateView: the flag is stored and only forwarded once a controller
	 * exists.
	 */
	public void setLeftRightPause(boolean leftRightPause) {
		leftRightPaused = leftRightPause;
		if (null != videoController) videoController.setLeftRightOperPause(leftRightPause);
	}

	@Override
	public void onReady() {
		videoController.setVisibility(View.VISIBLE);
		pictureLayout.setVisibility(View.GONE);
	}

	@Override
	public void onShow() {
		if (videoController != null){
			// Playback resumes only when the pause came from onHide (top-bottom flag set) and not
			// from the user; the flag is then cleared either way.
			if(videoController.isPaused() && !videoController.isManualOperPause() && videoController.isTopBottomOperPause()){
				videoController.onPlayStarted();
			}
			videoController.setTopBottomOperPause(false);
		}
	}

	@Override
	public void onSuspend() {
		// The sideways flag is set before pausing, so initViews and the controller both see it.
		setLeftRightPause(true);
		if (videoController != null){
			if(videoController.isPlaying()){
				videoController.onPaused();
			}
		}
	}

	@Override
	public void onHide() {
		if (videoController != null){
			// A finished video is left alone, but the top-bottom flag is always set so onShow can
			// tell this hide happened.
			if(videoController.isPlaying() && !videoController.isComplete()){
				videoController.onPaused();
			}
			videoController.setTopBottomOperPause(true);
		}

	}

	/**
	 * A controller still preparing gets the picture and spinner back. A prepared one is re-driven
	 * through onPrepared with its duration.
	 */
	@Override
	public void onRestore() {
		// Clears the sideways flag set by onSuspend before restoring the view state.
		setLeftRightPause(false);
		if(videoController != null){
			if(videoController.isPreparing()){
				pictureLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.INVISIBLE);
				videoController.setVisibility(View.INVISIBLE);
			}else if(videoController.isPrepared()){
				videoController.onPrepared(videoController.getDuration());
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		if(videoController != null){
			if (videoController.isPlaying()){
				videoController.onPaused();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (null != videoController) videoController.setConnect4G(true);
	}

	@Override
	public void onDestroy() {
		if (videoController != null){
			// The controller is released before the fragment's own teardown in super.onDestroy.
			videoController.release();
		}

		super.onDestroy();
	}
	
	
}

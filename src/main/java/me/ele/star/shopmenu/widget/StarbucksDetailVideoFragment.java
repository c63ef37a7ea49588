/*
 * Shows a video on a details page: the arguments supply the video and cover image URLs, initViews
 * then either loads the video at once on Wi-Fi or waits for a tap, and the controller's onReady
 * callback swaps the cover for the video. The operPaused flag is shared by initViews,
 * setOperPaused, pauseVideo and resumeVideo, and is pushed to the controller as its left-right
 * pause state. onHide/onShow and the fragment lifecycle pause, resume and release the controller;
 * onShow restarts only playback that onHide paused, not playback the user paused.
 */
package me.ele.star.shopmenu.widget;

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

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.NetTipToast;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.videoview.WMTextureVideoController;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class StarbucksDetailVideoFragment extends StarbucksDetailsBaseFragment implements WMTextureVideoController.VideoControllerListener {

    public WMTextureVideoController videoController;
    public String videoUrl;
    public String imageUrl;

    public RelativeLayout pictureLayout;
    public SimpleDraweeView assistPicture;
    public ProgressBar loadingBar;
    public TextView startButton;

    public NetTipToast tipView;

    /**
     * Can be set before the views exist; initViews reads it to choose between the spinner and the
     * start button on Wi-Fi.
     */
    public boolean operPaused = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The result of super.onCreateView is discarded, so the returned view is always this
        // inflated layout.
        View itemView = inflater.inflate(ShopMenuResources.LayoutRes2.item_shopmenu_details_video_layout, null);
        initViews(itemView);
        return itemView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoController != null) {
            // A controller that was paused gets its detector set up again; one that has played to
            // the end shows the replay control instead.
            if (videoController.isPaused()) {
                videoController.initDetector();
            } else if (videoController.isComplete()) {
                videoController.showReplay();
            }
        }
    }

    private void initViews(View rootView){
        // getArguments() must be non-null; a missing key yields null, which the isEmpty checks
        // below treat the same as an empty string.
        videoUrl = (String) getArguments().get("video_url");
        imageUrl = (String) getArguments().get("image_url");

        videoController = (WMTextureVideoController) rootView.findViewById(ShopMenuResources.IdRes2.mermaid_video_controller);
        videoController.setVideoControllerListener(this);
        videoController.setLeftRightOperPause(operPaused);

        pictureLayout = (RelativeLayout) rootView.findViewById(ShopMenuResources.IdRes2.picture_layout);

        assistPicture = (SimpleDraweeView) rootView.findViewById(ShopMenuResources.IdRes2.mermaid_shopmenu_details_assist_picture);

        loadingBar = (ProgressBar) rootView.findViewById(ShopMenuResources.IdRes2.original_loading);
        startButton = (TextView) rootView.findViewById(ShopMenuResources.IdRes2.original_start);

        // With no video URL, nothing below runs and every view keeps its layout default.
        if (!TextUtils.isEmpty(videoUrl)) {
            pictureLayout.setVisibility(View.VISIBLE);
            assistPicture.setVisibility(View.VISIBLE);
            // An empty string is parsed in place of null, so setImageURI always receives a Uri.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = "";
            }
            assistPicture.setImageURI(Uri.parse(imageUrl));

            // On Wi-Fi the source is set at once, so loading starts without a tap; the controller
            // stays INVISIBLE until onReady shows it and hides the cover.
            if (Utils.isWifiConnected(getContext())) {
                // If an operation paused playback before the views were built, the start button is
                // shown in place of the spinner.
                if (operPaused==false) {
                    loadingBar.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                } else {
                    loadingBar.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                }

                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This tap only swaps the start button for the spinner; the data source
                        // was already set below.
                        if (null != startButton && startButton.getVisibility() == View.VISIBLE) {
                            loadingBar.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.GONE);
                        }


                    }
                });
                videoController.setVisibility(View.INVISIBLE);
                videoController.setDataSource(videoUrl);

            } else {
                // Off Wi-Fi, nothing loads until the start button is tapped, and the network is
                // checked again at tap time.
                loadingBar.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null == startButton || startButton.getVisibility() != View.VISIBLE){
                            return;
                        }
                        if (getContext() == null) {
                            return;
                        }
                        // A network type of 0 only shows a tip and starts nothing, so the start
                        // button stays visible.
                        if (NetworkUtils.getNetworkType(getContext()) == 0) {
                            if (tipView == null) {
                                // The toast is created lazily and reused by both branches, so its
                                // gravity is set only once.
                                tipView = new NetTipToast(getContext());
                                tipView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 200);
                            }
                            tipView.showMessage("当前网络不可用", Toast.LENGTH_SHORT);
                        } else if (!Utils.isWifiConnected(getContext())) {
                            if (tipView == null) {
                                tipView = new NetTipToast(getContext());
                                tipView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 200);
                            }
                            String tips = "当前非WI-FI播放，请注意流量消耗";
                            tipView.showMessage(tips, Toast.LENGTH_SHORT);
                            loadingBar.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.GONE);
                            videoController.setVisibility(View.INVISIBLE);
                            videoController.setDataSource(videoUrl);
                            videoController.setConnect4G(true);
                        } else {
                            loadingBar.setVisibility(View.VISIBLE);
                            startButton.setVisibility(View.GONE);
                            videoController.setVisibility(View.INVISIBLE);
                            videoController.setDataSource(videoUrl);
                            videoController.setConnect4G(false);
                        }
                    }
                });
            }


        }

    }

    /**
     * Safe to call before initViews: the flag is stored here and applied when initViews finds the
     * controller.
     */
    public void setOperPaused(boolean operPaused) {
        this.operPaused = operPaused;
        if (videoController != null) {
            videoController.setLeftRightOperPause(operPaused);
        }
    }

    @Override
    public void onHide() {
        if (videoController != null) {
            // Only active, unfinished playback is paused; the top-bottom mark is then set so that
            // onShow knows the pause came from hiding.
            if (videoController.isPlaying() && !videoController.isComplete()) {
                videoController.onPause();
            }
            videoController.setTopBottomOperPause(true);
        }
    }

    @Override
    public void onShow() {
        if (videoController != null) {
            // Playback restarts only if it is paused, the user did not pause it, and onHide set
            // the mark; the mark is cleared in every case, so a second onShow does nothing.
            if (videoController.isPaused() && !videoController.isManualOperPause()
                    && videoController.isTopBottomOperPause()) {
                videoController.onPlay();
            }
            videoController.setTopBottomOperPause(false);
        }
    }

    @Override
    public void pauseVideo() {
        // The flag is recorded first, so views built later start with the start button instead of
        // the spinner.
        setOperPaused(true);
        if (videoController != null && videoController.isPlaying()) {
            videoController.onPause();
        }
    }

    @Override
    public void resumeVideo() {
        setOperPaused(false);
        if (videoController != null) {
            // While the video is still preparing, the cover and spinner come back and the
            // controller stays hidden until onReady; once prepared, the known duration is passed
            // to the controller again.
            if (videoController.isPreparing()) {
                pictureLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                videoController.setVisibility(View.INVISIBLE);
            } else if (videoController.isPrepared()) {
                videoController.onDurationKnown(videoController.getDuration());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoController != null && videoController.isPlaying()) {
            videoController.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoController != null) {
            // After a stop, the controller gets setConnect4G(true) whatever the current network
            // is.
            videoController.setConnect4G(true);
        }
    }

    @Override
    public void onDestroy() {
        if (videoController != null) {
            // The player is released before the base class teardown runs.
            videoController.release();
        }
        super.onDestroy();
    }

    @Override
    public void onReady() {
        // The controller calls this when the video can be shown: the video surface becomes visible
        // and the cover layout is removed from view.
        videoController.setVisibility(View.VISIBLE);
        pictureLayout.setVisibility(View.GONE);
    }
}

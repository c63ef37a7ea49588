/*
 * Runs pose detection alongside a camera preview and starts a countdown once a frame matches the
 * chosen pose well enough. onPrepare loads the posture net through a listener, onReady installs a
 * pose template and fades in its mask image, and while detection is ready each preview frame is
 * queued to a background HandlerThread. When a match scores above the threshold, a countdown is
 * started on the main thread, and its onFinish reports success through the callback. Atomic flags
 * carry state between threads, and the instance lock guards the net and the destroyed flag;
 * onDestory releases the net and quits the thread.
 */
package com.taobao.android.pissarro.album.delegate;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.core.AliNNRotateType;
import com.taobao.android.alinnkit.intf.NetPreparedListener;
import com.taobao.android.alinnkit.net.AliNNPostureNet;
import com.taobao.android.alinnkit.posture.PostureMatchResult;
import com.taobao.android.alinnkit.posture.PostureMatchTemplate;
import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.adaptive.image.ImageLoaderListener;
import com.taobao.android.pissarro.adaptive.image.ImageResult;
import com.taobao.android.pissarro.album.entities.Posture;
import com.taobao.android.pissarro.album.view.CountDownView;
import com.taobao.android.pissarro.util.ToastUtils;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class PostureDetectDelegate implements Handler.Callback, CountDownView.Callback {

    /**
     * Frames are processed on this thread; it is started in the constructor and quit in onDestory.
     */
    private HandlerThread mHandlerThread = new HandlerThread("detectPosture", HandlerThread.MIN_PRIORITY);
    private Handler mBackgroundHandler = null;
    /**
     * Set once a match clears the threshold so later frames are skipped; only onResume clears it.
     */
    private AtomicBoolean mIsFindBestPosture = new AtomicBoolean(false);
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates onPreviewFrame: onReady sets it only when the posture has a template, and onDismiss
     * clears it.
     */
    private AtomicBoolean mPostureDetectReady = new AtomicBoolean(false);
    /**
     * onReady clears the list before adding, so it holds at most one template.
     */
    private Vector<PostureMatchTemplate> mMatchTemplates = new Vector<>();

    private Context mContext;
    private FrameLayout mRootView;
    private OnPostureDelegateCallback mCallback;
    private CountDownView mCountDownView;
    private View mMaskLayerView;

    private Camera.Size mPreviewSize;
    private AliNNFlipType mAliNNFlipType;
    private AliNNRotateType mAliNNRotateType;

    private AliNNPostureNet mAliNNPostureNet;
    /**
     * Read and written under the instance lock together with mAliNNPostureNet, so a net that
     * arrives after destroy is released rather than kept.
     */
    private boolean mIsDestroyed = false;
    public static final int DETECT_POSE_WHAT = 101;

    public interface OnPostureDelegateCallback {
        void onDetectSuccess();
    }

    public PostureDetectDelegate(Context context) {
        mContext = context;
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mHandlerThread.start();
        mBackgroundHandler = new Handler(mHandlerThread.getLooper(), this);

        // Both views are inflated without a parent and attached later by setRootView and
        // setMaskLayer.
        mCountDownView = (CountDownView) LayoutInflater.from(mContext).inflate(R.layout.pissarro_camera_countdown, null);
        mMaskLayerView = LayoutInflater.from(mContext).inflate(R.layout.pissarro_camera_mask_layer, null);
    }

    public void setRootView(FrameLayout rootView) {
        mRootView = rootView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // A view can have only one parent, so this adds the countdown view once per delegate.
        mRootView.addView(mCountDownView, params);
    }

    public void setMaskLayer(FrameLayout rootView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        rootView.addView(mMaskLayerView, params);
    }

    public void setCallback(OnPostureDelegateCallback callback) {
        mCallback = callback;
    }

    public void onPrepare() {
        if (mAliNNPostureNet == null) {
            AliNNPostureNet.prepareNet(mContext, AliNNForwardType.FORWARD_AUTO,
                new NetPreparedListener<AliNNPostureNet>() {
                    @Override
                    public void onProgressUpdate(int progress) {
                    }

                    @Override
                    public void onSucceeded(AliNNPostureNet aliNNPostureNet) {
                        // Same lock as onDestory, so if destroy already ran the new net is
                        // released at once instead of stored.
                        synchronized (PostureDetectDelegate.this) {
                            if (mIsDestroyed) {
                                if (aliNNPostureNet != null) {
                                    aliNNPostureNet.release();
                                }
                                return;
                            }
                            mAliNNPostureNet = aliNNPostureNet;
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.piossrro_posture_init_error));
                    }
                });
        }
    }

    public void onPreviewFrame(byte[] bytes, Camera.Size size, AliNNFlipType aliNNFlipType, AliNNRotateType
        aliNNRotateType) {
        // Size, flip and rotation are kept as the latest values; only the frame bytes travel in
        // the message.
        mPreviewSize = size;
        mAliNNFlipType = aliNNFlipType;
        mAliNNRotateType = aliNNRotateType;

        if (mPostureDetectReady.get()) {
            // The frame array rides as msg.obj and waits in the background queue until handled or
            // dropped by onPause.
            mBackgroundHandler.obtainMessage(DETECT_POSE_WHAT, bytes).sendToTarget();
        }
    }

    public void onResume() {
        // Re-arms detection after a found pose so the next good frame can trigger again.
        mIsFindBestPosture.set(false);
    }

    public void onReady(Posture posture) {
        // A posture without a template leaves the ready flag as it was.
        mMatchTemplates.clear();
        if (posture.getTemplate() != null) {
            mMatchTemplates.add(posture.getTemplate());
            mPostureDetectReady.set(true);
        }
        final ImageView imageView = (ImageView) mMaskLayerView.findViewById(R.id.mask_layer_image);
        // Stays hidden until the mask loads; onSuccess then fades it from alpha 0 to 1.
        mMaskLayerView.setVisibility(View.GONE);
        Pissarro.getImageLoader().display(posture.getMask(), null, new ImageLoaderListener() {
            @Override
            public void onSuccess(ImageResult result) {
                mMaskLayerView.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(mMaskLayerView, 0);
                mMaskLayerView.animate().alpha(1f).start();
                imageView.setImageDrawable(result.getDrawable());
            }

            @Override
            public void onFailure() {
                mMaskLayerView.setVisibility(View.GONE);
            }
        });
    }

    public void onDismiss() {
        mPostureDetectReady.set(false);
        mMaskLayerView.setVisibility(View.GONE);
    }

    public void onDestory() {
        synchronized (this) {
            mIsDestroyed = true;
            if (mAliNNPostureNet != null) {
                mAliNNPostureNet.release();
            }
        }
        // Quitting ends the looper, so frames still queued are never handled.
        mHandlerThread.quit();
    }

    public void onPause() {
        // A null token removes every pending frame message and callback on the background handler.
        mBackgroundHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case DETECT_POSE_WHAT: {
                doDetectPostrue(message);
            }
            break;
            default:
                break;
        }

        // Returns true for any what, marking the message as handled.
        return true;
    }

    private void doDetectPostrue(Message message) {
        // Runs on the background thread and does nothing until a net is loaded or while a best
        // pose is already found.
        if (mAliNNPostureNet == null || mIsFindBestPosture.get()) {
            return;
        }

        //分数 > 75 拍摄.
        // No matching is run on the frame here, so there is never a result to act on.
        PostureMatchResult postureMatchResult = null;
        if (postureMatchResult == null) {
            return;
        }
        try {
            // A score of 80 passes, sets the flag, logs the event and starts a 3000 ms countdown;
            // a score of exactly 75 does not.
            if (postureMatchResult.getScore() > 75f) {
                mIsFindBestPosture.set(true);

                Pissarro.instance()
                    .getStatistic()
                    .buttonClicked("Page_TaoAlbum", "DetectPoseSuccess",
                        "bizid=" + Pissarro.instance().getConfig().getBizCode(),
                        "score=" + postureMatchResult.getScore());
                // The countdown is a view, so it is started through the main-thread handler.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCountDownView.start(3000, PostureDetectDelegate.this);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorHint();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            errorHint();
        }
    }

    private void errorHint() {
        // Handled frames run off the main thread, so the toast is posted to the main looper.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext, mContext.getString(R.string.piossrro_posture_error));
            }
        });

    }

    @Override
    public void onFinish() {
        // Invoked when the countdown ends; with no callback set, success goes unreported.
        if (mCallback != null) {
            mCallback.onDetectSuccess();
        }
    }

}

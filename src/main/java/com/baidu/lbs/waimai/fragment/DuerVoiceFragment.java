/*
 * Runs a hold-to-talk voice search screen. Pressing the mic button starts recognition through the
 * voice SDK. Releasing it cancels (finger dragged above the button, or a press shorter than 500
 * ms) or asks the SDK to finish 500 ms later. SDK events come back through voiceEventListener:
 * partial text fills a red bubble, volume sets the wave speed, and the final result's NLU JSON
 * decides whether to close the screen or show a tip or recommendations. Bubbles stack in a
 * scrolling container and currentBubble tracks the newest one. A shared Handler carries the
 * delayed UI steps and is cleared in onDestroy.
 */
package com.baidu.lbs.waimai.fragment;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.duersdk.DuerSDK;
import com.baidu.duersdk.DuerSDKFactory;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.voice.VoiceInterface;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.VoiceRemindConfig;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.net.http.task.json.UrlCheckTask;
import com.baidu.lbs.waimai.util.PrefsUtil;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.lbs.waimai.widget.voice.VoiceBaseBubbleView;
import com.baidu.lbs.waimai.widget.voice.VoiceRedBubbleView;
import com.baidu.lbs.waimai.widget.voice.VoiceRemindBubbleView;
import com.baidu.lbs.waimai.widget.voice.VoiceWaveView;
import com.baidu.lbs.waimai.widget.voice.VoiceWhiteBubbleView;
import com.baidu.lbs.waimai.widget.voice.VoiceWhiteRecommendBubble;
import com.baidu.lbs.waimai.widget.voice.VoiceAnimatable;

import gpt.LocationHelper;
import gpt.PermissionRationaleDialog;
import gpt.PermissionHelper;
import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the voice screen. It also owns the record-audio permission flow: the request goes out in
 * onResume, and a denial either offers the settings page or closes the activity.
 */
public class DuerVoiceFragment extends BaseFragment {

    /**
     * SDK实例
     */
    private DuerSDK duerSdk = null;

    private ImageView closeButton;
    private ImageView logoView;
    private ImageView micButton;
    /**
     * Set visible by onRecognitionEnd and hidden on a final result or an error. While it is
     * visible, the touch listener rejects every touch, so no new recognition can start during
     * processing.
     */
    private TextView micText;
    private VoiceWaveView waveView;
    /**
     * Shown only while the finger is above the mic button's top edge during a press. It previews
     * that releasing there will cancel.
     */
    private TextView cancelText;
    /**
     * 震动
     */
    private Vibrator vibrator;


    private ScrollView bubbleScroll;
    private LinearLayout bubbleContainer;
    private RelativeLayout longPressTip;
    /**
     * Records the phase of the current press: LISTENING on press-down, CANCELLED on either cancel
     * branch, and SEARCHING once the delayed finish has been sent.
     */
    private VOICE_STATE state = VOICE_STATE.INIT;
    /**
     * Always the last child of bubbleContainer. addBubble and removeBubble keep it in sync, and
     * the red-bubble checks use it to update the live transcript in place or to remove it on
     * cancel.
     */
    private VoiceBaseBubbleView currentBubble = null;
    private Context context;
    private Resources resources;

    private AnimationDrawable logoAnimation;

    /**
     * Every delayed UI step (logo animation, delayed finish, delayed final-result handling, bubble
     * scroll) is posted here, so onDestroy can drop all of them with one call.
     */
    private Handler handler = new Handler();

    /**
     * Passed into every VoiceParam. Only in VOICE_DUER mode is the fallback location added to the
     * request.
     */
    private VoiceInterface.VOICERESULTMODE resultMode = VoiceInterface.VOICERESULTMODE.VOICE_DUER;

    public enum VOICE_STATE {
        INIT, LISTENING, CANCELLED, NOT_CLEAR, SEARCHING, NOT_FOUND, SUCCESS
    }

    /**
     * Counts unrecognized final results for the whole life of the fragment and is never reset. The
     * first failure shows a tip, the second shows recommendations, and the third and later show
     * tips again.
     */
    private int voiceFailCount = 0;

    /**
     * Read from the launching intent's "recommend_data" extra. It stays null when that extra is
     * absent, and showRecommend then falls back to a tip.
     */
    private ArrayList<HomeHotModel.IndexSugPosition> recommendList;
    private PermissionHelper permissionHelper = new PermissionHelper();
    /**
     * Makes onResume ask for the permission only once. It is cleared only when the user confirms
     * the rationale dialog, so coming back from the settings page asks again.
     */
    private boolean permissionRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        duerSdk = DuerSDKFactory.getDuerSDK();
        // The activity serves as context for view creation, preferences and dimension conversion
        // for the whole fragment.
        context = getActivity();
        resources = getActivity().getResources();

        // Each link of the chain is checked for null before the cast, because a plain launch may
        // carry no extras.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().getSerializable("recommend_data") != null) {
            recommendList = (ArrayList<HomeHotModel.IndexSugPosition>) getActivity().getIntent().getExtras().getSerializable("recommend_data");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the request, so a resume caused by the system permission dialog itself does
        // not ask a second time.
        if(!permissionRequested) {
            permissionRequested = true;
            requestRecordPermission();
        }
    }

    @Override
    public void onDestroy() {
        // A recognition still running is cancelled and lets go of this screen's listener, and the
        // delayed finish, results and bubbles still waiting are dropped.
        duerSdk.getVoiceRecognize().cancelRecognition(getActivity());
        duerSdk.getVoiceRecognize().destory();
        // A null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Asks for RECORD_AUDIO alone, so perms.get(0) in the denial callback is always that
     * permission. A grant needs no action, because recognition starts only when the mic button is
     * pressed.
     */
    private void requestRecordPermission(){
        String[] permissions = new String[] {
                Manifest.permission.RECORD_AUDIO
        };
        permissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(int requestCode, List<String> perms) {
                // An empty or null denied list means nothing was refused, so the screen stays
                // open.
                if (Utils.isListEmpty(perms)) {
                    return;
                }
                // The rationale dialog appears only when the helper allows a rationale and reports
                // the microphone as denied. Any other denial closes the activity at once.
                if (PermissionHelper.shouldShowRationale() && permissionHelper.isDenied(perms.get(0))) {
                    PermissionRationaleDialog dialog = new PermissionRationaleDialog(getActivity(), new PermissionRationaleDialog.RationaleDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Clearing the flag before opening the settings page makes the next
                            // onResume request the permission again.
                            permissionRequested = false;
                            permissionHelper.openSettings();
                        }

                        @Override
                        public void onCancel() {
                            getActivity().finish();
                        }
                    });
                    dialog.setTitle(getResources().getString(R.string.permissions_microphone_title));
                    dialog.setMessage(getResources().getString(R.string.permissions_microphone_description));
                    dialog.show();
                }else{
                    getActivity().finish();
                }
            }

            @Override
            public void onGranted(int requestCode, List<String> perms) {

            }
        }, permissions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duer_voice_fragment, null);
        // Views must be bound first, because bindListeners attaches listeners to micButton and
        // closeButton.
        bindViews(view);
        bindListeners();
        return view;
    }


    private void bindViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        logoView = (ImageView) view.findViewById(R.id.duer_logo);
        micButton = (ImageView) view.findViewById(R.id.voice_mic_button);
        micText = (TextView) view.findViewById(R.id.voice_mic_text);
        waveView = (VoiceWaveView) view.findViewById(R.id.voice_wave);
        cancelText = (TextView) view.findViewById(R.id.voice_cancel_text);
        // Both wave colours are the same red. The stroke width is given in dp and converted to
        // pixels for this device.
        waveView.setColor(resources.getColor(R.color.waimai_red), resources.getColor(R.color.waimai_red));
        waveView.setInterpolator(new LinearInterpolator());
        waveView.setStrokeSize(Utils.dip2px(context, 0.8f));
        waveView.setInitialRadius(0.4f);
        bubbleContainer = (LinearLayout) view.findViewById(R.id.voice_bubble_content);
        bubbleScroll = (ScrollView) view.findViewById(R.id.voice_bubble_scroll);
        longPressTip = (RelativeLayout) view.findViewById(R.id.long_press_tip_container);
        longPressTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longPressTip.setVisibility(View.GONE);
            }
        });
        // Hides the long-press tip after 3000 ms unless it was tapped sooner. This is posted on
        // the view itself, not on the fragment handler.
        longPressTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                longPressTip.setVisibility(View.GONE);
            }
        }, 3000);

        // A remind bubble always starts the list, so currentBubble is non-null once the view
        // exists.
        addBubble(createRemindBubble());

        // The "duer_voice" preference is empty only until it is written here. The logo animation
        // and the long-press tip therefore appear only on a visit while it is unset.
        if (TextUtils.isEmpty(PrefsUtil.getString(PrefsUtil.getPreferences(context), "duer_voice", ""))) {
            PrefsUtil.putString(PrefsUtil.getPreferences(context), "duer_voice", "1");
            playLogoAnimation();
            longPressTip.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        micButton.setOnTouchListener(micTouchListener);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Timeline, with inner delays counted from the outer run: at 500 ms the logo slides from 55 dp
     * to 12 dp over 500 ms; at 1000 ms the one-shot frame animation starts; at 2000 ms, if it is
     * still running, it is stopped and the logo slides back.
     */
    private void playLogoAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int startX = Utils.dip2px(context, 55);
                final int endX = Utils.dip2px(context, 12);
                logoView.setTranslationX(startX);
                logoView.setImageResource(R.drawable.duer_logo_1);
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(logoView, "translationX", startX, endX);
                oa1.setRepeatCount(0);
                oa1.setDuration(500);
                oa1.start();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            logoAnimation = (AnimationDrawable) resources.getDrawable(R.drawable.duer_logo_anim);
                            logoAnimation.setOneShot(true);
                            logoView.setImageDrawable(logoAnimation);
                            // Guards against starting a drawable that is already running.
                            if (logoAnimation != null && !logoAnimation.isRunning()) {
                                logoAnimation.start();
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                        }
                    }
                }, 500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the one-shot animation has already ended, or never loaded, nothing
                        // happens here and the logo stays at the 12 dp position.
                        if (logoAnimation != null && logoAnimation.isRunning()) {
                            logoAnimation.stop();
                            logoView.setImageResource(R.drawable.duer_logo_15);
                            ObjectAnimator oa2 = ObjectAnimator.ofFloat(logoView, "translationX", endX, startX);
                            oa2.setRepeatCount(0);
                            oa2.setDuration(500);
                            oa2.start();
                        }
                    }
                }, 1500);
            }
        }, 500);

    }

    /**
     * Press-down shrinks the button to 80% on both axes, and release grows it back to 100%. Each
     * animation runs linearly over 120 ms, and both axes play together.
     */
    private void animateMicButton(boolean isStart) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator oa1;
        ObjectAnimator oa2;

        if (isStart) {
            oa1 = ObjectAnimator.ofFloat(micButton, "scaleX", 1.0f, 0.8f);
            oa2 = ObjectAnimator.ofFloat(micButton, "scaleY", 1.0f, 0.8f);
        } else {
            oa1 = ObjectAnimator.ofFloat(micButton, "scaleX", 0.8f, 1.0f);
            oa2 = ObjectAnimator.ofFloat(micButton, "scaleY", 0.8f, 1.0f);
        }
        oa1.setRepeatCount(0);
        oa2.setRepeatCount(0);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(120);
        set.playTogether(oa1, oa2);
        set.start();
    }


    @Override
    public String getCurrentReference() {
        return null;
    }

    private VoiceRemindBubbleView createRemindBubble() {
        return new VoiceRemindBubbleView(context);
    }

    private VoiceRedBubbleView createRedBubble(String text) {
        VoiceRedBubbleView bubble = new VoiceRedBubbleView(context);
        bubble.setBubbleText(text);
        return bubble;
    }

    private VoiceWhiteBubbleView createWhiteBubble(String text) {
        VoiceWhiteBubbleView bubble = new VoiceWhiteBubbleView(context);
        bubble.setBubbleText(text);
        return bubble;
    }

    /**
     * Builds the bubble shown on the second failure: the prompt text plus the filtered
     * recommendation entries.
     */
    private VoiceWhiteRecommendBubble createRecommendBubble(String text, ArrayList<HomeHotModel.IndexSugPosition> data) {
        VoiceWhiteRecommendBubble bubble = new VoiceWhiteRecommendBubble(context);
        bubble.setBubbleText(text);
        bubble.setBubbleRecommend(data);
        return bubble;
    }

    /**
     * The scroll and the start animation are posted rather than run inline, so they run after this
     * add has been processed and the scroll can reach the new bottom.
     */
    private void addBubble(final VoiceBaseBubbleView bubble) {
        bubbleContainer.addView(bubble);
        currentBubble = bubble;
        handler.post(new Runnable() {
            @Override
            public void run() {
                bubbleScroll.fullScroll(View.FOCUS_DOWN);
                if (bubble instanceof VoiceAnimatable) {
                    ((VoiceAnimatable) bubble).startAnim();
                }
            }
        });
    }

    /**
     * After a removal, currentBubble falls back to the new last child, or to null when the list is
     * empty. The cast holds because only addBubble adds children.
     */
    private void removeBubble(VoiceBaseBubbleView bubble) {
        bubbleContainer.removeView(bubble);
        if (bubbleContainer.getChildCount() > 0) {
            currentBubble = (VoiceBaseBubbleView) bubbleContainer.getChildAt(bubbleContainer.getChildCount() - 1);
        } else {
            currentBubble = null;
        }
    }

    /**
     * Holds the Y of the touch relative to the mic button. A negative value means the finger is
     * above the button's top edge, which is the cancel gesture.
     */
    private float touchY = 0;
    private long pressStartTime = 0;
    private long pressEndTime = 0;

    /**
     * 用于语音录音事件
     */
    View.OnTouchListener micTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false here also refuses the down event, so a press cannot begin while a
            // previous recognition is still being processed.
            if (micText.getVisibility() == View.VISIBLE) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (longPressTip.getVisibility() == View.VISIBLE) {
                        longPressTip.setVisibility(View.GONE);
                    }
                    // Start time for the short-press check done on release.
                    pressStartTime = System.currentTimeMillis();

                    AppLogger.w("DuerVoiceActivity", "MotionEvent.ACTION_DOWN");

                    // The vibrator service is looked up once, on the first press, and reused after
                    // that.
                    if (vibrator == null) {
                        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    if (vibrator.hasVibrator()) {
                        vibrator.vibrate(50);
                    }
                    animateMicButton(true);
                    waveView.start();
                    // 初始化语音接口参数
                    VoiceInterface.VoiceParam voiceParam = new VoiceInterface.VoiceParam();
                    voiceParam.setVoiceMode(VoiceInterface.VOICEMODE.TOUCH);
                    voiceParam.setVoiceResultMode(resultMode);
                    HashMap<String, Object> extraDuerParamMap = new HashMap<String, Object>();
                    JSONArray serviceNameJSONArray = new JSONArray();
                    // Limits the request to the "o2o_satisfy" service, sent as a one-element JSON
                    // array under "service_name".
                    serviceNameJSONArray.put("o2o_satisfy");
                    extraDuerParamMap.put("service_name", serviceNameJSONArray);
                    voiceParam.setExtraDuerParamMap(extraDuerParamMap);

                    if (resultMode == VoiceInterface.VOICERESULTMODE.VOICE_DUER) {
                        // Location from LocationHelper is attached only when the SDK's own
                        // location is unavailable. Any exception while building it is logged and
                        // recognition starts without it.
                        if (!duerSdk.getBDLocation().isAvailable()) {
                            try {
                                JSONObject extra_param = new JSONObject();
                                extra_param.put("location_system", "bd09mc");
                                extra_param.put("longitude", LocationHelper.getLocation().getLongitude());
                                extra_param.put("latitude", LocationHelper.getLocation().getLatitude());
                                voiceParam.setExtraParam(extra_param.toString());
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                        }

                    }

                    voiceParam.setKeyworld("");
                    // 开始语音识别
                    duerSdk.getVoiceRecognize().startRecognition(getActivity(), voiceParam, voiceEventListener);
                    state = VOICE_STATE.LISTENING;
                    StatUtils.sendStatistic("voicepg.pressmdc", "click");

                    // Consuming ACTION_DOWN keeps the button receiving the MOVE and UP events of
                    // this gesture. The other cases fall through to false.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    AppLogger.w("DuerVoiceActivity", "MotionEvent.ACTION_UP");
                    pressEndTime = System.currentTimeMillis();
                    touchY = motionEvent.getY();
                    // Example: a press at t=0 released at t=300 ms with y≥0 takes the second
                    // branch (300<500), cancels, and adds the hint bubble. A release at 800 ms
                    // takes the third branch and finishes 500 ms later. Any release with y<0
                    // cancels, whatever the duration.
                    if (touchY < 0) {
                        duerSdk.getVoiceRecognize().cancelRecognition(getActivity());
                        // A partial transcript bubble is removed, so cancelled speech leaves no
                        // trace in the list.
                        if (currentBubble != null && currentBubble instanceof VoiceRedBubbleView) {
                            removeBubble(currentBubble);
                        }
                        state = VOICE_STATE.CANCELLED;
                        StatUtils.sendStatistic("voicepg.cancelmdc", "click");
                    } else if (pressEndTime - pressStartTime < 500) {
                        duerSdk.getVoiceRecognize().cancelRecognition(getActivity());
                        if (currentBubble != null && currentBubble instanceof VoiceRedBubbleView) {
                            removeBubble(currentBubble);
                        }
                        addBubble(createWhiteBubble("请长按说话，说完再松开哦"));
                        state = VOICE_STATE.CANCELLED;
                    } else {
                        // 结束语音识别
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                duerSdk.getVoiceRecognize().recognitionFinish(getActivity());
                                state = VOICE_STATE.SEARCHING;
                            }
                        }, 500);

                    }

                    // All three release branches share this reset of the icon, the cancel text,
                    // the button scale and the wave.
                    micButton.setImageResource(R.drawable.duer_voice_mic_icon);
                    cancelText.setVisibility(View.GONE);
                    animateMicButton(false);
                    waveView.stopImmediately();
                    break;
                case MotionEvent.ACTION_MOVE:
                    AppLogger.w("DuerVoiceActivity", "MotionEvent.ACTION_MOVE");

                    touchY = motionEvent.getY();
                    AppLogger.w("voice", "currentPosY y:" + touchY);
                    // Swaps between the cancel preview and the normal mic look as the finger
                    // crosses the button's top edge.
                    if (touchY < 0) {
                        micButton.setImageResource(R.drawable.duer_voice_cancel_icon);
                        cancelText.setVisibility(View.VISIBLE);
                    } else {
                        micButton.setImageResource(R.drawable.duer_voice_mic_icon);
                        cancelText.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Routes each SDK result by its status to the matching handler. Null results and any other
     * status are ignored.
     */
    VoiceInterface.IVoiceEventListener voiceEventListener = new VoiceInterface.IVoiceEventListener() {


        @Override
        public void onVoiceEvent(VoiceInterface.VoiceResult result) {

            if (result != null) {

                AppLogger.w("DuerVoiceActivity", result.getStatus() + " time:" + System.currentTimeMillis());

                switch (result.getStatus()) {
                    case PARTIAL:
                        onPartialResult(result);
                        break;
                    case VOLUME:
                        onVolumeChanged(result);
                        break;
                    case REC_END:
                        onRecognitionEnd();
                        break;
                    case FINISH:
                        onFinalResult(result);
                        break;
                    case ERROR:
                        onVoiceError(result);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * While the newest bubble is red, successive partials for one utterance rewrite that single
     * bubble. Otherwise a new red bubble is started.
     */
    private void onPartialResult(VoiceInterface.VoiceResult result) {
        if (!TextUtils.isEmpty(result.getSpeakText())) {
            if (currentBubble != null && currentBubble instanceof VoiceRedBubbleView) {
                ((VoiceRedBubbleView) currentBubble).setBubbleText(result.getSpeakText());
            } else {
                addBubble(createRedBubble(result.getSpeakText()));
            }
        }
    }

    private void onVolumeChanged(VoiceInterface.VoiceResult result) {
        int volume = result.getVolume();
        AppLogger.w("DuerVoiceActivity", "volume:" + volume);
        // Volume at or below 30 sets the wave speed to 400 and louder input sets it to 200. For
        // example, a volume of 45 gives 200.
        if (volume <= 30) {
            waveView.setSpeed(400);
        } else {
            waveView.setSpeed(200);
        }
    }

    /**
     * Shows the processing look and, through micText, blocks touches until a final result or an
     * error arrives.
     */
    private void onRecognitionEnd() {
        micButton.setImageResource(R.drawable.duer_voice_mic_circle);
        micText.setVisibility(View.VISIBLE);
    }

    /**
     * The result is handled 500 ms after it arrives. An empty spoken text only resets the mic UI
     * and adds no bubble and no statistic.
     */
    private void onFinalResult(final VoiceInterface.VoiceResult result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                micButton.setImageResource(R.drawable.duer_voice_mic_icon);
                micText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(result.getSpeakText())) {
                    AppLogger.w("DuerVoiceActivity", "发送的文本：" + result.getSpeakText());
                    try {
                        if (!TextUtils.isEmpty(result.getDuerResult())) {
                            // Expects result.nlu with domain, intent and slots, and
                            // result.views[0].url. A missing object or array throws inside the try
                            // and ends in onUnrecognized.
                            JSONObject jsonObject = new JSONObject(result.getDuerResult());
                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                            JSONObject jsonNlu = jsonResult.optJSONObject("nlu");
                            String domain = jsonNlu.optString("domain");
                            String intent = jsonNlu.optString("intent");
                            String slots = jsonNlu.optString("slots");
                            JSONArray jsonViews = jsonResult.optJSONArray("views");
                            JSONObject viewObject = jsonViews.getJSONObject(0);
                            String viewUrl = viewObject.optString("url");
                            // Only the "waimai_self" domain counts. The order-again intent first
                            // checks its URL over the network. Any other intent closes the screen
                            // when WebLauncher.canOpenUrl returns true, and is treated as
                            // unrecognized otherwise.
                            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(intent) && domain.equals("waimai_self")) {
                                if (intent.equals("waimai_self.order_again")) {
                                    requestOrderAgain(viewUrl, result.getSpeakText());
                                } else {
                                    if (WebLauncher.canOpenUrl(viewUrl, context)) {
                                        closeActivity();
                                    } else {
                                        onUnrecognized(result.getSpeakText());
                                    }
                                }
                                // Sent for any result in this domain, whichever branch ran above,
                                // including an order-again check still in flight.
                                sendRecognitionStatistic("success", result.getSpeakText(), intent, slots);
                            } else {
                                onUnrecognized(result.getSpeakText());
                            }
                        } else {
                            onUnrecognized(result.getSpeakText());
                        }

                    } catch (Exception e) {
                        onUnrecognized(result.getSpeakText());
                    }
                }
            }
        };
        handler.postDelayed(task, 500);
    }

    /**
     * Error codes 1 and 2 pick the network message, 3 and 9 pick the microphone message, and every
     * other code keeps the default asking the user to speak louder. Every error reports "unclear".
     */
    private void onVoiceError(VoiceInterface.VoiceResult result) {
        micButton.setImageResource(R.drawable.duer_voice_mic_icon);
        micText.setVisibility(View.GONE);
        String speakError = "抱歉，我没听清，请大声一点再试一次吧";
        switch (result.getErrorCode()) {
            case 1:
            case 2:
                speakError = "您的网络好像断了，请连接网络后重试";
                break;
            case 3:
            case 9:
                speakError = "麦克风貌似不可用哦，请检查麦克风设置";
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                speakError = "抱歉，我没听清，请大声一点再试一次吧";
                break;
            default:
                break;
        }
        addBubble(createWhiteBubble(speakError));
        sendRecognitionStatistic("unclear", "", "", "");
    }

    /**
     * Example: the first call makes the count 1 and shows a tip, the second makes it 2 and tries
     * recommendations, and the third makes it 3 and shows a tip.
     */
    private void onUnrecognized(String result) {
        voiceFailCount++;
        if (voiceFailCount == 2) {
            showRecommend(result);
        } else {
            showFailTip(result);
        }
    }

    private void showFailTip(String result) {
        String[] tips = VoiceRemindConfig.getInstance().getTips();
        // An empty tips array adds no bubble, but the "fail" statistic is still sent.
        if (tips.length >= 1) {
            addBubble(createWhiteBubble(tips[0]));
        }
        sendRecognitionStatistic("fail", result, "", "");
    }

    private void showRecommend(String result) {
        ArrayList<HomeHotModel.IndexSugPosition> data = filterRecommendShops(recommendList);
        // Falls back to a plain tip when the filter leaves no entries, or when there was no
        // recommendation data at all.
        if (data != null && data.size() > 0) {
            addBubble(createRecommendBubble(getResources().getString(R.string.recommend_tip), data));
        } else {
            showFailTip(result);
        }
    }

    /**
     * Keeps entries with at least three shops. Null or empty input returns null, while input where
     * no entry passes returns an empty list; the caller treats both as "no recommendations".
     */
    private ArrayList<HomeHotModel.IndexSugPosition> filterRecommendShops(ArrayList<HomeHotModel.IndexSugPosition> data) {
        ArrayList<HomeHotModel.IndexSugPosition> filterList;
        if (data == null || data.size() == 0) {
            filterList = null;
        } else {
            filterList = new ArrayList<>();
            for (HomeHotModel.IndexSugPosition indexSugPosition : data) {
                if (indexSugPosition.getShops().size() >= 3) {
                    filterList.add(indexSugPosition);
                }
            }
        }
        return filterList;
    }

    /**
     * getActivity() can be null when a network callback arrives after the fragment has been
     * detached.
     */
    private void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Kept in a field because onSuccess reads the checked URL back through
     * urlTask.getTask().getUrl(). A new request replaces it.
     */
    private UrlCheckTask urlTask;

    /**
     * Used for the order-again intent: the URL is checked over the network first. Success closes
     * the screen only when the launcher can open the task's URL. A failed check or an exception
     * counts as unrecognized.
     */
    private void requestOrderAgain(String url, final String speakText) {
        urlTask = new UrlCheckTask(context, new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                if (WebLauncher.canOpenUrl(urlTask.getTask().getUrl(), context)) {
                    closeActivity();
                } else {
                    onUnrecognized(speakText);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception e) {
                onUnrecognized(speakText);
            }
        }, url);
        urlTask.execute();
    }

    /**
     * Builds {"parse_list":{"query_info":[{...}]}}, leaving out empty query, intent and slot
     * values. For example, the error path sends
     * {"parse_list":{"query_info":[{"result":"unclear"}]}}.
     */
    private void sendRecognitionStatistic(String result, String query, String intent, String slot) {
        try {
            JSONObject orderData = new JSONObject();
            JSONObject queryData = new JSONObject();
            JSONArray queryInfoData = new JSONArray();
            JSONObject queryInfo = new JSONObject();
            queryInfo.put("result", result);
            if (!TextUtils.isEmpty(query)) {
                queryInfo.put("query", query);
            }
            if (!TextUtils.isEmpty(intent)) {
                queryInfo.put("intent", intent);
            }
            if (!TextUtils.isEmpty(slot)) {
                queryInfo.put("slot", slot);
            }
            queryInfoData.put(queryInfo);
            queryData.put("query_info", queryInfoData);
            orderData.put("parse_list", queryData);
            StatUtils.sendTraceStatisticWithExt("voicepg.recognization", "show", orderData.toString());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to the helper, which then calls onGranted or onDenied of the
        // callback registered in requestRecordPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

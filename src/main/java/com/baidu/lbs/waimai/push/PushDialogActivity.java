/*
 * Shows incoming push messages one at a time as a banner that slides in from the top of a
 * dialog-style activity. The "message" intent extra, read in onCreate or onNewIntent, is parsed
 * into a PushMessageModel and offered to a bounded queue. isMessageTaskRun ensures only one banner
 * is on screen while the others wait. Each banner plays the notification sound and slides out
 * after ten seconds, an upward swipe or back; when that exit animation ends, the next queued
 * message is shown or the activity finishes. Tapping a banner passes its url, tag, type and data
 * to SplashActivity's dispatch bean and starts the dispatch.
 */
package com.baidu.lbs.waimai.push;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.model.PushMessageModel;
import com.baidu.lbs.waimai.model.SplashDispatchBean;

import app.network.SharedPrefsUtil2;

import java.util.concurrent.ArrayBlockingQueue;

import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDialogActivity extends BaseActivity {
    public View mRootView;
    public LinearLayout mMsgContainer;
    public TextView mMsgText, mMsgTitle;
    public String mMessage;
    /**
     * Vertical touch positions from the root view's last gesture, compared on ACTION_UP to detect
     * an upward swipe.
     */
    public float mDownY;
    public float mMoveY;
    /**
     * True while a banner is showing or waiting for its exit animation to end. It is reset only
     * when the queue is found empty after that animation.
     */
    public boolean isMessageTaskRun;
    /**
     * Holds at most 10 waiting messages. When it is full, offer returns false and processMessage
     * drops the new message.
     */
    public ArrayBlockingQueue<PushMessageModel> messageQueue = new ArrayBlockingQueue<PushMessageModel>(10);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dialog);
        initView();
        initData();
    }

    private void initView() {
        mRootView = findViewById(R.id.message_root);
        mMsgContainer = (LinearLayout) findViewById(R.id.message_container);
        mMsgText = (TextView) findViewById(R.id.message_text);
        mMsgTitle = (TextView) findViewById(R.id.title_text);
        // The listener consumes every touch on the root view, so taps outside the banner container
        // do nothing.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownY = event.getY();
                        // Resetting mMoveY here means a plain tap with no ACTION_MOVE gives a
                        // difference of zero and does not dismiss.
                        mMoveY = mDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mMoveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a swipe upward of more than 100 pixels dismisses. For example, down
                        // at 400 and last move at 250 gives -150, which hides the banner
                        // immediately.
                        if (mMoveY - mDownY < -100) {
                            hideMessage(0);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }


    private void initData() {
        // An empty or missing extra, or JSON that fromJson cannot turn into a model, leaves the
        // queue untouched.
        mMessage = getIntent().getStringExtra("message");
        if (!TextUtils.isEmpty(mMessage)) {
            final PushMessageModel model = PushMessageModel.fromJson(mMessage);
            if (model != null) {
                showDialogDelayed(model);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the extra of the new delivery rather than the one the
        // activity was started with.
        setIntent(intent);
        initView();
        initData();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void showDialogDelayed(final PushMessageModel model) {
        // runOnUiThread runs processMessage at once when called on the main thread, otherwise it
        // posts it there. The queue and flag are therefore only touched from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processMessage(model);
            }
        });
    }

    private void processMessage(PushMessageModel model) {
        if (messageQueue.offer(model)) {
            // If a banner is already running, the message just waits in the queue until
            // hideMessage's onAnimationEnd polls it.
            if (!isMessageTaskRun) {
                isMessageTaskRun = true;
                PushMessageModel msg = messageQueue.poll();
                if (msg == null) {
                    finish();
                    return;
                }
                showMessage(msg);
            }
        }
    }

    private void showMessage(final PushMessageModel model) {
        // Each call shows one banner and schedules its own exit, which chains to the next message.
        StatReporter2.sendStatistic("massagelv.show", "show");
        mMsgContainer.setVisibility(View.VISIBLE);
        mMsgText.setText(model.getAlert());
        mMsgTitle.setText("消息提醒");
        mMsgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContainClick(model);
            }
        });
        final Animation topIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        mMsgContainer.startAnimation(topIn);
        playSound();
        // The exit animation starts after a 10000 ms offset, giving each banner ten seconds on
        // screen unless it is dismissed earlier.
        hideMessage(10000);
    }

    private void onContainClick(PushMessageModel model) {
        StatReporter2.sendStatistic("massagelv.click","click");
        Utils.recordEvent(this, "push", "dialog.open.waimai");
        if (!TextUtils.isEmpty(model.getActivityId())) {
            JSONObject commonObj = StatReporter2.putJsonValue(new JSONObject(),"activity_id", model.getActivityId());
            JSONObject jsonObj = StatReporter2.putJsonValue(new JSONObject(),"common", commonObj);
            DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-26-1", "", "");
            StatReporter2.sendStatisticRequest("push.click", "click", jsonObj.toString());
        }
        // The bean is reset before it is filled, so fields of an earlier dispatch do not carry
        // over. The stored linked URL defaults to an empty string.
        SplashDispatchBean dispatchBean = SplashActivity.getDispatchBean();
        if (dispatchBean != null) {
            dispatchBean.reset();
            String activityLink = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(getApplicationContext()),
                    "key_linked_url", "");
            dispatchBean.setActivityLinkUrl(activityLink);
            String url = model.getUrl();
            if (!TextUtils.isEmpty(url)) {
                dispatchBean.setSchemeUrl(url);
            }
            String tag = model.getTag();
            if (!TextUtils.isEmpty(tag)) {
                dispatchBean.setTag(tag);
            }
            int type = model.getType();
            dispatchBean.setType(String.valueOf(type));
            String data = model.getData();
            if (!TextUtils.isEmpty(data)) {
                // Data that is not valid JSON is skipped after printing the stack trace, and the
                // dispatch still goes ahead without it.
                try {
                    dispatchBean.setData(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SplashActivity.startDispatch(this);
        }
        // The activity finishes whether or not a dispatch bean was available.
        finish();
    }

    /**
     * 消息消失动画
     */
    private void hideMessage(long delay) {
        final Animation topIn = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        topIn.setStartOffset(delay);
        topIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the banner is hidden, the next queued message is shown, so several pushes
                // appear one after another in arrival order.
                mMsgContainer.setVisibility(View.GONE);
                PushMessageModel msg = messageQueue.poll();
                if (msg == null) {
                    isMessageTaskRun = false;
                    finish();
                } else {
                    showMessage(msg);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMsgContainer.startAnimation(topIn);
    }

    private void playSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, notification);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Sound plays only when the notification stream volume is above zero. Otherwise the
            // player is released at once without being prepared.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released when playback completes, so each banner creates
                        // and frees its own player.
                        mp.release();
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back slides the banner out instead of closing the activity right away. The activity
        // finishes from onAnimationEnd only once the queue is empty.
        hideMessage(0);
    }
}

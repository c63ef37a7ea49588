/*
 * Text button for requesting a verification code, driven by the State enum. setState applies a
 * state's label and enabled flag. The exception is SENT, which runs a countdown that rewrites the
 * label each tick, then switches to RETRY at the end and notifies the CountdownListener. Calling
 * reset or detaching the view cancels a running countdown.
 */
package me.ele.signin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.concurrent.TimeUnit;

import me.ele.signin.R;

/**
 * 验证码按钮
 */
public class VerificationCodeButton extends AppCompatTextView {
    private State state;
    private CountDownTimer countDownTimer;
    private CountdownListener countdownListener;

    public VerificationCodeButton(Context context) {
        super(context, null);
    }

    public VerificationCodeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_verification_code_button);
        // The initial state is FETCH_DISABLE, so the button starts disabled.
        setState(State.FETCH_DISABLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled draws red text and disabled draws white, whichever path enables the view.
        int textColor = enabled ? R.color.color_red : R.color.color_white;
        setTextColor(getContext().getResources().getColor(textColor));
    }

    public void setState(State state) {
        // Repeating the current state or passing null does nothing, so calling setState(SENT)
        // while already counting does not restart the timer.
        if (this.state != state && state != null) {
            this.state = state;
            setEnabled(state.isEnabled());
            if (state == State.SENT) {
                startCountdown();
            } else {
                setText(state.getText());
            }
        }
    }

    public void setTimerCallback(CountdownListener listener) {
        countdownListener = listener;
    }

    public State getState() {
        return this.state;
    }

    private void startCountdown() {
        // Cancels any previous timer so two countdowns never update the label together.
        cancelCountdown();

        // Runs for 29 seconds with a tick every 500 ms; toSeconds truncates, e.g. 28600 ms left
        // shows 28.
        countDownTimer = new CountDownTimer(29 * 1000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long duration = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                setText(String.format("已发送(%ss)", duration));
            }

            @Override
            public void onFinish() {
                // RETRY is set before the listener runs, so the listener sees the re-enabled
                // state.
                setState(State.RETRY);
                if (countdownListener != null) {
                    countdownListener.onCountdownFinished();
                }
            }
        };
        countDownTimer.start();
    }

    public void reset() {
        // setState never cancels a timer, so the countdown is stopped here before the label
        // changes; if the state is already FETCH_ENABLE, only the cancel has any effect.
        cancelCountdown();
        setState(State.FETCH_ENABLE);
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    public static enum State {
        FETCH_ENABLE("获取验证码", true),
        FETCH_DISABLE("获取验证码", false),
        SENDING("正在发送...", false),
        SENT("已发送", false),
        RETRY("重新获取", true);

        private String text;
        private boolean enabled;

        State(String text, boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }

        public String getText() {
            return this.text;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }
}

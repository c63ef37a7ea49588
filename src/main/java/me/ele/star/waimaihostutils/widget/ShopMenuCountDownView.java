/*
 * A banner hidden by default that counts down in mm:ss, showing an "opening soon" or a "resting
 * soon" message. startCountDown cancels any running timer, then either hides the banner for a zero
 * or negative duration or shows it and starts a new CountDownTimer. Each tick updates the text and
 * remainingMillis. At the end the listener is notified and the banner hides. The close button only
 * hides the view.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;


public class ShopMenuCountDownView extends RelativeLayout {

    public static final int MILLIS_PER_SECOND = 1000 ;
    public TextView textView;
    public ImageView closeButton;
    public CountDownTimer countDownTimer;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    public CountDownListener listener;
    /**
     * Set only in onTick, so it holds the last tick's value, and 0 before the first tick.
     */
    public long remainingMillis;

    public enum ShopStatus{
        OPEN_SOON, //即将开店
        REST_SOON, //即将休息
        REST_SOON_IN_CONFIRM_ORDER //确认下单页面提示剩余几分钟休息
    }

    public interface CountDownListener{
        void onCountDownFinished();
    }

    public ShopMenuCountDownView(Context context) {
        super(context);
        init(context);
    }

    public ShopMenuCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopMenuCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setOnCountDownListener(CountDownListener l){
        this.listener = l ;
    }

    private void init(Context context){
        // Order matters: views are looked up only after the layout is inflated, and the close
        // listener needs closeButton bound.
        inflate(context,getLayoutId(),this);
        bindViews();
        initHidden();
        setCloseListener();
    }

    private void bindViews(){
        textView = (TextView)findViewById(R.id.text);
        closeButton = (ImageView)findViewById(R.id.close);
    }

    private void initHidden(){
        // GONE keeps the banner from taking space until a countdown starts.
        hide();
    }

    private void setCloseListener(){
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the view; the timer keeps running, so onFinish still notifies the
                // listener.
                hide();
            }
        });
    }

    /**
     * Called from the constructors through init, so a subclass override must not rely on its own
     * fields.
     */
    public int getLayoutId(){
        return R.layout.shop_menu_count_down_view ;
    }

    public void startCountDown(int seconds,ShopStatus shopStatus){
        if (seconds <= 0){
            cancelCountDown();
            hide();
        }else {
            // Cancelling first keeps two timers from updating the same text at once.
            cancelCountDown();
            show();
            startTimer(seconds,shopStatus);
        }
    }

    public void cancelCountDown(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void notifyCountDownFinished(){
        if (listener != null){
            listener.onCountDownFinished();
        }
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public long getRemainingMillis(){
        return remainingMillis ;
    }

    private void startTimer(int seconds, ShopStatus shopStatus){
        // OPEN_SOON uses the open string; both rest statuses use the rest string. The chosen
        // string is a format pattern that receives the time.
        String text = shopStatus.equals(ShopStatus.OPEN_SOON)?getContext().getString(R.string.waimai_shopmenu_shop_open_soon): getContext().getString(R.string.waimai_shopmenu_shop_rest_soon);
        final Calendar calendar = Calendar.getInstance();
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        countDownTimer = new CountDownTimer(seconds * MILLIS_PER_SECOND,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               remainingMillis = millisUntilFinished;
                long totalSeconds = millisUntilFinished / 1000;
                // Example: 125000 ms gives 125 s, shown as 02:05. Minutes are not wrapped at 60.
                String timeStr = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
                textView.setText(String.format(text,timeStr));
            }

            @Override
            public void onFinish() {
                // The listener is called before hiding, so it sees the view still visible.
                notifyCountDownFinished();
                hide();
            }
        };
        countDownTimer.start();
    }
}

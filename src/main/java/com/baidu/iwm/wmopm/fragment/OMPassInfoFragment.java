/*
 * Builds a text report of four labelled blocks of key/value pass data taken from the OmDatas
 * singleton. The report is shown in a text view and handed to the OMPresenter as the current page
 * content. A click on the refresh button starts a 60-second lockout, then asks OmDatas to refresh
 * the pass info and request the cookie pass info. updateContent rebuilds the report from whatever
 * the singleton holds when it is called. The lockout deadline is kept as an absolute
 * elapsed-realtime value, so a timer cancelled in onPause can be rebuilt with only the remaining
 * time in onResume.
 */
package com.baidu.iwm.wmopm.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.model.OmDatas;
import com.baidu.iwm.wmopm.presenter.OMPresenter;

import java.util.LinkedHashMap;
import java.util.Map;

public class OMPassInfoFragment extends OMBasicFragment implements View.OnClickListener {
    private static final int COUNT_DOWN_INTERVAL = 1000;
    private static final int TOTAL_COUNT_DOWN_TIME = 60000;

    private Button mRefreshPassButton;
    private TextView mTextView;
    private CountDownTimer mCountDownTimer;
    /**
     * Absolute deadline on the SystemClock.elapsedRealtime clock; zero means no countdown has
     * started yet. It is not reset when a countdown finishes, so once it is set, every later
     * resume rebuilds a timer.
     */
    private long mCountDownEndTime;

    private String mContent = "";
    private String mLocalStoken = "";
    private String mRefreshedStoken = "";
    private String mCookieStoken = "";

    @Override
    int getLayoutResource() {
        return R.layout.fragment_om_pass_info;
    }

    @Override
    void initView() {
        // initView must run before updateContent or the countdown methods, because they use these
        // views without a null check.
        mTextView = (TextView) mViewGroup.findViewById(R.id.pass_info_content_text);
        mRefreshPassButton = (Button) mViewGroup.findViewById(R.id.btn_refresh_pass_info);
        mRefreshPassButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    String updateContent() {
        StringBuilder contentSb = new StringBuilder();

        contentSb.append("--------旧的PASS信息--------\n");
        LinkedHashMap<String, String> passInfo = OmDatas.getInstance().getPassInfo();
        if (passInfo != null) {
            for (Map.Entry<String, String> entry : passInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                contentSb.append(key).append(" : ").append(value).append("\n");
            }
        }

        contentSb.append("\n--------刷新的PASS信息--------\n");
        LinkedHashMap<String, String> refreshedPassInfo = OmDatas.getInstance()
                .getRefreshedPassInfo();
        if (refreshedPassInfo != null) {
            // Only the refreshed map's "stoken" is captured; a map without that key leaves
            // mRefreshedStoken at its previous value.
            if (refreshedPassInfo.containsKey("stoken")) {
                mRefreshedStoken = refreshedPassInfo.get("stoken");
            }
            for (Map.Entry<String, String> entry : refreshedPassInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                contentSb.append(key).append(" : ").append(value).append("\n");
            }
        }

        contentSb.append("\n--------Cookie中的PASS信息--------\n");
        LinkedHashMap<String, String> cookiePassInfo = OmDatas.getInstance().getCookiePassInfo();
        if (cookiePassInfo != null) {
            for (Map.Entry<String, String> entry : cookiePassInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                contentSb.append(key).append(" : ").append(value).append("\n");
            }
        }

        contentSb.append("\n--------用刷新的SToken去请求网络的返回结果--------\n");
        LinkedHashMap<String, String> requestNetworkData =
                OmDatas.getInstance().getRequestNetworkData();
        if (requestNetworkData != null) {
            for (Map.Entry<String, String> entry : requestNetworkData.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                contentSb.append(key).append(" : ").append(value).append("\n");
            }
        }

        mContent = contentSb.toString();
        OMPresenter.getInstance().setCurrentPageContent(mContent);
        updateView(mContent);

        return mContent;
    }

    private void updateView(String content) {
        mTextView.setText(content);
    }

    private void startCountDown() {
        // Cancelling first keeps an older timer from ticking alongside the new one.
        stopCountDown();
        mRefreshPassButton.setClickable(false);
        mCountDownEndTime = SystemClock.elapsedRealtime() + TOTAL_COUNT_DOWN_TIME;
        runCountDown();
    }

    private void runCountDown() {
        // The duration is recomputed from the deadline, e.g. a resume 45,000 ms after the start
        // gives 15,000 ms left.
        mCountDownTimer = new CountDownTimer(mCountDownEndTime - SystemClock.elapsedRealtime(),
                COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds, so integer division gives whole
                // seconds, e.g. 59,400 ms shows as 59.
                mRefreshPassButton.setText(l / 1000 + "秒后重新刷新PASS");
            }

            @Override
            public void onFinish() {
                // Only this callback makes the button clickable again.
                mRefreshPassButton.setClickable(true);
                mRefreshPassButton.setText("刷新PASS信息");
            }
        }.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_refresh_pass_info) {
            startCountDown();
            OmDatas.getInstance().refreshPassInfo();
            OmDatas.getInstance().requestCookiePassInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled but mCountDownEndTime is kept, which lets onResume continue the
        // same countdown.
        stopCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues a countdown cancelled on pause; an elapsed one finishes at once.
        if (mCountDownEndTime > 0) {
            mRefreshPassButton.setClickable(false);
            runCountDown();
        }
    }
}

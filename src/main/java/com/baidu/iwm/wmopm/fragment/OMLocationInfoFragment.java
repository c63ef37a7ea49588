/*
 * Shows location info in two sections, the stored location map and the refreshed one, both read
 * from OmDatas. The refresh button asks OmDatas to refresh and locks itself for a 60-second
 * countdown. A MSG_REFRESH_LOCATION_COMPLETE message on the base class handler stores a refreshed
 * map and calls updateContent again, which rebuilds both sections.
 */
package com.baidu.iwm.wmopm.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.model.OmDatas;
import com.baidu.iwm.wmopm.presenter.OMPresenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件描述：基本定位信息界面
 */
public class OMLocationInfoFragment extends OMBasicFragment implements View.OnClickListener {

    private TextView mTextView;
    private Button   mRefreshLocationButton;
    private CountDownTimer mCountDownTimer;

    // 刷新定位信息倒计时时间
    private static final int TOTAL_COUNT_DOWN_TIME = 60000;
    // 倒计时间隔
    private static final int COUNT_DOWN_INTERVAL = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String mContent = "";

    @Override
    int getLayoutResource() {
        return R.layout.fragment_om_location_info;
    }

    @Override
    void initView() {
        mTextView = (TextView) mViewGroup.findViewById(R.id.location_info_content_text);
        mRefreshLocationButton = (Button) mViewGroup.findViewById(R.id.btn_refresh_location_info);
        mRefreshLocationButton.setOnClickListener(this);
    }

    @Override
    String updateContent() {
        StringBuilder sb = new StringBuilder();

        sb.append("--------旧的定位信息--------\n");
        LinkedHashMap<String, String> mOldContent = OmDatas.getInstance().getLocationInfo();
        // Either map may be null; its section then keeps only its header line.
        if (mOldContent != null) {
            for (Map.Entry<String, String> entry : mOldContent.entrySet()) {
                sb.append(entry.getKey() + " : " + entry.getValue() + "\n");
            }
        }

        sb.append("\n--------刷新的定位信息--------\n");
        LinkedHashMap<String, String> mRefreshContent = OmDatas.getInstance()
                        .getRefreshedLocationInfo();
        if (mRefreshContent != null) {
            for (Map.Entry<String, String> entry : mRefreshContent.entrySet()) {
                sb.append(entry.getKey() + " : " + entry.getValue() + "\n");
            }
        }
        mContent = sb.toString();
        // Pushes the text to OMPresenter on every call, including calls from the handler, so a
        // later copy gets the refreshed text.
        OMPresenter.getInstance().setCurrentPageContent(mContent);
        updateView(mContent);
        return mContent;
    }

    private void updateView(String str) {
        mTextView.setText(str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_refresh_location_info) {
            // The button is locked before the request is made, so repeated taps cannot start
            // further refreshes during the countdown.
            startCountDown();
            OmDatas.getInstance().refreshLocationInfo();
        }
    }

    private void startCountDown() {
        // Cancels any running timer first so two timers never write to the button at once.
        stopCountDown();
        mRefreshLocationButton.setClickable(false);
        mCountDownTimer = new CountDownTimer(TOTAL_COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 59500 ms left the label shows 59; ticks come
                // about once a second.
                mRefreshLocationButton.setText(millisUntilFinished / 1000 + "秒后重新定位");
            }

            @Override
            public void onFinish() {
                // Re-enables the button only after the full 60 seconds have passed.
                mRefreshLocationButton.setClickable(true);
                mRefreshLocationButton.setText("刷新定位信息");
            }
        };
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from writing to the button after its view is destroyed.
        stopCountDown();
    }
}

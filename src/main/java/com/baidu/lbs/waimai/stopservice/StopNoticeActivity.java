/*
 * Shows a dismissible notice whose text comes from the intent started by toStopNotif. The page
 * closes when the user taps either button or when toClose posts HIDE_STOP_NOTIF on the default
 * EventBus. It is registered with the bus from onCreate to onDestroy, so it only hears that close
 * event while it exists.
 */
package com.baidu.lbs.waimai.stopservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import de.greenrobot.event.EventBus;

import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class StopNoticeActivity extends BaseActivity {
    public static final String CONTENT = "content";

    public TextView mText;
    public TextView mKnow;
    public ImageView mClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_notice);
        // Registration must come before the event can arrive, and it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mText = (TextView) $(R.id.text);
        mKnow = (TextView) $(R.id.know);
        mClose = (ImageView) $(R.id.close);
    }

    private void initData() {
        // If the caller gave no CONTENT extra, this is null.
        String content = getIntent().getStringExtra(CONTENT);
        mText.setText(content);
    }

    private void initListener() {
        mKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Passing 0 for both animations makes the page close without a transition; every
                // close path does this.
                overridePendingTransition(0, 0);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @SuppressWarnings("unused")
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.getType() == MessageEvent.Type.HIDE_STOP_NOTIF) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public static void toStopNotif(Context context, String content) {
        Intent intent = new Intent(context, StopNoticeActivity.class);
        intent.putExtra(CONTENT, content);
        context.startActivity(intent);
    }

    /**
     * Posts the close event instead of holding a reference to the activity; if no instance is
     * registered, nothing closes.
     */
    public static void toClose() {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HIDE_STOP_NOTIF));
    }
}

/*
 * Shows a full-screen service-stopped page that uses an ErrorView, with the title and description
 * passed to toStopService. Its button asks the app to retry startup by posting REFRESH_STARTUP on
 * the default EventBus. The page only leaves when a HIDE_STOP_SERVICE event arrives, which toClose
 * posts. It listens on the bus between onCreate and onDestroy.
 */
package com.baidu.lbs.waimai.stopservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.baidu.lbs.waimai.R;

import de.greenrobot.event.EventBus;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;

public class StopServiceActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public ErrorView errorView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_service);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        errorView = (ErrorView) $(R.id.error_view);
        // The view is put into its no-service error state before initData fills in the text.
        errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
    }

    private void initData() {
        String title = getIntent().getStringExtra(TITLE);
        String desc = getIntent().getStringExtra(DESC);
        SpanTextBuilder builder = new SpanTextBuilder();
        // Title and description are each sized at 16 with the dip flag set, each get their own
        // color resource, and are separated by a blank line. A missing extra leaves null in its
        // place.
        builder.append(title,
                new AbsoluteSizeSpan(16, true),
                new ForegroundColorSpan(getResources().getColor(R.color.stop_service_title)))
                .append("\n\n")
                .append(desc,
                        new AbsoluteSizeSpan(16, true),
                        new ForegroundColorSpan(getResources().getColor(R.color.stop_service_text)));
        errorView.setDescText(builder.toString());
    }

    private void initListener() {
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page does not close itself here; whoever handles REFRESH_STARTUP decides
                // whether to post HIDE_STOP_SERVICE.
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESH_STARTUP));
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
        // The error view is hidden before finish, and other event types are ignored.
        if (event.getType() == MessageEvent.Type.HIDE_STOP_SERVICE) {
            errorView.setVisibility(View.GONE);
            finish();
        }
    }

    // Back is ignored so the page can only be left through HIDE_STOP_SERVICE.
    @Override
    public void onBackPressed() {
    }

    /**
     * Both strings travel as intent extras that initData reads back under the same keys.
     */
    public static void toStopService(Context context, String title, String desc) {
        Intent intent = new Intent(context, StopServiceActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DESC, desc);
        context.startActivity(intent);
    }

    /**
     * Reaches any registered instance through the bus without holding a reference to it.
     */
    public static void toClose() {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.HIDE_STOP_SERVICE));
    }
}

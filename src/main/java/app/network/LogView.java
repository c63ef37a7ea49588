/*
 * Overlays a full-window red text view on an activity and appends each received log model to it as
 * a JSON line. Call attach before log, because log uses the handler, buffer and view that attach
 * creates.
 */
package app.network;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.windmill.analyzer.LogListener;
import com.taobao.windmill.analyzer.LogModel;
import com.taobao.windmill.bundle.container.utils.CommonUtils;

public class LogView implements LogListener {

    private TextView logText;
    private ViewGroup rootView;

    private Handler uiHandler;
    /**
     * Keeps every line logged since attach, and the whole buffer is redrawn on each call.
     */
    private StringBuilder logBuffer;

    public void attach(Activity activity) {
        this.rootView = new FrameLayout(activity);
        logText = new TextView(activity);
        logText.setTextColor(Color.RED);
        int padding = CommonUtils.dipToPx(20);
        logText.setPadding(padding, padding, padding, padding);

        rootView.addView(logText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Adding to the decor view lays the overlay over the activity's content.
        decorView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        logBuffer = new StringBuilder();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void log(int logType, final LogModel logModel, boolean changeTab) {
        // Posting to the main looper lets callers on any thread update the view; logType and
        // changeTab are not used.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                logBuffer.append(JSON.toJSONString(logModel)).append("\n");
                logText.setText(logBuffer.toString());
            }
        });

    }
}

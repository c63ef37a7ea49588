/*
 * Shows a text page fetched from the URL passed in the KEY_URL extra. The page is loaded with a
 * GET on the shared ApiRequest client, and its JSON body is parsed by Gson into an Info. A title
 * is then set and one bold subtitle and one grey detail view per piece are added on the main
 * thread. A network error, a non-2xx status or a parse exception posts a toast and closes the
 * screen; the close view closes it too.
 */
package me.ele.signin.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import me.ele.signin.R;
import me.ele.signin.http.ApiRequest;
import me.ele.signin.model.Info;
import me.ele.signin.util.DisplayUtil;
import me.ele.signin.util.MainThread2;
import me.ele.signin.util.StringUtil;
import me.ele.signin.widget.EasyToast;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class InfoActivity extends BaseActivity {

    public static final String KEY_URL = "URL";
    private String url;
    private TextView titleView;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty URL closes the screen before any layout is set, so the view fields
        // stay null.
        if (StringUtil.isEmpty(url)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_info);
        titleView = (TextView) findViewById(R.id.title_view);
        contentLayout = (LinearLayout) findViewById(R.id.info_content);
        findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadInfo();
    }

    private void loadInfo() {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // OkHttp calls back on a background thread, which is why every view change below is posted
        // to MAIN_HANDLER.
        ApiRequest.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Parsing sits inside the try, so malformed JSON reaches the catch and is
                        // reported like a network failure.
                        final Info info = ApiRequest.GSON.fromJson(response.body().charStream(), Info.class);
                        MainThread2.MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                titleView.setText(info.getTitle());
                                // Views are appended in order, two per piece: three pieces add six
                                // children, subtitle then detail each time.
                                for (Info.Piece piece : info.getPieces()) {
                                    contentLayout.addView(createSubtitleView(piece.getSubTitle()));
                                    contentLayout.addView(createDetailView(piece.getDetail()));
                                }
                            }
                        });
                    } else {
                        showLoadFailure();
                    }
                } catch (Exception e) {
                    showLoadFailure();
                } finally {
                    // Runs on success, error status and exception alike, so the body is closed on
                    // every path through this method.
                    response.body().close();
                }
            }

            private void showLoadFailure() {
                MainThread2.MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        EasyToast.show(InfoActivity.this, "请求失败");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Detail text ends each piece; its 23dp bottom margin, converted to pixels for this screen,
     * separates it from the next subtitle.
     */
    private TextView createDetailView(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, DisplayUtil.dpToPx(this, 23.0F));
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#9B9B9B"));
        // Adds 7 pixels between lines, with the multiplier of 1 leaving normal spacing unchanged.
        textView.setLineSpacing(7, 1);
        return textView;
    }

    private TextView createSubtitleView(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTextColor(Color.parseColor("#2E2D2B"));
        return textView;
    }

    @Override
    public boolean shouldShowToolbar() {
        return false;
    }
}

/*
 * Base screen for the sign-in UI. It applies the sign-in theme and a light status bar, and wraps
 * every layout passed to setContentView in a shared frame that has a toolbar. toolbar is only
 * assigned inside setContentView, so subclasses must call that before touching the toolbar. A
 * subclass hides the toolbar by overriding shouldShowToolbar.
 */
package me.ele.signin.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.ele.signin.R;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(R.style.SignInTheme);
        super.onCreate(savedInstanceState);
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        // Light status bar icons and getColor(int) exist only from API 23, so older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(R.color.color_white));
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        // The shared frame is inflated first, and the screen's layout is inflated into its
        // content_container. As a result, findViewById still finds the screen's own ids.
        super.setContentView(R.layout.activity_base);
        FrameLayout layout = (FrameLayout)findViewById(R.id.content_container);
        LayoutInflater.from(this).inflate(layoutResID, layout);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The empty title keeps the activity label from showing; subclasses set their own
            // title afterwards.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.icon_back);
        // Decided per screen. InfoActivity returns false here.
        toolbar.setVisibility(shouldShowToolbar() ? View.VISIBLE : View.GONE);

    }

    /**
     * The container at the end of the toolbar, where a screen puts its own action.
     */
    protected ViewGroup getActionContainer() {
        return (ViewGroup) findViewById(R.id.action_container);
    }

    protected Toolbar getToolbar() {

        return this.toolbar;
    }

    protected boolean shouldShowToolbar() {

        return true;
    }
}

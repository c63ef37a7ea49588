/*
 * Supplies a navigation-bar loading indicator. createView builds one ProgressView with a left
 * margin and returns it on every later call, and showLoading and hideLoading toggle its
 * visibility.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.windmill.bundle.container.widget.ProgressView;

public class ProgressBarView extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.LoadingItem {

    private ProgressView progressView;

    public ProgressBarView() {
        super();
    }

    @Override
    public View createView(Context context) {
        // Created lazily, once. Until then, showLoading and hideLoading do nothing.
        if (progressView == null) {
            progressView = new ProgressView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(com.taobao.windmill.bundle.container.utils.b.a(context, 12.0f), 0,0,0);
            progressView.setLayoutParams(lp);
        }
        return progressView;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String style) {

    }

    @Override
    public void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressView != null) {
            // Uses GONE rather than INVISIBLE, so the bar reclaims the indicator's space.
            progressView.setVisibility(View.GONE);
        }
    }
}

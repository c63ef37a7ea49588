/*
 * Shows a navigation-bar item made of an app logo, an app name and a progress indicator. The logo
 * URL and the name can be set before or after createView inflates the layout. The setters store
 * the value and apply it only once the views exist, and createView applies any stored values when
 * it first inflates. The logo arrives through an asynchronous callback, which also passes its
 * bitmap to the hosting WMLActivity as a snapshot. The loading state is shown by toggling the
 * progress view, and an integer index is kept for the nav-bar framework.
 */
package app.network;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.bundle.WMLActivity;

public class LoadingNavView extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.ImageItem2,
        com.taobao.windmill.bundle.container.widget.navbar.TextItem, com.taobao.windmill.bundle.container.widget.navbar.LoadingItem {

    /**
     * Inflated once by createView and reused after that; the child views below stay null until
     * then, so every setter checks them before use.
     */
    private View rootView;
    private ImageView appLogo;
    private TextView appNameView;
    private View progressView;
    private String logoUrl;
    private String appName;
    /**
     * Plain value stored by setIndex and returned by getIndex; this class gives it no other
     * meaning.
     */
    private int state;

    @Override
    public View createView(Context context) {
        // This guard makes createView idempotent: a second call returns the same root without
        // inflating again or reloading the logo.
        if (rootView == null) {
            rootView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_pub_loading_view, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);

            progressView = rootView.findViewById(com.taobao.windmill.biz.R.id.progressView);
            appLogo = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.appLogo);
            appNameView = (TextView) rootView.findViewById(com.taobao.windmill.biz.R.id.appName);
            // Applies values given to setImageUrl or setText before the view existed.
            if (!TextUtils.isEmpty(logoUrl)) {
                loadLogo(appLogo, logoUrl);
            }
            if (!TextUtils.isEmpty(appName)) {
                appNameView.setText(appName);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String theme) {

    }

    @Override
    public void setImageUrl(String url) {
        // Only a changed URL starts a load, so setting the same URL twice loads once. Before
        // createView the URL is only stored, and createView loads it later.
        if (!TextUtils.equals(url, this.logoUrl)) {
            if (appLogo != null) {
                loadLogo(appLogo, url);
            }
            this.logoUrl = url;
        }
    }

    @Override
    public void setImageVisibility(int visibility) {
        if (appLogo != null){
            this.appLogo.setVisibility(visibility);
        }
    }

    private void loadLogo(final ImageView view, String url) {
        com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(url, null, new com.taobao.windmill.service.i.a() {
            @Override
            public void onImageFinish(Drawable drawable) {
                // The drawable is shown only when it is a BitmapDrawable and the context is a
                // WMLActivity, because its bitmap is then passed to onSnapshot under the
                // activity's app name; any other drawable is dropped.
                if (appLogo.getContext() instanceof WMLActivity && drawable instanceof BitmapDrawable) {
                    appLogo.setImageDrawable(drawable);
                    WMLActivity activity = (WMLActivity) appLogo.getContext();
                    activity.onSnapshot(activity.getAppName(), ((BitmapDrawable) drawable).getBitmap());
                }
            }

        });
    }

    @Override
    public void setText(String text) {
        this.appName = text;
        if (appNameView != null) {
            appNameView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public void setVisibility(int visibility) {
        // Shows or hides only the name text, not the whole item.
        if (appNameView != null) {
            appNameView.setVisibility(visibility);
        }
    }

    @Override
    public void setIndex(int state) {
        this.state = state;
    }

    @Override
    public int getIndex() {
        return state;
    }

    @Override
    public void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
    }
}

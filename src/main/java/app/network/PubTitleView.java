/*
 * Shows a navigation bar title as either text or a background image. setText shows the text and
 * hides the image, and setImageUrl does the reverse. When both end up hidden, refreshComponent
 * removes the frame's AbsFavorView item and re-adds it at position 2. The view setters ignore
 * calls made before createView.
 */
package app.network;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PubTitleView extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.TextItem,
        com.taobao.windmill.bundle.container.widget.navbar.ImageItem2 {
    private View rootView;
    private TextView titleText;
    private ImageView titleBg;

    private com.taobao.windmill.bundle.container.frame.FrameBase frame;
    /**
     * Only stored and returned through setIndex and getIndex.
     */
    private int mode;

    public PubTitleView(com.taobao.windmill.bundle.container.frame.FrameBase frame) {
        super();
        this.frame = frame;
    }

    @Override
    public View createView(Context context) {
        // Built once; later calls return the same view with its current state.
        if (rootView == null) {
            rootView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_pub_title, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, com.taobao.windmill.bundle.container.utils.b.a(context, 48));
            lp.setMargins(com.taobao.windmill.bundle.container.utils.b.a(context, 12f), 0,0,0);
            rootView.setLayoutParams(lp);

            titleText = (TextView) rootView.findViewById(com.taobao.windmill.biz.R.id.tvTitle);
            titleBg = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.imgTitleBg);
            // Lets the image view's bounds follow the drawable's aspect ratio.
            titleBg.setAdjustViewBounds(true);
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
    public void setStyle(String style) {
        if (titleText != null) {
            // Any style other than "light", including null, gets the dark grey.
            titleText.setTextColor("light".equals(style) ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    @Override
    public void setText(String text) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(text);
        }
        if (titleBg != null) {
            titleBg.setVisibility(View.GONE);
        }
        // An empty or null title leaves both the text and the image hidden, which triggers
        // refreshComponent.
        if (TextUtils.isEmpty(text) && titleText != null) {
            titleText.setVisibility(View.GONE);
            refreshComponent();
        }
    }

    @Override
    public void setSelected(boolean selected) {

    }

    @Override
    public void setVisibility(int visibility) {
        if (titleText != null) {
            titleText.setVisibility(visibility);
            // Refreshes only when both the text and the image are now hidden.
            if (visibility == View.GONE && titleBg.getVisibility() == View.GONE) {
                refreshComponent();
            }
        }
    }

    @Override
    public void setIndex(int index) {
        this.mode = index;
    }

    @Override
    public int getIndex() {
        return mode;
    }

    @Override
    public void setImageUrl(String url) {
        if (titleBg != null) {
            titleBg.setVisibility(View.VISIBLE);
            com.taobao.windmill.service.i.b imageOptions = new com.taobao.windmill.service.i.b();
            imageOptions.b = "HEIGHT_LIMIT";
            com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(titleBg, url, imageOptions);
        }
        if (titleText != null) titleText.setVisibility(View.GONE);
    }

    private void refreshComponent() {
        // Hides, then re-adds the favor item at index 2; nothing happens if the frame has no
        // AbsFavorView service.
        AbsFavorView favorView = frame.getService(AbsFavorView.class);
        if (favorView != null) {
            frame.hideNavItem(favorView);
            frame.addNavItemAt(favorView, 2);
        }
    }

    @Override
    public void setImageVisibility(int visibility) {
        if (titleBg != null) {
            titleBg.setVisibility(visibility);
            // Mirrors setVisibility: refreshes once both views are hidden.
            if (visibility == View.GONE && titleText.getVisibility() == View.GONE) {
                refreshComponent();
            }
        }
    }
}

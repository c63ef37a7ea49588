/*
 * Builds a navigation bar title block with a logo, a title, an optional tag image and a sub-text
 * line. Tapping the logo or title reports a "Title" click and calls onStart on the frame's
 * NavLifecycle service, which for a DrawerMenuView toggles the drawer; refresh goes down the same
 * path. setSelected and setLabel both set the title's maximum width from shortTitle and tagText. A
 * non-empty label or setIconAndTitle runs applyLogoSize once, which enlarges the logo and the bar
 * and moves DrawerMenuView's inset. createView must run first, since several methods use its views
 * and context unchecked.
 */
package app.network;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarView extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem implements com.taobao.windmill.bundle.container.widget.navbar.ImageItem2,
        com.taobao.windmill.bundle.container.widget.navbar.TextItem, com.taobao.windmill.bundle.container.widget.navbar.ButtonItem,
        com.taobao.windmill.bundle.container.widget.navbar.NavRefreshable {
    private View rootView;
    private ImageView logoView;
    private TextView titleView;
    private ImageView tagView;

    private Context context;
    private com.taobao.windmill.bundle.container.frame.FrameBase frame;
    private AppHost page;

    /**
     * Only stored and returned through setIndex and getIndex.
     */
    private int titleAlign = 0;

    private String logoUrl;
    /**
     * True gives the title a width of 160 whatever the tag is; false gives 210 with a tag and 230
     * without.
     */
    private boolean shortTitle = true;

    private String tagText;

    /**
     * Ensures applyLogoSize grows the bar height only once, however many labels or sub-texts
     * arrive.
     */
    private boolean sizesApplied;

    /**
     * Whether the title offers following the mini program; the bar controller turns it off when the
     * separate follow item is not shown.
     */
    private boolean attentionEnabled = true;

    public void setAttentionEnabled(boolean enabled) {
        attentionEnabled = enabled;
    }

    public TitleBarView(com.taobao.windmill.bundle.container.frame.FrameBase frame, AppHost page) {
        super();
        this.frame = frame;
        this.page = page;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        if (rootView == null) {
            rootView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_frame_home_view, null);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(com.taobao.windmill.bundle.container.utils.b.a(context, 11.5f), 0,0,0);
            rootView.setLayoutParams(lp);

            logoView = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.logo);

            titleView = (TextView) rootView.findViewById(com.taobao.windmill.biz.R.id.navigationBarTitleText);
            tagView = (ImageView) rootView.findViewById(com.taobao.windmill.biz.R.id.navigationBarTag);
            logoView.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
            // Sets the frame's starting margin when the view is first built.
            frame.setMargin(-1, com.taobao.windmill.bundle.container.utils.b.a(context, 12.5f));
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
        if (rootView != null) {
            // Dark styles get black text; all others get white.
            titleView.setTextColor(isDarkColor(style) ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setImageUrl(String url) {
        // Skips reloading when the url matches the last one, null included. The url is remembered
        // only once the logo view exists.
        if (!TextUtils.equals(url, this.logoUrl) && logoView != null) {
            loadLogo(logoView, url);
            this.logoUrl = url;
        }
    }

    private void loadLogo(ImageView view, String url) {
        com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(logoView, url, null);
    }

    @Override
    public void setText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Stored even before createView, so a later setLabel uses it.
        shortTitle = selected;
        if (titleView == null) return;
        // For example, setSelected(false) with a non-empty tagText gives 210, and with no tag
        // gives 230.
        if (selected == false) {
            if (!TextUtils.isEmpty(tagText)) {
                titleView.setMaxWidth(com.taobao.windmill.bundle.container.utils.b.a(210));
            } else {
                titleView.setMaxWidth(com.taobao.windmill.bundle.container.utils.b.a(230));
            }
        } else {
            titleView.setMaxWidth(com.taobao.windmill.bundle.container.utils.b.a(160));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    @Override
    public void setIndex(int index) {
        this.titleAlign = index;
    }

    @Override
    public int getIndex() {
        return titleAlign;
    }

    @Override
    public void setImageVisibility(int visibility) {
        if (logoView != null) logoView.setVisibility(visibility);
    }

    @Override
    public void setLabel(String label) {
        // The stored preference nav_tag_qdpw, true by default, can turn labels off; when it is
        // off, tagText keeps its old value.
        if (!com.taobao.windmill.bundle.container.utils.PrefsUtils.getBoolean(context, "nav_tag_qdpw", true)) {
            return;
        }

        tagText = label;

        // Repeats setSelected's width rule using the new tag.
        if (tagView != null) {
            if (shortTitle == false) {
                if (!TextUtils.isEmpty(tagText)) {
                    titleView.setMaxWidth(com.taobao.windmill.bundle.container.utils.b.a(210));
                } else {
                    titleView.setMaxWidth(com.taobao.windmill.bundle.container.utils.b.a(230));
                }
            } else {
                titleView.setMaxWidth(com.taobao.windmill.bundle.container.utils.b.a(160));
            }
            // A non-empty label is passed as the tag image's url and enlarges the logo once. An
            // empty label resets the drawer's top inset and closed margin to 12.5.
            if (!TextUtils.isEmpty(label)) {
                com.taobao.windmill.service.i.b imageOptions = new com.taobao.windmill.service.i.b();
                imageOptions.b = "HEIGHT_LIMIT";
                com.taobao.windmill.d.a(com.taobao.windmill.service.i.class).a(tagView, label, imageOptions);
                applyLogoSize();
            } else {
                if (frame.getService(DrawerMenuView.class) != null) {
                    frame.getService(DrawerMenuView.class).setTopInset(com.taobao.windmill.bundle.container.utils.b.a(context, 12.5f), com.taobao.windmill.bundle.container.utils.b.a(context, 12.5f));
                }
            }
        }
    }

    /**
     * Makes the logo a 38.4 square, adds 8 to the bar height from its current value, and moves the
     * frame margin and the drawer inset to match. sizesApplied keeps every later call a no-op.
     */
    private void applyLogoSize() {
        if (sizesApplied) return;
        int logoSize = com.taobao.windmill.bundle.container.utils.b.a(context, 38.4f);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        logoParams.width = logoSize;
        logoParams.height = logoSize;
        frame.setBarHeight(frame.getBarHeight() + com.taobao.windmill.bundle.container.utils.b.a(context, 8f));
        frame.setMargin(-1, com.taobao.windmill.bundle.container.utils.b.a(context, 16.5f));
        if (frame.getService(DrawerMenuView.class) != null) {
            frame.getService(DrawerMenuView.class).setTopInset(com.taobao.windmill.bundle.container.utils.b.a(context, 5.0f), com.taobao.windmill.bundle.container.utils.b.a(context, 16.5f));
        }
        sizesApplied = true;
    }

    @Override
    public void setIconAndTitle(String title, String url) {
        // Shows the title in the sub-text line at 10dip and hides the tag image.
        TextView textView = (TextView)rootView.findViewById(com.taobao.windmill.biz.R.id.navigationBarSubText);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        tagView.setVisibility(View.GONE);

        final TextView subText = textView;
        com.taobao.windmill.service.i imageLoader2 = com.taobao.windmill.d.a(com.taobao.windmill.service.i.class);
        if (imageLoader2 != null) {
            // The icon arrives in the callback. A non-null drawable is sized to 16 and set as the
            // left compound drawable; a null one leaves the text without an icon.
            imageLoader2.a(url, new com.taobao.windmill.service.i.b(), new com.taobao.windmill.service.i.a(){

                @Override
                public void onImageFinish(Drawable drawable) {
                    if (drawable != null) {
                        int size = com.taobao.windmill.bundle.container.utils.b.a(context, 16);
                        drawable.setBounds(0, 0, size, size);
                        subText.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            });
        }
        // Runs even when no loader service is available.
        applyLogoSize();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The outside listener goes on the tag image only; the logo and title keep clickListener.
        if (tagView != null) tagView.setOnClickListener(listener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the click first, then asks whatever NavLifecycle the frame provides to
            // start.
            com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick(page, "Title", new Pair<String, String>("miniapp_object_type",
                    getObjectType(frame.getFrameType(), frame.getService(com.taobao.windmill.bundle.container.widget.navbar.NavigationMarker.class))));
            com.taobao.windmill.bundle.container.widget.navbar.NavLifecycle navLifecycle = frame.getService(com.taobao.windmill.bundle.container.widget.navbar.NavLifecycle.class);
            if (navLifecycle != null) navLifecycle.onStart();
        }
    };

    @Override
    public void refresh() {
        // Reuses the title tap path with a null view, so each refresh is also reported as a Title
        // click.
        clickListener.onClick(null);
    }
}

/*
 * Builds a back button for the mini-app navigation bar. createView lazily makes a FrameLayout
 * holding an icon-font text view. Each click on that layout first reports a BackNav click, tagged
 * index for a PubArea frame and subpage otherwise, and then forwards to whatever listener
 * setOnClickListener stored. setStyle switches text colour and background between a light variant
 * and the dark default, and it needs createView to have run first because it uses backButton
 * directly.
 */
package app.network;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.widget.WMLIconFontTextView;

public class BackNavButton extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.NavClickable {

    private TextView backButton;
    private View.OnClickListener clickListener;
    private AppHost host;
    private com.taobao.windmill.bundle.container.frame.FrameBase frame;
    private FrameLayout layout;

    public BackNavButton(com.taobao.windmill.bundle.container.frame.FrameBase frame, AppHost host) {
        this.frame = frame;
        this.host = host;
    }

    @Override
    public View createView(Context context) {
        // The view is built only once and then reused, so later calls return the same layout and
        // its params and listener are set only on the first call.
        if (layout == null) {
            layout = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.taobao.windmill.bundle.container.utils.b.a(context, 48));
            layout.setLayoutParams(layoutParams);

            backButton = new WMLIconFontTextView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(com.taobao.windmill.bundle.container.utils.b.a(context, 39), com.taobao.windmill.bundle.container.utils.b.a(context, 26));
            backButton.setLayoutParams(params);

            // The gravity is set after the params were attached. Because backButton holds this
            // same object, the centring still applies when the layout is measured.
            params.gravity = Gravity.CENTER;

            backButton.setBackgroundResource(com.taobao.windmill.biz.R.drawable.wml_pub_title_back_bg_dark);
            backButton.setGravity(Gravity.LEFT);
            backButton.setTextColor(com.taobao.windmill.bundle.container.utils.b.a("#333333"));
            backButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            backButton.setText(com.taobao.windmill.biz.R.string.wml_icon_back);
            backButton.setPadding(com.taobao.windmill.bundle.container.utils.b.a(context,15),com.taobao.windmill.bundle.container.utils.b.a(context,6),0,com.taobao.windmill.bundle.container.utils.b.a(context,6));
            layout.addView(backButton);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener stored after
                    // createView is still reached here after the tracking call.
                    com.taobao.windmill.bundle.container.utils.WmlReportUtils.trackButtonClick(host, "BackNav",new Pair<String, String>("miniapp_object_type", frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage"));
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }
        return layout;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String theme) {
        // Any theme other than exactly light, including null, falls back to the dark look that
        // createView also uses.
        if ("light".equals(theme)) {
            backButton.setTextColor(Color.WHITE);
            backButton.setBackgroundResource(com.taobao.windmill.biz.R.drawable.wml_pub_title_back_bg_light);
        } else {
            int color = Color.parseColor("#333333");
            backButton.setTextColor(color);
            backButton.setBackgroundResource(com.taobao.windmill.biz.R.drawable.wml_pub_title_back_bg_dark);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        // Before createView the listener is only stored, and it is reached later through the
        // tracking listener. Once the layout exists, the listener is installed on the layout
        // directly and replaces that tracking listener.
        this.clickListener = clickListener;
        if(layout!=null){
            layout.setOnClickListener(clickListener);
        }
    }
}

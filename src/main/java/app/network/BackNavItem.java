/*
 * Supplies the back button of a navigation bar as one image view, built on the first createView
 * call and reused after that. setStyle switches between the dark and light arrow images by the bar
 * colour, and click listeners are passed straight to the image. Both do nothing until createView
 * has run, so callers must create the view first.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BackNavItem extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.navbar.NavClickable {

    private ImageView iconView;

    @Override
    public View createView(Context context) {
        // The view is built only once. Later calls return the same view, which keeps its current
        // image and listener.
        if (iconView == null) {
            iconView = new ImageView(context);

            int w = com.taobao.windmill.bundle.container.utils.b.a(context, 29.0F);
            // Width and height take the same value, so the icon is square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
            params.setMargins(com.taobao.windmill.bundle.container.utils.b.a(context, 10.0F), 0, 0, 0);
            iconView.setLayoutParams(params);
            iconView.setImageResource(com.taobao.windmill.biz.R.drawable.wml_miniapp_bar_return_light);
        }
        return iconView;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void setStyle(String compactColor) {
        if (iconView != null) {
            iconView.setImageResource(isDarkColor(compactColor) ? com.taobao.windmill.biz.R.drawable.wml_miniapp_bar_return_dark
                    : com.taobao.windmill.biz.R.drawable.wml_miniapp_bar_return_light);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (iconView != null) {
            iconView.setOnClickListener(listener);
        }
    }

}

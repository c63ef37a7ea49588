/*
 * Floating title bar that fades in as the page scrolls. setHeaderAlpha turns a scroll offset into
 * an alpha from 0 to 1. setWidgetAlpha applies it to the background and title, then switches
 * between a default and a light style around 0.5, swapping the back icon and each action's icon
 * and text color. Actions from a JSON array are stored as parallel start/end arrays and matched to
 * controlLayout's children by position. The last alpha is kept in a field and reapplied whenever
 * the back style, actions or title change, so they take on the current look.
 */
package me.ele.star.router.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.ResourceIds;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatWebViewTitleBar extends WebViewTitleBar{

    public final static int STYLE_NONE = -1;
    public final static int STYLE_DEFAULT2 = 0;
    public final static int STYLE_LIGHT = 1;

    public final static int BACK_STYLE_DEFAULT = 0;//返回按钮样式一 | 无底色 | 黑色
    public final static int BACK_STYLE_LIGHT = 1;//返回按钮样式二 | 无底色 | 白色

    /**
     * Last alpha applied by setWidgetAlpha, from 0 to 1; setters reuse it to restore the current
     * look.
     */
    public float alpha = 0;
    /**
     * Style chosen from alpha: STYLE_DEFAULT2 up to 0.5, STYLE_LIGHT above.
     */
    public int titleStyle2 = STYLE_DEFAULT2;
    public int backStyle = BACK_STYLE_DEFAULT;

    /**
     * One entry per shown action, at most two. setActionList fills these arrays and
     * applyActionColors indexes them by child position.
     */
    public String[] startTitleColors;
    public String[] endTitleColors;

    public String[] startIcons;
    public String[] endIcons;

    public FloatWebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatWebViewTitleBar(Context context) {
        super(context);
    }

    @Override
    public void setTitleStyle(int titleStyle) {
        super.setTitleStyle(titleStyle);
    }

    public void setWidgetAlpha(float alpha) {
        this.alpha = alpha;
        // Background alpha is scaled to 0–255; for example, 0.5 gives 127.
        getBackground().setAlpha((int) (alpha * 255));
        titleContainer.setAlpha(alpha);
        // At zero the controls are fully opaque on the transparent bar.
        if (alpha == 0) {
            titleStyle2 = STYLE_DEFAULT2;
            setTitleBarBackground(titleStyle2);
            backButton.setImageAlpha(255);
            controlLayout.setAlpha(1f);
        } else if (alpha <= 0.5 && alpha > 0) {
            // The back button and actions fade out as alpha nears 0.5. At 0.05, a is 0.5 and image
            // alpha is 255; at 0.2, a is 0.35 and image alpha is 178; at 0.5, a is 0.05 and image
            // alpha is 25. The clamp caps a at 0.5 so the result never exceeds full opacity.
            float a = (float) (0.55 - alpha);
            titleStyle2 = STYLE_DEFAULT2;
            setTitleBarBackground(titleStyle2);
            a = a > 0.5 ? 0.5F : a;
            backButton.setImageAlpha((int) (255 * a * 2));

            controlLayout.setAlpha(a * 2);
        } else if (alpha > 0.5) {
            // Past 0.5 the style flips to light and the controls fade back in. At 0.6, a2 is 0.15
            // and image alpha is 76; at 0.95 and above, a2 clamps to 0.5 and the controls are
            // fully opaque.
            float a2 = (float) (alpha - 0.45);
            titleStyle2 = STYLE_LIGHT;
            setTitleBarBackground(titleStyle2);
            a2 = a2 > 0.5 ? 0.5F : a2;
            backButton.setImageAlpha((int) (255 * a2 * 2));
            controlLayout.setAlpha(a2 * 2);
        }
    }

    private void setTitleBarBackground(int style) {
        // Sets the icon first, then the action colors; both read the current backStyle and action
        // arrays.
        applyBackIcon(style);
        applyActionColors(style);
    }

    public void setBackStyle(String back_style) {
        // Shows the circled arrow at once. The setWidgetAlpha call below then swaps in the
        // light-style icon if the bar is past halfway.
        setBackIcon(ResourceIds.drawable.webview_float_titlebar_arrow_circle_selector);
        backButton.setPadding(CommonUtils.dipToPx(getContext(), 5), 0, CommonUtils.dipToPx(getContext(), 5), 0);
        // Only "0" and "1" are recognised; anything else, including null, falls back to the
        // default.
        if ("0".equals(back_style)) {
            backStyle = BACK_STYLE_DEFAULT;
        } else if ("1".equals(back_style)) {
            backStyle = BACK_STYLE_LIGHT;
        } else {
            backStyle = BACK_STYLE_DEFAULT;
        }
        setWidgetAlpha(alpha);
    }

    private void applyBackIcon (int style) {
        // STYLE_NONE and any other value match no case and leave the icon unchanged.
        switch (style) {
            case STYLE_DEFAULT2:
                setBackIcon(ResourceIds.drawable.webview_float_titlebar_arrow_circle_selector);
                backButton.setPadding(CommonUtils.dipToPx(getContext(), 5), 0, CommonUtils.dipToPx(getContext(), 5), 0);
                break;
            case STYLE_LIGHT:
                // In the light style the back icon follows backStyle: a plain arrow by default, a
                // white arrow for BACK_STYLE_LIGHT.
                switch (backStyle) {
                    case BACK_STYLE_DEFAULT:
                        setBackIcon(ResourceIds.drawable.webview_float_titlebar_arrow_selector);
                        break;
                    case BACK_STYLE_LIGHT:
                        setBackIcon(ResourceIds.drawable.webview_float_back_white);
                        break;
                    default:
                        setBackIcon(ResourceIds.drawable.webview_float_titlebar_arrow_selector);
                        break;
                }
                break;
        }
    }

    @Override
    public void setTitleTextOrIcon(String title, String icon) {
        super.setTitleTextOrIcon(title, icon);
        // Keeps the title at the current fade level after its content is replaced.
        titleContainer.setAlpha(alpha);
    }

    @Override
    public void setActionList(JSONArray actionList) {

        try {
            // Existing actions are removed first, so a null or empty list leaves the bar with no
            // actions.
            clearActions();

            if (actionList != null && actionList.length() > 0) {
                int size = actionList.length();
                String title = "";

                // Only the first two actions are shown, and the arrays are sized to match.
                if(size > 2){
                    size = 2;
                }

                startIcons = new String[size];
                endIcons = new String[size];
                startTitleColors = new String[size];
                endTitleColors = new String[size];

                for (int i = 0; i < size; i++) {
                    JSONObject action = actionList.getJSONObject(i);
                    title = CommonUtils.getJsonString(action, "title");
                    startTitleColors[i] = CommonUtils.getJsonString(action, "startTitleColor");
                    endTitleColors[i] = CommonUtils.getJsonString(action, "endTitleColor");

                    // A missing start color defaults to white.
                    if ("".equals(startTitleColors[i])) {
                        startTitleColors[i] = "#ffffff";
                    }

                    startIcons[i] = CommonUtils.getJsonString(action, "startIcon");
                    endIcons[i] = CommonUtils.getJsonString(action, "endIcon");

                    String name = CommonUtils.getJsonString(action, "id");

                    // An action with a start icon becomes an image button, passing 35 to
                    // addImageAction; otherwise it becomes a text button. The last flag is set
                    // only for the final action.
                    if (startIcons != null && !TextUtils.isEmpty(startIcons[i])) {
                        addImageAction(startIcons[i], name, 35, i == size - 1);
                    } else {
                        addTextAction(title, startTitleColors[i], name, i == size - 1);
                    }
                }

            }
            // Reapplying alpha gives the new buttons the icons and colors of the current style.
            setWidgetAlpha(alpha);
        } catch (Exception e){
            // A JSON error stops the loop and is only printed. Actions added so far remain, and
            // alpha is not reapplied.
            e.printStackTrace();
        }
    }

    private void applyActionColors(int style) {

        // Nothing needs recoloring until actions exist.
        if (controlLayout == null || controlLayout.getChildCount() <= 0) {
            return;
        }

        for (int i = 0; i < controlLayout.getChildCount(); i++) {
            View view = controlLayout.getChildAt(i);
            if (view instanceof SimpleDraweeView) {
                if (style == STYLE_DEFAULT2) {
                    // Image children take the start icon in the default style and the end icon in
                    // the light one; an empty entry keeps the current image.
                    if (startIcons != null && !TextUtils.isEmpty(startIcons[i])) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(startIcons[i]));
                    }
                } else {
                    if (endIcons != null && !TextUtils.isEmpty(endIcons[i])) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(endIcons[i]));
                    }
                }

            } else if (view instanceof TextView) {
                if (style == STYLE_DEFAULT2) {
                    // Text children use the start color in the default style; an empty or
                    // unparsable value falls back to the custom_white resource.
                    if (TextUtils.isEmpty(startTitleColors[i])) {
                        ((TextView) view).setTextColor(getResources().getColor(ResourceIds.color.custom_white));
                    } else {
                        try {
                            ((TextView) view).setTextColor(Color.parseColor(startTitleColors[i]));
                        } catch (IllegalArgumentException e) {
                            ((TextView) view).setTextColor(getResources().getColor(ResourceIds.color.custom_white));
                        }
                    }
                } else {
                    // In the light style the end color applies, with the custom_title resource as
                    // the fallback.
                    if (TextUtils.isEmpty(endTitleColors[i])) {
                        ((TextView) view).setTextColor(getResources().getColor(ResourceIds.color.custom_title));
                    } else {
                        try {
                            ((TextView) view).setTextColor(Color.parseColor(endTitleColors[i]));
                        } catch (IllegalArgumentException e) {
                            ((TextView) view).setTextColor(getResources().getColor(ResourceIds.color.custom_title));
                        }
                    }
                }
            }
        }
    }

    public void setHeaderAlpha(int y, int max) {
        // Scroll offset maps linearly to alpha: y 150 with max 300 gives 0.5. Any y beyond max
        // pins the bar fully visible.
        if (y <= max) {
            float alpha = ((float) y / max);
            alpha = alpha > 1 ? 1 : alpha;
            setWidgetAlpha(alpha);
        } else {
            setWidgetAlpha(1);
        }
    }


}

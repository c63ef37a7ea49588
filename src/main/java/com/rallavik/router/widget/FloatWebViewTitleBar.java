/*
 * Drives a floating web-view title bar that changes as the page scrolls. setHeaderAlpha turns a
 * scroll position into a 0–1 alpha, and setWidgetAlpha fades the bar background and title along
 * with it. Meanwhile the back button and action buttons fade out toward the middle and fade back
 * in past it. At or below 0.5 the bar shows its start look and above 0.5 its end look, and each
 * switch re-applies the back icon and the per-action start or end icons and text colours.
 * setActionList records those per-action styles before building the buttons, and setBackStyle and
 * setTitleTextOrIcon re-apply the stored alpha so new content matches the current scroll.
 */
package com.rallavik.router.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.AppResources;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatWebViewTitleBar extends WebViewTitleBar {
    static final int STATE_NONE = -1;
    static final int STATE_START = 0;
    static final int STATE_END = 1;
    private int state = STATE_START;
    private static final int BACK_STYLE_DEFAULT = 0;
    private static final int BACK_STYLE_WHITE = 1;
    /**
     * Per-action styles indexed by action position, filled by setActionList and read by
     * applyChildStyles using the child index within controlLayout.
     */
    String[] startTitleColors;
    String[] endTitleColors;
    String[] startIcons;
    String[] endIcons;
    /**
     * Last alpha passed to setWidgetAlpha, starting at 0; re-applied whenever the actions, title
     * or back style change.
     */
    float widgetAlpha;
    private int backStyle = BACK_STYLE_DEFAULT;

    public FloatWebViewTitleBar(Context context) {
        super(context);
    }

    public FloatWebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitleStyle(int titleStyle) {
        super.setTitleStyle(titleStyle);
    }

    /**
     * Fades the background and title linearly, but the back button and action buttons follow a V
     * shape. Between 0 and 0.5 their opacity is 2 × (0.55 − alpha) capped at 1, so alpha 0.3 gives
     * 0.5 (image alpha 127). Above 0.5 it is 2 × (alpha − 0.45) capped at 1, so 0.6 gives 0.3 and
     * 1 gives full opacity. Near 0.5 they are at about 0.1, which is where the start and end icons
     * swap.
     */
    public void setWidgetAlpha(float alpha) {
        widgetAlpha = alpha;
        getBackground().setAlpha((int) (255 * alpha));
        titleContainer.setAlpha(alpha);

        // Exactly zero shows the start look with the back button and actions fully opaque.
        if (alpha == 0) {
            state = STATE_START;
            setBarBackgroundColor(state);
            backButton.setImageAlpha(255);
            controlLayout.setAlpha(1);
        } else if (alpha <= 0.5 && alpha > 0) {
            float curAlpha = (float) (0.55 - alpha);
            state = STATE_START;
            setBarBackgroundColor(state);

            if (curAlpha > 0.5) {
                curAlpha = 0.5f;
            }

            backButton.setImageAlpha((int) (255 * 2 * curAlpha));
            controlLayout.setAlpha(curAlpha * 2);
        } else if (alpha > 0.5) {
            float curAlpha = (float) (alpha - 0.45);
            state = STATE_END;
            setBarBackgroundColor(state);

            if (curAlpha > 0.5) {
                curAlpha = 0.5f;
            }

            backButton.setImageAlpha((int) (255 * 2 * curAlpha));
            controlLayout.setAlpha(curAlpha * 2);
        }
    }

    /**
     * Sets no colour despite its name: it switches the back icon and the action buttons' icons and
     * text colours to the given state.
     */
    private void setBarBackgroundColor(int currentState) {
        applyBackIcon(currentState);
        applyChildStyles(currentState);
    }

    /**
     * Only "1" selects the white back icon; any other value, including null, gives the default.
     * The circled icon set first is replaced by applyBackIcon when the current state is STATE_END.
     */
    public void setBackStyle(String backStyle) {
        setBackButtonIcon(AppResources.drawable.webview_float_titlebar_arrow_circle_selector);
        backButton.setPadding(
                WMUtils.dip2px(getContext(), 5), 0, WMUtils.dip2px(getContext(), 5), 0);

        if ("0".equals(backStyle)) {
            this.backStyle = BACK_STYLE_DEFAULT;
        } else if ("1".equals(backStyle)) {
            this.backStyle = BACK_STYLE_WHITE;
        } else {
            this.backStyle = BACK_STYLE_DEFAULT;
        }

        // Re-applies the current alpha so the chosen back style shows at once if the bar is
        // already in its end look.
        setWidgetAlpha(widgetAlpha);
    }

    /**
     * The start look uses the circled arrow with 5dp side padding. The end look picks its icon by
     * backStyle and resets no padding, so padding set earlier stays.
     */
    private void applyBackIcon(int state) {
        switch(state) {
            case STATE_START:
                setBackButtonIcon(AppResources.drawable.webview_float_titlebar_arrow_circle_selector);
                backButton.setPadding(WMUtils.dip2px(getContext(), 5), 0, WMUtils.dip2px(getContext(), 5), 0);
                break;
            case STATE_END:
                if (backStyle == BACK_STYLE_DEFAULT) {
                    setBackButtonIcon(AppResources.drawable.webview_float_titlebar_arrow_selector);
                } else if (backStyle == BACK_STYLE_WHITE) {
                    setBackButtonIcon(AppResources.drawable.webview_float_back_white);
                } else {
                    setBackButtonIcon(AppResources.drawable.webview_float_titlebar_arrow_selector);
                }
                break;
        }
    }

    @Override
    public void setTitleTextOrIcon(String titleText, String titleIcon) {
        super.setTitleTextOrIcon(titleText, titleIcon);
        // Re-applies the stored alpha to the title container after the parent swaps in the new
        // title text or icon.
        titleContainer.setAlpha(widgetAlpha);
    }

    @Override
    public void setActionList(JSONArray actionList) {
        try {

            removeActions();

            if (actionList != null && actionList.length() > 0) {
                int childCount = actionList.length();

                if (childCount > 2) { // 只取前两个
                    childCount = 2;
                }

                startIcons = new String[childCount];
                endIcons = new String[childCount];
                startTitleColors = new String[childCount];
                endTitleColors = new String[childCount];

                for (int i = 0; i < childCount; i++) {
                    JSONObject itemObj = (JSONObject) actionList.getJSONObject(i);
                    String title = WMUtils.getValue(itemObj, "title");
                    startTitleColors[i] = WMUtils.getValue(itemObj, "startTitleColor");
                    endTitleColors[i] = WMUtils.getValue(itemObj, "endTitleColor");

                    // An empty start colour becomes white, while an empty end colour stays empty
                    // and falls back to custom_title in applyChildStyles.
                    if ("".equals(startTitleColors[i])) {
                        startTitleColors[i] = "#ffffff";
                    }

                    startIcons[i] = WMUtils.getValue(itemObj, "startIcon");
                    endIcons[i] = WMUtils.getValue(itemObj, "endIcon");
                    String id = WMUtils.getValue(itemObj, "id");

                    // Buttons are first built in the start look: a start icon gives a 35dp icon
                    // button, otherwise a text button coloured with the start colour.
                    if ((startIcons != null) && (!TextUtils.isEmpty(startIcons[i]))) {
                        addIconAction(startIcons[i], id, 35, (i == childCount - 1));
                    } else {
                        addTextAction(title, startTitleColors[i], id, i == (childCount - 1));
                    }
                }
            }

            // Re-applies the stored alpha so the new buttons get the opacity and state styling of
            // the current scroll position.
            setWidgetAlpha(widgetAlpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A colour Color.parseColor rejects falls back to the same colour as an empty one.
     */
    private void applyChildStyles(int currentState) {
        if ((controlLayout != null) && (controlLayout.getChildCount() > 0)) {
            for (int i = 0; i < controlLayout.getChildCount(); i++) {
                View item = controlLayout.getChildAt(i);

                // An empty start or end icon leaves the image already shown.
                if (item instanceof SimpleDraweeView) {
                    if (currentState == STATE_START) {
                        if ((startIcons != null) && (!TextUtils.isEmpty(startIcons[i]))) {
                            ((SimpleDraweeView) item).setImageURI(Uri.parse(startIcons[i]));
                        }
                    } else {
                        if ((endIcons != null) && (!TextUtils.isEmpty(endIcons[i]))) {
                            ((SimpleDraweeView) item).setImageURI(Uri.parse(endIcons[i]));
                        }
                    }
                } else if (item instanceof TextView) {
                    if (currentState == STATE_START) {
                        if (TextUtils.isEmpty(startTitleColors[i])) {
                            ((TextView) item).setTextColor(getResources().getColor(AppResources.color.custom_white));
                        } else {
                            try {
                                ((TextView) item).setTextColor(Color.parseColor(startTitleColors[i]));
                            } catch (IllegalArgumentException e) {
                                ((TextView) item).setTextColor(getResources().getColor(AppResources.color.custom_white));
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(endTitleColors[i])) {
                            ((TextView) item).setTextColor(getResources().getColor(AppResources.color.custom_title));
                        } else {
                            try {
                                ((TextView) item).setTextColor(Color.parseColor(endTitleColors[i]));
                            } catch (IllegalArgumentException e) {
                                ((TextView) item).setTextColor(getResources().getColor(AppResources.color.custom_title));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps scroll progress to alpha as currentPos / totalPos, so 120 of 240 gives 0.5. Any
     * position past totalPos pins the bar to its fully opaque end look.
     */
    public void setHeaderAlpha(int currentPos, int totalPos) {
        if (currentPos <= totalPos) {
            float positionAlpha = ((float) (currentPos)) / (totalPos);

            if (positionAlpha > 1) {
                positionAlpha = 1;
            }

            setWidgetAlpha(positionAlpha);
        } else {
            setWidgetAlpha(1);
        }
    }
}

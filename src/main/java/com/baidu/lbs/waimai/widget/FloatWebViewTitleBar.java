/*
 * Title bar over a web page that moves from a transparent look to an opaque one as an alpha from 0
 * to 1 changes. setWidgetAlpha sets the background and title opacity directly. It also drives the
 * back arrow and the action buttons through two states: state 0 uses the start icons and colors,
 * state 1 the end ones. Both fade out toward alpha 0.5 and fade back in after the state swaps.
 * setBackStyle and setActionList record the style and each action's start and end look, then
 * reapply the stored alpha so the new views match. setHeaderAlpha turns a position and an extent
 * into that alpha.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExceptionLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatWebViewTitleBar extends WebViewTitleBar {

    /**
     * 当前图标状态，0为背景透明时的icon，1为背景不透明时的icon
     */
    private int iconState = 0;

    /**
     * 背景透明时返回按钮的样式
     */
    private int backStyle = 1;
    /**
     * 背景不透明时返回按钮的样式
     */
    private int endStyle = 0;

    /**
     * 背景透明时按钮文字的颜色
     */
    String[] startTitleColors;
    /**
     * 背景不透明时按钮文字的颜色
     */
    String[] endTitleColors;

    /**
     * 背景透明时按钮的icon
     */
    String[] startIcons;

    /**
     * 背景不透明时按钮的icon
     */
    String[] endIcons;
    /**
     * 当前的透明度
     */
    float alpha;

    public FloatWebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public FloatWebViewTitleBar(Context context) {
        super(context);
    }

    @Override
    public void setTitleStyle(int style) {
        super.setTitleStyle(style);
    }

    /**
     * 根据透明度更新背景、标题以及返回和按钮的透明度
     *
     * @param alpha 0到1的值
     */
    public void setWidgetAlpha(float alpha) {
        this.alpha = alpha;
        // The drawable alpha is an int from 0 to 255; for example, alpha 0.4 gives 102.
        rootContainer.getBackground().setAlpha((int) (alpha * 255));
        titleContainer.setAlpha(alpha);

        // Negative values match no branch below, so only the background and title change.
        if (alpha == 0) {
            iconState = 0;
            applyStatus(iconState);
            backView.setImageAlpha(255);
            actionContainer.setAlpha(1);
        } else if (alpha <= 0.5 && alpha > 0) {
            // The back arrow and actions fade out as alpha rises. At 0.3, 0.55 - 0.3 = 0.25 gives
            // opacity 0.5 (image alpha 127). Near 0 the cap of 0.5 gives full opacity, and at 0.5
            // only 0.1 is left.
            float localAplha = (float) (0.55 - alpha);
            iconState = 0;
            applyStatus(iconState);
            localAplha = localAplha > 0.5 ? 0.5f : localAplha;
            backView.setImageAlpha((int) (2 * localAplha * 255));
            actionContainer.setAlpha(2 * localAplha);
        } else if (alpha > 0.5) {
            // After the swap to end icons they fade back in. At 0.6, 0.6 - 0.45 = 0.15 gives
            // opacity 0.3, and from 0.95 up the cap gives full opacity.
            float localAlpha = (float) (alpha - 0.45);
            iconState = 1;
            applyStatus(iconState);
            localAlpha = localAlpha > 0.5 ? 0.5f : localAlpha;
            backView.setImageAlpha((int) (2 * localAlpha * 255));
            actionContainer.setAlpha(2 * localAlpha);
        }
    }

    // 根据状态切换返回icon以及按钮的icon和字体颜色
    private void applyStatus(int position) {
        setBackIcon(position);
        setActionIconOrText(position);
    }


    public void setBackStyle(String startStyle, String endStyle) {
        // "0" selects the plain arrow and "1" the white one. "-1" selects the floating back image
        // with 10 dp side padding and 5 dp vertical padding. Any other value is treated as "1".
        if ("0".equals(startStyle)) {
            backStyle = 0;
            setBackImageRes(R.drawable.global_actionbar_left_arrow_selector);
        } else if ("1".equals(startStyle)) {
            backStyle = 1;
            setBackImageRes(R.drawable.global_actionbar_left_arrow_white_selector);
        } else if ("-1".equals(startStyle)) {
            backStyle = -1;
            setBackImageRes(R.drawable.webview_float_back);
            backView.setPadding(Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 5),
                    Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 5));
        } else {
            backStyle = 1;
            setBackImageRes(R.drawable.global_actionbar_left_arrow_white_selector);
        }
        if ("0".equals(endStyle)) {
            this.endStyle = 0;
        } else if ("1".equals(endStyle)) {
            this.endStyle = 1;
        } else {//其他值按0处理
            this.endStyle = 0;
        }
        // Reapplying the stored alpha runs setBackIcon, which for any alpha of 0 or more replaces
        // the image set above with the one for the current state.
        setWidgetAlpha(alpha);
    }

    /**
     * 根据状态更新返回icon的样式
     */
    private void setBackIcon(int position) {
        switch (position) {
            case 0:
                if (backStyle == 0) {
                    setBackImageRes(R.drawable.global_actionbar_left_arrow_selector);
                } else if (backStyle == 1) {
                    setBackImageRes(R.drawable.global_actionbar_left_arrow_white_selector);
                } else if (backStyle == -1) {
                    setBackImageRes(R.drawable.webview_float_back);
                } else {
                    setBackImageRes(R.drawable.global_actionbar_left_arrow_selector);
                }
                break;
            // In the opaque state endStyle picks the arrow color, and back style -1 keeps its
            // floating variants in black or white.
            case 1:
                if (endStyle == 0) {
                    if (backStyle == -1) {
                        setBackImageRes(R.drawable.webview_float_back_black);
                    } else {
                        setBackImageRes(R.drawable.global_actionbar_left_arrow_selector);
                    }
                } else if (endStyle == 1) {
                    if (backStyle == -1) {
                        setBackImageRes(R.drawable.webview_float_back_white);
                    } else {
                        setBackImageRes(R.drawable.global_actionbar_left_arrow_white_selector);
                    }
                } else {
                    if (backStyle == -1) {
                        setBackImageRes(R.drawable.webview_float_back_black);
                    } else {
                        setBackImageRes(R.drawable.global_actionbar_left_arrow_selector);
                    }
                }
                break;
        }
    }

    @Override
    public void setTitleTextOrIcon(String text, String iconUrl) {
        super.setTitleTextOrIcon(text, iconUrl);
        // Restores the current fade on the title so that a new title does not appear at a
        // different opacity.
        titleContainer.setAlpha(alpha);
    }

    @Override
    public void setActionList(JSONArray actionList) {
        try {
            clearActions();
            if (actionList != null && actionList.length() > 0) {
                int length = actionList.length();
                // At most two actions are kept; any further entries are ignored.
                if (length > 2) {
                    length = 2;
                }
                // These arrays are indexed like the action views, and setActionIconOrText relies
                // on that when it walks actionContainer's children.
                startIcons = new String[length];
                endIcons = new String[length];
                startTitleColors = new String[length];
                endTitleColors = new String[length];
                for (int i = 0; i < length; i++) {
                    JSONObject action = actionList.getJSONObject(i);
                    String title = WMUtils.getValue(action, "title");
                    startTitleColors[i] = WMUtils.getValue(action, "startTitleColor");
                    endTitleColors[i] = WMUtils.getValue(action, "endTitleColor");
                    // Only the start color gets a default here; an empty end color is resolved to
                    // custom_title later.
                    if ("".equals(startTitleColors[i])) {
                        startTitleColors[i] = "#ffffff";
                    }
                    startIcons[i] = WMUtils.getValue(action, "startIcon");
                    endIcons[i] = WMUtils.getValue(action, "endIcon");
                    String actionId = WMUtils.getValue(action, "id");
                    if (startIcons != null && !TextUtils.isEmpty(startIcons[i])) {
                        // The icon size passed is 35 for back style -1 and 30 otherwise; the last
                        // argument marks the final action.
                        if (backStyle == -1) {
                            addIconAction(startIcons[i], actionId, 35, i == length - 1);
                        } else {
                            addIconAction(startIcons[i], actionId, 30, i == length - 1);
                        }
                    } else {
                        addTextAction(title, startTitleColors[i], actionId, i == length - 1);
                    }
                }
            }
            // Applies the current state's icons and colors to the newly added views.
            setWidgetAlpha(alpha);
        } catch (Exception e) {
            // Any failure while reading the JSON is logged. Actions added before the failure stay
            // in place, and the alpha is not reapplied.
            ExceptionLogger.log(e);
        }
    }

    private void setActionIconOrText(int position){
        if(actionContainer!=null && actionContainer.getChildCount()>0){
            for(int i = 0;i<actionContainer.getChildCount();i++){
                View view = actionContainer.getChildAt(i);
                // An icon whose URL for the current state is empty keeps the image it already
                // shows.
                if(view instanceof SimpleDraweeView){
                    if(position == 0){
                        if(startIcons != null && !TextUtils.isEmpty(startIcons[i])){
                            ((SimpleDraweeView)view).setImageURI(Uri.parse(startIcons[i]));
                        }
                    }else{
                        if(endIcons != null && !TextUtils.isEmpty(endIcons[i])){
                            ((SimpleDraweeView) view).setImageURI(Uri.parse(endIcons[i]));
                        }
                    }
                }else if(view instanceof TextView){
                    if(position == 0){
                        // Empty or unparsable colors fall back to custom_white in state 0 and
                        // custom_title in state 1, since Color.parseColor throws
                        // IllegalArgumentException on a bad string.
                        if(TextUtils.isEmpty(startTitleColors[i])){
                            ((TextView) view).setTextColor(getResources().getColor(R.color.custom_white));
                        }else {
                            try {
                                ((TextView) view).setTextColor(Color.parseColor(startTitleColors[i]));
                            } catch (IllegalArgumentException e) {
                                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_white));
                            }
                        }
                    }else {
                        if(TextUtils.isEmpty(endTitleColors[i])){
                            ((TextView) view).setTextColor(getResources().getColor(R.color.custom_title));
                        }else {
                            try {
                                ((TextView) view).setTextColor(Color.parseColor(endTitleColors[i]));
                            } catch (IllegalArgumentException e) {
                                ((TextView) view).setTextColor(getResources().getColor(R.color.custom_title));
                            }
                        }
                    }
                }
            }
        }
    }

    public void setHeaderAlpha(int y, int headerAlphaExtent) {

        if (y <= headerAlphaExtent) {
            // Linear ramp: y of 60 with an extent of 200 gives 0.3, and any y beyond the extent
            // gives full opacity.
            float factor = (float) y / headerAlphaExtent;
            factor = factor > 1 ? 1 : factor;
            setWidgetAlpha(factor);
        } else {
            setWidgetAlpha(1);
        }
    }
}

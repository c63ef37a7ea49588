/*
 * Wraps an Android Toast that shows a view inflated from a fixed layout, holding either an icon or
 * a caller-supplied custom layout, plus an optional text line. Every constructor funnels into the
 * four-argument one, which inflates the layout, finds its views and calls init to decide what is
 * visible. If the context is null or no inflater is obtained, the constructor returns early and
 * leaves toast null. The public methods that use toast check for null and then do nothing. Text
 * can also be supplied later through show(text, duration).
 */
package me.ele.star.comuilib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.ele.star.comuilib.ResourceIds;

public class CustomToast {
    public static final int CUSTOM_LAYOUT_ID = ResourceIds.Layout.wmui_toast_custom;
    public static final int CONTENT_ID = ResourceIds.Id.wmui_toast_content;
    public static final int ICON_ID = ResourceIds.Id.wmui_toast_icon;
    public static final int TITLE_ID = ResourceIds.Id.wmui_toast_title;

    public View rootView;

    public Toast toast;
    public Context context;
    public LayoutInflater inflater;
    public int customLayoutId;
    public int iconResId;
    public CharSequence text;

    public LinearLayout contentContainer;
    public TextView titleView;
    public ImageView iconView;
    public View customView = null;

    /**
     * Without text until show(text, duration) gives it.
     */
    public CustomToast(Context context) {
        this(context, 0, 0, null);
    }

    public CustomToast(Context context, int textId) {
        this(context, context.getText(textId));
    }

    public CustomToast(Context context, CharSequence text) {
        this(context, 0, text);
    }

    public CustomToast(Context context, int iconResId, CharSequence text) {
        this(context, 0, iconResId, text);
    }

    public CustomToast(Context context, int customLayoutId, int iconResId, CharSequence text) {
        if (context == null) {
            return;
        }
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (inflater == null) {
            return;
        }
        this.customLayoutId = customLayoutId;
        this.iconResId = iconResId;
        this.text = text;
        rootView = inflater.inflate(CUSTOM_LAYOUT_ID, null);
        toast = new Toast(this.context);
        // The toast is centered with no offset by default, and setGravity can override this before
        // it is shown.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(rootView);
        contentContainer = (LinearLayout) rootView.findViewById(CONTENT_ID);
        titleView = (TextView) rootView.findViewById(TITLE_ID);
        iconView = (ImageView) rootView.findViewById(ICON_ID);
        init();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public Toast getToast(){
        return toast;
    }

    /**
     * A nonzero customLayoutId is inflated into contentContainer and hides the icon. The true
     * result tells updateIcon to leave the container alone.
     */
    private boolean inflateCustomLayout() {
        if (customLayoutId != 0 && inflater != null) {
            customView = inflater.inflate(customLayoutId, null);
            iconView.setVisibility(View.GONE);
            contentContainer.addView(customView);
            return true;
        }
        return false;
    }

    private void updateIcon(boolean isCustomSet) {
        if (!isCustomSet) {
            // With no custom layout and an icon id of 0, the whole content container is hidden;
            // for example, new CustomToast(context, "Saved") shows only its text.
            if (iconResId == 0) {
                contentContainer.setVisibility(View.GONE);
            } else {
                iconView.setImageResource(iconResId);
                contentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTitle() {
        // Null or empty text hides the title view rather than showing a blank line.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void showFor(int duration) {
        if (toast != null) {
            // The duration is set on every call, so a plain show() resets it to LENGTH_SHORT.
            toast.setDuration(duration);
            toast.show();
        }
    }

    public void show() {
        showFor(Toast.LENGTH_SHORT);
    }

    public void show(CharSequence text, int duration) {
        // The new text replaces the stored text and is written to the view before showing. The
        // icon and custom content are not recomputed.
        this.text = text;
        updateTitle();
        showFor(duration);
    }

    private void init() {
        if (context != null) {
            updateIcon(inflateCustomLayout());
            updateTitle();
        }
    }


    /**
     * 设置Toast中文字大小
     *
     * @param textSize
     */
    public void setTitleTextSize(float textSize) {
        // The float is read as sp, the default unit of TextView.setTextSize.
        if (titleView != null) {
            titleView.setTextSize(textSize);
        }
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        if (titleView != null) {
            titleView.setPadding(left, top, right, bottom);
        }
    }

    public void setRootPadding(int left, int top, int right, int bottom) {
        if (rootView != null) {
            rootView.setPadding(left, top, right, bottom);
        }
    }
}

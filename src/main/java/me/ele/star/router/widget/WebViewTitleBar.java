/*
 * Builds a web page's title bar from an inflated layout: a back button, a title that shows either
 * text or a remote icon, an optional left text, and a row of up to two action views created from a
 * JSON array. setTitleStyle switches visibility, background, back icon and text colors as a group.
 * One click listener, set by setOnOperateListener, is shared by the back button, the title
 * container and each action view, and each action view carries its JSON id as its tag so the
 * listener can tell them apart; buildIdResult wraps such an id in a bridge success result. The
 * listener must be set before setActionList, since action views read it when they are created.
 */
package me.ele.star.router.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.phenix.intf.d;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.network.FailureResult;
import app.network.ImageResult;
import app.network.PressAlphaTouchListener;
import app.network.ResultConsumer;

import me.ele.star.router.ResourceIds;
import me.ele.star.router.web.WebBridgeHandler;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewTitleBar extends RelativeLayout {

    /**
     * Values accepted by setTitleStyle; a value without its own case, such as STYLE_ALT_FOUR,
     * takes the default branch and looks like STYLE_DEFAULT.
     */
    public static final int STYLE_HIDDEN = 0;
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_ALT_FOUR = 4;
    public static final int STYLE_BLACK_BACK = 5;
    public static final int STYLE_WHITE_BACKGROUND = 6;
    public LinearLayout titleContainer;
    public ImageView backButton;
    public TextView titleText;
    public TextView leftText;
    public TUrlImageView titleIcon;
    public LinearLayout controlLayout;
    public Context context;
    /**
     * Action views read this when they are built, so replacing the listener later does not reach
     * actions already in controlLayout.
     */
    public View.OnClickListener operateListener;
    /**
     * Starts as STYLE_DEFAULT, but the constructors never apply it, so the bar keeps the layout's
     * look plus the white background from initViews until setTitleStyle is called.
     */
    public int titleStyle = STYLE_DEFAULT;

    public WebViewTitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public WebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        // Inflates into this view itself, so the lookups below find the children just attached;
        // the casts require the layout's views to have these types.
        inflate(context, ResourceIds.layout.bridge_webview_actionbar, this);
        titleText = (TextView) findViewById(ResourceIds.id.title);
        titleIcon = (TUrlImageView) findViewById(ResourceIds.id.title_icon);
        titleContainer = (LinearLayout) findViewById(ResourceIds.id.title_container);
        backButton = (ImageView) findViewById(ResourceIds.id.back);
        leftText = (TextView) findViewById(ResourceIds.id.left);
        controlLayout = (LinearLayout) findViewById(ResourceIds.id.control_layout);
        setBackgroundResource(ResourceIds.color.wmui_white);
    }

    /**
     * Replaces every action view with views built from the first two array entries: an entry with
     * a non-empty icon becomes a 30dp image, otherwise a text view. With three entries, length
     * becomes 2; entry 0 gets a 10dp right margin and entry 1, being last, gets none. A null or
     * empty array only clears the row.
     */
    public void setActionList(JSONArray actionList) {
        try {
            clearActions();
            if (actionList != null && actionList.length() > 0) {
                // At most two actions are shown
                int length = actionList.length();
                length = length > 2 ? 2 : length;
                for (int i = 0; i < length; i++) {
                    JSONObject object = actionList.getJSONObject(i);
                    String title = CommonUtils.getJsonString(object, "title");
                    String color = CommonUtils.getJsonString(object, "titleColor");
                    String icon = CommonUtils.getJsonString(object, "icon");
                    String id = CommonUtils.getJsonString(object, "id");

                    if (!TextUtils.isEmpty(icon)) {
                        addImageAction(icon, id, 30, i == length - 1);
                    } else {
                        addTextAction(title, color, id, i == length - 1);
                    }
                }
            }
        } catch (Exception e) {
            // A non-object entry or a color string that cannot be parsed stops the loop here,
            // keeping the actions already added and dropping the rest.
            e.printStackTrace();
        }
    }

    public void clearActions() {
        if (controlLayout != null) {
            controlLayout.removeAllViews();
        }
    }

    /**
     * Adds a square image, size dp per side, loaded from url and tagged with id for the shared
     * click listener; an empty url adds nothing. A non-last item gets a 10dp right margin to space
     * it from the next one.
     */
    public void addImageAction(String url, String id, int size, boolean isLast) {
        if (!TextUtils.isEmpty(url)) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(CommonUtils.dipToPx
                    (context, size), CommonUtils.dipToPx(context, size));
            if (!isLast) {
                ps.setMargins(0, 0, CommonUtils.dipToPx(context, 10), 0);
            }
            imageView.setLayoutParams(ps);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageURI(Uri.parse(url));
            imageView.setTag(id);
            imageView.setOnClickListener(operateListener);
            if (controlLayout != null) {
                controlLayout.addView(imageView);
            }
        }
    }

    /**
     * Adds a 16sp text action; a null title adds nothing. An empty textColor falls back to
     * custom_title, otherwise Color.parseColor reads it and throws for a string it cannot parse.
     */
    public void addTextAction(String title, String textColor, String id, boolean isLast) {
        if (title == null) {
            return;
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isLast) {
            ll.setMargins(0, 0, CommonUtils.dipToPx(context, 10), 0);
        }
        TextView item = new TextView(context);
        item.setText(title);
        item.setTextSize(16);
        if (TextUtils.isEmpty(textColor)) {
            item.setTextColor(getResources().getColor(ResourceIds.color.custom_title));
        } else {
            item.setTextColor(Color.parseColor(textColor));
        }
        // Press feedback comes from this touch listener, while the click itself goes to
        // operateListener below.
        item.setOnTouchListener(new PressAlphaTouchListener());
        item.setTag(id);
        item.setLayoutParams(ll);
        item.setOnClickListener(operateListener);
        if (controlLayout != null) {
            controlLayout.addView(item);
        }
    }

    private void setTitleBarBackground(@ColorInt int color) {
        this.setBackgroundColor(color);
    }

    public void setBackIcon(@DrawableRes int actionImg) {
        if (backButton != null) {
            backButton.setImageResource(actionImg);
        }
    }

    public void setBackVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
        if (leftText != null) {
            leftText.setTextColor(color);
        }
    }

    /**
     * Text and icon are exclusive: this hides the icon, and loadTitleIcon hides the text.
     */
    private void setTitleText(String text) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleIcon.setVisibility(View.GONE);
            titleText.setText(text);
        }
    }

    /**
     * Switches to the icon before the image arrives, so the title area can stay empty until
     * loading succeeds. Only a final, non-null drawable is applied; intermediate results and
     * failures change nothing.
     */
    private void loadTitleIcon(String url) {
        if (titleIcon != null) {
            titleIcon.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            d.h().a(url).succListener(new ResultConsumer<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult result) {
                    if (result.getDrawable() != null && !result.isIntermediate()) {
                        titleIcon.setImageDrawable(result.getDrawable());
                    }
                    return false;
                }
            }).failListener(new ResultConsumer<FailureResult>() {
                @Override
                public boolean onHappen(FailureResult result) {
                    return false;
                }
            }).fetch();
        }
    }

    /**
     * A non-empty iconUrl wins; title is shown only when there is no icon URL.
     */
    public void setTitleTextOrIcon(String title, String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            loadTitleIcon(iconUrl);
        } else {
            setTitleText(title);
        }
    }

    public void setTitleClickable(boolean clickable) {
        if (titleContainer != null) {
            titleContainer.setClickable(clickable);
        }
    }

    /**
     * Stored as well so that action views created afterwards get the same listener.
     */
    public void setOnOperateListener(View.OnClickListener listener) {
        operateListener = listener;
        if (this.backButton != null) {
            backButton.setOnClickListener(listener);
        }
        if (this.titleContainer != null) {
            titleContainer.setOnClickListener(listener);
        }
    }

    /**
     * Setting a listener is what makes the left text visible.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(listener);
        }
    }

    /**
     * Each visible style sets background, back button and text colors together, so it fully
     * overrides the previous style; STYLE_HIDDEN only hides the bar and leaves those settings as
     * they were. For example, 4 (STYLE_ALT_FOUR) takes the default branch: custom_white
     * background, arrow back icon, custom_title text.
     */
    public void setTitleStyle(int titleStyle) {
        this.titleStyle = titleStyle;
        switch (titleStyle) {
            case STYLE_HIDDEN:
                this.setVisibility(View.GONE);
                break;

            case STYLE_BLACK_BACK:
                this.setVisibility(View.VISIBLE);
                setTitleBarBackground(getResources().getColor(ResourceIds.color.webtitle_bg));
                setBackIcon(ResourceIds.drawable.back_black);
                setBackVisibility(View.VISIBLE);
                setTitleTextColor(getResources().getColor(ResourceIds.color.custom_white));
                break;

            case STYLE_WHITE_BACKGROUND:
                this.setVisibility(View.VISIBLE);
                setTitleBarBackground(getResources().getColor(ResourceIds.color.webtitle_bg));
                // The back button is hidden but its icon is left as the previous style set it.
                setBackVisibility(View.GONE);
                setTitleTextColor(getResources().getColor(ResourceIds.color.custom_white));
                break;

            case STYLE_DEFAULT:
            default:
                this.setVisibility(View.VISIBLE);
                setTitleBarBackground(getResources().getColor(ResourceIds.color.custom_white));
                setBackIcon(ResourceIds.drawable.global_actionbar_left_arrow_selector);
                setBackVisibility(View.VISIBLE);
                setTitleTextColor(getResources().getColor(ResourceIds.color.custom_title));
                break;
        }
    }

    /**
     * Adds a result object holding the id to the bridge success object, e.g. id "share" gives
     * result = {"id":"share"} alongside the fields successResult returns.
     */
    public static JSONObject buildIdResult(String id) {
        JSONObject object = WebBridgeHandler.successResult();
        try {
            JSONObject inner = new JSONObject();
            inner.put("id", id);
            object.put("result", inner);
        } catch (Exception e) {
        }
        return object;
    }

    public int getTitleStyle() {
        return titleStyle;
    }
}

package com.rallavik.router.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.AppResources;
import com.rallavik.router.web.BridgeResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Web page action bar inflated from bridge_webview_actionbar. It holds a back button, a title
 * shown as text or icon, an optional left text, and at most two actions.
 */
public class WebViewTitleBar extends RelativeLayout {
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * The Back button.
     */
    ImageView backButton;
    /**
     * The Title text.
     */
    TextView titleText;
    /**
     * The Left Text
     */
    TextView leftText;
    /**
     * The Title icon.
     */
    SimpleDraweeView titleIcon;
    /**
     * The Title container.
     */
    LinearLayout titleContainer;
    /**
     * The Control layout.
     */
    LinearLayout controlLayout;
    /**
     * The title style.
     */
    int titleStyle = STYLE_NORMAL;

    /**
     * 设置标题栏风格,不显示
     */
    public static final int STYLE_GONE = 0;

    /**
     * 设置标题栏风格,正常显示
     */
    public static final int STYLE_NORMAL = 1;

    /**
     * 设置标题栏风格,透明标题栏
     */
    public static final int STYLE_TRANSPARENT = 4;

    /**
     * Instantiates a new web view title bar.
     *
     * @param context the context
     */
    public WebViewTitleBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Instantiates a new web view title bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public WebViewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Init view.
     *
     * @param context the context
     */
    private void initView(Context context) {
        this.context = context;
        // The view fields below exist only after this inflate, which is why every accessor checks
        // for null.
        inflate(context, AppResources.layout.bridge_webview_actionbar, this);
        titleText = findViewById(AppResources.id.title);
        titleIcon = findViewById(AppResources.id.title_icon);
        titleContainer = findViewById(AppResources.id.title_container);
        backButton = findViewById(AppResources.id.back);
        leftText = findViewById(AppResources.id.left);
        controlLayout = findViewById(AppResources.id.control_layout);

        // Also gives subclasses a background drawable whose alpha they can change.
        setBackgroundResource(AppResources.color.wmui_white);
    }

    /**
     * Set action list.
     *
     * @param actionList the action list
     */
    public void setActionList(JSONArray actionList) {
        // Each call replaces the previous actions. Any exception, such as a non-object item or a
        // bad colour, is swallowed after earlier items were added.
        try {
            removeActions();

            if (actionList != null && actionList.length() > 0) {
                int childCount = actionList.length();

                if (childCount > 2) { // 只取前两个
                    childCount = 2;
                }

                for (int i = 0; i < childCount; i++) {
                    JSONObject itemObj = actionList.getJSONObject(i);
                    String title = WMUtils.getValue(itemObj, "title");
                    String color = WMUtils.getValue(itemObj, "titleColor");
                    String icon = WMUtils.getValue(itemObj, "icon");
                    String id = WMUtils.getValue(itemObj, "id");

                    // A non-empty icon wins over the title. Only the last of the kept actions has
                    // no right margin.
                    if (!TextUtils.isEmpty(icon)) {
                        addIconAction(icon, id, 30, i == (childCount - 1));
                    } else {
                        addTextAction(title, color, id, i == (childCount - 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除所有功能按钮
     */
    void removeActions() {
        // Clears all action views so setActionList always starts from an empty row.
        if (controlLayout != null) {
            controlLayout.removeAllViews();
        }
    }

    /**
     * 使用图标按钮，辅助函数
     *
     * @param icon   the icon url
     * @param id     the action id, stored as the view tag
     * @param width  the icon size in dp
     * @param isLast whether this is the last action, which gets no right margin
     */
    void addIconAction(String icon, String id, int width, boolean isLast) {
        // An empty icon adds no view, so the row can hold fewer children than items.
        if (!TextUtils.isEmpty(icon)) {
            SimpleDraweeView iconView = new SimpleDraweeView(context);
            LinearLayout.LayoutParams iconParms = new LinearLayout.LayoutParams(
                    WMUtils.dip2px(context, width),
                    WMUtils.dip2px(context, width));

            if (!isLast) {
                iconParms.setMargins(0, 0, WMUtils.dip2px(context, 10), 0);
            }

            iconView.setLayoutParams(iconParms);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setImageURI(Uri.parse(icon));
            iconView.setTag(id);
            // The listener is captured now. Actions added before setOnOperateListener keep the
            // listener that was set at that time, which may be null.
            iconView.setOnClickListener(clickListener);

            if (controlLayout != null) {
                controlLayout.addView(iconView);
            }
        }
    }

    /**
     * 使用文字按钮. 辅助函数
     *
     * @param title  the button text
     * @param color  the text color, or empty for the default title color
     * @param id     the action id, stored as the view tag
     * @param isLast whether this is the last action, which gets no right margin
     */
    void addTextAction(String title, String color, String id, boolean isLast) {
        // Only a null title is skipped; an empty title still adds an empty text view.
        if (title != null) {
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            if (!isLast) {
                textParams.setMargins(0, 0, WMUtils.dip2px(context, 10), 0);
            }

            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(16);

            if (TextUtils.isEmpty(color)) {
                textView.setTextColor(getResources().getColor(AppResources.color.custom_title));
            } else {
                // Color.parseColor throws on a malformed string; setActionList catches it.
                textView.setTextColor(Color.parseColor(color));
            }

            textView.setOnTouchListener(new AlphaOnTouchListener());
            textView.setTag(id);
            textView.setLayoutParams(textParams);
            textView.setOnClickListener(clickListener);

            if (controlLayout != null) {
                controlLayout.addView(textView);
            }
        }
    }

    /**
     * Sets bar background color.
     *
     * @param color the color
     */
    private void setBarBackgroundColor(int color) {
        // Private and not overridden by the subclass method of the same name.
        setBackgroundColor(color);
    }

    /**
     * Sets back button icon.
     *
     * @param resid the drawable resource id
     */
    void setBackButtonIcon(int resid) {
        if (backButton != null) {
            backButton.setImageResource(resid);
        }
    }

    /**
     * Sets the color of the title text and the left text.
     *
     * @param color the color
     */
    void setTextColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }

        if (leftText != null) {
            leftText.setTextColor(color);
        }
    }

    /**
     * Show title text.
     *
     * @param title the title
     */
    private void showTitleText(String title) {
        if (titleText != null) {
            // Text and icon are mutually exclusive; this hides the icon and assumes it was
            // inflated along with the text.
            titleText.setVisibility(VISIBLE);
            titleIcon.setVisibility(GONE);
            titleText.setText(title);
        }
    }


    private void showTitleIcon(String url) {
        if (titleIcon != null) {
            titleIcon.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
            FrescoUtils.displaySimpleDraweeView(url, titleIcon);
        }
    }

    public void setTitleTextOrIcon(String title, String url) {
        // A non-empty url always wins over the title text.
        if (!TextUtils.isEmpty(url)) {
            showTitleIcon(url);
        } else {
            showTitleText(title);
        }
    }

    /**
     * Sets title clickable.
     */
    public void setTitleClickable(boolean clickable) {
        if (titleContainer != null) {
            titleContainer.setClickable(clickable);
        }
    }

    /**
     * Sets on operate listener.
     *
     * @param listener the listener
     */
    public void setOnOperateListener(View.OnClickListener listener) {
        // One listener serves the back button, the title and every action added after this call.
        // Action views carry their id as the tag.
        this.clickListener = listener;

        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }

        if (titleContainer != null) {
            titleContainer.setOnClickListener(listener);
        }
    }

    /**
     * Shows the left text and sets its click listener.
     *
     * @param listener the listener
     */
    public void setLeftTextClickListener(View.OnClickListener listener) {
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题栏风格
     */
    public void setTitleStyle(int style) {
        titleStyle = style;

        switch (style) {

            case STYLE_GONE:
                setVisibility(GONE);
                break;

            // Every style except STYLE_GONE, including STYLE_TRANSPARENT, gets the normal white
            // look with the default back arrow and title colour.
            default:
                setVisibility(VISIBLE);
                setBarBackgroundColor(getResources().getColor(AppResources.color.custom_white));
                setBackButtonIcon(AppResources.drawable.global_actionbar_left_arrow_selector);
                setTextColor(getResources().getColor(AppResources.color.custom_title));
                break;
        }
    }

    /**
     * Builds the base response with "result": {"id": id}. If the put fails, the base response is
     * returned without a result.
     */
    public static JSONObject buildResultWithId(String id) {
        JSONObject resultObj = BridgeResponse.createBase();

        try {
            JSONObject data = new JSONObject();
            data.put("id", id);
            resultObj.put("result", data);
        } catch (Exception e) {
            // it can be ignored
        }

        return resultObj;
    }

    /**
     * Returns the last value passed to setTitleStyle, even one that matches no constant.
     */
    public int getTitleStyle() {
        return titleStyle;
    }
}

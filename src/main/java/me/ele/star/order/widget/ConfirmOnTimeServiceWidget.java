/*
 * Shows an optional PLUS service offer on the order confirmation screen and lets the user toggle
 * it. setWidgetModel copies the result's tying data into an OnTimeServiceModel, then updateBanner
 * renders the name, the multicolored description, the price and the selection icon from that
 * model. A click on the selection area flips the model's selected flag and passes the model to the
 * listener, while the tips icon opens the agreement page from the model's tips scheme. The widget
 * shows or hides parentView rather than itself, so setParentView must be called before
 * setWidgetModel or updateBanner. Analytics events are sent when the offer first appears, on
 * purchase and on agreement clicks.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.R;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.OnTimeServiceModel;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class ConfirmOnTimeServiceWidget extends ConfirmOrderAbstractWidget {

    /**
     * Public and non-final, so any code can change the prefix that buildTitle colors.
     */
    public static String plusTitle = "准时达PLUS";
    /**
     * Prefix for buildServiceTitle. It ends in a full-width colon, while buildServiceTitle strips
     * a prefix that ends in an ASCII colon.
     */
    public static String plusServicePrefix = "准时达PLUS服务：";

    public ViewGroup rootView;
    public TextView nameView;
    public TextView descView;
    public TextView priceView;
    public View selectedView;
    public View selectedIconView;
    public View tipsIconView;

    public OnTimeServiceSelectedListener listener;
    public View parentView;

    /**
     * onSelectChanged receives the widget's own model instance after each toggle. onHidden fires
     * each time setWidgetModel hides the offer for lack of data.
     */
    public interface OnTimeServiceSelectedListener {
        void onSelectChanged(OnTimeServiceModel model);

        void onHidden();
    }

    public ConfirmOnTimeServiceWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmOnTimeServiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Because this widget is passed as the root, inflate attaches the layout and returns the
        // widget, so rootView is the widget itself.
        rootView =
                (ViewGroup) inflate(context, R.layout.order_confirm_on_time_service_widget, this);
        nameView = (TextView) rootView.findViewById(R.id.name);
        descView = (TextView) rootView.findViewById(R.id.desc);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);
        selectedView = rootView.findViewById(R.id.view_service_selected);
        selectedIconView = rootView.findViewById(R.id.view_service_selected_src);
        // Both clickable views route to this widget's onClick, which tells them apart by view id.
        selectedView.setOnClickListener(this);
        tipsIconView = rootView.findViewById(R.id.tips_icon);
        tipsIconView.setOnClickListener(this);
    }

    @Override
    public Object createModel() {
        return createModel3();
    }

    /**
     * Supplies the OnTimeServiceModel type that every cast of model in this class expects.
     */
    public OnTimeServiceModel createModel3() {
        return new OnTimeServiceModel();
    }

    @Override
    public void setWidgetModel(Object m) {
        // A null argument passes through to the hidden branch. An object of another type throws
        // ClassCastException.
        setWidgetModel((ConfirmOrderTaskModel.Result) m);
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {

        if (result == null) {

            // No null check here, so parentView must already be set.
            parentView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onHidden();
            }
            // Clearing both flags makes the updateBanner call below hide the view again and show
            // the icon as unselected.
            if (model != null) {
                ((OnTimeServiceModel) model).setBeSelect(false);
                ((OnTimeServiceModel) model).setBeShow(false);
            }
            updateBanner();

        } else {

            ConfirmOrderTaskModel.Result.TyingZsdPlus tyingZsdPlus = result.getTying_zsd_plus();
            // A missing name counts the same as missing tying data, so the offer hides.
            if (tyingZsdPlus != null && !TextUtils.isEmpty(tyingZsdPlus.getName())) {

                // Must run before the view is made visible, because trackShow reports only a
                // hidden-to-visible change.
                trackShow();
                parentView.setVisibility(View.VISIBLE);
                ((OnTimeServiceModel) model).setName(tyingZsdPlus.getName());
                ((OnTimeServiceModel) model).setColorText(tyingZsdPlus.getDiscountDescriptionV2());
                ((OnTimeServiceModel) model).setPrice(tyingZsdPlus.getPrice());
                ((OnTimeServiceModel) model).setTipsScheme(tyingZsdPlus.getTipScheme());
                ((OnTimeServiceModel) model).setBeShow(tyingZsdPlus.getIsShow());
                ((OnTimeServiceModel) model).setCategoryId(tyingZsdPlus.getCategoryId());
                ((OnTimeServiceModel) model).setId(tyingZsdPlus.getId());
                updateBanner();

            } else {

                // Unlike the null branch, this path clears only the selection and does not call
                // updateBanner, so the texts and icon keep their previous values.
                parentView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onHidden();
                }
                if (model != null) {
                    ((OnTimeServiceModel) model).setBeSelect(false);
                }
            }
        }
    }

    private void trackShow() {

        // For example, the first result sends the event while parentView is GONE, and a later
        // refresh while it is still visible sends nothing.
        if (parentView.getVisibility() != View.VISIBLE) {
            StatReporter2.sendEventSimple("submitorderpg.punctualityplus", "show");
        }
    }

    private void trackBuy() {
        StatReporter2.sendEventSimple("submitorderpg.punctualityplus.buy", "click");
    }

    private void trackProtocolClick() {
        StatReporter2.sendEventSimple("submitorderpg.punctualityplus.protocol", "click");
    }

    private void trackProtocolShow() {
        StatReporter2.sendEventSimple("submitorderpg.punctualityplus.protocol", "show");
    }

    // Fills the model with sample data.
    private void fillMockData() {
        ((OnTimeServiceModel) model).setName("配送增值服务");
        List<ConfirmOrderTaskModel.Result.ColorText> colorTexts = new ArrayList<>();
        colorTexts.add(new ConfirmOrderTaskModel.Result.ColorText("超时10分钟赔付", "999999"));
        colorTexts.add(new ConfirmOrderTaskModel.Result.ColorText("4.58元红包", "333333"));
        colorTexts.add(new ConfirmOrderTaskModel.Result.ColorText("超时15分钟赔付", "999999"));
        colorTexts.add(new ConfirmOrderTaskModel.Result.ColorText("13.73元红包", "333333"));
        colorTexts.add(new ConfirmOrderTaskModel.Result.ColorText("超时30分钟赔付", "999999"));
        colorTexts.add(new ConfirmOrderTaskModel.Result.ColorText("32.05元红包", "333333"));
        ((OnTimeServiceModel) model).setColorText(colorTexts);
        ((OnTimeServiceModel) model).setPrice("0.45");
        ((OnTimeServiceModel) model).setTipsScheme("https://h5.example/service/#eontime");
        ((OnTimeServiceModel) model).setBeShow(true);
        ((OnTimeServiceModel) model).setCategoryId("73");
        ((OnTimeServiceModel) model).setId("706");
    }

    @Override
    public void updateBanner() {

        if (model == null) {
            return;
        }

        // Visible only when both the show flag is set and a name exists. Otherwise it is hidden,
        // but the texts below are still refreshed.
        if (((OnTimeServiceModel) model).getBeShow() && !TextUtils.isEmpty(((OnTimeServiceModel) model).getName())) {
            parentView.setVisibility(View.VISIBLE);
        } else {
            parentView.setVisibility(View.GONE);
        }

        updateSelectedIcon(((OnTimeServiceModel) model).getBeSelect());
        nameView.setText(buildTitle(((OnTimeServiceModel) model).getName()));
        SpannableStringBuilder spannableStringBuilder = buildColorText(((OnTimeServiceModel) model).getColorTexts());
        if (spannableStringBuilder != null && spannableStringBuilder.length() > 0) {
            descView.setText(spannableStringBuilder);
        } else {
            descView.setText("");
        }
        priceView.setText(((OnTimeServiceModel) model).getPrice());
    }

    public static SpannableStringBuilder buildTitle(String suffix) {
        return buildSpannable(plusTitle, suffix);
    }

    public static SpannableStringBuilder buildServiceTitle(String name) {
        // Strip an existing prefix so it is not shown twice
        if (!TextUtils.isEmpty(name) && name.startsWith("准时达PLUS服务:")) {
            name = name.substring("准时达PLUS服务:".length());
        }
        return buildSpannable(plusServicePrefix, name);
    }

    private static SpannableStringBuilder buildSpannable(String prefix, String suffix) {
        // Only the prefix is colored. For the prefix 准时达PLUS and suffix "x", the text is "准时达PLUS
        // x" and the span covers indexes 0 to 7.
        int spanEnd = prefix.length();
        // An empty or null suffix yields the prefix alone, with no trailing space.
        String text = !TextUtils.isEmpty(suffix) ? prefix + " " + suffix : prefix;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the span's end take the same
        // color.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0096FF")), 0, spanEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return stringBuilder;
    }

    private SpannableStringBuilder buildColorText(List<ConfirmOrderTaskModel.Result.ColorText> colorTexts) {

        // A null or empty list gives an empty builder, and updateBanner then clears the
        // description.
        if (colorTexts == null || colorTexts.size() == 0) {
            return new SpannableStringBuilder("");
        }

        StringBuffer sb = new StringBuffer();
        // Non-empty texts are joined with single spaces, and trim drops the trailing one. For A,
        // B, A the result is "A B A".
        for (ConfirmOrderTaskModel.Result.ColorText colorText : colorTexts) {
            if (TextUtils.isEmpty(colorText.getText())) {
                continue;
            }
            sb.append(colorText.getText()).append(" ");
        }
        String text = sb.toString().trim();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // Tracing "A B A": the first A is found at 0 and searchFrom becomes 1, B is found at 2 and
        // searchFrom becomes 3, the last A is found at 4. If searchFrom stayed 0, the last A would
        // recolor index 0.
        int searchFrom = 0;
        for (ConfirmOrderTaskModel.Result.ColorText colorText : colorTexts) {
            String textStr = colorText.getText();
            if (TextUtils.isEmpty(textStr)) {
                continue;
            }
            // Searching from the end of the previous match keeps each text on its own occurrence.
            int spanStart = text.indexOf(textStr, searchFrom);
            // A miss leaves searchFrom unchanged, so later texts still search from the last match.
            if (spanStart < 0) {
                continue;
            }
            // searchFrom advances before the color is checked, so a text with a bad color still
            // consumes its occurrence and stays in the default color.
            searchFrom = spanStart + textStr.length();
            int colorInt = parseColor(colorText.getColor());
            if (colorInt == -1 && !isValidColor(colorText.getColor()))
                continue;

            stringBuilder.setSpan(new ForegroundColorSpan(colorInt),
                    spanStart, spanStart + textStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * Adds a missing '#', so "999999" becomes "#999999". Returns -1 for empty or unparseable
     * input; white also gives -1, so callers check isValidColor before treating -1 as "no color".
     */
    private int parseColor(String color) {

        // An empty color is rejected before the '#' is added.
        if (TextUtils.isEmpty(color)) {
            return -1;
        }

        if (!color.startsWith("#")) {
            color = "#" + color;
        }

        int textColor = -1;
        try {
            textColor = Color.parseColor(color);
        } catch (Exception e) {
            //ignored
        }
        return textColor;
    }

    /**
     * Uses the same '#' normalization as parseColor, so both agree on which inputs parse.
     */
    private boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color.startsWith("#") ? color : "#" + color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void updateSelectedIcon(boolean beSelected) {

        // Called from updateBanner and after each click so the icon always matches getBeSelect.
        if (beSelected) {
            selectedIconView.setBackgroundResource(R.drawable.address_list_selected);
        } else {
            selectedIconView.setBackgroundResource(R.drawable.comment_unchecked);
        }
    }

    @Override
    public void onClick(View view) {
        // This branch casts model without a null check.
        if (view.getId() == R.id.view_service_selected) {
            ((OnTimeServiceModel) model).reverseSelect();

            updateSelectedIcon(((OnTimeServiceModel) model).getBeSelect());
            // The toast and the buy event follow only a change to selected. Unselecting sends
            // neither, but the listener is notified in both cases.
            if (((OnTimeServiceModel) model).getBeSelect()) {
                new CustomToast(getActivity(), "已将\"准时达\"升级为\r\n\"准时达PLUS\"服务").show();
                trackBuy();
            }

            if (listener != null) {
                listener.onSelectChanged((OnTimeServiceModel) model);
            }
        } else if (view.getId() == R.id.tips_icon) {
            // The agreement opens only when a tips scheme exists, so a missing scheme makes the
            // icon do nothing.
            if (model != null && !TextUtils.isEmpty(((OnTimeServiceModel) model).getTipsScheme())) {
                trackProtocolClick();
                WebRouter.openWebUrlWithTitle(getContext(), ((OnTimeServiceModel) model).getTipsScheme(), "准时达PLUS服务协议");
                // Logged right after the page request is made, not when the page finishes loading.
                trackProtocolShow();
            }
        }
    }

    public void setOnTimeServiceSelectedListener(OnTimeServiceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the container that this widget shows and hides. It must be set before any model is
     * applied.
     */
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}

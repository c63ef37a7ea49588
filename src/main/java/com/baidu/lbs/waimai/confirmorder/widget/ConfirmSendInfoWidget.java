/*
 * Renders the order-confirmation row that summarises remark, tableware count and invoice, and
 * opens the send-info screen when tapped. setWidgetModel copies the order result into the shared
 * widgetModel, decides which of the three parts apply, and hides the whole widget when none do.
 * notifyWidgetDataChanged then builds the per-part texts and a hint listing the parts still
 * unfilled. After that, adjustTextWidths waits for the next layout pass to share the row width
 * between the remark and invoice views. setActivity must be called before a tap or a layout pass,
 * because both the navigation and the text measuring use the stored activity.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;

import java.util.HashSet;
import java.util.Set;

public class ConfirmSendInfoWidget extends
        ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmSendInfoModel, ConfirmOrderTaskModel.Result> {
    private RelativeLayout container;
    private LinearLayout textContainer;
    private TextView tasteRemarksView;
    private TextView mealNumView;
    private TextView invoiceView;
    private TextView hintView;
    private ViewGroup rootView;
    private View splitLine;
    /**
     * Supplied through setActivity and used both to open the send-info fragment and to measure
     * text widths; it stays null until that setter runs.
     */
    private Activity activity;
    /**
     * 备注、餐具、发票三部分共同决定该部分是否显示，若一个都没显示，则不显示该部分
     */
    private int visibleItemCount = 0;
    /**
     * 用于 存储信息，如果最后一个显示，则前面需要+/
     */
    private SparseArray<String> remarkTexts = new SparseArray<String>();
    /**
     * Reason shown after the word for invoice when the order cannot be invoiced; setWidgetModel
     * refreshes it on each call.
     */
    private String noInvoiceText = "";

    public ConfirmSendInfoWidget(Context context) {
        this(context, null);
    }

    public ConfirmSendInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    /**
     * Inflates the layout into this view and caches its children; the container is the only part
     * wired to the click handler.
     */
    private void bindViews(Context context) {
        rootView = (ViewGroup) inflate(context, R.layout.confirm_sendinfo_widget, this);
        container = (RelativeLayout) findViewById(R.id.confirm_send_info_container);
        textContainer = (LinearLayout) findViewById(R.id.send_info_text_container);
        tasteRemarksView = (TextView) findViewById(R.id.taste_remarks);
        mealNumView = (TextView) findViewById(R.id.mealNum);
        invoiceView = (TextView) findViewById(R.id.invoice);
        hintView = (TextView) findViewById(R.id.send_info_hint);
        splitLine = findViewById(R.id.split_line);
        container.setOnClickListener(this);
    }

    @Override
    public ConfirmSendInfoModel createWidgetModel() {
        return ConfirmPayTypeModelFactory.getSendInfoModel();
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result resultModel) {
        widgetModel.setShopId(resultModel.getCfShopInfo().getShopId());
        widgetModel.setLastRemarks(resultModel.getLastNote());
        widgetModel.setGreen_note(resultModel.getGreen_note());

        widgetModel.setDefaultNotesGroup(resultModel.getDefaultNotess());
        widgetModel.setUser_notes(resultModel.getUser_notes());
        widgetModel.setSelected_default_notes(resultModel.getSelected_default_notes());
        widgetModel.setSelected_user_notes(resultModel.getSelected_user_notes());
        widgetModel.setCommodityRemarks(resultModel.getCommodityRemarks());
        widgetModel.setInvoiceRemarks(resultModel.getInvoiceRemarks());
        widgetModel.setIs_starbucks(resultModel.getIs_starbucks());

        // Runs after the selected notes are copied in, because initRemarkData seeds the remark
        // cache from them.
        initRemarkData();// 初始化备注数据

        /* 餐具数量 */
        if (resultModel.getDefault_meal_num() != null
                && !resultModel.getDefault_meal_num().equals("0")) { // 拼单标签
            // A default_meal_num other than null or "0" marks a group order; the cached count is
            // seeded only while it is still null, so later refreshes keep the value already in the
            // cache.
            widgetModel.setIsPindan(true);
            // 用于判定是否需要重新赋予默认值。
            if (widgetModel.getPindanCacheMealNum() == null) {
                widgetModel.setLocalMealNum(resultModel.getDefault_meal_num());
                widgetModel.setPindanCacheMealNum(widgetModel.getLocalMealNum());
            }
        } else {
            widgetModel.setIsPindan(false);
        }

        // Reset on each call so repeated refreshes do not add to the previous total.
        visibleItemCount = 0;
        /* 备注 */
        if (resultModel.getIs_starbucks() == 1 && resultModel.getFixedNote() != null) { // 是否为星巴克标签
            widgetModel.setFixedNoteString(resultModel.getFixedNote());
        } else {
            // The remark part counts as visible unless the Starbucks fixed note replaces it.
            visibleItemCount++;
        }
        /* 发票 */
        if (!"1".equals(resultModel.getInvoiceInfo().getIsSupportInvoice())) {// 是否支持发票
            // Without invoice support the invoice id is forced to "-1" and the title and identity
            // are cleared, so no earlier invoice choice stays in the model.
            widgetModel.setIsSupportInvoice(false);
            widgetModel.setInvoiceId("-1");
            widgetModel.setInvoiceTitle("");
            widgetModel.setInvoiceIdentity("");
        } else {
            widgetModel.setIsSupportInvoice(true);
            visibleItemCount++;
        }

        // Kept separately from the model because notifyWidgetDataChanged appends it to the hint
        // when isCanInvoice is not "1".
        noInvoiceText = resultModel.getInvoiceInfo().getInvoiceSupportShow(); // 存贮其他不能发票原因

        widgetModel.setIsCanInvoice(resultModel.getInvoiceInfo().getIsCanInvoice());
        widgetModel.setInvoiceSupportBakShow(resultModel.getInvoiceInfo().getInvoiceSupportBakShow());

        if (!TextUtils.isEmpty(resultModel.getDisplay_meal_num())
                && "1".equals(resultModel.getDisplay_meal_num())) {
            widgetModel.setShowMealNum(true);
            visibleItemCount++;
        } else {
            widgetModel.setShowMealNum(false);
        }
        // With a zero count the root is GONE, but the texts are still rebuilt by the next call.
        rootView.setVisibility(visibleItemCount == 0 ? View.GONE : View.VISIBLE);
        notifyWidgetDataChanged();
    }

    public void clearCacheRemark() {
        this.widgetModel.clearCacheRemark();
    }

    /**
     * 获取缓存备注
     */
    public void initRemarkData() {
        // The cache is seeded from the server-selected notes only when no current selection exists
        // yet and at least one default or user note is present; the user note joins the default
        // notes in one HashSet, so repeated entries are dropped. The cached data is fetched either
        // way.
        if (widgetModel.getCurSelectedNotes() == null
                && (DensityUtils.isNotEmpty(widgetModel.getSelected_default_notes())
                || !DensityUtils.isEmpty(widgetModel.getSelected_user_notes()))) {
            Set<String> remarkSets = new HashSet<>();
            if (DensityUtils.isNotEmpty(widgetModel.getSelected_default_notes())) {
                remarkSets.addAll(widgetModel.getSelected_default_notes());
            }
            if (!DensityUtils.isEmpty(widgetModel.getSelected_user_notes())) {
                remarkSets.add(widgetModel.getSelected_user_notes());
            }
            widgetModel.setCurSelectedNotes(remarkSets);
            widgetModel.setCurExtraRemarks("");
            widgetModel.saveCacheRemarkData();
        }
        widgetModel.fetchCacheRemarkData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_send_info_container:
                // The destination receives the activity passed to setActivity, and the statistic
                // is sent after the navigation call.
                ConfirmSendInfoFragment.toSendInfoFragment(activity);
                StatUtils.sendStatistic("submitorderpg.remindbtn", "click");
                break;
            default:
                break;
        }
    }

    // 调统一订单页刷新时，会重新初始化当前的备注信息
    @Override
    public void notifyWidgetDataChanged() {
        // Slots 1, 2 and 3 hold the remark, tableware and invoice texts; the slot count later
        // selects the width rule, so the array is cleared before each rebuild.
        remarkTexts.clear();
        String remarkHintStr = "还可备注:";
        StyledTextBuilder builder = new StyledTextBuilder().append(remarkHintStr);
        /* 备注数据 */
        String currRemark = widgetModel.getCurRemarkString();
        // Filled parts go into remarkTexts; each unfilled part adds "/name" to the hint builder
        // instead.
        if (!DensityUtils.isEmpty(currRemark)) {
            remarkTexts.append(1, currRemark);
        } else {
            builder.append("/").append("备注");
        }
        /* 餐具数量 */
        if (widgetModel.isShowMealNum()) {
            String mealNumStr = null;
            if (widgetModel.getIsPindan()) {
                mealNumStr = widgetModel.getPindanCacheMealNum();
            } else {
                mealNumStr = widgetModel.getCurMealNum();
            }
            if (!TextUtils.isEmpty(mealNumStr)) {
                String mealNumView = null;
                // A count of "0" shows the no-tableware text; any other value, such as "2",
                // becomes "2份餐具".
                if (mealNumStr.equals("0")) {
                    mealNumView = "无需餐具";
                } else {
                    mealNumView = mealNumStr + "份餐具";
                }
                remarkTexts.append(2, mealNumView);
            } else {
                builder.append("/").append("餐具份数");
            }
        }
        /* 发票数据 */
        if (widgetModel.isSupportInvoice()) {
            String currInvoice = widgetModel.getInvoiceTitle();
            // When invoicing is supported but isCanInvoice is not "1", the hint shows the invoice
            // part followed by the stored reason, and no invoice text is shown.
            if (!("1".equals(widgetModel.getIsCanInvoice()))) {
                builder.append("/").append("发票" + noInvoiceText);
            } else {
                // An invoice that can be issued but has no title yet only appears in the hint;
                // otherwise its title fills slot 3.
                if (TextUtils.isEmpty(currInvoice) && "1".equals(widgetModel.getIsCanInvoice())) {
                    builder.append("/").append("发票");
                } else {
                    remarkTexts.append(3, currInvoice);
                }
            }
        }
        /* 页面渲染 */
        String hintString = builder.toString().replaceFirst("/", "");

        // Only the first "/" is removed from the hint, the one before the first missing part: with
        // remark and tableware missing, the hint reads "还可备注:备注/餐具份数". If every part is filled,
        // the hint equals the bare prefix. When no slot is filled, the three views stay visible
        // with empty text and the hint is hidden.
        if (remarkTexts.size() == 0) {
            tasteRemarksView.setText("");
            mealNumView.setText("");
            invoiceView.setText("");
            tasteRemarksView.setVisibility(View.VISIBLE);
            mealNumView.setVisibility(View.VISIBLE);
            invoiceView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
        } else {
            if (!DensityUtils.isEmpty(remarkTexts.get(1))) { // 备注
                tasteRemarksView.setText(remarkTexts.get(1));
                tasteRemarksView.setVisibility(View.VISIBLE);
            } else {
                tasteRemarksView.setVisibility(View.GONE);
            }
            if (!DensityUtils.isEmpty(remarkTexts.get(2))) { // 餐具份数
                // A part gets a leading "/" only when some earlier slot has text. With no remark,
                // a tableware count of 2 and an invoice title T, the views read "2份餐具" and "/T".
                mealNumView.setText((DensityUtils.isEmpty(remarkTexts.get(1)) ? "" : "/")
                        + remarkTexts.get(2));// 大于位=2时才显示/
                mealNumView.setVisibility(View.VISIBLE);
            } else {
                mealNumView.setVisibility(View.GONE);
            }
            if (!DensityUtils.isEmpty(remarkTexts.get(3))) { // 发票
                invoiceView.setText(((DensityUtils.isEmpty(remarkTexts.get(2)) && DensityUtils
                        .isEmpty(remarkTexts.get(1))) ? "" : "/") + remarkTexts.get(3));
                invoiceView.setVisibility(View.VISIBLE);
            } else {
                invoiceView.setVisibility(View.GONE);
            }
            // Shows the hint only when at least one missing part was appended after the prefix.
            if (!remarkHintStr.equals(hintString)) {
                hintView.setText(hintString);
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
            // Width sharing needs measured container sizes, so it is deferred to the next layout
            // pass.
            adjustTextWidths();
        }
    }

    /**
     * 备注、餐具、发票的长度不固定，数据填充之后根据各文本的测量宽度设置备注和发票TextView的最大宽度
     * <ul>
     * <li>1.如果是两位且没有餐具：和一半宽度比较，一个小于一半另一个大于一半时，短的取自身宽度，长的取剩余宽度，否则对半</li>
     * <li>2.如果是两位且有餐具：备注/发票取除去餐具后的宽度</li>
     * <li>3.如果是三位：在除去餐具后的宽度内按上面的规则分配</li>
     * <li>4.如果是一位：取整个容器的宽度</li>
     * </ul>
     */
    private void adjustTextWidths() {
        // The listener runs once and then unregisters itself, reading the filled slots and view
        // texts as they stand at that pass.
        textContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int remarksWidth = 0;
                if (!DensityUtils.isEmpty(remarkTexts.get(1))) { // 备注
                    remarksWidth = StringUtils.measureTextWidth(activity, tasteRemarksView.getText().toString(),
                            tasteRemarksView.getTextSize());
                }
                int mealNumWidth = 0;
                if (!DensityUtils.isEmpty(remarkTexts.get(2))) { // 餐具份数
                    mealNumWidth = StringUtils.measureTextWidth(activity, mealNumView.getText().toString(),
                            mealNumView.getTextSize());
                }
                int invoiceWidth = 0;
                if (!DensityUtils.isEmpty(remarkTexts.get(3))) { // 发票
                    invoiceWidth = StringUtils.measureTextWidth(activity, invoiceView.getText().toString(),
                            invoiceView.getTextSize());
                }
                // The slot count picks the rule: one slot gives the whole width, two slots either
                // share the width or take what the tableware text leaves, and three slots share
                // what remains after the tableware text.
                switch (remarkTexts.size()) {
                    case 1:
                        // With one slot only the remark and invoice caps are set; the tableware
                        // view is never capped.
                        int widthSaved = textContainer.getWidth();
                        tasteRemarksView.setMaxWidth(widthSaved);
                        invoiceView.setMaxWidth(widthSaved);
                        break;
                    case 2:
                        // Without tableware, a short text keeps its own width and a long one gets
                        // the rest. With a 600 px container, a 120 px remark and a 400 px invoice,
                        // the caps are 120 and 480; if both texts are longer than 300, each gets
                        // 300.
                        if (DensityUtils.isEmpty(remarkTexts.get(2))) { // 没餐具份数
                            int defaultWidth = textContainer.getWidth() / 2;
                            if (remarksWidth < defaultWidth && invoiceWidth > defaultWidth) {
                                tasteRemarksView.setMaxWidth(remarksWidth);
                                invoiceView.setMaxWidth(textContainer.getWidth() - remarksWidth);
                            } else if (remarksWidth > defaultWidth && invoiceWidth < defaultWidth) {
                                tasteRemarksView.setMaxWidth(textContainer.getWidth()
                                        - invoiceWidth);
                                invoiceView.setMaxWidth(invoiceWidth);
                            } else {
                                tasteRemarksView.setMaxWidth(defaultWidth);
                                invoiceView.setMaxWidth(defaultWidth);
                            }
                        } else {
                            // With tableware present, both caps are set to the width left after
                            // the tableware text, so whichever of remark or invoice is filled can
                            // use all of it.
                            int defaultWidth = textContainer.getWidth() - mealNumWidth;
                            tasteRemarksView.setMaxWidth(defaultWidth);
                            invoiceView.setMaxWidth(defaultWidth);
                        }
                        break;
                    case 3:
                        // Same split as in the two-slot case, but only within the width left after
                        // the tableware text: 600 px minus 100 px of tableware gives a half of
                        // 250.
                        int defaultWidth = (textContainer.getWidth() - mealNumWidth) / 2;
                        if (remarksWidth < defaultWidth && invoiceWidth > defaultWidth) {
                            tasteRemarksView.setMaxWidth(remarksWidth);
                            invoiceView.setMaxWidth(textContainer.getWidth() - mealNumWidth
                                    - remarksWidth);
                        } else if (remarksWidth > defaultWidth && invoiceWidth < defaultWidth) {
                            tasteRemarksView.setMaxWidth(textContainer.getWidth() - mealNumWidth
                                    - invoiceWidth);
                            invoiceView.setMaxWidth(invoiceWidth);
                        } else {
                            tasteRemarksView.setMaxWidth(defaultWidth);
                            invoiceView.setMaxWidth(defaultWidth);
                        }
                        break;
                }
                // Unregisters from this view's observer so the listener does not run again on
                // later layout passes.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The separator above the widget is shown or hidden by whoever places the widget in the page.
     */
    public void showTopSplitLine() {
        splitLine.setVisibility(View.VISIBLE);
    }

    public void hideTopSplitLine() {
        splitLine.setVisibility(View.GONE);
    }

    /**
     * Must be set before the widget is tapped or laid out with text, because the click handler and
     * the width measuring both use this activity.
     */
    public void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    /**
     * 清除发票的数据
     */
    public void clearInvoiceInfo() {
        // Only clears the invoice data in the model; the shown text changes on the next
        // notifyWidgetDataChanged.
        widgetModel.clearInvoiceInfo();
    }
}

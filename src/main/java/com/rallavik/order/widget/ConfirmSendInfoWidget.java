/*
 * Builds the order-confirmation summary row for remarks, tableware count and invoice title, and
 * opens the remark editor fragment when tapped. setWidgetModel copies note, meal-count and invoice
 * fields from a confirm-order result into the send-info model, restores the selected notes, and
 * counts which sections apply to decide whether the row shows at all, then calls refresh. refresh
 * turns the model into up to three text segments plus a hint that lists the sections still empty.
 * adjustSegmentWidths then caps the remark and invoice widths after layout so the segments share
 * one line. Both the fragment launch and the text measuring rely on the activity passed to
 * setActivity.
 */
package com.rallavik.order.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmSendInfoFragment;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.ConfirmSendInfoModel;

import java.util.HashSet;
import java.util.Set;

/**
 * 确认订单备注
 */
public class ConfirmSendInfoWidget extends ConfirmOrderAbstractWidget {

    /**
     * These keys index both segments and the width array in adjustSegmentWidths; their ascending
     * order is also the display order: remark, tableware, invoice.
     */
    private static final int KEY_REMARK = 1;
    private static final int KEY_MEAL_NUM = 2;
    private static final int KEY_INVOICE = 3;
    /**
     * The hint starts with this prefix; when no section is missing it stays equal to the prefix,
     * and refresh hides it.
     */
    private static final String REMARK_PREFIX = "还可备注:";

    private ViewGroup rootView;

    private RelativeLayout container;

    private LinearLayout textContainer;

    private TextView tasteRemarksView;

    private TextView mealNumView;

    private TextView invoiceView;

    private TextView hintView;

    private View splitLine;

    /**
     * This count is reset and recomputed on each setWidgetModel call, so the root view reflects
     * the sections enabled by the latest data.
     */
    private int validCount = 0;

    /**
     * Holds the text of each filled section keyed by KEY_*, rebuilt on every refresh; its size, 0
     * to 3, picks the width layout.
     */
    private SparseArray<String> segments = new SparseArray<>();

    private Activity activity;

    public ConfirmSendInfoWidget(Context context) {
        this(context, null);
    }

    @Override
    public Object createModel() {
        return createSendInfoModel();
    }

    @Override
    public void setWidgetModel(Object obj) {
        ConfirmOrderTaskModel.Result result = (ConfirmOrderTaskModel.Result) obj;
        setWidgetModel(result);
    }

    public ConfirmSendInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // View.inflate attaches the layout to this widget and returns it, so rootView is the
        // widget itself and hiding it hides the whole row.
        rootView = (ViewGroup) inflate(context, OrderResources.Layout.order_confirm_sendinfo_widget, this);
        container = (RelativeLayout) findViewById(OrderResources.Id.confirm_send_info_container);
        textContainer = (LinearLayout) findViewById(OrderResources.Id.send_info_text_container);
        tasteRemarksView = (TextView) findViewById(OrderResources.Id.taste_remarks);
        mealNumView = (TextView) findViewById(OrderResources.Id.mealNum);
        invoiceView = (TextView) findViewById(OrderResources.Id.invoice);
        hintView = (TextView) findViewById(OrderResources.Id.send_info_hint);
        splitLine = findViewById(OrderResources.Id.split_line);
        container.setOnClickListener(this);
    }

    public ConfirmSendInfoModel createSendInfoModel() {
        return ConfirmSendInfoModelFactory.getModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        ((ConfirmSendInfoModel)model).setShopId(result.getCfShopInfo().getShopId());
        ((ConfirmSendInfoModel)model).setLastRemarks(result.getLastNote());

        ((ConfirmSendInfoModel)model).setGreen_note(result.getGreen_note());
        ((ConfirmSendInfoModel)model).setDefaultNotesGroup(result.getDefaultNotess());
        ((ConfirmSendInfoModel)model).setUser_notes(result.getUser_notes());
        ((ConfirmSendInfoModel)model).setSelected_default_notes(result.getSelected_default_notes());
        ((ConfirmSendInfoModel)model).setSelected_user_notes(result.getSelected_user_notes());
        ((ConfirmSendInfoModel)model).setCommodityRemarks(result.getCommodityRemarks());
        ((ConfirmSendInfoModel)model).setInvoiceRemarks(result.getInvoiceRemarks());
        ((ConfirmSendInfoModel)model).setIs_starbucks(result.getIs_starbucks());

        // This runs after the note fields are copied into the model, because it reads them.
        syncSelectedNotes();

        //拼单
        if (result.getDefault_meal_num() == null
                || result.getDefault_meal_num().equals("0")) {
            ((ConfirmSendInfoModel)model).setIsPindan(false);
        } else {
            ((ConfirmSendInfoModel)model).setIsPindan(true);
            // A meal count is cached only when the cache is still empty, so later results with
            // another default keep the first cached count, which refresh shows for group orders.
            if (((ConfirmSendInfoModel)model).getPindanCacheMealNum() == null) {
                ((ConfirmSendInfoModel)model).setLocalMealNum(result.getDefault_meal_num());
                ((ConfirmSendInfoModel)model).setPindanCacheMealNum(((ConfirmSendInfoModel)model).getLocalMealNum());
            }
        }

        // Example: a result with is_starbucks 1, no invoice support and display_meal_num other
        // than "1" leaves the count at 0 and hides the row.
        validCount = 0;
        // The remark section counts unless is_starbucks is 1.
        if (result.getIs_starbucks() != 1) {
            validCount++;
        }

        //发票信息处理
        if (!"1".equals(result.getInvoiceInfo().getIsSupportInvoice())) {
            ((ConfirmSendInfoModel)model).setIsSupportInvoice(false);
            ((ConfirmSendInfoModel)model).setInvoiceId("-1");
            ((ConfirmSendInfoModel)model).setInvoiceTitle("");
            ((ConfirmSendInfoModel)model).setInvoiceIdentity("");
        } else {
            ((ConfirmSendInfoModel)model).setIsSupportInvoice(true);
            // Without invoice support, the invoice id becomes "-1" and the title and identity are
            // cleared so refresh shows no invoice segment; with support, the invoice section
            // counts.
            validCount++;
        }

        // Kept on the widget rather than in the model; refresh appends it to the invoice hint when
        // invoicing is not possible.
        invoiceSupportShow = result.getInvoiceInfo().getInvoiceSupportShow();
        ((ConfirmSendInfoModel)model).setIsCanInvoice(result.getInvoiceInfo().getIsCanInvoice());
        ((ConfirmSendInfoModel)model).setInvoiceSupportBakShow(result.getInvoiceInfo().getInvoiceSupportBakShow());


        //餐具个数
        if (!TextUtils.isEmpty(result.getDisplay_meal_num()) && "1".equals(result.getDisplay_meal_num())) {
            ((ConfirmSendInfoModel)model).setShowMealNum(true);
            validCount ++;
        } else {
            ((ConfirmSendInfoModel)model).setShowMealNum(false);
        }
        // Even when the row is hidden, refresh still rebuilds the texts so they are current if a
        // later result shows it.
        rootView.setVisibility(validCount == 0 ? GONE : VISIBLE);
        refresh();
    }

    /**
     * 清除备注缓存
     */
    public void clearCacheRemark() {
        ((ConfirmSendInfoModel)model).clearCacheRemark();
    }

    /**
     * 校正&更新取餐备注内容
     */
    public void syncSelectedNotes() {

        // The selection is rebuilt from the server lists only when the model has none yet, so a
        // selection already in the model wins. The HashSet merges default note ids and the user
        // note, dropping duplicates. Extra remarks are cleared before the cache is saved, and
        // fetchCacheRemarkData runs in every case.
        if (((ConfirmSendInfoModel)model).getCurSelectedNotes() == null) {
            if (WMUtils.hasContent(((ConfirmSendInfoModel)model).getSelected_default_notes())
                    || !WMUtils.isEmpty(((ConfirmSendInfoModel)model).getSelected_user_notes())) {
                Set<String> selectedIds = new HashSet<>();
                if (WMUtils.hasContent(((ConfirmSendInfoModel)model).getSelected_default_notes())) {
                    selectedIds.addAll(((ConfirmSendInfoModel)model).getSelected_default_notes());
                }
                if (!WMUtils.isEmpty(((ConfirmSendInfoModel)model).getSelected_user_notes())) {
                    selectedIds.add(((ConfirmSendInfoModel)model).getSelected_user_notes());
                }
                ((ConfirmSendInfoModel)model).setCurSelectedNotes(selectedIds);
                ((ConfirmSendInfoModel)model).setCurExtraRemarks("");
                ((ConfirmSendInfoModel)model).saveCacheRemarkData();
            }
        }

        ((ConfirmSendInfoModel)model).fetchCacheRemarkData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == OrderResources.Id.confirm_send_info_container) {
            // Opens the remark editor with the activity given to setActivity and records the tap
            // as a statistic.
            ConfirmSendInfoFragment.launch(activity);
            StatUtils.sendStatistic("submitorderpg.remindbtn", "click");
        }
    }

    /**
     * Starts empty and is filled by setWidgetModel from the invoice info.
     */
    private String invoiceSupportShow = "";

    @Override
    public void refresh() {
        UTVisualEvent.setViewVisualEvent(container, "Button_Remarks");
        segments.clear();

        // Each missing section adds "/name", e.g. no remark and no invoice title gives
        // "还可备注:/备注/发票" before the first slash is stripped.
        Spanny hint = new Spanny().append(REMARK_PREFIX);

        // A non-empty remark becomes a segment; otherwise the hint names it.
        String remarkText = ((ConfirmSendInfoModel)model).getCurRemarkString();
        if (!WMUtils.isEmpty(remarkText)) {
            segments.append(KEY_REMARK, remarkText);
        } else {
            hint.append("/").append("备注");
        }

        if (((ConfirmSendInfoModel)model).isShowMealNum()) {
            String curMealNumStr;
            // Group orders read the cached pindan count, and other orders read the current count.
            if (((ConfirmSendInfoModel)model).getIsPindan()) {
                curMealNumStr = ((ConfirmSendInfoModel)model).getPindanCacheMealNum();
            } else {
                curMealNumStr = ((ConfirmSendInfoModel)model).getCurMealNum();
            }
            if (!TextUtils.isEmpty(curMealNumStr)) {
                // "0" shows as 无需餐具 and "2" as 2份餐具; an empty count adds the tableware hint
                // instead.
                curMealNumStr = curMealNumStr.equals("0") ? "无需餐具" : (curMealNumStr + "份餐具");
                segments.append(KEY_MEAL_NUM, curMealNumStr);
            } else {
                hint.append("/").append("餐具份数");
            }
        }

        if (((ConfirmSendInfoModel)model).isSupportInvoice()) {
            String invoiceText = ((ConfirmSendInfoModel)model).getInvoiceTitle();
            // When isCanInvoice is not "1", the hint gets 发票 plus invoiceSupportShow. When it is
            // "1", a non-empty title becomes a segment, and an empty title adds a plain 发票 hint.
            if (!"1".equals(((ConfirmSendInfoModel)model).getIsCanInvoice())) {
                hint.append("/").append("发票" + invoiceSupportShow);
            } else {
                if (!TextUtils.isEmpty(invoiceText) && "1".equals(((ConfirmSendInfoModel)model).getIsCanInvoice())) {
                    segments.append(KEY_INVOICE, invoiceText);
                } else {
                    hint.append("/").append("发票");
                }
            }
        }

        // Only the first slash, the one right after the prefix, is removed, e.g. "还可备注:/备注/发票"
        // becomes "还可备注:备注/发票".
        String hintText = hint.toString().replaceFirst("/", "");
        // With no segments, all three texts are cleared and the remark view stays visible as an
        // empty placeholder. The meal and invoice views follow whether their sections apply, the
        // hint is hidden, and widths are not adjusted.
        if (segments.size() == 0) {
            tasteRemarksView.setText("");
            mealNumView.setText("");
            invoiceView.setText("");
            // 都为空的话显示tasteRemarks
            tasteRemarksView.setVisibility(VISIBLE);
            mealNumView.setVisibility(((ConfirmSendInfoModel)model).isShowMealNum() ? VISIBLE : GONE);
            // 不支持发票则不显示
            invoiceView.setVisibility(!((ConfirmSendInfoModel)model).isSupportInvoice() ? GONE : VISIBLE);
            hintView.setVisibility(GONE);
        } else {
            if (!WMUtils.isEmpty(segments.get(KEY_REMARK))) {
                tasteRemarksView.setText(segments.get(KEY_REMARK));
                tasteRemarksView.setVisibility(VISIBLE);
            } else {
                tasteRemarksView.setVisibility(GONE);
            }

            if (!WMUtils.isEmpty(segments.get(KEY_MEAL_NUM))) {
                // A later segment gets a leading slash only when an earlier one is present, e.g.
                // an empty remark, "2份餐具" and a title "T" show as "2份餐具" and "/T".
                mealNumView.setText((WMUtils.isEmpty(segments.get(KEY_REMARK)) ? "" : "/")
                        + segments.get(KEY_MEAL_NUM));
                mealNumView.setVisibility(VISIBLE);
            } else {
                mealNumView.setVisibility(GONE);
            }

            if (!WMUtils.isEmpty(segments.get(KEY_INVOICE))) {
                invoiceView.setText((WMUtils.isEmpty(segments.get(KEY_MEAL_NUM))
                        && WMUtils.isEmpty(segments.get(KEY_REMARK)) ? "" : "/")
                        + segments.get(KEY_INVOICE));
                invoiceView.setVisibility(VISIBLE);
            } else {
                invoiceView.setVisibility(GONE);
            }

            if (!REMARK_PREFIX.equals(hintText)) {
                hintView.setText(hintText);
                hintView.setVisibility(VISIBLE);
            } else {
                hintView.setVisibility(GONE);
            }

            //备注的不超出限制问题
            adjustSegmentWidths();
        }
    }

    /**
     * The widths are measured in a global-layout callback, so the texts set by refresh have been
     * laid out before the container width is read.
     */
    private void adjustSegmentWidths() {
        textContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The array has size 4 so KEY_* values 1 to 3 index it directly; slot 0 is unused,
                // and empty segments stay 0.
                int[] segWidth = new int[4];
                if (!WMUtils.isEmpty(segments.get(KEY_REMARK))) {
                    segWidth[KEY_REMARK] = StringUtils.getStringWidth(activity, tasteRemarksView.getText()
                            .toString(), tasteRemarksView.getTextSize());
                }

                if (!WMUtils.isEmpty(segments.get(KEY_MEAL_NUM))) {
                    segWidth[KEY_MEAL_NUM] = StringUtils.getStringWidth(activity, mealNumView.getText()
                            .toString(), mealNumView.getTextSize());
                }

                if (!WMUtils.isEmpty(segments.get(KEY_INVOICE))) {
                    segWidth[KEY_INVOICE] = StringUtils.getStringWidth(activity, invoiceView.getText().toString(),
                            invoiceView.getTextSize());
                }

                switch (segments.size()) {
                case 2:
                    // With two segments including tableware, the other segment may use the width
                    // left after the tableware text; both caps are set because either view may be
                    // the visible one.
                    if (!WMUtils.isEmpty(segments.get(KEY_MEAL_NUM))) {
                        int mealNumSeg = segWidth[KEY_MEAL_NUM];
                        int remainWdith = textContainer.getWidth() - mealNumSeg;
                        tasteRemarksView.setMaxWidth(remainWdith);
                        invoiceView.setMaxWidth(remainWdith);
                    } else {
                        // Example: a container of 600 with remark 200 and invoice 450 gives the
                        // remark 200 and the invoice 400; when both are under or both over 300,
                        // each gets 300.
                        int average = textContainer.getWidth() / 2;
                        if (segWidth[KEY_REMARK] < average && segWidth[KEY_INVOICE] > average) {
                            tasteRemarksView.setMaxWidth(segWidth[KEY_REMARK]);
                            invoiceView.setMaxWidth(textContainer.getWidth() - segWidth[KEY_REMARK]);
                        } else if (segWidth[KEY_REMARK] > average && segWidth[KEY_INVOICE] < average) {
                            tasteRemarksView.setMaxWidth(textContainer.getWidth() - segWidth[KEY_INVOICE]);
                            invoiceView.setMaxWidth(segWidth[KEY_INVOICE]);
                        } else {
                            tasteRemarksView.setMaxWidth(average);
                            invoiceView.setMaxWidth(average);
                        }
                    }
                    break;
                case 3:
                    // Example: a container of 600 with tableware 100 gives an average of 250;
                    // remark 300 and invoice 150 cap the remark at 350 and the invoice at 150.
                    int average = (textContainer.getWidth() - segWidth[KEY_MEAL_NUM]) / 2;
                    if (segWidth[KEY_REMARK] < average && segWidth[KEY_INVOICE] > average) {
                        tasteRemarksView.setMaxWidth(segWidth[KEY_REMARK]);
                        invoiceView.setMaxWidth(textContainer.getWidth() - segWidth[KEY_MEAL_NUM] - segWidth[KEY_REMARK]);
                    } else if (segWidth[KEY_REMARK] > average && segWidth[KEY_INVOICE] < average){
                        tasteRemarksView.setMaxWidth(textContainer.getWidth() - segWidth[KEY_MEAL_NUM] - segWidth[KEY_INVOICE]);
                        invoiceView.setMaxWidth(segWidth[KEY_INVOICE]);
                    } else {
                        tasteRemarksView.setMaxWidth(average);
                        invoiceView.setMaxWidth(average);
                    }
                    break;
                default:
                    // A single segment may take the full container width.
                    int widthSum = textContainer.getWidth();
                    tasteRemarksView.setMaxWidth(widthSum);
                    invoiceView.setMaxWidth(widthSum);
                    break;
                }

                // The listener is removed after one pass, so widths are computed once per refresh
                // rather than on every layout.
                ConfirmSendInfoWidget.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The split line is shown or hidden only by these calls from outside; refresh does not touch
     * it.
     */
    public void showSplitLine() {
        splitLine.setVisibility(VISIBLE);
    }

    public void hideSplitLine() {
        splitLine.setVisibility(GONE);
    }

    /**
     * This activity is used for the fragment launch in onClick and for the string measuring in
     * adjustSegmentWidths.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This clears the model only; the shown invoice text changes on the next refresh.
     */
    public void clearInvoice() {
        ((ConfirmSendInfoModel)model).clearInvoiceInfo();
    }
}

/*
 * Shows the confirm-order remark row, backed by the shared ConfirmSendInfoModel from
 * ConfirmModelHolder. setWidgetModel copies the order result into that model, toggles the
 * selected-note set through updateSelectedNotes, decides whether the widget is shown, then calls
 * updateBanner. updateBanner rebuilds remarkValues and sets the hint text and colour; when a
 * remark exists it also schedules adjustTextWidths, which sizes the remark and invoice views once
 * the container has been laid out. setActivity must run before a click or a width pass, because
 * both use the activity field.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.R;
import me.ele.star.order.fragment.ConfirmSendInfoFragment;
import app.network.CashierBasePresenter;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 确认订单页备注
 */
public class ConfirmSendInfoWidget extends ConfirmOrderAbstractWidget<CashierBasePresenter, Object, ConfirmOrderTaskModel.Result> {
    /**
     * These view references are filled once by initView from the inflated layout.
     */
    public TextView tasteRemarksView, mealNumView, invoiceView, sendInfoHint;
    public LinearLayout sendInfoTextContainer;
    public ViewGroup root;
    public RelativeLayout container;
    public View splitLine;
    /**
     * Counts the sections that should be visible; setWidgetModel resets it each time, so the
     * widget is hidden when the count is 0.
     */
    public int visibleItemCount = 0;
    public Activity activity;
    public static final String remarkLabel = "还可备注:";
    public static final int KEY_REMARK = 1;
    public static final int KEY_MEAL_NUM = 2;
    public static final int KEY_INVOICE = 3;
    /**
     * Holds the banner's current entries, keyed by KEY_REMARK, KEY_MEAL_NUM and KEY_INVOICE.
     * adjustTextWidths uses its size and which keys are non-empty to choose a width layout.
     */
    public SparseArray<String> remarkValues = new SparseArray<>();
    public String extraRemark = "";

    @Override
    public Object createModel() {
        // Returns the holder's shared model rather than a new instance, so other code reading
        // ConfirmModelHolder sees the same remark state.
        return getSendInfoModel();
    }

    public ConfirmSendInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConfirmSendInfoWidget(Context context) {
        this(context, null);
    }

    private void initView(Context context) {

        // 初始化view
        root = (ViewGroup) inflate(context, R.layout.order_confirm_sendinfo_widget, this);
        container = (RelativeLayout) findViewById(R.id.confirm_send_info_container);
        sendInfoTextContainer = (LinearLayout) findViewById(R.id.send_info_text_container);
        tasteRemarksView = (TextView) findViewById(R.id.taste_remarks);
        mealNumView = (TextView) findViewById(R.id.mealNum);
        invoiceView = (TextView) findViewById(R.id.invoice);
        sendInfoHint = (TextView) findViewById(R.id.send_info_hint);
        splitLine = findViewById(R.id.split_line);

        // The whole container is the tap target; onClick matches it by id.
        container.setOnClickListener(this);
    }

    public ConfirmSendInfoModel getSendInfoModel() {
        return ConfirmModelHolder.getSendInfoModel();
    }

    // 设置模型: 1、若不显示配送需要备注，则隐藏备注窗口 2、设置模型数据 3、更新Banner
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // 设置上一次备注，是否星巴克，默认备注、用户备注信息、已选默认备注、已选用户备注、个性化备注、发票抬头
        ((ConfirmSendInfoModel) model).setLastRemarks(result.getLastNote());
        ((ConfirmSendInfoModel) model).setGreen_note(result.getGreen_note());
        ((ConfirmSendInfoModel) model).setDefaultNotesGroup(result.getDefaultNotess());
        ((ConfirmSendInfoModel) model).setUser_notes(result.getUser_notes());
        ((ConfirmSendInfoModel) model).setSelected_default_notes(result.getSelected_default_notes());
        ((ConfirmSendInfoModel) model).setSelected_user_notes(result.getSelected_user_notes());
        ((ConfirmSendInfoModel) model).setCommodityRemarks(result.getCommodityRemarks());
        ((ConfirmSendInfoModel) model).setInvoiceRemarks(result.getInvoiceRemarks());

        ((ConfirmSendInfoModel) model).setIs_starbucks(result.getIs_starbucks());

        // Runs after the selected notes have been copied into the model and before updateBanner,
        // which then reads getCurRemarkString from the same model.
        updateSelectedNotes();  // 更新已选备注

        // A result flagged is_starbucks == 1 adds nothing to the count, so the whole root is
        // hidden.
        visibleItemCount = 0;
        if (1 != result.getIs_starbucks()) {
            ++visibleItemCount;
        }

        // GONE rather than INVISIBLE, so a hidden row takes no space in the page layout.
        root.setVisibility(visibleItemCount == 0 ? GONE : VISIBLE);
        updateBanner();
    }

    public void clearRemarkCache() {
        ((ConfirmSendInfoModel) model).clearCacheRemark();
    }

    // 更新已选中订单备注： 1、没有选中，则选中，保存缓存备注 2、选中了，则取消选中
    public void updateSelectedNotes() {
        // 保存标签(既是标签结果，又是选中结果)
        if (null == ((ConfirmSendInfoModel) model).getCurSelectedNotes()) {
            if (CommonUtils.isListNotEmpty(((ConfirmSendInfoModel) model).getSelected_default_notes())
                    || !CommonUtils.isStringEmpty(((ConfirmSendInfoModel) model).getSelected_user_notes())) {
                Set<String> selectNotes = new HashSet<>();

                if (CommonUtils.isListNotEmpty(((ConfirmSendInfoModel) model).getSelected_default_notes())) {
                    selectNotes.addAll(((ConfirmSendInfoModel) model).getSelected_default_notes());
                }

                if (!CommonUtils.isStringEmpty(((ConfirmSendInfoModel) model).getSelected_user_notes())) {
                    selectNotes.add(((ConfirmSendInfoModel) model).getSelected_user_notes());
                }
                ((ConfirmSendInfoModel) model).setCurSelectedNotes(selectNotes);
                ((ConfirmSendInfoModel) model).setCurExtraRemarks("");
                ((ConfirmSendInfoModel) model).saveCacheRemarkData(getContext());
            }
        } else {
            ((ConfirmSendInfoModel) model).setCurSelectedNotes(null);
        }

        ((ConfirmSendInfoModel) model).fetchCacheRemarkData(getContext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.confirm_send_info_container) {
            // activity must already be set through setActivity, because the remark editor is
            // launched with it.
            ConfirmSendInfoFragment.launch(activity);
            // 统计信息
            StatReporter2.sendStatistic("submitorderpg.remark", "click");
        }
    }

    // target: 更新Banner，是否隐藏等等
    @Override
    public void updateBanner() {
        // Each call rebuilds remarkValues from scratch. This keeps the map in step with the model
        // and keeps adjustTextWidths from counting stale entries.
        remarkValues.clear();  // 先清除上次的订单备注结果，避免影响新结果
        SpanTextBuilder remarkBuilder = new SpanTextBuilder();
        remarkBuilder.appendText(remarkLabel);

        String curRemarkStr = ((ConfirmSendInfoModel) model).getCurRemarkString();
        // Only the remark key is filled here. A null or empty remark string leaves the map empty,
        // and the placeholder hint branch below is taken.
        if (!CommonUtils.isStringEmpty(curRemarkStr)) {
            remarkValues.append(KEY_REMARK, curRemarkStr);
        } else {
            remarkBuilder.appendText("/").appendText("备注");  // 但这里没有用到
        }


        remarkBuilder.toString().replaceFirst("/", "");

        // 1、不勾选，默认 （口味/偏好等要求）
        if (0 == remarkValues.size()) {
            tasteRemarksView.setVisibility(View.VISIBLE);
            sendInfoHint.setVisibility(View.VISIBLE);
            sendInfoHint.setText("口味、偏好等要求");
            sendInfoHint.setTextColor(getResources().getColor(R.color.custom_text_onbg));

        } else {
            // 2、勾选有口味备注(不为空)
            if (!CommonUtils.isStringEmpty(remarkValues.get(KEY_REMARK))) {
                tasteRemarksView.setVisibility(View.VISIBLE);
                sendInfoHint.setText(remarkValues.get(KEY_REMARK));
                sendInfoHint.setVisibility(View.VISIBLE);
                sendInfoHint.setTextColor(Color.parseColor("#333333"));

                // 3、口味备注为空  （口味/偏好等要求）
            } else {
                tasteRemarksView.setVisibility(View.VISIBLE);
                sendInfoHint.setVisibility(View.VISIBLE);
                sendInfoHint.setText("口味、偏好等要求");
                sendInfoHint.setTextColor(getResources().getColor(R.color.custom_text_onbg));
            }

            // 再调整宽度显示
            adjustTextWidths();
        }
    }

    // 调整备注、备餐份数、发票宽度
    private void adjustTextWidths() {
        // Widths are read inside a global-layout callback because getWidth() on the container is 0
        // until it has been laid out. Each updateBanner call with a remark registers one such
        // listener.
        sendInfoTextContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int tasteWidth = 0;
                int mealWidth = 0;
                int invoiceWidth = 0;

                //子项有字数才计算长度
                if (!CommonUtils.isStringEmpty(remarkValues.get(KEY_REMARK))) {
                    tasteWidth = StringUtils.measureTextWidthWithPaint(activity,
                            tasteRemarksView.getText().toString(), tasteRemarksView.getTextSize());
                }

                if (!CommonUtils.isStringEmpty(remarkValues.get(KEY_MEAL_NUM))) {
                    mealWidth = StringUtils.measureTextWidthWithPaint(activity,
                            mealNumView.getText().toString(), mealNumView.getTextSize());
                }

                if (!CommonUtils.isStringEmpty(remarkValues.get(KEY_INVOICE))) {
                    invoiceWidth = StringUtils.measureTextWidthWithPaint(activity,
                            invoiceView.getText().toString(), invoiceView.getTextSize());
                }

                // The branch depends on the entry count. With a single entry, the default branch
                // gives both views the full width.
                switch (remarkValues.size()) {
                    case 2:
                        // 若有备餐份数，其余项可占用剩下的位置
                        if (!CommonUtils.isStringEmpty(remarkValues.get(KEY_MEAL_NUM))) {
                            // The meal-count text keeps its measured width, and each other view
                            // may use everything that is left.
                            int leftWidth = sendInfoTextContainer.getWidth() - mealWidth;
                            tasteRemarksView.setMaxWidth(leftWidth);
                            invoiceView.setMaxWidth(leftWidth);

                        } else {
                            // 平分
                            int averageWidth = sendInfoTextContainer.getWidth() / 2;

                            // 有一项比较短，就可以把剩余部分给长项
                            if (tasteWidth < averageWidth && invoiceWidth > averageWidth) {
                                tasteRemarksView.setMaxWidth(tasteWidth);
                                invoiceView.setMaxWidth(sendInfoTextContainer.getWidth() - tasteWidth);

                            } else if (tasteWidth > averageWidth && invoiceWidth < averageWidth) {
                                tasteRemarksView.setMaxWidth(sendInfoTextContainer.getWidth() - invoiceWidth);
                                invoiceView.setMaxWidth(invoiceWidth);

                            } else {
                                tasteRemarksView.setMaxWidth(averageWidth);
                                invoiceView.setMaxWidth(averageWidth);
                            }
                        }
                        break;
                    case 3:
                        // 平分
                        int averageWidth = (sendInfoTextContainer.getWidth() - mealWidth) / 2;

                        // 有一项比较短，就可以把剩余部分给长项
                        if (tasteWidth < averageWidth && invoiceWidth > averageWidth) {
                            tasteRemarksView.setMaxWidth(tasteWidth);
                            invoiceView.setMaxWidth(sendInfoTextContainer.getWidth() - mealWidth - tasteWidth);

                        } else if (tasteWidth > averageWidth && invoiceWidth < averageWidth) {
                            tasteRemarksView.setMaxWidth(sendInfoTextContainer.getWidth() - mealWidth - invoiceWidth);
                            invoiceView.setMaxWidth(invoiceWidth);

                        } else {
                            tasteRemarksView.setMaxWidth(averageWidth);
                            invoiceView.setMaxWidth(averageWidth);
                        }
                        break;
                    default:
                        // 占满整个容器宽度
                        int leftWidth = sendInfoTextContainer.getWidth();
                        tasteRemarksView.setMaxWidth(leftWidth);
                        invoiceView.setMaxWidth(leftWidth);

                        break;
                }

                // The listener unregisters itself after its pass, so later layouts do not keep
                // resizing the views.
                ConfirmSendInfoWidget.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * These show and hide the divider under the row and are driven by the caller.
     */
    public void showSplitLine() {
        splitLine.setVisibility(VISIBLE);
    }

    public void hideSplitLine() {
        splitLine.setVisibility(GONE);
    }

    /**
     * Stores the host activity used by onClick and by the text-width measurement. It must be
     * called before either of those runs.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

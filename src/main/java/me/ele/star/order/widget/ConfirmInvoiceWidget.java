/*
 * Shows the invoice row on the order confirmation page, reading and writing the invoice fields of
 * the shared ConfirmSendInfoModel. setWidgetModel records whether the shop supports invoices and
 * whether one can be issued now, and then calls updateBanner, which rebuilds infoTexts from the
 * model and shows either the chosen invoice title and identity or a placeholder. A tap opens
 * ConfirmInvoiceFragment, but only when invoices are supported. adjustTextWidths waits for a
 * layout pass and then divides the text container's width among the remark, meal-count and invoice
 * texts according to which keys infoTexts holds.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmInvoiceFragment;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.StringUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ConfirmInvoiceWidget extends ConfirmOrderAbstractWidget {
    private RelativeLayout container;
    private ViewGroup rootView;
    private TextView remarksView;
    private TextView mealNumView;
    private TextView invoiceView;
    private TextView invoiceHintView;
    private TextView invoiceIdentityView;
    private LinearLayout textContainer;
    private int supportCount = 0;
    private ImageView invoiceIcon;
    private View splitLine;

    /**
     * Keys into infoTexts; adjustTextWidths uses which keys are present to decide how to split the
     * row width.
     */
    private static final int KEY_REMARKS = 1;
    private static final int KEY_MEAL_NUM = 2;
    private static final int KEY_INVOICE = 3;
    private static final String REMARK_HINT = "还可备注:";

    private String supportShow = "";
    private Activity activity;
    /**
     * Rebuilt from scratch on every updateBanner call; adjustTextWidths reads it later, inside a
     * layout callback.
     */
    private SparseArray<String> infoTexts = new SparseArray<>();
    /**
     * Written only together with KEY_INVOICE, so whenever the invoice title is shown this holds
     * the identity from the same call.
     */
    private String identity = "";

    public ConfirmInvoiceWidget(Context context) {
        this(context, null);
    }
    public ConfirmInvoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = (ViewGroup)inflate(context, OrderResources.layout.order_confirm_invoice_widget, this);
        container = (RelativeLayout)findViewById(OrderResources.id.confirm_invoice_container);
        textContainer = (LinearLayout)findViewById(OrderResources.id.invoice_text_container);
        remarksView = (TextView)findViewById(OrderResources.id.taste_remarks);
        mealNumView = (TextView)findViewById(OrderResources.id.mealNum);
        invoiceView = (TextView)findViewById(OrderResources.id.invoice);
        invoiceHintView = (TextView)findViewById(OrderResources.id.invoice_hint);
        invoiceIdentityView = (TextView)findViewById(OrderResources.id.invoice_identity_hint);
        splitLine = findViewById(OrderResources.id.split_line);
        invoiceIcon = (ImageView)findViewById(OrderResources.id.invoice_icon);
        container.setOnClickListener(this);
    }

    @Override
    public Object createModel() {
        return createDefaultModel();
    }

    @Override
    public void setWidgetModel(Object object) {
        setWidgetModel((ConfirmOrderTaskModel.Result) object);
    }

    public ConfirmSendInfoModel createDefaultModel() {
        return ConfirmModelHolder.getSendInfoModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // Requires result.getInvoiceInfo() to be non-null; an unsupported shop also has its
        // invoice choice reset to id "-1" with an empty title and identity, so nothing chosen
        // earlier carries over.
        if(!"1".equals(result.getInvoiceInfo().getIsSupportInvoice())) {
            ((ConfirmSendInfoModel) model).setIsSupportInvoice(false);
            ((ConfirmSendInfoModel) model).setInvoiceId("-1");
            ((ConfirmSendInfoModel) model).setInvoiceTitle("");
            ((ConfirmSendInfoModel) model).setInvoiceIdentity("");
        }else{
            ((ConfirmSendInfoModel) model).setIsSupportInvoice(true);
            supportCount++;
        }

        // Stored on the widget rather than the model; updateBanner appends it to the label when
        // the shop supports invoices but cannot issue one now.
        supportShow = result.getInvoiceInfo().getInvoiceSupportShow();
        ((ConfirmSendInfoModel) model).setIsCanInvoice(result.getInvoiceInfo().getIsCanInvoice());
        ((ConfirmSendInfoModel) model).setInvoiceSupportBakShow(result.getInvoiceInfo().getInvoiceSupportBakShow());

        updateBanner();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The container stays clickable for shops without invoice support, but the tap does
        // nothing there.
        if (OrderResources.id.confirm_invoice_container == v.getId() && ((ConfirmSendInfoModel)model).isSupportInvoice()) {

            ConfirmInvoiceFragment.launch(activity);
            StatReporter2.sendStatistic("submitorderpg.invoice", "click");
        }
    }

    @Override
    public void updateBanner() {
        // Cleared first so an invoice removed since the last call does not keep the title visible.
        infoTexts.clear();
        SpanTextBuilder builder = new SpanTextBuilder().append(REMARK_HINT);

        if(((ConfirmSendInfoModel)model).isSupportInvoice()) {
            String invoice = ((ConfirmSendInfoModel)model).getInvoiceTitle();
            // An invoice is recorded only when the shop supports invoices, can issue one now ("1")
            // and a title has been chosen; every other case leaves infoTexts empty.
            if (!"1".equals(((ConfirmSendInfoModel)model).getIsCanInvoice())) {
                    builder.append("/").append("发票" + supportShow);
            } else {
                if(TextUtils.isEmpty(invoice) || !"1".equals(((ConfirmSendInfoModel)model).getIsCanInvoice())) {
                    builder.append("/").append("发票");
                }else {
                    infoTexts.append(KEY_INVOICE, invoice);
                    identity =  ((ConfirmSendInfoModel) model).getInvoiceIdentity();
                }
            }
        }

        // No invoice chosen: show the "not selected" or "not supported" placeholder in the
        // placeholder colour and hide the identity line.
        if(infoTexts.size() == 0) {
            invoiceHintView.setText(((ConfirmSendInfoModel)model).isSupportInvoice() ? "未选择" : "该商家不支持开发票");
            invoiceHintView.setTextColor(getResources().getColor(OrderResources.color.custom_text_onbg));
            invoiceIdentityView.setVisibility(View.GONE);

            return;
        }

        // A chosen title is shown in dark text, with the identity line below it only when an
        // identity was entered.
        if(!CommonUtils.isStringEmpty(infoTexts.get(KEY_INVOICE))) {
            invoiceHintView.setTextColor(Color.parseColor("#333333"));
            invoiceHintView.setText(infoTexts.get(KEY_INVOICE));

            if(!CommonUtils.isStringEmpty(identity)){
                invoiceIdentityView.setVisibility(View.VISIBLE);
                invoiceIdentityView.setText(identity);
            }else{
                invoiceIdentityView.setVisibility(View.GONE);
            }
        } else {
            invoiceHintView.setText(((ConfirmSendInfoModel)model).isSupportInvoice() ? "未选择" : "该商家不支持开发票");
            invoiceHintView.setTextColor(getResources().getColor(OrderResources.color.custom_text_onbg));
            invoiceIdentityView.setVisibility(View.GONE);
        }
    }

    // Splits the container width between the remark and invoice texts once layout is done
    private void adjustTextWidths() {
        final ViewTreeObserver observer = textContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int remarkWidth = 0, mealNumWidth = 0, invoiceTextWidth = 0;
                if(!CommonUtils.isStringEmpty(infoTexts.get(KEY_REMARKS))) {
                    remarkWidth = StringUtils.measureTextWidthWithPaint(activity, remarksView.getText().toString(), remarksView.getTextSize());
                }

                if(!CommonUtils.isStringEmpty(infoTexts.get(KEY_MEAL_NUM))) {
                    mealNumWidth = StringUtils.measureTextWidthWithPaint(activity, mealNumView.getText().toString(), mealNumView.getTextSize());
                }

                if(!CommonUtils.isStringEmpty(infoTexts.get(KEY_INVOICE))) {
                    invoiceTextWidth = StringUtils.measureTextWidthWithPaint(activity, invoiceView.getText().toString(), invoiceView.getTextSize());
                }

                // Any count that is not 2 or 3, including 0, falls through to the full-width case.
                switch (infoTexts.size()) {
                    case 3:
                        // With all three texts the meal count keeps its own width and the rest is
                        // halved; if one side is shorter than its half, the other takes the
                        // leftover. Example: container 600, meal 100 gives a half of 250; remark
                        // 100 and invoice 400 give remark max 100 and invoice max 600-100-100=400.
                        int blockWidth = (textContainer.getWidth() - mealNumWidth) / 2;

                        if (remarkWidth < blockWidth && invoiceTextWidth > blockWidth) {
                            remarksView.setMaxWidth(remarkWidth);
                            invoiceView.setMaxWidth(textContainer.getWidth() - mealNumWidth - remarkWidth);
                        } else if (remarkWidth > blockWidth && invoiceTextWidth < blockWidth) {
                            remarksView.setMaxWidth(textContainer.getWidth() - mealNumWidth - invoiceTextWidth);
                            invoiceView.setMaxWidth(invoiceTextWidth);
                        } else {
                            remarksView.setMaxWidth(blockWidth);
                            invoiceView.setMaxWidth(blockWidth);
                        }

                        break;
                    case 2:

                        // Two texts including the meal count: the remark and invoice views may
                        // each use everything beside the meal count.
                        if (!CommonUtils.isStringEmpty(infoTexts.get(KEY_MEAL_NUM))) {
                            blockWidth = textContainer.getWidth() - mealNumWidth;
                            remarksView.setMaxWidth(blockWidth);
                            invoiceView.setMaxWidth(blockWidth);
                        } else {
                            // Remark plus invoice: the same shortest-side rule as above, without a
                            // meal-count share.
                            blockWidth = textContainer.getWidth() / 2;
                            if (remarkWidth < blockWidth && invoiceTextWidth > blockWidth) {
                                remarksView.setMaxWidth(remarkWidth);
                                invoiceView.setMaxWidth(textContainer.getWidth() - remarkWidth);
                            } else if (remarkWidth > blockWidth && invoiceTextWidth < blockWidth) {
                                remarksView.setMaxWidth(textContainer.getWidth() - invoiceTextWidth);
                                invoiceView.setMaxWidth(invoiceTextWidth);
                            } else {
                                remarksView.setMaxWidth(blockWidth);
                                invoiceView.setMaxWidth(blockWidth);
                            }
                        }
                        break;
                    default:
                    case 1:
                        blockWidth = textContainer.getWidth();
                        remarksView.setMaxWidth(blockWidth);
                        invoiceView.setMaxWidth(blockWidth);
                        break;
                }

                // Removed after the first layout pass, so each adjustTextWidths call resizes the
                // texts once instead of on every later layout.
                ConfirmInvoiceWidget.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void showSplitLine(){
        splitLine.setVisibility(View.VISIBLE);
    }

    public void hideSplitLine(){
        splitLine.setVisibility(View.GONE);
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Clears the invoice fields in the shared model; the row keeps its current text until
     * updateBanner runs again.
     */
    public void clearInvoice(){
        ((ConfirmSendInfoModel)model).clearInvoiceInfo();
    }
}

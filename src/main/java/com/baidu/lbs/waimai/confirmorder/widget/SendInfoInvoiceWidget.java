/*
 * Shows the user's saved invoice titles as a selectable list on the order page, with a synthetic
 * no-invoice row first and an add row last, and tracks which row is chosen. refreshData starts a
 * list request, and loadCallBack builds the rows, re-marks the current choice through
 * setModelSeted and hands them to the adapter. Row clicks update currReceiptId, currReceiptName
 * and currIdentity, which the host reads through the getters. Deleting a row runs a delete request
 * whose callback may move the selection to a neighbour and then reloads. setLoadingDialogHandler
 * must be called before any request finishes, because both callbacks call the handler without a
 * null check.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ReceiptEditActivity;
import com.baidu.lbs.waimai.adapter.ReceiptListAdapter;
import com.baidu.lbs.waimai.model.ReceiptItemModel;
import com.baidu.lbs.waimai.model.ReceiptModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.net.http.task.json.ReceiptDeleteTask;
import com.baidu.lbs.waimai.net.http.task.json.ReceiptListTask;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.waimai.comuilib.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class SendInfoInvoiceWidget extends LinearLayout {
    private InvoiceItemContainer invoiceItemContainer;

    /**
     * Created on the first refreshData call and reused for every later reload; loadCallBack reads
     * its result set directly from this field.
     */
    private ReceiptListTask receiptListTask;

    private TextView minPriceText;

    private ConfirmSendInfoModel sendInfoModel;

    /**
     * Id of the synthetic no-invoice row that loadCallBack puts first; selecting it clears the
     * stored name and tax id.
     */
    public static final String NO_RECEIPT_ID = "-1";

    public static final String DONTUSEINVOICE = "不使用发票";

    private Activity activity;

    // 记录本地用户选择的发票信息
    String currReceiptId = "-1";

    /**
     * Name and tax id of the chosen row, copied on each click and after each load by
     * setModelSeted; both are empty when the no-invoice row is chosen.
     */
    String currReceiptName = "";

    String currIdentity = "";

    /**
     * Set to true by a click, by a delete that moved the selection, and by onActivityResult;
     * nothing in this class sets it back to false.
     */
    boolean selectionChanged = false;

    /**
     * Request code passed to ReceiptEditActivity.toReceiptEdit when the add row is clicked.
     */
    public static final int REQUEST_CODE_EDIT = 10;

    /**
     * Id of the synthetic add row that loadCallBack appends last; clicking it opens the edit
     * screen instead of selecting a row.
     */
    public static final String ADD_RECEIPT_ID = "-2";

    private View minPriceLine;

    private LoadingHandler loadingHandler;

    private ReceiptListAdapter receiptAdapter;

    /**
     * Row whose delete request is in flight; deleteCallBack compares its id with the current
     * selection.
     */
    private ReceiptItemModel toDeleteItem = null;

    /**
     * A canInvoice value of "1" shows the list, and any other value hides it and shows
     * invoiceBakShow instead; both are read once in initView.
     */
    private String canInvoice, invoiceBakShow;

    public interface LoadingHandler {
        public void showLoading();

        public void hideLoading();
    }

    public SendInfoInvoiceWidget(Context context) {
        super(context);
        initView(context);
    }

    public SendInfoInvoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Casts the context to Activity, so the widget must be inflated from an Activity. The current
     * invoice id and the invoice flags are read from the shared send-info model before
     * setupAdapter, which uses them.
     */
    private void initView(Context context) {
        activity = (Activity) context;
        inflate(context, R.layout.send_info_invoice_widget, this);
        this.invoiceItemContainer = (InvoiceItemContainer) findViewById(R.id.receipt_item_container);
        this.minPriceText = (TextView) findViewById(R.id.invoice_min_price);
        this.minPriceLine = (View) findViewById(R.id.min_price_view_line);
        this.sendInfoModel = ConfirmPayTypeModelFactory.getSendInfoModel();
        currReceiptId = sendInfoModel.getInvoiceId();
        canInvoice = sendInfoModel.getIsCanInvoice();
        invoiceBakShow = sendInfoModel.getInvoiceSupportBakShow();
        setupAdapter();
    }

    private void setupAdapter() {
        if (!"1".equals(canInvoice)) {
            invoiceItemContainer.setVisibility(View.GONE);
            minPriceText.setText(invoiceBakShow);
            minPriceText.setVisibility(View.VISIBLE);
            minPriceLine.setVisibility(View.VISIBLE);
        }
        // The adapter is built even when invoicing is off; it only receives rows once a
        // refreshData request completes.
        receiptAdapter = new ReceiptListAdapter(activity,
                new ReceiptListAdapter.ReceiptItemClickListener() {
                    @Override
                    public void onClick(View view, ReceiptItemModel itemModel) {
                        if (itemModel != null) {
                            String where = "";
                            if (itemModel.getId().equals(ADD_RECEIPT_ID)) {
                                // The list holds the two synthetic rows besides the saved titles,
                                // so size − 2 is the number of titles. For example, 7 rows means 5
                                // titles, and the add is refused.
                                if (receiptAdapter.getData() != null
                                        && receiptAdapter.getData().size() - 2 >= 5) {
                                    new CustomToast(activity, "最多支持填写5个发票抬头").show();
                                } else {
                                    StatUtils.sendStatistic(
                                            "submitorderpg.remindpg.invoiceaddbtn",
                                            "click");
                                    ReceiptEditActivity.toReceiptEdit(activity,
                                            0,
                                            "", "", REQUEST_CODE_EDIT, where);
                                }
                            } else {
                                // 不使用发票的id为-1
                                for (ReceiptItemModel model : receiptAdapter
                                        .getData()) {
                                    // Single selection: the clicked row is marked and its id, name
                                    // and tax id are stored, while any other marked row is
                                    // unmarked in the same pass; notifyDataSetChanged then redraws
                                    // the container.
                                    if (model != null
                                            && model.equals(itemModel)) {
                                        model.setSetted(true);
                                        currReceiptId = model.getId();
                                        selectionChanged = true;
                                        // The no-invoice id, and an id equal to the no-invoice
                                        // label, clear the stored name and tax id instead of
                                        // copying them from the row.
                                        if (!currReceiptId.equals(NO_RECEIPT_ID)) {
                                            if (!currReceiptId.equals(DONTUSEINVOICE)) {
                                                currReceiptName = model.getName();
                                                currIdentity = model.getTaxer_id();
                                            } else {
                                                currReceiptName = "";
                                                currIdentity = "";
                                            }
                                        } else {
                                            currReceiptName = "";
                                            currIdentity = "";
                                        }
                                    } else {
                                        if (model != null
                                                && !model.equals(itemModel)) {
                                            if (model.isSetted()) {
                                                model.setSetted(false);
                                            }
                                        }
                                    }
                                }
                                invoiceItemContainer.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void deleteItem(ReceiptItemModel model) {
                        // A delete on the no-invoice row sends no request, but toDeleteItem is
                        // still assigned before the check.
                        if (model != null) {
                            toDeleteItem = model;
                            if (!model.getId().equals(NO_RECEIPT_ID)) {
                                loadingHandler.showLoading();
                                new ReceiptDeleteTask(activity,
                                        deleteCallBack, model.getId())
                                        .execute();
                            }
                        }
                    }
                });
    }

    private HttpCallBack deleteCallBack = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onSuccess(HttpTask task) {
            // Loading is hidden first. Only an error number of "0" counts as success; any other
            // number shows the server message and leaves the rows unchanged.
            loadingHandler.hideLoading();
            if (task instanceof ReceiptDeleteTask) {
                ReceiptModel model = ((ReceiptDeleteTask) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        new CustomToast(activity, "删除成功").show();
                        // 删除的是当前选中的发票时，改选相邻的发票后重新加载
                        if (toDeleteItem.getId().equals(currReceiptId)) {
                            List<ReceiptItemModel> receiptItemModels = receiptAdapter.getData();
                            // If the deleted row was selected, the selection moves to the next row
                            // unless this is the last row or the next one is the add row, in which
                            // case the previous row is chosen. For example, with rows [no-invoice,
                            // A, B, add] and B deleted, the next row is add, so A is chosen; if A
                            // is deleted instead, B is chosen.
                            for (int i = 0; i < receiptItemModels.size(); i++) {
                                ReceiptItemModel tempModel = receiptItemModels.get(i);
                                if (tempModel != null && currReceiptId.equals(tempModel.getId())) {
                                    if (i < receiptItemModels.size() - 1
                                            && !ADD_RECEIPT_ID.equals(receiptItemModels.get(i + 1).getId())) {
                                        currReceiptId = receiptItemModels.get(i + 1).getId();
                                    } else {
                                        currReceiptId = receiptItemModels.get(i - 1).getId();
                                    }
                                    selectionChanged = true;
                                    break;
                                }
                            }
                        }
                        // Reloads after every successful delete; setModelSeted then marks the row
                        // chosen above.
                        refreshData();
                    } else {
                        new CustomToast(activity, model.getErrorMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type,
                                Exception exception) {
            loadingHandler.hideLoading();
            new CustomToast(activity, "删除发票异常").show();
        }
    };

    /**
     * One task serves every reload, and the loading indicator is shown only when a handler is set;
     * the rows themselves are rebuilt in loadCallBack.
     */
    public void refreshData() {
        if (receiptListTask == null) {
            receiptListTask = new ReceiptListTask(activity, loadCallBack);
        }
        receiptListTask.execute();
        if (loadingHandler != null)
            loadingHandler.showLoading();
    }

    private HttpCallBack loadCallBack = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onSuccess(HttpTask task) {
            loadingHandler.hideLoading();
            // Reads the result from the field task rather than from the callback argument; a null
            // result becomes an empty list, so the synthetic rows are still shown.
            List<ReceiptItemModel> list = receiptListTask.getDataSet();
            if (list == null) {
                list = new ArrayList<ReceiptItemModel>();
            }

            ReceiptItemModel dontUse = new ReceiptItemModel();
            dontUse.setId(NO_RECEIPT_ID);
            dontUse.setName(DONTUSEINVOICE);

            ReceiptItemModel add = new ReceiptItemModel();
            add.setId(ADD_RECEIPT_ID);
            add.setName("添加发票");

            // The no-invoice row is prepended unless the server's first row already carries its
            // id. For example, an empty result becomes [no-invoice, add].
            if (!list.isEmpty()) {
                // 接口已返回不使用发票项时不再添加
                if (!NO_RECEIPT_ID.equals(list.get(0).getId())) {
                    list.add(0, dontUse);
                }
            } else {
                list.add(0, dontUse);
            }
            // The add row always goes last, which the five-title count in the click handler relies
            // on.
            list.add(add);
            // The selection is re-marked before the rows reach the adapter, so the chosen row
            // appears checked after every reload.
            setModelSeted(list);
            receiptAdapter.setData(list);
            invoiceItemContainer.setAdapter(receiptAdapter);
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type,
                                Exception exception) {
            // A failed load only hides loading and shows a toast; the rows already in the adapter
            // stay as they are.
            loadingHandler.hideLoading();
            new CustomToast(activity, "发票数据加载异常").show();
        }
    };

    /**
     * Marks the row whose id equals currReceiptId, unmarks the others and copies the name and tax
     * id from the marked row. If no row matches, nothing is marked and the previous name and tax
     * id are kept; null rows are skipped.
     */
    private void setModelSeted(List<ReceiptItemModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (ReceiptItemModel model : list) {
            if (model != null) {
                if (currReceiptId != null && currReceiptId.equals(model.getId())) {
                    model.setSetted(true);
                    if (!currReceiptId.equals(NO_RECEIPT_ID)) {
                        if (!currReceiptId.equals(DONTUSEINVOICE)) {
                            currReceiptName = model.getName();
                            currIdentity = model.getTaxer_id();
                        } else {
                            currReceiptName = "";
                            currIdentity = "";
                        }
                    } else {
                        currReceiptName = "";
                        currIdentity = "";
                    }
                } else {
                    model.setSetted(false);
                }
            }
        }
    }

    /**
     * A non-null id becomes the selection and is written back to the shared model before the
     * reload, so setModelSeted marks it. A null id only reloads and keeps the old selection;
     * selectionChanged is set in both cases.
     */
    public void onActivityResult(final String invoices_id) {
        selectionChanged = true;
        if (invoices_id != null) {
            currReceiptId = invoices_id;
            sendInfoModel.setInvoiceId(invoices_id);
            refreshData();
        } else {
            refreshData();
        }
    }

    public void setLoadingDialogHandler(LoadingHandler loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    /**
     * These return the values last stored by the click handler, deleteCallBack, onActivityResult
     * or setModelSeted.
     */
    public String getCurrReceiptId() {
        return currReceiptId;
    }

    public String getCurrentReceiptName() {
        return currReceiptName;
    }

    public String getCurrentIdentity() {
        return currIdentity;
    }
}

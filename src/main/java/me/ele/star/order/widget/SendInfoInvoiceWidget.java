/*
 * Lets the user pick an invoice title for an order from a server-loaded list, delete titles, or
 * open the editor to add one. init reads the starting selection and the invoice availability from
 * the shared ConfirmSendInfoModel, and initAdapter then wires the click and delete handlers and
 * starts the first list load. Every load goes through the one ReceiptListRequest and loadCallBack.
 * loadCallBack prepends the fixed no-invoice and info entries, marks the entry matching selectedId
 * and rebinds the adapter. Deletions go through deleteCallBack, which can move selectedId before
 * it reloads. The chosen id, title and taxer id are read back through the getters.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.HttpTask;
import app.network.ReceiptDetailRequest;
import app.network.ReceiptListRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ReceiptEditActivity;
import me.ele.star.order.adapter.ReceiptListAdapter;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.order.model.ReceiptItemModel;
import me.ele.star.order.model.ReceiptModel;
import me.ele.star.order.view.InvoiceItemContainer;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class SendInfoInvoiceWidget extends LinearLayout {

    Activity activity;
    InvoiceItemContainer itemContainer;
    TextView minPriceView;
    ReceiptListRequest receiptTask;
    ReceiptListAdapter adapter;
    private LoadingDialogHandler loadingHandler;
    /**
     * Id of the selected entry; NO_INVOICE_ID means no invoice. init replaces it with the invoice
     * id from the shared send-info model.
     */
    private String selectedId = "-1";
    private String selectedTitle = "";
    private String selectedTaxerId = "";
    RelativeLayout addInvoiceView;
    private static final int PAGE_SIZE = 10;
    private boolean selectionChanged = false;
    ConfirmSendInfoModel sendInfoModel;
    private static final String NO_INVOICE_ID = "-1";
    private static final String NO_INVOICE_TEXT = "不需要发票";
    /**
     * Id of the fixed info entry kept at index 1; selection after a delete never falls back to it.
     */
    private static final String INVOICE_INFO_ID = "-2";
    /**
     * Entry whose delete request is in flight, read by deleteCallBack to tell whether the selected
     * entry was deleted.
     */
    private ReceiptItemModel selectedItem = null;
    private String canInvoice;
    private String invoiceSupportBakShow;

    public SendInfoInvoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendInfoInvoiceWidget(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the widget to be created with an Activity context; the activity is
        // also used for requests and toasts.
        activity = (Activity) context;
        inflate(context, OrderResources.LayoutRes2.order_send_info_invoice_widget, this);
        itemContainer = (InvoiceItemContainer) findViewById(OrderResources.IdRes2.receipt_item_container);
        minPriceView = (TextView) findViewById(OrderResources.IdRes2.invoice_min_price);
        sendInfoModel = ConfirmModelHolder.getSendInfoModel();
        selectedId = sendInfoModel.getInvoiceId();
        canInvoice = sendInfoModel.getIsCanInvoice();
        invoiceSupportBakShow = sendInfoModel.getInvoiceSupportBakShow();
        addInvoiceView = (RelativeLayout) findViewById(OrderResources.IdRes2.add_invoice);
        initAdapter();
    }

    private void initAdapter() {
        // Any value other than "1" hides the list and shows the fallback text instead; the adapter
        // is still built and the first load still runs.
        if(!"1".equals(canInvoice)){
            itemContainer.setVisibility(GONE);
            minPriceView.setText(invoiceSupportBakShow);
            minPriceView.setVisibility(VISIBLE);
        }
        adapter = new ReceiptListAdapter(activity, new ReceiptListAdapter.ReceiptItemClickListener() {
            @Override
            public void onClick(View view, ReceiptItemModel item) {
                // Marks the entries equal to the clicked item as set and clears every other flag.
                // It then copies the title and taxer id of a real entry, or clears both for the
                // no-invoice entry.
                if (item != null) {
                    for (ReceiptItemModel model : adapter.getData()) {
                        if (model != null && model.equals(item)) {
                            model.setSetted(true);
                            selectedId = model.getId();
                            selectionChanged = true;
                            if (!selectedId.equals(NO_INVOICE_ID)) {
                                if (!selectedId.equals(NO_INVOICE_TEXT)) {
                                    selectedTitle = model.getName();
                                    selectedTaxerId = model.getTaxer_id();
                                } else {
                                    selectedTitle = "";
                                    selectedTaxerId = "";
                                }
                            } else {
                                selectedTitle = "";
                                selectedTaxerId = "";
                            }

                        } else if (model != null && !model.equals(item)) {
                            if (model.isSetted()) {
                                model.setSetted(false);
                            }
                        }
                    }
                    // The container redraws from the same adapter data, so the new flags show
                    // without a reload.
                    itemContainer.refreshItems();
                }
            }

            @Override
            public void onDelete(ReceiptItemModel item) {
                // The item is stored before the request so deleteCallBack can compare it with the
                // selection. The no-invoice entry is never sent for deletion. showLoading is
                // called here without a null check, so a handler must be set before any delete.
                if (item != null) {
                    selectedItem = item;
                    if (!item.getId().equals(NO_INVOICE_ID)) {
                        loadingHandler.showLoading();
                        (new ReceiptDetailRequest(activity, deleteCallBack, item.getId())).execute();
                    }
                }
            }
        });
        addInvoiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // the first two entries of the list are the fixed placeholder items
                if (adapter.getData() != null && adapter.getData().size() - 2 >= 5) {
                    new CustomToast(activity, "最多支持填写5个发票抬头").show();
                } else {
                    StatReporter2.sendStatistic("submitorderpg.remindpg.invoiceaddbtn", "click");
                    ReceiptEditActivity.start(activity, 0, "", "", 10, "");
                }
            }
        });

        loadReceipts();
    }

    public void loadReceipts() {
        // One request object is created lazily and executed again on every load, so all loads
        // report to loadCallBack.
        if (receiptTask == null) {
            receiptTask = new ReceiptListRequest(activity, loadCallBack);
        }
        receiptTask.execute();
        // The handler is null-checked here and in loadCallBack, so the load started from init may
        // run before setLoadingDialogHandler is called, or without it.
        if (loadingHandler != null) {
            loadingHandler.showLoading();
        }
    }

    /**
     * Sets the flag only on entries whose id equals selectedId and clears all others. The title
     * and taxer id change only on a match, so if no entry matches they keep their previous values.
     */
    private void markSelected(List<ReceiptItemModel> list) {
        if (list != null && !list.isEmpty()) {
            for (ReceiptItemModel model : list) {
                if (model != null) {
                    if (selectedId != null && selectedId.equals(model.getId())) {
                        model.setSetted(true);
                        if (!selectedId.equals(NO_INVOICE_ID)) {
                            if (!selectedId.equals(NO_INVOICE_TEXT)) {
                                selectedTitle = model.getName();
                                selectedTaxerId = model.getTaxer_id();
                            } else {
                                selectedTitle = "";
                                selectedTaxerId = "";
                            }
                        } else {
                            selectedTitle = "";
                            selectedTaxerId = "";
                        }
                    } else {
                        model.setSetted(false);
                    }

                }
            }
        }
    }

    /**
     * A non-null id is also written back to the shared send-info model before reloading; a null id
     * only reloads the list with the current selection.
     */
    public void selectInvoice(String id) {
        selectionChanged = true;
        if (id != null) {
            selectedId = id;
            sendInfoModel.setInvoiceId(id);
            loadReceipts();
        } else {
            loadReceipts();
        }

    }

    public void setLoadingDialogHandler(LoadingDialogHandler loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    /**
     * Handles the response of the request started from onDelete; an error number of "0" counts as
     * success.
     */
    HttpCallBack deleteCallBack = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            loadingHandler.hideLoading();
            if (task instanceof ReceiptDetailRequest) {
                ReceiptModel model = ((ReceiptDetailRequest) task).getModel();
                if (model != null && "0".equals(model.getErrorNo())) {
                    new CustomToast(activity, "删除成功").show();
                    // the deleted entry was the selected one: select a neighbouring entry instead
                    if (selectedItem.getId().equals(selectedId)) {
                        // The adapter list still holds the deleted entry at this point, so i is
                        // its index and the neighbours are the entries around it.
                        List<ReceiptItemModel> models = adapter.getData();
                        int len = models.size();
                        for (int i = 0; i < len; i++) {
                            ReceiptItemModel item = models.get(i);
                            if (item != null && selectedId.equals(item.getId())) {
                                // Selection moves to the next entry, or to the previous one if the
                                // deleted entry was last. With ids [-1, -2, a, b], deleting a
                                // selects b and deleting b selects a; with [-1, -2, a], deleting a
                                // selects no invoice rather than the info entry.
                                if (i < len - 1) {
                                    selectedId = models.get(i + 1).getId();
                                } else if (!INVOICE_INFO_ID.equals(models.get(i - 1).getId())) {
                                    selectedId = models.get(i - 1).getId();
                                } else {
                                    selectedId = NO_INVOICE_ID;
                                }
                                selectionChanged = true;
                                break;
                            }
                        }
                    }
                    // The list is reloaded whether or not the selection moved, so the fresh data
                    // replaces the adapter's list and markSelected applies the new selectedId.
                    loadReceipts();
                } else if (model != null) {
                    // On a failed delete the server's message is shown and the list is not
                    // reloaded.
                    new CustomToast(activity, model.getErrorMsg()).show();
                }
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception cause) {
            loadingHandler.hideLoading();
            new CustomToast(activity, "删除发票异常").show();
        }
    };

    HttpCallBack loadCallBack = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {

        }

        @Override
        public void onSuccess(HttpTask task) {
            if (loadingHandler != null) {
                loadingHandler.hideLoading();
            }
            // Reads the result from the shared request object rather than from the task parameter;
            // a null result is treated as an empty list.
            List<ReceiptItemModel> list = receiptTask.getDataSet();
            if (list == null) {
                list = new ArrayList<ReceiptItemModel>();
            }
            ReceiptItemModel itemModel = new ReceiptItemModel();
            itemModel.setId(NO_INVOICE_ID);
            itemModel.setName(NO_INVOICE_TEXT);

            ReceiptItemModel infoItem = new ReceiptItemModel();
            infoItem.setId(INVOICE_INFO_ID);
            infoItem.setName("发票信息");
            // Keeps the no-invoice entry at index 0 and the info entry at index 1. For example,
            // server data [a, b] becomes [-1, -2, a, b], and an empty list becomes [-1, -2].
            if (!list.isEmpty()) {
                if (!NO_INVOICE_ID.equals(list.get(0).getId())) {
                    list.add(0, itemModel);
                }
                if (!INVOICE_INFO_ID.equals(list.get(1).getId())) {
                    list.add(1, infoItem);
                }
            } else {
                list.add(0, itemModel);
                list.add(1, infoItem);
            }
            // Flags are set before the data reaches the adapter, and the adapter is attached to
            // the container again on every load.
            markSelected(list);
            adapter.setData(list);
            itemContainer.setAdapter(adapter);

        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception cause) {
            if (loadingHandler != null) {
                loadingHandler.hideLoading();
            }
            // On a failed load the previous list stays bound; the only effects are hiding the
            // loading dialog and showing a toast.
            new CustomToast(activity, "发票数据加载异常").show();
        }
    };

    /**
     * Returns NO_INVOICE_ID when no invoice is chosen; once that choice has been applied, the
     * title and taxer id getters return empty strings.
     */
    public String getSelectedId() {
        return selectedId;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public String getSelectedTaxerId() { return selectedTaxerId; }

    /**
     * Progress callbacks set through setLoadingDialogHandler: showLoading runs when a load or
     * delete starts, and hideLoading runs when its callback finishes.
     */
    public interface LoadingDialogHandler {
        void showLoading();

        void hideLoading();
    }
}

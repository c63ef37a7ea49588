/*
 * Lists the invoice titles returned by ReceiptListTask under a leading "不需要发票" row, tracks which
 * row is selected, and reports the choice through ConfirmOrderFragment.finishWithInvoice. One
 * reused ReceiptListTask loads the list. Its callback inserts the no-invoice row, marks the row
 * whose id equals selectedId and rebinds the adapter. Selection and deletion arrive as events on
 * the default EventBus, registered for the life of the view. Adding goes through
 * ReceiptEditActivity, and its result id becomes the new selection before the reload.
 */
package com.rallavik.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.waimai.comuilib.log.WMLog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.activity.ReceiptActivity;
import com.rallavik.order.activity.ReceiptEditActivity;
import com.rallavik.order.adapter.ReceiptListAdapter;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ReceiptItemModel;
import com.rallavik.order.model.ReceiptModel;
import com.rallavik.order.widget.WhiteTitleBarWithRightImg;

import de.greenrobot.event.EventBus;

import gpt.ReceiptDeleteTask;
import gpt.ReceiptListTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReceiptListFragment extends BaseFragment {

    /**
     * Id of the synthetic "不需要发票" row. This row can be selected but is ignored by the delete
     * handler, and selecting it reports an empty name.
     */
    public static final String NO_RECEIPT_ID = "-1";
    public static final String EXTRA_EDIT_RECEIPT_ID = "EditReceiptId";
    /**
     * Request code for ReceiptEditActivity, matched in onActivityResult. REQUEST_RECEIPT is the
     * code openReceiptPage uses to start this page.
     */
    public static final int REQUEST_EDIT_RECEIPT = 10;
    public static final int REQUEST_RECEIPT = 40001;

    /**
     * Key written by openReceiptPage and read by readIntentExtras for the initially selected id.
     */
    private static final String EXTRA_RECEIPT_ID = "receipt_id";
    ListView listView;
    WhiteTitleBarWithRightImg titleBar;
    ReceiptListAdapter adapter;

    ReceiptListTask receiptTask; // 请求发票列表
    /**
     * Starts as the no-invoice id, so without an incoming id the no-invoice row is the one marked
     * after loading.
     */
    String selectedId = NO_RECEIPT_ID;
    /**
     * Set after a selection, a saved edit or a deletion of the selected row. refreshSelection does
     * nothing while it is false.
     */
    boolean dataChanged = false;

    private HttpCallBack loadCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
        }

        // Reads the list from the shared receiptTask field rather than from the task argument, and
        // a null list becomes empty. The no-invoice row goes in at index 0 unless the first row
        // already has its id, so after a load index 0 holds that row. For titles A and B the
        // adapter gets [不需要发票, A, B].
        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            List<ReceiptItemModel> dataSet = receiptTask.getDataSet();
            if (dataSet == null) {
                dataSet = new ArrayList<>();
            }
            // "不需要发票" 项
            ReceiptItemModel noReceiptItem = new ReceiptItemModel();
            noReceiptItem.setId(NO_RECEIPT_ID);
            noReceiptItem.setName("不需要发票");
            if (!dataSet.isEmpty()) {
                ReceiptItemModel firstItem = dataSet.get(0);
                if (!NO_RECEIPT_ID.equals(firstItem.getId())) {
                    dataSet.add(0, noReceiptItem);
                }
            } else {
                dataSet.add(0, noReceiptItem);
            }
            // 标记选中项
            markSelected(dataSet);

            adapter.setData(dataSet);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
            dismissLoadingDialog();
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.Id.back) {
                getActivity().onBackPressed();
            } else if (v.getId() == OrderResources.Id.right) {
                // Six rows include the no-invoice row, so this caps saved titles at five, matching
                // the toast text.
                if(adapter.getData()!=null && adapter.getData().size()>=6){
                    new CustomToast(getActivity(), "最多支持填写5个发票抬头").show();
                    return;
                }
                StatUtils.sendStatistic("submitorderpg.addinvoicebtn", "click");
                // Opens the editor in new mode with empty content, id and identity number. Its
                // result returns to onActivityResult under REQUEST_EDIT_RECEIPT.
                ReceiptEditActivity.launchForResult(getActivity(), ReceiptEditFragment.MODE_NEW, "", "", REQUEST_EDIT_RECEIPT, "");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(OrderResources.Layout.order_receipt_list_fragment, container, false);
        initViews(view);
        // Registration lets the onEvent methods below receive SelectReceiptEvent and
        // DeleteReceiptEvent. onDestroyView undoes it, so a destroyed view stops receiving events.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readIntentExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved add or edit makes the returned id the selection, so markSelected marks it after
        // the reload. Without an id, the reload keeps the previous selection.
        if (requestCode == REQUEST_EDIT_RECEIPT && resultCode == Activity.RESULT_OK) {
            dataChanged = true;
            if (data != null && data.hasExtra(EXTRA_EDIT_RECEIPT_ID)) {
                selectedId = data.getStringExtra(EXTRA_EDIT_RECEIPT_ID);
                loadReceipts();
            } else {
                loadReceipts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.sendStatistic("invocepg", "ready");
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(OrderResources.Id.receipt_list);
        titleBar = (WhiteTitleBarWithRightImg) view.findViewById(OrderResources.Id.receipt_title);
        titleBar.setTitle("发票信息");
        titleBar.setLeftListener(clickListener);
        titleBar.setRightImg(OrderResources.Drawable.receipt_add);
        titleBar.getRightImage().setOnClickListener(clickListener);
    }

    private void readIntentExtras() {
        // The adapter must exist before loadReceipts, because loadCallback fills it and the event
        // handlers read it.
        adapter = new ReceiptListAdapter(getActivity());
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_RECEIPT_ID)) {
            selectedId = intent.getStringExtra(EXTRA_RECEIPT_ID);
        }
        // 刷新列表
        loadReceipts();
    }

    private void loadReceipts() {
        // Reuses one task object for every reload. The loading dialog shown here is dismissed by
        // loadCallback on success or on exception.
        if (receiptTask == null) {
            receiptTask = new ReceiptListTask(getActivity(), loadCallback);
        }
        receiptTask.execute();
        showLoadingDialog();
    }

    /**
     * 标记选中项
     *
     * @param dataSet
     */
    private void markSelected(List<ReceiptItemModel> dataSet) {
        // Only rows whose id equals selectedId get the setted flag, and every other non-null row
        // is cleared. An id that matches no row therefore leaves nothing marked.
        if (dataSet == null || dataSet.isEmpty()) {
            return;
        }
        //标注选中项
        for (ReceiptItemModel receiptItemModel : dataSet) {
            if (receiptItemModel == null) {
                continue;
            }
            if (selectedId != null && selectedId.equals(receiptItemModel.getId())) {
                receiptItemModel.setSetted(true);
            } else {
                receiptItemModel.setSetted(false);
            }
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * 选择发票
     *
     * @param event
     */
    public void onEvent(SelectReceiptEvent event) {
        // Compares rows to the event's item with equals, marks the match, makes its id the
        // selection and clears any other marked row. The choice is then reported at once. The name
        // is empty for the no-invoice row; selecting a title named X reports (its id, X).
        if (event == null) {
            return;
        }
        ReceiptItemModel item = event.getItem();
        if (item == null) {
            return;
        }
        String text = "";
        for (ReceiptItemModel receiptItemModel : adapter.getData()) {
            if (receiptItemModel == null) {
                continue;
            }
            if (receiptItemModel.equals(item)) { // 选中项
                receiptItemModel.setSetted(true);
                selectedId = receiptItemModel.getId();
                dataChanged = true;
                if (!selectedId.equals(NO_RECEIPT_ID)) {
                    text = receiptItemModel.getName();
                }
            } else if (!receiptItemModel.equals(item) && receiptItemModel.isSetted()) {
                receiptItemModel.setSetted(false);
            }
        }
        adapter.notifyDataSetChanged();
        showConfirmOrder(selectedId, text);

    }

    /**
     * 删除发票
     *
     * @param event
     */
    public void onEvent(DeleteReceiptEvent event) {
        if (event == null) {
            return;
        }
        final ReceiptItemModel item = event.getItem();
        // Null items and the no-invoice row are ignored, so that row cannot be deleted.
        if (item == null || item.getId().equals(NO_RECEIPT_ID)) {
            return;
        }
        showLoadingDialog();
        new ReceiptDeleteTask(getActivity(), new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                if (task instanceof ReceiptDeleteTask) {
                    ReceiptModel model = ((ReceiptDeleteTask) task).getModel();
                    if (model != null) {
                        if ("0".equals(model.getErrorNo())) {
                            new CustomToast(getActivity(), "删除成功").show();
                            // When the deleted row was selected, the selection moves to the next
                            // row, or to the previous row if it was last. Index 0 holds the
                            // no-invoice row, whose id differs from the deleted one, so the match
                            // is at index 1 or later and i - 1 stays valid. In [不需要发票, A, B],
                            // deleting selected B selects A, and deleting selected A selects B.
                            if (item.getId().equals(selectedId)) { // 删除选中的
                                //刷新选中项
                                List<ReceiptItemModel> dataSet = adapter.getData();
                                for (int i = 0; i < dataSet.size(); i++) {
                                    ReceiptItemModel receiptItemModel = dataSet.get(i);
                                    if (receiptItemModel == null) {
                                        continue;
                                    }
                                    if (selectedId.equals(receiptItemModel.getId())) {
                                        if (i < dataSet.size() - 1) {
                                            selectedId = dataSet.get(i + 1).getId();
                                        } else {
                                            selectedId = dataSet.get(i - 1).getId();
                                        }
                                        dataChanged = true;
                                        break;
                                    }
                                }
                            }
                            // 刷新
                            loadReceipts();
                        } else {
                            new CustomToast(getActivity(), model.getErrorMsg()).show();
                        }
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
            }
        }, item.getId()).execute();
    }

    public void refreshSelection() {
        // Re-reports the current selection only when dataChanged is set. It finds the row with
        // selectedId and sends that row's name, or an empty name for the no-invoice row. If no row
        // matches, nothing is reported.
        if (!dataChanged) {
            return;
        }
        Iterator<ReceiptItemModel> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            ReceiptItemModel receiptItemModel = iterator.next();
            if (receiptItemModel == null) {
                continue;
            }
            if (selectedId.equals(receiptItemModel.getId())) {
                showConfirmOrder(selectedId, NO_RECEIPT_ID.equals(selectedId) ? "" : receiptItemModel.getName());
                return;
            }
        }
    }

    /**
     * 把选择的发票交给确认订单页面
     *
     * @param id   选择的发票id
     * @param name 选择发票的内容(抬头)
     */
    private void showConfirmOrder(String id, String name) {
        WMLog.d("receipt id:" + id + "name:" + name);
        // Hands the chosen id and title to ConfirmOrderFragment.finishWithInvoice.
        ConfirmOrderFragment.finishWithInvoice(getActivity(), id, name);
    }

    /**
     * Carries a row to select, handled by onEvent(SelectReceiptEvent).
     */
    public static class SelectReceiptEvent {

        private ReceiptItemModel item;

        public SelectReceiptEvent(ReceiptItemModel item) {
            this.item = item;
        }

        public ReceiptItemModel getItem() {
            return item;
        }
    }

    /**
     * Carries a row to delete, handled by onEvent(DeleteReceiptEvent).
     */
    public static class DeleteReceiptEvent {

        private ReceiptItemModel item;

        public DeleteReceiptEvent(ReceiptItemModel item) {
            this.item = item;
        }

        public ReceiptItemModel getItem() {
            return item;
        }
    }

    /**
     * 打开发票页面
     *
     * @param activity
     * @param id
     */
    public static void openReceiptPage(Activity activity, String id) {
        // Puts the id under the key that readIntentExtras reads and starts ReceiptActivity with
        // REQUEST_RECEIPT, so the calling activity can match the result.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECEIPT_ID, id);
        intent.setClass(activity, ReceiptActivity.class);
        activity.startActivityForResult(intent, REQUEST_RECEIPT);
    }

}

/*
 * Lists the user's saved invoice titles so one can be chosen for an order. onActivityCreated makes
 * the adapter, takes the preselected id from the "receipt_id" extra and loads the list; each
 * successful load puts a "不需要发票" placeholder with id NO_RECEIPT_ID first, flags the item matching
 * selectedReceiptId and binds the list. Select and delete events arrive through EventBus between
 * onCreateView and onDestroyView: selecting sends the choice back to the order page at once, and
 * deleting calls the server, moves the selection if needed and reloads. The add button opens the
 * edit screen with REQUEST_CODE_EDIT, and the id it returns becomes the new selection.
 * selectionChanged tells onBackPressed whether it must report the current selection.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ReceiptActivity;
import com.baidu.lbs.waimai.ReceiptEditActivity;
import com.baidu.lbs.waimai.adapter.ReceiptListAdapter;
import com.baidu.lbs.waimai.confirmorder.ConfirmOrderFragment;
import me.ele.star.order.model.ReceiptItemModel;
import com.baidu.lbs.waimai.model.ReceiptModel;
import com.baidu.lbs.waimai.net.http.task.json.DeleteReceiptTask;
import com.baidu.lbs.waimai.net.http.task.json.ReceiptListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.widget.WhiteTitleBarWithRightImg;
import com.baidu.waimai.comuilib.log.Logger;
import com.baidu.waimai.comuilib.widget.CustomToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListFragment extends BaseFragment {
    /**
     * Request code used by toReceiptList when it opens this screen.
     */
    public static final int REQUEST_FROM_CONFIRM_ORDER = 40001;
    public static final int REQUEST_CODE_EDIT = 10;
    public static final String REQUEST_EDIT_KEY = "EditReceiptId";
    /**
     * Id of the "no invoice" placeholder; the placeholder cannot be deleted and is reported with
     * an empty name.
     */
    public static final String NO_RECEIPT_ID = "-1";

    ListView listView;
    WhiteTitleBarWithRightImg titleBar;
    ReceiptListAdapter adapter;
    ReceiptListTask receiptListTask;
    /**
     * Starts on the placeholder until the intent extra, an edit result or a selection changes it.
     */
    String selectedReceiptId = NO_RECEIPT_ID;

    /**
     * Set by edit results, selections and deletes of the selected item; it is never reset to false
     * here.
     */
    boolean selectionChanged = false;

    private HttpCallBack listCallBack = new HttpCallBack() {

        @Override
        public void onStart(final HttpTask task) {

        }

        @Override
        public void onSuccess(final HttpTask task) {
            dismissLoadingDialog();

            // Reads from the shared receiptListTask field rather than from the task argument.
            List<ReceiptItemModel> list = receiptListTask.getDataSet();
            if (list == null) {
                list = new ArrayList<>();
            }

            // NO receipt item
            ReceiptItemModel item = new ReceiptItemModel();
            item.setId(NO_RECEIPT_ID);
            item.setName("不需要发票");
            // Adds the placeholder only when the list does not already start with one, so a list
            // that already has it keeps a single copy.
            if (list.isEmpty()) {
                list.add(0, item);
            } else if (!NO_RECEIPT_ID.equals(list.get(0).getId())) {
                list.add(0, item);
            }

            // Flags must be set before the data reaches the adapter so the first draw shows the
            // selection.
            markSelected(list);

            adapter.setData(list);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onException(final HttpTask task, final EXCEPTION_TYPE exp_type, final Exception exception) {
            dismissLoadingDialog();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.right:
                    // The count includes the placeholder, so fewer than 6 rows means at most 4
                    // real titles before adding. Example: 5 titles plus the placeholder make 6,
                    // which is blocked with the "max 5" toast. Null data before the first load
                    // lets the add through.
                    if (adapter.getData() == null || adapter.getData().size() < 6) {
                        StatUtils.sendStatistic("submitorderpg.addinvoicebtn","click");
                        ReceiptEditActivity.toReceiptEdit(getActivity(), ReceiptEditFragment.TYPE_RECEIPT_NEW, "", "", REQUEST_CODE_EDIT, "");
                    } else {
                        new CustomToast(getActivity(), "最多支持填写5个发票抬头").show();
                    }
                    break;
                case R.id.back:
                    getActivity().onBackPressed();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.receipt_list_fragment, container, false);
        initViews(view);
        // Paired with unregister in onDestroyView, so the onEvent methods run only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 列表选择项
     */
    public static class SelectReceiptEvent {
        private ReceiptItemModel item;

        public ReceiptItemModel getItem() {
            return item;
        }
    }

    /**
     * 删除事件
     */
    public static class DeleteReceiptEvent {
        private ReceiptItemModel item;

        public ReceiptItemModel getItem() {
            return item;
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful edit results reload. With no id in the result the previous selection is
        // kept, but selectionChanged is still set.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            // LOAD
            selectionChanged = true;
            if (data != null && data.hasExtra(REQUEST_EDIT_KEY)) {
                selectedReceiptId = data.getStringExtra(REQUEST_EDIT_KEY);
                loadReceipts();
            } else {
                loadReceipts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatUtils.sendStatistic("invocepg","ready");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.receipt_list);
        titleBar = (WhiteTitleBarWithRightImg) view.findViewById(R.id.receipt_title);
        titleBar.setTitle("发票信息");
        titleBar.setLeftListener(clickListener);

        titleBar.setRightImg(R.drawable.receipt_add);
        titleBar.getRightImg().setOnClickListener(clickListener);
    }


    private void initAdapter() {
        adapter = new ReceiptListAdapter(getActivity());
        Intent intent = getActivity().getIntent();
        // Same key that toReceiptList writes; without it the placeholder stays selected.
        if (intent.hasExtra("receipt_id")) {
            selectedReceiptId = intent.getStringExtra("receipt_id");
        }
        loadReceipts();
    }

    private void loadReceipts() {
        // A single task instance is created once and executed again on each reload.
        if (receiptListTask == null) {
            receiptListTask = new ReceiptListTask(getActivity(), listCallBack);
        }
        receiptListTask.execute();
        showLoadingDialog();
    }

    /**
     * Flags only the items whose id equals selectedReceiptId and clears the rest; a null selection
     * clears all of them.
     */
    private void markSelected(List<ReceiptItemModel> list) {
        if (list != null && !list.isEmpty()) {
            for (ReceiptItemModel item : list) {
                if (item != null) {
                    if (selectedReceiptId != null && selectedReceiptId.equals(item.getId())) {
                        item.setSetted(true);
                    } else {
                        item.setSetted(false);
                    }
                }
            }
        }
    }

    /**
     * Matches the event item with equals, flags it and clears every other flagged row, stores its
     * id, then returns to the order page at once. The name stays "" when the placeholder is chosen
     * or when no row matches, and in the no-match case the previous id is sent.
     */
    public void onEvent(SelectReceiptEvent event) {
        if (event != null) {
            ReceiptItemModel item = event.getItem();
            if (item != null) {
                String receiptName = "";
                for (ReceiptItemModel tmp : adapter.getData()) {
                    if (tmp != null && tmp.equals(item)) {
                        tmp.setSetted(true);
                        selectedReceiptId = tmp.getId();
                        selectionChanged = true;
                        if (!selectedReceiptId.equals(NO_RECEIPT_ID)) {
                            receiptName = tmp.getName();
                        }
                    } else if (tmp != null && !tmp.equals(item)) {
                        if (tmp.isSetted()) {
                            tmp.setSetted(false);
                        }
                    }
                }

                adapter.notifyDataSetChanged();

                navigateBackWithReceipt(selectedReceiptId, receiptName);
            }
        }
    }

    public void onEvent(final DeleteReceiptEvent event) {
        if (event != null) {
            final ReceiptItemModel item = event.getItem();
            // The placeholder is ignored, so only real titles reach the server.
            if (item != null && !item.getId().equals(NO_RECEIPT_ID)) {

                showLoadingDialog();

                new DeleteReceiptTask(getActivity(), new HttpCallBack() {
                    @Override
                    public void onStart(final HttpTask task) {
                    }

                    @Override
                    public void onSuccess(final HttpTask task) {
                        dismissLoadingDialog();

                        if (task instanceof DeleteReceiptTask) {
                            ReceiptModel model = ((DeleteReceiptTask) task).getModel();
                            if (model != null) {
                                if ("0".equals(model.getErrorNo())) {
                                    new CustomToast(getActivity(), "删除成功").show();
                                    // If the deleted item was selected, the selection moves to the
                                    // next row, or to the previous row when it was last. Example:
                                    // [-1, A, B] with B selected gives A; with A selected it gives
                                    // B. The placeholder sits at index 0 and cannot be deleted, so
                                    // i-1 is never negative.
                                    if (item.getId().equals(selectedReceiptId)) {
                                        // 重置选中发票
                                        List<ReceiptItemModel> list = adapter.getData();
                                        for (int i = 0; i < list.size(); i++) {
                                            ReceiptItemModel model1 = list.get(i);
                                            if (model1 != null && selectedReceiptId.equals(model1.getId())) {
                                                if (i < list.size() -1) {
                                                    selectedReceiptId = list.get(i + 1).getId();
                                                } else {
                                                    selectedReceiptId = list.get(i - 1).getId();
                                                }
                                                selectionChanged = true;
                                                break;
                                            }
                                        }
                                    }
                                    // 刷新发票列表
                                    loadReceipts();
                                } else {
                                    // 获取错误信息
                                    new CustomToast(getActivity(), model.getErrorMsg()).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onException(final HttpTask task, final EXCEPTION_TYPE exp_type, final Exception exception) {
                        dismissLoadingDialog();
                    }
                }, item.getId()).execute();
            }
        }
    }

    /**
     * Reports the selection only if it changed and its id is still in the adapter data; otherwise
     * nothing is sent. The placeholder is reported with an empty name.
     */
    public void onBackPressed() {
        if (selectionChanged) {
            for (ReceiptItemModel tmp : adapter.getData()) {
                if (tmp != null && selectedReceiptId.equals(tmp.getId())) {
                    navigateBackWithReceipt(selectedReceiptId, NO_RECEIPT_ID.equals(selectedReceiptId) ? "" : tmp.getName());
                    break;
                }
            }
        }
    }

    /**
     * 回到确认订单页
     */
    private void navigateBackWithReceipt(String id, String name) {
        Logger.log("receipt id:" + id + "name:" + name);
        ConfirmOrderFragment.backFromReceipt(getActivity(), id, name);
    }

    /**
     * Passes the current id as "receipt_id", which initAdapter reads, and starts the screen with
     * REQUEST_FROM_CONFIRM_ORDER.
     */
    public static void toReceiptList(final Activity activity, String receiptId) {
        Intent intent = new Intent();
        intent.putExtra("receipt_id", receiptId);
        intent.setClass(activity, ReceiptActivity.class);
        activity.startActivityForResult(intent, REQUEST_FROM_CONFIRM_ORDER);
    }
}

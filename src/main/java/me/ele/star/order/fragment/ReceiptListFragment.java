/*
 * Shows the user's invoice titles in a list, lets them pick or delete one, and passes the pick to
 * the order confirmation page through ConfirmOrderFragment.finishWithInvoice. Once the host
 * activity exists, the preselected id is read from its Intent and the list is loaded; loadCallback
 * puts a synthetic "不需要发票" entry with id "-1" first, marks the selected entry and binds the
 * adapter. Selection and deletion arrive as EventBus events, received between onCreateView and
 * onDestroyView. A deletion calls ReceiptDetailRequest, moves the selection to a neighbour and
 * reloads. selectedReceiptId and hasPendingSelection are shared by every path, and
 * confirmSelectedReceipt forwards only when hasPendingSelection is set.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.ReceiptDetailRequest;
import app.network.ReceiptListRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources.DrawableRes;
import me.ele.star.order.OrderResources.IdRes;
import me.ele.star.order.OrderResources.LayoutRes;
import me.ele.star.order.activity.ReceiptActivity;
import me.ele.star.order.activity.ReceiptEditActivity;
import me.ele.star.order.adapter.ReceiptListAdapter;
import me.ele.star.order.model.ReceiptItemModel;
import me.ele.star.order.model.ReceiptModel;
import me.ele.star.order.widget.WhiteTitleBarWithRightImg;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * 管理发票抬头列表
 * <p/>
 * 发票抬头的增删改查,这个页面仅供查看和删除,添加和编辑是交给另外一个Activity处理的
 * <p/>
 */
public class ReceiptListFragment extends BaseFragment {

    /**
     * Id of the synthetic "no invoice" entry, also the default selection; the delete handler
     * ignores items with this id.
     */
    public static final String NO_RECEIPT_ID = "-1";

    /**
     * Result extra read in onActivityResult to select the title that was just added or edited.
     */
    public static final String EXTRA_EDIT_RECEIPT_ID = "EditReceiptId";

    /**
     * Request code used by startReceiptActivity so the caller can recognise this page's result.
     */
    public static final int REQUEST_RECEIPT_CODE = 40001;

    /**
     * Request code for ReceiptEditActivity; only this code with RESULT_OK triggers a reload.
     */
    public static final int REQUEST_EDIT_CODE = 10;

    /**
     * Intent extra carrying the initially selected id, written by startReceiptActivity and read in
     * initFromIntent.
     */
    public static final String EXTRA_RECEIPT_ID = "receipt_id";

    public ListView receiptList;

    public WhiteTitleBarWithRightImg titleBar;

    public ReceiptListAdapter adapter;

    /**
     * Created lazily on the first load and reused for every reload, so loadCallback always reads
     * getDataSet from the instance that ran.
     */
    public ReceiptListRequest receiptLoader;

    /**
     * the selected receipt id
     */
    public String selectedReceiptId = NO_RECEIPT_ID;

    /**
     * 是否有待确认的选择
     */
    public boolean hasPendingSelection = false;

    /**
     * Shared by every list load; each success rebuilds the whole adapter content from the latest
     * response.
     */
    public HttpCallBack loadCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            //pass
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();

            List<ReceiptItemModel> data = receiptLoader.getDataSet();

            // A null result becomes an empty list so the "no invoice" entry still appears.
            if (data == null) {
                data = new ArrayList<>();
            }

            // 添加一个不需要发票的Item
            ReceiptItemModel defaultItem = new ReceiptItemModel();
            defaultItem.setId(NO_RECEIPT_ID);
            defaultItem.setName("不需要发票");
            // The entry is prepended only when the first item is not already the sentinel, so it
            // is never added twice: [A, B] becomes [-1, A, B], while [-1, A] stays as it is.
            if (data.isEmpty()) {
                data.add(0, defaultItem);
            } else if (!NO_RECEIPT_ID.equals(data.get(0).getId())) {
                data.add(0, defaultItem);
            }

            // 标记选中的条目
            markSelectedItems(data);

            adapter.setData(data);

            receiptList.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE error_type, Exception exception) {
            // On failure only the dialog closes; the list keeps its previous content.
            dismissLoadingDialog();
        }
    };

    /**
     * Mark the all receipt items
     *
     * @param data the receipt list data
     */
    private void markSelectedItems(List<ReceiptItemModel> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (ReceiptItemModel receiptItem : data) {
            if (receiptItem == null) {
                continue;
            }

            // Exactly the item whose id equals selectedReceiptId is marked and all others are
            // cleared; with a null selection no item is marked.
            if (selectedReceiptId != null && selectedReceiptId.equals(receiptItem.getId())) {
                receiptItem.setSetted(true);
            } else {
                receiptItem.setSetted(false);
            }
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == IdRes.back) {
                getActivity().onBackPressed();
            } else if (v.getId() == IdRes.right) {
                // The count includes the sentinel, so six items mean five real titles: the
                // sentinel plus five titles shows the limit toast.
                if (adapter.getData() != null && adapter.getData().size() >= 6) {
                    new CustomToast(getActivity(), "最多支持填写5个发票抬头").show();
                    return;
                }
                StatReporter2.sendStatistic("submitorderpg.addinvoicebtn", "click");
                // The outcome returns through onActivityResult with REQUEST_EDIT_CODE.
                ReceiptEditActivity.start(getActivity(), 0, "", "", REQUEST_EDIT_CODE, "");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);

        View root = inflater.inflate(LayoutRes.order_receipt_list_fragment, container, false);

        initViews(root);

        // Registration is tied to the view's lifetime, so select and delete events are handled
        // only while the view exists.
        EventBus.getDefault().register(this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initFromIntent needs getActivity() and creates the adapter that the click listener and
        // event handlers read, so it must run before any of them.
        initFromIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches reload the list; the selection changes only when the editor returned an
        // id, yet hasPendingSelection is set either way so confirmSelectedReceipt forwards the
        // current choice.
        if (requestCode == REQUEST_EDIT_CODE && resultCode == Activity.RESULT_OK) {
            hasPendingSelection = true;
            if (data != null && data.hasExtra(EXTRA_EDIT_RECEIPT_ID)) {
                selectedReceiptId = data.getStringExtra(EXTRA_EDIT_RECEIPT_ID);
                loadReceipts();
            } else {
                loadReceipts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the page-ready statistic on every resume, not only on first display.
        StatReporter2.sendStatistic("invocepg", "ready");
    }

    /**
     * 初始化view
     *
     * @param rootView the root view of this fragment.
     */
    private void initViews(View rootView) {
        receiptList = (ListView) rootView.findViewById(IdRes.receipt_list);

        titleBar = (WhiteTitleBarWithRightImg) rootView.findViewById(IdRes.receipt_title);

        titleBar.setTitle("发票信息");

        titleBar.setLeftListener(clickListener);

        // 设置添加自定义发票的按钮
        titleBar.setRightImg(DrawableRes.receipt_add);
        titleBar.getRightImg().setOnClickListener(clickListener);
    }

    /**
     * 新建的时候,如果要传初始值的话,则通过Activity传递过来
     */
    private void initFromIntent() {
        adapter = new ReceiptListAdapter(getActivity());

        Intent intent = getActivity().getIntent();

        if (intent.hasExtra(EXTRA_RECEIPT_ID)) {
            selectedReceiptId = intent.getStringExtra(EXTRA_RECEIPT_ID);
        }

        loadReceipts();
    }

    /**
     * 载入发票列表
     */
    private void loadReceipts() {
        if (receiptLoader == null) {
            receiptLoader = new ReceiptListRequest(getActivity(), loadCallback);
        }

        receiptLoader.execute();

        // The dialog is dismissed in loadCallback.onSuccess or loadCallback.onException.
        showLoadingDialog();
    }

    @Override
    public String getCurrentReference() {
        // No reference string is reported for this page.
        return null;
    }

    /**
     * 发票点击事件处理
     *
     * @param event the event releated to the receipt item
     */
    public void onEvent(ReceiptSelectEvent event) {
        // Marks the tapped item as selected by walking the adapter data and comparing with equals,
        // then forwards the choice at once.
        if (event == null) {
            return;
        }

        ReceiptItemModel targetItem = event.getItem();

        if (targetItem == null) {
            return;
        }

        // 标记选中状态
        String defaultName = "";
        for (ReceiptItemModel item : adapter.getData()) {
            if (item == null) {
                continue;
            }

            if (item.equals(targetItem)) {
                // 选中状态
                item.setSetted(true);

                // 设置当前发票ID
                selectedReceiptId = item.getId();

                hasPendingSelection = true;

                // Only a real title passes its name; choosing the sentinel forwards an empty name.
                if (!selectedReceiptId.equals(NO_RECEIPT_ID)) {
                    defaultName = item.getName();
                }
            } else if (!item.equals(targetItem) && item.isSetted()) {
                // 非选中状态
                item.setSetted(false);
            }
        }

        // Redraws the marks before the selection is handed to the confirmation page.
        adapter.notifyDataSetChanged();

        // 把选中的发票传给确认订单页面
        navigateToConfirmOrder(selectedReceiptId, defaultName);
    }

    /**
     * 发票删除事件处理
     *
     * @param event the receipt item delete event
     */
    public void onEvent(ReceiptDeleteEvent event) {
        if (event == null) {
            return;
        }

        final ReceiptItemModel targetItem = event.getItem();

        if (targetItem == null) {
            return;
        }

        // The sentinel is not stored on the server, so it cannot be deleted.
        if (targetItem.getId().equals(NO_RECEIPT_ID)) {
            // 不使用发票的ID,不需要处理
            return;
        }

        showLoadingDialog();

        // The delete is sent as a ReceiptDetailRequest with the item id; targetItem is final so
        // the callback can compare it with the selection.
        new ReceiptDetailRequest(getActivity(), new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                // pass
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();

                if (task instanceof ReceiptDetailRequest) {
                    ReceiptModel result = ((ReceiptDetailRequest) task).getModel();

                    // With no model the dialog is already closed and nothing else happens.
                    if (result == null) {
                        return;
                    }

                    // An error number of "0" means success and is followed by a reload; any other
                    // value shows the server's message and leaves the list unchanged.
                    if ("0".equals(result.getErrorNo())) {
                        // 删除成功
                        new CustomToast(getActivity(), "删除成功").show();

                        // When the deleted item was selected, the next item becomes selected, or
                        // the previous one if it was last. With [-1, A, B], deleting A selects B
                        // and deleting B selects A; loadCallback keeps the sentinel at index 0, so
                        // a matched real item always has a previous neighbour.
                        if (targetItem.getId().equals(selectedReceiptId)) {
                            // 后续默认选中
                            List<ReceiptItemModel> items = adapter.getData();

                            for (int index = 0; index < items.size(); index++) {
                                ReceiptItemModel model = items.get(index);
                                if (model != null && selectedReceiptId.equals(model.getId())) {

                                    // 选择离此item最近的一个ITEM
                                    if (index < items.size() - 1) {
                                        selectedReceiptId = items.get(index + 1).getId();
                                    } else {
                                        selectedReceiptId = items.get(index - 1).getId();
                                    }

                                    hasPendingSelection = true;
                                    break;
                                }
                            }
                        }

                        // 重新加载接口
                        loadReceipts();
                    } else {
                        new CustomToast(getActivity(), result.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE error_type, Exception exception) {
                dismissLoadingDialog();
            }
        }, targetItem.getId()).execute();
    }

    /**
     * 选择有变化时,把当前选中的发票传给确认订单页面
     */
    public void confirmSelectedReceipt() {
        // Callable from outside; it forwards only after a select event, an edit result or a
        // deletion that moved the selection set hasPendingSelection.
        if (!hasPendingSelection) {
            return;
        }

        ReceiptItemModel targetItem = null;

        for (ReceiptItemModel item : adapter.getData()) {
            if (item == null) {
                continue;
            }

            if (selectedReceiptId.equals(item.getId())) {
                targetItem = item;
                break;
            }
        }

        // If the selected id is not in the current adapter data, for example while a reload is
        // still pending, nothing is forwarded.
        if (targetItem == null) {
            return;
        }

        // The sentinel forwards an empty name, matching what the select handler sends.
        navigateToConfirmOrder(selectedReceiptId, NO_RECEIPT_ID.equals(selectedReceiptId) ? "" : targetItem.getName());
    }

    /**
     * 跳转到确认订单页面
     */
    private void navigateToConfirmOrder(String receiptId, String receiptName) {
        Logger.debug("receipt id:" + receiptId + "name:" + receiptName);
        // Passes the id and name to ConfirmOrderFragment.finishWithInvoice together with the host
        // activity.
        ConfirmOrderFragment.finishWithInvoice(getActivity(), receiptId, receiptName);
    }

    /**
     * 发票选择事件,选择了某个发票的时候需要高亮
     */
    public static class ReceiptSelectEvent {

        /**
         * Carries the tapped item to onEvent(ReceiptSelectEvent) through EventBus.
         */
        public ReceiptSelectEvent(ReceiptItemModel item) {
            this.item = item;
        }

        public ReceiptItemModel item;

        public ReceiptItemModel getItem() {
            return item;
        }
    }

    /**
     * 删除发票事件
     */
    public static class ReceiptDeleteEvent {

        /**
         * Carries the item to delete to onEvent(ReceiptDeleteEvent) through EventBus.
         */
        public ReceiptDeleteEvent(ReceiptItemModel item) {
            this.item = item;
        }

        public ReceiptItemModel item;

        public ReceiptItemModel getItem() {
            return item;
        }
    }

    /**
     * 显示发票Activity
     *
     * @param act     the calling activity
     * @param curItem the current selected receipt
     */
    public static void startReceiptActivity(Activity act, String curItem) {
        // The current id travels as EXTRA_RECEIPT_ID so initFromIntent can preselect it, and
        // REQUEST_RECEIPT_CODE lets the caller's onActivityResult recognise the reply.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECEIPT_ID, curItem);
        intent.setClass(act, ReceiptActivity.class);
        act.startActivityForResult(intent, REQUEST_RECEIPT_CODE);
    }
}

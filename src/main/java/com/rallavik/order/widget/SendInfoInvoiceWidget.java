/*
 * Lets the user pick, add or delete an invoice title for an order. Construction reads the initial
 * selected id and eligibility from the model given by ConfirmSendInfoModelFactory, then builds an
 * adapter whose click listener updates the selection. loadInvoiceList fetches titles, and its
 * callback puts a "no invoice" row first and an "add invoice" row last, marks the selected row and
 * rebinds the container. A delete runs a task whose callback may move the selection and then
 * reloads the list. The context must be an Activity, and a loading handler must be set before any
 * delete, because the delete path calls it without a null check.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.R;
import com.rallavik.order.activity.ReceiptEditActivity;
import com.rallavik.order.adapter.ReceiptListAdapter;
import com.rallavik.order.model.ConfirmSendInfoModel;
import com.rallavik.order.model.ReceiptItemModel;
import com.rallavik.order.model.ReceiptModel;
import com.rallavik.order.view.InvoiceItemContainer;

import trace.ReceiptDeleteTask;
import trace.ReceiptListTask;

import java.util.ArrayList;
import java.util.List;

public class SendInfoInvoiceWidget extends LinearLayout {

	// 不使用发票
	public static final String NO_INVOICE_ID = "-1";
	// 添加新发票
	public static final String ADD_INVOICE_ID = "-2";
	/**
	 * Passed to ReceiptEditActivity.launchForResult when adding a title.
	 */
	public static final int MAX_INVOICE_COUNT = 10;
	// 不使用发票名称
	public static final String noInvoiceLabel = "不使用发票";

	private Activity activity;
	private LoadingHandler loadingDialogHandler;
	private ReceiptListTask invoiceListTask;
	// 初始化注入的数据模型
	private ConfirmSendInfoModel sendInfoModel;
	private InvoiceItemContainer invoiceItemContainer;
	private ReceiptListAdapter receiptAdapter;
	// 是否能够开取发票
	private String canInvoice;
	private String invoiceSupportNote;

	private TextView minPriceView;
	private View minPriceLine;

	// 已选中的发票ID
	String selectedInvoiceId = NO_INVOICE_ID;
	String selectedInvoiceName = "";
	String selectedTaxerId = "";
	/**
	 * Set to true by every path that may move the selection and never set back to false in this
	 * class.
	 */
	boolean invoiceChanged = false;

	/**
	 * Row whose delete request is in flight; the delete callback compares its id with the
	 * selection to decide whether the selection must move.
	 */
	private ReceiptItemModel pendingDeleteItem = null;

	private HttpCallBack deleteCallBack = new HttpCallBack() {
		@Override
		public void onStart(HttpTask task) {
		}

		@Override
		public void onSuccess(HttpTask task) {

			loadingDialogHandler.hideLoading();
			if (task instanceof ReceiptDeleteTask) {
				ReceiptModel model = ((ReceiptDeleteTask) task).getModel();
				if (model != null) {
					if ("0".equals(model.getErrorNo())) {
						new CustomToast(activity, "删除成功").show();
						// 如果删除的是当前用户选中的发票，则将当前选中状态选择下一个位置的发票，该锁定位置原则如下：
						// 1. 删除当前发票后，如果该位置有发票，则选择该位置上的发票
						// 2. 删除当前发票后，如果该位置没有发票（列表中已经没有了），选择列表中的上一个位置的发票
						if (pendingDeleteItem.getId().equals(selectedInvoiceId)) {
							List<ReceiptItemModel> list = receiptAdapter
									.getData();
							// Searches the list as it was before the reload. For example, with
							// [no, A, B, add] and A selected, the selection moves to B; with B
							// selected, the next row is the add row, so it falls back to A.
							for (int index = 0; index < list.size(); ++index) {
								ReceiptItemModel item = list.get(index);
								if (item != null
										&& selectedInvoiceId
												.equals(item.getId())) {
									if (index < list.size() - 1
											&& !ADD_INVOICE_ID.equals(list.get(index + 1).getId())) {
										selectedInvoiceId = list.get(index + 1)
												.getId();
									} else {
										selectedInvoiceId = list.get(index - 1)
												.getId();
									}
									// 表明选中的状态已经改变，需要重新应用变更
									invoiceChanged = true;
									break;
								}
							}
						}
						// 刷新发票列表
						loadInvoiceList();
					} else {
						new CustomToast(activity, model.getErrorMsg()).show();
					}
				}
			}

		}

		@Override
		public void onException(HttpTask task, EXCEPTION_TYPE exception_type,
				Exception e) {
			loadingDialogHandler.hideLoading();
			new CustomToast(activity, "删除发票异常").show();
		}
	};
	private HttpCallBack listCallBack = new HttpCallBack() {
		@Override
		public void onStart(HttpTask task) {
		}

		@Override
		public void onSuccess(HttpTask task) {
			if (loadingDialogHandler != null) {
				loadingDialogHandler.hideLoading();
			}
			// A null result becomes an empty list so that both synthetic rows are still added.
			List<ReceiptItemModel> dataSet = invoiceListTask.getDataSet();
			if (dataSet == null) {
				dataSet = new ArrayList<ReceiptItemModel>();
			}
			ReceiptItemModel noInvoice = new ReceiptItemModel();
			noInvoice.setId(NO_INVOICE_ID);
			noInvoice.setName(noInvoiceLabel);
			ReceiptItemModel addInvoice = new ReceiptItemModel();
			addInvoice.setId(ADD_INVOICE_ID);
			addInvoice.setName("添加发票");
			// Every bound list therefore starts with a no-invoice row and ends with the add row,
			// for example [A, B] becomes [no, A, B, add].
			if (!dataSet.isEmpty()) {
				if (!NO_INVOICE_ID.equals(dataSet.get(0).getId())) {
					dataSet.add(0, noInvoice);
				}
			} else {
				dataSet.add(0, noInvoice);
			}
			dataSet.add(addInvoice);

			// Runs before setData so the flags and the name and taxer-id fields are set before the
			// container renders.
			markSelectedItem(dataSet);
			receiptAdapter.setData(dataSet);
			invoiceItemContainer.setAdapter(receiptAdapter);
		}

		@Override
		public void onException(HttpTask task, EXCEPTION_TYPE exception_type,
				Exception e) {
			if (loadingDialogHandler != null) {
				loadingDialogHandler.hideLoading();
			}
			new CustomToast(activity, "发票数据加载异常").show();
		}
	};

	public SendInfoInvoiceWidget(Context context) {
		super(context);
		initViews(context);
	}

	public SendInfoInvoiceWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		// The cast fails unless the widget is created with an Activity context.
		this.activity = (Activity) context;
		inflate(context, R.layout.order_send_info_invoice_widget, this);
		invoiceItemContainer = (InvoiceItemContainer) findViewById(R.id.receipt_item_container);

		minPriceView = (TextView) findViewById(R.id.invoice_min_price);
		minPriceLine = findViewById(R.id.min_price_view_line);
		sendInfoModel = ConfirmSendInfoModelFactory.getModel();
		selectedInvoiceId = sendInfoModel.getInvoiceId();
		canInvoice = sendInfoModel.getIsCanInvoice();
		invoiceSupportNote = sendInfoModel.getInvoiceSupportBakShow();
		initReceiptList();
	}

	private void initReceiptList() {
		// When the flag is not "1", the list is hidden and the support note is shown, but the
		// adapter is still built below.
		if (!"1".equals(canInvoice)) {
			invoiceItemContainer.setVisibility(View.GONE);
			minPriceView.setText(invoiceSupportNote);
			minPriceView.setVisibility(View.VISIBLE);
			minPriceLine.setVisibility(View.VISIBLE);

		}
		receiptAdapter = new ReceiptListAdapter(activity,
				new ReceiptListAdapter.ReceiptItemClickListener() {
					@Override
					public void onClick(View view, ReceiptItemModel model) {
						if (model != null) {
							// 表示点击添加发票按钮
							if (model.getId().equals(ADD_INVOICE_ID)) { // 添加之前先判断数量
								// Subtracting 2 discounts the two synthetic rows, so with 5 real
								// titles (7 rows) a further add is refused.
								if (receiptAdapter.getData() != null
										&& receiptAdapter.getData().size() - 2 >= 5) {
									new CustomToast(activity, "最多支持填写5个发票抬头")
											.show();
									return;
								}
								StatUtils
										.sendStatistic(
												"submitorderpg.remindpg.invoiceaddbtn",
												"click");
								ReceiptEditActivity.launchForResult(activity,
										0,
										"", "", MAX_INVOICE_COUNT, "");
							} else {
								List<ReceiptItemModel> models = receiptAdapter
										.getData();
								// Walks every row so that the clicked one is flagged and any other
								// previously flagged row is cleared, keeping a single checked row.
								for (ReceiptItemModel m : models) {
									if (m != null && m.equals(model)) {

										// 立即更新此model!!
										m.setSetted(true);

										selectedInvoiceId = m.getId();
										// 表明选中的状态已经改变，需要重新应用变更
										invoiceChanged = true;
										// Name and taxer id are cleared for the no-invoice row and
										// otherwise copied from the clicked row, so the getters
										// match the new selection.
										if (!selectedInvoiceId
												.equals(NO_INVOICE_ID)) {
											if (selectedInvoiceId
													.equals(noInvoiceLabel)) {
												selectedInvoiceName = "";
												selectedTaxerId = "";
											} else {
												selectedInvoiceName = m
														.getName();
												selectedTaxerId = m
														.getTaxer_id();
											}
										} else {
											selectedInvoiceName = "";
											selectedTaxerId = "";
										}

									} else if (m != null && !m.equals(model)
											&& m.isSetted()) {
										// 被勾选的已具备唯一性,设置为false
										m.setSetted(false);
									}
								}
								// Redraws the rows in place from the changed flags without
								// fetching the list again.
								invoiceItemContainer.refreshItems();
							}
						}
					}

					@Override
					public void onDelete(ReceiptItemModel model) {
						if (model != null) {
							pendingDeleteItem = model;
							// 删除选项
							if (model.getId().equals(NO_INVOICE_ID)) {
								return;
							}
							loadingDialogHandler.showLoading();
							new ReceiptDeleteTask(activity, deleteCallBack,
									model.getId()).execute();
						}
					}
				});
	}

	public void loadInvoiceList() {
		// The list task is created once and reused for every reload; the loading indicator is
		// shown only if a handler has been set.
		if (invoiceListTask == null) {
			invoiceListTask = new ReceiptListTask(activity, listCallBack);
		}
		invoiceListTask.execute();
		if (loadingDialogHandler != null) {
			loadingDialogHandler.showLoading();
		}
	}

	/**
	 * Flags the row whose id equals selectedInvoiceId, clears every other flag and takes the name
	 * and taxer id from the matched row; if no row matches, those two fields keep their previous
	 * values.
	 */
	private void markSelectedItem(List<ReceiptItemModel> itemModels) {
		if (!(itemModels != null && !itemModels.isEmpty()))
			return;
		for (ReceiptItemModel m : itemModels) {
			if (m != null) {

				// 如果已选中的ID不为空
				if (selectedInvoiceId != null
						&& selectedInvoiceId.equals(m.getId())) {
					m.setSetted(true);
					if (!selectedInvoiceId.equals(NO_INVOICE_ID)) {
						if (selectedInvoiceId.equals(noInvoiceLabel)) {
							selectedInvoiceName = "";
							selectedTaxerId = "";
						} else {
							selectedInvoiceName = m.getName();
							selectedTaxerId = m.getTaxer_id();
						}
					} else {
						selectedInvoiceName = "";
						selectedTaxerId = "";
					}

				} else {
					m.setSetted(false);
				}
			}
		}
	}

	public void selectInvoice(String id) {
		// 表明选中的状态已经改变，需要重新应用变更
		invoiceChanged = true;
		// A non-null id becomes the selection and is written back to the shared model before
		// reloading, so the reloaded list marks it; null only reloads with the current selection.
		if (id != null) {
			selectedInvoiceId = id;
			// 同时更新数据模型中的发票id
			sendInfoModel.setInvoiceId(id);
			loadInvoiceList();
		} else {
			loadInvoiceList();
		}
	}

	public void setLoadingDialogHandler(LoadingHandler loadingDialogHandler) {
		this.loadingDialogHandler = loadingDialogHandler;
	}

	public String getSelectedInvoiceId() {

		return selectedInvoiceId;
	}

	public String getSelectedInvoiceName() {

		return selectedInvoiceName;
	}

	public String getSelectedTaxerId() {

		return selectedTaxerId;
	}

	/**
	 * Supplied by the host to show and hide a loading indicator around the list and delete
	 * requests.
	 */
	public interface LoadingHandler {
		void showLoading();

		void hideLoading();
	}
}

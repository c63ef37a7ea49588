/*
 * Edits the notes sent to the merchant (remarks, meal count and invoice) on the shared
 * ConfirmSendInfoModel from ConfirmSendInfoModelFactory. onCreateView fetches the model and calls
 * bindViews, which shows or hides each widget from the model's flags and starts loading invoices
 * when they are supported. The title bar's back button only leaves, while its save button writes
 * widget state into the model through saveSendInfo and then returns to confirm order with
 * finishOk. Results from invoice editing arrive in onActivityResult under request code 10 and
 * select the returned receipt in the invoice widget.
 */
package com.rallavik.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.ConfirmSendInfoActivity;
import com.rallavik.order.model.ConfirmSendInfoModel;
import com.rallavik.order.widget.ConfirmSendInfoModelFactory;
import com.rallavik.order.widget.SendInfoInvoiceWidget;
import com.rallavik.order.widget.SendInfoMealNumWidget;
import com.rallavik.order.widget.SendInfoRemarksWidget;

/**
 * 提醒商家
 */
public class ConfirmSendInfoFragment extends BaseFragment {
    /**
     * Extra key holding the receipt id in the result from invoice editing; onActivityResult reads
     * it.
     */
    public static final String EXTRA_EDIT_RECEIPT_ID = "EditReceiptId";
    /**
     * Request code that launch passes to startActivityForResult.
     */
    public static final int REQUEST_CODE_SEND_INFO = 40001;
    private WhiteTitleBar titleBar;
    private SendInfoInvoiceWidget invoiceWidget;
    private SendInfoMealNumWidget mealNumWidget;
    private SendInfoRemarksWidget remarksWidget;
    private LinearLayout remarksLayout;
    private TextView commodityRemarksContent, commodityRemarksTitle;
    private TextView invoiceRemarksTitle, invoiceRemarksContent;
    private View dividerLine;
    private ConfirmSendInfoModel sendInfoModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The model is shared rather than copied, so saveSendInfo writes straight into the state
        // the confirm-order screen reads.
        sendInfoModel = ConfirmSendInfoModelFactory.getSendInfoModel();
        // Clears the window background, unlike the coupon list, which paints it white.
        getActivity().getWindow().getDecorView().setBackground(null);
        View root = inflater.inflate(OrderResources.Layout.order_confirm_send_info_fragment, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 10 is handled. A result without the receipt extra passes null
        // to selectInvoice, and a cancelled result changes nothing.
        if (requestCode == 10) { // 编辑或者新增发票的结果
            if (resultCode == Activity.RESULT_OK) {
                String receiptId = null;
                if (data != null && data.hasExtra(EXTRA_EDIT_RECEIPT_ID)) {
                    receiptId = data.getStringExtra(EXTRA_EDIT_RECEIPT_ID);
                }
                invoiceWidget.selectInvoice(receiptId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews(View root) {
        titleBar = (WhiteTitleBar) root.findViewById(OrderResources.Id.send_info_title_bar);
        commodityRemarksTitle = (TextView) root.findViewById(OrderResources.Id.commodity_remarks_title);
        invoiceRemarksTitle = (TextView) root.findViewById(OrderResources.Id.invoice_remarks_title);
        commodityRemarksContent = (TextView) root.findViewById(OrderResources.Id.commodity_remarks_content);
        invoiceRemarksContent = (TextView) root.findViewById(OrderResources.Id.invoice_remarks_content);
        remarksLayout = (LinearLayout) root.findViewById(OrderResources.Id.linearlayout_remarks);
        dividerLine = root.findViewById(OrderResources.Id.view_line);
        titleBar.setTitle("提醒商家");
        titleBar.setLeftListener(clickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextColor(OrderResources.Color.waimai_red);
        titleBar.setRightListener(clickListener);
        remarksWidget = (SendInfoRemarksWidget) root.findViewById(OrderResources.Id.remark_widget);
        // Any value other than 1 shows the free-form remarks widget. A value of 1 hides it and
        // shows the fixed remarks block instead, where the commodity and invoice remark texts each
        // appear only when their own show flag is set.
        if (sendInfoModel.getIs_starbucks() != 1) {
            remarksWidget.setVisibility(View.VISIBLE);
        } else {
            remarksWidget.setVisibility(View.GONE);
            remarksLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            if (sendInfoModel.getIs_starbucks() == 1) {
                if (sendInfoModel.getIsShowCommodityRemarks()) {
                    commodityRemarksTitle.setVisibility(View.VISIBLE);
                    commodityRemarksContent.setVisibility(View.VISIBLE);
                    commodityRemarksContent.setText(sendInfoModel.getCommodityRemarks());
                }
                if (sendInfoModel.getIsShowInvoiceRemarks()) {
                    invoiceRemarksTitle.setVisibility(View.VISIBLE);
                    invoiceRemarksContent.setVisibility(View.VISIBLE);
                    invoiceRemarksContent.setText(sendInfoModel.getInvoiceRemarks());
                }
            }
        }
        mealNumWidget = (SendInfoMealNumWidget) root.findViewById(OrderResources.Id.meal_num_widget);
        // The meal-count widget is shown only when the model asks for it.
        if (sendInfoModel.isShowMealNum()) {
            mealNumWidget.setVisibility(View.VISIBLE);
        } else {
            mealNumWidget.setVisibility(View.GONE);
        }

        // 是否展示发票
        invoiceWidget = (SendInfoInvoiceWidget) root.findViewById(OrderResources.Id.invoice_widget);
        // Invoices appear only when supported. The widget's loading state is routed to this
        // fragment's loading dialog before loadInvoiceList starts the fetch, so the first load can
        // already show the dialog.
        if (sendInfoModel.isSupportInvoice()) {
            invoiceWidget.setVisibility(View.VISIBLE);
            invoiceWidget.setLoadingDialogHandler(new SendInfoInvoiceWidget.LoadingHandler() {
                @Override
                public void showLoading() {
                    showLoadingDialog();
                }

                @Override
                public void hideLoading() {
                    dismissLoadingDialog();
                }
            });
            invoiceWidget.loadInvoiceList();
        } else {
            invoiceWidget.setVisibility(View.GONE);
        }
    }

    /**
     * Serves both title bar buttons and dispatches by view id. After either action it hides the
     * soft keyboard using the decor view's window token; any exception there, such as a detached
     * activity, is printed.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.Id.back) { // 关闭
                getActivity().onBackPressed();
            } else if (v.getId() == OrderResources.Id.right) { // 保存
                // Saves before finishing so the confirm-order screen sees the new values when it
                // resumes.
                saveSendInfo();
                goToConfirmOrder();
            }
            try {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 不上报 reference
     */
    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Finishes with an OK result without calling saveSendInfo, so widget edits are not written to
     * the model.
     */
    public void returnToConfirmOrder() {
        goToConfirmOrder();
    }

    /**
     * Copies the invoice id, title and taxpayer id even when the invoice widget is hidden. The
     * meal count is saved through the group-order or the normal path, then notes and extra remarks
     * are set and the remark cache is saved last, after both are in the model.
     */
    private void saveSendInfo() {
        sendInfoModel.setInvoiceId(invoiceWidget.getSelectedInvoiceId());
        sendInfoModel.setInvoiceTitle(invoiceWidget.getSelectedInvoiceName());
        sendInfoModel.setInvoiceIdentity(invoiceWidget.getSelectedTaxerId());
        if (sendInfoModel.getIsPindan()) {
            sendInfoModel.savePindanCurrentMealNum();
        } else {
            sendInfoModel.saveCurrentMealNum();
        }
        sendInfoModel.setCurSelectedNotes(remarksWidget.getSelectedNotes());
        sendInfoModel.setCurExtraRemarks(remarksWidget.getExtraRemarks());
        sendInfoModel.saveCacheRemarkData();
    }

    private void goToConfirmOrder() {
        ConfirmOrderFragment.finishOk(getActivity());
    }

    /**
     * Starts the editing screen for a result under REQUEST_CODE_SEND_INFO.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ConfirmSendInfoActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SEND_INFO);
    }

}

/*
 * Hosts the screen where the user edits remarks, tableware count and invoice for the order being
 * confirmed. onCreateView loads the model from ConfirmPayTypeModelFactory.getSendInfoModel(), and
 * initViews shows or hides each section from that model's flags. The title bar's right button runs
 * saveInputs, which copies the widgets' current values into the model, and then leaves through
 * ConfirmOrderFragment.finishWithResult. The left button hands off to the activity's back
 * handling. toSendInfoFragment is the entry point that opens the hosting activity for a result.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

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

import com.baidu.lbs.waimai.ConfirmSendInfoActivity;
import com.baidu.lbs.waimai.R;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;

import gpt.ErrorLogger;

public class ConfirmSendInfoFragment extends BaseFragment {
    private WhiteTitleBar titleBar;
    private SendInfoInvoiceWidget invoiceWidget;
    private SendInfoMealNumWidget mealNumWidget;
    private SendInfoRemarksWidget remarksWidget;
    private TextView commodityRemarksTitle;
    private TextView invoiceRemarksTitle;

    private TextView invoiceRemarksContent;
    private LinearLayout remarksContainer;
    private TextView commodityRemarksContent;
    private View dividerLine;
    /**
     * Intent extra key under which an invoice edit result carries the chosen invoice id.
     */
    public static final String REQUEST_EDIT_KEY = "EditReceiptId";

    /**
     * Request code that toSendInfoFragment passes when starting ConfirmSendInfoActivity, so the
     * caller can match the returned result.
     */
    public static final int REQUEST_FROM_CONFIRM_ORDER = 40001;

    private ConfirmSendInfoModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The model must be loaded before initViews, because initViews reads its flags to set
        // every section's visibility.
        model = ConfirmPayTypeModelFactory.getSendInfoModel();
        View view = inflater.inflate(R.layout.confirm_send_info_fragment, container, false);
        initViews(view);

        return view;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 发票编辑返回后，将选中的发票id交给发票控件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled; any other code, or a cancelled result,
        // leaves the invoice widget untouched.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                // The id stays null when the intent is null or lacks the extra, and the widget
                // still receives that null.
                String invoiceId = null;
                if (data != null && data.hasExtra(REQUEST_EDIT_KEY)) {
                    invoiceId = data.getStringExtra(REQUEST_EDIT_KEY);
                }
                invoiceWidget.onActivityResult(invoiceId);
            }
        }
    }

    private void initViews(View view) {
        titleBar = (WhiteTitleBar) view.findViewById(R.id.send_info_title_bar);
        commodityRemarksTitle = (TextView) view.findViewById(R.id.commodity_remarks_title);
        invoiceRemarksTitle = (TextView) view.findViewById(R.id.invoice_remarks_title);
        commodityRemarksContent = (TextView) view.findViewById(R.id.commodity_remarks_content);
        invoiceRemarksContent = (TextView) view.findViewById(R.id.invoice_remarks_content);
        remarksContainer = (LinearLayout) view.findViewById(R.id.linearlayout_remarks);
        dividerLine = view.findViewById(R.id.view_line);
        titleBar.setTitle("提醒商家");
        titleBar.setLeftListener(clickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextColor(R.color.waimai_red);
        titleBar.setRightListener(clickListener);
        remarksWidget = (SendInfoRemarksWidget) view.findViewById(R.id.remark_widget);
        // An is_starbucks value of 1 swaps the editable remarks widget for read-only commodity and
        // invoice remark texts; any other value, including 0, keeps the normal remarks widget.
        if (model.getIs_starbucks() != 1) { // 普通商家
            remarksWidget.setVisibility(View.VISIBLE);
        } else { // 星巴克
            remarksWidget.setVisibility(View.GONE);
            remarksContainer.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            if (model.getIs_starbucks() == 1) {
                // Each read-only remark block is made visible and filled only when its own flag is
                // set; otherwise its visibility is left as inflated.
                if (model.getIsShowCommodityRemarks()) {
                    commodityRemarksTitle.setVisibility(View.VISIBLE);
                    commodityRemarksContent.setVisibility(View.VISIBLE);
                    commodityRemarksContent.setText(model.getCommodityRemarks());
                }
                if (model.getIsShowInvoiceRemarks()) {
                    invoiceRemarksTitle.setVisibility(View.VISIBLE);
                    invoiceRemarksContent.setVisibility(View.VISIBLE);
                    invoiceRemarksContent.setText(model.getInvoiceRemarks());
                }
            }
        }
        mealNumWidget = (SendInfoMealNumWidget) view.findViewById(R.id.meal_num_widget);
        if (model.isShowMealNum()) {
            mealNumWidget.setVisibility(View.VISIBLE);
        } else {
            mealNumWidget.setVisibility(View.GONE);
        }
        invoiceWidget = (SendInfoInvoiceWidget) view.findViewById(R.id.invoice_widget);
        if (model.isSupportInvoice()) {
            invoiceWidget.setVisibility(View.VISIBLE);
            // The invoice widget calls back through this handler so that its loading state uses
            // the fragment's dialog. The handler is installed before refreshData so the first load
            // can already show it.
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
            invoiceWidget.refreshData();
        } else {
            invoiceWidget.setVisibility(View.GONE);
        }
    }

    public void onBackPressed() {
        goBack();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Values are written into the model before finishWithResult, so the confirm page
                // sees them when it gets the result.
                case R.id.right:
                    saveInputs();
                    goBack();
                    break;
                case R.id.back:
                    getActivity().onBackPressed();
                    break;
            }

            // Hides the soft keyboard after any click that reaches this listener. Any exception,
            // such as one from a missing activity or service, is only logged.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    };

    /**
     * Copies the invoice id, title and identity, the tableware count and the remark selections
     * from the widgets into the model. Invoice and remark data are then persisted through
     * saveCacheRemarkData. For the tableware count, pindan orders go through
     * savePindanCurrentMealNum and others through saveCurrentMealNum; ConfirmSendInfoWidget
     * likewise chooses which count to read by getIsPindan.
     */
    private void saveInputs() {
        model.setInvoiceId(invoiceWidget.getCurrReceiptId());
        model.setInvoiceTitle(invoiceWidget.getCurrentReceiptName());
        model.setInvoiceIdentity(invoiceWidget.getCurrentIdentity());
        if (model.getIsPindan()) {
            model.savePindanCurrentMealNum();
        } else {
            model.saveCurrentMealNum();
        }

        // Remark selections are read from remarksWidget even in the Starbucks case, where that
        // widget was hidden.
        model.setCurSelectedNotes(remarksWidget.getLocalSelectedNotes());
        model.setCurExtraRemarks(remarksWidget.getLocalExtraRemark());
        model.saveCacheRemarkData();// 存储 - 发票/备注信息
    }

    private void goBack() {
        ConfirmOrderFragment.finishWithResult(getActivity());
    }

    /**
     * Called by ConfirmSendInfoWidget when its row is tapped. The activity must be non-null, since
     * startActivityForResult is invoked on it.
     */
    public static void toSendInfoFragment(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity,
                ConfirmSendInfoActivity.class);
        activity.startActivityForResult(intent, REQUEST_FROM_CONFIRM_ORDER);
    }
}

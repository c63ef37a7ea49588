/*
 * Drives a refund-application screen for one order: it reads the order id and title from the host
 * activity's intent, asks the presenter to load refund details, and renders what the presenter
 * pushes back through the view callbacks (header, select-all toggle, dish list, delivery fee,
 * amount, reason). The user picks a reason in a dialog, may type a remark and attach photos, and
 * taps submit, which is handed to the presenter. validateAndSubmit checks network, product
 * selection, reason and remark, then doSubmit picks one of four presenter submit calls. The
 * fragment keeps the chosen reason indexes, the selected-product JSON and the remark as fields
 * that these callbacks read and write between calls.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ItemTouchFeedback;
import app.network.MediaHelper;
import app.network.PartialRefundPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.PartialRefundActivity;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.OrderProduct;
import me.ele.star.order.model.OrderProductBase;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.order.view.ImagePickViewGroup;
import me.ele.star.order.view.PartialRefundDishContainer;
import me.ele.star.order.view.PartialRefundView;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class PartialRefundFragment extends MVPBaseFragment implements View.OnClickListener, PartialRefundView {

    /**
     * Intent extra key for the order id, read in onCreate and passed to nearly every presenter
     * call.
     */
    public static final String ORDER_ID_KEY = "order_id";

    /**
     * Intent extra key for the cancel type; the value "2" selects different statistic event names
     * in onCreateView and in the fast-mark click.
     */
    public static final String CANCEL_TYPE_KEY = "cancel_type";

    /**
     * Intent extra key for the page title; a missing or empty value falls back to a default title
     * in bindViews.
     */
    public static final String TITLE_KEY = "title";

    /**
     * Root layout; any touch on it hides the soft keyboard if it is showing.
     */
    public RelativeLayout refundLayout;

    /**
     * Shown in place of the scroll content by setSelectAll and hidden again by submit().
     */
    public ErrorView errorView;

    /**
     * Pull-to-refresh is turned off in bindViews, so this acts as a plain scroll view that is
     * scrolled to the bottom after a reason is picked.
     */
    public PullToRefreshScrollView scrollView;

    /**
     * Starts GONE in bindViews and is made visible only by submit().
     */
    public LinearLayout contentLayout;

    public ImageButton backButton;

    /* title */

    public TextView titleName;

    public TextView titleTip;

    /**
     * Fast-refund mark, shown only in the online-cancelable header when a URL is present; the URL
     * is kept in the view's tag and routed on click.
     */
    public ImageView fastMark;

    /**
     * Shop phone icon; its tag holds the number from the phone info, which onClick reads back to
     * place the call.
     */
    public ImageView shopPhone;

    /* select all */

    public TextView allRefundTitle;

    /**
     * Shown alone when not in refund-applicable mode; clicking it reloads the refund detail.
     */
    public ImageView allUnselectedIcon;

    /**
     * Shown alone in refund-applicable mode when part refund is allowed; clicking it calls
     * cancelRefund with the current selection.
     */
    public ImageView allSelectedIcon;

    /* dish list */

    public PartialRefundDishContainer dishContainer;

    /* delivery */

    public View deliveryLayout;

    public TextView deliveryAmount;

    public TextView deliveryTip;

    /* total amount */

    public TextView refundMoneyTitle;

    public TextView refundMoneyTip;

    public TextView refundMoneyPrice;

    /* reason */

    public TextView refundReasonContent;

    public View otherReasonLayout;

    public EditText otherReasonDetail;

    /**
     * Counter of characters still allowed in the remark, updated on every text change.
     */
    public TextView otherReasonSizeLimit;

    /**
     * Photo picker; it registers on the event bus in bindViews and is released in onDestroy.
     */
    public ImagePickViewGroup imagePicker;

    /* submit */

    public View submitLayout;

    public TextView submitTextView;

    /**
     * Null when the launching intent carries no order id extra.
     */
    public String orderId;
    /**
     * Remark sent with the submission; the text watcher keeps a trimmed copy, and
     * validateAndSubmit overwrites it with the untrimmed text just before submitting.
     */
    public String refundRemark = "";
    /**
     * Reason chosen in full-refund mode, -1 meaning none; the last entry of the reasons list is
     * the one that makes a remark mandatory.
     */
    public int fullReasonIndex = -1;

    /**
     * Reason chosen in partial-refund mode, with the same -1 and last-entry rules as
     * fullReasonIndex.
     */
    public int partialReasonIndex = -1;

    public String title;

    /**
     * JSON of the products chosen for partial refund, taken from the dish container; while empty,
     * submission in partial mode stops with a toast.
     */
    public String selectedProductIds = "";

    /**
     * Created lazily on the first showStatus and reused for later openings.
     */
    public RefundReasonDialogFragment reasonDialog;

    /**
     * Shared by the input filter and the counter; with 12 characters typed the counter shows 50 -
     * 12 = 38.
     */
    public static final int MAX_REMARK_LENGTH = 50;

    /**
     * Caps the remark length; attached to the remark box in bindListeners.
     */
    public InputFilter lengthFilter = new PartialRefundRemarkFilter(PartialRefundFragment.this, MAX_REMARK_LENGTH);

    /**
     * Every presenter call in this class casts mPresenter to PartialRefundPresenter, so
     * createPresenter must keep returning this type.
     */
    public PartialRefundPresenter newPresenter() {
        return new PartialRefundPresenter(this);
    }

    /**
     * Starts the host activity with the three extras; the fragment later reads them from the
     * activity's intent, not from fragment arguments.
     */
    public static void start(Context context, String orderId, String cancel_type, String title) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(CANCEL_TYPE_KEY, cancel_type);
        intent.putExtra(TITLE_KEY, title);
        intent.setClass(context, PartialRefundActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads from the activity's intent; a null intent leaves orderId and title null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra(ORDER_ID_KEY);
            title = intent.getStringExtra(TITLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window's decor view background.
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(OrderResources.LayoutRes2.order_partial_refund_fragment, container, false);
        bindViews(view);
        bindListeners();
        ((PartialRefundPresenter) mPresenter).loadRefundDetail(orderId);
        StatReporter2.sendStatistic("onlinerefundpg", "ready");
        // Cancel type "2" chooses which show event is logged.
        if ("2".equals(getActivity().getIntent().getStringExtra(CANCEL_TYPE_KEY))) {
            StatReporter2.sendStatistic("orderdetailpg.requestrefundpg.speedrefundplus", "show");
        } else {
            StatReporter2.sendStatistic("orderdetailpg.cancelorderpg.speedrefund", "show");
        }
        return view;
    }

    private void bindViews(View view) {
        refundLayout = (RelativeLayout) view.findViewById(OrderResources.IdRes2.refund_layout);
        errorView = (ErrorView) view.findViewById(OrderResources.IdRes2.error);
        scrollView = (PullToRefreshScrollView) view.findViewById(OrderResources.IdRes2.refund_scroll);
        scrollView.setPullToRefreshEnabled(false);
        contentLayout = (LinearLayout) view.findViewById(OrderResources.IdRes2.refund_content_layout);
        // Content stays hidden until submit() reveals it, so only the error view or loading state
        // shows before that.
        contentLayout.setVisibility(View.GONE);
        // Hides the action-bar submit button; submission goes through the bottom submit layout
        // instead.
        view.findViewById(OrderResources.IdRes2.canelorder_actionbar_submit).setVisibility(View.GONE);
        backButton = (ImageButton) view.findViewById(OrderResources.IdRes2.canelorder_actionbar_back);
        ((TextView) view.findViewById(OrderResources.IdRes2.title)).setText(TextUtils.isEmpty(title) ? "申请退款" : title);

        titleName = (TextView) view.findViewById(OrderResources.IdRes2.refund_title_name);
        titleTip = (TextView) view.findViewById(OrderResources.IdRes2.refund_title_tip);
        fastMark = (ImageView) view.findViewById(OrderResources.IdRes2.refund_fast_mark);
        shopPhone = (ImageView) view.findViewById(OrderResources.IdRes2.refund_shop_phone);
        allRefundTitle = (TextView) view.findViewById(OrderResources.IdRes2.refund_all_title);
        allSelectedIcon = (ImageView) view.findViewById(OrderResources.IdRes2.refund_all_selected);
        allUnselectedIcon = (ImageView) view.findViewById(OrderResources.IdRes2.refund_all_unselected);
        dishContainer = (PartialRefundDishContainer) view.findViewById(OrderResources.IdRes2.dish_container);
        deliveryLayout = view.findViewById(OrderResources.IdRes2.delivery_layout);
        deliveryTip = (TextView) view.findViewById(OrderResources.IdRes2.delivery_tip);
        deliveryAmount = (TextView) view.findViewById(OrderResources.IdRes2.delivery_amount);
        refundMoneyTitle = (TextView) view.findViewById(OrderResources.IdRes2.refund_money_title);
        refundMoneyTip = (TextView) view.findViewById(OrderResources.IdRes2.refund_money_tip);
        refundMoneyPrice = (TextView) view.findViewById(OrderResources.IdRes2.refund_money_price);
        refundReasonContent = (TextView) view.findViewById(OrderResources.IdRes2.refund_reason_content);
        otherReasonLayout = view.findViewById(OrderResources.IdRes2.refund_other_reason_layout);
        otherReasonDetail = (EditText) view.findViewById(OrderResources.IdRes2.refund_other_reason_detail);
        otherReasonSizeLimit = (TextView) view.findViewById(OrderResources.IdRes2.refund_other_reason_size_limit);
        imagePicker = (ImagePickViewGroup) view.findViewById(OrderResources.IdRes2.refund_img_container);
        // Paired with imagePicker.release() in onDestroy.
        imagePicker.registerEventBus();
        submitLayout = view.findViewById(OrderResources.IdRes2.submit_layout);
        submitTextView = (TextView) view.findViewById(OrderResources.IdRes2.submit_layout_tv);
    }

    private void bindListeners() {
        // The length filter is installed before the watcher is added.
        otherReasonDetail.setFilters(new InputFilter[] {lengthFilter});
        otherReasonDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is MAX_REMARK_LENGTH minus the current length.
                otherReasonSizeLimit.setText(String.valueOf(MAX_REMARK_LENGTH - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Stores a trimmed copy; a null editable leaves the previous remark unchanged.
                    refundRemark = s.toString().trim();
                }
            }
        });
        // Only the no-argument b override does anything: it hides the soft keyboard if it is
        // active.
        scrollView.setOnScrollListener(new PullToRefreshScrollView.b() {
            @Override
            public void a(int x, int y, int oldX, int oldY) {

            }

            @Override
            public void a() {

            }

            @Override
            public void b() {
                if (CommonUtils.isSoftInputActive(getActivity())) {
                    CommonUtils.hideSoftInput(getActivity());
                }
            }
        });
        refundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (CommonUtils.isSoftInputActive(getActivity())) {
                    CommonUtils.hideSoftInput(getActivity());
                }
                // Returning false leaves the touch unconsumed so normal handling continues after
                // the keyboard is hidden.
                return false;
            }
        });
        backButton.setOnClickListener(this);
        refundReasonContent.setOnClickListener(this);
        imagePicker.setOnImageOperListener(imageOperListener);
        // Both a touch-feedback listener and the click listener are set on the submit layout.
        submitLayout.setOnTouchListener(new ItemTouchFeedback());
        submitLayout.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
    }

    /**
     * Switches the remark hint between a mandatory form, with an extra marker in the red colour
     * resource, and an optional form; callers pass whether the last reason is chosen.
     */
    public void setRemarkRequired(boolean isRequired) {
        if (isRequired) {
            SpanTextBuilder textString = new SpanTextBuilder();
            textString.append("请填写详细退款理由");
            textString.append("  必填", new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_red)));
            otherReasonDetail.setHint(textString);
        } else {
            otherReasonDetail.setHint("请填写详细退款理由(选填)");
        }
    }

    /**
     * Returns null when total or its product list is null, otherwise one model per product. In
     * refund-applicable mode with is_can_partrefund "1", each model's refund number becomes its
     * full quantity; in any other case refund numbers are copied from refund_products only where
     * the product at the matched position has the same id.
     */
    public List<OrderProductContainerModel> buildProductModels(PartialRefundListModel.Result total) {
        List<OrderProductContainerModel> productModels = null;
        if (total != null && total.getTotal_products() != null) {
            productModels = new ArrayList<>();
            for (OrderProductBase product : total.getTotal_products()) {
                productModels.add(new OrderProductContainerModel(product));
            }
            if (((PartialRefundPresenter) mPresenter).isRefundApplicable() && TextUtils.equals("1", total.getIs_can_partrefund())) {
                for (OrderProductContainerModel productModel : productModels) {
                    productModel.setRefund_number(Integer.valueOf(productModel.getNumber()));
                }
            } else {
                if (!Utils.isEmpty(total.getRefund_products())) {
                    for (OrderProduct refundProduct : total.getRefund_products()) {
                        // product_index is 1-based, so "3" maps to position 2; Integer.valueOf
                        // throws NumberFormatException on a non-numeric value.
                        int index = Integer.valueOf(refundProduct.getProduct_index()) - 1;
                        if (productModels.size() > 0 && productModels.get(index).getId().equals(refundProduct.getId())) {
                            productModels.get(index).setRefund_number(Integer.valueOf(refundProduct.getNumber()));
                        }
                    }
                }
            }
        }
        return productModels;
    }

    /**
     * Checks run in order and each failure shows a toast and stops: null result does nothing, no
     * network, then no product selection outside refund-applicable mode, then reason and remark,
     * then photo compression.
     */
    public void validateAndSubmit(PartialRefundListModel.Result result) {
        if (result != null) {
            // A network type of 0 is treated as no network.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                new CustomToast(getContext(), "当前网络不可用，请稍后重试").show();
            } else if (((PartialRefundPresenter) mPresenter).isRefundApplicable() || !TextUtils.isEmpty(selectedProductIds)) {
                // With a null reasons list the reason and remark checks are skipped and the
                // current refundRemark is submitted.
                if (result.getReasons() != null) {
                    // Apply type 0 reads fullReasonIndex, any other value reads
                    // partialReasonIndex. With 4 reasons, index 3 needs a non-blank remark, -1
                    // asks for a reason, and 0 to 2 proceed even with an empty remark.
                    if (result.getApply_type() == 0) {
                        if (fullReasonIndex == result.getReasons().size() - 1) {
                            if (otherReasonDetail.getText().toString().trim().isEmpty()) {
                                new CustomToast(getContext(), "请填写详细退款理由").show();
                                return;
                            }

                            // The untrimmed text replaces the trimmed copy the watcher stored.
                            refundRemark = otherReasonDetail.getText().toString();
                        } else if (fullReasonIndex == -1) {
                            new CustomToast(getContext(), "请选择退款理由").show();
                            return;
                        } else {
                            refundRemark = otherReasonDetail.getText().toString();
                        }
                    } else if (partialReasonIndex == result.getReasons().size() - 1) {
                        if (otherReasonDetail.getText().toString().trim().isEmpty()) {
                            new CustomToast(getContext(), "请填写详细退款理由").show();
                            return;
                        }
                        refundRemark = otherReasonDetail.getText().toString();
                    } else if (partialReasonIndex == -1) {
                        new CustomToast(getContext(), "请选择退款理由").show();
                        return;
                    } else {
                        refundRemark = otherReasonDetail.getText().toString();
                    }
                }
                // Submits only when there are no photos or every photo is compressed; otherwise
                // asks the user to wait.
                if (!imagePicker.hasPhotos() || imagePicker.isAllCompressed()) {
                    doSubmit();
                } else {
                    new CustomToast(getActivity(), "图片正在压缩中,请稍后提交").show();
                }
            } else {
                new CustomToast(getContext(), "请选择退款商品").show();
            }
        }
    }

    /**
     * Chooses by two presenter flags: refund-applicable uses fullReasonIndex, the other branch
     * uses partialReasonIndex plus selectedProductIds, and online-cancelable picks the photo-based
     * calls. Only the two non-online-cancelable paths log a submit click.
     */
    private void doSubmit() {
        if (((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
            if (((PartialRefundPresenter) mPresenter).isOnlineCancelable()) {
                ((PartialRefundPresenter) mPresenter).submitRefundWithPhotos(orderId, fullReasonIndex, refundRemark, imagePicker.getCompressedFiles());
            } else {
                ((PartialRefundPresenter) mPresenter).submitRefundWithImages(orderId, fullReasonIndex, refundRemark, imagePicker.getCompressedFiles());
                StatReporter2.sendStatistic("onlinerefundpg.allrefund.submitbtn", "click");
            }
        } else {
            if (((PartialRefundPresenter) mPresenter).isOnlineCancelable()) {
                ((PartialRefundPresenter) mPresenter).submitRefundWithReasonPhotos(orderId, partialReasonIndex, refundRemark, imagePicker.getCompressedFiles(),
                        selectedProductIds);
            } else {
                ((PartialRefundPresenter) mPresenter).submitRefundWithRemark(orderId, partialReasonIndex, refundRemark, imagePicker.getCompressedFiles(),
                        selectedProductIds);
                StatReporter2.sendStatistic("onlinerefundpg.partialrefund.submitbtn", "click");
            }
        }
    }

    /**
     * Shows a two-button confirmation dialog: the left button only dismisses, the right one
     * reloads the refund detail, dismisses and logs a click.
     */
    @Override
    public void showEmptyView() {
        Bundle arguments = CommonDialog.createArguments();
        arguments.putString("infoText", "勾选所有商品即为全额退款，您确认要进行全额退款么？");
        arguments.putString("leftText", "取消");
        arguments.putString("rightText", "确定");
        arguments.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getContext(), arguments);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PartialRefundPresenter) mPresenter).loadRefundDetail(orderId);
                dialog.dismiss();
                StatReporter2.sendStatistic("onlinerefundpg.allrefundwindows.confirmbtn", "click");
            }
        });
        // Not cancelable, so the user must press one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
        StatReporter2.sendStatistic("onlinerefundpg.allrefundwindows", "show");
    }

    /**
     * Replaces the content with a failed-request error view and hides the submit bar. The retry
     * button calls cancelRefund with the current selection when selectAll is true, otherwise
     * reloads the detail; the toast is shown only while an activity is attached.
     */
    @Override
    public void setSelectAll(final boolean selectAll) {
        scrollView.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setStatus(ErrorView.ErrorStaus.FAILURE_REQUEST);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAll) {
                    ((PartialRefundPresenter) mPresenter).cancelRefund(orderId, selectedProductIds);
                } else {
                    ((PartialRefundPresenter) mPresenter).loadRefundDetail(orderId);
                }
            }
        });
        if (getActivity() != null) {
            new CustomToast(getActivity(), "退款信息获取失败").showFor(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // For request code 1 a cancelled result only refreshes the picker and any other result
        // adds the captured photo; other request codes are ignored.
        case 1:
            if (resultCode == Activity.RESULT_CANCELED) {
                imagePicker.refreshViews();
            } else {
                imagePicker.addCapturedPhoto();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go straight to the picker's permission helper.
        imagePicker.getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the picker, matching registerEventBus in bindViews, and resets
        // PriceWidthHolder, which showSummary feeds through calculateWidths.
        imagePicker.release();
        PriceWidthHolder.resetInstance();
    }

    /**
     * Only image capture acts here: it opens the camera with this fragment and the given output
     * file.
     */
    public ImagePickViewGroup.ImageOperListener imageOperListener = new ImagePickViewGroup.ImageOperListener() {
        @Override
        public void onImagesChosen() {

        }

        @Override
        public void onImageDeleted() {

        }

        @Override
        public void onImageCaptured(File outFile) {
            MediaHelper.openCamera(PartialRefundFragment.this, outFile);
        }
    };

    /**
     * Online-cancelable orders get the cancel-type description, a gray prompt, an optional fast
     * mark and no phone icon; otherwise, when phone info exists, the shop name, a red prompt and a
     * callable phone icon. If neither applies the header is left as it was.
     */
    @Override
    public void showList(PartialRefundListModel.Result total) {
        if (((PartialRefundPresenter) mPresenter).isOnlineCancelable()) {
            titleName.setText(total.getOnline_cancle_type_dsec());
            if (!TextUtils.isEmpty(total.getFast_refund_H5())) {
                fastMark.setOnClickListener(this);
                // The URL in the tag is read back in onClick for routing.
                fastMark.setTag(total.getFast_refund_H5());
                fastMark.setVisibility(View.VISIBLE);
            } else {
                fastMark.setVisibility(View.GONE);
            }
            titleTip.setText(total.getOnline_cancle_type_prompt());
            titleTip.setTextColor(getResources().getColor(OrderResources.ColorRes2.gray_99));
            shopPhone.setVisibility(View.GONE);
        } else if (total.getPhone_info() != null) {
            titleName.setText(total.getPhone_info().getShop_name());
            fastMark.setVisibility(View.GONE);
            titleTip.setText(total.getPhone_info().getPrompt());
            titleTip.setTextColor(getResources().getColor(OrderResources.ColorRes2.waimai_red));
            shopPhone.setTag(total.getPhone_info().getPhone());
            shopPhone.setOnClickListener(this);
            shopPhone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three states: refund-applicable with part refund "1" shows the selected icon,
     * refund-applicable without it hides all select controls, and any other case shows the
     * unselected icon. Both icons get click listeners only in the first and last states.
     */
    @Override
    public void appendList(PartialRefundListModel.Result total) {
        if (((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
            if (TextUtils.equals("1", total.getIs_can_partrefund())) {
                allRefundTitle.setVisibility(View.VISIBLE);
                allUnselectedIcon.setVisibility(View.GONE);
                allSelectedIcon.setVisibility(View.VISIBLE);
                allSelectedIcon.setOnClickListener(this);
                allUnselectedIcon.setOnClickListener(this);
                StatReporter2.sendStatistic("onlinerefundpg.partialrefund", "show");
            } else {
                allRefundTitle.setVisibility(View.GONE);
                allSelectedIcon.setVisibility(View.GONE);
                allUnselectedIcon.setVisibility(View.GONE);
            }
            StatReporter2.sendStatistic("orderdetailpg.fullrefund", "show");
        } else {
            allRefundTitle.setVisibility(View.VISIBLE);
            allUnselectedIcon.setVisibility(View.VISIBLE);
            allSelectedIcon.setVisibility(View.GONE);
            allSelectedIcon.setOnClickListener(this);
            allUnselectedIcon.setOnClickListener(this);
            StatReporter2.sendStatistic("onlinerefundpg.partialrefund", "show");
        }
    }

    /**
     * Runs only when the product list is non-empty. In refund-applicable mode selectedProductIds
     * is cleared; otherwise it starts from the container's refund JSON. Each later change in the
     * container stores the new JSON and calls cancelRefund with it.
     */
    @Override
    public void showSummary(PartialRefundListModel.Result total) {
        if (total.getTotal_products() != null && total.getTotal_products().size() > 0) {
            // buildProductModels runs twice, giving one list for width calculation and a separate
            // list for the container.
            PriceWidthHolder.calculateWidths(buildProductModels(total));
            dishContainer.setData(buildProductModels(total), ((PartialRefundPresenter) mPresenter).isRefundApplicable(),
                    TextUtils.equals("1", total.getIs_can_partrefund()), this);
            selectedProductIds = ((PartialRefundPresenter) mPresenter).isRefundApplicable() ? "" : dishContainer.getRefundJson();
            dishContainer.setRefundDishButtonListener(new PartialRefundDishContainer.RefundChangeListener() {
                @Override
                public void onRefundChanged(String refundDataJson) {
                    selectedProductIds = refundDataJson;
                    ((PartialRefundPresenter) mPresenter).cancelRefund(orderId, refundDataJson);
                    StatReporter2.sendStatistic("onlinerefundpg.selectpartialrefunditems", "click");
                }
            });
        }
    }

    /**
     * Apply type 0 shows a plain title; any other type appends the refund prompt, or an empty
     * string when refund info is null, in the tip style. The rule tip is shown only when
     * non-empty, and the price is set only when non-empty, otherwise its previous text stays.
     */
    @Override
    public void showDetail(PartialRefundListModel.Result total) {
        showDeliveryFee(total);
        if (total.getApply_type() == 0) {
            refundMoneyTitle.setText("退款金额");
        } else {
            SpanTextBuilder textBuilder = new SpanTextBuilder();
            textBuilder.append("退款金额");
            textBuilder.append(" " + (total.getRefund_info() != null ? total.getRefund_info().getPrompt() : ""), new TextAppearanceSpan(getContext(), OrderResources.ResStyle.refund_tip));
            refundMoneyTitle.setText(textBuilder);
        }
        if (total.getRefund_info() != null && !TextUtils.isEmpty(total.getRefund_info().getRule_tip())) {
            refundMoneyTip.setText(total.getRefund_info().getRule_tip());
            refundMoneyTip.setVisibility(View.VISIBLE);
        } else {
            refundMoneyTip.setVisibility(View.GONE);
        }

        if (total.getRefund_info() != null && !TextUtils.isEmpty(total.getRefund_info().getRefund_price())) {
            SpanTextBuilder textBuilder = new SpanTextBuilder();
            textBuilder.append("\u00a5 ", new TextAppearanceSpan(getContext(), OrderResources.ResStyle.refundMoneyFlag));
            textBuilder.append(total.getRefund_info().getRefund_price(), new TextAppearanceSpan(getContext(), OrderResources.ResStyle.refundMoney));
            refundMoneyPrice.setText(textBuilder);
        }
    }

    /**
     * Hides the delivery row when refund info is null, the cost is empty, or the cost parses to
     * zero, as "0.00" does; Double.parseDouble throws on a non-numeric cost.
     */
    private void showDeliveryFee(PartialRefundListModel.Result total) {
        if (total.getRefund_info() == null || TextUtils.isEmpty(total.getRefund_info().getTakeout_cost()) || Double.parseDouble(total.getRefund_info().getTakeout_cost()) == 0) {
            deliveryLayout.setVisibility(View.GONE);
            return;
        }

        // Outside refund-applicable mode the fee is struck through and a tip says it is not
        // refunded; a cost of "5" shows as "¥5".
        if (!((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
            SpannableString money = new SpannableString("\u00a5" + total.getRefund_info().getTakeout_cost());
            money.setSpan(new PartialRefundStrikeSpan(this), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            deliveryAmount.setText(money);
            deliveryTip.setText("部分退款不退还配送费用");
            deliveryTip.setVisibility(View.VISIBLE);
        } else {
            deliveryAmount.setText("\u00a5" + total.getRefund_info().getTakeout_cost());
            deliveryTip.setVisibility(View.GONE);
        }
        deliveryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the chosen reason's text, or an empty string for -1, picking the index by apply type
     * as validateAndSubmit does; a non-negative index must lie within the reasons list.
     */
    @Override
    public void showReason(PartialRefundListModel.Result total) {
        if (total.getApply_type() == 0) {
            if (fullReasonIndex == -1) {
                refundReasonContent.setText("");
            } else {
                refundReasonContent.setText(total.getReasons().get(fullReasonIndex).getReason());
            }
        } else {
            if (partialReasonIndex == -1) {
                refundReasonContent.setText("");
            } else {
                refundReasonContent.setText(total.getReasons().get(partialReasonIndex).getReason());
            }
        }
    }

    /**
     * Makes the remark mandatory only when the index for the current apply type is the last
     * reason, with -1 giving the optional hint; the reasons list must be non-null here.
     */
    @Override
    public void showAmount(PartialRefundListModel.Result total) {

        if (total.getApply_type() == 0) {
            if (fullReasonIndex == total.getReasons().size() - 1) {
                setRemarkRequired(true);
            } else {
                setRemarkRequired(false);
            }
        } else {
            if (partialReasonIndex == total.getReasons().size() - 1) {
                setRemarkRequired(true);
            } else {
                setRemarkRequired(false);
            }
        }
    }

    /**
     * Reverses setSelectAll: content, scroll view and submit bar become visible and the error view
     * is hidden.
     */
    @Override
    public void submit() {
        contentLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        submitLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Returns without showing anything when total or its reasons are null. The dialog is
     * preselected with the index for the current apply type, and its listener is replaced on each
     * call.
     */
    @Override
    public void showStatus(final PartialRefundListModel.Result total) {
        if (total == null || total.getReasons() == null) {
            return;
        }
        if (reasonDialog == null) {
            reasonDialog = new RefundReasonDialogFragment();
        }
        int index = total.getApply_type() == 0 ? fullReasonIndex : partialReasonIndex;
        reasonDialog.setReasons(total.getReasons(), index);
        reasonDialog.show(getFragmentManager(), "refundReasonDialog");
        reasonDialog.setListener(new RefundReasonDialogFragment.ReasonSelectListener() {
            @Override
            public void onReasonSelected(int position) {
                // The pick is stored by isRefundApplicable, not by apply type.
                if (((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
                    fullReasonIndex = position;
                } else {
                    partialReasonIndex = position;
                }
                // A non-negative position shows its text, updates the remark hint and reveals the
                // remark box and photo picker; a negative one hides both.
                if (position >= 0) {
                    refundReasonContent.setText(total.getReasons().get(position).getReason());
                    setRemarkRequired(position == total.getReasons().size() - 1);
                    otherReasonLayout.setVisibility(View.VISIBLE);
                    imagePicker.setVisibility(View.VISIBLE);
                } else {
                    otherReasonLayout.setVisibility(View.GONE);
                    imagePicker.setVisibility(View.GONE);
                }
                // scroll once the new layout has been applied
                new Handler().post(new PartialRefundDelayedRunnable(this::scrollToBottom));
            }

            public final void scrollToBottom() {
                // Guards against the view field being null when the posted scroll runs.
                if (scrollView != null) {
                    scrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    /**
     * Offers a fallback normal refund: the right button submits through submitRefundWithImages or
     * submitRefundWithRemark, whichever refund-applicable selects, whatever isOnlineCancelable
     * returns, using the current indexes, remark and compressed photos. It logs the same show
     * event as showEmptyView.
     */
    public void showNormalRefundDialog() {
        Bundle arguments = CommonDialog.createArguments();
        arguments.putString("title", "选择普通退款");
        arguments.putString("infoText", "当前订单已经开始配送，无法极速退款，是否选择普通退款，需要商家统一后退款");
        arguments.putString("leftText", "不用了");
        arguments.putString("rightText", "普通退款");
        arguments.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getContext(), arguments);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
                    ((PartialRefundPresenter) mPresenter).submitRefundWithImages(orderId, fullReasonIndex, refundRemark, imagePicker.getCompressedFiles());
                } else {
                    ((PartialRefundPresenter) mPresenter).submitRefundWithRemark(orderId, partialReasonIndex, refundRemark, imagePicker.getCompressedFiles(),
                            selectedProductIds);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        StatReporter2.sendStatistic("onlinerefundpg.allrefundwindows", "show");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == OrderResources.IdRes2.canelorder_actionbar_back) {
            getActivity().finish();
        } else if (view.getId() == OrderResources.IdRes2.submit_layout_tv || view.getId() == OrderResources.IdRes2.submit_layout) {
            ((PartialRefundPresenter) mPresenter).refreshRefundView();
        } else if (view.getId() == OrderResources.IdRes2.refund_shop_phone) {
            ((PartialRefundPresenter) mPresenter).callShortNumber((String) shopPhone.getTag(), orderId);
            StatReporter2.sendStatistic("onlinerefundpg.callshopbtn", "click");
        } else if (view.getId() == OrderResources.IdRes2.refund_all_unselected) {
            // Acts only outside refund-applicable mode, where this icon is the one shown.
            if (!((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
                ((PartialRefundPresenter) mPresenter).loadRefundDetail(orderId);
                StatReporter2.sendStatistic("onlinerefundpg.allrefundbtn", "click");
            }
        } else if (view.getId() == OrderResources.IdRes2.refund_all_selected) {
            // Acts only in refund-applicable mode, where this icon is the one shown.
            if (((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
                ((PartialRefundPresenter) mPresenter).cancelRefund(orderId, selectedProductIds);
                StatReporter2.sendStatistic("onlinerefundpg.partialrefundtabbtn", "click");
            }
        } else if (view.getId() == OrderResources.IdRes2.refund_reason_content) {
            // Skipped when isRapidClick(1000L) returns true, so repeated taps do not reopen the
            // reason dialog.
            if (!TimeFormatter.isRapidClick(1000L)) {
                ((PartialRefundPresenter) mPresenter).showRefundDialog();
                if (((PartialRefundPresenter) mPresenter).isRefundApplicable()) {
                    StatReporter2.sendStatistic("onlinerefundpg.selectallrefundreasonbtn", "click");
                } else {
                    StatReporter2.sendStatistic("onlinerefundpg.selectpartialrefundreasonbtn", "click");
                }
            }
        } else if (view.getId() == OrderResources.IdRes2.refund_fast_mark) {
            // Logs an event chosen by cancel type, then routes to the URL stored in the tag when
            // it is non-empty.
            if ("2".equals(getActivity().getIntent().getStringExtra(CANCEL_TYPE_KEY))) {
                StatReporter2.sendStatistic("orderdetailpg.requestrefundpg.speedrefundplus.protocol", "show");
            } else {
                StatReporter2.sendStatistic("orderdetailpg.cancelorderpg.speedrefund.protocol", "show");
            }
            if (!TextUtils.isEmpty((String) view.getTag())) {
                UrlRouter.route((String) view.getTag(), getContext());
            }
        }
    }

    @Override
    public String getUTPageName() {
        return "Page_SeedRefund";
    }
}

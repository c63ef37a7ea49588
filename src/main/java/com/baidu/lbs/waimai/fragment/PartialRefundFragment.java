/*
 * Shows a refund request screen for one order, where the user can switch between a full and a
 * partial refund, pick items, choose a reason, type details and attach photos. The fragment is the
 * view half of an MVP pair: onCreateView binds the views and asks the presenter to load
 * full-refund data, and the presenter answers through the show methods, initNetLayout or
 * onNoDataDeal with a result model. The fragment keeps the user's choices across reloads: the
 * selected product ids, a separate reason index for each refund mode, and the reason text.
 * submitVerify reads these choices, checks them and then calls the matching presenter submit
 * method. Camera results and permission results are forwarded to the image picker, and onDestroy
 * clears the product data stored in OrderPreviewCalculator.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.PartialRefundActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImagePickViewGroup;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.model.OrderProduct;
import com.baidu.lbs.waimai.model.OrderProductBase;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.PartialRefundListModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.lbs.waimai.widget.order.OrderPreviewCalculator;
import com.baidu.lbs.waimai.widget.order.PartialRefundDishContainer;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import gpt.PartialRefundPresenter;
import gpt.PartialRefundView;
import gpt.ButtonTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
public class PartialRefundFragment extends MVPBaseFragment<PartialRefundView,
        PartialRefundPresenter> implements View.OnClickListener, PartialRefundView{

    private View rootView;
    /**
     * 基础数据
     */
    private String orderId; // 订单ID
    /**
     * Defaults to "0", but onCreate replaces it with the intent extra; it is passed unchanged to
     * the presenter only when a full refund is submitted.
     */
    private String cancelType = "0"; // 取消类型
    /**
     * Updated with trimmed text while the user types, then overwritten with the raw editor text by
     * submitVerify just before a submit.
     */
    private String refundReasonText = ""; // 退款理由输入框
    private String title; // 标题
    /**
     * Index into the result's reason list, where -1 means nothing is chosen; the last index is the
     * "other" reason, which needs typed text.
     */
    private int selectedReasonIndex = -1; // 部分退款：理由的选中位置
    /**
     * Kept apart from selectedReasonIndex so that switching between the two modes keeps each
     * mode's own choice.
     */
    private int selectedReasonIndexOfType0 = -1; // 全额退款：理由的选中位置
    /**
     * Id string taken from the dish container; while it is empty, a partial refund cannot be
     * submitted.
     */
    private String refundProductIds = ""; // 待退款商品id

    /**
     * ActionBar
     */
    private TextView submitButton; // 退款申请提交按钮
    private ImageButton backButton; // 返回按钮
    private TextView titleView; // 标题

    /**
     * View
     */
    private TextView shopNameView; // 店铺名称
    private TextView shopTipView; // 店铺提示
    private ImageButton phoneButton; // 店铺电话

    private TextView allRefundView; // 全额退款
    private TextView partialRefundView; // 部分退款

    private PartialRefundDishContainer dishContainer; // 商品列表适配控件

    private TextView refundMoneyTitleView; // 退款金额标题
    private TextView partialRefundTipView; // 部分退款：规则提示
    private TextView allRefundTipView; // 全额退款：规则提示
    private TextView refundPriceView; // 退款价格

    private RelativeLayout refundReasonLayout; // 退款理由布局
    private TextView refundReasonContentView; // 退款理由
    private EditText refundReasonInputer; // 退款理由的编辑框
    private TextView refundInputerLimitView; // 退款理由的长度限制

    private LinearLayout refundLayout; // 完整容器布局

    private ImagePickViewGroup imagePickView;

    /**
     * Created on first use by showRefundTipPopupWindow and reused after that.
     */
    private ServiceInfoPopup tipPopupWindow; // 退款提示弹框

    private ErrorView errorView; // 错误页

    private PullToRefreshScrollView refundScrollView; // 滚动容器
    private LinearLayout refundContentLayout; // 退款页容器

    /**
     * Created once in showReasonDialog and reused on each later open, with fresh data set each
     * time.
     */
    private RefundReasonDialogFragment reasonDialog;   //理由弹框


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra keys must match those written by toPartialRefundFragment, the launcher of this
        // screen.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id"); // 订单id
            cancelType = intent.getStringExtra("cancel_type"); // 取消类型
            title = intent.getStringExtra("title");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found and the first load starts only the first time; when the view is
        // recreated, the cached root is returned without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.partial_refund_fragment, container, false);
            refundLayout = (LinearLayout) rootView.findViewById(R.id.refund_layout); // 主体容器

            // Action Bar
            submitButton = (TextView) rootView.findViewById(R.id.canelorder_actionbar_submit); // 提交按钮
            // Stays hidden until initNetLayout shows it after data has loaded, so nothing can be
            // submitted before a result exists.
            submitButton.setVisibility(View.GONE);
            backButton = (ImageButton) rootView.findViewById(R.id.canelorder_actionbar_back); // 返回按钮
            titleView = (TextView) rootView.findViewById(R.id.title); //标题

            shopNameView = (TextView) rootView.findViewById(R.id.shop_name);
            shopTipView = (TextView) rootView.findViewById(R.id.shop_tip);
            phoneButton = (ImageButton) rootView.findViewById(R.id.shop_phone);

            allRefundView = (TextView) rootView.findViewById(R.id.all_refund);
            partialRefundView = (TextView) rootView.findViewById(R.id.partial_refund);
            dishContainer = (PartialRefundDishContainer) rootView.findViewById(R.id.dish_container);

            refundMoneyTitleView = (TextView) rootView.findViewById(R.id.refund_money_title);
            partialRefundTipView = (TextView) rootView.findViewById(R.id.partial_refund_tip);
            allRefundTipView = (TextView) rootView.findViewById(R.id.all_refund_tip);
            refundPriceView = (TextView) rootView.findViewById(R.id.refund_price);

            refundReasonLayout = (RelativeLayout) rootView.findViewById(R.id.refund_reason_layout);
            refundReasonContentView = (TextView) rootView.findViewById(R.id.refund_reason_content);
            refundReasonInputer = (EditText) rootView.findViewById(R.id.refund_reason_inputer);
            refundInputerLimitView = (TextView) rootView.findViewById(R.id.refund_inputer_litmit);

            refundScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.refund_scroll);
            refundScrollView.setPullToRefreshEnabled(false);//禁用下拉刷新
            refundContentLayout = (LinearLayout) rootView.findViewById(R.id.refund_content_layout);

            // Error
            errorView = (ErrorView) rootView.findViewById(R.id.error);

            // image 上传控件
            imagePickView = (ImagePickViewGroup) rootView.findViewById(R.id.refund_img_container);
            // Must be called before bindListeners attaches the image listener and before any
            // camera or permission result is forwarded.
            imagePickView.onCreate(); // 初始化

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                // Fallback title used when the intent carries no title or an empty one.
                titleView.setText("申请退款");
            }

            bindListeners();
            // The screen always opens in full-refund mode; the user reaches partial mode through
            // the partial_refund button or by changing item selections.
            mPresenter.loadAllRefund(orderId);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatUtils.sendStatistic("onlinerefundpg", "ready");
    }

    private void bindListeners() {

        // The custom lengthFilter below caps the text at 50 characters and shows a toast when
        // input is cut.
        refundReasonInputer.setFilters(new InputFilter[]{lengthFilter}); // 设置长度限制

        refundReasonInputer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counter of characters left, tied to the same limit of 50 as lengthFilter; for
                // example, 12 typed characters show "38".
                refundInputerLimitView.setText(String.valueOf(50 - s.length()));

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    refundReasonText = s.toString().trim();
                }

            }
        });

        // 滑动事件监听
        refundScrollView.setOnScrollListener(new PullToRefreshScrollView.b() {
            // Left empty, so only b() on this listener has an effect.
            @Override
            public void a() {

            }

            @Override
            public void b() {
                // 取消键盘
                if (DensityUtils.isSoftInputShowing(getActivity())) {
                    DensityUtils.hideSoftInput(getActivity());
                }
            }
        });

        // Returns false so that the touch still reaches the child views after the keyboard is
        // hidden.
        refundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 键盘事件
                if (DensityUtils.isSoftInputShowing(getActivity())) {
                    DensityUtils.hideSoftInput(getActivity());
                }
                return false;
            }
        });

        // 返回按钮
        backButton.setOnTouchListener(new ButtonTouchListener());
        backButton.setOnClickListener(this);

        // 提交按钮
        submitButton.setOnTouchListener(new ButtonTouchListener());
        submitButton.setOnClickListener(this);

        // 店铺电话
        phoneButton.setOnTouchListener(new ButtonTouchListener());
        phoneButton.setOnClickListener(this);

        // 全额。部分 两个按钮
        allRefundView.setOnTouchListener(new ButtonTouchListener());
        allRefundView.setOnClickListener(this);
        partialRefundView.setOnTouchListener(new ButtonTouchListener());
        partialRefundView.setOnClickListener(this);

        // 部分退款规则提示
        partialRefundTipView.setOnTouchListener(new ButtonTouchListener());
        partialRefundTipView.setOnClickListener(this);

        // 退款原因
        refundReasonLayout.setOnTouchListener(new ButtonTouchListener());
        refundReasonLayout.setOnClickListener(this);

        imagePickView.setOnImageOperListener(imageOperListener);
    }

    /**
     * Returns null.
     */
    @Override
    public String getCurrentReference() {
        return null;
    }


    /**
     * 启动Activity的关键跳转点
     */
    public static void toPartialRefundFragment(Context context, String orderId, String cancelType, String title) {
        // Writes the three extras that onCreate reads back when PartialRefundActivity hosts this
        // fragment.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("cancel_type", cancelType);
        intent.putExtra("title", title);
        intent.setClass(context, PartialRefundActivity.class);
        context.startActivity(intent);
    }


    // Public Method

    /**
     * Description 退款类型切换效果样式
     *
     * @param type            退款方式（0：全额 1：部分）
     * @param isCanPartRefund 是否可部分退款
     */
    public void setButtonBg(int type, String isCanPartRefund) {
        // Type 0 highlights the full-refund button and any other value highlights the partial one.
        // In both branches the partial button is hidden only when isCanPartRefund is exactly "0";
        // null or any other value shows it. INVISIBLE keeps the button's space in the layout.
        if (type == 0) {
            allRefundView.setBackground(getResources().getDrawable(R.drawable.partial_refund_select_bg));
            partialRefundView.setBackground(getResources().getDrawable(R.drawable.partial_refund_unselect_bg));
            partialRefundView.setVisibility((isCanPartRefund == null || !isCanPartRefund.equals("0")) ?
                    View.VISIBLE : View.INVISIBLE);

            allRefundView.setTextColor(getResources().getColor(R.color.custom_white));
            partialRefundView.setTextColor(getResources().getColor(R.color.waimai_text_black));
        } else {
            allRefundView.setBackground(getResources().getDrawable(R.drawable.partial_refund_unselect_bg));
            partialRefundView.setBackground(getResources().getDrawable(R.drawable.partial_refund_select_bg));
            partialRefundView.setVisibility((isCanPartRefund == null || !isCanPartRefund.equals("0")) ?
                    View.VISIBLE : View.INVISIBLE);

            partialRefundView.setTextColor(getResources().getColor(R.color.custom_white));
            allRefundView.setTextColor(getResources().getColor(R.color.waimai_text_black));
        }
        // 统计可部分退款时的展示
        if (isCanPartRefund != null && isCanPartRefund.equals("1")) {
            StatUtils.sendStatistic("onlinerefundpg.partialrefund", "show");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canelorder_actionbar_back: // 返回按钮
                getActivity().finish();
                break;

            case R.id.canelorder_actionbar_submit: // 提交按钮
                // The presenter decides how to validate and send, and submitVerify is its usual
                // path back into this fragment. The statistic after it is picked by the
                // presenter's current mode.
                mPresenter.submit();

                if (mPresenter.isPartialRefund()) {
                    StatUtils.sendStatistic("onlinerefundpg.partialrefund.submitbtn", "click");
                } else {
                    StatUtils.sendStatistic("onlinerefundpg.allrefund.submitbtn", "click");
                }
                break;
            case R.id.shop_phone: // 联系商家按钮
                // The phone number is read from the tag set in showShopName; if the result had no
                // phone, the tag may still be null.
                mPresenter.callShop((String) phoneButton.getTag(), orderId);

                // 统计：联系商家的次数
                StatUtils.sendStatistic("onlinerefundpg.callshopbtn", "click");
                break;

            case R.id.all_refund: // 全额退款按钮
                // A tap on the mode that is already active does nothing, which avoids a needless
                // reload.
                if (!mPresenter.isPartialRefund()) { // 如果已经是全额退款
                    return;
                }

                mPresenter.loadAllRefund(orderId);

                // 统计全额退款按钮的使用比例
                StatUtils.sendStatistic("onlinerefundpg.allrefundbtn", "click");
                break;

            case R.id.partial_refund: // 部分退款按钮
                if (!mPresenter.isAllRefund()) {
                    return;
                }

                // Passes the currently selected product ids, so the partial view reloads with the
                // user's earlier selection.
                mPresenter.loadPartialRefund(orderId, refundProductIds);

                StatUtils.sendStatistic("onlinerefundpg.partialrefundtabbtn", "click");
                break;

            case R.id.partial_refund_tip: // 部分退款规则提示
                mPresenter.showRefundTip();

                StatUtils.sendStatistic("onlinerefundpg.partialrefund.questionbtn", "click");
                break;
            case R.id.refund_reason_layout:
                mPresenter.showReasonDialog();

                if (mPresenter.isAllRefund()) {
                    StatUtils.sendStatistic("onlinerefundpg.selectallrefundreasonbtn", "click");
                } else {
                    StatUtils.sendStatistic("onlinerefundpg.selectpartialrefundreasonbtn", "click");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Description 设置是否为其他原因"必填"的提示语
     */
    public void setOtherReasonHint(boolean isOtherReason) {
        // The "required" suffix is added in red only when the last, "other" reason is chosen. The
        // hint shows only while the editor is empty.
        if (isOtherReason) {
            StyledTextBuilder textBuilder = new StyledTextBuilder();
            textBuilder.append("请填写详细退款理由");
            textBuilder.appendStyled("  必填", new ForegroundColorSpan(
                            getContext().getResources().getColor(R.color.waimai_red)));

            refundReasonInputer.setHint(textBuilder);
        } else {
            refundReasonInputer.setHint("请填写详细退款理由");
        }

    }

    /**
     * 适配Model数据
     */
    public List<OrderProductContainerModel> adapterOrderProduct(PartialRefundListModel.Result result, List<? extends OrderProductBase> oldList) {
        // A fresh list and fresh wrapper models are built on every call, so two calls never share
        // objects.
        List<OrderProductContainerModel> list = new ArrayList<OrderProductContainerModel>();

        if (oldList == null) {
            // A null source list gives null, not an empty list; showProducts calls this only after
            // checking that the list is not empty.
            return null;
        }

        for (OrderProductBase productBase : oldList) {
            list.add(new OrderProductContainerModel(productBase));
        }


        if (result != null) {
            // 部分退款：回填已选的退款数量
            if (result.getApply_type() == 1 && !Utils.isListEmpty(result.getRefund_products())) {
                for (OrderProduct product : result.getRefund_products()) {
                    // 退款商品的位置下标
                    int productPostion = Integer.valueOf(product.getProduct_index()) - 1;

                    // The count is copied only when the product at that position has the same id,
                    // so a stale or shifted index is ignored.
                    if (list.size() > 0 && list.get(productPostion).getId().equals(product.getId())) {
                        list.get(productPostion).setRefund_number(Integer.valueOf(product.getNumber()));
                    }
                }
            }
        }

        return list;
    }

    /**
     * Description 提交进行前置验证，并通知Presenter提交申请
     *
     * @param result dataModel
     */
    public void submitVerify(PartialRefundListModel.Result result) {

        // 网络状态判断
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            // Checks run in a fixed order: network, then item selection for a partial refund, then
            // the reason. The first failure shows a toast and stops, so nothing is submitted.
            new CustomToast(getContext(), "当前网络不可用，请稍后重试").show();
            return;
        }

        // 如果是部分退款，判断是否选择了退款商品
        if (result.getApply_type() == 1 &&
                TextUtils.isEmpty(refundProductIds)) {

            new CustomToast(getContext(), "请选择退款商品").show();
            return;
        }

        // 退款理由 拼串验证
        if (result != null && result.getReasons() != null) {
            // The same rule holds in both modes: the last reason index counts as "other" and needs
            // non-blank text, and -1 means no reason was chosen. For example, with 4 reasons,
            // index 3 with a blank editor is rejected, while index 1 passes with or without text.
            if (result.getApply_type() == 0) {
                if (selectedReasonIndexOfType0 == (result.getReasons().size() - 1)) {
                    if (refundReasonInputer.getText().toString().trim().isEmpty()) {
                        new CustomToast(getContext(), "请填写详细退款理由").show();
                        return;
                    }

                    // Stores the untrimmed editor text, so leading or trailing spaces are sent
                    // even though the watcher stores a trimmed copy.
                    refundReasonText = refundReasonInputer.getText().toString();
                } else if (selectedReasonIndexOfType0 == -1) {
                    new CustomToast(getContext(), "请选择退款理由").show();
                    return;
                } else { // 其他情况
                    refundReasonText = refundReasonInputer.getText().toString();
                }
            } else { // 部分退款
                if (selectedReasonIndex == (result.getReasons().size() - 1)) {
                    if (refundReasonInputer.getText().toString().trim().isEmpty()) {
                        new CustomToast(getContext(), "请填写详细退款理由").show();
                        return;
                    }

                    refundReasonText = refundReasonInputer.getText().toString();
                } else if (selectedReasonIndex == -1) {
                    new CustomToast(getContext(), "请选择退款理由").show();
                    return;
                } else { // 其他情况
                    refundReasonText = refundReasonInputer.getText().toString();
                }
            }
        }

        // 通知presenter请求数据，不同的退款类型有不同的提交的接口
        if (result.getApply_type() == 1) {   //部分退款
            // 有上传图片，验证是否全部压缩完毕
            if (imagePickView.isSelectImage()) {
                // When photos are selected but not all of them are compressed yet, a toast is
                // shown and nothing is submitted; the user has to tap submit again.
                if (imagePickView.isAllCompress()) {
                    mPresenter.submitPartialRefund(orderId, refundProductIds, selectedReasonIndex,
                            refundReasonText, imagePickView.getUploadImageList());
                } else {
                    new CustomToast(getActivity(), "图片正在压缩中,请稍后提交").show();
                }

            }

            // 无上传图片
            else {
                mPresenter.submitPartialRefund(orderId, refundProductIds, selectedReasonIndex,
                        refundReasonText, null);
            }

        } else { // 全额退款提交申请
            // A full refund sends cancelType, does not send images and uses the full-mode reason
            // index.
            mPresenter.submitAllRefund(orderId, selectedReasonIndexOfType0, refundReasonText, cancelType);
        }
    }

    public void showAllSelectDialog() {
        // Confirmation for the case where selecting every item amounts to a full refund.
        Bundle bundle = ConfirmDialog.createBundle();

        bundle.putString("infoText", "勾选所有商品即为全额退款，您确认要进行全额退款么？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        bundle.putBoolean("rightRed", true);

        final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), bundle);

        confirmDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming switches to full-refund mode by reloading the full-refund data.
                mPresenter.loadAllRefund(orderId);

                confirmDialog.dismiss();


                StatUtils.sendStatistic("onlinerefundpg.allrefundwindows.confirmbtn", "click");
            }

        });

        // The dialog cannot be cancelled, so only its two buttons close it.
        confirmDialog.setCancelable(false);
        confirmDialog.show();

        StatUtils.sendStatistic("onlinerefundpg.allrefundwindows", "show");

    }

    // Method from Interface
    @Override
    public void onNoDataDeal(final boolean isPartialRefund) {
        // Hides the content and the submit button and shows the error page; initNetLayout undoes
        // this once a later load succeeds.
        refundScrollView.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        errorView.setVisibility(View.VISIBLE);
        errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新请求数据
                if (isPartialRefund) { // 部分退款
                    // The retry reloads the mode that failed, using the current product ids for a
                    // partial refund.
                    mPresenter.loadPartialRefund(orderId, refundProductIds);
                } else { // 全额退款
                    mPresenter.loadAllRefund(orderId);
                }

            }
        });

        // The toast is skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            new CustomToast(getActivity(), "退款信息获取失败").show(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 系统相机拍照返回
            case 1: {
                // Only request code 1 is handled here. A cancel refreshes the picker's display,
                // and any other result hands the captured photo to the picker.
                if (resultCode == Activity.RESULT_CANCELED) { // 拍照取消
                    imagePickView.refreshShowStatus();
                } else {
                    imagePickView.onPhotoCaptured();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result is forwarded to the image picker's permission manager, and super
        // is not called.
        imagePickView.getPermissionsManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imagePickView.onDestroy();
        // Clears the product list that showProducts stored through
        // OrderPreviewCalculator.setProducts.
        OrderPreviewCalculator.reset();//重置操作
    }

    /**
     * Description 继承BaseFragment，创建MVP所需要的Presenter
     *
     * @return
     */
    @Override
    protected PartialRefundPresenter createPresenter() {
        return new PartialRefundPresenter(this);
    }

    @Override
    public void showShopName(PartialRefundListModel.Result result) {
        // Each field is applied only when it is not empty, so an empty value leaves the previous
        // text or tag in place.
        if (result.getPhone_info() != null) {
            // 店铺名称
            if (!TextUtils.isEmpty(result.getPhone_info().getShop_name())) {
                shopNameView.setText(result.getPhone_info().getShop_name());
            }
            // 店铺提示语
            if (!TextUtils.isEmpty(result.getPhone_info().getPrompt())) {
                shopTipView.setText(result.getPhone_info().getPrompt());
            }
            // 电话号码
            if (!TextUtils.isEmpty(result.getPhone_info().getPhone())) {
                // Stored as a tag and read back when shop_phone is clicked.
                phoneButton.setTag(result.getPhone_info().getPhone());
            }
        }
    }

    @Override
    public void showSelectButton(PartialRefundListModel.Result result) {
        // Updates the mode buttons with the result's mode and its permission for a partial refund.
        setButtonBg(result.getApply_type(), result.getIs_can_partrefund());
    }

    @Override
    public void showProducts(PartialRefundListModel.Result result) {
        // When the result has no products, the dish list and listener are left as they were and
        // refundProductIds is not updated.
        if (result.getTotal_products() != null && result.getTotal_products().size() > 0) {

            // 保存商品数据
            OrderPreviewCalculator.setProducts(adapterOrderProduct(result, result.getTotal_products()));
            dishContainer.setData(adapterOrderProduct(result, result.getTotal_products()),
                    result.getApply_type() == 0, this);
            // Takes the container's own view of the selected ids after filling it, so later
            // submits and reloads start from that value.
            refundProductIds = dishContainer.getRefund_products();

            // 退款商品的选择监听
            dishContainer.setRefundDishButtonListener(new PartialRefundDishContainer.RefundProductsListener() {

                @Override
                public void onRefundProductsChanged(String refundProducts) {
                    // Each change in item selection stores the new ids and reloads the
                    // partial-refund data, so the amount and tips shown stay in step with the
                    // selection.
                    refundProductIds = refundProducts;

                    mPresenter.loadPartialRefund(orderId, refundProducts); // 刷新操作

                    StatUtils.sendStatistic("onlinerefundpg.selectpartialrefunditems", "click");
                }
            });
        }
    }

    /**
     * 显示退款金额及提示框
     *
     * @param result
     */
    @Override
    public void showRefundMoney(PartialRefundListModel.Result result) {
        // 退款金额 标题
        if (result.getApply_type() == 0) {
            // A full refund shows a plain title; a partial refund adds the server prompt in the
            // refund_tip style, or an empty string when refund_info is absent.
            refundMoneyTitleView.setText("退款金额");
        } else {
            StyledTextBuilder textBuilder = new StyledTextBuilder();
            textBuilder.append("退款金额");
            textBuilder.appendStyled(" " + (result.getRefund_info() != null
                            ? result.getRefund_info().getPrompt() : ""),
                    new TextAppearanceSpan(getContext(), R.style.refund_tip));

            refundMoneyTitleView.setText(textBuilder);
        }

        // 金额下方提示
        if (result.getApply_type() == 0) {
            // Only one of the two tip views is visible at a time, matching the mode. Only the
            // partial tip reacts to clicks, which show the refund rule popup.
            partialRefundTipView.setVisibility(View.GONE);
            allRefundTipView.setVisibility(View.VISIBLE);

            // Money下 提示
            if (result.getRefund_info() != null &&
                    !TextUtils.isEmpty(result.getRefund_info().getRule_tip())) {
                // When the rule tip is empty, the view keeps its earlier text.
                allRefundTipView.setText(result.getRefund_info().getRule_tip());
            }
        } else {
            allRefundTipView.setVisibility(View.GONE);
            partialRefundTipView.setVisibility(View.VISIBLE);

            // Money下 提示
            if (result.getRefund_info() != null &&
                    !TextUtils.isEmpty(result.getRefund_info().getRule_tip())) {
                partialRefundTipView.setText(result.getRefund_info().getRule_tip());
            }
        }

        // 退款金额
        if (result.getRefund_info() != null &&
                !TextUtils.isEmpty(result.getRefund_info().getRefund_price())) {
            StyledTextBuilder textBuilder = new StyledTextBuilder();
            // The currency sign and the amount use two text styles; when the price is empty, the
            // earlier amount stays on screen.
            textBuilder.appendStyled("¥ ", new TextAppearanceSpan(getContext(),
                    R.style.refundMoneyFlag));
            textBuilder.appendStyled(result.getRefund_info().getRefund_price(),
                    new TextAppearanceSpan(getContext(), R.style.refundMoney));

            refundPriceView.setText(textBuilder);
        }
    }

    @Override
    public void showSelectReason(PartialRefundListModel.Result result) {
        // Shows the reason stored for the result's mode, or clears the text when that index is -1.
        if (result.getApply_type() == 0) {
            if (selectedReasonIndexOfType0 == -1) {
                refundReasonContentView.setText("");
            } else {
                refundReasonContentView.setText(result.getReasons().get(selectedReasonIndexOfType0));
            }
        } else {
            if (selectedReasonIndex == -1) {
                refundReasonContentView.setText("");
            } else {
                refundReasonContentView.setText(result.getReasons().get(selectedReasonIndex));
            }
        }
    }

    @Override
    public void showOtherReason(PartialRefundListModel.Result result) {
        if (result.getApply_type() == 0) {
            // Shows the required hint again after a reload when the stored index is the last,
            // "other" reason.
            if (selectedReasonIndexOfType0 == (result.getReasons().size() - 1)) {
                setOtherReasonHint(true);
            } else {
                setOtherReasonHint(false);
            }
        } else {
            if (selectedReasonIndex == (result.getReasons().size() - 1)) {
                setOtherReasonHint(true);
            } else {
                setOtherReasonHint(false);
            }
        }
    }

    @Override
    public void showImageGroup() {
        // Photos can be attached only in partial mode; full mode hides the picker.
        if(mPresenter.isAllRefund()){
            imagePickView.setVisibility(View.GONE);
        }else{
            imagePickView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initNetLayout() {
        // Reverses onNoDataDeal: shows the content and the submit button and hides the error page.
        refundContentLayout.setVisibility(View.VISIBLE);
        refundScrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * ---------------------------------------------------------------------------------------
     * Listener Handler
     */

    /**
     * 输入长度限制
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(50) {
        // Returning null keeps the source as typed, returning "" blocks it, and a subsequence cuts
        // it to fit. For example, with 45 characters present and none being replaced, allowLength
        // is 5; pasting 8 characters shows the toast and keeps the first 5.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // 允许输入的字符长度
            int allowLength = 50 - (dest.length() - (dend - dstart));

            // The toast appears whenever input is cut, including when nothing at all can be added.
            if (allowLength < (end - start)) {

                new CustomToast(getActivity(), "最多输入50个字").show();
            }

            if (allowLength <= 0) {
                return "";
            } else if (allowLength >= (end - start)) { // 允许输入的字符长度，大于string的长度
                return null;
            } else {
                return source.subSequence(start, allowLength + start);
            }
        }
    };

    private ImagePickViewGroup.OnImageOperListener imageOperListener = new ImagePickViewGroup.OnImageOperListener() {

        @Override
        public void onImagesChosen() {

        }

        @Override
        public void onImageDeleted() {

        }

        @Override
        public void onPhotoTaken(File fileResource) {
            // Starts the camera with this fragment, so the photo returns through onActivityResult.
            ImageFileHelper.startCamera(PartialRefundFragment.this, fileResource);
        }
    };

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    public void showRefundTipPopupWindow(String refund_poop){
        // An empty value does nothing; otherwise the popup is shown first and then told to load
        // the given content.
        if(!TextUtils.isEmpty(refund_poop)){
            if(tipPopupWindow == null){
                tipPopupWindow = new ServiceInfoPopup(getActivity());

            }

            tipPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0 );
            tipPopupWindow.setUrl(refund_poop);
            tipPopupWindow.load();

        }

    }

    public void showReasonDialog(final PartialRefundListModel.Result result){
        // With no result or no reasons, no dialog is opened.
        if( result == null || result.getReasons() == null )
            return;

        if(reasonDialog == null){
            reasonDialog = new RefundReasonDialogFragment();
        }

        // Picks the stored index for the result's mode, so the dialog opens with the earlier
        // choice already marked.
        int selectedIndex = -1;
        if( result.getApply_type() == 0 ) {
            selectedIndex = selectedReasonIndexOfType0;
        }else {
            selectedIndex = selectedReasonIndex;
        }
        reasonDialog.setData(result.getReasons(), selectedIndex);

        reasonDialog.show(getFragmentManager(), "refundReasonDialog");

        // The listener is set after show and again on every open, replacing the earlier one; it
        // captures this call's result.
        reasonDialog.setDialogFragmentDisMissListener(new RefundReasonDialogFragment.DismissListener() {
            @Override
            public void onDismiss(int position) {
                // The index is stored by the presenter's current mode, so it goes to the same
                // field that submitVerify and showSelectReason read for that mode.
                if( mPresenter.isAllRefund() ){
                    selectedReasonIndexOfType0 = position;
                }else {
                    selectedReasonIndex = position;
                }
                // A negative position leaves the shown reason text as it was but is still stored,
                // so submitVerify will ask for a reason.
                if(position >= 0){
                    refundReasonContentView.setText(result.getReasons().get(position));
                }

                // 其他原因的判断
                if ( position == (result.getReasons().size() - 1)) {
                    setOtherReasonHint(true);
                } else {
                    setOtherReasonHint(false);
                }
            }
        });

    }

}

/*
 * Runs the refund request screen for one order and switches between a whole-order refund and a
 * per-item refund. onCreate reads the order id, cancel type and title from the host activity's
 * intent. onCreateView inflates and wires the layout once, then asks the PartialRefundPresenter
 * for the whole-order refund data. The presenter answers through the PartialRefundView callbacks,
 * such as showContent, showRefundDishes, showRefundPrice and showSelectedReason, each given a
 * PartialRefundListModel.Result whose apply type 0 means whole-order and 1 means per-item. The two
 * modes share fields for the selected product ids, one reason index per mode and the typed reason
 * text, and submitRefund checks all of these before passing them to the presenter.
 */
package com.rallavik.order.fragment;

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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.PartialRefundActivity;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.OrderProduct;
import com.rallavik.order.model.OrderProductBase;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.order.model.PartialRefundListModel;
import com.rallavik.order.view.ImagePickViewGroup;
import com.rallavik.order.view.PartialRefundDishContainer;
import com.rallavik.order.view.PartialRefundView;

import trace.ImageUploadHelper;
import trace.PartialRefundPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 退款功能
 */
public class PartialRefundFragment extends MVPBaseFragment implements View.OnClickListener, PartialRefundView {

    /**
     * 订单ID
     */
    private static final String ORDER_ID_KEY = "order_id";
    /**
     * 取消订单的类型
     */
    private static final String CANCEL_TYPE_KEY = "cancel_type";
    /**
     * 标题名
     */
    private static final String TITLE_KEY = "title";

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 最大退款理由长度
     */
    private static final int MAX_REFUND_REASON_LENGTH = 50;
    /**
     * 取消订单的类型
     */
    private String cancelType = "0";
    /**
     * 标题名
     */
    private String pageTitle;
    /**
     * 根View
     */
    private View rootView;
    /**
     * 根布局
     */
    private LinearLayout refundLayout;
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 提交按钮
     */
    private TextView submitButton;
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 店铺名称
     */
    private TextView shopNameView;
    /**
     * 提示信息
     */
    private TextView shopTipView;
    /**
     * 电话图标
     */
    private ImageView shopPhoneView;
    /**
     * 仅支持全额退款的布局
     */
    private View onlyAllRefundView;

    /**
     * 全额和部分退款布局
     */
    private View allPartialRefundLayout;

    /**
     * 全额退款按钮
     */
    private TextView allRefundView;

    /**
     * 部分退款按钮
     */
    private TextView partialRefundView;

    /**
     * 商品列表
     */
    private PartialRefundDishContainer dishContainer;

    /**
     * 退款金额标题
     */
    private TextView refundMoneyTitleView;
    /**
     * 退款tip
     */
    private TextView refundTipView;

    /**
     * 退款价格
     */
    private TextView refundPriceView;

    /**
     * 退款选择理由布局
     */
    private RelativeLayout refundReasonLayout;

    /**
     * 退款理由
     */
    private TextView refundReasonContent;

    /**
     * 退款理由输入框
     */
    private EditText refundReasonInputer;

    /**
     * 退款输入框提示
     */
    private TextView refundInputLimitView;

    /**
     * 图片
     */
    private ImagePickViewGroup imagePickView;

    /**
     * 刷新错误显示
     */
    private ErrorView errorView;

    /**
     * Holds the scrollable body. Pull-to-refresh is turned off in onCreateView, showLoadError
     * hides this view and showContent shows it again.
     */
    private PullToRefreshScrollView scrollView;

    /**
     * Created on the first showReasonDialog call and reused on every later call.
     */
    private RefundReasonDialogFragment refundReasonDialog;

    /**
     * Starts GONE and only showContent makes it visible, so the body stays hidden until the
     * presenter has delivered data.
     */
    private LinearLayout contentLayout;

    /**
     * 退款原因
     */
    private String refundReason = "";

    /**
     * 部分退款原因序号
     */
    private int partialReasonIndex = -1;
    /**
     * 全部退款原因序号
     */
    private int wholeReasonIndex = -1;

    /**
     * 选中商品的id
     */
    private String selectedProductIds = "";

    /**
     * createRefundPresenter is protected, so a subclass can override it. Every cast of mPresenter
     * in this class assumes the result is a PartialRefundPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createRefundPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match the ones launch writes. getStringExtra returns null for an absent key,
        // and that null replaces the field defaults, including cancelType's "0".
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra(ORDER_ID_KEY);
            cancelType = intent.getStringExtra(CANCEL_TYPE_KEY);
            pageTitle =  intent.getStringExtra(TITLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // The tree is inflated, wired and loaded only while rootView is null. When the view is
        // created again, the same tree comes back with its listeners and data, and no second load
        // request is made.
        if (rootView == null) {
            rootView = inflater.inflate(OrderResources.Layout.order_partial_refund_fragment, container, false);
            refundLayout = (LinearLayout) rootView.findViewById(OrderResources.Id.refund_layout);
            errorView = (ErrorView) rootView.findViewById(OrderResources.Id.error);
            scrollView = (PullToRefreshScrollView)
                    rootView.findViewById(OrderResources.Id.refund_scroll);
            scrollView.setPullToRefreshEnabled(false);
            contentLayout =
                    (LinearLayout) rootView.findViewById(OrderResources.Id.refund_content_layout);
            // The content and the submit button stay hidden until showContent runs after a
            // successful load.
            contentLayout.setVisibility(View.GONE);
            submitButton = (TextView) rootView.findViewById(OrderResources.Id.canelorder_actionbar_submit);
            submitButton.setVisibility(View.GONE);
            backButton = (ImageButton) rootView.findViewById(OrderResources.Id.canelorder_actionbar_back);
            titleView = (TextView) rootView.findViewById(OrderResources.Id.title);
            shopNameView = (TextView)rootView.findViewById(OrderResources.Id.shop_name);
            shopTipView = (TextView)rootView.findViewById(OrderResources.Id.shop_tip);
            shopPhoneView = (ImageView)rootView.findViewById(OrderResources.Id.shop_phone);
            onlyAllRefundView = rootView.findViewById(OrderResources.Id.only_all_refund);
            allPartialRefundLayout = rootView.findViewById(OrderResources.Id.all_partial_refund_layout);
            allRefundView = (TextView)rootView.findViewById(OrderResources.Id.all_refund);
            partialRefundView = (TextView)rootView.findViewById(OrderResources.Id.partial_refund);
            dishContainer = (PartialRefundDishContainer)rootView.findViewById(OrderResources.Id.dish_container);

            refundMoneyTitleView = (TextView)rootView.findViewById(OrderResources.Id.refund_money_title);
            refundTipView = (TextView)rootView.findViewById(OrderResources.Id.refund_tip);
            refundPriceView = (TextView)rootView.findViewById(OrderResources.Id.refund_price);
            refundReasonLayout = (RelativeLayout)rootView.findViewById(OrderResources.Id.refund_reason_layout);
            refundReasonContent = (TextView)rootView.findViewById(OrderResources.Id.refund_reason_content);

            refundReasonInputer = (EditText)rootView.findViewById(OrderResources.Id.refund_reason_inputer);
            refundInputLimitView = (TextView)rootView.findViewById(OrderResources.Id.refund_inputer_litmit);

            imagePickView = (ImagePickViewGroup)rootView.findViewById(OrderResources.Id.refund_img_container);
            // Registers the picker on its event bus. onDestroy calls release on the same picker.
            imagePickView.registerEventBus();

            // Uses the title from the launch intent and falls back to a built-in title when it is
            // null or empty.
            if (!TextUtils.isEmpty(pageTitle)) {
                titleView.setText(pageTitle);
            }else {
                titleView.setText("申请退款");
            }
            // Listeners are attached before the first load. The first load always asks for
            // whole-order data; per-item data is requested later, from a tab click or a dish
            // selection.
            setupListeners();

            ((PartialRefundPresenter)mPresenter).loadAllRefund(orderId);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the page-ready statistic each time a view is created for this fragment.
        StatUtils.sendStatistic("onlinerefundpg","ready");
    }

    /**
     * Does the same job as the stock length filter, with one addition: it shows a toast whenever
     * the input is cut short.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_REFUND_REASON_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source,int start,int end, Spanned dest, int dstart, int dend) {
            // keep is the room left after the replaced span is removed. With 48 characters in
            // dest, none of them replaced, and 5 characters pasted, keep = 50 - 48 = 2. A toast is
            // shown and only the first 2 pasted characters go in.
            int keep = MAX_REFUND_REASON_LENGTH - (dest.length() - (dend - dstart));
            if (keep < end - start) {
                new CustomToast(getActivity(),"最多输入50个字").show();
            }
            // Returning an empty string rejects the whole insertion. Returning null tells the
            // framework to accept the source unchanged.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    };

    private void setupListeners() {
        // setFilters replaces any filters the layout already set, including a maxLength attribute.
        refundReasonInputer.setFilters(new InputFilter[]{lengthFilter});
        refundReasonInputer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are left. For example, 12 typed characters display 38.
                refundInputLimitView.setText(String.valueOf(MAX_REFUND_REASON_LENGTH - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Stores the trimmed text. submitRefund later overwrites refundReason with the
                    // untrimmed input before sending it.
                    refundReason = s.toString().trim();
                }
            }
        });
        // Of these overrides, only b does anything: it hides the soft keyboard if it is showing.
        // Both a overrides are empty.
        scrollView.setOnScrollListener(new PullToRefreshScrollView.b() {
            @Override
            public void a(int status, int l, int t, int oldl) {
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
                if (WMUtils.isShowInputMethod(getActivity())) {
                    WMUtils.hideInputMethod(getActivity());
                }
            }
        });

        // Touches on the root layout hide the soft keyboard. Returning false leaves the event
        // unconsumed, so the layout's normal touch handling still runs.
        refundLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (WMUtils.isShowInputMethod(getActivity())) {
                    WMUtils.hideInputMethod(getActivity());
                }
                return false;
            }
        });

        backButton.setOnTouchListener(new AlphaOnTouchListener());
        // Every click listener set here is this fragment, and onClick tells the sources apart by
        // view id.
        backButton.setOnClickListener(this);

        submitButton.setOnTouchListener(new AlphaOnTouchListener());
        submitButton.setOnClickListener(this);
        shopPhoneView.setOnTouchListener(new AlphaOnTouchListener());
        shopPhoneView.setOnClickListener(this);

        onlyAllRefundView.setOnClickListener(this);

        allRefundView.setOnClickListener(this);
        partialRefundView.setOnClickListener(this);
        refundReasonLayout.setOnTouchListener(new AlphaOnTouchListener());
        refundReasonLayout.setOnClickListener(this);

        imagePickView.setOnImageOperListener(imageOperListener);
    }

    /**
     * Only onPhotoTaken acts: it hands the target file and this fragment to
     * ImageUploadHelper.takePhoto. The camera result is handled in onActivityResult under request
     * code 1.
     */
    private ImagePickViewGroup.ImageOperListener imageOperListener = new ImagePickViewGroup.ImageOperListener() {

        @Override
        public void onImagesChosen() {

        }

        @Override
        public void onImageDeleted() {

        }

        @Override
        public void onPhotoTaken(File file) {
            ImageUploadHelper.takePhoto(PartialRefundFragment.this, file);
        }
    };

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Starts PartialRefundActivity with the three extras that onCreate reads back from the host
     * activity's intent. The fragment itself is not created here.
     */
    public static void launch(Context context, String order_id, String cancelType, String title) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID_KEY, order_id);
        intent.putExtra(CANCEL_TYPE_KEY, cancelType);
        intent.putExtra(TITLE_KEY, title);
        intent.setClass(context, PartialRefundActivity.class);
        context.startActivity(intent);
    }


    /**
     * Mode 0 is the whole-order refund and any other value is treated as per-item. In whole-order
     * mode the two-tab switcher appears only when isCanPartRefund is exactly "1"; otherwise the
     * single whole-refund control replaces it. The selected tab gets the highlight drawable and
     * white text, and the other tab loses its background and turns black.
     */
    public void applyRefundMode(int mode, String isCanPartRefund) {
        if (mode == 0) {//全部退款
            if (!TextUtils.isEmpty(isCanPartRefund) && "1".equals(isCanPartRefund)) {//支持部分退款的情况
                allPartialRefundLayout.setVisibility(View.VISIBLE);
                onlyAllRefundView.setVisibility(View.GONE);
                allRefundView.setBackground(getResources().getDrawable(OrderResources.Drawable2.partial_refund_select_bg));
                partialRefundView.setBackground(null);
                allRefundView.setTextColor(getResources().getColor(OrderResources.Colors.custom_white));
                partialRefundView.setTextColor(getResources().getColor(OrderResources.Colors.waimai_text_black));
                StatUtils.sendStatistic("onlinerefundpg.partialrefund","show");
            } else { //不支持部分退款的情况
                allPartialRefundLayout.setVisibility(View.GONE);
                onlyAllRefundView.setVisibility(View.VISIBLE);
            }
            // The whole-refund show event is sent from both whole-order branches. When the tabs
            // are visible, the partial-tab event is sent as well.
            StatUtils.sendStatistic("orderdetailpg.fullrefund","show");
        } else {//部分退款
            allPartialRefundLayout.setVisibility(View.VISIBLE);
            onlyAllRefundView.setVisibility(View.GONE);
            allRefundView.setBackground(null);
            partialRefundView.setBackground(getResources().getDrawable(OrderResources.Drawable2.partial_refund_select_bg));
            partialRefundView.setTextColor(getResources().getColor(OrderResources.Colors.custom_white));
            allRefundView.setTextColor(getResources().getColor(OrderResources.Colors.waimai_text_black));
            StatUtils.sendStatistic("onlinerefundpg.partialrefund","show");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, so any view carrying one of these ids is handled the same way.
        if (v.getId() == OrderResources.Id.canelorder_actionbar_back) {
            getActivity().finish();
        } else if (v.getId() == OrderResources.Id.canelorder_actionbar_submit) {
            ((PartialRefundPresenter)mPresenter).onSubmitClick();
            //点击了提交按钮
            if(((PartialRefundPresenter)mPresenter).isPartialRefund()){
                StatUtils.sendStatistic("onlinerefundpg.partialrefund.submitbtn","click");
            }else{
                StatUtils.sendStatistic("onlinerefundpg.allrefund.submitbtn","click");
            }
        } else if (v.getId() == OrderResources.Id.shop_phone) {//打电话
            ((PartialRefundPresenter)mPresenter).callShop((String) shopPhoneView.getTag(),orderId);
            // The phone number comes from the tag set in showShopPhone. If no phone was delivered,
            // the tag is null and callShop receives that null.
            StatUtils.sendStatistic("onlinerefundpg.callshopbtn","click");
        } else if (v.getId() == OrderResources.Id.all_refund || v.getId() == OrderResources.Id.only_all_refund) { //全部退款
            // A reload happens only when the presenter reports per-item mode, so tapping the tab
            // that is already selected does nothing.
            if(((PartialRefundPresenter)mPresenter).isPartialRefund()) {
                ((PartialRefundPresenter) mPresenter).loadAllRefund(orderId);
                StatUtils.sendStatistic("onlinerefundpg.allrefundbtn","click");
            }
        } else if (v.getId() == OrderResources.Id.partial_refund) {//部分退款
            // Switching to per-item mode passes the current selectedProductIds, so the reload
            // keeps the dishes that are already checked.
            if(((PartialRefundPresenter)mPresenter).isAllRefund()) {
                ((PartialRefundPresenter) mPresenter).loadPartialRefund(orderId, selectedProductIds);
                StatUtils.sendStatistic("onlinerefundpg.partialrefundtabbtn","click");
            }
        } else if (v.getId() == OrderResources.Id.refund_reason_layout) {//退款理由
            // Reason selection is skipped when TimeUtil.isFastClick(1000L) reports a fast click,
            // so the presenter is not asked twice in quick succession.
            if(!TimeUtil.isFastClick(1000L)){
                ((PartialRefundPresenter)mPresenter).selectReason();

                if(((PartialRefundPresenter)mPresenter).isAllRefund()){
                    StatUtils.sendStatistic("onlinerefundpg.selectallrefundreasonbtn","click");
                }else{
                    StatUtils.sendStatistic("onlinerefundpg.selectpartialrefundreasonbtn","click");
                }
            }
        }
    }

    /**
     * 显示理由提示
     *
     * @param isRequired 是否必填
     */
    public void showRequiredHint(boolean isRequired) {
        // The required marker is its own red span after two spaces, so only that suffix is
        // colored.
        if (isRequired) {
            Spanny spanny = new Spanny();
            spanny.append("请填写详细退款理由");
            spanny.append("  必填",new ForegroundColorSpan(getContext().getResources().getColor(OrderResources.Colors.waimai_red)));
            refundReasonInputer.setHint(spanny);
        } else {
            refundReasonInputer.setHint("请填写详细退款理由");
        }
    }

    /**
     * 创建全部和部分退款商品列表
     *
     * @param contentData 退款申请数据
     * @param dataList    原始数据
     * @return 商品列表，原始数据为空时返回null
     */
    public List<OrderProductContainerModel> buildProductModels(PartialRefundListModel.Result contentData, List<? extends OrderProductBase> dataList) {
        // Builds a new list on every call, wrapping each product in input order. A null dataList
        // yields null instead of an empty list.
        List<OrderProductContainerModel> lists = new ArrayList<>();
        if (dataList == null) {
            lists = null;
        } else {
            for (OrderProductBase model : dataList) {
                lists.add(new OrderProductContainerModel(model));
            }
            if (contentData != null) {
                // Refund counts are copied only in per-item mode and only when the refund list is
                // non-empty. In whole-order mode the wrappers keep their default refund numbers.
                if (contentData.getApply_type() == 1 && !Utils.isListEmpty(contentData.getRefund_products())) {
                    for (OrderProduct refundModel : contentData.getRefund_products()) {
                        // product_index is 1-based. A refund product with index "3" and number "2"
                        // sets refund_number 2 on the third wrapper. A non-numeric index or number
                        // throws NumberFormatException.
                        int position = Integer.valueOf(refundModel.getProduct_index()) - 1;
                        // The id comparison skips any refund entry whose index points at a
                        // different product.
                        if (lists.size() > 0 && lists.get(position).getId().equals(refundModel.getId())) {
                            lists.get(position).setRefund_number(Integer.valueOf(refundModel.getNumber()));
                        }
                    }
                }
            }
        }

        return lists;
    }

    /**
     * 检查并提交退款
     *
     * @param data 退款申请数据
     */
    public void submitRefund(PartialRefundListModel.Result data) {
        // Checks run in order and stop at the first failure with a toast: the network, then at
        // least one selected product in per-item mode, then the reason, then photo compression. A
        // status of 0 from checkNetStatus counts as no network.
        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
            new CustomToast(getContext(), "当前网络不可用，请稍后重试").show();
        } else if (data.getApply_type() == 1 && TextUtils.isEmpty(selectedProductIds)) {
            new CustomToast(getContext(),"请选择退款商品").show();
        } else {
            // When reasons is null, every reason check is skipped and refundReason keeps the
            // trimmed text stored by afterTextChanged.
            if (data != null && data.getReasons() != null) {
                if (data.getApply_type() == 0) {
                    // The last reason in the list is the one that needs typed detail. With 4
                    // reasons, choosing index 3 makes empty or whitespace-only input a blocking
                    // error, indexes 0 to 2 only need to be chosen, and -1 means nothing has been
                    // chosen yet.
                    if (wholeReasonIndex == data.getReasons().size() - 1) {
                        if (refundReasonInputer.getText().toString().trim().isEmpty()) {
                            new CustomToast(getContext(),"请填写详细退款理由").show();
                            return;
                        } else {
                            // The emptiness check trims the input, but the untrimmed text is what
                            // gets sent.
                            refundReason = refundReasonInputer.getText().toString();
                        }
                    } else {
                        // With an empty reasons list, size() - 1 is also -1, so an unchosen index
                        // falls into the branch above that requires typed text.
                        if (wholeReasonIndex == -1) {
                            new CustomToast(getContext(),"请选择退款理由").show();
                            return;
                        } else {
                            refundReason = refundReasonInputer.getText().toString();
                        }
                    }
                } else {
                    // Per-item mode applies the same rules to partialReasonIndex, so each mode
                    // keeps its own choice.
                    if (partialReasonIndex == data.getReasons().size() - 1) {
                        if (refundReasonInputer.getText().toString().trim().isEmpty()) {
                            new CustomToast(getContext(),"请填写详细退款理由").show();
                            return;
                        } else {
                            refundReason = refundReasonInputer.getText().toString();
                        }
                    } else {
                        if (partialReasonIndex == -1) {
                            new CustomToast(getContext(),"请选择退款理由").show();
                            return;
                        } else {
                            refundReason = refundReasonInputer.getText().toString();
                        }
                    }
                }

            }

            // begin commit refundRequest
            if (data.getApply_type() == 1) {
                // With photos attached, submission waits until all of them are compressed.
                // Otherwise a toast is shown and the user must tap submit again; nothing is
                // queued.
                if (imagePickView.hasPhotos()) {
                    if (imagePickView.allCompressed()) {
                        ((PartialRefundPresenter)mPresenter).submitPartialRefund(orderId, selectedProductIds, partialReasonIndex, refundReason, imagePickView.getImageFiles());
                    } else {
                        new CustomToast(getActivity(),"图片正在压缩中,请稍后提交").show();
                    }
                } else {
                    ((PartialRefundPresenter)mPresenter).submitPartialRefund(orderId, selectedProductIds, partialReasonIndex, refundReason, null);
                }

            } else {
                // The whole-order request sends wholeReasonIndex and cancelType instead of product
                // ids, and passes null for the files when there are no photos.
                if (imagePickView.hasPhotos()) {
                    if (imagePickView.allCompressed()) {
                        ((PartialRefundPresenter)mPresenter).submitAllRefund(orderId, wholeReasonIndex, refundReason, cancelType, imagePickView.getImageFiles());
                    } else {
                        new CustomToast(getActivity(),"图片正在压缩中,请稍后提交").show();
                    }
                } else {
                    ((PartialRefundPresenter)mPresenter).submitAllRefund(orderId, wholeReasonIndex, refundReason, cancelType, null);
                }
            }
        }
    }

    /**
     * 提交全额提交时弹出提示框
     */
    @Override
    public void showAllRefundConfirm() {
        // The left button only dismisses the dialog. The right button switches to the whole-order
        // refund by reloading its data.
        Bundle args = CustomDialog.getDefaultParams();
        args.putString("infoText", "勾选所有商品即为全额退款，您确认要进行全额退款么？");
        args.putString("leftText", "取消");
        args.putString("rightText", "确定");
        args.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(getContext(), args);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PartialRefundPresenter)mPresenter).loadAllRefund(orderId);
                // The reload is requested before the dialog is dismissed, and the confirm
                // statistic is sent after both.
                dialog.dismiss();
                StatUtils.sendStatistic("onlinerefundpg.allrefundwindows.confirmbtn","click");
            }
        });
        dialog.setCancelabe(false);
        dialog.show();
        StatUtils.sendStatistic("onlinerefundpg.allrefundwindows","show");
    }

    /**
     * 展示错误页面
     *
     * @param isPartialRefund 是否为部分退款
     */
    @Override
    public void showLoadError(final boolean isPartialRefund) {
        // Hides the body and the submit button and shows the error view. Its retry button
        // re-requests the mode that failed, captured in the final flag, and a per-item retry uses
        // selectedProductIds as they are at click time.
        scrollView.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
        errorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPartialRefund) {
                    ((PartialRefundPresenter)mPresenter).loadPartialRefund(orderId, selectedProductIds);
                } else {
                    ((PartialRefundPresenter)mPresenter).loadAllRefund(orderId);
                }
            }
        });
        // getActivity() returns null once the fragment is detached, so the toast is skipped in
        // that case.
        if (getActivity() != null) {
            new CustomToast(getActivity(),"退款信息获取失败").show(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A canceled result refreshes the picker, and any other
        // result code adds the taken photo.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_CANCELED) {//拍照后返回cancel后刷新view
                    imagePickView.refreshPhotos();
                } else {//图片拍摄处理
                    imagePickView.addTakenPhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go straight to the picker's permissions manager, without a call to
        // super.
        imagePickView.getPermissionsManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Releases the picker and clears OffsetSettings, which showRefundDishes filled with
        // product models.
        super.onDestroy();
        imagePickView.release();
        OffsetSettings.clear();
    }

    /**
     * create refund presenter
     * @return 退款presenter
     */
    protected PartialRefundPresenter createRefundPresenter() {
        // The presenter is given this fragment as its view, and its callbacks land in the methods
        // below.
        return new PartialRefundPresenter(this);
    }

    @Override
    public void showShopPhone(PartialRefundListModel.Result result) {
        // Each field is applied only when it is non-empty, so a blank value leaves the earlier
        // text or phone tag in place.
        if (result.getPhone_info() != null) {
            if (!TextUtils.isEmpty(result.getPhone_info().getShop_name())) {
                shopNameView.setText(result.getPhone_info().getShop_name());
            }
            if (!TextUtils.isEmpty(result.getPhone_info().getPrompt())) {
                shopTipView.setText(result.getPhone_info().getPrompt());
            }
            if (!TextUtils.isEmpty(result.getPhone_info().getPhone())) {
                shopPhoneView.setTag(result.getPhone_info().getPhone());
            }
        }
    }

    @Override
    public void refreshRefundMode(PartialRefundListModel.Result result) {
        // Forwards the apply type as the mode and the part-refund flag to applyRefundMode.
        applyRefundMode(result.getApply_type(), result.getIs_can_partrefund());
    }

    @Override
    public void showRefundDishes(PartialRefundListModel.Result result) {
        // buildProductModels runs twice, so OffsetSettings and dishContainer get separate list
        // objects. An apply type of 0 is passed as the container's whole-refund flag. With no
        // products, the earlier dishes and listener stay as they were.
        if (result.getTotal_products() != null && result.getTotal_products().size() > 0) {
            OffsetSettings.saveProducts(buildProductModels(result, result.getTotal_products()));
            dishContainer.setData(buildProductModels(result, result.getTotal_products()), result.getApply_type() == 0, this);
            // Reads the ids back from the container after setData, so the field matches what the
            // container shows as selected.
            selectedProductIds = dishContainer.getSelectedIds();
            dishContainer.setRefundDishButtonListener(new PartialRefundDishContainer.RefundChangeListener() {
                @Override
                public void onRefundChanged(String selectIds) {
                    // Each selection change stores the new ids and reloads per-item data with
                    // them, and the presenter's callbacks then refresh the price and the mode.
                    selectedProductIds = selectIds;
                    ((PartialRefundPresenter)mPresenter).loadPartialRefund(orderId, selectIds);
                    StatUtils.sendStatistic("onlinerefundpg.selectpartialrefunditems","click");
                }
            });
        }
    }

    @Override
    public void showRefundPrice(PartialRefundListModel.Result result) {
        // In per-item mode the title gets the refund prompt appended after a space, in the
        // refund_tip style. If refund_info is missing, only the space is appended.
        if (result.getApply_type() == 0) {
            refundMoneyTitleView.setText("退款金额");
        } else {
            Spanny spanny = new Spanny();
            spanny.append("退款金额");
            spanny.append(" " + (result.getRefund_info() != null ? result.getRefund_info().getPrompt() : ""),new TextAppearanceSpan(getContext(), OrderResources.Styles.refund_tip));
            refundMoneyTitleView.setText(spanny);
        }

        // The rule tip is shown only when it is present and hidden otherwise.
        if (result.getRefund_info() != null && !TextUtils.isEmpty(result.getRefund_info().getRule_tip())) {
            refundTipView.setText(result.getRefund_info().getRule_tip());
            refundTipView.setVisibility(View.VISIBLE);
        } else {
            refundTipView.setVisibility(View.GONE);
        }

        // The price text is replaced only when a price arrives, so a missing price leaves the
        // previous amount on screen.
        if (result.getRefund_info() != null && !TextUtils.isEmpty(result.getRefund_info().getRefund_price())) {
            Spanny moneySpan = new Spanny();
            moneySpan.append("¥ ",new TextAppearanceSpan(getContext(), OrderResources.Styles.refundMoneyFlag));
            moneySpan.append(result.getRefund_info().getRefund_price(), new TextAppearanceSpan(getContext(), OrderResources.Styles.refundMoney));
            refundPriceView.setText(moneySpan);
        }
    }

    @Override
    public void showSelectedReason(PartialRefundListModel.Result result) {
        // Shows the label for the current mode's own index, and -1 clears it.
        if (result.getApply_type() == 0) {
            if (wholeReasonIndex == -1) {
                refundReasonContent.setText("");
            } else {
                refundReasonContent.setText(result.getReasons().get(wholeReasonIndex).getReason());
            }
        } else {
            if (partialReasonIndex == -1) {
                refundReasonContent.setText("");
            } else {
                refundReasonContent.setText(result.getReasons().get(partialReasonIndex).getReason());
            }
        }
    }

    @Override
    public void updateReasonHint(PartialRefundListModel.Result result) {
        // Shows the required hint when the current mode's index is the last reason, the one that
        // needs typed detail.
        if (result.getApply_type() == 0) {
            if (wholeReasonIndex == result.getReasons().size() - 1) {
                showRequiredHint(true);
            } else {
                showRequiredHint(false);
            }
        } else {
            if (partialReasonIndex == result.getReasons().size() - 1) {
                showRequiredHint(true);
            } else {
                showRequiredHint(false);
            }
        }
    }

    @Override
    public void showImagePicker() {
        imagePickView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingDialog() {
        // Both loading overrides just call the base fragment's implementation.
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void showReasonDialog(final PartialRefundListModel.Result result) {
        if (result != null && result.getReasons() != null) {
            // The dialog receives the reasons and the current mode's index as its second argument.
            if (refundReasonDialog == null) {
                refundReasonDialog = new RefundReasonDialogFragment();
            }
            refundReasonDialog.setData(result.getReasons(), result.getApply_type() == 0 ? wholeReasonIndex : partialReasonIndex);
            refundReasonDialog.show(getFragmentManager(), "refundReasonDialog");
            // The listener is replaced on every call. The chosen index goes into the field for the
            // mode the presenter reports when the choice is made.
            refundReasonDialog.setOnReasonSelectedListener(new RefundReasonDialogFragment.OnReasonSelectedListener() {
                @Override
                public void onReasonSelected(int position) {
                    if (((PartialRefundPresenter)mPresenter).isAllRefund()) {
                        wholeReasonIndex = position;
                    } else {
                        partialReasonIndex = position;
                    }
                    // A negative position skips the label update but still reaches the hint check.
                    // With an empty reasons list, a position of -1 equals size() - 1 and turns on
                    // the required hint.
                    if (position >= 0) {
                        refundReasonContent.setText(result.getReasons().get(position).getReason());
                    }
                    if (position == result.getReasons().size() - 1) {
                        showRequiredHint(true);
                    } else {
                        showRequiredHint(false);
                    }
                }
            });
        }
    }

}

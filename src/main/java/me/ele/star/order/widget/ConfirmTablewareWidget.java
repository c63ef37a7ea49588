/*
 * Shows how many sets of tableware the order asks for, or a prompt to choose. setWidgetModel
 * copies the number-of-meals settings and diners options from the task result into fields. It also
 * marks the shared send-info model as pindan or not, seeds its meal count, and then calls
 * updateBanner. updateBanner picks the row's content from the cached meal count. Tapping the row
 * opens a TablewareDialogBuilder dialog whose close callback calls updateBanner again; the
 * activity field, which only setActivity sets, is handed to that builder as it stands.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.order.paymethod.PayMethodManager;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.order.view.TablewareDialogBuilder;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

/**
 * Tableware and meal-count row on the confirm-order page. It reads and writes the
 * ConfirmSendInfoModel from ConfirmModelHolder rather than its own model.
 */
public class ConfirmTablewareWidget extends ConfirmOrderAbstractWidget {

    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
    public static final String PLUS_SIGN = "+";
    public ConfirmSendInfoModel sendInfoModel;
    public ArrayList<ConfirmOrderTaskModel.Result.DinersOption> dinersOptions;
    public Activity activity;
    public LinearLayout container;
    public TextView payTypeHintText;
    public ImageView arrowIcon;
    public PayMethodManager payMethodManager;
    public PaymentList paymentList;
    public Payment payment;
    /**
     * Last parsed meal count. It is -1 until updateBanner parses a value, and -1 is also the value
     * that selects the first diners option.
     */
    public int mealCount = -1;
    /**
     * Replaced by a new dialog on each tap.
     */
    public PopupDialog dialog;
    public String payHint;

    public LinearLayout cancelDisposableLayout;
    public TextView disposableText;
    public SimpleDraweeView leafIcon;

    /**
     * Only the value "1" lets the row show; any other value, including empty or null, hides the
     * container.
     */
    public String displayMealNum;
    public String defaultTablewareTip;
    /**
     * Any non-empty value makes the no-choice display show red 必选 text instead of the
     * cancel-disposable layout.
     */
    public String isCancelDisposableTableware;
    public String cancelDisposableTablewareNotice;
    public ConfirmOrderTaskModel.Result.NumberOfMeals numberOfMeals;
    public String environmentalSloganIcon;
    public String withoutTablewareReward;
    public int defaultMealNum;
    public SimpleDraweeView disposableLeafIcon;


    public ConfirmTablewareWidget(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmTablewareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, OrderResources.LayoutRes2.order_confirm_tableware_widget, this);

        container = (LinearLayout) findViewById(OrderResources.IdRes2.confirm_tableware_container);
        payTypeHintText = (TextView) findViewById(OrderResources.IdRes2.pay_type_hint_1);
        arrowIcon = (ImageView) findViewById(OrderResources.IdRes2.tableware_arrow_icon);
        cancelDisposableLayout = (LinearLayout) findViewById(OrderResources.IdRes2.cancel_disposable_tableware_id);
        disposableText = (TextView) findViewById(OrderResources.IdRes2.disposable_tableware);
        leafIcon = (SimpleDraweeView) findViewById(OrderResources.IdRes2.leaf_icon);
        disposableLeafIcon = (SimpleDraweeView) findViewById(OrderResources.IdRes2.disposable_leaf_icon);

        // The widget is the container's click listener, so taps reach this class's onClick.
        container.setOnClickListener(this);
        container.setOnTouchListener(new PressAlphaTouchListener());

        // The holder is read once here, so this widget keeps the instance that existed at
        // construction, even if the holder later returns a different one.
        sendInfoModel = ConfirmModelHolder.getSendInfoModel();
    }

    @Override
    public Object createModel() {
        return createSendInfoModel();
    }

    @Override
    public void setWidgetModel(Object taskModel) {
        setWidgetModel((ConfirmOrderTaskModel.Result) taskModel);
    }

    public ConfirmSendInfoModel createSendInfoModel() {
        return new ConfirmSendInfoModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result taskModel) {


        // getCfShopInfo and getNumber_of_meals are dereferenced without a check, so both must be
        // non-null. The shop id written here is the one isMealInfoChanged compares with the cached
        // shop id.
        sendInfoModel.setShopId(taskModel.getCfShopInfo().getShopId());

        numberOfMeals = taskModel.getNumber_of_meals();
        displayMealNum = taskModel.getNumber_of_meals().getDisplay_meal_num();
        defaultMealNum = taskModel.getNumber_of_meals().getDefault_meal_num();
        defaultTablewareTip = taskModel.getNumber_of_meals().getDefault_tableware_tip();
        isCancelDisposableTableware = taskModel.getNumber_of_meals().getIs_cancel_disposable_tableware();
        cancelDisposableTablewareNotice = taskModel.getNumber_of_meals().getCancel_disposable_tableware_notice();
        withoutTablewareReward = taskModel.getNumber_of_meals().getWithout_tableware_reward();
        environmentalSloganIcon = taskModel.getNumber_of_meals().getEnvironmental_slogan_icon();
        dinersOptions = taskModel.getDinersOption();

        // A null default meal number, or "0", means not pindan. Any other value turns pindan on
        // and, only when the pindan cache is null, seeds the local meal number and the pindan
        // cache from it. An empty-string cache is not null, so it is not reseeded, and a count
        // cached earlier survives a later bind.
        if (taskModel.getDefault_meal_num() == null || taskModel.getDefault_meal_num().equals("0")) {
            sendInfoModel.setIsPindan(false);
        } else {
            sendInfoModel.setIsPindan(true);
            if (sendInfoModel.getPindanCacheMealNum() == null) {
                sendInfoModel.setLocalMealNum(taskModel.getDefault_meal_num());
                sendInfoModel.setPindanCacheMealNum(sendInfoModel.getLocalMealNum());
            }
        }


        updateBanner();

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view. The dialog opens only for the container, and
        // only while TimeFormatter.isFastClick returns false.
        super.onClick(v);
        switch (v.getId()) {
            case OrderResources.IdRes2.confirm_tableware_container:
                if (!TimeFormatter.isFastClick()) {
                    showTablewareDialog();
                    StatReporter2.sendStatistic("submitorderpg.tableware", "click");
                }
                break;
            default:
                break;
        }
    }


    public void showTablewareDialog() {

        // A new dialog is built on every tap from the settings stored by the last setWidgetModel;
        // closing it calls updateBanner, so the row is redrawn from the shared send-info model.
        dialog = null;
        dialog = new TablewareDialogBuilder(getContext(), activity, numberOfMeals, dinersOptions)
                .setCloseListener(new TablewareDialogBuilder.OnTablewareCloseListener() {
                    @Override
                    public void onClose() {
                        updateBanner();
                    }
                })
                .buildDialog();

        dialog.show();
    }

    /**
     * Returns true only when both shop ids are non-empty and differ, and at least one of the
     * current and pindan cached meal numbers is non-empty. Example: cached shop "A", current shop
     * "B" and current meal number "2" give true; equal ids, or both meal numbers empty, give
     * false.
     */
    public boolean isMealInfoChanged() {
        if (TextUtils.isEmpty(sendInfoModel.getCacheShopId())
                || TextUtils.isEmpty(sendInfoModel.getShopId())
                || sendInfoModel.getCacheShopId().equals(sendInfoModel.getShopId())) {

            return false;
        }

        //如果仅仅为空选择项，不认为餐盒信息改变
        return !(TextUtils.isEmpty(sendInfoModel.getCurMealNum()) && TextUtils.isEmpty(sendInfoModel.getPindanCacheMealNum()));

    }

    @Override
    public void updateBanner() {
        // When the row is hidden, the method returns before any of the text below is touched.
        if (TextUtils.isEmpty(displayMealNum) || !"1".equals(displayMealNum)) {
            container.setVisibility(GONE);
            return;
        }

        // Runs before the cache is read, so a meal count stored under a different shop is cleared
        // rather than shown.
        if (isMealInfoChanged()) {
            sendInfoModel.clearCacheMealNum();
        }

        container.setVisibility(View.VISIBLE);
        // Pindan orders read getPindanCacheMealNum and others read getCurMealNum; both branches
        // map the parsed number the same way.
        if (sendInfoModel.getIsPindan()) {
            if (!TextUtils.isEmpty(sendInfoModel.getPindanCacheMealNum())) {
                // Mapping of the parsed count: -1 shows the first diners option's description with
                // the slogan icon, 1 to 10 shows text such as "3份", above 10 shows "10份以上", and
                // any other value (0 or another negative) falls through to the no-choice display.
                // Example: "12" gives 10份以上, while "0" gives the no-choice display.
                mealCount = NumberUtils.parseInt(sendInfoModel.getPindanCacheMealNum());
                if (mealCount == -1) {
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableLeafIcon.setVisibility(VISIBLE);
                    ImageLoader2.load(environmentalSloganIcon, disposableLeafIcon);
                    disposableText.setVisibility(VISIBLE);
                    // dinersOptions must be non-null and non-empty when the count is -1, otherwise
                    // get(0) throws.
                    disposableText.setText(dinersOptions.get(0).getNum_desc());
                    disposableText.setTextColor(0xFF333333);
                } else if (mealCount > 0 && mealCount < 11) {
                    mealCount = NumberUtils.parseInt(sendInfoModel.getPindanCacheMealNum());
                    disposableLeafIcon.setVisibility(GONE);
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText(mealCount + "份");
                    disposableText.setTextColor(0xFF333333);
                } else if (mealCount > 10) {
                    mealCount = NumberUtils.parseInt(sendInfoModel.getPindanCacheMealNum());
                    disposableLeafIcon.setVisibility(GONE);
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText("10份以上");
                    disposableText.setTextColor(0xFF333333);
                } else {
                    // No-choice display: when isCancelDisposableTableware is empty, the
                    // cancel-disposable layout shows defaultTablewareTip in payTypeHintText and
                    // the slogan icon in leafIcon; otherwise red 必选 text is shown in
                    // disposableText.
                    if (TextUtils.isEmpty(isCancelDisposableTableware)) {
                        cancelDisposableLayout.setVisibility(VISIBLE);
                        disposableLeafIcon.setVisibility(GONE);
                        payTypeHintText.setText(defaultTablewareTip);
                        ImageLoader2.load(environmentalSloganIcon, leafIcon);
                        disposableText.setVisibility(GONE);
                    } else {
                        cancelDisposableLayout.setVisibility(GONE);
                        disposableLeafIcon.setVisibility(GONE);
                        disposableText.setVisibility(VISIBLE);
                        disposableText.setText("必选");
                        disposableText.setTextColor(0xFFF0142D);
                    }
                }
            } else {
                // An empty pindan cache gets the same no-choice display as an out-of-range count.
                if (TextUtils.isEmpty(isCancelDisposableTableware)) {
                    cancelDisposableLayout.setVisibility(VISIBLE);
                    disposableLeafIcon.setVisibility(GONE);
                    payTypeHintText.setText(defaultTablewareTip);
                    ImageLoader2.load(environmentalSloganIcon, leafIcon);
                    disposableText.setVisibility(GONE);
                } else {
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableLeafIcon.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText("必选");
                    disposableText.setTextColor(0xFFF0142D);
                }
            }
        } else {
            // Applies the same mapping as the pindan branch to getCurMealNum.
            if (!TextUtils.isEmpty(sendInfoModel.getCurMealNum())) {
                mealCount = NumberUtils.parseInt(sendInfoModel.getCurMealNum());
                if (mealCount == -1) {
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableLeafIcon.setVisibility(VISIBLE);
                    ImageLoader2.load(environmentalSloganIcon, disposableLeafIcon);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText(dinersOptions.get(0).getNum_desc());
                    disposableText.setTextColor(0xFF333333);
                } else if (mealCount > 0 && mealCount < 11) {
                    mealCount = NumberUtils.parseInt(sendInfoModel.getCurMealNum());
                    disposableLeafIcon.setVisibility(GONE);
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText(mealCount + "份");
                    disposableText.setTextColor(0xFF333333);
                } else if (mealCount > 10) {
                    mealCount = NumberUtils.parseInt(sendInfoModel.getCurMealNum());
                    disposableLeafIcon.setVisibility(GONE);
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText("10份以上");
                    disposableText.setTextColor(0xFF333333);
                } else if (TextUtils.isEmpty(isCancelDisposableTableware)) {
                    cancelDisposableLayout.setVisibility(VISIBLE);
                    disposableLeafIcon.setVisibility(GONE);
                    payTypeHintText.setText(defaultTablewareTip);
                    ImageLoader2.load(environmentalSloganIcon, leafIcon);
                    disposableText.setVisibility(GONE);
                } else {
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableLeafIcon.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText("必选");
                    disposableText.setTextColor(0xFFF0142D);
                }
            } else {
                // With no current meal number, the no-choice display is used.
                if (TextUtils.isEmpty(isCancelDisposableTableware)) {
                    cancelDisposableLayout.setVisibility(VISIBLE);
                    disposableLeafIcon.setVisibility(GONE);
                    payTypeHintText.setText(defaultTablewareTip);
                    ImageLoader2.load(environmentalSloganIcon, leafIcon);
                    disposableText.setVisibility(GONE);
                } else {
                    cancelDisposableLayout.setVisibility(GONE);
                    disposableLeafIcon.setVisibility(GONE);
                    disposableText.setVisibility(VISIBLE);
                    disposableText.setText("必选");
                    disposableText.setTextColor(0xFFF0142D);
                }
            }
        }
    }

    /**
     * Hides payTypeHintText when there is no payment, the payment is cash, or payHint is empty;
     * otherwise it shows the view in grey #999999 without changing its text. updateBanner also
     * writes defaultTablewareTip into this same view.
     */
    private void updateHintText() {
        if (payment == null || PaymentUtils.isCashPayment(payment) || TextUtils.isEmpty(payHint)) {
            payTypeHintText.setVisibility(View.GONE);
            return;
        }

        String black = "#999999";
        int colr = Color.parseColor(black);
        payTypeHintText.setTextColor(colr);
        payTypeHintText.setVisibility(View.VISIBLE);
    }

    /**
     * The activity stored here is the one showTablewareDialog passes to TablewareDialogBuilder.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

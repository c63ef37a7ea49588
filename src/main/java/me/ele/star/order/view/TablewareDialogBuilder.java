/*
 * Builds a bottom dialog for picking how many sets of tableware an order needs, and stores the
 * choice in the send-info model shared through ConfirmModelHolder. The title section is shown or
 * hidden from fields of the NumberOfMeals object, and the rows come from TablewareAdapter over the
 * diner options. A row tap or a tap on the close icon dismisses the dialog and calls the close
 * listener. buildDialog must run before any click, because it creates the dialog those clicks
 * dismiss, and setCloseListener must have been called by then.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.Application;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.adapter.SendTimeDayAdapter;
import me.ele.star.order.adapter.TablewareAdapter;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.order.model.DeliveryInfo;
import me.ele.star.order.widget.ConfirmModelHolder;
import me.ele.star.order.widget.ConfirmOrderAbstractWidget;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class TablewareDialogBuilder extends ConfirmOrderAbstractWidget {
    public PopupDialog dialog;
    public ListView listView;
    public List<String> mealNumOptions;
    public int selectedMealNum;
    public String tipText;
    public OnTablewareCloseListener listener;
    public int mealCount;
    public String tablewareTip;
    public String mealNumText;
    public Activity activity;
    public Resources resources;
    public ImageView closeIcon;
    public LinearLayout titleLayout;
    public TextView titleText;
    public View titleLine;
    public TextView defaultTitleText;
    public ViewGroup contentLayout;
    public ViewGroup footerLayout;
    public View divider;
    public ViewGroup container;
    public TextView subtitleText;
    public TextView hintText;
    public SendTypeRadioView.OnSendTypeChangeListener sendTypeListener;
    public List<DeliveryInfo.Delivery> deliveries;
    public ConfirmSendInfoModel sendInfoModel;
    public ConfirmOrderTaskModel.Result.NumberOfMeals numberOfMeals;
    public ArrayList<ConfirmOrderTaskModel.Result.DinersOption> dinersOptions;
    public SendTimeDayAdapter secondaryAdapter;
    public AdapterView.OnItemClickListener itemClickListener;
    public TablewareAdapter adapter;

    public TablewareDialogBuilder(Context context, Activity activity, ConfirmOrderTaskModel.Result.NumberOfMeals numberOfMeals, ArrayList<ConfirmOrderTaskModel.Result.DinersOption> dinersOptions) {
        super(context);
        // A value of -1 is the initial selection; the same value also marks the "no tableware" row
        // when it is stored as a meal number.
        this.selectedMealNum = -1;
        this.mealNumOptions = new ArrayList();
        // The builder works on the shared held model rather than on the fresh instance that
        // createModel returns, so saved choices are visible to other widgets reading the holder.
        this.sendInfoModel = ConfirmModelHolder.getSendInfoModel();
        this.activity = activity;
        this.numberOfMeals = numberOfMeals;
        this.dinersOptions = dinersOptions;
    }

    @Override
    public Object createModel() {
        return this.createSendInfoModel();
    }

    @Override
    public void setWidgetModel(Object model) {
        // Casts and hands off to the Result overload, which does nothing; a non-Result argument
        // throws ClassCastException here.
        setWidgetModel((ConfirmOrderTaskModel.Result) model);
    }

    @Override
    public void updateBanner() {
    }

    public PopupDialog buildDialog() {
        View contentView = LayoutInflater.from(this.activity).inflate(OrderResources.LayoutRes2.order_select_tableware_dialog_content, null);
        // The title and list views are looked up in the inflated content before setupDialog wraps
        // it, and the dialog field is assigned only in the last step.
        this.setupTitle(contentView);
        this.setupListView(contentView);
        this.setupDialog(contentView);
        return this.dialog;
    }

    private void setupDialog(View view) {
        this.dialog = new PopupDialog(this.activity, view, true);
        this.dialog.setCancelable(false);
        // Back-button cancel is turned off, but a touch outside still closes the dialog. A dialog
        // closed that way does not go through dismissAndNotify, so the close listener is not
        // called.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setWidthMatchParent(true);
        this.dialog.setGravity(Gravity.BOTTOM);
    }

    private void setupListView(View view) {
        String mealNum = sendInfoModel.getIsPindan() ? this.sendInfoModel.getPindanCacheMealNum() : this.sendInfoModel.getCurMealNum();
        if (!TextUtils.isEmpty(mealNum) && NumberUtils.parseInt(mealNum) == -1) {

        }
        this.listView = (ListView) view.findViewById(OrderResources.IdRes2.lv_tableware);
        this.adapter = new TablewareAdapter(this.activity, this.dinersOptions, this.sendInfoModel, this.numberOfMeals);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the "no tableware" choice and is stored as "-1". Every other row stores
                // its position as text, so a tap on row 3 saves "3".
                if (position == 0) {
                    TablewareDialogBuilder.this.sendInfoModel.setLocalMealNum("-1");
                    View e = LayoutInflater.from(TablewareDialogBuilder.this.activity).inflate(OrderResources.LayoutRes2.order_select_dialog_tableware_toast, null);
                    e.setAlpha(0.88F);
                    ImageView imageView = (ImageView) e.findViewById(OrderResources.IdRes2.tableware_toast_image);
                    TextView textView = (TextView) e.findViewById(OrderResources.IdRes2.tableware_toast_tip);
                    textView.setText(TablewareDialogBuilder.this.numberOfMeals.getWithout_tableware_reward());
                    // A custom toast view shows the reward text from numberOfMeals, centred and
                    // partly transparent, using the application context rather than the activity.
                    Toast toast = new Toast(Application.getApplicationContext());
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(e);
                    toast.show();
                    StatReporter2.sendStatistic("submitorderpg.tablewarepg.norequiredtableware", "click");
                } else {
                    TablewareDialogBuilder.this.sendInfoModel.setLocalMealNum(position + "");
                }

                // The choice is persisted before the dialog closes, so the close listener reads
                // the updated value.
                saveMealNum();
                dismissAndNotify();
            }
        });
    }

    private void saveMealNum() {
        // Group orders and normal orders keep their meal numbers in separate slots on the model.
        if (sendInfoModel.getIsPindan()) {
            this.sendInfoModel.savePindanCurrentMealNum();
        } else {
            this.sendInfoModel.saveCurrentMealNum();
        }

        // The current shop id is recorded next to the saved meal number.
        this.sendInfoModel.setCacheShopId(this.sendInfoModel.getShopId());
    }

    private void dismissAndNotify() {
        // The dialog comes from buildDialog and the listener from setCloseListener; without
        // either, this throws NullPointerException.
        this.dialog.dismiss();
        this.listener.onClose();
    }

    public ConfirmSendInfoModel createSendInfoModel() {
        return new ConfirmSendInfoModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
    }

    /**
     * Returns this so the call can be chained with buildDialog.
     */
    public TablewareDialogBuilder setCloseListener(OnTablewareCloseListener listener) {
        this.listener = listener;
        return this;
    }

    private void setupTitle(View view) {
        this.titleLayout = (LinearLayout) view.findViewById(OrderResources.IdRes2.tableware_title_layout);
        this.titleText = (TextView) view.findViewById(OrderResources.IdRes2.tableware_title);
        this.titleLine = view.findViewById(OrderResources.IdRes2.tableware_title_line);
        this.defaultTitleText = (TextView) view.findViewById(OrderResources.IdRes2.tableware_title_default);
        this.closeIcon = (ImageView) view.findViewById(OrderResources.IdRes2.close_icn);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TablewareDialogBuilder.this.dismissAndNotify();
                StatReporter2.sendStatistic("submitorderpg.tablewarepg.closed", "click");
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so the notice row is hidden unless the flag
        // field has text. When it is shown, the separate notice field supplies the title.
        if (TextUtils.isEmpty(this.numberOfMeals.getIs_cancel_disposable_tableware())) {
            this.titleLayout.setVisibility(View.GONE);
        } else {
            this.titleLayout.setVisibility(View.VISIBLE);
            this.titleText.setText(this.numberOfMeals.getCancel_disposable_tableware_notice());
        }

    }

    public interface OnTablewareCloseListener {
        void onClose();
    }
}

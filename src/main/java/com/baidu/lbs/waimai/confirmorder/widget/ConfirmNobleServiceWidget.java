/*
 * Shows an optional paid noble service row on the order confirmation screen, with a check box that
 * the user toggles by tapping anywhere on the row. setWidgetModel copies the server's noble info
 * from a ConfirmOrderTaskModel.Result into the ConfirmNobleModel, and notifyWidgetDataChanged then
 * redraws the row from that model. The whole layout is hidden when the model reports the service
 * as unsupported. A tap sends the new check state to the OnServiceSelectedListener before the box
 * flips, so setOnServiceSelectedListener is expected to be called before the first tap.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.OrderNobleContainerModel;
import com.baidu.lbs.waimai.model.OrderNobleModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmNobleModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.lbs.waimai.widget.order.NobleServiceContainer;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class ConfirmNobleServiceWidget extends ConfirmOrderAbstractWidget<ConfirmOrderPresenter, ConfirmNobleModel, ConfirmOrderTaskModel.Result> {

    TextView descText;
    CheckBox checkBox;
    ViewGroup containerView;
    NobleServiceContainer serviceContainer;
    OnServiceSelectedListener serviceListener;

    public ConfirmNobleServiceWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmNobleServiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates the layout into this view and caches its children; the row's own click listener is
     * the only path that toggles the box.
     */
    private void initViews(Context context) {
        containerView = (ViewGroup) inflate(context, R.layout.confirm_noble_widget, this);
        serviceContainer = (NobleServiceContainer) containerView.findViewById(R.id.service_container);
        descText = (TextView) containerView.findViewById(R.id.noble_desc);
        checkBox = (CheckBox) containerView.findViewById(R.id.check_box);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the state the box is about to take: an unchecked box
                // reports true, then becomes checked.
                serviceListener.onServiceChanged(!checkBox.isChecked());
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        // Without this the box would take its own clicks and change state without the listener
        // hearing about it.
        checkBox.setClickable(false);
    }

    @Override
    public ConfirmNobleModel createWidgetModel() {
        return new ConfirmNobleModel();
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result data) {
        // When nobleInfo is null the model keeps its previous values, but the view is still
        // redrawn.
        OrderNobleModel model = data.getNobleInfo();
        if (model != null) {
            widgetModel.setContainerModel(new OrderNobleContainerModel(model.getIcon_url(), model.getTitle(), model
                    .getService_fee(), model.getRule_url()));
            widgetModel.setDesc(model.getDesc());
            // Only the exact string "1" counts as selected; any other value, including null, gives
            // false.
            widgetModel.setSelected("1".equals(model.getIs_selected()));
            // The server's support flag is copied only while isDefaultSupport holds; otherwise the
            // model keeps the value it already has.
            if (widgetModel.isDefaultSupport()) {
                widgetModel.setSupported(model.getIs_support());
            }
            widgetModel.setToastTxt(model.getSelect_remind());
            widgetModel.setFee(model.getService_fee());
        }

        notifyWidgetDataChanged();
    }

    @Override
    public void notifyWidgetDataChanged() {
        if (widgetModel.isSupported()) {
            containerView.setVisibility(View.VISIBLE);
            serviceContainer.setModel(widgetModel.getContainerModel(), 1);
            // The fee is shown as the check box label instead of inside the container.
            serviceContainer.hideLocalFee();
            if (TextUtils.isEmpty(widgetModel.getDesc())) {
                descText.setVisibility(GONE);
            } else {
                descText.setVisibility(VISIBLE);
                descText.setText(widgetModel.getDesc());
            }
            checkBox.setText(Utils.formatPrice((CharSequence) widgetModel.getFee()));
            // remind the user when a previously checked service gets deselected
            if (checkBox.isChecked() && !widgetModel.isSelected()) {
                showToast();
            }
            // Runs after the toast check so that the comparison uses the box's old state.
            checkBox.setChecked(widgetModel.isSelected());
            // Sent on every redraw that shows the row, not just on the first one.
            StatUtils.sendStatistic("submitorderpg.advancesermd", "show");
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    /**
     * The Activity is forwarded only once initViews has created the container.
     */
    public void setActivity(Activity activity) {
        if (serviceContainer != null) {
            serviceContainer.setActivity(activity);
        }
    }

    private void showToast() {
        new CustomToast(getActivity(), widgetModel.getToastTxt()).show();
    }

    public void setOnServiceSelectedListener(OnServiceSelectedListener listener) {
        this.serviceListener = listener;
    }

    /**
     * Callback for taps on the row; the argument is the selection the user has just chosen.
     */
    public static interface OnServiceSelectedListener {
        public void onServiceChanged(boolean isSelected);
    }
}

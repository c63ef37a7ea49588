/*
 * Shows the order-confirmation row for phone-number privacy protection, filled from the
 * PrivacyProtectInfo part of a confirm-order result. setWidgetModel copies the title, description,
 * selected flag, show flag and rule URL into the container model and then calls refresh, which
 * draws the row from that model alone. Tapping the title or the rule icon opens the rule page when
 * the network check passes. Tapping the check box reports the box state to the registered
 * PrivacySelectedListener.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.PrivacyProtectContainerModel;
import com.rallavik.router.web.WebRouter;

/**
 * 确认订单手机号放号隐私保护
 */
public class ConfirmPrivacyProtectWidget extends ConfirmOrderAbstractWidget {

    ImageView privacyIcon;

    TextView nameView;
    ImageView ruleView;

    TextView descView;

    CheckBox checkBox;

    ViewGroup container;

    /**
     * onClick calls this without a null check, so it has to be registered through
     * setPrivacyProtectSelectedListener before the check box can be tapped.
     */
    PrivacySelectedListener listener;

    public ConfirmPrivacyProtectWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmPrivacyProtectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // View.inflate attaches the layout to this widget and returns it, so container is the
        // widget itself and hiding it in refresh hides the whole row.
        container = (ViewGroup) inflate(context, OrderResources.Layout.order_confirm_privacy_protect_widget, this);
        privacyIcon = (ImageView) container.findViewById(OrderResources.Id.privacy_icon);
        nameView = (TextView) container.findViewById(OrderResources.Id.name);
        ruleView = (ImageView) container.findViewById(OrderResources.Id.rule);
        descView = (TextView) container.findViewById(OrderResources.Id.desc);
        checkBox = (CheckBox) container.findViewById(OrderResources.Id.check_box);

        // All three children route to this widget's onClick, which tells them apart by view id.
        nameView.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    public PrivacyProtectContainerModel createContainerModel() {
        return new PrivacyProtectContainerModel();
    }

    @Override
    public Object createModel() {
        return createContainerModel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == OrderResources.Id.rule || v.getId() == OrderResources.Id.name) {
            // A status of 0 takes the toast branch instead of opening the rule page.
            if (NetworkStatsUtil.checkNetStatus(getContext()) == 0){
                new CustomToast(getContext(),"当前网络不可用，请稍后重试").show(0);
            } else {
                WebRouter.openUrl(getContext(), ((PrivacyProtectContainerModel)model).getRule_url());
            }
        } else if (v.getId() == OrderResources.Id.check_box) {
            // CompoundButton toggles itself before calling onClick, so the listener gets the state
            // after the tap; the next line flips it back, leaving the shown state as it was until
            // refresh sets it from the model.
            listener.onPrivacyChecked(checkBox.isChecked());
            checkBox.setChecked(!checkBox.isChecked());

        }
    }

    @Override
    public void setWidgetModel(Object obj) {
        ConfirmOrderTaskModel.Result result = (ConfirmOrderTaskModel.Result) obj;
        setWidgetModel(result);
    }

    /**
     * setPrivacyProtect
     */
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        ConfirmOrderTaskModel.Result.PrivacyProtectInfo privacyProtectinfo = result
                .getPrivacyProtectinfo();
        // When the result carries no privacy info, the model keeps its earlier values and refresh
        // still runs with them.
        if (privacyProtectinfo != null) {
            ((PrivacyProtectContainerModel)model).setTitle(privacyProtectinfo.getTitle());
            ((PrivacyProtectContainerModel)model).setDesc(privacyProtectinfo.getDesc());
            ((PrivacyProtectContainerModel)model).setSelected(privacyProtectinfo.getSelected());
            ((PrivacyProtectContainerModel)model).setIs_show(privacyProtectinfo.getIs_show());
            ((PrivacyProtectContainerModel)model).setRule_url(privacyProtectinfo.getRule_url());
        }
        refresh();
    }

    @Override
    public void refresh() {

        // Only an is_show of exactly "1" shows the row; null or any other value hides the whole
        // widget and skips the rest of the binding.
        if (((PrivacyProtectContainerModel)model).getIs_show() != null
                && ((PrivacyProtectContainerModel)model).getIs_show().equals("1")) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
            return;
        }

        nameView.setText(((PrivacyProtectContainerModel)model).getTitle());
        // The rule icon and the description are hidden when their strings are null or empty, so a
        // row can show just the title and the check box.
        if (TextUtils.isEmpty(((PrivacyProtectContainerModel)model).getRule_url())) {
            ruleView.setVisibility(View.GONE);
        } else {
            ruleView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(((PrivacyProtectContainerModel)model).getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(((PrivacyProtectContainerModel)model).getDesc());
            descView.setVisibility(View.VISIBLE);
        }
        // The box follows the model's selected flag, with "1" meaning checked, and this overrides
        // whatever state a tap left.
        checkBox.setChecked(((PrivacyProtectContainerModel)model).getSelected().equals("1") ? true : false);
        UTVisualEvent.setViewVisualEvent(checkBox, "Button_NumberProtection");
    }

    public void setPrivacyProtectSelectedListener(
            PrivacySelectedListener listener) {
        this.listener = listener;
    }

    public interface PrivacySelectedListener {
        public void onPrivacyChecked(boolean checked);
    }
}

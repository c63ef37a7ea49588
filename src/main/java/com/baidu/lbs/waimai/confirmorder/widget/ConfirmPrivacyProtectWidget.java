/*
 * Shows the privacy-protection option row: a title, an optional rule icon, an optional description
 * and a checkbox. setWidgetModel copies PrivacyProtectInfo into widgetModel when it is present,
 * then calls notifyWidgetDataChanged. That method hides the row unless is_show is "1", and
 * otherwise binds the text and builds the rule popup. The widget itself handles clicks on the
 * name, rule icon and checkbox: the name and icon open the popup, and the checkbox reports to the
 * PrivacyProtectSelectedListener, which must be set first.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.PrivacyProtectContainerModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class ConfirmPrivacyProtectWidget extends ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, PrivacyProtectContainerModel, ConfirmOrderTaskModel.Result> {
    ViewGroup container;
    ImageView privacyIcon;
    TextView nameText;
    ImageView ruleIcon;
    TextView descText;
    CheckBox checkBox;
    ServiceInfoPopup ruleDialog;
    PrivacyProtectSelectedListener listener;

    public ConfirmPrivacyProtectWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmPrivacyProtectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        container = (ViewGroup) inflate(context, R.layout.confirm_privacy_protect_widget, this);
        privacyIcon = (ImageView) container.findViewById(R.id.privacy_icon);
        nameText = (TextView) container.findViewById(R.id.name);
        ruleIcon = (ImageView) container.findViewById(R.id.rule);
        descText = (TextView) container.findViewById(R.id.desc);
        checkBox = (CheckBox) container.findViewById(R.id.check_box);
        // The widget is the click listener for all three views, and onClick tells them apart by
        // view id.
        nameText.setOnClickListener(this);
        ruleIcon.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    @Override
    public PrivacyProtectContainerModel createWidgetModel() {
        return new PrivacyProtectContainerModel();
    }

    @Override
    public void onClick(View v) {
        // ruleDialog is null until a notify sees a non-empty rule_url. Until then, tapping the
        // name only runs the network check.
        if (v.getId() == R.id.rule || v.getId() == R.id.name) {
            if (NetworkStatsUtil.checkNetStatus(getContext()) == 0) {
                new CustomToast(getContext(), "当前网络不可用，请稍后重试").show();
            } else {
                if (ruleDialog != null) {
                    ruleDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    ruleDialog.loadPage();
                }
            }
        } else if (v.getId() == R.id.check_box) {
            // CheckBox has already toggled itself before onClick runs, so the listener gets the
            // new state and the box is flipped back. It then shows the model's state until the
            // next notifyWidgetDataChanged.
            listener.onSelectChanged(checkBox.isChecked());
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        ConfirmOrderTaskModel.Result.PrivacyProtectInfo info = result.getPrivacyProtectinfo();
        // A missing info keeps the earlier model values, and the refresh below still runs.
        if (info != null) {
            widgetModel.setTitle(info.getTitle());
            widgetModel.setDesc(info.getDesc());
            widgetModel.setSelected(info.getSelected());
            widgetModel.setIs_show(info.getIs_show());
            widgetModel.setRule_url(info.getRule_url());
        }
        notifyWidgetDataChanged();
    }

    @Override
    public void notifyWidgetDataChanged() {
        if (widgetModel.getIs_show() != null && widgetModel.getIs_show().equals("1")) {
            container.setVisibility(View.VISIBLE);
            nameText.setText(widgetModel.getTitle());
            if (TextUtils.isEmpty(widgetModel.getRule_url())) {
                ruleIcon.setVisibility(View.GONE);
            } else {
                // A fresh popup is built on every refresh that has a URL; its page loads only when
                // it is opened by a tap.
                ruleDialog = new ServiceInfoPopup(getActivity());
                ruleDialog.setUrl(widgetModel.getRule_url());
                ruleIcon.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(widgetModel.getDesc())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(widgetModel.getDesc());
                descText.setVisibility(View.VISIBLE);
            }
            // getSelected must be non-null whenever the row is shown; only the exact text "1"
            // ticks the box.
            checkBox.setChecked(widgetModel.getSelected().equals("1"));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void setPrivacyProtectSelectedListener(PrivacyProtectSelectedListener listener) {
        this.listener = listener;
    }

    public interface PrivacyProtectSelectedListener {
        void onSelectChanged(boolean isChecked);
    }

}

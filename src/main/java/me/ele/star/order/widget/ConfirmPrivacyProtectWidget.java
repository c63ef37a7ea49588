/*
 * Confirm-order widget that shows a privacy-protection option with a title, an optional
 * description, an optional rule link and a check box. Server data comes in through setWidgetModel,
 * is copied into the PrivacyProtectContainerModel held in model, and updateBanner then redraws the
 * views from that model. Taps on the title or rule icon open the rule page. Taps on the check box
 * are passed to the registered PrivacySelectedListener, which must be set before the box can be
 * tapped safely.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.PrivacyProtectContainerModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * 隐私保护勾选控件
 */

public class ConfirmPrivacyProtectWidget extends ConfirmOrderAbstractWidget {

    public ImageView privacyIcon;
    public TextView titleText;
    public ImageView ruleIcon;
    public CheckBox checkBox;
    public TextView descText;
    public ViewGroup container;
    public PrivacySelectedListener selectedListener;

    @Override
    public void setWidgetModel(Object model) {
        setWidgetModel((ConfirmOrderTaskModel.Result) model);
    }

    @Override
    public Object createModel() {
        return createDefaultModel();
    }


    public ConfirmPrivacyProtectWidget(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmPrivacyProtectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // View.inflate with a root attaches the layout to this widget and returns that root, so
        // container is the widget itself and hiding it hides the whole widget.
        container = (ViewGroup) inflate(context, LayoutRes2.order_confirm_privacy_protect_widget, this);
        privacyIcon = (ImageView) container.findViewById(IdRes2.privacy_icon);
        titleText = (TextView) container.findViewById(IdRes2.name);
        ruleIcon = (ImageView) container.findViewById(IdRes2.rule);
        descText = (TextView) container.findViewById(IdRes2.desc);
        checkBox = (CheckBox) container.findViewById(IdRes2.check_box);
        titleText.setOnClickListener(this);
        ruleIcon.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    public PrivacyProtectContainerModel createDefaultModel() {
        return new PrivacyProtectContainerModel();
    }

    @Override
    public void onClick(View v) {
        // 打开规则页
        if (v.getId() == IdRes2.rule || v.getId() == IdRes2.name) {
            // A network type of 0 is treated as offline: a toast is shown and the rule page is not
            // opened.
            if (NetworkUtils.getNetworkType(getContext()) == 0) {
                new CustomToast(getContext(), "当前网络不可用，请稍后重试").showFor(0);
            } else {
                UrlRouter.routeNativePage(getContext(), ((PrivacyProtectContainerModel) model).getRule_url());
            }
        } else if (v.getId() == IdRes2.check_box) {
            // 选择
            selectedListener.onSelectedChanged(checkBox.isChecked());
            // The listener receives the check box state as read before this line, and the box is
            // then set to the opposite state. A null selectedListener throws at the call above.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result topModel) {
        ConfirmOrderTaskModel.Result.PrivacyProtectInfo privacyProtectinfo = topModel.getPrivacyProtectinfo();
        // A missing PrivacyProtectInfo leaves the previous model values in place, and the views
        // are still redrawn from them.
        if (privacyProtectinfo != null) {
            ((PrivacyProtectContainerModel) model).setTitle(privacyProtectinfo.getTitle());
            ((PrivacyProtectContainerModel) model).setDesc(privacyProtectinfo.getDesc());
            ((PrivacyProtectContainerModel) model).setSelected(privacyProtectinfo.getSelected());
            ((PrivacyProtectContainerModel) model).setIs_show(privacyProtectinfo.getIs_show());
            ((PrivacyProtectContainerModel) model).setRule_url(privacyProtectinfo.getRule_url());
        }

        updateBanner();
    }


    //根据模型刷新显示
    @Override
    public void updateBanner() {

        // Only the exact string "1" shows the widget. Null or any other value collapses it to
        // GONE.
        if ((((PrivacyProtectContainerModel) model).getIs_show() != null) && ((PrivacyProtectContainerModel) model).getIs_show().equals("1")) {
            container.setVisibility(VISIBLE);
            titleText.setText(((PrivacyProtectContainerModel) model).getTitle());
            if (TextUtils.isEmpty(((PrivacyProtectContainerModel) model).getRule_url())) {
                // The rule icon is hidden when the URL is empty and shown again when one comes.
                ruleIcon.setVisibility(GONE);
            } else {
                ruleIcon.setVisibility(VISIBLE);
            }
            if (TextUtils.isEmpty(((PrivacyProtectContainerModel) model).getDesc())) {
                descText.setVisibility(GONE);
            } else {
                descText.setText(((PrivacyProtectContainerModel) model).getDesc());
                descText.setVisibility(VISIBLE);
            }
            // A selected value of "1" checks the box and "0" unchecks it. A null selected value
            // throws here when is_show is "1".
            checkBox.setChecked(((PrivacyProtectContainerModel) model).getSelected().equals("1"));
        } else
            container.setVisibility(GONE);
    }

    /**
     * Must be called before the user can tap the check box, because onClick calls this listener
     * without a null check.
     */
    public void setPrivacyProtectSelectedListener(PrivacySelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface PrivacySelectedListener {
        void onSelectedChanged(boolean selected);
    }

}

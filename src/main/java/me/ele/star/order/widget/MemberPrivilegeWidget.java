/*
 * Shows one privilege message line from a PrivilegeInfo and opens its common URL when tapped.
 * setWidgetData stores the info and hides the widget unless the message is non-empty and is_show
 * is "1". When shown, it sets the text, attaches this widget as the click listener and reports a
 * show event. onClick routes through UrlRouter and reports a click event.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 会员特权
 */

public class MemberPrivilegeWidget extends LinearLayout implements View.OnClickListener {

    public TextView messageView;
    /**
     * Replaced on every setWidgetData call, even one that ends up hiding the widget; onClick reads
     * it at tap time.
     */
    public ConfirmOrderTaskModel.Result.PrivilegeInfo privilegeInfo;


    public MemberPrivilegeWidget(Context context) {
        super(context);
        initView();
    }

    public MemberPrivilegeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemberPrivilegeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), OrderResources.LayoutRes2.order_member_privilege_widegt, this);
        messageView = (TextView) findViewById(OrderResources.IdRes2.member_privilege_tv);
    }

    public void setWidgetData(ConfirmOrderTaskModel.Result.PrivilegeInfo privilegeInfo) {
        this.privilegeInfo = privilegeInfo;

        // "1".equals tolerates a null is_show, which simply hides the widget.
        if (this.privilegeInfo == null
                || Utils.isEmpty(privilegeInfo.getPrivilege_msg())
                || !"1".equals(privilegeInfo.getIs_show())) {
            this.setVisibility(GONE);
            return;
        }

        messageView.setText(privilegeInfo.getPrivilege_msg());
        // The listener is attached only on the shown path, so a widget that never received valid
        // data has no tap handling.
        messageView.setOnClickListener(this);

        this.setVisibility(VISIBLE);

        StatReporter2.sendStatistic("submitorderpg.buyvipbtn", "show");
    }

    @Override
    public void onClick(View v) {

        // A missing info or an empty URL makes the tap do nothing, and no click statistic is sent.
        if (privilegeInfo == null || TextUtils.isEmpty(privilegeInfo.getCommon_url())) {
            return;
        }

        UrlRouter.route(privilegeInfo.getCommon_url(), getContext());

        StatReporter2.sendStatistic("submitorderpg.buyvipbtn", "click");
    }
}

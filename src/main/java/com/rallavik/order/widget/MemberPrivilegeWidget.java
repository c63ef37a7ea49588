/*
 * Shows a member-privilege entry on the order confirmation page when the order result supplies a
 * message marked for display. setWidgetData stores the privilege info that onClick later reads,
 * and a tap opens its common URL through WebRouter and records a click statistic.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.router.web.WebRouter;

public class MemberPrivilegeWidget extends LinearLayout implements View.OnClickListener {

    private TextView privilegeText;

    private ConfirmOrderTaskModel.Result.PrivilegeInfo privilegeInfo;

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
        inflate(getContext(), OrderResources.Layout.order_member_privilege_widegt, this);
        privilegeText = (TextView) findViewById(OrderResources.Id.member_privilege_tv);
    }

    public void setWidgetData(ConfirmOrderTaskModel.Result.PrivilegeInfo privilege) {
        privilegeInfo = privilege;
        // Visible only with a non-null info, a non-empty message and is_show equal to "1"; any
        // other input hides the whole widget. The show statistic is sent on every bind that makes
        // it visible.
        if (privilegeInfo != null && !Utils.isEmpty(privilegeInfo.getPrivilege_msg())
                 && "1".equals(privilegeInfo.getIs_show())) {
            UTVisualEvent.setViewVisualEvent(privilegeText, "Button_MemberEntry");
            privilegeText.setText(privilegeInfo.getPrivilege_msg());
            privilegeText.setOnClickListener(this);
            this.setVisibility(VISIBLE);

            StatUtils.sendStatistic("submitorderpg.buyvipbtn", "show");
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no common URL a tap does nothing and sends no statistic.
        if (privilegeInfo != null && !TextUtils.isEmpty(privilegeInfo.getCommon_url())) {
            WebRouter.open(privilegeInfo.getCommon_url(), getContext());

            StatUtils.sendStatistic("submitorderpg.buyvipbtn", "click");
        }
    }
}

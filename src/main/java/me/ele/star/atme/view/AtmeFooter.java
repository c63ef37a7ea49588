/*
 * Footer for the user-center list that shows the platform business name with an underlined link to
 * a rules page, both taken from or triggered by a Result model. initView inflates and binds the
 * children, and setData shows or hides that row depending on whether a business name is present. A
 * private helper builds a CommonDialog whose buttons either dismiss it or place a phone call.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class AtmeFooter extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout licenseLayout;
    private TextView licenseTitle;
    private TextView licenseButton;

    public AtmeFooter(Context context) {
        super(context);
        initView(context);
    }

    public AtmeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AtmeFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * A null context returns early and leaves every child field null; setData then also returns at
     * once, because context stays null, so the children are never touched.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        View view = inflate(this.context,R.layout.at_me_list_footer, this);
        licenseLayout = (RelativeLayout) view.findViewById(R.id.business_license_layout);
        licenseTitle = (TextView) view.findViewById(R.id.business_license_title);
        licenseButton = (TextView) view.findViewById(R.id.business_license_btn);
    }


    /**
     * The row is visible only when business_info exists and its name is non-empty
     * (TextUtils.isEmpty treats null and "" alike); otherwise the whole row is hidden. The button
     * listener is replaced on each call.
     */
    public void setData(UserCenterInfoModel.Result model) {
        if (context == null || model == null) {
            return;
        }
        if (model.getBusiness_info() != null && !TextUtils.isEmpty(model.getBusiness_info().getBusiness_name())) {
            licenseLayout.setVisibility(VISIBLE);
            licenseTitle.setText(model.getBusiness_info().getBusiness_name());
            licenseButton.setVisibility(VISIBLE);

            // Html.fromHtml renders the u tag, so the button text appears underlined like a link.
            licenseButton.setText(Html.fromHtml("<u>规则中心</u>"));
            licenseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        // The fixed rules page opens through UrlRouter, and only for taps that
                        // pass the throttle check.
                        UrlRouter.route("https://static.example/c/static/rules/platform_rules.html",context);

                    }
                }
            });
        } else {
            licenseLayout.setVisibility(GONE);
        }


    }

    @Override
    public void onClick(View view) {
        if (ClickThrottle.isFastClick(view)) {
            return;
        }
    }

    /**
     * Returns without a dialog when context is null; otherwise the left button only dismisses, and
     * the right one calls CommonUtils.callPhone and then dismisses. Both buttons are throttled.
     */
    private void showCallDialog( ) {
        if (context == null) {
            return;
        }

        // These keys are read by CommonDialog for its message, button labels and whether the right
        // button is drawn red.
        final Bundle arguments = CommonDialog.createArguments();
        arguments.putString("infoText", "5550-0100");
        arguments.putString("leftText", "取消");
        arguments.putString("rightText", "呼叫");
        arguments.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(context, arguments);
        dialog.setButtonClickListeners(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick(view)) {
                    dialog.dismiss();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickThrottle.isFastClick(view)) {
                    CommonUtils.callPhone(context, "55500100");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


}

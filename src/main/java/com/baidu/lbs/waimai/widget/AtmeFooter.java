/*
 * Footer of the user-centre list, showing an optional business-license line and an optional
 * customer-service button from a Result model. setData shows or hides each part depending on what
 * the model carries. The license title opens its link in a web page. The service button opens a
 * confirm dialog whose call button dials a phone number. A null context at construction leaves
 * every view unset, and setData and the dialog then do nothing.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.rallavik.router.web.WebRouter;

public class AtmeFooter extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private RelativeLayout licenseLayout;
    private TextView licenseTitle;
    private TextView licenseButton;
    private TextView customServiceButton;


    public AtmeFooter(Context context) {
        super(context);
        init(context);
    }

    public AtmeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AtmeFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Guarding on context keeps the view fields null when there is no context, which is why
        // setData and callCustomService check context too.
        if (context != null) {
            this.context = context;
            View root = inflate(this.context, R.layout.at_me_list_footer, this);
            licenseLayout = (RelativeLayout) root.findViewById(R.id.business_license_layout);
            licenseTitle = (TextView) root.findViewById(R.id.business_license_title);
            licenseButton = (TextView) root.findViewById(R.id.business_license_btn);
            customServiceButton = (TextView) root.findViewById(R.id.custom_service_btn);
        }
    }

    public void setData(UserCenterInfoModel.Result results) {
        if (context != null && results != null) {
            // The license row appears only with a business_info that has a non-empty name; the
            // link button inside it additionally needs a license with a non-empty title.
            if (results.getBusiness_info() != null && !TextUtils.isEmpty(results.getBusiness_info().getBusiness_name())) {
                licenseLayout.setVisibility(VISIBLE);
                licenseTitle.setText(results.getBusiness_info().getBusiness_name());
                final UserCenterInfoModel.BusinessLicense license = results.getBusiness_info().getBusiness_license();
                if (license != null && !TextUtils.isEmpty(license.getH5_title())) {
                    licenseButton.setVisibility(VISIBLE);
                    // The title is wrapped in <u> tags and parsed as HTML so it shows underlined
                    // like a link.
                    licenseButton.setText(Html.fromHtml("<u>" + license.getH5_title() + "</u>"));
                    licenseButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The link is checked at click time; a missing or empty link makes the
                            // tap do nothing.
                            if (license != null && !TextUtils.isEmpty(license.getH5_link())) {
                                WebRouter.open(license.getH5_link(), context);
                            }
                        }
                    });
                } else {
                    licenseButton.setVisibility(GONE);
                }
            } else {
                licenseLayout.setVisibility(GONE);
            }

            // Only the presence of customer_service is checked; the dialog's number and labels are
            // fixed in callCustomService.
            if (results.getCustomer_service() != null) {
                customServiceButton.setVisibility(VISIBLE);
                customServiceButton.setOnClickListener(this);
            } else {
                customServiceButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This class is the click listener for its own buttons, so the view id selects the action;
        // only the service button is registered here.
        switch (v.getId()) {
            case R.id.custom_service_btn:
                callCustomService();
                StatTracker.track("wodepg.phonebtn", "click");
                break;
            default:
                break;
        }
    }

    private void callCustomService() {
        if (context != null) {
            // Fills the bundle from CustomDialog.createBundle with the number to show and the
            // cancel and call labels.
            Bundle bundle = CustomDialog.createBundle();
            bundle.putString("infoText", "5550-0100");
            bundle.putString("leftText", "取消");
            bundle.putString("rightText", "呼叫");
            bundle.putBoolean("rightRed", true);
            final CustomDialog dialog = new CustomDialog(context, bundle);
            // The first listener only dismisses; the second dials and then dismisses.
            dialog.setButtonListeners(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    },
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.callPhone(context, "55500100");
                            dialog.dismissDialog();
                        }
                    });
            dialog.showDialog();
        }
    }

}

/*
 * Footer that shows a business license line with an underlined rules-center link when the result
 * carries a business name, and hides the line otherwise. init inflates the footer and caches the
 * license views. setData then decides visibility and wires the link to open a fixed web page. A
 * null context at construction leaves every field unset, and setData then returns at once.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

/**
 * me 页面通用footer
 */
public class AtmeFooter extends RelativeLayout implements
        View.OnClickListener {


    private RelativeLayout licenseLayout; // 营业执照整条布局
    private TextView licenseTitle; // 营业执照信息
    private TextView licenseButton; // 营业执照"规则中心"按钮

    private Context context;

    public AtmeFooter(Context context) {
        super(context);
        init(context);
    }

    public AtmeFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AtmeFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Returning here skips inflation, so the license view fields stay null. setData relies on
        // its own context check to avoid touching them.
        if (context == null) {
            return;
        }

        this.context = context;
        View rootView = inflate(this.context, AtmeResources.Layout.at_me_list_footer, this);
        licenseLayout = (RelativeLayout) rootView.findViewById(AtmeResources.Id
                .business_license_layout);
        licenseTitle = (TextView) rootView.findViewById(AtmeResources.Id.business_license_title);
        licenseButton = (TextView) rootView.findViewById(AtmeResources.Id.business_license_btn);
    }

    public void setData(UserCenterInfoModel.Result data){
        // The context check also stands for "views were inflated", since both are set together in
        // init. A null result leaves the footer as it was.
        if(context==null || data==null){
            return;
        }

        // The line is hidden when the business info is missing or its name is null or empty.
        if (data.getBusiness_info() != null && !TextUtils.isEmpty(data.getBusiness_info().getBusiness_name())){
            licenseLayout.setVisibility(VISIBLE);
            // 营业执照license信息
            final String text = data.getBusiness_info().getBusiness_name();
            licenseTitle.setText(text);

            // 营业执照"规则中心"按钮
            licenseButton.setVisibility(VISIBLE);
            // Html.fromHtml turns the u tag into an underline span, so the button text is drawn
            // underlined.
            licenseButton.setText(Html.fromHtml("<u>规则中心</u>"));
            licenseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebRouter.open("https://static.example/c/static/rules/platform_rules" +
                            ".html", context);
                }
            });
        }else{
            licenseLayout.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {

    }


    private void showCallDialog() {
        if (this.context != null) {
            Bundle params = CustomDialog.getDefaultParams();
            params.putString("infoText", "5550-0100");
            params.putString("leftText", "取消");
            params.putString("rightText", "呼叫");
            params.putBoolean("rightRed", true);

            final CustomDialog dialog = new CustomDialog(this.context, params);
            dialog.attach(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    WMUtils.call(context, "55500100");
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}

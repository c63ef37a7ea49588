package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.NoSecretPayCloseActivity;
import com.rallavik.baidu.atme.pay.SignChannelButton;
import com.rallavik.baidu.atme.view.WhiteTitleBarWithRightImg;
import com.rallavik.router.web.WebRouter;

public class NoSecretPayCloseFragment extends BaseFragment {
    private final static String HELP_URL = "http://help.shop.example/fly/h5/noneedpwd";

    private String payType; // 支付类型
    /**
     * Values 1, 2 and 3 pick the header background, icon and button drawable in bindPayInfo and
     * setupSignButton; any other value leaves the layout's defaults. Defaults to 1 when the extra
     * is absent.
     */
    private int signChannel; // 签约渠道
    /**
     * Starts from the "status" extra, default 1, and is set to 0 once the button reports sign
     * state "2".
     */
    private int status; // 签约状态
    private String signTip; // 签约说明

    private SignChannelButton signButton;
    private SignChannelButton.SignStateListener signListener;

    private ViewGroup rootView;
    private LinearLayout payTypeBg;
    private WhiteTitleBarWithRightImg titleBar;
    private ImageView payTypeIcon;
    private TextView payTypeText;
    private TextView signText;

    private LinearLayout btnContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传递的参数
        readIntentExtras();
        // The listener is created here, before onCreateView, so setupSignButton can attach it to
        // every button it builds. On "2" it records status 0 and rebuilds the button, replacing
        // the old one in btnContainer.
        signListener = new SignChannelButton.SignStateListener() {
            @Override
            public void onStatusChanged(String status) {
                if (status.equals("2")) {
                    NoSecretPayCloseFragment.this.status = 0;
                    setupSignButton();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Clears the window background so the inflated layout alone gives the page its look.
        getActivity().getWindow().getDecorView().setBackground(null);
        rootView = (ViewGroup) inflater.inflate(AtmeResources.Layout.atme_get_with_hold_close, null, false);
        titleBar = (WhiteTitleBarWithRightImg) rootView.findViewById(AtmeResources.Id.title_bar);
        payTypeBg = (LinearLayout) rootView.findViewById(AtmeResources.Id.pay_type_bg);
        payTypeIcon = (ImageView) rootView.findViewById(AtmeResources.Id.pay_type_icon);
        payTypeText = (TextView) rootView.findViewById(AtmeResources.Id.pay_type);
        signText = (TextView) rootView.findViewById(AtmeResources.Id.sign_text);

        btnContainer = (LinearLayout) rootView.findViewById(AtmeResources.Id.btn_container);

        // Must come after btnContainer is looked up, because setupSignButton empties and refills
        // that container.
        setupSignButton();

        bindPayInfo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the shared listener on each resume, to whichever button setupSignButton
        // created last.
        signButton.setSignStateListener(signListener);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Reads from the host activity's intent, so it relies on the activity being started through
     * launch or with the same keys. Missing ints fall back to 1; missing strings stay null.
     */
    private void readIntentExtras() {
        payType = getActivity().getIntent().getStringExtra("pay_type");
        status = getActivity().getIntent().getIntExtra("status", 1);
        signChannel = getActivity().getIntent().getIntExtra("sign_channel", 1);
        signTip = getActivity().getIntent().getStringExtra("sign_text");

    }

    /**
     * bind view
     */
    private void bindPayInfo() {
        // With no pay type the whole block is skipped, so the title, texts, icons and title-bar
        // listeners keep their layout defaults.
        if (payType != null) {
            if (signChannel == 1) {
                payTypeBg.setBackgroundResource(AtmeResources.Drawable2.no_secret_bdpay_close_bg);
                payTypeIcon.setBackgroundResource(AtmeResources.Drawable2.bdwallet_icon);
            } else if (signChannel == 2) {
                payTypeBg.setBackgroundResource(AtmeResources.Drawable2.no_secret_alipay_close_bg);
                payTypeIcon.setBackgroundResource(AtmeResources.Drawable2.alipay_icon);
            } else if (signChannel == 3) {
                payTypeBg.setBackgroundResource(AtmeResources.Drawable2.no_secret_wechat_close_bg);
                payTypeIcon.setBackgroundResource(AtmeResources.Drawable2.wechat_wallet_icon);
            }

            payTypeText.setText(payType);
            // The title is the pay type followed by a fixed suffix.
            titleBar.setTitle(payType + "免密支付");
            // A null or empty tip keeps the sign text that the layout already holds.
            if (signTip != null && !signTip.isEmpty()) {
                signText.setText(signTip);
            }
            titleBar.setRightImg(AtmeResources.Drawable2.global_question_icon);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebRouter.openUrl(HELP_URL, getContext());
                }
            });
        }
    }

    /**
     * Each call makes a new button instead of reusing the old one, so removeAllViews below is what
     * keeps exactly one button in the container. The button fills the container in both
     * directions.
     */
    private void setupSignButton(){
        signButton = new SignChannelButton(getActivity());
        signButton.setSignChannel(signChannel);
        signButton.setSignStateListener(signListener);

        if(signChannel == 1){
            signButton.getButton().setBackgroundResource(AtmeResources.Drawable2.open);
        }else if(signChannel == 2){
            signButton.getButton().setBackgroundResource(AtmeResources.Drawable2.zfbicon);
        }else if(signChannel == 3){
            signButton.getButton().setBackgroundResource(AtmeResources.Drawable2.wechatbtn);
        }

        btnContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btnContainer.addView(signButton.getButton(), params);

    }

    /**
     * The four arguments become intent extras whose keys match readIntentExtras.
     */
    public static void launch(Context context, String payType, int signChannel, int status, String signText) {
        Intent intent = new Intent();
        intent.putExtra("pay_type", payType);
        intent.putExtra("sign_channel", signChannel);
        intent.putExtra("status", status);
        intent.putExtra("sign_text", signText);
        intent.setClass(context, NoSecretPayCloseActivity.class);
        context.startActivity(intent);
    }

}

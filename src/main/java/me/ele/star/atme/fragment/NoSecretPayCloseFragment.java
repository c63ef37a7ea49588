package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.NoSecretPayCloseActivity;
import me.ele.star.atme.pay.PayChannelController;
import me.ele.star.atme.view.WhiteTitleBarWithRightImg;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class NoSecretPayCloseFragment extends BaseFragment {

    public WhiteTitleBarWithRightImg titleBar;
    public LinearLayout payTypeBg;
    public ImageView payTypeIcon;
    public TextView payType;
    public TextView signTextView;
    public LinearLayout btnContainer;
    public ViewGroup rootView;

    /**
     * Reassigned on every setupPayChannel call. onResume reads it, so onCreateView must have run
     * first.
     */
    public PayChannelController payController;

    public String payTypeName;
    public int status;
    /**
     * Defaults to 1 when the extra is absent. Values outside 1 to 3 still reach setSelectedIndex,
     * but they leave every background unset in both updateView and setupPayChannel.
     */
    public int signChannel;
    public String signText;

    public static final String NO_SECRET_URL = "http://pay-help.example/fly/h5/noneedpwd";

    public PayChannelController.PayStatusListener payStatusListener;

    public NoSecretPayCloseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        payStatusListener = (new PayChannelController.PayStatusListener() {
            @Override
            public void onStatusChanged(String status) {

                // Equals is called on the reported value, so it must be non-null. Any value other
                // than "2" is ignored.
                if (status.equals("2")) {
                    NoSecretPayCloseFragment.this.status = 0;
                    // Creates a new PayChannelController, with this listener, that replaces the
                    // current one.
                    setupPayChannel();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Removes the window's decor background, so only the inflated layout draws behind the
        // content.
        getActivity().getWindow().getDecorView().setBackground(null);

        // Inflated with no parent and not attached, so the fragment system adds the returned view
        // to the container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.atme_get_with_hold_close, null, false);

        titleBar = (WhiteTitleBarWithRightImg) rootView.findViewById(R.id.title_bar);
        payTypeBg = (LinearLayout) rootView.findViewById(R.id.pay_type_bg);
        payTypeIcon = (ImageView) rootView.findViewById(R.id.pay_type_icon);
        payType = (TextView) rootView.findViewById(R.id.pay_type);
        signTextView = (TextView) rootView.findViewById(R.id.sign_text);
        btnContainer = (LinearLayout) rootView.findViewById(R.id.btn_container);

        // Must come after btnContainer is looked up, because setupPayChannel adds the controller's
        // view into it.
        setupPayChannel();

        updateView();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setupPayChannel already sets this callback, so this only re-applies the same listener to
        // the current controller each time the fragment resumes.
        payController.setCallback(payStatusListener);
    }

    private void loadArguments() {
        // Values come from the activity's intent rather than fragment arguments. The extra keys
        // must match those written in startNoSecretPayClose.
        payTypeName = getActivity().getIntent().getStringExtra("pay_type");
        status = getActivity().getIntent().getIntExtra("status", 1);
        signChannel = getActivity().getIntent().getIntExtra("sign_channel", 1);
        signText = getActivity().getIntent().getStringExtra("sign_text");
    }

    private void updateView() {
        // Returning here leaves the icons, title, sign text and both title-bar listeners unset,
        // including the back action.
        if (payTypeName == null) {
            return;
        }
        // sign channel: 1 = Baidu wallet, 2 = Alipay, 3 = WeChat
        if (signChannel == 1) {
            payTypeBg.setBackgroundResource(R.drawable.no_secret_bdpay_close_bg);
            payTypeIcon.setBackgroundResource(R.drawable.bdwallet_icon);
        } else if (signChannel == 2) {
            payTypeBg.setBackgroundResource(R.drawable.no_secret_alipay_close_bg);
            payTypeIcon.setBackgroundResource(R.drawable.alipay_icon);
        } else if (signChannel == 3) {
            payTypeBg.setBackgroundResource(R.drawable.no_secret_wechat_close_bg);
            payTypeIcon.setBackgroundResource(R.drawable.wechat_wallet_icon);
        }

        payType.setText(payTypeName);
        // For example, a payTypeName of "X" gives the title "X免密支付".
        titleBar.setTitle(payTypeName + "免密支付");

        // A null or empty sign text keeps whatever text the layout already shows.
        if (null != signText && !signText.isEmpty()) {
            signTextView.setText(signText);
        }
        titleBar.setRightImg(R.drawable.global_question_icon);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle reports as too fast are dropped, so a burst of taps
                // closes the activity once.
                if (!ClickThrottle.isFastClick(v)) {
                    getActivity().finish();
                }
            }
        });
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    // The question icon on the right opens the help page through UrlRouter, using
                    // the fragment's context.
                    UrlRouter.route(NO_SECRET_URL, getContext());
                }
            }
        });

    }

    private void setupPayChannel() {
        payController = new PayChannelController(getActivity());
        payController.setSelectedIndex(signChannel);
        payController.setCallback(payStatusListener);
        if (signChannel == 1) {
            payController.getView().setBackgroundResource(R.drawable.open);
        } else if (signChannel == 2) {
            payController.getView().setBackgroundResource(R.drawable.zfbicon);
        } else if (signChannel == 3) {
            payController.getView().setBackgroundResource(R.drawable.wechatbtn);
        }
        // Clearing first means the container holds only the newest controller's view after a
        // status "2" rebuild.
        btnContainer.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the channel button fill the container.
        btnContainer.addView(payController.getView(), lp);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Launches the hosting activity with the four extras that loadArguments later reads. A missing
     * signChannel or status falls back to 1 on the reading side.
     */
    public static void startNoSecretPayClose(Context context, String payType, int signChannel, int status, String signText) {
        Intent intent = new Intent();
        intent.putExtra("pay_type", payType);
        intent.putExtra("sign_channel", signChannel);
        intent.putExtra("status", status);
        intent.putExtra("sign_text", signText);
        intent.setClass(context, NoSecretPayCloseActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Renders one withhold channel row. setItemModel fills the title and icon, then initRightButton
 * shows either the opened label or a new PayOpenController button, depending on status. A tap on
 * the close row either opens the close page or forwards to the turn-on controller. The click
 * handler reads model and turnOnButton, which setItemModel sets, so binding must happen before the
 * row is tapped.
 */
package me.ele.star.atme.pay;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.NoSecretPayCloseFragment;
import me.ele.star.atme.model.GetWithHoldItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

/**
 * List row for one withhold channel. It shows "已开通" when the channel is on, and a `PayOpenController`
 * turn-on button when it is off.
 */
public class GetWithHoldItemView extends BaseListItemView<GetWithHoldItemModel> {

    public TextView title;
    public TextView close_icon;
    public ImageView iconView;
    public LinearLayout btnContainer;
    public RelativeLayout relativeLayout_close;
    public PayOpenController turnOnButton;
    public Context context;
    public BasePayView.Callback2 itemClickListener;

    public GetWithHoldItemModel model;
    /**
     * Values compared against model.getStatus(). Any other value leaves the right side as it was
     * in initRightButton.
     */
    public static final int STATUS_IS_OFF = 0;
    public static final int STATUS_IS_ON = 1;

    public GetWithHoldItemView(Context context, BasePayView.Callback2 listener) {
        super(context);
        this.context = context;
        this.itemClickListener = listener;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, AtmeResource.layout.atme_get_with_hold_item, this);
        title = (TextView) findViewById(AtmeResource.id.title);
        iconView = (ImageView) findViewById(AtmeResource.id.icon);
        btnContainer = (LinearLayout)findViewById(AtmeResource.id.btn_container);
        close_icon = (TextView) findViewById(AtmeResource.id.close_icon);
        relativeLayout_close = (RelativeLayout) findViewById(AtmeResource.id.relativeLayout_close);
        relativeLayout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickThrottle flags the tap as a fast repeat.
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }

                // A hidden button container is what initRightButton sets for status 1. The close
                // page then gets the first sign_text entry, so get(0) needs a non-empty list.
                if (btnContainer.getVisibility() == GONE) {
                    NoSecretPayCloseFragment.startNoSecretPayClose(getContext(), model.getSignChannelMsg(), model.getSign_channel(), model.getStatus(), model.getSign_text().get(0));
                    // Channels 1 and 2 each report their own setup click, and other channels
                    // report nothing.
                    switch (model.getSign_channel()) {
                        case 1:
                            StatReporter2.sendStatistic("freepasswordpayment.baifubao.setup", "click");
                            break;
                        case 2:
                            StatReporter2.sendStatistic("freepasswordpayment.alipay.setup", "click");
                            break;
                        default:
                            break;
                    }
                } else {
                    // While the button is showing, the row tap goes to the turn-on controller.
                    // turnOnButton is assigned only in the status 0 branch of initRightButton.
                    turnOnButton.onItemClick(new View(getContext()));
                }
            }
        });
    }

    @Override
    public void setItemModel(GetWithHoldItemModel model, int position) {
        this.model = model;
        title.setText(model.getSignChannelMsg());
        try {
            // If the drawable resource is not found, the exception is printed and the icon
            // background is left unchanged.
            iconView.setBackgroundDrawable(getResources().getDrawable(model.getImgSrc()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        initRightButton();
    }

    private void initRightButton() {
        if (model.getStatus() == STATUS_IS_ON) {
            btnContainer.setVisibility(GONE);
            close_icon.setText("已开通");
            close_icon.setVisibility(VISIBLE);
        } else if (model.getStatus() == STATUS_IS_OFF) {
            // A new controller is built on each bind and the container is cleared first, so a
            // rebound row never holds two buttons.
            turnOnButton = new PayOpenController(getContext());
            turnOnButton.setSelectedIndex(model.getSign_channel());
            turnOnButton.setCallback(itemClickListener);
            btnContainer.removeAllViews();
            btnContainer.addView(turnOnButton.getView());
            close_icon.setVisibility(GONE);
            btnContainer.setVisibility(VISIBLE);
        }
    }
}

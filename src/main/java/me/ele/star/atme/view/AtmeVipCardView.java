/*
 * Renders a membership card whose background, text color and arrow icon switch between two themes
 * depending on a flag in the supplied card info. The constructors inflate the layout and cache the
 * child views, and setData fills them from the info and installs a throttled click that routes to
 * the info's URL and sends a click statistic. showVipNotify shows a popup below the card, at most
 * once per app settings, by storing a boolean flag.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.atme.R;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class AtmeVipCardView extends RelativeLayout {

    public TextView titleView;

    public TextView descView;

    public TextView subTitleView;

    public Context context;

    public RelativeLayout cardContainer;

    /**
     * A single shared instance, installed as this view's touch listener on every setData call.
     */
    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    public AtmeVipCardView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public AtmeVipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public AtmeVipCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    /**
     * Every constructor calls this, so the child fields are non-null before setData or
     * showVipNotify runs. The inflate call attaches the layout to this view, which is why
     * findViewById can find the children here.
     */
    private void initView() {
        inflate(context, R.layout.atme_vip_card_layout, this);
        cardContainer = (RelativeLayout) findViewById(R.id.vip_card_container);
        titleView = (TextView) findViewById(R.id.vip_card_title);
        descView = (TextView) findViewById(R.id.vip_card_desc);
        subTitleView = (TextView) findViewById(R.id.vip_card_sub_title);
    }

    /**
     * info must be non-null because it is dereferenced right away. Calling this again on the same
     * view replaces the click listener, so a click always uses the most recent info.
     */
    public void setData(UserCenterInfoModel.VipCardInfo info) {
        //88VIP 参数 is_taobao_vip = 1
        if (!TextUtils.isEmpty(info.getIs_taobao_vip()) &&
                "1".equals(info.getIs_taobao_vip())) {
            // Only the exact string "1" selects this theme; a null, empty or any other flag value
            // falls through to the else branch.
            cardContainer.setBackground(getResources().getDrawable(R.drawable.atme_88vip_bg));
            titleView.setTextColor(Color.parseColor("#E7B986"));
            descView.setTextColor(Color.parseColor("#E7B986"));
            subTitleView.setTextColor(Color.parseColor("#E7B986"));

            Drawable drawable = this.getResources().getDrawable(R.drawable.atme_card_com_vip_arrow);
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set to
            // its minimum size first; without them the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            descView.setCompoundDrawables(null, null, drawable, null);

        } else {
            cardContainer.setBackground(getResources().getDrawable(R.drawable.atme_vip_card_new_bg));
            titleView.setTextColor(Color.parseColor("#644528"));
            descView.setTextColor(Color.parseColor("#644528"));
            subTitleView.setTextColor(Color.parseColor("#644528"));

            Drawable drawable = this.getResources().getDrawable(R.drawable.atme_card_88_vip_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            descView.setCompoundDrawables(null, null, drawable, null);

        }

        // An empty name explicitly clears the text, so a reused card never keeps an older title.
        if (!TextUtils.isEmpty(info.getName())){
            titleView.setText(info.getName());
        }else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(info.getSubTitle())){
            subTitleView.setText(info.getSubTitle());
        }else {
            subTitleView.setText("");
        }

        // Hiding the description also hides the arrow drawable attached to its right side.
        if (!TextUtils.isEmpty(info.getDesc())){
            descView.setVisibility(VISIBLE);
            descView.setText(info.getDesc());
        }else {
            descView.setVisibility(GONE);
        }
        setOnTouchListener(touchListener);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that ClickThrottle reports as too fast are dropped, so routing and
                // the statistic happen once per accepted click.
                if (!ClickThrottle.isFastClick(v)) {
                    UrlRouter.route(info.getUrl(),context);
                    // The payload is nested as {"parse_currency": {"main_type": "vipcard",
                    // "main_status": ...}} and is sent as a string.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject = StatReporter2.putJsonValue(jsonObject, "main_type", "vipcard");
                    jsonObject = StatReporter2.putJsonValue(jsonObject, "main_status", info.getMainStatus());

                    JSONObject parseObject = new JSONObject();
                    parseObject = StatReporter2.putJsonValue(parseObject, "parse_currency", jsonObject);

                    StatReporter2.sendEvent("wodepg.vipcardbtn", null, "click", parseObject.toString());
                }
            }
        });
    }

    public void showVipNotify() {
        // The "atme_vip_card" flag gates the popup, so it is shown only while the flag is unset.
        if(!AppSettings.getBoolean(context, "atme_vip_card")) {
            final AddressNotifyPopup popup = new AddressNotifyPopup(getContext(), R.layout.atme_vip_card_notify_layout, R.id.atme_vip_card_notify, R.string.atme_fragment_vip_card_notify);
            final int xOffset = Utils.dpToPx(context, 32.0F);

            // Posting defers the measurement until the view has been laid out, so
            // getLocationOnScreen returns the card's real screen position rather than zeros.
            post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // The popup is placed 56dp below the card's top edge, for example a top of
                    // 300px at a density of 2 gives 300 + 112 = 412px, with a fixed 32dp x offset.
                    int yOffset = location[1] + Utils.dpToPx(context, 56.0F);
                    popup.showAtLocation(AtmeVipCardView.this,Gravity.NO_GRAVITY, xOffset, yOffset);
                }
            });

            // The flag is saved right away, before the posted runnable runs, so the notice counts
            // as shown even if the popup never appears.
            AppSettings.saveBoolean(context,"atme_vip_card", true);
        }
    }
}

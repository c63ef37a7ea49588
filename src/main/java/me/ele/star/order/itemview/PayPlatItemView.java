/*
 * Shows one payment platform row with an icon, a name, an optional withhold label, a selection
 * radio button and a description. Binding branches on the model's status. Status 0 marks a
 * disabled platform: the radio button and marketing text are hidden, and the model's desc shows if
 * it is non-empty. Any other status shows the radio button, checked when selected is 1, plus the
 * marketing description when there is one.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.R;
import me.ele.star.order.model.PayPlatItemModel;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class PayPlatItemView extends BaseListItemView<PayPlatItemModel> {

    public TextView payWithHoldName;

    public PayPlatItemModel mModel;

    public TextView mDescView;

    public TextView mExcepDescView;

    public RadioButton mCheckButton;

    public SimpleDraweeView mPlatIcon;

    public Resources mResource;

    public TextView mPlatNameView;

    /**
     * Used when the view is inflated from XML. Both constructors share init.
     */
    public PayPlatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayPlatItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mResource = context.getResources();
        inflate(context, R.layout.order_pay_plat_item_view, this);
        mPlatNameView = (TextView) findViewById(R.id.pay_plat_name);
        mDescView = (TextView) findViewById(R.id.pay_plat_desc);
        mExcepDescView = (TextView) findViewById(R.id.pay_plat_excep_desc);
        mCheckButton = (RadioButton) findViewById(R.id.pay_plat_check);
        mPlatIcon = (SimpleDraweeView) findViewById(R.id.pay_plat_icon);
        payWithHoldName = (TextView) findViewById(R.id.pay_with_hold_name);
    }

    @Override
    public void setItemModel(PayPlatItemModel itemModel, int position) {
        mModel = itemModel;
        payWithHoldName.setVisibility(mModel.isPayWithhold() ? VISIBLE : GONE);
        mPlatNameView.setText(mModel.getName());

        // A non-empty icon URL goes through ImageLoader2.formatImageUrl before it is parsed. An
        // empty or null one sets a null Uri instead.
        if (!TextUtils.isEmpty(itemModel.getIcon_url()))
            mPlatIcon.setImageURI(Uri.parse(ImageLoader2.formatImageUrl(itemModel.getIcon_url())));
        else
            mPlatIcon.setImageURI((Uri) null);
        // update view by status
        if (mModel.getStatus() == 0) {
            // status = 0是被禁用的状态
            mDescView.setVisibility(GONE);
            // A disabled row cannot be chosen, so the radio button is hidden. The explanatory desc
            // takes the place of the marketing text.
            mCheckButton.setVisibility(GONE);
            if (!TextUtils.isEmpty(mModel.getDesc())) {
                mExcepDescView.setVisibility(VISIBLE);
                mExcepDescView.setText(mModel.getDesc());
            } else {
                mExcepDescView.setVisibility(GONE);
            }
        } else {
            // Both branches set all three views' visibility explicitly, so nothing from an earlier
            // bind carries over.
            mCheckButton.setVisibility(VISIBLE);
            mExcepDescView.setVisibility(GONE);
            if (mModel.getSelected() == 1) { //选择了
                mCheckButton.setChecked(true);
            } else {
                mCheckButton.setChecked(false);
            }
            if (!TextUtils.isEmpty(mModel.getMarketing_desc())) {
                mDescView.setVisibility(VISIBLE);
                mDescView.setText(mModel.getMarketing_desc());
                // A marketing_color of 1 selects the red color; any other value uses the normal
                // description color.
                if (mModel.getMarketing_color() == 1) { //red
                    mDescView.setTextColor(mResource.getColor(R.color.waimai_red));
                } else {
                    mDescView.setTextColor(mResource.getColor(R.color.pay_plat_desc));
                }
            } else {
                mDescView.setVisibility(GONE);
            }
        }
    }
}

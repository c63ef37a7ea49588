/*
 * Shows a confirmation dialog for a shop coupon, with one of three layouts chosen by the coupon
 * model's privilege type. newInstance puts the model in the arguments bundle. onCreateView reads
 * it back, inflates the layout for type "1", "2" or "3" and fills it through the matching bind
 * method. Any other type, or a missing model, gives an empty View. The filled layout's close and
 * confirm buttons all go to onClick: close dismisses the dialog, and confirm only calls the
 * listener set through setListener, so the dialog stays open until the listener or the user closes
 * it.
 */
package me.ele.star.order.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.CouponItemModel;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.utils.Utils;

public class OrderMemberDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    public static final String KEY_COUPON_MODEL = "coupon_model";

    /**
     * These are the privilege_type values matched by the String switch in onCreateView, which
     * compares with equals.
     */
    public static final String TYPE_GET = "1";
    public static final String TYPE_EXCHANGE = "2";
    public static final String TYPE_UPGRADE = "3";

    /**
     * The listener is kept only in this field, not in the arguments bundle, so a fragment rebuilt
     * from its arguments has it null until setListener is called again; onClick checks for null
     * before using it.
     */
    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Create the fragment through this factory, because onCreateView reads the model from
     * getArguments() without a null check, and a fragment built with the plain constructor has no
     * arguments.
     */
    public static OrderMemberDialogFragment newInstance(CouponItemModel couponModel) {
        OrderMemberDialogFragment fragment = new OrderMemberDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COUPON_MODEL, couponModel);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The size is set here, once the dialog window exists: full width and the full screen
        // height, with a transparent window background so only the inflated layout's own
        // backgrounds are drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenHeight(getActivity()));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is dropped before the returned view becomes the dialog's content, and
        // touches outside the layout do not cancel it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View view;

        CouponItemModel couponModel = (CouponItemModel) getArguments().getSerializable(KEY_COUPON_MODEL);
        if (couponModel != null) {
            switch (couponModel.getPrivilege_type()) {
                case TYPE_GET: {
                    view = inflater.inflate(OrderResources.LayoutRes2.order_member_get_shop_coupon_dialog, container, false);
                    bindGetView(view, couponModel);
                    break;
                }
                case TYPE_EXCHANGE: {
                    view = inflater.inflate(OrderResources.LayoutRes2.order_member_exchang_shop_coupon_dialog, container, false);
                    bindExchangeView(view, couponModel);
                    break;
                }
                case TYPE_UPGRADE: {
                    view = inflater.inflate(OrderResources.LayoutRes2.order_member_upgrade_shop_coupon_dialog, container, false);
                    bindUpgradeView(view, couponModel);
                    break;
                }
                default: {
                    // An unknown type gives an empty view with no buttons, so the dialog can only
                    // be left by cancelling it, for example with the back key.
                    view = new View(getContext());
                    break;
                }
            }

        } else {
            view = new View(getContext());
        }


        return view;
    }

    /**
     * Fills the exchange layout. The title and the amount field both use the coupon amount. The
     * tip uses the required gold amount and the user's current privilege gold amount, and puts a
     * newline before the bracketed balance.
     */
    private void bindExchangeView(View view, CouponItemModel couponModel) {
        TextView title = (TextView) view.findViewById(OrderResources.IdRes2.exchange_shop_coupon_title);
        TextView goldNumber = (TextView) view.findViewById(OrderResources.IdRes2.exchange_gold_number);
        TextView amount = (TextView) view.findViewById(OrderResources.IdRes2.exchange_shop_coupon_amount);
        TextView shopName = (TextView) view.findViewById(OrderResources.IdRes2.exchange_shop_name);
        TextView couponTip = (TextView) view.findViewById(OrderResources.IdRes2.exchange_shop_coupon_tip);
        TextView confirmBtn = (TextView) view.findViewById(OrderResources.IdRes2.exchange_confirm_btn);
        ImageView closeBtn = (ImageView) view.findViewById(OrderResources.IdRes2.exchange_close_btn);

        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("兑换¥").append(couponModel.getAmount()).append("店铺专享红包");
        title.setText(titleBuilder);
        goldNumber.setText(couponModel.getRequired_gold_amount());
        amount.setText(couponModel.getAmount());
        shopName.setText(couponModel.getShop_name());
        StringBuilder tipBuilder = new StringBuilder();
        tipBuilder.append("本次兑换将消耗").append(couponModel.getRequired_gold_amount()).append("个奖励金。")
                .append("确认兑换吗？").append("\n").append("（你有")
                .append(couponModel.getPrivilege_gold_amount()).append("个奖励金）");
        couponTip.setText(tipBuilder);

        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    /**
     * Fills the upgrade layout, where one member coupon of the required coupon amount is traded
     * for a shop coupon of the coupon amount. Both amounts appear in their own fields and again in
     * the title and tip text.
     */
    private void bindUpgradeView(View view, CouponItemModel couponModel) {
        TextView title = (TextView) view.findViewById(OrderResources.IdRes2.upgrade_shop_coupon_title);
        TextView memberCouponAmount = (TextView) view.findViewById(OrderResources.IdRes2.upgrade_member_coupon_amount);
        TextView shopCouponAmount = (TextView) view.findViewById(OrderResources.IdRes2.upgrade_shop_coupon_amount);
        TextView shopName = (TextView) view.findViewById(OrderResources.IdRes2.upgrade_shop_name);
        TextView couponTip = (TextView) view.findViewById(OrderResources.IdRes2.upgrade_shop_coupon_tip);
        TextView confirmBtn = (TextView) view.findViewById(OrderResources.IdRes2.upgrade_confirm_btn);
        ImageView closeBtn = (ImageView) view.findViewById(OrderResources.IdRes2.upgrade_close_btn);

        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("兑换¥").append(couponModel.getAmount()).append("店铺专享红包");
        title.setText(titleBuilder);
        memberCouponAmount.setText(couponModel.getRequired_coupon_amount());
        shopCouponAmount.setText(couponModel.getAmount());
        shopName.setText(couponModel.getShop_name());
        StringBuilder tipBuilder = new StringBuilder();
        tipBuilder.append("本次兑换将消耗一个「¥").append(couponModel.getRequired_coupon_amount())
                .append("会员红包」是否兑换？");
        couponTip.setText(tipBuilder);

        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    /**
     * If the total draw time is empty, the method returns before anything is bound, so the layout
     * is shown as inflated and its buttons have no click listeners.
     */
    private void bindGetView(View view, CouponItemModel couponModel) {
        if(TextUtils.isEmpty(couponModel.getPrivilege_total_draw_time())){
            return;
        }

        TextView title = (TextView) view.findViewById(OrderResources.IdRes2.get_shop_coupon_title);

        LinearLayout shopCouponLayout = (LinearLayout) view.findViewById(OrderResources.IdRes2.get_shop_coupon_layout);
        // The layout is cleared first, so it holds only the slots generated below and nothing from
        // the inflated XML.
        shopCouponLayout.removeAllViews();
        // Both counts must be numeric strings, because Integer.parseInt throws
        // NumberFormatException otherwise. The draw time is not checked for emptiness before it is
        // parsed.
        int drawTime = Integer.parseInt(couponModel.getPrivilege_draw_time());
        int leftDrawTime = Integer.parseInt(couponModel.getPrivilege_total_draw_time());

        // one slot per draw: already drawn, the current one, then the remaining ones
        for (int i = 0; i < leftDrawTime; i++) {

            // Example: a draw time of 1 and a total draw time of 3 give one gotten slot (i=0), the
            // current slot showing the amount (i=1), and one next arrow (i=2). If the draw time is
            // the total or more, every slot is a gotten slot and no current slot appears.
            if (i < drawTime) {
                View child = LayoutInflater.from(view.getContext()).
                        inflate(OrderResources.LayoutRes2.order_member_get_shop_coupon_type_gotten, shopCouponLayout, false);
                shopCouponLayout.addView(child);
            } else if (i == drawTime) {
                View child = LayoutInflater.from(view.getContext()).
                        inflate(OrderResources.LayoutRes2.order_member_get_shop_coupon_type_getting, shopCouponLayout, false);
                TextView gettingAmount = (TextView) child.findViewById(OrderResources.IdRes2.get_shop_coupon_amount);
                gettingAmount.setText(couponModel.getAmount());
                shopCouponLayout.addView(child);
            } else {
                // The arrow is built in code, so addView gives it the LinearLayout's default
                // wrap_content parameters.
                ImageView next = new ImageView(view.getContext());
                next.setImageResource(OrderResources.DrawableRes2.order_member_get_shop_coupon_next);
                shopCouponLayout.addView(next);
            }
        }

        TextView couponTip = (TextView) view.findViewById(OrderResources.IdRes2.get_shop_coupon_tip);
        TextView confirmBtn = (TextView) view.findViewById(OrderResources.IdRes2.get_confirm_btn);
        ImageView closeBtn = (ImageView) view.findViewById(OrderResources.IdRes2.get_close_btn);

        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("领取¥").append(couponModel.getAmount()).append("店铺专享红包");
        title.setText(titleBuilder);

        StringBuilder tipBuilder = new StringBuilder();
        // The left draw time goes through parseInt before it is appended, so "02" is shown as 2
        // and text that is not a number throws.
        tipBuilder.append("本月还可以免费领取")
                .append(Integer.parseInt(couponModel.getPrivilege_left_draw_time()))
                .append("个专享红包，本次领取")
                .append("\n")
                .append("将消耗1次领取机会。确认领取吗？");
        couponTip.setText(tipBuilder);

        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three layouts, so the button is found by comparing ids. Only the
        // inflated layout's pair of buttons exists, and it is the only pair wired.
        if (v.getId() == OrderResources.IdRes2.exchange_close_btn || v.getId() == OrderResources.IdRes2.upgrade_close_btn || v.getId() == OrderResources.IdRes2.get_close_btn) {
            dismiss();
        } else if (v.getId() == OrderResources.IdRes2.exchange_confirm_btn || v.getId() == OrderResources.IdRes2.upgrade_confirm_btn || v.getId() == OrderResources.IdRes2.get_confirm_btn) {
            // A confirm tap that TimeFormatter.isFastClick counts as too close to the last one is
            // ignored. Confirm never dismisses the dialog here.
            if (!TimeFormatter.isFastClick(new long[]{1000})) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows a rider's avatar, name, score, order count and on-time percentage in a pop-up. The
 * constructor looks up the views first and then fills them from RiderInfo; the order matters
 * because binding writes to fields that initViews sets. The close icon dismisses the dialog.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * 显示骑士信息
 */
public class RiderInfoDialog extends PopupDialog {

    public ImageView closeButton;

    public TextView punctualView;

    public TextView orderCountView;

    public RatingBar ratingBar;

    public TextView nameView;

    public SimpleDraweeView avatarView;

    public RiderInfoDialog(Activity context, OrderModel.OrderDetailData.RiderInfo info) {
        super(context, OrderResources.LayoutRes2.order_detail_sender_info_dialog);
        initViews();
        bindRiderInfo(info);
    }

    private void bindRiderInfo(OrderModel.OrderDetailData.RiderInfo info) {
        // A null info or rate, or an unparsable rate, throws here. Fields set before the failure
        // keep their new values, and the rest stay as inflated.
        try {
            // A null picture leaves the avatar as the layout shows it.
            if (info.getPicture() != null) {
                avatarView.setImageURI(Uri.parse(info.getPicture()));
            }
            nameView.setText(info.getDelivery_name());
            ratingBar.setRating(NumberUtils.parseFloat(info.getService_score()));
            orderCountView.setText(info.getTotal_order_count());

            // Reads the rate as a fraction and scales it to a percent. Stripping trailing zeros
            // drops a whole number's ".0": "0.5" gives 50.0, shown as "50%", and "0.125" gives
            // "12.5%".
            float percent = (Float.valueOf(info.getOn_time_rate())) * 100;
            punctualView.setText(new BigDecimal(String.valueOf(percent)).stripTrailingZeros().toPlainString() + "%");
        } catch (Exception e) {

        }
    }

    /**
     * Views come from contentView, which is set from the layout passed to super.
     */
    private void initViews() {
        avatarView = (SimpleDraweeView) contentView.findViewById(OrderResources.IdRes2.waimai_shoplist_adapter_item_shop_icon);
        nameView = (TextView) contentView.findViewById(OrderResources.IdRes2.orderdetail_dialog_sender_name);
        ratingBar = (RatingBar) contentView.findViewById(OrderResources.IdRes2.orderdetail_dialog_score_ratingbar);
        orderCountView = (TextView) contentView.findViewById(OrderResources.IdRes2.orderdetail_dialog_ordercountnum);
        punctualView = (TextView) contentView.findViewById(OrderResources.IdRes2.orderdetail_dialog_orderpunctualnum);
        closeButton = (ImageView) contentView.findViewById(OrderResources.IdRes2.orderdetail_dialog_exit);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog关闭按钮
                dismiss();
            }
        });
    }
}

/*
 * Shows a delivery rider's details in a popup built on BaseDialog. The constructor inflates the
 * layout through super, looks up the views in contentView and makes the exit image use
 * SenderExitClickListener. It then fills in the picture, name, score stars, order count and
 * on-time percentage from riderInfo. An exception while filling is logged, not thrown, so the
 * dialog is still built.
 */
package app.dialog;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import com.baidu.lbs.waimai.model.OrderModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;

public final class SenderInfoDialog extends BaseDialog
{
    private ImageView exitButton;
    private TextView orderCountText;
    private TextView punctualText;
    private RatingBar scoreBar;
    private TextView senderName;
    private SimpleDraweeView shopIcon;
    
    public SenderInfoDialog(Activity activity, OrderModel.Result.OrderdetailData.RiderInfo riderInfo) {
        super(activity, R.layout.orderdetail_sender_info_dialog);
        // contentView is already set at this point because super runs first.
        this.shopIcon = ((SimpleDraweeView)this.contentView.findViewById(R.id.waimai_shoplist_adapter_item_shop_icon));
        this.senderName = ((TextView)this.contentView.findViewById(R.id.orderdetail_dialog_sender_name));
        this.scoreBar = ((RatingBar)this.contentView.findViewById(R.id.orderdetail_dialog_score_ratingbar));
        this.orderCountText = ((TextView)this.contentView.findViewById(R.id.orderdetail_dialog_ordercountnum));
        this.punctualText = ((TextView)this.contentView.findViewById(R.id.orderdetail_dialog_orderpunctualnum));
        this.exitButton = ((ImageView)this.contentView.findViewById(R.id.orderdetail_dialog_exit));
        this.exitButton.setOnClickListener(new SenderExitClickListener(this));
        // A single try covers every field. A null riderInfo leaves all fields unset; a missing or
        // non-numeric on-time rate, read last, leaves only the punctuality blank.
        try {
            if (riderInfo.getPicture() != null) {
                // The picture is loaded only when a URL string is present; otherwise the view
                // keeps its layout default.
                this.shopIcon.setImageURI(Uri.parse(riderInfo.getPicture()));
            }
            this.senderName.setText(riderInfo.getDelivery_name());
            float stars = NumberUtils.parseFloat(riderInfo.getService_score());
            this.scoreBar.setRating(stars);
            this.orderCountText.setText(riderInfo.getTotal_order_count());
            // The rate is a fraction scaled to a percent, for example "0.95" gives 95.0f.
            float percent = Float.valueOf(riderInfo.getOn_time_rate()).floatValue() * 100.0F;
            // Building from the float's string form keeps the short decimal "95.0" rather than the
            // long binary expansion that a double constructor would carry.
            BigDecimal result = new BigDecimal(String.valueOf(percent));
            // stripTrailingZeros turns 95.0 into 9.5E+1, and toPlainString writes it as "95", so
            // the text shown is "95%".
            this.punctualText.setText(result.stripTrailingZeros().toPlainString() + "%");
        } catch (Exception e) {
            Log.w("SenderInfoDialog", "Failed to show rider info", e);
        }
    }
}

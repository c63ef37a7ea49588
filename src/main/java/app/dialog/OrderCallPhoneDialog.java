/*
 * Builds a list of contact rows for an order: customer service, shop, rider and online service.
 * Each row is added only when its phone number or URL in phoneInfo is non-empty. Each row stores a
 * type index on its title and the number or URL on itself. On click, PhoneItemClickListener reads
 * both, together with orderId, activity2 and the statistics tag returned by initDialog.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OrderModel;

public final class OrderCallPhoneDialog extends BaseDialog {
    private Button cancelButton;
    private LinearLayout phonesContainer;
    String orderId;
    /**
     * Holds the same activity as the base class field; the rows and click handling use this copy.
     */
    Activity activity2;
    /**
     * Default statistics segment; with it, keys read like orderdetail.d.callphone.shop.
     */
    private String tag = "d";
    
    public OrderCallPhoneDialog(Activity activity, OrderModel.Result.OrderdetailData.PhoneInfo phoneInfo, String orderId) {
        super(activity, R.layout.orderdetail_call_phone_dialog);
        this.activity2 = activity;
        this.phonesContainer = ((LinearLayout)this.contentView.findViewById(R.id.orderdetail_callphone_root));
        this.cancelButton = ((Button)this.contentView.findViewById(R.id.orderdetail_callphone_canel));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        // A null phoneInfo leaves only the cancel button in the dialog.
        if (phoneInfo != null) {
            if (!TextUtils.isEmpty(phoneInfo.getService_phone())) {
                // The indices 0 to 3 are what PhoneItemClickListener branches on, and the order of
                // these calls sets the order of the rows.
                addPhoneItem("联系客服", 0, "(取消订单,催单等)", phoneInfo.getService_phone());
            }
            if (!TextUtils.isEmpty(phoneInfo.getShop_phone())) {
                addPhoneItem("联系商户", 1, "(更换商品)", phoneInfo.getShop_phone());
            }
            if (!TextUtils.isEmpty(phoneInfo.getRider_phone())) {
                // Only the first comma-separated rider number is used: "A,B" gives "A". The trim
                // applies to the whole string, not to each part.
                String[] values = phoneInfo.getRider_phone().trim().split(",");
                addPhoneItem("联系骑士", 2, "", values[0]);
            }
            if (!TextUtils.isEmpty(phoneInfo.getKefu_url())) {
                addPhoneItem("在线客服", 3, "", phoneInfo.getKefu_url());
            }
        }
        // Set after the rows are added; the listeners read it only at click time.
        this.orderId = orderId;
    }

	// The title's tag holds the item type index, the item view's tag the phone number or URL
	private void addPhoneItem(String title, int index, String remark, String phone)
	{
		View view = View.inflate(this.activity2, R.layout.orderdetail_phones_item, null);
		TextView textTitle = (TextView)view.findViewById(R.id.orderdetail_phone_title);
		textTitle.setText(title);
		textTitle.setTag(index);
		TextView textRemark = (TextView)view.findViewById(R.id.orderdetail_phone_small_title);
		textRemark.setText(remark);
		view.setTag(phone);
		view.setOnClickListener(new PhoneItemClickListener(this));
		this.phonesContainer.addView(view);
	}
	
    /**
     * Replaces the segment used in statistic keys, for clicks made after this call.
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * Returns the current statistics tag, which PhoneItemClickListener puts into its keys.
     */
    public final String initDialog() {
        return this.tag;
    }
}

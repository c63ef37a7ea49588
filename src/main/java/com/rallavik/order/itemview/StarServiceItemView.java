/*
 * Shows one star-service right as a row with an icon, a name and a description, and opens an
 * explanation dialog when tapped. The view must be created with a FragmentActivity context,
 * because the constructor casts it and later uses the activity for inflating, colors and the
 * fragment manager. setData fills the row, colors it from the availability flag, installs the
 * click handler that shows the dialog and sends a click statistic, and tags the inner layout with
 * a visual event by right type. showDialog replaces any earlier dialog found under its tag.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.StarInfo;
import com.rallavik.order.view.StarServiceDialogFragment;

/**
 * 星级服务的item
 */

public class StarServiceItemView extends FrameLayout {

    private FragmentActivity activity;
    SimpleDraweeView icon;
    TextView nameView;
    TextView descView;

    ConstraintLayout layout;

    public StarServiceItemView(@NonNull Context context) {
        // Delegates with null attributes so both constructors share the cast and the inflation.
        this(context, null);
    }

    public StarServiceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (FragmentActivity) context;
        inflateViews();
    }

    public void inflateViews() {
        // Attaching to this makes the returned view this item, and the lookups below search its
        // new children.
        View view = activity.getLayoutInflater().inflate(OrderResources.Layout.star_service_item_layout, this, true);
        layout = (ConstraintLayout) view.findViewById(OrderResources.Id.item_layout);
        icon = (SimpleDraweeView) view.findViewById(OrderResources.Id.icon);
        nameView = (TextView) view.findViewById(OrderResources.Id.name);
        descView = (TextView) view.findViewById(OrderResources.Id.desc);
    }

    public void setData(final StarInfo.RightsList rights) {
        // A null rights object leaves the row unchanged and installs no click handler.
        if (rights == null) {
            return;
        }
        if (!TextUtils.isEmpty(rights.getIconUrl())) {
            FrescoUtils.displaySimpleDraweeView(rights.getIconUrl(), icon);
        }
        nameView.setText(rights.getName());
        descView.setText(rights.getDesc());
        // Only "1" gets the dark name and description colors; any other value greys both lines.
        if (rights.getAvailable().equals("1")) {
            nameView.setTextColor(activity.getResources().getColor(OrderResources.Color.waimai_text_black));
            descView.setTextColor(activity.getResources().getColor(OrderResources.Color.order_text_82000000));
        } else {
            nameView.setTextColor(activity.getResources().getColor(OrderResources.Color.order_text_999999));
            descView.setTextColor(activity.getResources().getColor(OrderResources.Color.order_text_999999));
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no name or no explanation text the tap does nothing, not even the
                // statistic.
                if (TextUtils.isEmpty(rights.getName()) || TextUtils.isEmpty(rights.getText())) {
                    return;
                }
                // The title is the right's name followed by a fixed suffix.
                showDialog(rights.getName() + "权益说明", rights.getText());

                switch (rights.getType()) {
                    case "1":
                        //发统计，超时权益
                        StatUtils.sendStatistic("submitorderpg.starprivilege.timeout", "click");
                        break;
                    case "2":
                        //发统计，配送权益
                        StatUtils.sendStatistic("submitorderpg.starprivilege.distribution", "click");
                        break;
                    case "3":
                        //发统计，客户服务权益
                        StatUtils.sendStatistic("submitorderpg.starprivilege.customservice", "click");
                        break;
                    case "4":
                        //发统计，打包权益
                        StatUtils.sendStatistic("submitorderpg.starprivilege.packaging", "click");
                        break;
                    default:
                        break;
                }
            }
        });

        //点击位点：超时、配送、服务这三个权益的点击日志
        switch (rights.getType()) {
            // Types 1 to 3 get a visual-event tag on the inner layout. Type 4 and any other type
            // get none, although type 4 still sends a click statistic.
            case "1":
                UTVisualEvent.setViewVisualEvent(this.layout, "Button_OvertimePrivilege");
                break;
            case "2":
                UTVisualEvent.setViewVisualEvent(this.layout, "Button_DeliveryPrivilege");
                break;
            case "3":
                UTVisualEvent.setViewVisualEvent(this.layout, "Button_ServicePrivilege");
                break;
            default:
                break;
        }
    }

    private void showDialog(String title, String des) {
        // The old fragment is removed and the new one shown in the same transaction, so an earlier
        // dialog under this tag is replaced instead of stacked.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("StarServiceDialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        StarServiceDialogFragment.newInstance(title, des).show(transaction, "StarServiceDialogFragment");
    }
}

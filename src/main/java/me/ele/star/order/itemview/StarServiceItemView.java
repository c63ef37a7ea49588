/*
 * Row showing one star-member right from StarInfo.RightsList: an icon, a name and a description,
 * greyed out when the right is unavailable. setData binds the data, sends a show statistic for
 * type "6", and sets a click handler. That handler opens a dialog with the right's explanation
 * text and sends a click statistic for each type. The context must be a FragmentActivity, because
 * both inflation and the dialog go through it.
 */
package me.ele.star.order.itemview;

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

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.StarInfo;
import me.ele.star.order.view.StarServiceDialogFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class StarServiceItemView extends FrameLayout {

    public ConstraintLayout container;
    public SimpleDraweeView iconView;
    public TextView nameText;
    public TextView descText;

    public FragmentActivity activity;

    public StarServiceItemView(@NonNull Context context) {
        // Delegates with null attrs, so both constructors run the same setup.
        this(context, null);
    }

    public StarServiceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Any context that is not a FragmentActivity makes this cast throw ClassCastException.
        activity = (FragmentActivity) context;
        initViews();
    }

    public void initViews() {
        // With attachToRoot set to true, inflate returns this view as rootView, so the lookups
        // search this row.
        View rootView = activity.getLayoutInflater().inflate(OrderResources.LayoutRes.star_service_item_layout, this, true);
        container = (ConstraintLayout) rootView.findViewById(OrderResources.IdRes.item_layout);
        iconView = (SimpleDraweeView) rootView.findViewById(OrderResources.IdRes.icon);
        nameText = (TextView) rootView.findViewById(OrderResources.IdRes.name);
        descText = (TextView) rootView.findViewById(OrderResources.IdRes.desc);
    }

    public void setData(final StarInfo.RightsList rightsList) {
        if (rightsList == null) {
            return;
        }
        // An empty icon URL keeps whatever icon was shown before.
        if (!TextUtils.isEmpty(rightsList.getIconUrl())) {
            ImageLoader2.display(rightsList.getIconUrl(), iconView);
        }
        nameText.setText(rightsList.getName());
        descText.setText(rightsList.getDesc());
        // Only the exact string "1" gives a black name. Any other value greys both lines, and a
        // null value throws here.
        if (rightsList.getAvailable().equals("1")) {
            nameText.setTextColor(activity.getResources().getColor(OrderResources.ColorRes.waimai_text_black));
            descText.setTextColor(activity.getResources().getColor(OrderResources.ColorRes.order_text_999999));
        } else {
            nameText.setTextColor(activity.getResources().getColor(OrderResources.ColorRes.order_text_999999));
            descText.setTextColor(activity.getResources().getColor(OrderResources.ColorRes.order_text_999999));
        }

        if ("6".equals(rightsList.getType())) {
            StatReporter2.sendStatistic("submitorderpg.speedrefundplus", "show");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the name and the explanation text are needed. Without them a click does
                // nothing and no statistic is sent.
                if (TextUtils.isEmpty(rightsList.getName()) || TextUtils.isEmpty(rightsList.getText())) {
                    return;
                }
                showDialog(rightsList.getName() + "权益说明", rightsList.getText());
                // Type "5" and unknown types send no click statistic. A null type throws
                // NullPointerException in this string switch.
                switch (rightsList.getType()) {
                    case "1":
                        StatReporter2.sendStatistic("submitorderpg.starprivilege.timeout", "click");
                        break;
                    case "2":
                        StatReporter2.sendStatistic("submitorderpg.starprivilege.distribution",  "click");
                        break;
                    case "3":
                        StatReporter2.sendStatistic("submitorderpg.starprivilege.customservice", "click");
                        break;
                    case "4":
                        StatReporter2.sendStatistic("submitorderpg.starprivilege.packaging", "click");
                        break;
                    case "6":
                        StatReporter2.sendStatistic("submitorderpg.speedrefundplus", "click");
                        break;
                }
            }
        });
    }

    /**
     * Removes an existing dialog with the same tag in the same transaction, so repeated taps do
     * not stack dialogs. show then adds the new dialog and commits.
     */
    private void showDialog(String title, String content) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("StarServiceDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        StarServiceDialogFragment.newInstance(title, content)
                .show(ft, "StarServiceDialogFragment");
    }
}

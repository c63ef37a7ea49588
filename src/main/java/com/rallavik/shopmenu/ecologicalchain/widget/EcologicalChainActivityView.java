/*
 * Renders promotional activities as tappable image-and-name items under an optional title. setData
 * rebuilds the items on each call. It puts up to four entries in the fixed row and more in the
 * scrollable row, and stores each activity model as its item's tag. onClick reads that tag back
 * and either opens the activity's URL through WebRouter or hands a category event to the default
 * EventBus. A click statistic is sent for every tapped item that carries a model.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;
import com.baidu.waimai.comuilib.log.WMLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.EcologicalChainShopMenuModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EcologicalChainActivityView extends LinearLayout implements View.OnClickListener {
    SlidingItemHorizontalScrollView scrollContainer;
    LinearLayout scrollContent;
    LinearLayout fixedContainer;
    TextView activityText;
    /**
     * Starts as an empty list. setData replaces it only with a list it has checked to be non-null
     * and non-empty.
     */
    List<EcologicalChainShopMenuModel.TypeCast.Activity> activities = new ArrayList<EcologicalChainShopMenuModel.TypeCast.Activity>();

    public EcologicalChainActivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public EcologicalChainActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public EcologicalChainActivityView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), ShopMenuResources.LayoutRes.ecological_chain_activity_view, this);
        scrollContainer = (SlidingItemHorizontalScrollView) this.findViewById(ShopMenuResources.IdRes.ecological_chain_activity_scroll_container);
        scrollContent = (LinearLayout) scrollContainer.getContainer();
        fixedContainer = (LinearLayout) this.findViewById(ShopMenuResources.IdRes.ecological_chain_activity_fixed_container);
        activityText = (TextView) this.findViewById(ShopMenuResources.IdRes.ecological_activity_text);
        // A "stlop"/"show" statistic is sent once per constructed view, whether or not data is
        // ever set.
        StatUtils.sendStatistic("stlop", "show");
    }


    public void setData(EcologicalChainShopMenuModel.TypeCast data) {
        // A null model, null list or empty list hides the whole view. Items from an earlier call
        // stay in the containers, because they are cleared only on the visible path.
        if (null == data || null == data.getActivities() || data.getActivities().isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (TextUtils.isEmpty(data.getActivityTitle())) {
                activityText.setVisibility(GONE);
            } else {
                activityText.setVisibility(VISIBLE);
                activityText.setText(data.getActivityTitle());
            }
            this.activities = data.getActivities();
            // Both rows are cleared so that repeated setData calls do not stack items from earlier
            // data.
            if (scrollContent.getChildCount() > 0) {
                scrollContent.removeAllViews();
            }
            if (fixedContainer.getChildCount() > 0) {
                fixedContainer.removeAllViews();
            }
            // Zero width with weight 1 splits the row evenly, and 5dp on each side puts adjacent
            // items 10dp apart. For example, three activities in the fixed row each take a third
            // of the width left after margins. The same params object is reused for every item.
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            params.leftMargin = WMUtils.dip2px(getContext(), 5);
            params.rightMargin = params.leftMargin;

            // Up to four activities go into the fixed row, more into the scrollable one
            LinearLayout primaryContainer;
            LinearLayout secondContainer;
            if (activities.size() <= 4) {
                primaryContainer = scrollContent;
                secondContainer = fixedContainer;
            } else {
                primaryContainer = fixedContainer;
                secondContainer = scrollContent;
            }
            // For example, four activities show fixedContainer and hide scrollContent, and five do
            // the reverse.
            primaryContainer.setVisibility(View.GONE);
            secondContainer.setVisibility(View.VISIBLE);


            for (int i = 0; i < activities.size(); i++) {

                View itemView = createActivityItemView(activities.get(i));
                // onClick reads this tag to find the model, so it is set before the click listener
                // is attached.
                itemView.setTag(activities.get(i));
                itemView.setOnClickListener(this);
                secondContainer.addView(itemView, params);

            }
        }
    }


    private View createActivityItemView(EcologicalChainShopMenuModel.TypeCast.Activity activity) {
        // The item is inflated with no parent, so its layout params come from the addView call in
        // setData.
        View convertView = LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes.ecological_chain_activity_item, null);
        if (activity == null) {
            // A null entry still yields a blank item. Its tag is null, so onClick ignores taps on
            // it.
            WMLog.e("EcologicalChainActivityView,the activity data is null");
        } else {
            SimpleDraweeView activityImg = (SimpleDraweeView) convertView.findViewById(ShopMenuResources.IdRes.activity_img);
            String url = activity.getImgUrl();
            // Without an image URL the image view is left unset.
            if (url != null) {
                activityImg.setImageURI(Uri.parse(url));
            }
            TextView activityText = (TextView) convertView.findViewById(ShopMenuResources.IdRes.activity_text);
            activityText.setText(activity.getName());
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        EcologicalChainShopMenuModel.TypeCast.Activity activity = (EcologicalChainShopMenuModel.TypeCast.Activity) v.getTag();
        if (activity != null) {
            // A non-empty URL takes precedence over the category id. When both are empty nothing
            // opens, but the click statistic is still sent.
            if (!TextUtils.isEmpty(activity.getUrl())) {
                WebRouter.openUrl(activity.getUrl(), getContext());
            } else if (!TextUtils.isEmpty(activity.getCategoryId())) {
                EventBus.getDefault().e(new MessageEvent(
                        "", MessageEvent.Type.ECOLOGICAL_CATEGORY, activity.getCategoryId()));
            }
            StatUtils.sendStatistic("stlopicon", "click");
        }
    }
}

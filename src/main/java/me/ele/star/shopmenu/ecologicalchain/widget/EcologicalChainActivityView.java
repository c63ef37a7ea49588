/*
 * Shows a row of tappable activity entries taken from a TypeCast, with an optional title above
 * them. initView inflates the layout and finds the fixed container and the horizontally scrolling
 * container. setData hides the whole view when there are no activities; otherwise it clears both
 * containers and fills one of them. Each entry view carries its Activity as a tag, and onClick
 * reads the tag back to either route the activity's URL or post a category event on the default
 * EventBus.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.EcologicalChainShopMenuModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class EcologicalChainActivityView extends LinearLayout implements View.OnClickListener {
    public SlidingItemHorizontalScrollView scrollContainer;
    public LinearLayout leftContainer;
    public LinearLayout fixedContainer;
    public TextView titleView;
    /**
     * Holds the list from the last setData, replaced by reference rather than copied.
     */
    public List<EcologicalChainShopMenuModel.TypeCast.Activity> activities = new ArrayList();

    public EcologicalChainActivityView(Context context) {
        super(context);
        initView();
    }

    public EcologicalChainActivityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public EcologicalChainActivityView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1969, 12049);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12049, this);
            return;
        }
        inflate(getContext(), ShopMenuResources.LayoutRes2.ecological_chain_activity_view, this);
        this.scrollContainer = (SlidingItemHorizontalScrollView) findViewById(ShopMenuResources.IdRes2.ecological_chain_activity_scroll_container);
        // leftContainer is the scroll view's content layout, so entries added to it scroll
        // sideways.
        this.leftContainer = (LinearLayout) this.scrollContainer.getContentLayout();
        this.fixedContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.ecological_chain_activity_fixed_container);
        this.titleView = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_activity_text);
        // The show statistic is sent once per constructed view, not once per setData.
        StatReporter2.sendStatistic("stlop", "show");
    }

    public void setData(EcologicalChainShopMenuModel.TypeCast typeCast) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1969, 12050);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12050, this, typeCast);
        } else if (typeCast == null || typeCast.getActivities() == null || typeCast.getActivities().isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(typeCast.getActivityTitle())) {
                this.titleView.setVisibility(View.GONE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(typeCast.getActivityTitle());
            }
            this.activities = typeCast.getActivities();
            // Both containers are cleared because setData can run again; without this, entries
            // from earlier calls would pile up.
            if (this.leftContainer.getChildCount() > 0) {
                this.leftContainer.removeAllViews();
            }
            if (this.fixedContainer.getChildCount() > 0) {
                this.fixedContainer.removeAllViews();
            }
            LinearLayout linearLayout;
            View activityView;
            // One LayoutParams object is shared by every entry. A width of 0 with weight 1 splits
            // the container evenly, and 5dp on each side leaves 10dp between neighbours.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 5.0f);
            layoutParams.rightMargin = layoutParams.leftMargin;
            // Up to four activities go into the fixed row, more into the scrolling row
            if (this.activities.size() <= 4) {
                // With five activities, the fixed row is hidden and all five go into the scrolling
                // row; with four or fewer, the reverse happens, so only one row ever shows.
                this.leftContainer.setVisibility(View.GONE);
                linearLayout = this.fixedContainer;
            } else {
                this.fixedContainer.setVisibility(View.GONE);
                linearLayout = this.leftContainer;
            }
            // The chosen row is shown again because an earlier call may have hidden it.
            linearLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.activities.size(); i++) {
                activityView = createActivityView(this.activities.get(i));
                // The tag is how onClick finds the activity behind the tapped view.
                activityView.setTag(this.activities.get(i));
                activityView.setOnClickListener(this);
                linearLayout.addView(activityView, layoutParams);
            }
        }
    }

    private View createActivityView(EcologicalChainShopMenuModel.TypeCast.Activity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1969, 12051);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(12051, this, activity);
        }
        // The view is inflated without a parent, so the layout params passed to addView in setData
        // decide its size.
        View inflate = LayoutInflater.from(getContext()).inflate(ShopMenuResources.LayoutRes2.ecological_chain_activity_item, null);
        // A null activity still yields an entry, just blank; it gets a null tag, so onClick
        // ignores taps on it.
        if (activity == null) {
            Logger.log("EcologicalChainActivityView,the activity data is null");
        } else {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(ShopMenuResources.IdRes2.activity_img);
            String imgUrl = activity.getImgUrl();
            // A null image URL leaves the image view unset.
            if (imgUrl != null) {
                simpleDraweeView.setImageURI(Uri.parse(imgUrl));
            }
            ((TextView) inflate.findViewById(ShopMenuResources.IdRes2.activity_text)).setText(activity.getName());
        }
        return inflate;
    }

    @Override
    public void onClick(View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1969, 12052);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12052, this, view);
            return;
        }
        EcologicalChainShopMenuModel.TypeCast.Activity activity = (EcologicalChainShopMenuModel.TypeCast.Activity) view.getTag();
        if (activity != null) {
            // A non-empty URL wins; the category id is used only when there is no URL. If both are
            // empty nothing opens, but the click statistic is still sent.
            if (TextUtils.isEmpty(activity.getUrl())) {
                if (!TextUtils.isEmpty(activity.getCategoryId())) {
                    // The category id travels as the event payload, with an empty first argument,
                    // for subscribers elsewhere to handle.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ECOLOGICAL_CATEGORY, activity.getCategoryId()));
                }
            } else {
                UrlRouter.route(activity.getUrl(), getContext());
            }
            StatReporter2.sendStatistic("stlopicon", "click");
        }
    }
}

/*
 * Shows a row of tappable activity entries for a shop menu. setData hides the whole view when
 * there are no activities; otherwise it sets the optional title, clears both item rows and fills
 * one of them with an item view per activity. Each item carries its activity as its tag. The
 * shared click handler reads that tag back and opens the activity's URL or, failing that, posts a
 * category event on the default EventBus.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.SlidingItemHorizontalScrollView;
import me.ele.star.comuilib.log.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class EcologicalChainActivityView extends LinearLayout implements View.OnClickListener {

    SlidingItemHorizontalScrollView activityScrollView;
    LinearLayout activityContainer;
    TextView activityTextView;
    /**
     * Starts empty so it is never null before the first setData. It is replaced only by a
     * non-empty list, since empty or null input returns early.
     */
    List<EcologicalChainShopMenuModel.TypeCast.Activity> activities = new ArrayList<>();
    LinearLayout fixedContainer;

    public EcologicalChainActivityView(Context context) {
        super(context);
        initView();
    }

    public EcologicalChainActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EcologicalChainActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child views are found before setData can run. The show
     * statistic is sent once per view created, not once per setData.
     */
    private void initView() {
        inflate(getContext(), R.layout.ecological_chain_activity_view, this);
        activityScrollView = (SlidingItemHorizontalScrollView) findViewById(R.id.ecological_chain_activity_scroll_container);
        activityContainer = (LinearLayout) activityScrollView.getContainer();

        fixedContainer = (LinearLayout) findViewById(R.id.ecological_chain_activity_fixed_container);

        activityTextView = (TextView) findViewById(R.id.ecological_activity_text);
        StatUtils.sendStatistic("stlop", "show");
    }

    /**
     * This method may be called again with new data. Both rows are emptied first, so items from an
     * earlier call do not pile up.
     */
    public void setData(final EcologicalChainShopMenuModel.TypeCast typeCast) {

        if (typeCast == null || typeCast.getActivities() == null || typeCast.getActivities().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(typeCast.getActivityTitle())) {
            activityTextView.setVisibility(GONE);
        } else {
            activityTextView.setVisibility(VISIBLE);
            activityTextView.setText(typeCast.getActivityTitle());
        }

        activities = typeCast.getActivities();

        if (activityContainer.getChildCount() > 0) {
            activityContainer.removeAllViews();
        }
        if (fixedContainer.getChildCount() > 0) {
            fixedContainer.removeAllViews();
        }
        // Zero width with weight 1 splits a row's width evenly. For example, three items in the
        // fixed row each get a third, less 5dp margins on each side. This one params object is
        // shared by all items added below.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        itemParams.leftMargin = Utils.dip2px(getContext(), 5);
        itemParams.rightMargin = itemParams.leftMargin;

        // Up to four items go into the fixed row, more into the scrolling one; the other row is hidden
        LinearLayout tmp = activityContainer;
        LinearLayout hiddenContainer = fixedContainer;
        // With exactly 4 activities the fixed row is used; with 5, all of them go into the scroll
        // view's container.
        if (activities.size() <= 4) {
            tmp = fixedContainer;
            hiddenContainer = activityContainer;
        }
        hiddenContainer.setVisibility(GONE);
        tmp.setVisibility(VISIBLE);

        for (int i = 0; i < activities.size(); i++) {
            View itemview = createActivityItemView(activities.get(i));
            // onClick reads this tag to learn which activity was tapped.
            itemview.setTag(activities.get(i));
            itemview.setOnClickListener(this);
            tmp.addView(itemview, itemParams);
        }
    }

    /**
     * The item is inflated without a parent, so the params passed to addView decide its size. A
     * null activity still yields a blank, clickable item with a null tag, which onClick ignores.
     */
    private View createActivityItemView(EcologicalChainShopMenuModel.TypeCast.Activity activity) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ecological_chain_activity_item, null);
        if (activity == null) {
            Logger.log("EcologicalChainActivityView,the activity data is null");
        } else {
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.activity_img);
            String url = activity.getImgUrl();
            // An item without an image URL keeps whatever image the layout shows by default.
            if (url != null) {
                imageView.setImageURI(Uri.parse(url));
            }

            TextView textView = (TextView) view.findViewById(R.id.activity_text);
            textView.setText(activity.getName());
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        EcologicalChainShopMenuModel.TypeCast.Activity activity = (EcologicalChainShopMenuModel.TypeCast.Activity) view.getTag();
        if (activity != null) {
            // A URL takes priority over a category id. With neither, the click is still counted
            // but nothing opens.
            if (!TextUtils.isEmpty(activity.getUrl())) {
                WebRouter.openUrl(activity.getUrl(), getContext());
            } else if (!TextUtils.isEmpty(activity.getCategoryId())) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ECOLOGICAL_CATEGORY, activity.getCategoryId()));
            }
            StatUtils.sendStatistic("stlopicon", "click");
        }
    }
}

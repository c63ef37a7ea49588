/*
 * Header above the KA menu list that shows up to three featured activity dishes alongside the
 * topic view inherited from ShopMenuContentHeader. setData rebuilds the activity rows from the KA
 * template and tags each row with its model, so refreshItemModels can later rebind them in place.
 * updateVisibility derives the whole header's visibility and its bottom divider from the activity
 * layout and the topic view, and reports the result to the listener. Opening a topic launches
 * KAShopTopicActivity with data from the inherited shopInfo.
 */
package me.ele.star.shopmenu.ka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ka.KAShopTopicActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.widget.ShopMenuContentHeader;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class KAShopMenuContentHeader extends ShopMenuContentHeader {
    public LinearLayout activityLayout;

    public KAShopMenuContentHeader(Context context) {
        super(context);
        InstantFixClassMap.get(2057, 12519);
    }

    public KAShopMenuContentHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        InstantFixClassMap.get(2057, 12520);
    }

    public KAShopMenuContentHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        InstantFixClassMap.get(2057, 12521);
    }

    @Override
    public void initView(Context context) {
        IncrementalChange instantChange = InstantFixClassMap.get(2057, 12522);
        if (instantChange != null) {
            instantChange._access$dispatch(12522, this, context);
            return;
        }
        // The parent's initView runs first, then the activity container is looked up; this relies
        // on getLayoutId supplying the KA layout that holds ka_layout.
        super.initView(context);
        this.activityLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.ka_layout);
    }

    @Override
    public int getLayoutId() {
        IncrementalChange instantChange = InstantFixClassMap.get(2057, 12523);
        return instantChange != null ? ((Number) instantChange._access$dispatch(12523, this)).intValue() : ShopMenuResources.LayoutRes2.ka_shop_menu_content_header;
    }

    public void setData(ShopMenuModel.KATemplate model) {
        IncrementalChange instantChange = InstantFixClassMap.get(2057, 12524);
        if (instantChange != null) {
            instantChange._access$dispatch(12524, this, model);
        } else if (model != null && !CommonUtils.isListEmpty(model.getData().getActivityList())) {
            // Old rows are cleared first so repeated calls don't stack duplicates.
            this.activityLayout.removeAllViews();
            List<ShopMenuContentItemModel> activityList = model.getData().getActivityList();
            // At most three rows are built; a list of five yields rows for indexes 0 to 2.
            for (int i = 0; i < Math.min(3, activityList.size()); i++) {
                ShopMenuContentItemModel itemModel = activityList.get(i);
                KAShopMenuOpBaseItemView shopMenuContentItemView = new KAShopMenuOpBaseItemView(getContext());
                shopMenuContentItemView.setItemModel(itemModel, i);
                // The tag holds the row's model so refreshItemModels can rebind the row without
                // the template.
                shopMenuContentItemView.setTag(itemModel);
                shopMenuContentItemView.setIndex(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.activityLayout.addView(shopMenuContentItemView, layoutParams);
            }
            this.activityLayout.setVisibility(View.VISIBLE);
            // Visibility is recomputed after the layout is made visible, which shows the header
            // and its divider.
            updateVisibility();
        }
    }

    public void refreshItemModels() {
        IncrementalChange instantChange = InstantFixClassMap.get(2057, 12525);
        if (instantChange != null) {
            instantChange._access$dispatch(12525, this);
            return;
        }
        // Casts each child to ShopMenuContentItemView and rebinds it with its tagged model and
        // current index. Children without a tag are left as they are.
        for (int i = 0; i < this.activityLayout.getChildCount(); i++) {
            ShopMenuContentItemView childAt = (ShopMenuContentItemView) this.activityLayout.getChildAt(i);
            ShopMenuContentItemModel itemModel = (ShopMenuContentItemModel) childAt.getTag();
            if (itemModel != null) {
                childAt.setItemModel(itemModel, i);
            }
        }
    }

    @Override
    public void openTopic(String topicUrl) {
        IncrementalChange instantChange = InstantFixClassMap.get(2057, 12526);
        if (instantChange != null) {
            instantChange._access$dispatch(12526, this, topicUrl);
        } else {
            // Passes the shop id, the topic url, the business status and the combine button text
            // from the inherited shopInfo. shopInfo and its show texts must be set before a topic
            // is opened.
            KAShopTopicActivity.startTopicActivity(this.context, this.shopInfo.getShopId(), topicUrl, this.shopInfo.getBusinessStatus(), this.shopInfo.getShowTexts().getStarbucksCombineBtnText());
        }
    }

    @Override
    public void updateVisibility() {
        IncrementalChange instantChange = InstantFixClassMap.get(2057, 12527);
        if (instantChange != null) {
            instantChange._access$dispatch(12527, this);
            return;
        }
        // The header shows when either the activity rows or the topic view is visible; for
        // example, no activities but a visible topic still shows it. Otherwise the header and
        // divider are GONE.
        boolean contentVisible = this.activityLayout.getVisibility() == View.VISIBLE || this.topicView.getVisibility() == View.VISIBLE;
        this.bottomDivider.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        // The listener receives the result on every call, even when visibility did not change.
        if (this.listener != null) {
            this.listener.onVisibilityChanged(contentVisible);
        }
    }
}

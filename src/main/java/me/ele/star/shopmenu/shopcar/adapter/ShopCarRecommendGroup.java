/*
 * Builds the header for the cart's recommendation group, whose rows are recommendation item views
 * over recommendation models. Each request inflates a new header, binds titleText to it, and sets
 * the title from the user's personalization setting.
 */
package me.ele.star.shopmenu.shopcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarRecommendModel;
import me.ele.star.shopmenu.shopcar.itemview.GlobalCarRecommendItemView;
import me.ele.star.waimaihostutils.utils.PersonalizeSetting;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ShopCarRecommendGroup extends
        ExpandableGroupItem<GlobalCarRecommendItemView, ShopCarRecommendModel> {

    /**
     * Points at the title in the most recently inflated header, so older headers are no longer
     * updated through it.
     */
    public TextView titleText;

    public ShopCarRecommendGroup(Context context) {
        super(context);
    }

    @Override
    public View getGroupView() {
        IncrementalChange change = InstantFixClassMap.get(2418, 15570);
        if (change != null) {
            return (View) change._access$dispatch(15570, this);
        }
        View groupView = LayoutInflater.from(
                getContext()).inflate(ShopMenuResources.LayoutRes2.shopcar_recommend_group_view, null);
        titleText = (TextView) groupView.findViewById(ShopMenuResources.IdRes2.shopcar_recommend_title_txt);
        // Must follow the findViewById above, since updateTitle does nothing while titleText is
        // null.
        updateTitle();
        return groupView;
    }

    private void updateTitle() {
        IncrementalChange change = InstantFixClassMap.get(2418, 15571);
        if (change != null) {
            change._access$dispatch(15571, this);
            return;
        }
        if (titleText != null) {
            // Only the value "1" picks the "guess you like" title, and any other value, null
            // included, picks the "selected shops" title; calling equals on the literal avoids a
            // null dereference.
            String str = "1".equals(PersonalizeSetting.getInstance().getAllowPersonalizeValue()) ? "猜你喜欢" : "优选好店";
            titleText.setText(str);
        }
    }

}

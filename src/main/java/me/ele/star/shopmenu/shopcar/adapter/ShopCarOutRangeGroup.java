/*
 * Builds the header for a group of cart items that are out of range, showing a count label and an
 * expand/collapse hint. The header is inflated once in the constructor and that same view is
 * handed back on each request. The expand and collapse callbacks switch the hint's text and arrow
 * icon, and callers push the count text in through setNumText.
 */
package me.ele.star.shopmenu.shopcar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.shopcar.itemview.GlobalShopCarItemView;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ShopCarOutRangeGroup extends ExpandableGroupItem<GlobalShopCarItemView, ShopCarItemModel> {

    public TextView numText;
    public TextView expandText;
    public View groupView;

    /**
     * Kept so the collapse and expand callbacks can reach resources after construction.
     */
    public Context context;

    public ShopCarOutRangeGroup(Context context) {
        super(context);
        this.context = context;
        // Must run here so groupView, numText and expandText exist before getGroupView or either
        // expand/collapse callback can use them.
        initView();
    }

    private void initView() {
        // A registered replacement under this key takes over the whole method, and then none of
        // the three view fields are set here.
        IncrementalChange change = InstantFixClassMap.get(2417, 15564);
        if (change != null) {
            change._access$dispatch(15564, this);
            return;
        }
        groupView = LayoutInflater.from(context).inflate(
                ShopMenuResources.LayoutRes2.shopcar_out_range_group_view, null);
        numText = (TextView) groupView.findViewById(ShopMenuResources.IdRes2.shop_num_text);
        expandText = (TextView) groupView.findViewById(ShopMenuResources.IdRes2.group_expand_text);
    }

    @Override
    public View getGroupView() {
        IncrementalChange change = InstantFixClassMap.get(2417, 15565);
        if (change != null) {
            return (View) change._access$dispatch(15565, this);
        }
        // Unlike the other group headers, this hands back the single view built in initView, so
        // state set on it survives repeated calls.
        return groupView;
    }

    @Override
    public void onGroupCollapsed() {
        IncrementalChange change = InstantFixClassMap.get(2417, 15566);
        if (change != null) {
            change._access$dispatch(15566, this);
            return;
        }
        // The collapsed state shows the "tap to expand" label with a downward arrow.
        expandText.setText("点击展开");
        Drawable drawable = context.getResources().getDrawable(ShopMenuResources.Drawable2.shoplist_unfold_arrow_down);
        // setCompoundDrawables draws the drawable at its current bounds, so without this step it
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onGroupExpand() {
        IncrementalChange change = InstantFixClassMap.get(2417, 15567);
        if (change != null) {
            change._access$dispatch(15567, this);
            return;
        }
        // The expanded state mirrors the collapsed one, using a "tap to collapse" label and an
        // upward arrow.
        expandText.setText("点击收起");
        Drawable drawable = context.getResources().getDrawable(ShopMenuResources.Drawable2.shoplist_unfold_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The parameter shadows the field, so the field is reached through this.
     */
    public void setNumText(String numText) {
        IncrementalChange change = InstantFixClassMap.get(2417, 15568);
        if (change != null) {
            change._access$dispatch(15568, this, numText);
            return;
        }
        this.numText.setText(numText);
    }
}

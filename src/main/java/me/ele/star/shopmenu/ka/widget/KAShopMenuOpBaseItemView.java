/*
 * Supplies a menu item view for an operation block in the shop menu by overriding hooks of
 * ShopMenuContentItemView: its layout, the count badge drawable, the dish image URL, the last-row
 * divider, the detail-page target and three stat events. setIndex stores the item's position, and
 * every event name embeds that position plus one. The attach hook sends a "show" event, and the
 * add-to-cart and item-click hooks send "click" events, each with a JSON payload holding the
 * model's shop and dish ids under "common". Each method first asks InstantFixClassMap for an
 * IncrementalChange and, when one is returned, hands the call to it instead of running its own
 * body.
 */
package me.ele.star.shopmenu.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KAShopMenuOpBaseItemView extends ShopMenuContentItemView {
    /**
     * Zero-based position of this item; it starts at 0, so a view never given an index reports as
     * item[1].
     */
    public int mIndex;

    /**
     * The one- and two-argument constructors chain down to the three-argument one with null
     * attributes and style 0; the InstantFixClassMap.get result is discarded in all three.
     */
    public KAShopMenuOpBaseItemView(Context context) {
        this(context, null);
        InstantFixClassMap.get(2061, 12543);
    }

    public KAShopMenuOpBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        InstantFixClassMap.get(2061, 12544);
    }

    public KAShopMenuOpBaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(2061, 12545);
    }

    /**
     * Call this before the view is attached, because onAttachedToWindow reads mIndex for the show
     * event it sends.
     */
    public void setIndex(int index) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12546);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12546, this, new Integer(index));
        } else {
            mIndex = index;
        }
    }

    @Override
    public void onAttachedToWindow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12547);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12547, this);
            return;
        }
        // Runs on every attach, so a view that is detached and attached again reports another show
        // event; with mIndex 2 the event name is newtemplet.shopmenupg.operationmd.item[3].
        super.onAttachedToWindow();
        // mModel must already be bound, since its ids are read here and a null model would throw;
        // a JSONException while building the payload is caught and dropped, so no event is sent in
        // that case.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("shop_id", mModel.getShopId());
            common.put("dish_id", mModel.getItemId());
            jsonObject.put("common", common);
            // The second argument is the previous page name taken from the PageNameManager
            // singleton, and the payload is sent as a JSON string.
            StatReporter2.sendEvent(
                    String.format("newtemplet.shopmenupg.operationmd.item[%s]", String.valueOf(mIndex + 1)),
                    PageNameManager.getInstance().getPreviousPageName(),
                    "show",
                    jsonObject.toString());
        } catch (JSONException e) {

        }
    }

    @Override
    public int getLayoutResourceId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12548);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12548, this)).intValue() : ShopMenuResources.LayoutRes2.listitem_waimai_ka_shopmenu;
    }

    @Override
    public int getDishNumBackgroundDrawableId(int count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12549);
        // Counts up to 99 use the circle badge and larger counts the rectangle, e.g. 99 gives the
        // circle and 100 gives the rectangle.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12549, this, new Integer(count))).intValue() : (count <= 99 ? ShopMenuResources.Drawable2.dish_num_white_circle : ShopMenuResources.Drawable2.dish_num_white_rect);
    }

    @Override
    public String getDishImage() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12550);
        // The image URL is derived from the model's raw URL through ImageUrlUtils.getAvatarUrl
        // with this view's context.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12550, this) : ImageUrlUtils.getAvatarUrl(getContext(), mModel.getUrl());
    }

    @Override
    public void processLastItem() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12551);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12551, this);
        } else {
            // GONE also frees the divider's space, so the last row ends without a separator gap.
            mItemDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void toShopMenuDiskDetail(Intent intent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12552);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12552, this, intent);
        } else {
            // The caller's intent keeps its extras; only its target class is set before it is
            // started from this view's context.
            intent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void sendAddToCartStat() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12553);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12553, this);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", mModel.getShopId());
                common.put("dish_id", mModel.getItemId());
                jsonObject.put("common", common);
                // Same payload as the show event, with the name suffix .addtocart and the action
                // "click"; a JSONException is swallowed the same way.
                StatReporter2.sendEvent(String.format("newtemplet.shopmenupg.operationmd.item[%s].addtocart", String.valueOf(
                        mIndex + 1)), PageNameManager.getInstance().getPreviousPageName(), "click",
                        jsonObject.toString());
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void sendItemClickStat() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2061, 12554);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12554, this);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", mModel.getShopId());
                common.put("dish_id", mModel.getItemId());
                jsonObject.put("common", common);
                // The prefix here is operationmdc, not the operationmd used by the show and
                // add-to-cart events, so item clicks are reported under a separate name.
                StatReporter2.sendEvent(String.format("newtemplet.shopmenupg.operationmdc.item[%s]", String.valueOf(
                        mIndex + 1)), PageNameManager.getInstance().getPreviousPageName(), "click",
                        jsonObject.toString());
            } catch (JSONException e) {

            }
        }
    }
}

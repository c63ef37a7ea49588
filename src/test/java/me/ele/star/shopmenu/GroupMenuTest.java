package me.ele.star.shopmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.util.Collections;

import backend.WaimaiBackend;
import me.ele.star.order.activity.ConfirmOrderActivity;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.shopmenu.adapter.GroupMenuAdapter;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragmentContainer;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.GroupChildItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Group menu: a set meal's choose button in the shop menu opens its groups; the set costs the dish
 * chosen in its group, and it can be added to the cart once every required group is chosen; the
 * set reaches the server's cart and confirm order at that price.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMenuTest {

    @Test
    public void setMealIsPricedByTheChosenDish() throws Exception {
        WaimaiBackend backend = ShopScreens.startBackend();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShopMenuFragment.startShopMenu(caller, "1003");
            Activity menu = Robolectric.buildActivity(ShopMenuFragmentContainer.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            ExpandableListView dishes = (ExpandableListView) menu.findViewById(R.id.waimai_shopmenu_content_list);
            // the menu's answer comes on the HTTP client's thread and is handed to the main looper
            for (int i = 0; i < 200 && dishes.getExpandableListAdapter().getGroupCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // the set meals come last: the list is scrolled to them
            dishes.setSelectedChild(1, 0, true);
            shadowOf(Looper.getMainLooper()).idle();
            ShopMenuContentItemView set = find(dishes, "Rice bowl set");

            set.supportGroup.performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            GroupMenuActivity group = Robolectric.buildActivity(GroupMenuActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Rice bowl set", ((TextView) group.findViewById(R.id.shopmenu_groupon_actionbar_title)).getText().toString());
            assertEquals(1, group.adapter.getGroupCount());
            assertEquals(2, group.adapter.getChildrenCount(0));

            GroupChildItemView chicken = null;
            for (int i = 0; i < group.groupListView.getChildCount(); i++) {
                Object row = group.groupListView.getChildAt(i).getTag();
                if (row instanceof GroupChildItemView && "Chicken Rice".equals(((GroupChildItemView) row).nameText.getText().toString())) {
                    chicken = (GroupChildItemView) row;
                }
            }
            chicken.plusButton.performClick();
            assertEquals("¥28", group.priceView.getText().toString());

            group.buyButton.performClick();
            assertTrue(group.isFinishing());
            assertEquals(10001, shadowOf(group).getResultCode());

            // the set goes into the shop's cart on the server at that price, and confirm order
            // quotes it: 28 and the shop's delivery fee of 5
            assertTrue(ShopScreens.waitFor(() -> ShopCarManager2.getInstance().getCartState("1003").getQuantity() == 1));
            ConfirmOrderFragment.openConfirmOrder(menu, new ConfirmOrderParameter().setShopId("1003"));
            ConfirmOrderFragment form = ShopScreens.next(menu, ConfirmOrderActivity.class).orderFragment;
            assertTrue(ShopScreens.waitFor(() -> form.sumPriceWidget.amountText.getText().toString().contains("33")));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aGroupWithoutDishesHasNoRows() {
        // a group whose dish list is missing is shown with no rows
        GroupMenuAdapter adapter = new GroupMenuAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new ShopMenuContentItemModel.Groupons()));
        assertEquals(0, adapter.getChildrenCount(0));
    }

    private static ShopMenuContentItemView find(View view, String name) {
        if (view instanceof ShopMenuContentItemView && ((ShopMenuContentItemView) view).shopNameTextView.getText().toString().equals(name)) {
            return (ShopMenuContentItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShopMenuContentItemView found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
